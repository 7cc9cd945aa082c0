/*
 * Route strings for ARouter. ARouter treats the first path segment as the group. A screen's @Route
 * annotation and the caller that navigates to it must use the same constant.
 */
package com.dranonor.baselibrary

object ARouterPath {
    const val INDEX_ACTIVITY = "/main_module/IndexActivity"
    const val MINE_ACTIVITY = "/mine_module/MineActivity"
    const val ONE_KEY_ACTIVITY = "/onekey/OneKeyActivity"
    const val GOLDEN_FINGER_ACTIVITY = "/golden/GoldenFingerActivity"
    const val GAME_PROGRESS_ACTIVITY = "/progress/GameProgressActivity"
    const val POPULARIZE_ACTIVITY = "/popularize/PopularizeActivity"
    const val GAME_WEB_ACTIVITY = "/arcadeinterface/GameWebActivity"
    const val SELECT_LEVEL_ACTIVITY = "/level/SelectLevel"
    const val TEST_WEB_ACTIVITY = "/test/testactivity"
    const val PROGRESS_SAVING_ACTIVITY = "/progressarc/ProgressSavingActivity"
}
