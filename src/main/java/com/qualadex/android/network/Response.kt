/*
 * Mutable network result record; @JvmOverloads gives Java callers constructors that fill trailing
 * fields with defaults.
 */
package com.qualadex.android.network

data class Response @JvmOverloads constructor(
    var content: String? = null,
    var time: Long = 0,
    var status: Int = 0,
    var message: String? = null,
    var successful: Boolean = false
)
