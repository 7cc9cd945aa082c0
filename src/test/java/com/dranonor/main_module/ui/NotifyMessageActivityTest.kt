/*
 * Tests the notification message list against the test server. A first page of five messages loads
 * when the page opens. Tapping a message opens a game's detail page, and calls on the view model
 * refresh or append pages of a given size. A refresh answered while the screen is stopped must
 * replace the list on resume. The activity's NotifyMessageAdapter shows whatever the view model's
 * mNotifyMessageLiveData posts, so the tests post to it or push values into it and then read the
 * adapter.
 */
package com.dranonor.main_module.ui

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.dranonor.common.model.GameInfos
import com.dranonor.common.model.bean.NotifyMessage
import com.dranonor.main_module.GameTestSupport
import com.dranonor.main_module.R
import com.dranonor.main_module.adapter.NotifyMessageAdapter
import com.dranonor.main_module.data.PageInfo
import com.dranonor.main_module.viewmodel.NotifyMessageViewModel.NotifyMessageResponse
import com.dranonor.mame4droid.nextStarted
import com.dranonor.mame4droid.server
import com.dranonor.mame4droid.started
import com.dranonor.mame4droid.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotifyMessageActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun useServer() { server }
    }

    @Before
    fun setUp() = GameTestSupport.setUp()

    @Test
    fun messagesLoadAndLaterPagesAreAppended() {
        ARouter.getInstance().build("/main/NotifyMessagePage").navigation()
        val page = started(NotifyMessageActivity::class.java)
        val adapter = page.findViewById<RecyclerView>(R.id.recycler_view).adapter as NotifyMessageAdapter
        waitUntil("first page") { adapter.data.size == 5 }
        // the newest message leads to a game's detail page
        val list = page.findViewById<RecyclerView>(R.id.recycler_view).apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        var detail: Intent? = null
        // The first non-null intent is kept, so later polls cannot replace it with null before the
        // loop ends.
        waitUntil("detail page") { detail = detail ?: nextStarted(); detail != null }
        // The message's parameter must equal the game id of the GameInfos sent to the detail page.
        assertEquals(adapter.data[0].getParam(), "${(detail!!.getSerializableExtra("mGameInfos") as GameInfos).gameId}")

        // A refresh asking for 3 gives the first 3 of the five messages. The append that follows
        // adds the remaining 2, so the list ends at 5 with the first three in place and no
        // duplicates.
        page.viewModel.getNotifyMessageList(true, 3)
        waitUntil("first page of 3") { adapter.data.size == 3 }
        val first = adapter.data.map { it.id }
        page.viewModel.getNotifyMessageList(false, 3)
        waitUntil("second page appended") { adapter.data.size == 5 }
        assertEquals(first, adapter.data.take(3).map { it.id })
        assertEquals(5, adapter.data.map { it.id }.distinct().size)

        // a full later page leaves load-more ready for the next one
        page.viewModel.mNotifyMessageLiveData.value =
            NotifyMessageResponse(true, List(10) { NotifyMessage() }, PageInfo().apply { nextPage() })
        assertEquals(15, adapter.data.size)
        assertEquals(LoadMoreStatus.Complete, adapter.loadMoreModule.loadMoreStatus)
    }

    @Test
    fun aRefreshAnsweredInTheBackgroundReplacesTheList() {
        ARouter.getInstance().build("/main/NotifyMessagePage").navigation()
        // The controller is kept so that the screen can be stopped while the refresh is still
        // open.
        val screen = Robolectric.buildActivity(NotifyMessageActivity::class.java, nextStarted()).setup()
        val adapter = screen.get().findViewById<RecyclerView>(R.id.recycler_view).adapter as NotifyMessageAdapter
        waitUntil("first page") { adapter.data.size == 5 }
        val before = screen.get().viewModel.mNotifyMessageLiveData.value
        screen.get().refresh()
        screen.pause().stop()
        waitUntil("the answer") { screen.get().viewModel.mNotifyMessageLiveData.value !== before }
        screen.start().resume()
        // Five messages after resume means the refreshed page replaced the list and was not added
        // to it.
        assertEquals(5, adapter.data.size)
    }
}
