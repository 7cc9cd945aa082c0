/*
 * A serializable ad record whose private jump fields feed the jump protocol, so an ad and a
 * notification are followed the same way.
 */
package com.dranonor.common.model.bean

import com.dranonor.common.model.routeservice.IAdRouterService
import java.io.Serializable

/**
 * One advertisement from /mobile/advertisement/getMobileShowAdv.
 */
class AdBean : IAdRouterService.IAdJumpProtocol, Serializable {
    var id: Int = 0
    var advImg: String? = null
    var width: Int = 0
    var height: Int = 0

    /** Seconds the splash ad stays up. */
    var advIndexTime: Int = 0
    private var advJumpType: Int = 0
    private var advJumpParam: String? = null

    override fun getJumpType(): Int = advJumpType

    /**
     * A missing jump parameter reads as an empty string, never null.
     */
    override fun getParam(): String = advJumpParam ?: ""
}
