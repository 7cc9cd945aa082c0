/*
 * Serializes with the shared Gson of GsonUtils; init needs no setup.
 */
package com.dranonor.baselibrary

import android.content.Context
import com.alibaba.android.arouter.facade.service.SerializationService
import com.blankj.utilcode.util.GsonUtils
import java.lang.reflect.Type

/**
 * ARouter's object serializer, which Postcard.withObject and the Autowired injectors look up.
 */
class JsonServiceImpl : SerializationService {
    override fun init(context: Context?) {
    }

    override fun <T : Any?> json2Object(input: String?, clazz: Class<T>?): T = GsonUtils.getGson().fromJson(input, clazz)

    override fun object2Json(instance: Any?): String = GsonUtils.toJson(instance)

    /**
     * Same as json2Object but takes a Type, so generic targets such as a parameterized List can be
     * read.
     */
    override fun <T : Any?> parseObject(input: String?, clazz: Type?): T = GsonUtils.getGson().fromJson(input, clazz)
}
