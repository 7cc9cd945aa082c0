/*
 * Unlike IMainRouterService and IAdRouterService, this gives IProvider's init no default, so each
 * implementation must define it.
 */
package com.dranonor.common.model.routeservice

import com.alibaba.android.arouter.facade.template.IProvider

interface IMineRouterService : IProvider {
    fun toPayPage(mainEnter: String, assistantEnter: String)

    fun toPrivacyProtocolPage()

    fun toUserProtocolPage()

    fun toDisclaimerslPage()

    fun toUserDownloadProtocolPage()
}
