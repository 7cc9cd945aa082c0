// Stand-in for DownloadX's zlc.season.downloadx entry point (the library is served by no registry).
// Written from this project's callers: download(url, saveName, savePath) gives the task for that URL,
// the same one for as long as it is not removed.
package zlc.season.downloadx

import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import zlc.season.downloadx.core.DownloadTask
import java.util.concurrent.ConcurrentHashMap

internal val downloadClient: OkHttpClient by lazy { OkHttpClient() }

internal val downloadTasks = ConcurrentHashMap<String, DownloadTask>()

/** The task that downloads url to savePath/saveName, running in this scope once started. */
fun CoroutineScope.download(url: String, saveName: String, savePath: String): DownloadTask =
    downloadTasks.getOrPut(url) { DownloadTask(this, url, saveName, savePath) }
