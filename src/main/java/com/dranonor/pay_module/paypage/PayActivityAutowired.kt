/*
 * When ARouter injects a PayActivity, this class fills its mainEnter and assistantEnter fields
 * from the launching intent's string extras of the same names. Each field keeps its current value
 * when the intent has no extras at all, or when its key is absent or mapped to null.
 */
package com.dranonor.pay_module.paypage

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Copies intent extras into PayActivity's public fields.
 */
public open class `PayActivity$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws ClassCastException if inject is given anything other than a PayActivity.
        val substitute: PayActivity = `object` as PayActivity
        // The null check on extras comes first, because getString cannot be called on a missing
        // Bundle. The two-argument getString then supplies the field's own value as the fallback.
        substitute.mainEnter = if (null == substitute.intent.extras) substitute.mainEnter else substitute.intent.extras!!.getString("mainEnter", substitute.mainEnter)
        substitute.assistantEnter = if (null == substitute.intent.extras) substitute.assistantEnter else substitute.intent.extras!!.getString("assistantEnter", substitute.assistantEnter)
    }
}
