/*
 * The JavaScript methods the web game page calls; each does its work and replies by calling the
 * matching AndroidToJs method with wb. ROMs live as name.zip files in romPath, which is rebuilt on
 * each read: startDownload adds files there, getAllLocadGame lists them and deleteGames removes
 * them. Downloads run in GlobalScope, while their progress is reported only from owner's
 * lifecycleScope.
 */
package com.dranonor.arcadeinterface

import android.os.Build
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PathUtils
import com.dranonor.baselibrary.BaseApp
import com.dranonor.baselibrary.basemodel.CustomApiResult
import com.dranonor.common.model.bean.PromotionInfo
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.CallBackProxy
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformWhile
import zlc.season.downloadx.State
import zlc.season.downloadx.download

/**
 * What the web game page may ask of the app; each call answers through the AndroidToJs callback of
 * the same name. Downloads go to the ROM folder and are reported while [owner] lives.
 */
class GameWebBridge(private val owner: LifecycleOwner, private val wb: WebView) {
    private val romPath: String
        get() = PathUtils.getExternalAppDocumentsPath() + "/dranonor/roms/"

    @JavascriptInterface
    fun startDownload(url: String) {
        // The file takes the last path segment of the URL, so a URL ending /roms/sf2.zip is saved
        // as romPath plus sf2.zip.
        val task = GlobalScope.download(url, url.substringAfterLast('/'), romPath)
        AndroidToJs.StartDownloadingCallback(url, wb)
        // Each state is emitted before the test, so the first Failed or Succeed still reaches
        // onEach and then ends the flow.
        task.state().transformWhile {
            emit(it)
            it !is State.Failed && it !is State.Succeed
        }.onEach {
            when (it) {
                is State.Waiting -> AndroidToJs.WaitDownloadCallback(url, wb)
                is State.Downloading -> AndroidToJs.DownloadingCallback(it.progress.percent().toInt(), url, wb)
                is State.Failed -> AndroidToJs.FailDownloadCallback(url, wb)
                is State.Succeed -> AndroidToJs.CompleteDownloadCallback(url, wb)
                else -> {}
            }
        }.launchIn(owner.lifecycleScope)
        // Progress reporting stops when owner is destroyed, but the download itself runs in
        // GlobalScope and is not tied to owner.
        task.start()
    }

    @JavascriptInterface
    fun getGameromStoragePath() = AndroidToJs.GetGameromStoragePathCallback(romPath, wb)

    @JavascriptInterface
    fun getApkVersion() = AndroidToJs.GetApkVersionCallback(AppUtils.getAppVersionName(), wb)

    @JavascriptInterface
    fun getChanel() = AndroidToJs.GetChanel(BaseApp.buildConfigValue.toString(), wb)

    @JavascriptInterface
    fun getUniqueId() = AndroidToJs.GetUniqueId(DeviceUtils.getUniqueDeviceId(), AppUtils.getAppName(), wb)

    @JavascriptInterface
    fun getDeviceInformation() = AndroidToJs.GetDeviceInformation(
        Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE, AppUtils.getAppVersionName(), wb
    )

    /** The game this app's package promotes, by its id. */
    @JavascriptInterface
    fun getPromoteGameInfo() {
        // Errors and a reply without gameInfo send nothing back to the page. The trailing {}
        // subclasses CallBackProxy, which keeps its type arguments in the class's generic
        // superclass.
        EasyHttp.get("/mobile/game/getGamePackageAndImgInfo")
            .params("appName", AppUtils.getAppName())
            .execute(object : CallBackProxy<CustomApiResult<PromotionInfo>, PromotionInfo>(object : SimpleCallBack<PromotionInfo>() {
                override fun onError(e: ApiException) {
                }

                override fun onSuccess(info: PromotionInfo?) {
                    info?.gameInfo?.let { AndroidToJs.GetPromoteGameInformation(it.gameId, wb) }
                }
            }) {})
    }

    /** Deletes the ROMs named in gamerom (comma-separated ROM names). */
    @JavascriptInterface
    fun deleteGames(gamerom: String) {
        // Names are trimmed and given .zip, so "sf2, kof98" deletes sf2.zip and kof98.zip; the
        // page gets the original string back whatever was deleted.
        gamerom.split(",").forEach { FileUtils.delete(romPath + it.trim() + ".zip") }
        AndroidToJs.DeleteGamesCallback(gamerom, wb)
    }

    /** The ROM names in the ROM folder, as a JSON array. */
    @JavascriptInterface
    fun getAllLocadGame() {
        // sf2.zip and kof98.zip give the JSON ["sf2","kof98"].
        val roms = FileUtils.listFilesInDirWithFilter(romPath) { it.name.endsWith(".zip") }
            .map { it.name.removeSuffix(".zip") }
        AndroidToJs.GetAllLocadGameCallback(GsonUtils.toJson(roms), wb)
    }
}
