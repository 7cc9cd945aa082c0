// Stand-in for DownloadX's progress class (the library is served by no registry).
// Written from this project's callers: bytes downloaded out of the total (0 when the size is unknown).
package zlc.season.downloadx.core

class Progress(val downloadSize: Long = 0, val totalSize: Long = 0) {
    /** 0..100; 0 while the total is unknown. */
    fun percent(): Double = if (totalSize <= 0) 0.0 else downloadSize * 100.0 / totalSize

    override fun toString(): String = "$downloadSize/$totalSize"
}
