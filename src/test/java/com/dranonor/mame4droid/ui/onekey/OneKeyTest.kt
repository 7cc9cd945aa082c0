/*
 * Robolectric tests of the one-key screen that the game's one-click button opens. A VIP member
 * picks among roles and toggles skills. A switched-on skill reaches the game's input handler after
 * a pause and resume. A non-member's tap only raises the VIP dialog. Skill on/off state is read
 * from the shared static MAME4droid.isClisklist, and each test begins with
 * GameTestSupport.reset().
 */
package com.dranonor.mame4droid.ui.onekey

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.dranonor.mame4droid.GameTestSupport
import com.dranonor.mame4droid.GameTestSupport.itemAt
import com.dranonor.mame4droid.MAME4droid
import com.dranonor.mame4droid.R
import com.dranonor.mame4droid.server
import com.dranonor.mame4droid.started
import com.dranonor.mame4droid.views.IsVipDialogView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OneKeyTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun useServer() { server }
    }

    @Before
    fun reset() = GameTestSupport.reset()

    /**
     * Clicks the game's one-click button and returns the OneKeyActivity that click started. The
     * default argument starts a fresh game, while skillsSwitchedOnReachTheGameBackInFront passes
     * its own game so it can pause and resume that same one.
     */
    private fun openFromGame(game: MAME4droid = GameTestSupport.startGame()): OneKeyActivity {
        game.findViewById<View>(R.id.bt_game_one_click).performClick()
        return started(OneKeyActivity::class.java, game)
    }

    @Test
    fun memberPicksARoleAndTogglesItsSkill() {
        GameTestSupport.signInVip()
        val screen = openFromGame()
        val roles = screen.findViewById<RecyclerView>(R.id.game_list)
        val skills = screen.findViewById<RecyclerView>(R.id.skill_list)
        // The first role starts selected and shows three skills; selecting the second role swaps
        // the skill list to that role's two.
        assertEquals(2, roles.adapter!!.itemCount)
        assertEquals(3, skills.adapter!!.itemCount)
        assertTrue(roles.itemAt(0).isSelected)
        roles.itemAt(1).performClick()
        assertEquals(2, skills.adapter!!.itemCount)
        assertTrue(roles.itemAt(1).isSelected)
        assertFalse(roles.itemAt(0).isSelected)
        val skill = skills.itemAt(1)
        assertEquals("霜旋风", skill.findViewById<TextView>(R.id.tv_skill_name).text.toString())
        skill.findViewById<View>(R.id.ll_layout).performClick()
        // The flag list keeps three entries although the selected role lists two skills. Tapping
        // item 1 sets only index 1, and tapping it again clears it, so each tap toggles.
        assertEquals(listOf(false, true, false), MAME4droid.isClisklist)
        skills.itemAt(1).findViewById<View>(R.id.ll_layout).performClick()
        assertEquals(listOf(false, false, false), MAME4droid.isClisklist)
    }

    @Test
    fun skillsSwitchedOnReachTheGameBackInFront() {
        GameTestSupport.signInVip()
        val game = GameTestSupport.startGame()
        openFromGame(game).findViewById<RecyclerView>(R.id.skill_list).itemAt(1).findViewById<View>(R.id.ll_layout).performClick()
        // The assertion runs only after the same game is paused and resumed. Two command strings
        // are expected although only item 1 was tapped here.
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(game); callActivityOnResume(game) }
        assertEquals(listOf("→↓↘+B", "↓↙←+D"), game.getInputHandler().skills)
    }

    @Test
    fun nonMemberMeetsTheVipDialog() {
        val screen = openFromGame()
        screen.findViewById<RecyclerView>(R.id.skill_list).itemAt(0).findViewById<View>(R.id.ll_layout).performClick()
        // Without signInVip the tap is refused: no flag changes and the VIP dialog appears
        // instead.
        assertEquals(listOf(false, false, false), MAME4droid.isClisklist)
        assertTrue(ShadowDialog.getLatestDialog() is IsVipDialogView)
    }
}
