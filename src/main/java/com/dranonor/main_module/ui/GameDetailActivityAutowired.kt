/*
 * When ARouter injects a GameDetailActivity, this class fills its sourceType field from the
 * launching intent's "sourceType" int extra.
 */
package com.dranonor.main_module.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Copies intent extras into GameDetailActivity's public fields.
 */
public open class `GameDetailActivity$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // inject must be given a GameDetailActivity; any other object throws ClassCastException at
        // this cast.
        val substitute: GameDetailActivity = `object` as GameDetailActivity
        // The field's current value is the fallback, so without the extra sourceType keeps
        // whatever the activity initialised it to.
        substitute.sourceType = substitute.intent.getIntExtra("sourceType", substitute.sourceType)
    }
}
