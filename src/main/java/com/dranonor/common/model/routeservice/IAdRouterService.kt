package com.dranonor.common.model.routeservice

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.facade.template.IProvider
import com.dranonor.common.model.bean.AdBean

interface IAdRouterService : IProvider {
    override fun init(context: Context?) {
    }

    fun showAdDialog(typeFrom: Int, adInfo: AdBean, manager: FragmentManager)

    fun showSplashAdDialog(
        adInfo: AdBean,
        manager: FragmentManager,
        clickSkip: (() -> Unit)?,
        clickAd: (() -> Unit)?
    )

    fun getAdInfo(adType: Int, mAdCallBack: (adInfo: AdBean?) -> Unit)

    fun adJump(jumpProtocol: IAdJumpProtocol, activity: Activity?)

    /**
     * Where a tap leads: 1 the pay page, 2 a game's detail page (param is the game id), 3 a URI.
     */
    interface IAdJumpProtocol {
        fun getJumpType(): Int
        fun getParam(): String
    }
}
