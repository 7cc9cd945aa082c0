package com.dranonor.baselibrary

import android.content.res.Configuration

/**
 * A module's share of the Application lifecycle, forwarded by ModuleManager.
 */
interface ModuleInterface {
    fun onCreate()
    fun onTerminate()
    fun onLowMemory()
    fun onTrimMemory(level: Int)
    fun onConfigurationChanged(newConfig: Configuration)
}
