// Stand-in for DownloadX's zlc.season.downloadx.core.DownloadTask (the library is served by no registry).
// Written from this project's callers: downloads one URL with OkHttp into savePath/saveName (through a
// ".download" file that a stopped task resumes from with a Range request), and reports its State.
package zlc.season.downloadx.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Request
import zlc.season.downloadx.State
import zlc.season.downloadx.downloadClient
import zlc.season.downloadx.downloadTasks
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

class DownloadTask internal constructor(
    private val scope: CoroutineScope,
    val url: String,
    val saveName: String,
    val savePath: String
) {
    private val stateFlow = MutableStateFlow<State>(State.None())
    private var job: Job? = null
    private var lastJob: Job? = null
    private var call: Call? = null

    /** The current state. */
    val state: State get() = stateFlow.value

    /** The states from now on, starting with the current one. */
    fun state(): Flow<State> = stateFlow

    fun file(): File = File(savePath, saveName)

    private fun partFile(): File = File(savePath, "$saveName.download")

    /** Starts or resumes the download; does nothing while it runs or once it has succeeded. */
    @Synchronized
    fun start() {
        val now = stateFlow.value
        if (now is State.Waiting || now is State.Downloading || (now is State.Succeed && file().exists())) {
            return
        }
        stateFlow.value = State.Waiting(now.progress)
        // Started only once it is known as the current job, which run() checks; it waits for a
        // stopped predecessor to finish writing the part file it resumes.
        val previous = lastJob
        val started = scope.launch(Dispatchers.IO, CoroutineStart.LAZY) {
            previous?.join()
            run()
        }
        job = started
        lastJob = started
        started.start()
    }

    /** Stops the download; the bytes so far are kept for start(). */
    @Synchronized
    fun stop() {
        val running = job ?: return
        job = null
        running.cancel()
        // Also ends a read that is blocked waiting for the server.
        call?.cancel()
        call = null
        val now = stateFlow.value
        if (now is State.Waiting || now is State.Downloading) {
            stateFlow.value = State.Stopped(now.progress)
        }
    }

    /** Stops the download, forgets the task and (by default) deletes its files. */
    fun remove(deleteFile: Boolean = true) {
        stop()
        downloadTasks.remove(url, this)
        if (deleteFile) {
            partFile().delete()
            file().delete()
        }
        stateFlow.value = State.None()
    }

    @Synchronized
    private fun update(from: Job?, state: State) {
        if (from != null && from === job && from.isActive) {
            stateFlow.value = state
        }
    }

    private suspend fun run() {
        val me = currentCoroutineContext()[Job]
        val part = partFile()
        var done = 0L
        var total = -1L
        try {
            File(savePath).mkdirs()
            done = if (part.exists()) part.length() else 0L
            val request = Request.Builder().url(url)
                .apply { if (done > 0) header("Range", "bytes=$done-") }
                .build()
            val call = downloadClient.newCall(request)
            synchronized(this) {
                if (me !== job) return
                this.call = call
            }
            call.execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                val body = response.body ?: throw IOException("no body")
                if (response.code != 206) done = 0
                total = if (body.contentLength() >= 0) done + body.contentLength() else -1
                update(me, State.Downloading(Progress(done, total)))
                FileOutputStream(part, done > 0).use { out ->
                    val input = body.byteStream()
                    val buffer = ByteArray(8192)
                    var lastPost = System.currentTimeMillis()
                    while (true) {
                        currentCoroutineContext().ensureActive()
                        val n = input.read(buffer)
                        if (n < 0) break
                        out.write(buffer, 0, n)
                        done += n
                        val now = System.currentTimeMillis()
                        if (now - lastPost >= 200) {
                            lastPost = now
                            update(me, State.Downloading(Progress(done, total)))
                        }
                    }
                }
            }
            val target = file()
            target.delete()
            if (!part.renameTo(target)) throw IOException("cannot move $part to $target")
            update(me, State.Succeed(Progress(done, if (total < 0) done else total)))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            update(me, State.Failed(Progress(done, total)))
        }
    }
}
