package com.dranonor.baselibrary

import android.content.res.Configuration

/**
 * Starts the app's modules and forwards the Application lifecycle to each of them. The modules
 * live in other packages, so they are named here and loaded by reflection.
 */
class ModuleManager private constructor() {
    private val modules: List<ModuleInterface> = MODULE_CLASSES.map {
        Class.forName(it).getDeclaredConstructor().newInstance() as ModuleInterface
    }

    fun onCreate() = modules.forEach { it.onCreate() }

    fun onTerminate() = modules.forEach { it.onTerminate() }

    fun onLowMemory() = modules.forEach { it.onLowMemory() }

    fun onTrimMemory(level: Int) = modules.forEach { it.onTrimMemory(level) }

    fun onConfigurationChanged(newConfig: Configuration) =
        modules.forEach { it.onConfigurationChanged(newConfig) }

    companion object {
        private val MODULE_CLASSES = listOf("com.dranonor.ad_module.AdModule")
        private val manager by lazy { ModuleManager() }

        @JvmStatic
        fun getInstance(): ModuleManager = manager
    }
}
