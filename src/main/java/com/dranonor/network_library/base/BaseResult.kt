package com.dranonor.network_library.base

/**
 * The result of a repository call: its data, or the failure.
 */
sealed class BaseResult<out T> {
    data class Success<out T>(val data: T) : BaseResult<T>()
    data class Error(val exception: Exception) : BaseResult<Nothing>()
}
