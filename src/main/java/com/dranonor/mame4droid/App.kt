/*
 * Sets up the app process at startup: HTTP defaults (base URL, fixed headers, device and version
 * headers, and session headers from the login route service), key-value storage, crash reporting,
 * the module manager and per-activity screen adaptation. The base class is expected to call
 * initRxEasyHttpParams during super.onCreate, so the headers reflect whatever session was stored
 * at launch. Low-memory and configuration-change callbacks go first to the base class and then to
 * ModuleManager, so modules see them after the application does.
 */
package com.dranonor.mame4droid

import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import android.webkit.WebView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ProcessUtils
import com.elvishew.xlog.XLog
import com.dranonor.baselibrary.BaseApp
import com.dranonor.baselibrary.ModuleManager
import com.dranonor.baselibrary.utils.SystemInfoUtils
import com.dranonor.common.model.routeservice.ILoginRouterService
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mmkv.MMKV
import com.zhouyou.http.model.HttpHeaders
import com.zhouyou.http.model.HttpParams
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.onAdaptListener
import me.jessyan.autosize.utils.ScreenUtils

class App : BaseApp()
{
    companion object {
        /**
         * Assigned only in onCreate, after super.onCreate and crash reporting have run; reading it
         * earlier throws because it is lateinit.
         */
        lateinit var instance: App
        /**
         * Sent on every request as the channelSignId header, as the text "1".
         */
        const val CHANNEL_SIGN_ID = 1
    }

    override fun initRxEasyHttpParams() {
        super.initRxEasyHttpParams()
        baseurl = "https://api.example/"
        // A fresh HttpHeaders replaces whatever headers held, so only the headers put below are
        // sent.
        headers = HttpHeaders()
        headers.put("User-Agent", SystemInfoUtils.getUserAgent(this, ""))
        headers.put("Content-Type", "application/x-www-form-urlencoded")
        headers.put("Accept", "application/json")
        headers.put("registeredVersion", AppUtils.getAppVersionName().toString())
        headers.put("userCode", DeviceUtils.getUniqueDeviceId())
        headers.put("channelSignId", CHANNEL_SIGN_ID.toString())
        // buildConfigValue must hold a String at this point, or this cast throws
        // ClassCastException and startup fails.
        headers.put("registerChannelCode", BaseApp.buildConfigValue as String)

        // Each session header is added only when the login service returns a non-null value, so a
        // logged-out launch sends none of the three; the log lines record only that a token was
        // set, never its value.
        ARouter.getInstance().build("/login/LoginService").navigation().let {
            (it as ILoginRouterService).run {
                getUserKey()?.let { headers.put("userKey", it) }
                getAccessToken()?.let {
                    headers.put("accessToken", it)
                    XLog.i("accessToken set")
                }
                getRefreshAccessToken()?.let {
                    headers.put("refreshToken", it)
                    XLog.i("refreshToken set")
                }
            }
        }

        // Starts with empty common parameters, replacing any set earlier.
        params = HttpParams()
        isDebug = false
    }

    override fun onCreate() {
        // Before super.onCreate(): initRxEasyHttpParams reads the stored session through MMKV.
        MMKV.initialize(filesDir.absolutePath + "/mmkv")
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android P, WebView refuses to share one data directory between processes, so
            // each process gets a suffix named after itself.
            WebView.setDataDirectorySuffix(ProcessUtils.getCurrentProcessName())
        }
        XLog.i("App oncreate ${ProcessUtils.getCurrentProcessName()}")
        // 获取 Bugly APPID
        val appId = "YOUR_BUGLY_APP_ID"
        // 初始化 Bugly
        CrashReport.initCrashReport(applicationContext, appId, false)

        instance = this
        ModuleManager.getInstance().onCreate()

        AutoSize.initCompatMultiProcess(this)

        // The listener runs before each activity or fragment is adapted and re-reads the screen
        // size, so a rotation is picked up on the next adaptation.
        AutoSizeConfig.getInstance().setCustomFragment(true).setOnAdaptListener(object : onAdaptListener {
            override fun onAdaptBefore(target: Any?, activity: Activity) {
                AutoSizeConfig.getInstance().screenWidth = ScreenUtils.getScreenSize(activity)[0]
                AutoSizeConfig.getInstance().screenHeight = ScreenUtils.getScreenSize(activity)[1]

                // Both branches use a 480 dp design size; for example, a portrait screen 1080 px
                // wide is scaled to 1080 / 480 = 2.25 px per dp, and in landscape the same figure
                // is taken from the height.
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    //横屏竖直方向为宽
                    AutoSizeConfig.getInstance().setBaseOnWidth(false).setDesignHeightInDp(480);
                } else {
                    //竖屏时水平方向为宽
                    AutoSizeConfig.getInstance().setBaseOnWidth(true).setDesignWidthInDp(480);
                }
            }

            override fun onAdaptAfter(target: Any?, activity: Activity?) {
            }
        })
    }

    override fun onLowMemory() {
        super.onLowMemory()
        ModuleManager.getInstance().onLowMemory()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ModuleManager.getInstance().onConfigurationChanged(newConfig)
    }


}
