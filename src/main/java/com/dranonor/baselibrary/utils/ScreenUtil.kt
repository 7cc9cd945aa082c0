package com.dranonor.baselibrary.utils

import android.content.Context

object ScreenUtil {
    /**
     * dp to px, rounded to the nearest pixel.
     */
    @JvmStatic
    fun dip2px(context: Context, dpValue: Float): Int {
        return (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
