/*
 * Checks that asking the main module's routed service to scan for installed games registers a game
 * whose ROM zip lies in the ROM save folder next to a neogeo.zip file. The test writes both files,
 * gets the service from ARouter by its route path, starts the scan, and then polls GameManager.
 * The poll is needed because the game only shows up as registered some time after
 * checkInstallGames returns.
 */
package com.dranonor.main_module.routeservice

import com.alibaba.android.arouter.launcher.ARouter
import com.dranonor.common.model.routeservice.IMainRouterService
import com.dranonor.main_module.GameTestSupport
import com.dranonor.main_module.game.GameManager
import com.dranonor.mame4droid.game
import com.dranonor.mame4droid.server
import com.dranonor.mame4droid.waitUntil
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
        fun useServer() { server }
    }

    @Before
    fun setUp() = GameTestSupport.setUp()

    @Test
    fun romsFoundAtStartAreRegisteredFromTheServer() {
        val game = game(11)
        // mkdirs makes sure the folder exists before the two zip files are written into it.
        val roms = File(GameManager.GetRomSavePath()).apply { mkdirs() }
        File(roms, GameManager.GetGameZipName(game.gameRoom)).writeText("rom")
        File(roms, "neogeo.zip").writeText("bios")
        val service = ARouter.getInstance().build("/main/MainService").navigation() as IMainRouterService
        service.checkInstallGames()
        waitUntil("registered") { GameManager.isExitstGame(11) }
        // The local list must hold only game 11, so the neogeo.zip file is not registered as a
        // game of its own.
        assertEquals(listOf(11), GameManager.getLocalGames().map { it.gameId })
    }
}
