package com.dranonor.promotion_module.ui.firstpagepromotion

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.PathUtils
import com.dranonor.common.model.GameInfos
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import zlc.season.downloadx.State
import zlc.season.downloadx.download
import java.io.File
import java.util.zip.ZipInputStream

/** A state of the promoted game's download, with its progress in percent. */
class LoadGameStatus(val downloadState: State, val progress: Int)

class PromotionViewModel : ViewModel() {
    private val loadGameStatus = MutableLiveData<LoadGameStatus>()
    val mLoadGameStatus: LiveData<LoadGameStatus> = loadGameStatus

    /**
     * Downloads the game's package (gameRoom, "<n>.zip") to dranonor/temporary/ and, once it is
     * there, installs it: the ROM to dranonor/roms/<n>.zip, where the page looks for it. Succeed is
     * told only after the install; a package without the ROM counts as failed. The download runs on
     * in GlobalScope, as the other game downloads do; its states are followed while this model lives.
     */
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    fun downGameRom(gameInfo: GameInfos) {
        val romName = gameInfo.gameRoom.substringAfterLast("/").substringBeforeLast(".")
        val dranonor = PathUtils.getExternalAppDocumentsPath() + "/dranonor/"
        val task = GlobalScope.download(gameInfo.gameRoom, "$romName.zip", dranonor + "temporary/")
        task.state()
            .map {
                if (it !is State.Succeed) it
                else if (withContext(Dispatchers.IO) { install(File(dranonor + "temporary/$romName.zip"), romName, dranonor) }) it
                else State.Failed(it.progress)
            }
            .onEach { loadGameStatus.value = LoadGameStatus(it, it.progress.percent().toInt()) }
            .launchIn(viewModelScope)
        task.start()
    }

    /**
     * A package holds <n>/<n>.zip (the ROM) and <n>/<n>_pz/ with the level saves (sta/Android), the
     * cheats (xml) and the macros, each moved to its folder under dranonor/. True if the ROM was in it.
     */
    private fun install(pkg: File, rom: String, dranonor: String): Boolean = runCatching {
        val targets = listOf(
            "$rom/$rom.zip" to "roms/$rom.zip", "$rom/${rom}_pz/sta/Android/" to "sta/$rom/${rom}_xg/",
            "$rom/${rom}_pz/xml/" to "cheat/", "$rom/${rom}_pz/macro/" to "macro/"
        )
        var hasRom = false
        ZipInputStream(pkg.inputStream().buffered()).use { zip ->
            while (true) {
                val entry = zip.nextEntry ?: break
                val (from, to) = targets.firstOrNull { entry.name.startsWith(it.first) } ?: continue
                if (entry.isDirectory) continue
                val out = File(dranonor + to + entry.name.removePrefix(from))
                out.parentFile?.mkdirs()
                out.outputStream().use { zip.copyTo(it) }
                hasRom = hasRom || from == targets[0].first
            }
        }
        hasRom
    }.getOrDefault(false)
}
