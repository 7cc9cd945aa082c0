/*
 * Opens the user protocol page as a logged-in user and checks WebviewActivity. The checks cover
 * the title text, the URL loaded into the WebView, the JavaScript call made once the page
 * finishes, and the back button finishing the activity.
 */
package com.dranonor.mine_module.webview

import android.webkit.WebView
import com.alibaba.android.arouter.launcher.ARouter
import com.dranonor.common.model.routeservice.IMineRouterService
import com.dranonor.login_module.AccountTesting.freshSession
import com.dranonor.login_module.AccountTesting.loginAs
import com.dranonor.login_module.LoginManager
import com.dranonor.mame4droid.nextStarted
import com.dranonor.mame4droid.server
import com.dranonor.mine_module.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class WebviewActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun useServer() { server }
    }

    @Test
    fun loadsThePageAndHandsItTheUserInfo() {
        freshSession()
        loginAs("13800000005")
        (ARouter.getInstance().build("/mine/MineService").navigation() as IMineRouterService).toUserProtocolPage()
        val intent = nextStarted()!!
        val page = Robolectric.buildActivity(WebviewActivity::class.java, intent).setup().get()

        assertEquals("用户协议", page.findViewById<android.widget.TextView>(R.id.title_name).text.toString())
        val web = page.findViewById<WebView>(R.id.webview)
        val url = server.baseUrl() + "h5/user.html"
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        // The shadow WebView never finishes loading by itself, so the test calls onPageFinished on
        // the activity's client and idles to run what it posts.
        shadowOf(web).webViewClient.onPageFinished(web, url)
        ShadowLooper.idleMainLooper()
        // Builds the expected argument by doubling backslashes first and then escaping single
        // quotes, so the JSON fits inside a single-quoted JS string. For example, a'b becomes
        // a\'b; escaping quotes first would then double the backslash just added.
        val json = LoginManager.getUserInfoToJson().replace("\\", "\\\\").replace("'", "\\'")
        assertEquals("javascript:init_user_info('$json')", shadowOf(web).lastEvaluatedJavascript)
        // The JSON must carry the phone number logged in above.
        assertTrue(json.contains("13800000005"))

        page.findViewById<android.view.View>(R.id.btn_back).performClick()
        assertTrue(page.isFinishing)
    }
}
