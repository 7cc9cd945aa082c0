/*
 * Tests the dialogs of the MAME4droid game screen. These are the VIP offer shown to a non-member
 * and the watch-video confirm, at most one of which shows per host. The exit recommendation must
 * come back after recreation. Each test starts from GameTestSupport.reset. Dialogs are looked up
 * in the fragment manager by tag or by type, and the main looper is idled after each show or
 * sign-in because the fragment transactions and member updates run on it. signInVip is the event
 * that must close the offer and the confirm and let the emulator run.
 */
package com.dranonor.mame4droid.Dialog

import android.content.Intent
import android.view.KeyEvent
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.dranonor.common.model.GameInfos
import com.dranonor.mame4droid.Emulator
import com.dranonor.mame4droid.GameTestSupport
import com.dranonor.mame4droid.MAME4droid
import com.dranonor.mame4droid.R
import com.dranonor.mame4droid.game
import com.dranonor.mame4droid.server
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun useServer() { server }
    }

    @Before
    fun reset() = GameTestSupport.reset()

    /**
     * Gives null when no fragment with the tag DialogVipRecommend is attached.
     */
    private fun offer(game: MAME4droid) =
        game.supportFragmentManager.findFragmentByTag("DialogVipRecommend") as DialogVipRecommend?

    private fun nonMemberGame(): MAME4droid =
        GameTestSupport.startGame().also { ShadowLooper.idleMainLooper() }

    /** The game screen of [info] under its controller, so a test can recreate it. */
    private fun gameScreen(info: GameInfos) = Robolectric.buildActivity(MAME4droid::class.java,
        Intent(RuntimeEnvironment.getApplication(), MAME4droid::class.java)
            .putExtra("gameid", info.gameId.toString()).putExtra("romname", GameTestSupport.romName(info))).setup()

    @Test
    fun becomingVipStartsTheGameAndClosesTheOffer() {
        val game = nonMemberGame()
        GameTestSupport.signInVip()
        ShadowLooper.idleMainLooper()
        assertNull(offer(game))
        // Signing in must both remove the offer and start the emulator.
        assertTrue(Emulator.isInMAME())
    }

    /** Passes once issue 7's member (pay) page is merged. */
    @Test
    fun openVipLeadsToThePayPageAndTheOfferStays() {
        val game = nonMemberGame()
        offer(game)!!.binding.openVip.performClick()
        val pay = shadowOf(game.application).nextStartedActivity
        assertEquals("com.dranonor.pay_module.paypage.PayActivity", pay.component!!.className)
        // The pay page is told that it was opened from the ad popup.
        assertEquals("广告弹窗", pay.getStringExtra("mainEnter"))
        assertTrue(offer(game)!!.isAdded)
    }

    @Test
    fun backOnTheOfferLeavesTheGameOnce() {
        val game = GameTestSupport.startGame { withInt("sourceType", 1) }.also { ShadowLooper.idleMainLooper() }
        val dialog = offer(game)!!.dialog!!
        // A full down-and-up press is sent to the dialog itself, so its key handling runs rather
        // than the activity's.
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue(game.isFinishing)
        assertFalse(Emulator.isInMAME())
        // From the promotion page, leaving opens the main page: once for one press.
        assertEquals(1, generateSequence { shadowOf(game).nextStartedActivity }.count())
    }

    @Test
    fun watchVideoConfirmShowsItsTextsAndClosesForVip() {
        val game = nonMemberGame()
        var right = 0
        val confirm = game.showConfirmWatchVideoDialog {
            title = "看视频解锁"
            leftClicks { }
            rightClicks("观看") { right++ }
        }
        ShadowLooper.idleMainLooper()
        val view = confirm.requireView()
        assertEquals("看视频解锁", view.findViewById<TextView>(R.id.dialog_title).text.toString())
        // The left button is given only a callback, so it must show the default text 取消.
        assertEquals("取消", view.findViewById<TextView>(R.id.left_btn).text.toString())
        view.findViewById<TextView>(R.id.right_btn).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, right)
        assertFalse(confirm.isAdded)
        // A second confirm with only a title must also close when the user becomes a VIP.
        val again = game.showConfirmWatchVideoDialog { title = "再看一次" }
        ShadowLooper.idleMainLooper()
        assertTrue(again.isAdded)
        GameTestSupport.signInVip()
        ShadowLooper.idleMainLooper()
        assertFalse(again.isAdded)
    }

    @Test
    fun confirmShownAgainReplacesTheOneShowing() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = Fragment()
        host.supportFragmentManager.beginTransaction().add(page, "page").commitNow()
        // Each host shows the confirm twice. The fragment count of 1 for each host shows that a
        // second show replaces the first in the same fragment manager.
        repeat(2) {
            host.showConfirmWatchVideoDialog { title = "看视频解锁" }
            page.showConfirmWatchVideoDialog { title = "看视频解锁" }
            ShadowLooper.idleMainLooper()
        }
        assertEquals(1, host.supportFragmentManager.fragments.count { it is ConfirmWatchVideoDialogFragment })
        assertEquals(1, page.childFragmentManager.fragments.count { it is ConfirmWatchVideoDialogFragment })
    }

    @Test
    fun confirmClosesForVipAfterItsHostStopped() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val confirm = host.get().showConfirmWatchVideoDialog { title = "看视频解锁" }
        ShadowLooper.idleMainLooper()
        assertTrue(confirm.isAdded)
        // The host is stopped before the sign-in, so the dialog must close even though its host is
        // not started.
        host.pause().stop()
        GameTestSupport.signInVip()
        ShadowLooper.idleMainLooper()
        assertFalse(confirm.isAdded)
    }

    @Test
    fun exitOfferIsRebuiltWhenTheGameScreenIsRecreated() {
        // Signing in first keeps the VIP offer from showing, so the exit offer is the only dialog.
        GameTestSupport.signInVip()
        val info = game()
        val screen = gameScreen(info)
        screen.get().showRecommendDialog()
        ShadowLooper.idleMainLooper()
        screen.recreate()
        val offer = screen.get().supportFragmentManager.findFragmentByTag("DialogGameExitRecommend") as DialogGameExitRecommend
        // The rebuilt offer must keep the game id from the intent, shown here as a string.
        assertEquals(info.gameId.toString(), offer.mGameID)
        offer.binding.exitGame.performClick()
        assertTrue(screen.get().isFinishing)
    }

    @Test
    fun vipOfferComesBackOnceWhenTheGameScreenIsRecreated() {
        val info = game()
        val screen = gameScreen(info)
        ShadowLooper.idleMainLooper()
        screen.recreate()
        ShadowLooper.idleMainLooper()
        // One VipRecommend after recreation means the restored dialog is not joined by a second
        // one shown on the new start.
        assertEquals(1, screen.get().supportFragmentManager.fragments.count { it is DialogVipRecommend })
    }
}
