/*
 * Robolectric tests of installing and starting games through DownloadProgressButton and
 * GameManager against the test server. A detail-page download must place the ROM zip, save state,
 * cheat XML and macro files, clear the temporary files and record a download statistic. Failed
 * downloads, packages without a ROM and differing config versions each leave the button in a
 * specific state. startGame must start the emulator with the game's data as extras. Because the
 * server is shared, statistics are compared with counts taken before each action.
 */
package com.dranonor.main_module.game

import com.blankj.utilcode.util.GsonUtils
import com.dranonor.main_module.GameTestSupport
import com.dranonor.main_module.GameTestSupport.openDetail
import com.dranonor.main_module.R
import com.dranonor.main_module.ui.widget.DownloadProgressButton
import com.dranonor.main_module.utill.SpSettings
import com.dranonor.mame4droid.game
import com.dranonor.mame4droid.lastToast
import com.dranonor.mame4droid.nextStarted
import com.dranonor.mame4droid.server
import com.dranonor.mame4droid.waitUntil
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.GlobalScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import zlc.season.downloadx.State
import zlc.season.downloadx.download

@RunWith(RobolectricTestRunner::class)
class GameInstallTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun useServer() { server }
    }

    @Before
    fun setUp() = GameTestSupport.setUp()

    /** How many calls of a statistic the server has had for the game (one server serves all test classes). */
    private fun recorded(statistic: String, gameId: Int) =
        server.recorded(statistic).count { it.contains("\"gameId\":\"$gameId\"") }

    @Test
    fun detailButtonDownloadsAndInstallsTheGame() {
        SpSettings.setRemindGameDownloadProtocolDialog(false)
        val game = game(1)
        // Counts taken before the action; earlier tests may already have recorded downloads of
        // game 1.
        val downloads = recorded("saveMyLocalGame", 1)
        val button = openDetail(game).findViewById<DownloadProgressButton>(R.id.btn_download)
        button.performClick()
        waitUntil("installed") { button.getState() == DownloadProgressButton.STATE_FINISH }
        assertTrue(GameManager.isExitstGame(1))
        assertEquals(1, SpSettings.localGames.size)
        val rom = GameManager.GetRomName(game.gameRoom)
        listOf(
            GameManager.GetGameRomSavePath("$rom.zip"),
            GameManager.GetGameArchiveSavePath(rom) + "stage.sta",
            GameManager.GetGoldenFingerSavePath() + "$rom/$rom.xml",
            GameManager.GetMacroSavePath() + "$rom/$rom.mac"
        ).forEach { assertTrue(it, File(it).isFile) }
        // Both the unpacked temporary folder and the downloaded zip must be gone after
        // installation.
        assertFalse(File(GameManager.GetTemporaryRelativePath(rom)).exists())
        assertFalse(File(GameManager.GetTemporaryPath() + "$rom.zip").exists())
        waitUntil("download statistic") { recorded("saveMyLocalGame", 1) > downloads }
    }

    @Test
    fun aFailedDownloadToastsAndOffersTheGameAgain() {
        SpSettings.setRemindGameDownloadProtocolDialog(false)
        // The server has no such package, so the download fails.
        val game = game(12).apply { gameRoom = server.baseUrl() + "download/game/nosuchgame.zip" }
        val button = openDetail(game).findViewById<DownloadProgressButton>(R.id.btn_download)
        button.performClick()
        waitUntil("the failure") { lastToast() == "下载失败" }
        assertEquals(DownloadProgressButton.STATE_NORMAL, button.getState())
    }

    @Test
    fun aPackageWithoutTheRomIsNotInstalled() {
        val game = game(3)
        val zipName = GameManager.GetGameZipName(game.gameRoom)
        val rom = GameManager.GetRomName(game.gameRoom)
        // The package is downloaded outside the button, then overwritten with a zip that holds
        // only a cheat XML, so the ROM is missing.
        val task = GlobalScope.download(game.gameRoom, zipName, GameManager.GetTemporaryPath())
        task.start()
        waitUntil("downloaded") { task.state is State.Succeed }
        ZipOutputStream(FileOutputStream(task.file())).use {
            it.putNextEntry(ZipEntry("$rom/${rom}_pz/xml/$rom/$rom.xml"))
            it.write("<cheat/>".toByteArray())
        }
        val button = DownloadProgressButton(RuntimeEnvironment.getApplication())
        button.setGamesInfo(game)
        button.checkBtnState(game)
        // Checking state with a package that has no ROM must drop the button back to normal
        // without installing anything.
        waitUntil("back to get") { button.getState() == DownloadProgressButton.STATE_NORMAL }
        assertFalse(GameManager.isExitstGame(game.gameId))
        assertFalse(File(GameManager.GetGameRomSavePath(zipName)).exists())
    }

    @Test
    fun anUpdateIsOfferedWhenTheConfigVersionDiffers() {
        val installed = game(4)
        GameManager.saveLmGameData(installed)
        val button = DownloadProgressButton(RuntimeEnvironment.getApplication())
        button.checkBtnState(installed)
        assertEquals(DownloadProgressButton.STATE_FINISH, button.getState())
        // Any differing config version, here 0.9, offers an update.
        button.checkBtnState(game(4).apply { configVersion = "0.9" })
        assertEquals(DownloadProgressButton.STATE_UPDATE, button.getState())
    }

    @Test
    fun anOlderServerVersionReplacesTheInstalledOne() {
        SpSettings.setRemindGameDownloadProtocolDialog(false)
        // The installed version 9.9 is higher than the server's, yet the update still replaces it
        // with the server's 1.2.
        GameManager.saveLmGameData(game(1).apply { configVersion = "9.9" })
        val button = openDetail(game(1)).findViewById<DownloadProgressButton>(R.id.btn_download)
        button.performClick()
        waitUntil("updated") { button.getState() == DownloadProgressButton.STATE_FINISH }
        assertEquals("1.2", GameManager.getLocalGames().single().configVersion)
    }

    @Test
    fun startGameOpensTheEmulatorWithTheGame() {
        val game = game(2)
        val starts = recorded("saveGameStart", 2)
        // startGame must pass the id as the string "2", the ROM name taken from the URL, and the
        // checkpoints and skills as JSON.
        GameManager.startGame(game)
        val intent = nextStarted()!!
        assertEquals("2", intent.getStringExtra("gameid"))
        assertEquals(game.gameName, intent.getStringExtra("gamename"))
        assertEquals(GameManager.GetRomName(game.gameRoom), intent.getStringExtra("romname"))
        assertEquals(GsonUtils.toJson(game.gameCheckPoint), intent.getStringExtra("levelinfo"))
        assertEquals(game.gameDefaultKey, intent.getStringExtra("layout"))
        assertEquals(GsonUtils.toJson(game.gameSkill), intent.getStringExtra("onekey"))
        waitUntil("start statistic") { recorded("saveGameStart", 2) > starts }
    }
}
