package com.dranonor.baselibrary.utils.statusbar

import android.os.Build

object OSUtils {
    /** Version properties of the vendor ROMs (MIUI, EMUI/HarmonyOS, ColorOS, Funtouch OS). */
    private val ROM_VERSION_KEYS = arrayOf(
        "ro.miui.ui.version.name",
        "ro.build.version.emui",
        "ro.build.version.opporom",
        "ro.vivo.os.version",
    )

    /**
     * The ROM's version: the first vendor version property that is set, else the build's display
     * id (which is where Flyme and stock Android keep theirs). It changes with every system update.
     */
    @JvmStatic
    fun getVersion(): String {
        for (key in ROM_VERSION_KEYS) {
            val value = systemProperty(key)
            if (!value.isNullOrEmpty()) return value
        }
        return Build.DISPLAY
    }

    private fun systemProperty(key: String): String? = try {
        Class.forName("android.os.SystemProperties")
            .getMethod("get", String::class.java)
            .invoke(null, key) as String?
    } catch (e: Exception) {
        null
    }
}
