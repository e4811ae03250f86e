/*
 * Success holds the data; Error, typed Nothing, fits any ApiResult<T> through out.
 */
package com.data.model.result

sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()
    data class Error(val exception: Exception) : ApiResult<Nothing>()
}
