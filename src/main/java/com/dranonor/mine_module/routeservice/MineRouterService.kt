/*
 * Implements IMineRouterService by turning each request into an ARouter navigation. The pay page
 * receives two entry strings. Each protocol page opens the web page route with a title and a URL
 * built from the HTTP client's base URL. The extras titleName and weburl use the same keys that
 * WebviewActivity's injector reads.
 */
package com.dranonor.mine_module.routeservice

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.dranonor.baselibrary.RouterPath
import com.dranonor.common.model.routeservice.IMineRouterService
import com.zhouyou.http.EasyHttp

/**
 * Opens the member page and the protocol pages for other modules.
 */
class MineRouterService : IMineRouterService {
    override fun toPayPage(mainEnter: String, assistantEnter: String) {
        ARouter.getInstance().build(RouterPath.Pay.PAGER_PAY)
            .withString("mainEnter", mainEnter)
            .withString("assistantEnter", assistantEnter)
            .navigation()
    }

    override fun toPrivacyProtocolPage() = toWebPage("隐私政策", "privacy")

    override fun toUserProtocolPage() = toWebPage("用户协议", "user")

    override fun toDisclaimerslPage() = toWebPage("免责声明", "disclaimers")

    override fun toUserDownloadProtocolPage() = toWebPage("用户下载协议", "download")

    /** The protocol pages are served beside the API, at h5/<page>.html. */
    private fun toWebPage(title: String, page: String) {
        // The URL is baseUrl followed directly by h5/<page>.html, with no separator added. For
        // page "privacy" and a base ending in "/", the result is <base>/h5/privacy.html; a base
        // without a trailing slash would join h5 onto its last path segment.
        ARouter.getInstance().build(RouterPath.Mine.PAGE_WEB_ACTIVITY)
            .withString("titleName", title)
            .withString("weburl", EasyHttp.getInstance().baseUrl + "h5/$page.html")
            .navigation()
    }

    /**
     * No setup is needed, because each method builds its navigation at the moment it is called.
     */
    override fun init(context: Context?) {
    }
}
