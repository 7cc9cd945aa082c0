package com.dranonor.mame4droid.bean

import com.dranonor.common.model.routeservice.IAdRouterService

/**
 * One game of the exit recommendation list; a tap follows its jump like an ad.
 */
class GameExitRecommendBean : IAdRouterService.IAdJumpProtocol {
    var advTitle: String? = null

    /** Comma-separated labels. */
    var advLabel: String? = null
    var advImg: String? = null
    private var jumpType: Int = 0
    private var jumpParam: String? = null

    override fun getJumpType(): Int = jumpType

    override fun getParam(): String = jumpParam ?: ""
}
