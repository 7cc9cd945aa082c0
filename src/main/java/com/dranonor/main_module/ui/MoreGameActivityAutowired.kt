/*
 * Fills MoreGameActivity's routed fields from its intent. Each extra is read with the field's
 * current value as the default, so a missing extra keeps the declared default. The target must be
 * a MoreGameActivity, or the cast throws.
 */
package com.dranonor.main_module.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public open class `MoreGameActivity$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: MoreGameActivity = `object` as MoreGameActivity
        substitute.optType = substitute.intent.getIntExtra("optType", substitute.optType)
        substitute.mModularId = substitute.intent.getIntExtra("mModularId", substitute.mModularId)
        // The strings are read only when an extras bundle exists; with no extras, both fields stay
        // unchanged.
        substitute.mSearchGameName = if (null == substitute.intent.extras) substitute.mSearchGameName else substitute.intent.extras!!.getString("mSearchGameName", substitute.mSearchGameName)
        substitute.mTitleName = if (null == substitute.intent.extras) substitute.mTitleName else substitute.intent.extras!!.getString("mTitleName", substitute.mTitleName)
    }
}
