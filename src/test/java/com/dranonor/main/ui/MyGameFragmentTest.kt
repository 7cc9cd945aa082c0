/*
 * Robolectric tests of the games tab, MyGameFragment, which MainActivity shows after the
 * "/main/MainPage" route. GameTestSupport.setUp clears the event bus, the game registry and
 * downloads before each test. row() lays out the list so that its rows exist as views. The tests
 * cover listing saved games as they are added, opening a row, manage mode with select-all delete
 * through a confirm dialog, a row picking up an update made on the detail page, and a row button
 * that downloads without the protocol dialog.
 */
package com.dranonor.main.ui

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.dranonor.baselibrary.widget.dialog.ConfirmDialogFragment
import com.dranonor.common.model.GameInfos
import com.dranonor.main_module.GameTestSupport
import com.dranonor.main_module.R
import com.dranonor.main_module.adapter.MyGameAdapter
import com.dranonor.main_module.game.GameManager
import com.dranonor.main_module.ui.MainActivity
import com.dranonor.main_module.ui.widget.DownloadProgressButton
import com.dranonor.main_module.utill.SpSettings
import com.dranonor.mame4droid.game
import com.dranonor.mame4droid.lastToast
import com.dranonor.mame4droid.nextStarted
import com.dranonor.mame4droid.server
import com.dranonor.mame4droid.started
import com.dranonor.mame4droid.waitUntil
import java.io.File
import kotlinx.coroutines.GlobalScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import zlc.season.downloadx.State
import zlc.season.downloadx.download

@RunWith(RobolectricTestRunner::class)
class MyGameFragmentTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun useServer() { server }
    }

    @Before
    fun setUp() = GameTestSupport.setUp()

    /** The main screen's games tab. */
    private fun show(): MyGameFragment {
        ARouter.getInstance().build("/main/MainPage").navigation()
        val main = started(MainActivity::class.java)
        // The tab is added asynchronously after the activity starts, so the test polls for it.
        waitUntil("games tab") { main.supportFragmentManager.fragments.any { it is MyGameFragment } }
        // single() also fails the test if more than one games tab was added.
        return main.supportFragmentManager.fragments.filterIsInstance<MyGameFragment>().single()
    }

    private fun row(fragment: MyGameFragment, position: Int): View {
        // Without a measure and layout pass, the RecyclerView has no bound view holders, and
        // findViewHolderForAdapterPosition would return null.
        fragment.binding.recyclerview.apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        return fragment.binding.recyclerview.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun myGamesListsTheInstalledGamesAndDeletesTheSelected() {
        val first = game(8)
        GameManager.saveLmGameData(first)
        // The ROM file is written where GameManager looks for it, so the test can later check that
        // the delete removed it from disk.
        val rom = File(GameManager.GetGameRomSavePath(GameManager.GetGameZipName(first.gameRoom)))
        rom.parentFile!!.mkdirs()
        rom.writeText("rom")
        val fragment = show()
        val b = fragment.binding
        val adapter = b.recyclerview.adapter as MyGameAdapter
        assertEquals(1, adapter.data.size)
        // A game saved while the tab is showing is appended to the adapter's data, so the ids read
        // 8 then 9 without a reload.
        GameManager.saveLmGameData(game(9))
        assertEquals(listOf(8, 9), adapter.data.map { it.gameId })

        row(fragment, 0).performClick()
        assertEquals(8, (nextStarted()!!.getSerializableExtra("mGameInfos") as GameInfos).gameId)

        // Manage mode shows the delete controls and a checkbox on each row, and switches the
        // button's label.
        b.btnManage.performClick()
        assertEquals(View.VISIBLE, b.deleteGamesControl.visibility)
        assertEquals("取消", b.btnManage.text.toString())
        assertEquals(View.VISIBLE, row(fragment, 0).findViewById<View>(R.id.delete_game_checkbox).visibility)
        // With nothing selected, delete only shows a toast and opens no dialog.
        b.deleteLayout.performClick()
        assertEquals("一个游戏都没有选择", lastToast())

        b.allSelectCheckbox.performClick()
        b.deleteLayout.performClick()
        ShadowLooper.idleMainLooper()
        // The confirm dialog is a child fragment tagged confirm_dialog, present only after the
        // looper has run.
        val confirm = fragment.childFragmentManager.findFragmentByTag("confirm_dialog") as ConfirmDialogFragment
        confirm.requireView().findViewById<View>(com.dranonor.baselibrary.R.id.confirm_right_btn).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(GameManager.getLocalGames().isEmpty())
        // Files are removed in the background, so the test polls, while the registry is already
        // empty.
        waitUntil("files deleted") { !rom.exists() }
        assertTrue(adapter.data.isEmpty())
        assertEquals(View.GONE, b.deleteGamesControl.visibility)
        assertEquals("管理", b.btnManage.text.toString())
        // With no games left, manage mode ends, the label reverts and the manage button is hidden.
        assertEquals(View.GONE, b.btnManage.visibility)
    }

    @Test
    fun aGameUpdatedOnItsDetailPageShowsLaunchOnTheGamesTab() {
        // The download-protocol reminder is off, so a click downloads at once.
        SpSettings.setRemindGameDownloadProtocolDialog(false)
        // The saved config version 1.0 differs from the server's, so the detail button offers an
        // update.
        GameManager.saveLmGameData(game(1).apply { configVersion = "1.0" })
        val fragment = show()
        val button = GameTestSupport.openDetail(game(1)).findViewById<DownloadProgressButton>(R.id.btn_download)
        assertEquals(DownloadProgressButton.STATE_UPDATE, button.getState())
        button.performClick()
        waitUntil("updated") { button.getState() == DownloadProgressButton.STATE_FINISH }
        // The row only shows the new state after it is rebound.
        fragment.binding.recyclerview.adapter!!.notifyDataSetChanged()
        val row = row(fragment, 0).findViewById<DownloadProgressButton>(R.id.btnOptGame)
        assertEquals(DownloadProgressButton.STATE_FINISH, row.getState())
    }

    @Test
    fun cancelLeavesManageModeAndTheRowButtonDownloadsWithoutTheDialog() {
        // The reminder is on here, yet the test expects the row button to start a download with no
        // dialog.
        SpSettings.setRemindGameDownloadProtocolDialog(true)
        val game = GameTestSupport.stalledGame(10)
        GameManager.saveLmGameData(game)
        val fragment = show()
        val b = fragment.binding
        // Two taps enter and leave manage mode, which must hide the delete controls and keep the
        // row's button visible.
        b.btnManage.performClick()
        b.btnManage.performClick()
        assertEquals(View.GONE, b.deleteGamesControl.visibility)
        val button = row(fragment, 0).findViewById<DownloadProgressButton>(R.id.btnOptGame)
        assertEquals(View.VISIBLE, button.visibility)

        button.setState(0)
        button.performClick()
        // The game's URL points at a port that never answers, so the download for the same URL,
        // file name and folder is expected to stay Waiting.
        val task = GlobalScope.download(game.gameRoom, GameManager.GetGameZipName(game.gameRoom), GameManager.GetTemporaryPath())
        assertTrue(task.state is State.Waiting)
        assertTrue(fragment.childFragmentManager.fragments.isEmpty())
        // Removing the task keeps the stalled download from carrying over into later tests.
        task.remove()
    }
}
