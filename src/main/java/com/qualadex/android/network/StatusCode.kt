/*
 * Named integer status codes kept as compile-time constants in a singleton.
 */
package com.qualadex.android.network

object StatusCode {
    const val USER_DOES_NOT_EXISTS = 422
    const val OFFLINE = 999
}
