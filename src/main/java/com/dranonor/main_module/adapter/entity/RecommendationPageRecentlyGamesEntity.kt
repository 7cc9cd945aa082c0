package com.dranonor.main_module.adapter.entity

import com.dranonor.common.model.GameInfos

/** The recently online row of the recommendation page. */
class RecommendationPageRecentlyGamesEntity(val recentUpdatesGameList: List<GameInfos>)
