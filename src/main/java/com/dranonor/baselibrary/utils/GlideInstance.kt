/*
 * Loads images into ImageViews with Glide, each request bound to the view's lifecycle.
 */
package com.dranonor.baselibrary.utils

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

object GlideInstance {
    fun glidecenterCrop(url: String?, iv: ImageView) {
        Glide.with(iv).load(url).centerCrop().into(iv)
    }

    /**
     * Crops to the view and rounds the corners by [radius] dp.
     */
    fun glideRoundedCorners(url: String?, iv: ImageView, radius: Int) {
        // Cropped first, then rounded, so the corners fit the cropped bitmap. At density 3, 8 dp
        // gives 24.5, so 24 px.
        Glide.with(iv).load(url)
            .transform(CenterCrop(), RoundedCorners(ScreenUtil.dip2px(iv.context, radius.toFloat())))
            .into(iv)
    }
}
