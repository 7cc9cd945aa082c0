/*
 * Shows a VIP purchase screen: a two-column grid of privilege cards under a header with account
 * info, a horizontal goods list, payment-method toggles and a pay button. When the user is logged
 * in, pressing pay asks PayViewModel to create an order for the selected goods and payment type
 * and shows a loading dialog. The order observers hand the returned URL or HTML to a WebView that
 * is never attached to the layout; its client catches the WeChat or Alipay hand-off URLs and
 * launches them as intents. isCallWechatPay, isCallAlitPay and outTradeNo are shared state: they
 * are set when an order arrives or a wallet app is launched, and onResume reads them to poll the
 * order status once, then clears them. The header binding is created inside the lazy
 * privilegeDisplayAdapter, so that adapter must be touched before the header binding is read.
 */
package com.dranonor.pay_module.paypage

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.elvishew.xlog.XLog
import com.gyf.immersionbar.ImmersionBar
import com.dranonor.baselibrary.widget.dialog.ConfirmDialogFragment
import com.dranonor.baselibrary.widget.dialog.LoadingDialogFragment
import com.dranonor.common.model.Event.RefreshUserinfo
import com.dranonor.common.model.routeservice.IAdRouterService
import com.dranonor.common.model.routeservice.ILoginRouterService
import com.dranonor.pay_module.R
import com.dranonor.pay_module.adapter.PrivilegeDisplayAdapter
import com.dranonor.pay_module.adapter.VipGoodsAdapter
import com.dranonor.pay_module.databinding.ActivityPayBinding
import com.dranonor.pay_module.databinding.PrivilegeDisplayHeaderBinding
import com.dranonor.pay_module.dialog.PaySuccessDialog
import com.dranonor.pay_module.entity.PrivilegeDisplayEntity
import com.dranonor.pay_module.entity.VipGoods
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own View.OnClickListener, so the back button, both payment toggles and the pay
 * button all route into onClick.
 */
class PayActivity : AppCompatActivity(),View.OnClickListener {

    /**
     * Assigned only when privilegeDisplayAdapter's lazy initializer runs; reading it earlier
     * throws UninitializedPropertyAccessException, which is why initView sets the adapter before
     * it uses the header.
     */
    lateinit var privilegeDisplayHeaderBinding:PrivilegeDisplayHeaderBinding
    private lateinit var binding:ActivityPayBinding
    private var isCallWechatPay: Boolean = false
    /**
     * Set only when startAlipayActivity gets through startActivity without throwing.
     */
    private var isCallAlitPay: Boolean = false
    /**
     * Lazy so that binding.recyclerview exists when the header is inflated; attachToParent is
     * false because addHeaderView adds the view itself.
     */
    private val privilegeDisplayAdapter by lazy {
        PrivilegeDisplayAdapter().apply {
            privilegeDisplayHeaderBinding =
                PrivilegeDisplayHeaderBinding.inflate(layoutInflater,binding.recyclerview,false)
            addHeaderView(privilegeDisplayHeaderBinding.root)
        }
    }

    private val vipGoodsAdapter by lazy {
        VipGoodsAdapter().apply {
            // Walks every item and marks only the tapped one selected, so exactly one item is
            // selected afterwards. For example, tapping position 2 of 3 items clears positions 0
            // and 1, selects 2, and puts that item's amount on the pay button.
            setOnItemClickListener { adapter, view, position ->
                for (i in 0 until adapter.data.size){
                    val vipGoods=(adapter.data[i] as VipGoods).apply {
                        isSelected = i == position
                    }
                    if (vipGoods.isSelected){
                        privilegeDisplayHeaderBinding.btnPayNow.text="${getString(R.string.pay_now)} ${vipGoods.goodsAmount}元"
                        selectedGoods = vipGoods
                    }
                }
                // A full redraw is needed because the selection flags changed on rows other than
                // the one that was tapped.
                notifyDataSetChanged()
            }
        }
    }
    /**
     * Stays null until goods arrive or an item is tapped; the pay branch of onClick does nothing
     * while it is null.
     */
    private var selectedGoods: VipGoods? = null
    /**
     * The non-null cast throws if the route yields null or another type, so the activity fails at
     * construction if either service is not registered.
     */
    val loginRervice:ILoginRouterService = ARouter.getInstance().build("/login/LoginService").navigation() as ILoginRouterService
    val adRervice:IAdRouterService = ARouter.getInstance().build("/ad/AdService").navigation() as IAdRouterService
    /**
     * Sent as the Referer header on every load that goes through loadPayUrl's extraHeaders.
     */
    private val AY_WX_H5_DOMAIN_URL="http://h5.paysite.example"

