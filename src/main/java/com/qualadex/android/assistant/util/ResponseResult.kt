/*
 * Holds whether an operation succeeded, plus an optional message that defaults to null.
 */
package com.qualadex.android.assistant.util

data class ResponseResult(
    val success: Boolean,
    val message: String? = null
)
