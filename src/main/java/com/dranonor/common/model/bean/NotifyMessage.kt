package com.dranonor.common.model.bean

import com.dranonor.common.model.routeservice.IAdRouterService

/**
 * One notification of the message list; a tap follows its jump like an ad.
 */
class NotifyMessage : IAdRouterService.IAdJumpProtocol {
    var id: Int = 0
    var imgUrl: String? = null
    var title: String? = null
    var content: String? = null
    var createTime: String? = null
    private var jumpType: Int = 0
    private var jumpParam: String? = null

    override fun getJumpType(): Int = jumpType

    override fun getParam(): String = jumpParam ?: ""
}
