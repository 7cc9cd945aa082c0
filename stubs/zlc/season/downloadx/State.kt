// Stand-in for DownloadX's zlc.season.downloadx.State (the library is served by no registry).
// Written from this project's callers: a download task's state, each with the progress at that time.
package zlc.season.downloadx

import zlc.season.downloadx.core.Progress

sealed class State(val progress: Progress) {
    /** Bytes downloaded so far. */
    val downloaded: Long get() = progress.downloadSize

    class None : State(Progress())
    class Waiting(progress: Progress) : State(progress)
    class Downloading(progress: Progress) : State(progress)
    class Stopped(progress: Progress) : State(progress)
    class Failed(progress: Progress) : State(progress)
    class Succeed(progress: Progress) : State(progress)
}
