/*
 * Holds a reply's numeric code, its message and its typed data payload together.
 */
package com.network.model

data class ApiResponse<T>(val code: Int, val message: String, val data: T)
