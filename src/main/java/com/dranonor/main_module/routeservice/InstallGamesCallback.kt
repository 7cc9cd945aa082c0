package com.dranonor.main_module.routeservice

import com.dranonor.common.model.GameInfos
import com.dranonor.main_module.game.GameManager
import com.elvishew.xlog.XLog
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

/**
 * Registers the games whose ROMs were found in roms/ with no registry entry.
 */
open class InstallGamesCallback : SimpleCallBack<List<GameInfos>>() {
    override fun onError(e: ApiException) {
        XLog.i("checkInstallGames err $e")
    }

    override fun onSuccess(t: List<GameInfos>?) {
        t?.forEach { GameManager.saveLmGameData(it) }
    }
}
