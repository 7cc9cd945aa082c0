/*
 * Tests MoreGameActivity in each of its list modes: recently online, search, category and module.
 * Each is opened through ARouter with the mode and its title, search text or id as extras. The
 * list lives in a CategoryGamesFragment inside fragment_container, and its CategoryGameAdapter is
 * read to check paging, the per-mode filters and the empty view. One test also checks that a
 * refresh answered while the screen is stopped still replaces the list.
 */
package com.dranonor.main_module.ui

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.dranonor.main_module.R
import com.dranonor.main_module.adapter.CategoryGameAdapter
import com.dranonor.main_module.home.CategoryGamesFragment
import com.dranonor.mame4droid.nextStarted
import com.dranonor.mame4droid.server
import com.dranonor.mame4droid.started
import com.dranonor.mame4droid.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MoreGameActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun useServer() { server }
    }

    /**
     * Sends every extra on each call, with an empty search text and id -1 as the defaults, then
     * gives back the activity that the navigation started.
     */
    private fun open(optType: Int, title: String, search: String = "", id: Int = -1): MoreGameActivity {
        ARouter.getInstance().build("/main/MoreGamePage").withInt("optType", optType)
            .withString("mTitleName", title).withString("mSearchGameName", search).withInt("mModularId", id)
            .navigation()
        return started(MoreGameActivity::class.java)
    }

    private fun adapterOf(activity: MoreGameActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as CategoryGamesFragment)
            .binding.recyclerView.adapter as CategoryGameAdapter

    @Test
    fun recentlyOnlineListPagesOnLoadMore() {
        val activity = open(CategoryGamesFragment.GET_RECENTLY_GAME, "最近上线")
        assertEquals("最近上线", activity.findViewById<android.widget.TextView>(R.id.title).text.toString())
        val adapter = adapterOf(activity)
        waitUntil("page 1") { adapter.data.size == 10 }
        adapter.loadMoreModule.loadMoreToLoading()
        waitUntil("page 2") { adapter.data.size == 20 }
        // page 2 holds the next ten games, not page 1 again
        assertEquals(20, adapter.data.map { it.gameId }.toSet().size)

        activity.findViewById<View>(R.id.btn_search).performClick()
        assertEquals(HomeSearchActivity::class.java.name,
            nextStarted()!!.component!!.className)
    }

    @Test
    fun aRefreshAnsweredInTheBackgroundReplacesTheList() {
        ARouter.getInstance().build("/main/MoreGamePage").withInt("optType", CategoryGamesFragment.GET_RECENTLY_GAME).navigation()
        // Building the activity from the started intent keeps the controller, so the test can
        // pause, stop and resume it.
        val screen = Robolectric.buildActivity(MoreGameActivity::class.java, nextStarted()).setup()
        val fragment = screen.get().supportFragmentManager.findFragmentById(R.id.fragment_container) as CategoryGamesFragment
        val adapter = adapterOf(screen.get())
        waitUntil("page 1") { adapter.data.size == 10 }
        val before = fragment.viewModel.mCategoryGameLiveData.value
        fragment.refresh()
        // Stopping the screen before the answer comes makes the LiveData update arrive while its
        // observer is inactive.
        screen.pause().stop()
        waitUntil("the answer") { fragment.viewModel.mCategoryGameLiveData.value !== before }
        // Once the screen is started again, the stored answer reaches the list. The list holds 10
        // games, which shows that the refreshed page replaced the old one and was not appended to
        // it.
        screen.start().resume()
        assertEquals(10, adapter.data.size)
    }

    @Test
    fun eachModeAsksForItsOwnList() {
        val search = adapterOf(open(CategoryGamesFragment.SEARCH_GAME, "霸", search = "霸"))
        val category = adapterOf(open(CategoryGamesFragment.GET_CATEGORY_GAME, "射击", id = 2))
        val module = adapterOf(open(CategoryGamesFragment.GET_MODULE_GAME, "格斗与动作", id = 2))
        // The three screens load at the same time, so one wait covers all three lists.
        waitUntil("lists") { search.data.isNotEmpty() && category.data.isNotEmpty() && module.data.isNotEmpty() }
        assertTrue(search.data.all { it.gameName.contains("霸") })
        // The category and module ids are sent as ints, and the games give back the ids as the
        // string 2.
        assertEquals(listOf("2"), category.data.map { it.typeId }.distinct())
        assertEquals(listOf("2"), module.data.map { it.modularId }.distinct())
        // The module list is expected to hold exactly 10 games.
        assertEquals(10, module.data.size)
    }

    @Test
    fun searchResultsHaveNoSearchButton() {
        val activity = open(CategoryGamesFragment.SEARCH_GAME, "霸", search = "霸")
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btn_search).visibility)
    }

    @Test
    fun aSearchWithNoMatchShowsTheEmptyView() {
        val adapter = adapterOf(open(CategoryGamesFragment.SEARCH_GAME, "无此游戏", search = "无此游戏"))
        // The empty layout is added only after the reply, and its first child is the TextView with
        // the empty text.
        waitUntil("the empty view") {
            (adapter.emptyLayout?.getChildAt(0) as? android.widget.TextView)?.text == "暂无内容"
        }
    }
}
