package com.dranonor.common.utils

import com.blankj.utilcode.util.PathUtils

/**
 * Where a game's save states lie: <documents>/dranonor/sta/<romname>/ holds its regular saves
 * (<time>.sta with a <time>.bmp preview), and its fast save is fast/fastSave.sta with fastSave.bmp
 * below that folder, so it is never listed among the regular ones.
 */
object FilePathUtils {
    /** mode 1: the fast save's state file; otherwise the regular saves' folder, ending in "/". */
    @JvmStatic
    fun getStaPath(romname: String?, mode: Int): String =
        if (mode == 1) fastSave(romname) + ".sta" else "${PathUtils.getExternalAppDocumentsPath()}/dranonor/sta/$romname/"

    /** mode 1: the fast save's preview; otherwise the regular saves' folder, as getStaPath. */
    @JvmStatic
    fun getFastBmp(romname: String?, mode: Int): String =
        if (mode == 1) fastSave(romname) + ".bmp" else getStaPath(romname, mode)

    /** The fast save's name below the sta folder, as the emulator's setSaveName takes it. */
    @JvmStatic
    fun fastSaveName(romname: String?): String = "$romname/fast/fastSave"

    private fun fastSave(romname: String?) = "${PathUtils.getExternalAppDocumentsPath()}/dranonor/sta/" + fastSaveName(romname)
}
