/*
 * Checks the mine module's route service, found through its ARouter path. toPayPage starts the pay
 * activity with its two strings as mainEnter and assistantEnter. Each protocol method starts
 * WebviewActivity with its title and an h5 page under the server's base URL.
 */
package com.dranonor.mine_module.routeservice

import com.alibaba.android.arouter.launcher.ARouter
import com.dranonor.common.model.routeservice.IMineRouterService
import com.dranonor.login_module.AccountTesting.freshSession
import com.dranonor.mame4droid.nextStarted
import com.dranonor.mame4droid.server
import com.dranonor.mine_module.webview.WebviewActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MineRouterServiceTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun useServer() { server }
    }

    @Test
    fun opensThePayPageAndTheProtocolPages() {
        freshSession()
        val mine = ARouter.getInstance().build("/mine/MineService").navigation() as IMineRouterService
        mine.toPayPage("拳皇97", "选关")
        val pay = nextStarted()!!
        assertEquals("com.dranonor.pay_module.paypage.PayActivity", pay.component?.className)
        assertEquals("拳皇97", pay.getStringExtra("mainEnter"))
        assertEquals("选关", pay.getStringExtra("assistantEnter"))

        // Maps each bound method reference to the title and page name it should send, so one loop
        // checks all four.
        val pages = mapOf<() -> Unit, Pair<String, String>>(
            mine::toPrivacyProtocolPage to ("隐私政策" to "privacy"),
            mine::toUserProtocolPage to ("用户协议" to "user"),
            mine::toDisclaimerslPage to ("免责声明" to "disclaimers"),
            mine::toUserDownloadProtocolPage to ("用户下载协议" to "download")
        )
        for ((open, page) in pages) {
            open()
            // Each call is followed by its own nextStarted(), so the intent checked belongs to
            // that call.
            val web = nextStarted()!!
            assertEquals(WebviewActivity::class.java.name, web.component?.className)
            assertEquals(page.first, web.getStringExtra("titleName"))
            assertEquals(server.baseUrl() + "h5/${page.second}.html", web.getStringExtra("weburl"))
        }
    }
}
