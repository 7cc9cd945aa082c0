/*
 * Robolectric tests of the save-state screen reached from the game's save button. play() starts a
 * game and records its ROM name, and saves() opens GameProgressActivity from that game. The
 * assertions read both the list on screen and the .sta/.bmp files in the ROM's sta folder. Cases
 * cover a member adding and deleting a save, a non-member held to three saves where a new one
 * replaces the oldest, and a quick save that is listed and loads cheat state back.
 */
package com.dranonor.mame4droid.ui.progress

import android.view.View
import android.widget.TextView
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
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class GameProgressTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun useServer() { server }
    }

    /**
     * Set by play(); saves(), staDir() and the assertions depend on it, so play() must run first
     * in each test.
     */
    private lateinit var game: MAME4droid
    private lateinit var rom: String

    @Before
    fun start() {
        GameTestSupport.reset()
    }

    /**
     * Picks a game, starts it and idles the main looper so any startup dialog fragment is in
     * place. The safe call lets the helper also work when no such fragment was shown.
     */
    private fun play() {
        val info = game()
        rom = GameTestSupport.romName(info)
        game = GameTestSupport.startGame(info)
        ShadowLooper.idleMainLooper()
        // a non-member starts from the VIP offer
        (game.supportFragmentManager.findFragmentByTag("DialogVipRecommend") as? com.dranonor.mame4droid.Dialog.DialogVipRecommend)
            ?.binding?.startGame?.performClick()
    }

    private fun saves(): GameProgressActivity {
        game.findViewById<View>(R.id.bt_game_save).performClick()
        return started(GameProgressActivity::class.java, game)
    }

    private fun list(screen: GameProgressActivity) = screen.findViewById<RecyclerView>(R.id.save_list)

    /**
     * Per-ROM folder for save files; the quick save goes into its fast subfolder.
     */
    private fun staDir() = File(PathUtils.getExternalAppDocumentsPath() + "/dranonor/sta/$rom")

    /**
     * Idles so the dialog is showing before its two_yes button is tapped, then idles again so the
     * deletion and list refresh have run.
     */
    private fun confirm() {
        ShadowLooper.idleMainLooper()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.two_yes).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun memberAddsASaveAndDeletesIt() {
        GameTestSupport.signInVip()
        play()
        val screen = saves()
        // Item 0 is the add row. Clicking it writes one .sta file, whose base name is also the new
        // entry's time text and the name of its .bmp.
        list(screen).itemAt(0).performClick()
        val name = staDir().list()!!.single { it.endsWith(".sta") }.removeSuffix(".sta")
        assertTrue(File(staDir(), "$name.bmp").isFile)
        // The add row plus the new save make two items, so the save sits at item 1.
        assertEquals(2, list(screen).adapter!!.itemCount)
        val save = list(screen).itemAt(1)
        assertEquals("存档1", save.findViewById<TextView>(R.id.tv_add_title).text.toString())
        assertEquals(name, save.findViewById<TextView>(R.id.tv_add_time).text.toString())
        save.findViewById<View>(R.id.tv_delete).performClick()
        confirm()
        assertFalse(File(staDir(), "$name.sta").exists())
        assertEquals(1, list(screen).adapter!!.itemCount)
    }

    @Test
    fun nonMemberKeepsThreeSavesReplacingTheOldest() {
        play()
        staDir().mkdirs()
        // Three saves with modification times one second apart, the 01 file being the oldest; each
        // names the ROM on its rom= line.
        for (i in 1..3) File(staDir(), "2024-01-01 10:00:0$i.sta").apply { writeText("rom=$rom\n"); setLastModified(1_700_000_000_000L + i * 1000) }
        val screen = saves()
        // Three saves plus the add row make four items.
        assertEquals(4, list(screen).adapter!!.itemCount)
        // A non-member's fourth save removes the oldest file, so the folder stays at three saves
        // and the list at four items.
        list(screen).itemAt(0).performClick()
        ShadowLooper.idleMainLooper()
        val names = staDir().list()!!.filter { it.endsWith(".sta") }
        assertEquals(3, names.size)
        assertFalse("2024-01-01 10:00:01.sta" in names)
        assertEquals(4, list(screen).adapter!!.itemCount)
    }

    @Test
    fun quickSaveIsListedFirstAndLoadsBack() {
        play()
        // Installs one cheat for this ROM before the quick save, so the cheat's state is part of
        // what gets saved.
        GameTestSupport.installCheats(rom, """<mamecheat><cheat key="5" desc="Lives" name="无限生命"/></mamecheat>""")
        Emulator.setValue(62, 5)
        game.findViewById<View>(R.id.bt_game_quick_save).performClick()
        Emulator.setValue(63, 5)
        // The quick save is written to fast/fastSave.sta, apart from the timestamped saves.
        assertTrue(File(staDir(), "fast/fastSave.sta").isFile)
        val screen = saves()
        // Item 1, right after the add row, is the quick save, and its tv_cover view is hidden.
        val fast = list(screen).itemAt(1)
        assertEquals("快速存档", fast.findViewById<TextView>(R.id.tv_add_title).text.toString())
        assertEquals(View.GONE, fast.findViewById<View>(R.id.tv_cover).visibility)
        fast.findViewById<View>(R.id.tv_reading).performClick()
        // Loading closes the save screen, and the cheat string read back begins with the installed
        // cheat's key, desc and name followed by 0=1.
        assertTrue(screen.isFinishing)
        assertTrue(Emulator.getValueStr(10).startsWith("5=Lives=无限生命=0=1"))
    }
}
