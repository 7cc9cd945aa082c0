/*
 * An ARouter provider whose default init does nothing, so implementers supply only the three game
 * calls.
 */
package com.dranonor.common.model.routeservice

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

interface IMainRouterService : IProvider {
    override fun init(context: Context?) {
    }

    fun saveGameInfo(gameInfoJson: String)

    fun checkGameRunEnvironment(rawResourceID: Int)

    fun checkInstallGames()
}
