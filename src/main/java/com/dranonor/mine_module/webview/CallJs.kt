/*
 * Pushes the logged-in user's info, as JSON text from the login service, into a WebView page by
 * calling the page's init_user_info function on the UI thread.
 */
package com.dranonor.mine_module.webview

import android.webkit.WebView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ThreadUtils
import com.dranonor.common.model.routeservice.ILoginRouterService

class CallJs {
    companion object {
        var INIT_USER_INF: String = "init_user_info"
        /**
         * Resolved through ARouter once, when the companion object is first used, and shared by
         * every call.
         */
        val loginRervice =
            ARouter.getInstance().build("/login/LoginService").navigation() as ILoginRouterService
        fun initUserInfo(wb: WebView) {
            ThreadUtils.runOnUiThread {
                val params: String? = loginRervice.getUserInfoToJson()
                // escaped so the JSON stays intact inside the single-quoted JS string
                val userInfo = (params ?: "").replace("\\", "\\\\").replace("'", "\\'")
                wb.evaluateJavascript("javascript:$INIT_USER_INF('$userInfo')") {

                }
            }
        }

    }
}
