package com.dranonor.main_module.game

import com.blankj.utilcode.util.GsonUtils
import com.dranonor.main_module.GameTestSupport
import com.dranonor.main_module.MainTestSupport
import com.dranonor.main_module.GameTestSupport.nextStarted
import com.dranonor.main_module.GameTestSupport.openDetail
import com.dranonor.main_module.MainTestSupport.waitFor
import com.dranonor.main_module.R
import com.dranonor.main_module.ui.widget.DownloadProgressButton
import com.dranonor.main_module.utill.SpSettings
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
        fun start() {
            MainTestSupport.startServer()
        }
    }

    @Before
    fun setUp() = GameTestSupport.setUp()

    private fun recorded(statistic: String, gameId: Int) =
        MainTestSupport.server.recorded(statistic).any { it.contains("\"gameId\":\"$gameId\"") }

    @Test
    fun detailButtonDownloadsAndInstallsTheGame() {
        SpSettings.setRemindGameDownloadProtocolDialog(false)
        val game = GameTestSupport.game(1)
        val button = openDetail(game).findViewById<DownloadProgressButton>(R.id.btn_download)
        button.performClick()
        waitFor("installed") { button.getState() == DownloadProgressButton.STATE_FINISH }
        assertTrue(GameManager.isExitstGame(1))
        assertEquals(1, SpSettings.localGames.size)
        val rom = GameManager.GetRomName(game.gameRoom)
        listOf(
            GameManager.GetGameRomSavePath("$rom.zip"),
            GameManager.GetGameArchiveSavePath(rom) + "stage.sta",
            GameManager.GetGoldenFingerSavePath() + "$rom/$rom.xml",
            GameManager.GetMacroSavePath() + "$rom/$rom.mac"
        ).forEach { assertTrue(it, File(it).isFile) }
        assertFalse(File(GameManager.GetTemporaryRelativePath(rom)).exists())
        assertFalse(File(GameManager.GetTemporaryPath() + "$rom.zip").exists())
        waitFor("download statistic") { recorded("saveMyLocalGame", 1) }
    }

    @Test
    fun aFailedDownloadToastsAndOffersTheGameAgain() {
        SpSettings.setRemindGameDownloadProtocolDialog(false)
        val game = GameTestSupport.game(12).apply { gameRoom = MainTestSupport.server.baseUrl() + "download/game/nosuchgame.zip" }
        val button = openDetail(game).findViewById<DownloadProgressButton>(R.id.btn_download)
        button.performClick()
        waitFor("the failure") { MainTestSupport.lastToast() == "下载失败" }
        assertEquals(DownloadProgressButton.STATE_NORMAL, button.getState())
    }

    @Test
    fun aPackageWithoutTheRomIsNotInstalled() {
        val game = GameTestSupport.game(3)
        val zipName = GameManager.GetGameZipName(game.gameRoom)
        val rom = GameManager.GetRomName(game.gameRoom)
        val task = GlobalScope.download(game.gameRoom, zipName, GameManager.GetTemporaryPath())
        task.start()
        waitFor("downloaded") { task.state is State.Succeed }
        ZipOutputStream(FileOutputStream(task.file())).use {
            it.putNextEntry(ZipEntry("$rom/${rom}_pz/xml/$rom/$rom.xml"))
            it.write("<cheat/>".toByteArray())
        }
        val button = DownloadProgressButton(RuntimeEnvironment.getApplication())
        button.setGamesInfo(game)
        button.checkBtnState(game)
        waitFor("back to get") { button.getState() == DownloadProgressButton.STATE_NORMAL }
        assertFalse(GameManager.isExitstGame(game.gameId))
        assertFalse(File(GameManager.GetGameRomSavePath(zipName)).exists())
    }

    @Test
    fun anUpdateIsOfferedWhenTheConfigVersionDiffers() {
        val installed = GameTestSupport.game(4)
        GameManager.saveLmGameData(installed)
        val button = DownloadProgressButton(RuntimeEnvironment.getApplication())
        button.checkBtnState(installed)
        assertEquals(DownloadProgressButton.STATE_FINISH, button.getState())
        button.checkBtnState(GameTestSupport.game(4).apply { configVersion = "0.9" })
        assertEquals(DownloadProgressButton.STATE_UPDATE, button.getState())
    }

    @Test
    fun startGameOpensTheEmulatorWithTheGame() {
        val game = GameTestSupport.game(2)
        GameManager.startGame(game)
        val intent = nextStarted()!!
        assertEquals("2", intent.getStringExtra("gameid"))
        assertEquals(game.gameName, intent.getStringExtra("gamename"))
        assertEquals(GameManager.GetRomName(game.gameRoom), intent.getStringExtra("romname"))
        assertEquals(GsonUtils.toJson(game.gameCheckPoint), intent.getStringExtra("levelinfo"))
        assertEquals(game.gameDefaultKey, intent.getStringExtra("layout"))
        assertEquals(GsonUtils.toJson(game.gameSkill), intent.getStringExtra("onekey"))
        waitFor("start statistic") { recorded("saveGameStart", 2) }
    }
}
