/*
 * Drives the game detail screen as a user would, against the shared test server. It checks the
 * texts shown for a game, the screenshot viewer, and the back button. It then steps the download
 * button through forced states and checks what each click does to the page's downloadTask. The
 * protocol dialog is covered too: it gates the first download while the reminder setting is on,
 * and it must come back after the activity is recreated. SpSettings values are set inside each
 * test because later steps depend on them.
 */
package com.dranonor.main_module.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.dranonor.main_module.GameTestSupport
import com.dranonor.main_module.GameTestSupport.openDetail
import com.dranonor.main_module.R
import com.dranonor.main_module.pictureview.PictureViewActivity
import com.dranonor.main_module.ui.dialog.DownloadProtocolDialog
import com.dranonor.main_module.ui.widget.DownloadProgressButton
import com.dranonor.main_module.utill.SpSettings
import com.dranonor.mame4droid.game
import com.dranonor.mame4droid.lastToast
import com.dranonor.mame4droid.nextStarted
import com.dranonor.mame4droid.server
import com.dranonor.mame4droid.started
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import zlc.season.downloadx.State

@RunWith(RobolectricTestRunner::class)
class GameDetailActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun useServer() { server }
    }

    @Before
    fun setUp() = GameTestSupport.setUp()

    @Test
    fun detailPageShowsTheGameAndOpensItsScreenshots() {
        val game = game(5)
        val page = openDetail(game, 1)
        assertEquals(1, page.sourceType)
        assertEquals(game.gameName, page.findViewById<TextView>(R.id.game_name).text.toString())
        // The third label is the third comma-separated part of gameLabel, so the game fixture must
        // carry at least three labels.
        assertEquals(game.gameLabel.split(",")[2], page.findViewById<TextView>(R.id.game_label3).text.toString())
        assertEquals(game.gameOperation, page.findViewById<TextView>(R.id.game_operations_content).text.toString())

        val shots = page.findViewById<RecyclerView>(R.id.game_screenshot_recyclerview)
        // Measuring and laying out by hand makes the RecyclerView bind its rows, so position 0 has
        // a view holder to click.
        shots.measure(0, 0)
        shots.layout(0, 0, 1000, 300)
        shots.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val viewer = started(PictureViewActivity::class.java)
        // The viewer gets the screenshot string split on commas, in order, and its pager has one
        // page for each of the three screenshots.
        assertEquals(game.gameScreenshot.split(","), viewer.mPictures)
        val pager = viewer.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewPager2
        assertEquals(3, pager.adapter!!.itemCount)

        page.findViewById<View>(com.dranonor.baselibrary.R.id.title_bar_back).performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun downloadButtonActsByItsState() {
        // A stalled game gives a download task that has not started, so its state begins as
        // State.None and the button reads 0.
        val game = GameTestSupport.stalledGame(6)
        SpSettings.setRemindGameDownloadProtocolDialog(true)
        val page = openDetail(game, 1)
        val button = page.findViewById<DownloadProgressButton>(R.id.btn_download)
        assertEquals(0, button.getState())
        // 0 while the reminder is on: only the protocol dialog
        button.performClick()
        // The dialog is added through a fragment transaction, so the looper must run before the
        // fragment list holds it.
        ShadowLooper.idleMainLooper()
        assertTrue(page.supportFragmentManager.fragments.any { it is DownloadProtocolDialog })
        assertTrue(page.downloadTask.state is State.None)
        // 0 with the reminder off: the download starts
        SpSettings.setRemindGameDownloadProtocolDialog(false)
        button.performClick()
        assertTrue(page.downloadTask.state is State.Waiting)
        // setState forces the button's state without any download, so each click below runs the
        // branch for that number: with 3 the task must stop, and with 4 it must wait again.
        button.setState(3)
        button.performClick()
        assertTrue(page.downloadTask.state is State.Stopped)
        button.setState(4)
        button.performClick()
        assertTrue(page.downloadTask.state is State.Waiting)
        // Removing the task here keeps a running download from going on into the state-6 check and
        // later tests.
        page.downloadTask.remove()
        // 6 from sourceType 1: the page closes and the game starts
        button.setState(6)
        button.performClick()
        assertTrue(page.isFinishing)
        // The launch intent carries the game id as a string extra, for example "6".
        assertEquals("${game.gameId}", nextStarted()!!.getStringExtra("gameid"))
    }

    @Test
    fun protocolDialogWantsTheAgreementAndCanStopReminding() {
        SpSettings.setRemindGameDownloadProtocolDialog(true)
        // Clearing the stored agreement flag makes the dialog start with the agreement unchecked,
        // so a click on download must only toast.
        SpSettings.isReminDialogCheckBoxHasReadProtocol = false
        val page = openDetail(GameTestSupport.stalledGame(7))
        page.findViewById<View>(R.id.btn_download).performClick()
        ShadowLooper.idleMainLooper()
        val dialog = page.supportFragmentManager.fragments.first { it is DownloadProtocolDialog } as DownloadProtocolDialog
        val b = dialog.binding
        assertEquals(page.mGameInfos!!.gameName, b.gameName.text.toString())
        b.btnDownloadProtocol.performClick()
        assertEquals("请先勾选同意用户下载协议", lastToast())
        assertTrue(page.downloadTask.state is State.None)

        // Checking the no-reminding box turns the reminder setting off once the download is
        // confirmed. Checking the agreement box stores the read flag at once, before any button is
        // pressed.
        b.checkAgreed.isChecked = true
        b.checkNoReminding.isChecked = true
        assertTrue(SpSettings.isReminDialogCheckBoxHasReadProtocol)
        b.btnDownloadProtocol.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isAdded)
        assertFalse(SpSettings.isRemindGameDownloadProtocolDialog())
        assertFalse(page.downloadTask.state is State.None)
        page.downloadTask.remove()
    }

    @Test
    fun protocolDialogComesBackWhenTheScreenIsRecreated() {
        SpSettings.setRemindGameDownloadProtocolDialog(true)
        val game = GameTestSupport.stalledGame(8)
        // Building the activity from the intent that ARouter started lets the ActivityController
        // recreate it later.
        ARouter.getInstance().build("/main/GameDetailPage").withSerializable("mGameInfos", game).navigation()
        val screen = Robolectric.buildActivity(GameDetailActivity::class.java, nextStarted()).setup()
        screen.get().findViewById<View>(R.id.btn_download).performClick()
        ShadowLooper.idleMainLooper()
        // After recreate the dialog must be restored by the fragment manager with its game name,
        // not shown again from nothing.
        screen.recreate()
        val dialog = screen.get().supportFragmentManager.fragments.first { it is DownloadProtocolDialog } as DownloadProtocolDialog
        assertEquals(game.gameName, dialog.binding.gameName.text.toString())
    }
}
