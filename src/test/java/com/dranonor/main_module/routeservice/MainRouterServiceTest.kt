package com.dranonor.main_module.routeservice

import com.alibaba.android.arouter.launcher.ARouter
import com.dranonor.common.model.routeservice.IMainRouterService
import com.dranonor.main_module.GameTestSupport
import com.dranonor.main_module.MainTestSupport
import com.dranonor.main_module.game.GameManager
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainRouterServiceTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun start() {
            MainTestSupport.startServer()
        }
    }

    @Before
    fun setUp() = GameTestSupport.setUp()

    @Test
    fun romsFoundAtStartAreRegisteredFromTheServer() {
        val game = GameTestSupport.game(11)
        val roms = File(GameManager.GetRomSavePath()).apply { mkdirs() }
        File(roms, GameManager.GetGameZipName(game.gameRoom)).writeText("rom")
        File(roms, "neogeo.zip").writeText("bios")
        val service = ARouter.getInstance().build("/main/MainService").navigation() as IMainRouterService
        service.checkInstallGames()
        MainTestSupport.waitFor("registered") { GameManager.isExitstGame(11) }
        assertEquals(listOf(11), GameManager.getLocalGames().map { it.gameId })
    }
}
