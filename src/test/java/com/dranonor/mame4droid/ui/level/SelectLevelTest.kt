/*
 * Tests of SelectLevelActivity, opened from the game screen's select-level button, which lists the
 * game's levels. A member's pick finishes the screen, sets MAME4droid.press and key, and switches
 * on a stage cheat in Emulator.getValueStr(10). A non-member's pick leaves the screen open behind
 * a VIP dialog. Level names come from the game as the server's detail API gives it, and the cheat
 * record comes from the cheat XML installed for the ROM.
 */
package com.dranonor.mame4droid.ui.level

import android.view.View
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.PathUtils
import com.dranonor.mame4droid.Emulator
import com.dranonor.mame4droid.GameTestSupport
import com.dranonor.mame4droid.GameTestSupport.itemAt
import com.dranonor.mame4droid.MAME4droid
import com.dranonor.mame4droid.R
import com.dranonor.mame4droid.game
import com.dranonor.mame4droid.server
import com.dranonor.mame4droid.started
import com.dranonor.mame4droid.views.IsVipDialogView
import java.io.File
import java.net.URL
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
class SelectLevelTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun useServer() { server }
    }

    @Before
    fun reset() = GameTestSupport.reset()

    /**
     * By default a new game screen is started. started() asserts that the intent that screen
     * launched targets SelectLevelActivity.
     */
    private fun openFromGame(game: MAME4droid = GameTestSupport.startGame()): SelectLevelActivity {
        game.findViewById<View>(R.id.bt_game_select_level).performClick()
        return started(SelectLevelActivity::class.java, game)
    }

    @Test
    fun memberLoadsTheLevelStateAndCloses() {
        GameTestSupport.signInVip()
        val rom = GameTestSupport.romName(game())
        GameTestSupport.installCheats(rom, """<mamecheat><cheat key="8" desc="Stage" name="关卡"/></mamecheat>""")
        File(PathUtils.getExternalAppDocumentsPath() + "/dranonor/sta/$rom/${rom}_xg/stage.sta")
            .apply { parentFile!!.mkdirs() }.writeText("rom=$rom\ncheats=8\n")
        // Before opening, the test writes a stage.sta under sta/<rom>/<rom>_xg naming the ROM and
        // cheat 8, beside the installed cheat XML.
        val screen = openFromGame()
        val levels = screen.findViewById<RecyclerView>(R.id.level_list)
        assertEquals(3, levels.adapter!!.itemCount)
        val second = levels.itemAt(1)
        assertEquals("港口仓库", second.findViewById<TextView>(R.id.tv_level_num).text.toString())
        second.performClick()
        assertTrue(screen.isFinishing)
        // The pick is left in the statics MAME4droid.press and key, and the stage cheat record now
        // ends in 1.
        assertEquals(2, MAME4droid.press)
        assertEquals(100, MAME4droid.key)
        assertTrue(Emulator.getValueStr(10).startsWith("8=Stage=关卡=0=1"))
    }

    @Test
    fun theLevelPickedReachesTheGameBackInFront() {
        GameTestSupport.signInVip()
        val info = game()
        // The cheat XML is the one the server serves at the game's gameXml URL.
        GameTestSupport.installCheats(GameTestSupport.romName(info), URL(info.gameXml).readText())
        val game = GameTestSupport.startGame(info)
        openFromGame(game).findViewById<RecyclerView>(R.id.level_list).itemAt(2).performClick()
        // Pausing and resuming the game screen stands for it coming back to the front. After that
        // the select-stage record ends the emulator value and key is back to 0.
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(game); callActivityOnResume(game) }
        assertTrue(Emulator.getValueStr(10).endsWith("|4=Select Stage=选关=1=1=3"))
        assertEquals(0, MAME4droid.key)
    }

    @Test
    fun nonMemberMeetsTheVipDialog() {
        val screen = openFromGame()
        // Without a sign-in, picking the first level keeps the screen open and shows
        // IsVipDialogView.
        screen.findViewById<RecyclerView>(R.id.level_list).itemAt(0).performClick()
        assertFalse(screen.isFinishing)
        assertTrue(ShadowDialog.getLatestDialog() is IsVipDialogView)
    }
}
