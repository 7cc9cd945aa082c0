/*
 * Holds the relative endpoint paths used for statistics reports; StatisticsManager passes them to
 * EasyHttp for its GET and POST calls.
 */
package com.dranonor.statistics_library

/**
 *Description:接口
 */
object StatisticsApi {
     const val SAVE_VIP_PAGE_SAVE = "/mobile/vipPageSummary/save"
     const val SAVE_GAME_START = "/mobile/gameStart/saveGameStart"
     const val SAVE_BANNER_CLICK = "/mobile/banner/saveBannerClick"
     const val SAVE_GAME_TIME  = "/mobile/gameTimeSummary/saveGameTime"
     const val SAVE_GAME_DOWNLOAD = "/mobile/gameDwonload/saveMyLocalGame"

}
