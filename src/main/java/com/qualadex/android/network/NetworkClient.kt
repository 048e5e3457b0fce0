/*
 * Runs a single HTTP request described by a Builder and turns the outcome into a Response with
 * status, success flag, content and receive time. Builder collects the settings, and either
 * buildAndExecute or buildAndRunSynchronously constructs a NetworkClient and calls getResponse.
 * While Interceptors holds any entries, canned responses are returned and no network call is made.
 * Otherwise OkHttp sends the request with fixed and optional headers, and the body is read as text
 * or saved as an image. In buildAndExecute the PostExecuteTask runs on the background coroutine
 * before the Callback runs on the main thread.
 */
package com.qualadex.android.network

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.icu.util.TimeZone
import com.qualadex.android.Debug
import com.qualadex.android.R
import com.qualadex.android.Utils
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.model.UserAsset
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.GzipSource
import okio.buffer

/**
 * Each field is copied from the Builder once, at construction. The header map is the Builder's own
 * map, not a copy, so later changes to the Builder's map are visible here.
 */
class NetworkClient private constructor(builder: Builder) {
    private var context: Context = builder.context
    private var url: String = builder.url
    private var method: Method = builder.method
    private var type: Type = builder.type
    private var contentType: String? = builder.contentType
    private var header: Map<String, String> = builder.header
    private var userAsset: UserAsset? = builder.userAsset
    private var requestBody: RequestBody? = builder.requestBody
    private var callback: Callback? = builder.callback
    private var postExecuteTask: PostExecuteTask? = builder.postExecuteTask
    private var lastUpdatedAt: Long? = builder.lastUpdatedAt
    private var onlyActive: Boolean? = builder.onlyActive

    companion object {
        // Network timeout in milliseconds: 30 seconds.
        private const val NETWORK_TIMEOUT = 30_000
    }

