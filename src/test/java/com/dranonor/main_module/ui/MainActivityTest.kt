/*
 * Drives MainActivity against the test server. The checks cover the home tabs and recommendation
 * rows, the floating ad while the list scrolls, the jumps to detail, more and search pages, the
 * bottom tabs, the cached home data used when the server fails, and the back key. The back key
 * either opens the exit recommendation dialog or asks for a second press. Each test opens the page
 * after resetting the exit time and the message counter, because both are stored in SpSettings and
 * the back-key test depends on the exit time.
 */
package com.dranonor.main_module.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PathUtils
import com.chad.library.adapter.base.BaseBinderAdapter
import com.dranonor.main_module.R
import com.dranonor.main_module.adapter.CategoryGameAdapter
import com.dranonor.main_module.adapter.entity.RecommendationPageModuleGamesEntity
import com.dranonor.main_module.data.HomePageData
import com.dranonor.main_module.home.CategoryGamesFragment
import com.dranonor.main_module.home.HomePageViewModel
import com.dranonor.main_module.home.RecommendationFragment
import com.dranonor.main_module.ui.dialog.RecommendationDialogWhenExit
import com.dranonor.main_module.utill.SpSettings
import com.dranonor.mame4droid.lastToast
import com.dranonor.mame4droid.nextStarted
import com.dranonor.mame4droid.server
import com.dranonor.mame4droid.started
import com.dranonor.mame4droid.waitUntil
import com.zhouyou.http.EasyHttp
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun useServer() { server }
    }

    private lateinit var main: MainActivity

    @Before
    fun open() {
        // settings outlive a test here
        SpSettings.exitAppRecommendTime = 0
        SpSettings.setNewMessageSelfIncreasingNumber(0)
        ARouter.getInstance().build("/main/MainPage").navigation()
        main = started(MainActivity::class.java)
    }

    /**
     * The dialog is found by its tag, so this gives null whenever it is not shown.
     */
    private fun exitDialog() =
        main.supportFragmentManager.findFragmentByTag("RecommendationDialogWhenExit") as RecommendationDialogWhenExit?

    @Test
    fun homeShowsGameTypesRecommendationAndModules() {
        val pager = main.findViewById<ViewPager2>(R.id.view_pager)
        // The pager only gets its five pages once the home data has arrived.
        waitUntil("home data") { pager.adapter?.itemCount == 5 }
        val tabs = main.findViewById<ViewGroup>(R.id.tab_layout)
        // Tab 0 is the recommendation page, and the other four are the game types sent by the
        // server, in the server's order.
        assertEquals(listOf("推荐", "格斗", "射击", "动作", "休闲"), (0 until 5).map { (tabs.getChildAt(it) as TextView).text })
        // The badge shows once a new-message count is loaded.
        waitUntil("badge") { main.findViewById<View>(R.id.message_badge).visibility == View.VISIBLE }

        val list = main.supportFragmentManager.fragments.filterIsInstance<RecommendationFragment>().single().binding.recyclerView
        val rows = (list.adapter as BaseBinderAdapter).data
        // banner, recently online, then only the modules with at least 12 games
        assertEquals(listOf(1, 2, 3, 3), rows.indices.map { (list.adapter as BaseBinderAdapter).getItemViewType(it) })
        assertEquals(listOf("热门推荐", "格斗与动作"),
            rows.drop(2).map { (it as RecommendationPageModuleGamesEntity).gameModularListBean.modularTitle })

        // the floating ad hides while the list scrolls
        val ad = main.findViewById<View>(R.id.ad_float)
        waitUntil("floating ad") { ad.visibility == View.VISIBLE }
        // Scrolling must hide the ad right away. Three seconds of idle time on the main looper
        // bring it back.
        list.smoothScrollBy(0, 300)
        assertEquals(View.GONE, ad.visibility)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(View.VISIBLE, ad.visibility)
        // Position 3 is the second module row, which is off screen until the list scrolls there.
        list.scrollToPosition(3)
        waitUntil("module row") { list.findViewHolderForAdapterPosition(3) != null }

        val row = list.findViewHolderForAdapterPosition(3)!!.itemView
        row.findViewById<RecyclerView>(R.id.grid_recycler_view).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(GameDetailActivity::class.java.name, nextStarted()!!.component!!.className)
        row.findViewById<View>(R.id.more_games).performClick()
        val more = nextStarted()!!
        assertEquals(MoreGameActivity::class.java.name, more.component!!.className)
        assertEquals(CategoryGamesFragment.GET_MODULE_GAME, more.getIntExtra("optType", 0))
        // The more link carries the id of the module row it sits in, which is 2 for the second
        // module, and GET_MODULE_GAME as the mode.
        assertEquals(2, more.getIntExtra("mModularId", 0))

        tabs.getChildAt(2).performClick()
        assertEquals(2, pager.currentItem)
        main.findViewById<View>(R.id.search_layout).performClick()
        assertEquals(HomeSearchActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun homeKeepsTheServersDataAndShowsItWhenTheServerFails() {
        // Counts the top tab views of any MainActivity, so the same check works for both launches.
        val tabs = { activity: MainActivity -> activity.findViewById<ViewGroup>(R.id.tab_layout).childCount }
        waitUntil("home data") { tabs(main) == 5 }
        // The first launch saved the server's home data to this file. Trimming the file to two
        // game types lets the test tell a cached load apart from a fresh one.
        val cache = File(PathUtils.getInternalAppFilesPath() + HomePageViewModel.HOME_PAGE_DATA_FILE)
        val data = GsonUtils.fromJson(cache.readText(), HomePageData::class.java)
        data.gameTypeList = data.gameTypeList.take(2)
        cache.writeText(GsonUtils.toJson(data))

        // Port 1 on the loopback address has nothing listening, so the second launch's request
        // fails and only the trimmed cache can give two tabs.
        EasyHttp.getInstance().setBaseUrl("http://127.0.0.1:1/")
        ARouter.getInstance().build("/main/MainPage").navigation()
        val again = started(MainActivity::class.java)
        waitUntil("cached data") { tabs(again) == 2 }
    }

    @Test
    fun bottomTabsSwitchPages() {
        val pages = main.findViewById<ViewPager2>(R.id.content_view)
        val tabs = main.findViewById<ViewGroup>(R.id.bottom_view).getChildAt(0) as ViewGroup
        assertEquals(3, tabs.childCount)
        tabs.getChildAt(1).performClick()
        assertEquals(1, pages.currentItem)
        tabs.getChildAt(2).performClick()
        assertEquals(2, pages.currentItem)
        tabs.getChildAt(0).performClick()
        assertEquals(0, pages.currentItem)
    }

    @Test
    fun backShowsTheExitDialogOncePerTenMinutesElseExitsOnASecondBack() {
        main.onBackPressed()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNotNull(exitDialog())
        // Showing the dialog stores the current time, checked here to be within the last minute.
        assertTrue(System.currentTimeMillis() - SpSettings.exitAppRecommendTime < 60_000)
        exitDialog()!!.dismissNow()

        // Setting the stored time ten minutes back makes the next back press show the dialog
        // again.
        SpSettings.exitAppRecommendTime = System.currentTimeMillis() - 10 * 60_000
        main.onBackPressed()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNotNull(exitDialog())
        exitDialog()!!.dismissNow()

        // The dialog was just shown and stamped the time, so this press only toasts, and a second
        // press right after finishes the activity.
        main.onBackPressed()
        assertNull(exitDialog())
        assertEquals("再按一次退出程序", lastToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun exitDialogLoadsThe2ndPageOnLoadMore() {
        main.onBackPressed()
        // The dialog loads its list once it is shown, so the test waits for the first page of 10.
        waitUntil("dialog list") { (exitDialog()?.binding?.recyclerView?.adapter?.itemCount ?: 0) >= 10 }
        val adapter = exitDialog()!!.binding.recyclerView.adapter as CategoryGameAdapter
        assertEquals(10, adapter.data.size)
        adapter.loadMoreModule.loadMoreToLoading()
        // Page 2 adds 2 games, giving 12, and all 12 ids must differ.
        waitUntil("page 2") { adapter.data.size == 12 }
        assertEquals(12, adapter.data.map { it.gameId }.toSet().size)
    }
}
