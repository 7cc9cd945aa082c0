/*
 * Holds the login screen's logic. It posts the login request and the SMS-code request through
 * EasyHttp, runs a 60-second resend countdown, and passes agreement-page navigation on to a routed
 * mine service. Results reach the view only through two LiveData: verificationCode carries
 * "start", "end", "err" or a seconds count, and loginResult carries a success flag plus a message.
 * A successful login stores the user in LoginManager, then installs the user's tokens as common
 * headers for later EasyHttp requests. countDownJob is the shared state that keeps at most one
 * countdown running.
 */
package com.dranonor.login_module.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.dranonor.baselibrary.BaseApp
import com.dranonor.common.model.routeservice.IMineRouterService
import com.dranonor.login_module.LoginManager
import com.dranonor.login_module.bean.UserInfo
import com.dranonor.network_library.api.bean.LoginResultBean
import com.dranonor.network_library.base.BaseResult
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.CallBackProxy
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import com.zhouyou.http.model.ApiResult
import com.zhouyou.http.model.HttpHeaders
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.`catch`
import org.json.JSONObject

class LoginViewModel(internal val repository: LoginRepository) : ViewModel() {
    //通知View层的UI刷新
    val verificationCode = MutableLiveData<String>()

    /**
     * Holds the current countdown coroutine. startCountDown checks it, so a new countdown starts
     * only when none is active.
     */
    private var countDownJob: Job? = null
    //通知View层的UI刷新
    val loginResult = MutableLiveData<LoginResultBean>()

    //通过组件中间隔获取服务
    val mineRouterService =
        ARouter.getInstance().build("/mine/MineService").navigation() as IMineRouterService


    //登录请求
    fun loginOrRegister(phoneNumber: String, verificode: String) {
        val params = HashMap<String, String?>()
        params["appName"] = AppUtils.getAppName()
        params["channelSignId"] = "1"
        // The as cast throws ClassCastException if buildConfigValue is not a String, before any
        // request is sent.
        params["registerChannelCode"] = BaseApp.buildConfigValue as String
        params["registeredVersion"] = AppUtils.getAppVersionName().toString()
        params["userCode"] = DeviceUtils.getUniqueDeviceId()
        //验证码
        params["userSMS"] = verificode
        //手机号
        params["account"] = phoneNumber
        // Turns the map into the JSON body posted below, with the SMS code under userSMS and the
        // phone number under account.
        val dataJsonObject = JSONObject(params)
        EasyHttp.post("/mobile/member/loginByPwd")
            .upJson(dataJsonObject.toString())
            .execute(
                object : CallBackProxy<ApiResult<UserInfo>, UserInfo>(
                    //登录结果回调
                    object : SimpleCallBack<UserInfo>() {
                        // An error whose message is null posts nothing, so the view shows no toast
                        // in that case.
                        override fun onError(e: ApiException) {
                            e.message?.let {
                                loginResult.value = LoginResultBean(false, it)
                            }
                        }

                        // A null payload also posts nothing. LoginManager is updated first because
                        // the token getters below read from it.
                        override fun onSuccess(data: UserInfo?) {
                            //数据请求成功
                            data?.let {
                                //将全局的登录完成的用户数据更新
                                LoginManager.updateUserInfo(it)
                                loginResult.value = LoginResultBean(true, "登录成功")
                                //全局增加用户相关token的公共请求头
                                val mHeaders = HttpHeaders()
                                //先清空
                                mHeaders.remove("accessToken")
                                mHeaders.remove("refreshToken")
                                mHeaders.remove("userKey")
                                //然后重新赋值
                                mHeaders.put("accessToken", LoginManager.getAccessToken())
                                mHeaders.put("refreshToken", LoginManager.getRefreshAccessToken())
                                mHeaders.put("userKey", LoginManager.getUserKey())
                                // Registers the headers on the shared EasyHttp instance, so every
                                // later request carries the new tokens.
                                EasyHttp.getInstance().addCommonHeaders(mHeaders)
                            }
                        }
                    }
                ) {}
            )
    }


    //获取验证码
    fun getVerificationCode(phoneNumber: String) {

        EasyHttp.get("/mobile/member/getUserSMS")
            .params("account", phoneNumber)
            .execute(
                object : CallBackProxy<ApiResult<VerificationCodeBean>, VerificationCodeBean>(
                    //验证码数据回调回调
                    object : SimpleCallBack<VerificationCodeBean>() {
                        // Any failure posts "err", which the view shows as a toast without
                        // touching the countdown or the button state.
                        override fun onError(e: ApiException) {
                            verificationCode.value = "err"
                        }

                        // The returned data is not read; any successful reply starts the
                        // countdown.
                        override fun onSuccess(data: VerificationCodeBean?) {
                            //数据请求成功
                            //开始倒计时
                            startCountDown()
                        }
                    }
                ) {}
            )

    }

    //获取游戏数据
    fun getGamePackageInfo() {
        val params = mapOf("appName" to "狸猫街机")
        viewModelScope.launch(Dispatchers.Main) {

            val result = withContext(Dispatchers.IO) { repository.gamePackageInfoResult(params) }

            when (result) {
                is BaseResult.Success -> {}
                is BaseResult.Error -> {}
            }
        }
    }

    //开启倒计时
    fun startCountDown() {
        // One countdown at a time: a second reply while one runs starts no other.
        if (countDownJob?.isActive == true) return
        // The countdown runs in viewModelScope, so it is cancelled when the view model is cleared.
        countDownJob = viewModelScope.launch {
            flow<Int> {
                //每秒发出一次剩余秒数
                for (i in 60 downTo 1) {
                    // Emits 60, 59, … 1, one value per second, so a full run lasts about 60
                    // seconds before "end" is posted.
                    emit(i)
                    delay(1000)
                }
            }
                .onStart { verificationCode.value = "start" }//倒计时启动
                .onCompletion {
                    // onCompletion runs after a normal finish, after cancellation and after an
                    // error, so the button is re-enabled in every case. The catch below then
                    // swallows the error.
                    verificationCode.value = "end"
                }//倒计时结束
                .catch { }//倒计时发生异常处理
                .collect {
                    //倒计时更新
                    verificationCode.value = it.toString()
                }
        }
    }

    //跳转隐私协议页面
    fun toPrivacyProtocolPage() {
        // Each navigation method just passes the call to the routed service.
        mineRouterService.toPrivacyProtocolPage()
    }

    //跳转用户协议页面
    fun toUserProtocolPage() {
        mineRouterService.toUserProtocolPage()
    }

    //跳转免责声明页面
    fun toDisclaimerslPage() {
        mineRouterService.toDisclaimerslPage()
    }
}
