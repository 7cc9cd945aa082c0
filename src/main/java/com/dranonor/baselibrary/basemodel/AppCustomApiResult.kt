package com.dranonor.baselibrary.basemodel

import com.zhouyou.http.model.ApiResult

/**
 * The envelope of the app-version call.
 */
open class AppCustomApiResult<T> : ApiResult<T>()
