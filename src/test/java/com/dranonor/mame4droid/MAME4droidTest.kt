/*
 * Robolectric tests that drive the emulator game screen (MAME4droid) against the shared API
 * server. Each test resets global state, may sign in a VIP member, and opens the screen by its
 * ARouter route with startGame. It then clicks views or menu items and checks the static Emulator
 * flags and which dialogs or activities followed. Dialog fragments are looked up by tag only after
 * idling the main looper, because a fragment transaction runs later on that looper. Emulator and
 * MAME4droid keep their state in statics shared by every test in the JVM, so the @Before reset is
 * what keeps the tests apart.
 */
package com.dranonor.mame4droid

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.dranonor.common.model.routeservice.IAppRouterService
import com.dranonor.mame4droid.Dialog.DialogGameExitRecommend
import com.dranonor.mame4droid.Dialog.DialogVipRecommend
import com.dranonor.mame4droid.GameTestSupport.itemAt
import com.dranonor.mame4droid.GameTestSupport.startGame
import com.dranonor.mame4droid.adapter.RecommendGameAdapter
import com.dranonor.mame4droid.ui.golden.GoldenFingerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MAME4droidTest {
    companion object {
        /**
         * Touching the lazy server starts it once per JVM and sets "app.baseUrl" before this
         * class's Application is built; later test classes reuse the same instance.
         */
        @BeforeClass
        @JvmStatic
        fun useServer() { server }
    }

    @Before
    fun reset() = GameTestSupport.reset()

    /**
     * The cast is nullable, so this returns null when the offer was never added or is already
     * gone, which lets tests assert its absence.
     */
    private fun vipDialog(game: MAME4droid) =
        game.supportFragmentManager.findFragmentByTag("DialogVipRecommend") as DialogVipRecommend?

    @Test
    fun nonMemberMeetsTheVipOfferAndStartsFromIt() {
        // Nobody is signed in after reset, so the screen first shows the VIP offer and the
        // emulator is not yet in MAME.
        val game = startGame()
        ShadowLooper.idleMainLooper()
        val offer = vipDialog(game)!!
        assertFalse(Emulator.isInMAME())
        // Starting from the offer enters MAME and removes the dialog, yet MAME4droid.isruning is
        // still expected to be false.
        offer.binding.startGame.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(Emulator.isInMAME())
        assertNull(vipDialog(game))
        assertFalse(MAME4droid.isruning)
        // The golden-finger button starts GoldenFingerActivity with an empty goldvalue extra and
        // the name of game 1 as the server's detail API gives it.
        game.findViewById<View>(R.id.bt_game_golden_finger).performClick()
        val intent = shadowOf(game).nextStartedActivity
        assertEquals(GoldenFingerActivity::class.java.name, intent.component!!.className)
        assertEquals("", intent.getStringExtra("goldvalue"))
        assertEquals("烈焰拳王", intent.getStringExtra("gamename"))
    }

    @Test
    fun optionsSwitchSoundKeysAndFullScreenAtOnce() {
        GameTestSupport.signInVip()
        val game = startGame()
        // The options dialog is shown by a menu item. Its first three items are clicked in turn
        // and are expected to turn sound off, hide the input handler, and go full screen. In full
        // screen the top button group leaves the hierarchy, so findViewById returns null rather
        // than a hidden view. The game stays in MAME throughout.
        shadowOf(game).clickMenuItem(R.id.menu_options_option)
        ShadowLooper.idleMainLooper()
        val options = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        (0..2).forEach { options.clickOnItem(it) }
        assertFalse(Emulator.isSoundOn)
        assertEquals(View.GONE, game.getInputHandler().visibility)
        assertNull(game.findViewById(R.id.ll_top_btn_group))
        assertTrue(Emulator.isInMAME())
    }

    @Test
    fun toolbarButtonsActOnTheGame() {
        GameTestSupport.signInVip()
        val game = startGame()
        fun click(id: Int) = game.findViewById<View>(id).performClick()
        // The clicks run in this order. Afterwards the game is still in MAME and the key button
        // has left the input handler hidden.
        listOf(R.id.bt_game_stop, R.id.bt_game_start, R.id.bt_game_reload, R.id.bt_game_coin_operated, R.id.bt_game_key, R.id.bt_sound).forEach { click(it) }
        assertTrue(Emulator.isInMAME())
        assertEquals(View.GONE, game.getInputHandler().visibility)
        // The settings button opens the options list, whose first item is expected to be unchecked
        // after the clicks above.
        click(R.id.bt_game_set)
        ShadowLooper.idleMainLooper()
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().listView.isItemChecked(0))
        click(R.id.bt_game_hide)
        assertEquals(View.GONE, game.findViewById<View>(R.id.ll_bottom_btn_group).visibility)
        // The show button brings back the bottom group that the hide button removed from view.
        click(R.id.btn_show)
        assertEquals(View.VISIBLE, game.findViewById<View>(R.id.ll_bottom_btn_group).visibility)
        click(R.id.bt_game_full_screen)
        assertNull(game.findViewById(R.id.ll_top_btn_group))
        // Back in full screen is expected to restore the top group instead of leaving the game.
        game.onBackPressed()
        assertEquals(View.VISIBLE, game.findViewById<View>(R.id.ll_top_btn_group).visibility)
    }

    @Test
    fun memberPlaysAtOnce() {
        // A signed-in VIP gets no offer, and the emulator is in MAME right after start.
        GameTestSupport.signInVip()
        val game = startGame()
        ShadowLooper.idleMainLooper()
        assertNull(vipDialog(game))
        assertTrue(Emulator.isInMAME())
    }

    @Test
    fun quitOffersGamesPausesAndResumesOrExits() {
        GameTestSupport.signInVip()
        val game = startGame()
        game.findViewById<View>(R.id.bt_game_out).performClick()
        ShadowLooper.idleMainLooper()
        val offer = game.supportFragmentManager.findFragmentByTag("DialogGameExitRecommend") as DialogGameExitRecommend
        // The recommended games arrive over HTTP, so waitUntil pumps the looper until the adapter
        // holds them.
        waitUntil { (offer.binding.recyclerView.adapter as RecommendGameAdapter).data.isNotEmpty() }
        offer.binding.resumeGame.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(Emulator.isInMAME())
        // Quitting a second time shows a new dialog, which is looked up again by tag rather than
        // reusing the first instance. Its exit button must finish the activity and leave MAME.
        game.findViewById<View>(R.id.bt_game_out).performClick()
        ShadowLooper.idleMainLooper()
        (game.supportFragmentManager.findFragmentByTag("DialogGameExitRecommend") as DialogGameExitRecommend).binding.exitGame.performClick()
        assertTrue(game.isFinishing)
        assertFalse(Emulator.isInMAME())
    }

    /** Passes once issue 6's game detail page is merged. */
    @Test
    fun aRecommendedGameOpensItsDetailPage() {
        GameTestSupport.signInVip()
        val game = startGame()
        game.findViewById<View>(R.id.bt_game_out).performClick()
        ShadowLooper.idleMainLooper()
        val offer = game.supportFragmentManager.findFragmentByTag("DialogGameExitRecommend") as DialogGameExitRecommend
        val adapter = offer.binding.recyclerView.adapter as RecommendGameAdapter
        waitUntil { adapter.data.isNotEmpty() }
        // indexOfFirst gives -1 when no row has jump type 2, and itemAt(-1) then fails on the null
        // view holder.
        val position = adapter.data.indexOfFirst { it.getJumpType() == 2 }
        offer.binding.recyclerView.itemAt(position).performClick()
        val app = shadowOf(game.application)
        // The detail page lives in another module, so it is matched by its class-name string. Its
        // start is awaited with waitUntil because it can come only after more looper work.
        waitUntil { app.peekNextStartedActivity()?.component?.className == "com.dranonor.main_module.ui.GameDetailActivity" }
        val detail = app.nextStartedActivity.getSerializableExtra("mGameInfos") as com.dranonor.common.model.GameInfos
        // The row's param must equal the game id carried by the detail page's GameInfos extra.
        assertEquals(adapter.data[position].getParam(), detail.gameId.toString())
    }

    @Test
    fun appServiceStopsTheEmulatorThread() {
        GameTestSupport.signInVip()
        startGame()
        // The service found at "/app/AppService" is expected to stop the emulator thread, clearing
        // both isEmulating and isInMAME.
        assertTrue(Emulator.isInMAME())
        (ARouter.getInstance().build("/app/AppService").navigation() as IAppRouterService).stopThread()
        assertFalse(Emulator.isEmulating)
        assertFalse(Emulator.isInMAME())
        assertTrue(ARouter.getInstance().build("/mame4droid/ISkillImpl").navigation() is ISkillImpl)
    }

    @Test
    fun menuQuitAsksFirstThenLeaves() {
        GameTestSupport.signInVip()
        val game = startGame()
        // The quit menu item shows an alert first; only its positive button finishes the activity
        // and leaves MAME.
        shadowOf(game).clickMenuItem(R.id.menu_quit_game_option)
        val ask = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(game.isFinishing)
        assertFalse(Emulator.isInMAME())
    }
}
