package com.dranonor.baselibrary.utils.statusbar

import android.app.Activity
import android.view.View
import android.view.WindowManager

object StatusBarUtil {
    /**
     * Hides the status and navigation bars; a swipe from the edge shows them for a moment.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun fullScreen(activity: Activity) {
        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
    }
}
