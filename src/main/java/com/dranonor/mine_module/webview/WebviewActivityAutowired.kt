/*
 * Injects WebviewActivity's fields from its intent: ARouter's inject call finds this class by its
 * name and passes the activity in. Passing any other type fails the cast in inject.
 */
package com.dranonor.mine_module.webview

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Copies intent extras into WebviewActivity's public fields.
 */
public open class `WebviewActivity$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: WebviewActivity = `object` as WebviewActivity
        // With no extras bundle, or no entry under the key, the field keeps its current value,
        // which is the empty default.
        substitute.titleName = if (null == substitute.intent.extras) substitute.titleName else substitute.intent.extras!!.getString("titleName", substitute.titleName)
        substitute.weburl = if (null == substitute.intent.extras) substitute.weburl else substitute.intent.extras!!.getString("weburl", substitute.weburl)
    }
}
