package com.dranonor.promotion_module.ui.firstpagepromotion

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dranonor.common.model.GameInfos
import com.dranonor.main_module.game.GameManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import zlc.season.downloadx.State
import zlc.season.downloadx.download

/** A state of the promoted game's download, with its progress in percent. */
class LoadGameStatus(val downloadState: State, val progress: Int)

class PromotionViewModel : ViewModel() {
    private val loadGameStatus = MutableLiveData<LoadGameStatus>()
    val mLoadGameStatus: LiveData<LoadGameStatus> = loadGameStatus

    /**
     * Downloads the game's package (gameRoom, "<n>.zip") to dranonor/temporary/ and, once it is
     * there, installs it as every game is installed: the ROM to dranonor/roms/<n>.zip, where the page
     * looks for it. Succeed is told only after the install; a package without the ROM counts as
     * failed. The download runs on
     * in GlobalScope, as the other game downloads do; its states are followed while this model lives.
     */
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    fun downGameRom(gameInfo: GameInfos) {
        val romName = gameInfo.gameRoom.substringAfterLast("/").substringBeforeLast(".")
        val saveName = "$romName.zip"
        val task = GlobalScope.download(gameInfo.gameRoom, saveName, GameManager.GetTemporaryPath())
        task.state()
            .map {
                if (it !is State.Succeed) it
                else if (withContext(Dispatchers.IO) { GameManager.UnzipAndMoveGameFiles(GameManager.GetTemporaryPath() + saveName, saveName) }) it
                else State.Failed(it.progress)
            }
            .onEach { loadGameStatus.value = LoadGameStatus(it, it.progress.percent().toInt()) }
            .launchIn(viewModelScope)
        task.start()
    }
}
