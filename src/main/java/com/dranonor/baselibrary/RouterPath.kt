/*
 * Route strings grouped by feature in nested objects. Each group builds its paths from a private
 * prefix such as /main, so every path in a group shares its first segment. SERVICE_ constants name
 * service routes, and PAGER_ or PAGE_ constants name screens. Callers refer to them as
 * RouterPath.Main.PAGER_MAIN and the like.
 */
package com.dranonor.baselibrary

class RouterPath {
    object App {
        /**
         * Private, so only full paths are exposed. A string template made of const values is still
         * a compile-time constant, so the results can be used in annotations.
         */
        private const val APP = "/app"

        /**
         * Resolves to /app/AppService.
         */
        const val SERVICE_APP = "$APP/AppService"
    }

    // 登录
    object Login {
        private const val LOGIN = "/login"

        const val SERVICE_LOGIN = "$LOGIN/LoginService"

        /**
         * Resolves to /login/LoginPage.
         */
        const val PAGER_LOGIN = "$LOGIN/LoginPage"
    }

    object Main {
        private const val MAIN = "/main"

        const val SERVICE_MAIN = "$MAIN/MainService"
        /**
         * 首页 含MainFragment 含MinePage
         */
        const val PAGER_MAIN = "$MAIN/MainPage"

        /**
         * 搜索页， 不是在MainFragment里面
         */
        const val PAGER_HOME_SEARCH = "$MAIN/HomeSearchPage"

        /**
         * 游戏分类页面 展示游戏分类的页面
         */
        const val PAGER_CATEGORY_GAME = "$MAIN/CategoryGamePage"

        /**
         * 更多游戏 游戏分类
         */
        const val PAGER_MORE_GAME = "$MAIN/MoreGamePage"
        /**
         * 消息通知
         */
        const val PAGER_NOTIFY_MESSAGE = "$MAIN/NotifyMessagePage"

        /**
         * 单个游戏详情
         */
        const val PAGER_GAME_DETAIL = "$MAIN/GameDetailPage"

        /**
         * Resolves to /main/PictureView.
         */
        const val PAGER_MAIN_PictureView = "$MAIN/PictureView"

    }

    object Mine {
        private const val MINE = "/mine"

        const val SERVICE_MINE = "$MINE/MineService"
        /**
         * 官网
         */
        const val PAGE_WEB_ACTIVITY = "$MINE/WebviewPage"

        /**
         * Resolves to /mine/MinePage.
         */
        const val PAGER_MINE = "$MINE/MinePage"
        /**
         * 关于我们
         */
        const val PAGER_ABOUT_US = "$MINE/AboutUsPage"
    }

    // 充值中心，含充值记录和消耗记录
    object Pay {
        private const val PAY = "/pay"

        /**
         * 充值中心，含充值记录和消耗记录
         */
        const val PAGER_PAY = "$PAY/PayPage"
    }

    // 推广 邀请好友中心
    object Promotion {
        private const val PROMOTION = "/promotion"

        const val PAGER_PROMOTION = "$PROMOTION/PromotionPage"
    }

    // 意见反馈 联系我们
    object Feedback {
        private const val FEEDBACK = "/feedback"

        // 加入QQ群
        const val SERVICE_JOIN_QQ_GROUP = "$FEEDBACK/JoinQQGroupService"

        // 反馈的选择页面
        const val PAGER_FEEDBACK_SELECT = "$FEEDBACK/FeedbackSelectPage"

        // 反馈的编辑页面
        const val PAGER_FEEDBACK = "$FEEDBACK/FeedbackPage"
    }

    // 广告相关
    object Ad {
        private const val AD = "/ad"

        /**
         * Resolves to /ad/AdService.
         */
        const val SERVICE_AD = "$AD/AdService"
    }

}
