/*
 * Holds the one-time startup steps that BaseApp calls. These are ARouter setup, X5 web kernel
 * settings and environment start, Xlog setup with a log path derived from the context, and
 * EasyHttp setup. The EasyHttp step forwards the app's base URL, headers, params and debug flag.
 */
package com.dranonor.baselibrary

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.dranonor.baselibrary.http.InitEasyHttp
import com.dranonor.baselibrary.utils.XLogUtils
import com.dranonor.baselibrary.utils.XlogPathUtils
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsListener
import com.zhouyou.http.model.HttpHeaders
import com.zhouyou.http.model.HttpParams

object BaseInit {
    fun initARouter(context: Application) {
        ARouter.openLog() // 打印日志
        ARouter.openDebug() // 开启调试模式
        // openLog and openDebug only take effect when called before init. Debug mode here is on
        // regardless of the app's isDebug flag.
        ARouter.init(context) // 尽可能早，推荐在Application中初始化

    }
    fun initX5WebView(context: Application) {
        val map: HashMap<String, Any> = HashMap()
        // Lets the X5 kernel download on networks other than Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true)
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        // These settings are applied before initX5Environment below, so they are in place when the
        // environment starts.
        QbSdk.initTbsSettings(map)
        // 内核下载、安装、加载回调
        QbSdk.setTbsListener(object : TbsListener {
            override fun onDownloadFinish(code: Int) {
            }

            override fun onInstallFinish(code: Int) {
            }

            override fun onDownloadProgress(progress: Int) {
            }
        })
        // Starts X5 setup with the application context. Completion arrives through this callback,
        // and nothing here waits for it.
        QbSdk.initX5Environment(context, object : QbSdk.PreInitCallback {
            override fun onCoreInitFinished() {
            }

            override fun onViewInitFinished(isX5: Boolean) {
            }
        })
    }

    fun initXlog(context: Application) {
        XLogUtils.initXLog(XlogPathUtils.getLogPath(context))
    }

    /**
     * 初始化EasyHttp框架
     */
    fun initHttp(context: Application, baseurl: String, headers: HttpHeaders, params: HttpParams, isDebug: Boolean) {
        InitEasyHttp.init(context, baseurl, headers, params, isDebug)
    }

}
