// Stand-in for the Airship SDK (not served here): takes off with the app's config, holds the
// deep-link listener, the push switch and the channel. No push service or Airship server is reached.
package com.urbanairship

import android.content.Context
import com.urbanairship.channel.AirshipChannel
import com.urbanairship.push.PushManager

object Airship {

    /** Runs a deep link from a push or message action; true when the app handled it. */
    fun interface DeepLinkListener {
        fun onDeepLink(deepLink: String): Boolean
    }

    private var applicationContext: Context? = null
    private var configOptions: AirshipConfigOptions? = null
    private var deepLinkListener: DeepLinkListener? = null
    private val pushManager = PushManager()
    private val channel = AirshipChannel()

    @JvmStatic
    val isFlying: Boolean
        get() = applicationContext != null

    @JvmStatic
    fun takeOff(context: Context, options: AirshipConfigOptions?) {
        configOptions = options
        applicationContext = context.applicationContext
    }

    @JvmStatic
    fun getApplicationContext(): Context =
        applicationContext ?: throw IllegalStateException("Airship has not taken off")

    @JvmStatic
    fun getPush(): PushManager = pushManager

    /** The same push manager as [getPush], for property-style callers. */
    val push: PushManager
        @JvmName("push") get() = pushManager

    @JvmStatic
    fun getChannel(): AirshipChannel = channel

    @JvmStatic
    fun setDeepLinkListener(listener: DeepLinkListener?) {
        deepLinkListener = listener
    }

    /** What a push or message action calls with its deep link; false when no listener took it. */
    @JvmStatic
    fun deepLink(deepLink: String): Boolean = deepLinkListener?.onDeepLink(deepLink) ?: false
}
