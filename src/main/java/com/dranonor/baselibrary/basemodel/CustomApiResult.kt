package com.dranonor.baselibrary.basemodel

import com.zhouyou.http.model.ApiResult

/**
 * The envelope of the member, ad and promotion calls.
 */
open class CustomApiResult<T> : ApiResult<T>()
