package com.dranonor.main_module.adapter.entity

import com.dranonor.main_module.data.HomePageData

/** The banner row of the recommendation page. */
class RecommendationPageBannerEntity(val bannerList: List<HomePageData.BannerListBean>?)
