/*
 * GameManager keeps the installed-game list in memory, loads it from SpSettings, writes it back
 * after each change and posts RefreshLocalGamesData events so lists can update. Every path it
 * builds lies under a dranonor folder in the external app documents directory. An installed game
 * zip is unpacked into temporary/ by UnzipAndMoveGameFiles, and its rom, saves, cheat and macro
 * parts are moved into roms/, sta/, cheat/ and macro/. saveLmGameData then records the game, and
 * deleGameFile later clears those same folders. Games launch through an ARouter route, which
 * checkGameEngine reaches only when its update request fails.
 */
package com.dranonor.main_module.game

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ZipUtils
import com.boge.update.UpdateWrapper
import com.boge.update.entity.VersionModel
import com.boge.update.widget.DownlaodCallback
import com.elvishew.xlog.XLog
import com.dranonor.baselibrary.BaseApp
import com.dranonor.baselibrary.basemodel.AppCustomApiResult
import com.dranonor.baselibrary.utils.statusbar.OSUtils
import com.dranonor.common.model.GameInfos
import com.dranonor.common.model.bean.appinfo
import com.dranonor.main_module.event.RefreshLocalGamesData
import com.dranonor.main_module.utill.SpSettings
import com.dranonor.statistics_library.StatisticsManager
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.CallBackProxy
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipInputStream
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

object GameManager {

    /**
     * The same list instance is returned by getLocalGames. Changes made through that reference
     * alter this state but are not written to SpSettings.
     */
    var localGamesData: MutableList<GameInfos>

    init {
        // Runs once, on first access to GameManager, so every later read works on this in-memory
        // copy.
        localGamesData = SpSettings.localGames
    }


