package com.dranonor.baselibrary.utils

import java.io.File

object BaseFileUtils {
    /**
     * The save files (.sta) directly in the folder at [path], newest first. Their .bmp screenshots
     * and sub folders in the same folder are left out, so each save is listed once. A missing
     * folder gives an empty list.
     */
    @JvmStatic
    fun listFileSortByModifyTime(path: String): List<File> {
        val files = File(path).listFiles { file -> file.isFile && file.name.endsWith(".sta") }
            ?: return emptyList()
        return files.sortedByDescending { it.lastModified() }
    }
}
