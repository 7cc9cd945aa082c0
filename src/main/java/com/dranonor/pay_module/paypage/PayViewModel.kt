/*
 * Backs the VIP purchase page: it loads the goods list, saves a page-visit summary, places Alipay
 * or WeChat orders and checks an order's status, each through an EasyHttp request whose callback
 * publishes into a LiveData field the page observes. statistics() has to run before pay(), because
 * it sets the page ID each order carries. User identity comes from the login service looked up
 * through ARouter, and getAd() fills adInfo from the ad service.
 */
package com.dranonor.pay_module.paypage

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.elvishew.xlog.XLog
import com.dranonor.common.model.bean.AdBean
import com.dranonor.common.model.routeservice.IAdRouterService
import com.dranonor.common.model.routeservice.ILoginRouterService
import com.dranonor.pay_module.entity.H5GoodsOrderInfo
import com.dranonor.pay_module.entity.VipGoods
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import java.util.HashMap

import org.json.JSONObject

class PayViewModel : ViewModel() {
    /**
     * Set only by statistics() and read by pay(); pay() throws
     * UninitializedPropertyAccessException if statistics() has not run first.
     */
    lateinit var vipPageID: String
    val service =
        ARouter.getInstance().build("/login/LoginService").navigation() as ILoginRouterService
    /**
     * For both order results, a request failure posts null, while a null success body leaves the
     * value unchanged.
     */
    val wechatOrderResult: MutableLiveData<H5GoodsOrderInfo> = MutableLiveData()
    val aliOrderResult: MutableLiveData<H5GoodsOrderInfo> = MutableLiveData()
    val vipGoods: MutableLiveData<List<VipGoods>> = MutableLiveData()
    val payStatus: MutableLiveData<Boolean> = MutableLiveData()
    val adInfo: MutableLiveData<AdBean> = MutableLiveData()
    /**
     * 获取商品列表
     */
    fun getGoodsList() {
        EasyHttp.get("/mobile/lmGoods/getMobileGoodsList")
            .params("type", "1")
            .execute(object : SimpleCallBack<ArrayList<VipGoods>>() {
                override fun onSuccess(data: ArrayList<VipGoods>?) {
                    data?.run {
                        // Sorted ascending by sort so the first item is the only one selected;
                        // sorts 3, 1, 2 become 1, 2, 3 with the sort-1 item selected.
                        this.sortBy { it.sort }
                        for (index in this.indices) {
                            if (index == 0) {
                                this[index].selected = true
                            } else {
                                this[index].selected = false
                            }
                        }
                        vipGoods.value = this
                    }

                }

                // Failures are ignored, so vipGoods keeps its previous value.
                override fun onError(e: ApiException) {

                }

            })
    }

    /**
     * 获取订单状态
     */
     fun getOrderStatus(outTradeNo:String){
        EasyHttp.get("/mobile/order/getUserOrderStatus")
            .params("outTradeNo",outTradeNo)
            .execute(object :SimpleCallBack<Boolean>(){
                // Null bodies and errors leave payStatus unchanged, so observers only ever get a
                // definite true or false.
                override fun onSuccess(isPayed: Boolean?) {
                    isPayed?.let {
                        payStatus.value = it
                    }
                }

                override fun onError(e: ApiException) {
                }

            })
    }

    /**
     * 会员页统计
     */
    fun statistics(mainEnter: String, assistantEnter: String) {
        // The page is known by its entry; pay() sends it with each order.
        vipPageID = mainEnter
        val map = HashMap<String, String>()
        map["mainEnter"] = mainEnter
        map["assistantEnter"] = assistantEnter
        // User code and account are read from the login service at the time of the call.
        map["userCode"] = service.getUserCode()
        map["account"] = service.getAccount()
        val json = JSONObject(map)
        EasyHttp.post("/mobile/vipPageSummary/save")
            .upJson(json.toString())
            .execute(object : SimpleCallBack<Boolean>() {
                override fun onError(e: ApiException?) {

                }

                override fun onSuccess(t: Boolean?) {

                }

            })
    }

    /**
     * Payment modes accepted by pay(); any other payMode sends no request.
     */
    companion object {
        val ALIPAY = 1
        val WECHATPAY = 2
    }

    /**
     * 手机端App支付
     */
    fun pay(payment: Double, payMode: Int, goodsID: Int) {
        XLog.i("支付金额 $payment 支付类型：$payMode goodsID:$goodsID")
        // This local lookup shadows the service field for the rest of pay().
        val service =
            ARouter.getInstance().build("/login/LoginService").navigation() as ILoginRouterService
        val map = HashMap<String, String>()
        map["goodsId"] = goodsID.toString()
        // Orders send the phone number as userAccount, while statistics() sends getAccount() as
        // account.
        map["userAccount"] = service.getPhoneNum()
        map["userCode"] = service.getUserCode()
        map["vipPageId"] = vipPageID
        val json = JSONObject(map)
        if (payMode == ALIPAY) {
            EasyHttp.post("/mobile/pay/aliPay/v1")
                .upJson(json.toString())
                .execute(object : SimpleCallBack<H5GoodsOrderInfo>() {
                    override fun onError(e: ApiException) {
                        aliOrderResult.value = null
                        // Only the Alipay failure shows a toast; the WeChat failure below just
                        // posts null.
                        ToastUtils.showLong("获取订单信息失败")
                    }

                    override fun onSuccess(response: H5GoodsOrderInfo?) {
                        response?.let {
                            aliOrderResult.value = it
                        }
                    }

                })
        } else if (payMode == WECHATPAY) {
            EasyHttp.post("/mobile/pay/weChatPay/v1")
                .upJson(json.toString())
                .execute(object : SimpleCallBack<H5GoodsOrderInfo>() {
                    override fun onError(e: ApiException) {
                        wechatOrderResult.value = null
                    }

                    override fun onSuccess(response: H5GoodsOrderInfo?) {
                        response?.let {
                            wechatOrderResult.value = it
                        }
                    }

                })
        }
    }

    fun getAd(){
        val adService =
            ARouter.getInstance().build("/ad/AdService").navigation() as IAdRouterService
        // Whatever the ad service hands back for argument 3 is posted to adInfo.
        adService.getAdInfo(3){
            adInfo.value = it
        }
    }

}