    /**
     * Unpacks the given raw zip resource into the dranonor folder once. The marker file's name
     * contains OSUtils.getVersion(), so a different value extracts again. A failed folder creation
     * only shows a toast and extraction still goes ahead; any exception is printed and swallowed.
     */
    fun checkGameRunEnvironment(rawResourceID: Int) {
        val dranonorPath = GetDranonorPath()
        val savesPath = GetDranonorRelativePath("/saves/")

        if (!FileUtils.createOrExistsDir(dranonorPath)) ToastUtils.showShort("存储路径异常")
        if (!FileUtils.createOrExistsDir(savesPath)) ToastUtils.showShort("读写权限异常")

        try {
            val file = File(savesPath + "dont-delete-" + OSUtils.getVersion() + ".bin")
            if (file.exists()) {
                return
            }
            val inputStream = BaseApp.context.resources.openRawResource(rawResourceID)

            val zipStream = ZipInputStream(BufferedInputStream(inputStream))
            // 3 * 16 * 1024 = 49152 bytes; the output buffer and each read use the same size.
            val buffer = ByteArray(3 * 16 * 1024)
            while (true) {
                // a null entry marks the end of the archive
                val entry = zipStream.nextEntry ?: break
                if (!entry.isDirectory) {


                    val out = FileOutputStream(dranonorPath + File.separator + entry.name)
                    val dest = BufferedOutputStream(out, 3 * 16 * 1024)
                    var bytesread = 0
                    // On a ZipInputStream, read returns -1 at the end of the current entry, so
                    // each output file receives exactly one entry's bytes.
                    while ((zipStream.read(buffer, 0, 3 * 16 * 1024).also { count -> bytesread = count }) != -1) {
                        dest.write(buffer, 0, bytesread)
                    }
                    dest.flush()
                    dest.close()
                } else {
                    // Directory entries are created here. A file entry whose parent folder does
                    // not yet exist makes FileOutputStream throw, which ends the whole extraction
                    // in the catch below.
                    val fl = File("$dranonorPath${File.separator}${entry.name}")
                    fl.mkdirs()
                }
            }
            zipStream.close()
            // Reached only after every entry is extracted. An exception above skips this, so the
            // next call extracts again. The check at the top only asks whether this path exists.
            file.mkdirs()
            file.createNewFile()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * ****************************本地文件管理*******************************
     *
     *各类文件的本地存储位置规划在此
     * /dranonor/roms
     * /dranonor/saves
     * /dranonor/sta
     * /dranonor/cheat
     * /dranonor/macro
     * /dranonor/temporary
     *
     * romPath  roms/sfzch.zip
     * sta        sta/sfzch/sfzch_xg/
     *
     */

    fun GetDranonorRelativePath(relativePath: String): String {
        // relativePath must start with "/". For example, "/saves/" gives ".../dranonor/saves/".
        return "${PathUtils.getExternalAppDocumentsPath()}/dranonor$relativePath"
    }

    fun GetDranonorPath(): String {
        return "${PathUtils.getExternalAppDocumentsPath()}/dranonor/"
    }

    fun GetTemporaryPath(): String {
        return GetDranonorRelativePath("/temporary/")
    }

    fun GetTemporaryRelativePath(relativePath: String): String {
        // "sfzch" gives ".../dranonor/temporary/sfzch/".
        return GetTemporaryPath() + relativePath + "/"
    }

    fun GetArchivesPath(): String {
        return GetDranonorRelativePath("/sta/")
    }

    fun GetGoldenFingerSavePath(): String {
        return GetDranonorRelativePath("/cheat/")
    }

    fun GetMacroSavePath(): String {
        return GetDranonorRelativePath("/macro/")
    }

    fun GetRomSavePath(): String {
        return GetDranonorRelativePath("/roms/")
    }

    /**
     * @param saveName a.zip
     * */

    fun GetUnzipRomPath(unzipFileName: String, saveName: String): String {
        // ("sfzch", "sfzch.zip") gives ".../dranonor/temporary/sfzch/sfzch.zip".
        return "${GetTemporaryPath()}$unzipFileName/$saveName"
    }

    fun GetGameRomSavePath(gameZipName: String): String {
        return "${GetRomSavePath()}$gameZipName"
    }

    fun GetUnzipArchivesPath(unzipFileName: String): String {
        // "sfzch" gives ".../dranonor/temporary/sfzch/sfzch_pz/sta/Android/".
        return "${GetTemporaryPath()}$unzipFileName/${unzipFileName}_pz/sta/Android/"
    }

    fun GetGameArchiveSavePath(unzipFileName: String): String {
        // "sfzch" gives ".../dranonor/sta/sfzch/sfzch_xg/".
        return "${GetArchivesPath()}$unzipFileName/${unzipFileName}_xg/"
    }


    fun GetUnzipGoldenFingerFilePath(unzipFileName: String): String {
        return "${GetTemporaryPath()}$unzipFileName/${unzipFileName}_pz/xml"
    }

    fun GetUnzipMacroFilePath(unzipFileName: String): String {
        return "${GetTemporaryPath()}$unzipFileName/${unzipFileName}_pz/macro"
    }


    /**
     * "a/roms/sfzch.zip" gives "sfzch". A name without a dot makes the end index -1 and substring
     * throws.
     */
    fun GetRomName(romPath: String): String {
        return romPath.substring(romPath.lastIndexOf("/") + 1, romPath.lastIndexOf("."))
    }

    /**
     * Everything after the last "/"; a string with no "/" is returned whole.
     */
    fun GetGameZipName(gameRomUrl: String): String {
        return gameRomUrl.substring(gameRomUrl.lastIndexOf("/") + 1)
    }

    fun GetGoldenFingerFileName(CheatUrl: String): String {
        return CheatUrl.substring(CheatUrl.lastIndexOf("/") + 1)
    }


    /**
     * True only for a game that is already stored under the same gameId with a different
     * configVersion. Games not stored locally give false.
     */
    fun isGameNeedUpdate(webGame: GameInfos): Boolean {
        localGamesData.forEach {
            if (it.gameId == webGame.gameId && it.configVersion != webGame.configVersion) {
                return true
            }
        }
        return false
    }

    /**
     * Locks on the GameManager object, as do saveLmGameData, removeLmGameData and
     * UnzipAndMoveGameFiles.
     */
    @Synchronized
    fun isExitstGame(gameId: Int): Boolean {
        localGamesData.forEach {
            if (it.gameId == gameId) {
                return true
            }
        }
        return false
    }

    fun getLocalGames(): MutableList<GameInfos> {
        return localGamesData
    }

    @Synchronized
    fun saveLmGameData(gameinfo: GameInfos) {
        // An existing game is replaced when its configVersion differs, as isGameNeedUpdate offers
        // the update; the lists are told that the old entry went and the new one came.
        if (isExitstGame(gameinfo.gameId)) {
            for (it in 0 until localGamesData.size) {
                if (localGamesData[it].gameId == gameinfo.gameId) {
                    if (localGamesData[it].configVersion != gameinfo.configVersion) {
                        EventBus.getDefault().post(RefreshLocalGamesData(false, mutableListOf(localGamesData[it])))
                        localGamesData[it] = gameinfo
                        EventBus.getDefault().post(RefreshLocalGamesData(true, mutableListOf(gameinfo)))
                    }
                    // Stops at the first matching gameId. When the versions are equal, nothing is
                    // replaced and no event is posted.
                    break
                }
            }
            // toSet() drops entries that are equal under GameInfos.equals before saving; the
            // in-memory list itself is left as it is.
            SpSettings.setLocalGames(localGamesData.toSet().toList())
        } else {
            localGamesData.add(gameinfo)
            EventBus.getDefault().post(RefreshLocalGamesData(true, mutableListOf<GameInfos>().apply {
                add(gameinfo)
            }))
            SpSettings.setLocalGames(localGamesData.toSet().toList())
        }
    }

    @Synchronized
    fun removeLmGameData(removeDatas: List<GameInfos>) {
        removeDatas.forEach { removeData ->
            deleGameFile(removeData)
            localGamesData.removeIf { it.gameId == removeData.gameId }
        }
        EventBus.getDefault().post(RefreshLocalGamesData(false, removeDatas))
        SpSettings.setLocalGames(localGamesData.toSet().toList())
    }

    @OptIn(DelicateCoroutinesApi::class)
    fun deleGameFile(gameinfo: GameInfos) {
        GlobalScope.launch(Dispatchers.IO) {
//          RomName.zip
            val gameZipName = GetGameZipName(gameinfo.gameRoom!!)

//          RomName
            val romName = gameZipName.substring(0, gameZipName.indexOf(".zip"))

//          roms/RomName.zip
            val romPath = GetGameRomSavePath(gameZipName)

            XLog.i("delete Rom file dir :$romPath result: ${FileUtils.delete(romPath)}")
//          RomName/
            val archivesPath = "${GetArchivesPath()}$romName/"
            XLog.i("delete Archives file dir ： $archivesPath result : ${FileUtils.deleteAllInDir(archivesPath)}")
//          RomName/
            val goldenFingerPath = "${GetGoldenFingerSavePath()}$romName/"
            XLog.i("delete GoldenFinger file dir ： $goldenFingerPath result : ${FileUtils.deleteAllInDir(goldenFingerPath)}")
//          RomName/
            val macroPath = "${GetMacroSavePath()}$romName/"
            XLog.i("delete Macro file dir ： $macroPath result : ${FileUtils.deleteAllInDir(macroPath)}")
        }
    }

    /**
     * saveName: a.zip
     * **/
    @Synchronized
    fun UnzipAndMoveGameFiles(zipFile: String, saveName: String): Boolean {

        try {
            ZipUtils.unzipFile(zipFile, GetTemporaryPath())
        } catch (e: Exception) {
            XLog.i("unzipFile err$e")
            return false
        }
        XLog.i("unzipFile success")
        // This runs outside the try, so a saveName without ".zip" throws to the caller instead of
        // returning false.
        val unzipName = saveName.substring(0, saveName.indexOf(".zip"))

        val romFile = GetUnzipRomPath(unzipName, saveName)
        val romSaveName = GetGameRomSavePath(saveName)
        val romMoveResult = FileUtils.move(romFile, romSaveName)
        XLog.i("move Rom file from $romFile to $romSaveName moveResult:$romMoveResult")
        if (!romMoveResult)
            return false
        val archiveFile = GetUnzipArchivesPath(unzipName)
        val archiveSaveName = GetGameArchiveSavePath(unzipName)
        val archiveMoveResult = FileUtils.move(archiveFile, archiveSaveName)
        XLog.i("move Archives file from $archiveFile to $archiveSaveName moveResult:$archiveMoveResult")
        if (!archiveMoveResult)
            return true
        val GoldenFingerFile = GetUnzipGoldenFingerFilePath(unzipName)
        val GoldenFingerSaveName = GetGoldenFingerSavePath()
        // The whole xml folder is moved with the cheat root as its destination, not a per-game
        // subfolder.
        val GoldenFingerMoveResult = FileUtils.move(GoldenFingerFile, GoldenFingerSaveName)
        XLog.i("move GoldenFinger file from $GoldenFingerFile to $GoldenFingerSaveName moveResult:$GoldenFingerMoveResult")
        if (!GoldenFingerMoveResult)
            return true
        val MacroFile = GetUnzipMacroFilePath(unzipName)
        val MacroSaveName = GetMacroSavePath()
        val MacroMoveResult = FileUtils.move(MacroFile, MacroSaveName)
        XLog.i("move Macro file from $MacroFile to $MacroSaveName moveResult:$MacroMoveResult")
        if (!MacroMoveResult)
            return true

        // Reached only after all four moves succeed; this clears temporary/sfzch/.
        val deleteTmpFilePath = GetTemporaryRelativePath(unzipName)
        XLog.i("delete tmp file dir : $deleteTmpFilePath result:${FileUtils.delete(deleteTmpFilePath)}")

        return true
    }

    /**
     * Only a failed request starts the game. A null successful response does nothing, and a
     * non-null one shows the update flow instead of launching.
     */
    fun checkGameEngine(gameInfo: GameInfos, activity: Activity) {
        EasyHttp.get("/mobile/lmVersion/getUpdateVersionRegisterChannelCode")
            .params("type", "1")
            .execute(object : CallBackProxy<AppCustomApiResult<appinfo>, appinfo>(object : SimpleCallBack<appinfo>() {
                override fun onError(e: ApiException) {
                    ToastUtils.showLong("没有更新信息")
                    startGame(gameInfo)
                }

                override fun onSuccess(response: appinfo?) {
                    if (response != null) {
                        val model = VersionModel()
                        // One above the installed version code, so the model always counts as
                        // newer than the running app.
                        model.versionCode = AppUtils.getAppVersionCode() + 1
                        model.channelCode = response.channelCode
                        model.minSupport = 1
                        model.updateTitle = "该游戏需要更新至最新版本"
                        model.mustUpdate = response.isUpdate != 0
                        model.url = response.updatePath

                        UpdateWrapper.Builder(activity, null).model(model)
                            .checkEveryday(false)
                            .isMustUpdate(false)
                            .downloadCallback(object : DownlaodCallback {
                                override fun callback(code: Int, message: String?) {
                                    //抛出下载状态
                                    if (code == 4) {
                                        ToastUtils.showShort("下载失败")
                                    }
                                }
                            })
                            .build()
                            .start()
                    }
                }
            }) {})
    }


    /**
     * The game's lists are sent as Gson JSON strings, and romname is the file name of gameRoom
     * without its extension. The statistics call runs right after navigation() is issued. A null
     * gameRoom throws before navigation.
     */
    fun startGame(gameinfo: GameInfos) {
        ARouter.getInstance().build("/mame4droid/MAME4droid")
            .withString("gameid", gameinfo.gameId.toString())
            .withString("gamename", gameinfo.gameName)
            .withString("romname", GetRomName(gameinfo.gameRoom!!))
            .withString("levelinfo", GsonUtils.toJson(gameinfo.gameCheckPoint))
            .withString("layout", gameinfo.gameDefaultKey)
            .withString("onekey", GsonUtils.toJson(gameinfo.gameSkill))
            .navigation()
        StatisticsManager.startGameStatistics(gameinfo.gameId)
    }

}
