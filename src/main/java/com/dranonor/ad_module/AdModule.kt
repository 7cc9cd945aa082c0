/*
 * Ties the ad module into the app lifecycle; only onCreate does any work, and the other callbacks
 * are left empty.
 */
package com.dranonor.ad_module

import android.content.res.Configuration

import com.kaijia.adsdk.center.AdCenter
import com.dranonor.baselibrary.BaseApp
import com.dranonor.baselibrary.ModuleInterface

class AdModule : ModuleInterface {
    override fun onCreate() {
        // Initializes the AdCenter ad SDK singleton with the app-wide context and an app id.
        AdCenter.getInstance(BaseApp.context).init(BaseApp.context, "YOUR_APP_ID");
    }

    override fun onTerminate() {

    }

    override fun onLowMemory() {

    }

    override fun onTrimMemory(level: Int) {

    }

    override fun onConfigurationChanged(newConfig: Configuration) {

    }
}