    private var webView:WebView? = null
    /**
     * -1 means no method chosen; initView's performClick on wechatpaySelect replaces it with
     * WECHATPAY before the user can press pay.
     */
    private var payType=-1
    /**
     * Empty means no order is pending; onResume polls only when this is non-empty.
     */
    private var outTradeNo=""


    /**
     * Order matters: the binding must exist before initView, and initView must create the header
     * through the adapter before initObserve's observers write to it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        binding = ActivityPayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
        initObserve()
        // EventBus throws if the same subscriber is registered twice, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Delivered on the main thread because refreshUserInfo writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(refreshUserinfo: RefreshUserinfo) {
        refreshUserInfo()
    }

    /**
     * Shows the phone number when logged in and the account otherwise; the validity text is a date
     * or the permanent label only when the user is logged in and the close time is non-empty.
     */
    fun refreshUserInfo(){
        privilegeDisplayHeaderBinding.account.text = if(loginRervice.isLogined()) loginRervice.getPhoneNum() else loginRervice.getAccount()
        val vipCloseTime=loginRervice.getVipCloseTime()
        if (vipCloseTime.isNotEmpty()&&loginRervice.isLogined()){
            // 到期时间超过1825天视为永久会员
            val timeString=if (TimeUtils.getTimeSpan(TimeUtils.string2Millis(vipCloseTime),System.currentTimeMillis(),TimeConstants.DAY)>1825L)"永久会员"
                          else TimeUtils.millis2String(TimeUtils.string2Millis(vipCloseTime),"yyyy-MM-dd")
            // For example, a close time 2000 days ahead gives a span above 1825 and shows the
            // permanent label, while one 30 days ahead is shown as a yyyy-MM-dd date.
            privilegeDisplayHeaderBinding.termOfValidity.text = timeString
        }
        else{
            privilegeDisplayHeaderBinding.termOfValidity.text = "未开通会员专属特权"
        }
    }

    /**
     * Returning from the wallet app triggers onResume. Each flag is cleared before polling so a
     * later resume does not poll again, and outTradeNo is cleared after the first poll, so if both
     * flags were set only one getOrderStatus call is made.
     */
    override fun onResume() {
        super.onResume()
        if (isCallWechatPay){
            XLog.d("发起过微信支付，去取下支付结果")
            isCallWechatPay =false
            if (outTradeNo.isNotEmpty()){
                viewModel.getOrderStatus(outTradeNo)
                outTradeNo=""
            }
        }
        if (isCallAlitPay){
            XLog.d("发起过支付宝支付，去取下支付结果")
            isCallAlitPay =false
            if (outTradeNo.isNotEmpty()){
                viewModel.getOrderStatus(outTradeNo)
                outTradeNo=""
            }
        }
    }

