package com.dranonor.main_module.down

import com.elvishew.xlog.XLog
import com.dranonor.common.model.GameInfos
import com.dranonor.main_module.event.NotifyGameDownloadBtnState
import com.dranonor.statistics_library.StatisticsManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformWhile
import org.greenrobot.eventbus.EventBus
import zlc.season.downloadx.State
import zlc.season.downloadx.download

/**
 * 游戏下载管理类
 */
object DownloadManager {

    fun downloadGame(gameinfo: GameInfos, saveName: String, savePath: String) {

        // The task runs in GlobalScope, so it keeps going after the calling screen is gone.
        val task = GlobalScope.download(gameinfo.gameRoom,saveName, savePath)

        // State is collected before the task starts; each change tells the game's buttons to re-check.
        // Collection ends after a success or failure, when the task is done.
        task.state()
            .transformWhile { emit(it); it !is State.Succeed && it !is State.Failed }
            .onEach { EventBus.getDefault().post(NotifyGameDownloadBtnState(gameinfo)) }
            .launchIn(GlobalScope)
        task.start()
        XLog.i("开启下载任务 游戏名=${gameinfo.gameName} url=${gameinfo.gameRoom}")
        StatisticsManager.downloadGameStatistics(gameinfo.gameId,1)
    }

}
