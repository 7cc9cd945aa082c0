/*
 * An ARouter provider with one call; implementers must also supply IProvider's init, which has no
 * default here.
 */
package com.dranonor.common.model.routeservice

import com.alibaba.android.arouter.facade.template.IProvider

interface IAppRouterService : IProvider {
    fun stopThread()
}