    /**
     * Scoped to this activity through the viewModels() delegate, so the same instance survives
     * configuration changes.
     */
    val viewModel :PayViewModel by viewModels()
    @JvmField
    var mainEnter=""
    @JvmField
    var assistantEnter=""
    /**
     * Starts the goods, ad and statistics requests, then fills the grid with four fixed privilege
     * categories, each with a three-line description and four images.
     */
    private fun initData() {
        viewModel.statistics(mainEnter,assistantEnter)
        viewModel.getGoodsList()
        viewModel.getAd()
        val privilegeDisplayList = mutableListOf(
            PrivilegeDisplayEntity("金手指","无敌模式\n无线续命\n无线子弹", listOf(
                R.drawable.goldenfinger1,
                R.drawable.goldenfinger2,
                R.drawable.goldenfinger3,
                R.drawable.goldenfinger4
            )
            ),
            PrivilegeDisplayEntity("一键技能","一键大招\n快速设置\n领先一步", listOf(
                R.drawable.onekeyskill1,
                R.drawable.onekeyskill2,
                R.drawable.onekeyskill3,
                R.drawable.onekeyskill4
            )
            ),
            PrivilegeDisplayEntity("自动存档","定时存档\n快速读取\n随时畅玩", listOf(
                R.drawable.autoarchive1,
                R.drawable.autoarchive2,
                R.drawable.autoarchive3,
                R.drawable.autoarchive4
            )
            ),
            PrivilegeDisplayEntity("快速选关","高效通关\n快速读取\n随时畅玩", listOf(
                R.drawable.quickselect1,
                R.drawable.quickselect2,
                R.drawable.quickselect3,
                R.drawable.quickselect4
            )
            )
        )
        // Replaces the adapter's item list; the header was added separately and is not part of
        // this list.
        privilegeDisplayAdapter.setList(privilegeDisplayList)
    }

    private fun initObserve() {
        // A non-null result starts the payment page and records its trade number; a null result
        // dismisses the loading dialog, because no page will be loaded to hand off.
        viewModel.wechatOrderResult.observe(this){
            if (it!=null){
                loadPayUrl(it.response, PayViewModel.WECHATPAY)
                outTradeNo=it.outTradeNo
            }
            else{
                supportFragmentManager.findFragmentByTag("loading_dialog")
                    ?.let { it1 -> (it1 as DialogFragment).dismiss() }
            }
        }
        viewModel.aliOrderResult.observe(this){
            if (it!=null){
                outTradeNo=it.outTradeNo
                loadPayUrl(it.response, PayViewModel.ALIPAY)
            }
            else{
                supportFragmentManager.findFragmentByTag("loading_dialog")
                    ?.let { it1 -> (it1 as DialogFragment).dismiss() }
            }
        }
        // Resets the selection to the first item and updates the pay button text whenever a new
        // goods list arrives.
        viewModel.vipGoods.observe(this){ vipGoodsList->
            // With no goods nothing is selected, and paying does nothing.
            selectedGoods=vipGoodsList.firstOrNull()
            selectedGoods?.let { privilegeDisplayHeaderBinding.btnPayNow.text="${getString(R.string.pay_now)} ${it.goodsAmount}元" }
            //viewModel 观察到 需要 通知adapter通知更新写在这里
            vipGoodsAdapter.setList(vipGoodsList)
        }
        // Only true is acted on: it refreshes user info from the network and shows the success
        // dialog, and false is ignored.
        viewModel.payStatus.observe(this){
            if (it){
                loginRervice.updateInfoFromNet()
                PaySuccessDialog().show(supportFragmentManager)
            }
        }
        // Null ad data shows nothing.
        viewModel.adInfo.observe(this){
            //广告模块 拿到广告数据后弹出广告弹窗
            if (it!=null)
            adRervice.showAdDialog(3,it,supportFragmentManager)
        }

    }


    private fun initView() {
        ImmersionBar.with(this).transparentStatusBar().init()
        binding.apply {
            // The span count of 2 must match MyItemDecorator.spanCount, or the column offsets land
            // on the wrong side.
            recyclerview.layoutManager=GridLayoutManager(this@PayActivity,2)
            recyclerview.adapter=privilegeDisplayAdapter
            recyclerview.addItemDecoration(MyItemDecorator())
        }
        privilegeDisplayHeaderBinding.apply {
            btnBack.setOnClickListener(this@PayActivity)
            alipaySelect.setOnClickListener(this@PayActivity)
            wechatpaySelect.setOnClickListener(this@PayActivity)
            // Debounced with a 400 ms window, so repeated taps within that window do not create
            // several orders.
            ClickUtils.applyGlobalDebouncing(btnPayNow,400,this@PayActivity)

            // Selects WeChat as the default method, which also sets payType through onClick.
            wechatpaySelect.performClick()
            refreshUserInfo()
            vipGoodsRecyclerview.adapter=vipGoodsAdapter
            vipGoodsRecyclerview.layoutManager= LinearLayoutManager(this@PayActivity,LinearLayoutManager.HORIZONTAL,false)
        }
    }

