/*
 * Tests PromotionActivity fed a PromotionInfo parsed from JSON. The ROM download from the game's
 * gameRoom either reveals the start button or shows the failure text. The arrows move the banner
 * and wrap at both ends. The popularize route fetches its promotion from the server and closes
 * when the server's app name is a different one.
 */
package com.dranonor.promotion_module.ui.firstpagepromotion

import android.content.Intent
import android.os.Environment
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.PathUtils
import com.dranonor.baselibrary.ARouterPath
import com.dranonor.common.model.bean.PromotionInfo
import com.dranonor.mame4droid.forgetDownloads
import com.dranonor.mame4droid.lastToast
import com.dranonor.mame4droid.server
import com.dranonor.mame4droid.started
import com.dranonor.mame4droid.waitUntil
import com.dranonor.promotion_module.R
import com.dranonor.promotion_module.databinding.ActivityPromotionBinding
import com.google.gson.Gson
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class PromotionActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun useServer() { server }
    }

    @Before
    fun setUp() {
        // The download is checked on external storage, so storage is reported mounted before each
        // test, with forgetDownloads run alongside.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        forgetDownloads()
    }

    /** The promotion page for the game whose package is at gameRoom, with three banner images. */
    private fun open(gameRoom: String): Pair<PromotionActivity, ActivityPromotionBinding> {
        // Three banner URLs joined by commas into the single imgUrl string, giving banner items 0
        // to 2.
        val images = (1..3).joinToString(",") { "${server.baseUrl()}img/promotion/5-${it}_720x1280.png" }
        val info = Gson().fromJson(
            """{"imgUrl":"$images","gameInfo":{"gameId":5,"gameName":"promoted","gameRoom":"$gameRoom","gameDefaultKey":"A,B"}}""",
            PromotionInfo::class.java
        )
        val intent = Intent(RuntimeEnvironment.getApplication(), PromotionActivity::class.java).putExtra("TuiGuanGameInfos", info)
        val page = Robolectric.buildActivity(PromotionActivity::class.java, intent).setup().get()
        val root = page.findViewById<View>(android.R.id.content) as android.view.ViewGroup
        // Binds to the first child of the content view, the root of the layout the activity set,
        // so tests reach its views as binding fields.
        return page to ActivityPromotionBinding.bind(root.getChildAt(0))
    }

    @Test
    fun downloadedRomLetsTheGameStart() {
        val (page, binding) = open(server.baseUrl() + "download/game/lyqw.zip")
        // The download is asynchronous: the start button shows once it completes, and the zip is
        // saved under dranonor/roms with the file name from the URL.
        waitUntil("the download") { binding.startGame.visibility == View.VISIBLE }
        assertEquals(View.GONE, binding.seekBar.visibility)
        assertTrue(File(PathUtils.getExternalAppDocumentsPath() + "/dranonor/roms/lyqw.zip").isFile)
        binding.startGame.performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun failedDownloadSaysSoAndStartingTellsTheRomIsMissing() {
        val (page, binding) = open(server.baseUrl() + "download/game/nosuchgame.zip")
        // A URL with no file behind it ends in the load_game_failed text. The start button stays
        // hidden, and a click on it only toasts and keeps the page open.
        waitUntil("the failure") { binding.loadingText.text == page.getString(R.string.load_game_failed) }
        assertEquals(View.GONE, binding.startGame.visibility)
        binding.startGame.performClick()
        assertEquals("未识别到游戏文件，请重新下载", lastToast())
        assertFalse(page.isFinishing)
    }

    @Test
    fun arrowsWrapAroundTheBanner() {
        val (_, binding) = open(server.baseUrl() + "download/game/nosuchgame.zip")
        assertEquals(0, binding.banner.currentItem)
        // From item 0, previous wraps to the last of the three items and next wraps back to 0.
        binding.arrowPrev.performClick()
        assertEquals(2, binding.banner.currentItem)
        binding.arrowNext.performClick()
        assertEquals(0, binding.banner.currentItem)
    }

    @Test
    fun popularizeRouteGetsThePromotionItselfAndClosesWithoutOne() {
        // With the server's app name equal to this app's, the route loads the promotion with
        // gameId 5 and stays open; with another name the page finishes by itself.
        server.setPromotionAppName(AppUtils.getAppName())
        ARouter.getInstance().build(ARouterPath.POPULARIZE_ACTIVITY).navigation()
        val page = started(PromotionActivity::class.java)
        waitUntil("the promotion") { page.TuiGuanGameInfos != null }
        assertEquals(5, page.TuiGuanGameInfos!!.gameInfo!!.gameId)
        assertFalse(page.isFinishing)

        server.setPromotionAppName("街机推广包")
        ARouter.getInstance().build(ARouterPath.POPULARIZE_ACTIVITY).navigation()
        val none = started(PromotionActivity::class.java)
        waitUntil("the page to close") { none.isFinishing }
    }
}
