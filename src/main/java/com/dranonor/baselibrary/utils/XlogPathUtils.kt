package com.dranonor.baselibrary.utils

import android.content.Context
import java.io.File

object XlogPathUtils {
    /**
     * The app's external files folder "xlog", or the same folder under the internal files dir
     * when no external storage is mounted.
     */
    @JvmStatic
    fun getLogPath(context: Context): String {
        val dir = context.getExternalFilesDir("xlog") ?: File(context.filesDir, "xlog")
        return dir.absolutePath
    }
}