    /**
     * Never throws. Every failure is folded into the returned Response: an unknown host gives
     * status 999, and any other exception gives status 400.
     */
    private fun getResponse(): Response {
        Debug.v()

        val response = Response()

        try {
            // When any interceptor is registered, the real request is skipped entirely, even if no
            // interceptor matches this url. In that case the Response keeps its default values.
            if (!Interceptors.interceptors.isEmpty()) {
                for (interceptor in Interceptors.interceptors) {
                    // An interceptor with no requestUrl matches any request. One with a requestUrl
                    // matches only this exact url string.
                    if (interceptor.requestUrl != null && interceptor.requestUrl != url) {
                        continue
                    }
                    response.content = interceptor.mockedResponse
                    response.successful = interceptor.responseCode == 200
                    response.status = interceptor.responseCode
                    // Wildcard interceptors are one-shot and are removed after use, while
                    // url-bound ones stay for later calls. Removing the entry while iterating is
                    // followed by break, so the loop never advances past the removal.
                    if (interceptor.requestUrl == null) {
                        Interceptors.removeInterceptor(interceptor)
                    }
                    break
                }
            } else {
                // A new client is built per request. All three timeouts are 30 000 ms.
                val okHttpClient: OkHttpClient = OkHttpClient.Builder()
                        .connectTimeout(NETWORK_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
                        .readTimeout(NETWORK_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
                        .writeTimeout(NETWORK_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
                        .build()
                val builder = Request.Builder().url(url)

                // The non-GET methods fall back to an empty body when none was set, for example
                // when requestBody(null) was called.
                when (method) {
                    Method.GET -> builder.get()
                    Method.POST -> builder.post(requestBody ?: "".toRequestBody())
                    Method.PUT -> builder.put(requestBody ?: "".toRequestBody())
                    Method.DELETE -> builder.delete(requestBody ?: "".toRequestBody())
                }

                if (contentType != null) {
                    builder.addHeader(context.getString(R.string.api_header_content_type), contentType!!)
                }
                builder.addHeader(context.getString(R.string.api_header_connection), context.getString(R.string.api_header_connection_keep_alive))
                        .addHeader(context.getString(R.string.api_header_connection), context.getString(R.string.api_header_connection_close))
                        .addHeader(context.getString(R.string.api_header_accept), context.getString(R.string.api_header_accept_application_json))
                        .addHeader(context.getString(R.string.api_header_accept_encoding), context.getString(R.string.api_header_accept_encoding_gzip))
                        .addHeader(context.getString(R.string.api_header_hlt_app_id), "YOUR_HLT_APP_ID")
                        .addHeader(context.getString(R.string.api_header_platform), context.getString(R.string.api_header_platform_android))
                        .addHeader(context.getString(R.string.api_header_build_type), "production")
                        .addHeader(context.getString(R.string.api_header_app_version), "13.00.7323")

                // Paging and build headers.
                builder.addHeader(context.getString(R.string.api_header_hlt_paging), context.getString(R.string.api_header_hlt_paging_true))
                        .addHeader(context.getString(R.string.api_header_hlt_build), context.getString(R.string.api_header_hlt_build_true))

                // Custom headers are added after the defaults. Because addHeader appends, a key
                // that repeats a default header is sent with both values and does not replace the
                // default.
                if (!header.isEmpty()) {
                    for ((key, value) in header) {
                        builder.addHeader(key, value)
                    }
                }

                // Add Device Identifier if it exists.
                val adInfo = Analytics.adInfo
                if (adInfo != null) {
                    builder.addHeader(context.getString(R.string.api_header_device_identifier), adInfo.id)
                }
                // Add logged in user's email and authentication token if they exist.
                if (userAsset != null) {
                    val userEmail = userAsset?.email
                    if (userEmail != null) {
                        builder.addHeader(context.getString(R.string.api_header_x_user_email), userEmail)
                    }
                    val userAuthenticationToken: String? = userAsset?.authenticationToken
                    if (userAuthenticationToken != null) {
                        builder.addHeader(context.getString(R.string.api_header_x_user_token), userAuthenticationToken)
                    }
                }

                // The value is copied to a local so the smart cast to non-null holds for the var
                // field.
                val lastUpdatedAtTemp = lastUpdatedAt
                if (lastUpdatedAtTemp != null) {
                    builder.addHeader(context.getString(R.string.api_header_hlt_last_updated_at), lastUpdatedAtTemp.toString())
                }

                // The header is added only for true; null and false both omit it.
                if (onlyActive == true) {
                    builder.addHeader(
                        context.getString(R.string.api_header_hlt_only_active),
                        context.getString(R.string.api_header_hlt_only_active_true)
                    )
                }

                // Sends the device's time zone id, for example "Europe/Berlin", with every
                // request.
                builder.addHeader(
                    context.getString(R.string.api_header_hlt_user_time_zone),
                    TimeZone.getDefault().id
                )


                // This is a blocking call, which is why callers go through a coroutine or accept
                // the blocking behaviour of buildAndRunSynchronously.
                val okHttpResponse = okHttpClient.newCall(builder.build()).execute()

                Debug.v("okHttpResponse: %s", okHttpResponse)
                response.status = okHttpResponse.code
                response.successful = okHttpResponse.isSuccessful
                if (response.successful) {
                    // The value is converted from milliseconds to whole seconds by integer
                    // division. For example, 1 234 567 ms becomes 1234.
                    response.time = okHttpResponse.receivedResponseAtMillis / 1000
                    with(okHttpResponse.body) {
                        if (this != null) {
                            when (type) {
                                Type.String -> {
                                    val contentEncoding = okHttpResponse.header(context.getString(R.string.api_header_content_encoding))
                                    Debug.v("http header: %s", contentEncoding)
                                    // Accept-Encoding is set manually, so OkHttp does not
                                    // decompress the body transparently. A gzip Content-Encoding
                                    // therefore has to be unwrapped here, and the comparison
                                    // ignores case.
                                    if (context.getString(R.string.api_header_accept_encoding_gzip).equals(contentEncoding, true)) {
                                        val gzis = GzipSource(source())
                                        val bufferedReader = gzis.buffer().readUtf8()
                                        response.content = bufferedReader
                                        gzis.close()
                                    } else {
                                        response.content = string()
                                    }
                                }
                                // A bitmap response leaves content unset. The image is stored in a
                                // file named by the SHA1 of the url, so the same url overwrites
                                // the same file.
                                Type.Bitmap -> {
                                    val stream = byteStream()
                                    val bitmap: Bitmap? = BitmapFactory.decodeStream(stream)
                                    stream.close()
                                    Debug.v(
                                        "Image downloaded: w: %s, h: %s",
                                        bitmap?.width,
                                        bitmap?.height
                                    )
                                    if (bitmap != null) {
                                        val imagesDir = Utils.getExternalStorageImageDirectory(
                                            context
                                        )
                                        if (imagesDir != null) {
                                            val imagePath = Utils.SHA1("${url}")
                                            // Success now depends on the save result. If the
                                            // bitmap fails to decode or there is no image
                                            // directory, successful stays true even though nothing
                                            // was written.
                                            response.successful = Utils.saveImage(bitmap, "${imagesDir.absolutePath}/${imagePath}")
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // The error body ({"errors": [...]}) is what the callers read their message from.
                    response.content = okHttpResponse.body.string()
                }

                Debug.v("response: %s", response)
            }
        } catch (e: UnknownHostException) {
            Debug.v("No internet connection. %s", e)
            response.successful = false
            // Callers can tell a missing connection apart from the 400 used for every other
            // exception.
            response.status = 999
            response.content = context.getString(R.string.check_your_internet_connection)
            response.time = 0

        } catch (e: Exception) {
            Debug.e(e)
            response.successful = false
            response.status = 400
            response.content = context.getString(R.string.api_bad_request)
            response.time = 0

            // Only the generic-exception path reports to analytics, and it includes the
            // exception's text. The unknown-host path does not report.
            Analytics.trackEvent(context, context.getString(R.string.event_http_client_error), hashMapOf(
                context.getString(R.string.property_error) to e.toString()
            ))
        }
        return response
    }

    enum class Type {
        String,
        Bitmap
    }

    enum class Method {
        GET,
        POST,
        PUT,
        DELETE
    }

    interface Callback {
        fun success(response: Response)
        fun failed(response: Response)
    }

    interface PostExecuteTask {
        fun success(response: Response)
        fun failed(response: Response)
    }

    /**
     * Setters return the builder so calls can be chained. The defaults are a GET request, a String
     * response and an empty url.
     */
    data class Builder constructor(val context: Context) {
        var requestBody: RequestBody? = null
        var contentType: String? = null
        var method: Method = Method.GET
        var type: Type = Type.String
        var url: String = ""
        var header: MutableMap<String, String> = mutableMapOf()
        var userAsset: UserAsset? =null
        var callback: Callback? = null
        var postExecuteTask: PostExecuteTask? = null
        var lastUpdatedAt: Long? = null
        var onlyActive: Boolean? = null

        @JvmOverloads
        fun requestBody(jsonString: String?, contentType: String? = context.getString(R.string.api_header_content_type_json)): Builder {
            // A null jsonString clears any earlier body. The contentType argument is still stored
            // and is sent separately as the Content-Type header.
            requestBody = if (jsonString != null) {
                jsonString.toRequestBody(
                    "application/json; charset=utf-8".toMediaType()
                )
            } else {
                null
            }
            this.contentType = contentType
            return this
        }

        /**
         * Builds a multipart form with a single file part made from the given bytes and mime type.
         */
        fun requestBody(bitmapData: ByteArray, contentType: String, name: String,
                        fileName: String, mimeType: String) = apply {
            this.requestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(
                    name, fileName, bitmapData.toRequestBody(
                        mimeType.toMediaType()
                    )
                )
                .build()
            this.contentType = contentType
        }

        fun userAsset(userAsset: UserAsset?) = apply { this.userAsset = userAsset }

        fun method(method: Method) = apply { this.method = method }

        fun type(type: Type) = apply { this.type = type}

        fun url(url: String) = apply { this.url = url }

        fun callback(callback: Callback?) = apply { this.callback = callback }

        fun postExecuteTask(postExecuteTask: PostExecuteTask?) = apply { this.postExecuteTask = postExecuteTask }

        fun lastUpdatedAt(lastUpdatedAt: Long?) = apply { this.lastUpdatedAt = lastUpdatedAt }

        fun onlyActive(onlyActive: Boolean?) = apply { this.onlyActive = onlyActive }

        /**
         * Setting the same key again replaces its value in the map.
         */
        fun header(key: String, value: String): Builder{
            this.header[key] = value
            return this
        }

        /**
         * Returns immediately. The NetworkClient is created inside the coroutine, so it reads the
         * builder's fields when the coroutine runs, not at this call.
         */
        fun buildAndExecute() {
            Debug.v()

            // GlobalScope without a dispatcher runs on Dispatchers.Default. The job is not tied to
            // any lifecycle and is never cancelled here.
            GlobalScope.launch { // launch new coroutine in background and continue
                Debug.v()

                val response = NetworkClient(this@Builder).getResponse()

                // The post-execute task runs on the background thread and finishes before the
                // callback is dispatched. That makes it the place for work that should not block
                // the main thread.
                postExecuteTask?.let {
                    if (response.successful) {
                        it.success(response)
                    } else {
                        it.failed(response)
                    }
                }

                // The callback is always invoked on the main thread, so it can touch UI.
                withContext(Dispatchers.Main) {
                    Debug.v()
                    callback?.apply {
                        if (response.successful) {
                            success(response)
                        } else {
                            failed(response)
                        }
                    }
                }
            }
        }

        /**
         * Runs on the caller's thread and blocks it for up to the timeouts. Calling it on
         * Android's main thread would make the network call fail and come back as the 400 error
         * response.
         */
        fun buildAndRunSynchronously(): Response {
            Debug.v()

            return NetworkClient(this).getResponse()
        }
    }
}