    /**
     * Creates a new WebView on each call. The Alipay response is loaded as HTML against an Alipay
     * base URL, and any other type is loaded as a URL carrying the Referer header. The client
     * below decides where each navigation goes.
     */
    private fun loadPayUrl(payUrl: String, type: Int) {
        webView=WebView(this)
        val extraHeaders=mutableMapOf<String,String>()
        //加入referer头
        extraHeaders["Referer"] = AY_WX_H5_DOMAIN_URL
        webView?.settings?.run {
            javaScriptEnabled = true
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            javaScriptEnabled = true
            defaultTextEncodingName = "UTF-8"
            javaScriptCanOpenWindowsAutomatically=true
            domStorageEnabled = true
        }
        webView?.webChromeClient=WebChromeClient()
        webView?.webViewClient=object :WebViewClient(){
            // This is the String overload, used on older API levels. It always returns true, so
            // the WebView never navigates by itself. Ordinary URLs are reissued through the view's
            // loadUrl (the webView field is cleared once the first page is loading) so the Referer
            // header travels with them.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                XLog.d("拦截到的url1："+url)
                url?.let {
                    if (it.startsWith("weixin://wap/pay?")) { //微信H5支付跳转
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.data = Uri.parse(it) //url为其他应用的URI Scheme
                        supportFragmentManager.findFragmentByTag("loading_dialog")?.let { it1 -> (it1 as DialogFragment).dismiss() }
                        startActivity(intent)
                        isCallWechatPay=true
                        return true
                    }
                    else if (it.contains("platformapi/startapp")||it.contains("paygateway")||it.contains("platformapi/startApp")) { // 调起支付宝客户端支付
                        supportFragmentManager.findFragmentByTag("loading_dialog")?.let { it1 -> (it1 as DialogFragment).dismiss() }
                        startAlipayActivity(it)
                        return true
                    }

                    else if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.M) and (it.contains("platformapi"))and (it.contains("startapp"))) {
                        // 调起支付宝客户端支付
                        supportFragmentManager.findFragmentByTag("loading_dialog")?.let { it1 -> (it1 as DialogFragment).dismiss() }
                        startAlipayActivity(it)
                    }
                    else{
                        view?.loadUrl(it, extraHeaders)
                    }

                }
                return true
            }

            // Returns the default for every request, so no resource is replaced.
            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                return super.shouldInterceptRequest(view, request)
            }


            // Cancels the load on any SSL error, so the page stops instead of continuing.
            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?,
            ) {
                handler?.cancel()
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                XLog.d("拦截到的url2："+url)
                if (url.startsWith("weixin://wap/pay?")) { //微信H5支付跳转
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(url) //url为其他应用的URI Scheme
                    supportFragmentManager.findFragmentByTag("loading_dialog")?.let { it1 -> (it1 as DialogFragment).dismiss() }
                    startActivity(intent)
                    isCallWechatPay=true
                    return true
                }
                else if (url.contains("platformapi/startapp")||url.contains("paygateway")||url.contains("platformapi/startApp")) { // 调起支付宝客户端支付
                    supportFragmentManager.findFragmentByTag("loading_dialog")?.let { it1 -> (it1 as DialogFragment).dismiss() }
                    startAlipayActivity(url)
                    return true
                }

                else if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.M) and (url.contains("platformapi"))and (url.contains("startapp"))) {
                    // 调起支付宝客户端支付
                    supportFragmentManager.findFragmentByTag("loading_dialog")?.let { it1 -> (it1 as DialogFragment).dismiss() }
                    startAlipayActivity(url)
                }
                else{
                    // Reloads ordinary pages through loadUrl so the Referer header is kept on each
                    // hop.
                    view?.loadUrl(url, extraHeaders)
                    return true

                }
                return true
            }

            // Only logs the URL; loading continues through super.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                val message="开始加载网页"+url
                XLog.d(message)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }

        }
        // The Alipay response is markup, so it is loaded as data; the WeChat response is a URL.
        if (PayViewModel.ALIPAY==type)
            webView?.loadDataWithBaseURL("https://openapi.alipay.com/",payUrl,"text/html","UTF-8",null);
        else
            webView?.loadUrl(payUrl, extraHeaders)
        webView=null
    }

    /**
     * Parses intent: URIs with URI_INTENT_SCHEME. Adding BROWSABLE and clearing the component and
     * selector makes the system resolve the intent to activities that accept browsable links
     * rather than to a target named inside the URL. A malformed URI or a missing handler is caught
     * and printed, and isCallAlitPay stays false, so onResume will not poll.
     */
    private fun startAlipayActivity(url: String) {
        try {
            val intent: Intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.component = null
            intent.selector = null
            startActivity(intent)
            isCallAlitPay=true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun getAliPayHtml(response:String):String{
        val htmlString = "htmlString:<html><head>" +
                "<meta name=\"viewport\" content=\"initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" />" +
                "<style type=\"text/css\">body {font-size:16px;}</style></head><body>$response</body></html>"
        XLog.i(htmlString)
        return htmlString
    }

    val URL_TEST ="https://qr.alipay.com/bax06385q32ssucugqxm00f1"

    /**
     * Views are matched by identity against the header binding. The two toggles always leave
     * exactly one method selected and set payType to match.
     */
    override fun onClick(p0: View?) {
        privilegeDisplayHeaderBinding.apply {
            when(p0){
                btnBack->finish()
                alipaySelect->{
                    alipaySelect.isSelected=true
                    wechatpaySelect.isSelected=false
                    payType=PayViewModel.ALIPAY
                }
                wechatpaySelect->{
                    wechatpaySelect.isSelected=true
                    alipaySelect.isSelected=false
                    payType=PayViewModel.WECHATPAY
                }
                btnPayNow->{
                    // When logged in with goods selected, this requests the order and shows the
                    // loading dialog that the order observers and the URL interception later
                    // dismiss. When not logged in, it offers a route to the login page instead.
                    if (loginRervice.isLogined()){
                        selectedGoods?.run {
                            viewModel.pay(goodsAmount, payType,id)
                            val loadingDialog = LoadingDialogFragment.newInstance()
                            val transaction = supportFragmentManager.beginTransaction()
                            // Removes any earlier loading dialog in the same transaction, so only
                            // one is ever on screen.
                            supportFragmentManager.findFragmentByTag("loading_dialog")?.let { transaction.remove(it) }
                            transaction.addToBackStack(null)
                            loadingDialog.show(transaction, "loading_dialog")
                        }
                    }
                    else{
                        ConfirmDialogFragment.newInstance().run {
                            setCancelOutside(true)
                            setTitle("当前未登录账号，请先登录")
                            leftClicks("取消",true) {}
                            rightClicks("去登录",true) {
                                ARouter.getInstance().build("/login/LoginPage").navigation()
                            }
                            val transaction = supportFragmentManager.beginTransaction()
                            // Removes any earlier confirm dialog, as with the loading dialog.
                            supportFragmentManager.findFragmentByTag("confirm_dialog")?.let { transaction.remove(it) }
                            transaction.addToBackStack(null)
                            show(transaction, "confirm_dialog")
                        }
                    }
                }
            }
        }
    }

    /**
     * Adapter position 0 is the header and gets no offset. Odd positions are the left column, with
     * 20 dp on the left and 10 dp on the right; even positions are the right column, with 10 dp on
     * the left and none on the right. For example, position 1 gives mod 1 and the left-column
     * offsets, while position 2 gives mod 0 and the right-column offsets.
     */
    class MyItemDecorator: RecyclerView.ItemDecoration(){
        /**
         * Must equal the GridLayoutManager span count set in initView.
         */
        val spanCount=2

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            if (position==0) return //添加headerView需要排除头部
            val mod=position%spanCount
            when(mod){
                1->{
                    outRect.left=SizeUtils.dp2px(20F)
                    outRect.right=SizeUtils.dp2px(10F)
                }
                else->{
                    outRect.left=SizeUtils.dp2px(10F)
                    outRect.right=SizeUtils.dp2px(0F)
                }
            }
        }
    }
}
