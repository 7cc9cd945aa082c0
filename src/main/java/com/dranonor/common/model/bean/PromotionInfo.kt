package com.dranonor.common.model.bean

import com.dranonor.common.model.GameInfos
import java.io.Serializable

/**
 * The promoted game shown on the first-page promotion screen; imgUrl holds comma-separated banner
 * image URLs.
 */
class PromotionInfo : Serializable {
    var gameInfo: GameInfos? = null
    var imgUrl: String? = null
}
