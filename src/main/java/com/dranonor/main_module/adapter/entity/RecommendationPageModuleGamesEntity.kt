package com.dranonor.main_module.adapter.entity

import com.dranonor.main_module.data.HomePageData

/** One module row of the recommendation page. */
class RecommendationPageModuleGamesEntity(val gameModularListBean: HomePageData.GameModularListBean)
