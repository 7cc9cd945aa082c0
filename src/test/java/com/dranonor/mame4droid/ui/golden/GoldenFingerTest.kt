/*
 * Tests of the cheat screen GoldenFingerActivity, which builds one row with a switch per cheat
 * from a "goldvalue" extra. That extra is made of "|"-separated records with "="-separated fields.
 * The screen is opened from the game screen's golden-finger button, where cheats come from an
 * installed cheat XML, or directly by route with a hand-made goldvalue. Switching a cheat is
 * checked through Emulator.getValueStr(10), and that value is reused to reopen the screen.
 * Non-members get a VIP dialog and the switch stays off.
 */
package com.dranonor.mame4droid.ui.golden

import android.content.Intent
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dranonor.mame4droid.Emulator
import com.dranonor.mame4droid.GameTestSupport
import com.dranonor.mame4droid.GameTestSupport.itemAt
import com.dranonor.mame4droid.R
import com.dranonor.mame4droid.game
import com.dranonor.mame4droid.server
import com.dranonor.mame4droid.started
import com.dranonor.mame4droid.views.IsVipDialogView
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class GoldenFingerTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun useServer() { server }
    }

    @Before
    fun reset() = GameTestSupport.reset()

    private fun list(screen: GoldenFingerActivity) = screen.findViewById<RecyclerView>(R.id.golden_list)

    /**
     * Opens the screen by its ARouter route from the application; started() asserts that the
     * activity launched is GoldenFingerActivity.
     */
    private fun open(gamename: String, goldvalue: String) =
        GameTestSupport.open(null, "/golden/GoldenFingerActivity", GoldenFingerActivity::class.java) {
            withString("gamename", gamename)
            withString("goldvalue", goldvalue)
        }

    @Test
    fun memberSwitchesACheatOnFromTheGameScreen() {
        GameTestSupport.signInVip()
        val game = game()
        val rom = GameTestSupport.romName(game)
        // Two cheats in the XML give two rows, in XML order, so row 1 is the key 8 cheat.
        GameTestSupport.installCheats(rom, """<mamecheat><cheat key="7" desc="Lives" name="无限生命"/><cheat key="8" desc="Time" name="无限时间"/></mamecheat>""")
        val screen = GameTestSupport.startGame(game)
        screen.findViewById<View>(R.id.bt_game_golden_finger).performClick()
        val golden = started(GoldenFingerActivity::class.java, screen)
        assertEquals(2, list(golden).adapter!!.itemCount)
        val row = list(golden).itemAt(1)
        assertEquals("无限时间", row.findViewById<TextView>(R.id.tv_name).text.toString())
        row.findViewById<Switch>(R.id.switch_check).performClick()
        // Switching on puts the record key=desc=name in the emulator value, followed by 0 and then
        // 1.
        assertTrue(Emulator.getValueStr(10).contains("8=Time=无限时间=0=1"))
        // The switch state stays for the game while the process lives.
        val again = open(game.gameName, Emulator.getValueStr(10))
        assertTrue(list(again).itemAt(1).findViewById<Switch>(R.id.switch_check).isChecked)
        assertFalse(list(again).itemAt(0).findViewById<Switch>(R.id.switch_check).isChecked)
    }

    @Test
    fun onlyShownCheatsWithAChineseNameAreListed() {
        // Five records go in and only two rows come out, the first named from record 1 and the
        // second already checked. The records differ in an empty name, a 1 in the fourth field, a
        // missing sixth field and a 1 in the fifth field.
        val screen = open("parse", "1=a=甲=0=0=x|2=b==0=0=x|3=c=丙=1=0=x|4=d=丁=0=0|5=e=戊=0=1=x")
        assertEquals(2, list(screen).adapter!!.itemCount)
        assertEquals("甲", list(screen).itemAt(0).findViewById<TextView>(R.id.tv_name).text.toString())
        assertTrue(list(screen).itemAt(1).findViewById<Switch>(R.id.switch_check).isChecked)
    }

    @Test
    fun closedScreenLeavesTheEventBus() {
        val intent = Intent(RuntimeEnvironment.getApplication(), GoldenFingerActivity::class.java)
            .putExtra("gamename", "closed").putExtra("goldvalue", "3=c=丙=0=0=x")
        val screen = Robolectric.buildActivity(GoldenFingerActivity::class.java, intent).setup()
        // Back is clicked, then the controller runs the lifecycle on to destroy. The destroyed
        // screen must no longer be registered on the default EventBus.
        screen.get().findViewById<View>(R.id.btn_back).performClick()
        screen.pause().stop().destroy()
        assertFalse(EventBus.getDefault().isRegistered(screen.get()))
    }

    @Test
    fun nonMemberSwitchStaysOffAndMeetsOneVipDialog() {
        // Nobody is signed in after reset. The click must leave the switch off, and counting every
        // dialog shown makes a second VIP dialog fail the test.
        val screen = open("plain", "3=c=丙=0=0=x")
        val switch = list(screen).itemAt(0).findViewById<Switch>(R.id.switch_check)
        switch.performClick()
        assertFalse(switch.isChecked)
        assertEquals(1, ShadowDialog.getShownDialogs().count { it is IsVipDialogView })
    }
}
