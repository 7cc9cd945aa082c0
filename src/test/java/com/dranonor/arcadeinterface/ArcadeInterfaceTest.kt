/*
 * Robolectric tests of the H5 game page and two routed screens. page() opens GameWebActivity
 * through its route with a weburl on the test server and checks that the WebView loaded exactly
 * that URL. Each test then calls the page's "android" JavaScript interface and reads the
 * javascript: callback that the page evaluates in reply. The last two tests check that the
 * progress-saving screen shows one content view and closes on back, and that the popularize route
 * resolves to PromotionActivity.
 */
package com.dranonor.arcadeinterface

import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.PathUtils
import com.dranonor.arcadeinterface.ui.progressarc.ProgressSavingActivity
import com.dranonor.mame4droid.GameTestSupport
import com.dranonor.mame4droid.R
import com.dranonor.mame4droid.server
import com.dranonor.mame4droid.waitUntil
import com.dranonor.promotion_module.ui.firstpagepromotion.PromotionActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ArcadeInterfaceTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun useServer() { server }
    }

    @Before
    fun reset() = GameTestSupport.reset()

    private fun page(): GameWebActivity {
        val url = server.baseUrl() + "h5/index.html"
        val page = GameTestSupport.open(null, "/arcadeinterface/GameWebActivity", GameWebActivity::class.java) {
            withString("fromType", "1")
            withString("weburl", url)
        }
        assertEquals(url, shadowOf(page.webView).lastLoadedUrl)
        return page
    }

    /**
     * The bridge is the object registered on the WebView under the name "android", that is, what
     * page scripts would call.
     */
    private fun bridge(page: GameWebActivity) = shadowOf(page.webView).getJavascriptInterface("android") as GameWebBridge

    /**
     * Callbacks are posted to the main looper, so it is drained first; only the last evaluated
     * script is kept, which is why every bridge call is checked before the next one is made.
     */
    private fun answer(page: GameWebActivity): String {
        ShadowLooper.idleMainLooper()
        return shadowOf(page.webView).lastEvaluatedJavascript
    }

    @Test
    fun pageCallsAreAnsweredThroughAndroidToJs() {
        val page = page()
        bridge(page).getApkVersion()
        assertEquals("javascript:get_apk_version_callback('${AppUtils.getAppVersionName()}')", answer(page))
        bridge(page).getChanel()
        assertEquals("javascript:get_chanel_callback('owe')", answer(page))
        // The promotion info is only checked after the server is told to promote this app's own
        // name; the reply arrives asynchronously, so the test polls for the callback prefix.
        server.setPromotionAppName(AppUtils.getAppName())
        bridge(page).getPromoteGameInfo()
        waitUntil { answer(page).startsWith("javascript:get_promote_game_info('") }
    }

    @Test
    fun aDownloadIsReportedListedAndDeleted() {
        val page = page()
        val url = server.baseUrl() + "download/game/lyqw.zip"
        bridge(page).startDownload(url)
        // The completion callback echoes the requested URL, and the ROM is saved under the
        // documents path as dranonor/roms/lyqw.zip.
        waitUntil { answer(page) == "javascript:complete_download_callback('$url')" }
        val rom = File(PathUtils.getExternalAppDocumentsPath() + "/dranonor/roms/lyqw.zip")
        assertTrue(rom.length() > 0)
        bridge(page).getAllLocadGame()
        // Installed games are listed by name without the .zip suffix, as a JSON array inside the
        // callback argument.
        assertEquals("javascript:get_all_locad_game_callback('[\"lyqw\"]')", answer(page))
        bridge(page).deleteGames("lyqw")
        assertEquals("javascript:delete_games_callback('lyqw')", answer(page))
        assertFalse(rom.exists())
    }

    @Test
    fun progressSavingShowsItsScreenAndBackCloses() {
        // The screen is opened through its route, with null as the first argument.
        val screen = GameTestSupport.open(null, "/progressarc/ProgressSavingActivity", ProgressSavingActivity::class.java)
        val content = screen.findViewById<ViewGroup>(android.R.id.content)
        assertEquals(1, content.childCount)
        screen.findViewById<View>(R.id.btn_back).performClick()
        assertTrue(screen.isFinishing)
    }

    /** Passes once issue 4's PromotionActivity is merged. */
    @Test
    fun popularizeIsThePromotionPage() {
        val postcard = ARouter.getInstance().build("/popularize/PopularizeActivity")
        // completion resolves the postcard's destination from the route table without starting
        // anything, so the mapping can be checked on its own.
        LogisticsCenter.completion(postcard)
        assertEquals(PromotionActivity::class.java, postcard.destination)
    }
}
