/*
 * Binds the banner row of the recommendation list. convert builds a fresh BannerImageAdapter over
 * the entity's banners and loads each image center-cropped through GlideInstance. It routes banner
 * taps to the listener given to the constructor, and onCreateViewBinding inflates the row's layout
 * without attaching it.
 */
package com.dranonor.main_module.adapter.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.dranonor.baselibrary.utils.GlideInstance
import com.dranonor.main_module.adapter.entity.RecommendationPageBannerEntity
import com.dranonor.main_module.data.HomePageData
import com.dranonor.main_module.databinding.ItemRecommendationPageBannerBinding
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.listener.OnBannerListener

/**
 * The banner row: the banners' images in a looping banner; a tap goes to [onBannerListener].
 */
class RecommendationPageBannerBinder(val onBannerListener: OnBannerListener<HomePageData.BannerListBean>) :
    QuickViewBindingItemBinder<RecommendationPageBannerEntity, ItemRecommendationPageBannerBinding>() {

    override fun convert(holder: BinderVBHolder<ItemRecommendationPageBannerBinding>, data: RecommendationPageBannerEntity) {
        // The cast only fixes the banner's type arguments to the bean and its image adapter, so
        // that setAdapter and setOnBannerListener accept them; nothing checks it at run time.
        @Suppress("UNCHECKED_CAST")
        val banner = holder.viewBinding.banner as Banner<HomePageData.BannerListBean, BannerImageAdapter<HomePageData.BannerListBean>>
        // A null banner list becomes an empty one; each convert replaces the banner's adapter with
        // one built over this entity's list.
        banner.setAdapter(object : BannerImageAdapter<HomePageData.BannerListBean>(data.bannerList ?: emptyList()) {
            override fun onBindView(holder: BannerImageHolder, bean: HomePageData.BannerListBean, position: Int, size: Int) {
                GlideInstance.glidecenterCrop(bean.bannerImg, holder.imageView)
            }
        }).setOnBannerListener(onBannerListener)
    }

    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int
    ): ItemRecommendationPageBannerBinding {
        return ItemRecommendationPageBannerBinding.inflate(layoutInflater, parent, false)
    }
}
