package com.qualadex.android.network

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Canned responses that NetworkClient answers with instead of calling the network while any is
 * registered. An interceptor with a null requestUrl answers the next request of any URL once.
 */
object Interceptors {
    class Interceptor(
        val requestUrl: String?,
        val mockedResponse: String?,
        val responseCode: Int
    )

    @JvmField
    val interceptors = CopyOnWriteArrayList<Interceptor>()

    @JvmStatic
    fun removeInterceptor(interceptor: Interceptor) {
        interceptors.remove(interceptor)
    }
}
