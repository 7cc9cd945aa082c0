/*
 * Forwards game-data and environment checks to GameManager, and asks the server for details of ROM
 * archives found on disk. saveGameInfo parses JSON into GameInfos before handing it on.
 * checkInstallGames runs only when GameManager has no local games. It scans the ROM save directory
 * for zip files and joins their names into one comma-separated string. That string goes out as the
 * "gameRooms" parameter of one GET request.
 */
package com.dranonor.main_module.routeservice

import android.content.Context
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.dranonor.common.model.GameInfos
import com.dranonor.common.model.routeservice.IMainRouterService
import com.dranonor.main_module.game.GameManager
import com.zhouyou.http.EasyHttp

class MainRouterService : IMainRouterService {
    override fun init(context: Context?) {
        super.init(context)
    }
    override fun saveGameInfo(gameInfoJson: String) {
        // Gson turns the JSON into a GameInfos, and GameManager.saveLmGameData stores it.
        GameManager.saveLmGameData(GsonUtils.fromJson(gameInfoJson, GameInfos::class.java))
    }

    override fun checkGameRunEnvironment(rawResourceID: Int) {
        GameManager.checkGameRunEnvironment(rawResourceID)
    }

    override fun checkInstallGames() {
        var localGameRooms: String = ""
        // Nothing is scanned or requested when GameManager already lists any local game.
        if(GameManager.getLocalGames().size == 0){
            val romFiles = FileUtils.listFilesInDir(GameManager.GetRomSavePath())
            for (i in romFiles.indices) {
                if (romFiles.get(i).name.contains(".zip")) {
                    // The name is cut at the first ".zip", so "kof97.zip" gives "kof97" and
                    // "a.zip.bak" gives "a".
                    val gameName = romFiles.get(i).name
                        .substring(0, romFiles.get(i).name.indexOf(".zip"))
                    // These two archives are skipped, so they never appear in the gameRooms list.
                    if (gameName == "pgm" || gameName == "neogeo") {
                        continue
                    }
                    // The comma goes between names, giving "a,b" for two matches.
                    if (localGameRooms.isNotEmpty()) localGameRooms += ","
                    localGameRooms += gameName
                }
            }
            // The request is sent even when no zip matched, with an empty gameRooms value. The
            // reply goes to InstallGamesCallbackProxy, which wraps an InstallGamesCallback that
            // overrides nothing.
            EasyHttp.get("/mobile/game/getGameDeatilList").params(
                "gameRooms",
                localGameRooms
            )
                .execute(InstallGamesCallbackProxy(object : InstallGamesCallback() {
                }))
        }
    }
}
