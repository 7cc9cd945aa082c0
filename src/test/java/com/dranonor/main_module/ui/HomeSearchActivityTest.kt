/*
 * Tests the search screen: typing, tapping a top search, and tapping a history chip each open
 * MoreGameActivity in search mode with the right text. Searches are kept in
 * SpSettings.gameSearchHistory, oldest first, at most 20 entries and with no repeats. Text that is
 * only spaces gives a toast and nothing else. The history is cleared before each test opens the
 * page, because the setting outlives a test.
 */
package com.dranonor.main_module.ui

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dranonor.main_module.R
import com.dranonor.main_module.home.CategoryGamesFragment
import com.dranonor.main_module.utill.SpSettings
import com.dranonor.mame4droid.lastToast
import com.dranonor.mame4droid.nextStarted
import com.dranonor.mame4droid.server
import com.dranonor.mame4droid.started
import com.dranonor.mame4droid.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeSearchActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun useServer() { server }
    }

    private lateinit var page: HomeSearchActivity

    @Before
    fun open() {
        SpSettings.gameSearchHistory = emptyList()
        ARouter.getInstance().build("/main/HomeSearchPage").navigation()
        page = started(HomeSearchActivity::class.java)
    }

    private fun <T : View> view(id: Int): T = page.findViewById(id)

    /** The search the app last opened: the results page's search text, or null if none opened. */
    private fun openedSearch(): String? = nextStarted()?.let {
        assertEquals(MoreGameActivity::class.java.name, it.component!!.className)
        assertEquals(CategoryGamesFragment.SEARCH_GAME, it.getIntExtra("optType", 0))
        it.getStringExtra("mSearchGameName")
    }

    @Test
    fun searchesByButtonTopSearchAndHistory() {
        val list = view<RecyclerView>(R.id.recyclerview)
        // Eleven items are expected for the top searches. The wait also asks that row 1 is bound,
        // since the test clicks that row.
        waitUntil("top searches") { list.adapter!!.itemCount == 11 && list.findViewHolderForAdapterPosition(1) != null }
        // The spaces around the text must be trimmed, so both the search that opens and the stored
        // history hold just 霸.
        view<android.widget.EditText>(R.id.game_search_edit).setText(" 霸 ")
        view<View>(R.id.btn_search).performClick()
        assertEquals("霸", openedSearch())

        val top = list.findViewHolderForAdapterPosition(1)!!.itemView as android.widget.TextView
        top.performClick()
        assertEquals(top.text.toString(), openedSearch())
        // The button search is stored first and the top search second, so new entries go at the
        // end.
        assertEquals(listOf("霸", top.text.toString()), SpSettings.gameSearchHistory)

        // The chips are rebuilt from the stored history only when refreshSearchHistory runs, so it
        // must run before chip 0 is clicked.
        page.refreshSearchHistory()
        (view<ViewGroup>(R.id.search_history).getChildAt(0)).performClick()
        assertEquals("霸", openedSearch())

        view<View>(R.id.delete_history).performClick()
        assertEquals(emptyList<String>(), SpSettings.gameSearchHistory)
        // An empty history shows the no_search_history view.
        assertEquals(View.VISIBLE, view<View>(R.id.no_search_history).visibility)
    }

    @Test
    fun historyKeepsTheLast20WithoutRepeats() {
        (0 until 25).forEach { page.saveSearchHistory("g$it") }
        assertEquals((5 until 25).map { "g$it" }, SpSettings.gameSearchHistory)
        // g10 is already there, and afterwards the list must be g6 through g24, so no second g10
        // is added.
        page.saveSearchHistory("g10")
        assertEquals((6 until 25).map { "g$it" }, SpSettings.gameSearchHistory)
    }

    @Test
    fun emptyTextOnlyToasts() {
        val edit = view<android.widget.EditText>(R.id.game_search_edit)
        edit.setText("  ")
        view<View>(R.id.btn_search).performClick()
        // Enter on the edit box must act like the search button and also find the text empty.
        edit.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        // The looper runs so that the toast posted by the two blank attempts is shown before
        // lastToast reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("请输入搜索内容", lastToast())
        assertNull(openedSearch())
        assertEquals(emptyList<String>(), SpSettings.gameSearchHistory)
    }
}
