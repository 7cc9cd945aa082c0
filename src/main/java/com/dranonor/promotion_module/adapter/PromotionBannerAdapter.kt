/*
 * Shows one centre-cropped image per URL in the promotion page's banner, loading each through the
 * app's Glide helper.
 */
package com.dranonor.promotion_module.adapter

import com.dranonor.baselibrary.utils.GlideInstance
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

/**
 * The promotion page's banner: one image per URL.
 */
class PromotionBannerAdapter(imageUrls: List<String>) : BannerImageAdapter<String>(imageUrls) {
    override fun onBindView(holder: BannerImageHolder, data: String, position: Int, size: Int) {
        // Runs each time the banner binds a page, so the holder's image is reloaded for whatever
        // URL that page now holds.
        GlideInstance.glidecenterCrop(data, holder.imageView)
    }
}
