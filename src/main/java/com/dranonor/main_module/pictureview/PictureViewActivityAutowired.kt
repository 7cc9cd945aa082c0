package com.dranonor.main_module.pictureview

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.model.TypeWrapper

/**
 * Copies intent extras into PictureViewActivity's public fields.
 */
public open class `PictureViewActivity$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: PictureViewActivity = `object` as PictureViewActivity
        // The list travels as a JSON string (withObject); without the serializer the field keeps
        // its value.
        if (null != serializationService) {
            substitute.mPictures = serializationService!!.parseObject(substitute.intent.getStringExtra("mPictures"), object : TypeWrapper<List<String>>() {}.type)
        }
    }
}
