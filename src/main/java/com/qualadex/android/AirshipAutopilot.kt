package com.qualadex.android

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.qualadex.android.analytics.Analytics
import com.urbanairship.Airship
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.Autopilot

/**
 * Airship autopilot with additional customizations.
 */
class AirshipAutopilot : Autopilot() {

    /**
     * Creates the Airship config options.
     */
    override fun createAirshipConfigOptions(context: Context): AirshipConfigOptions {
        Debug.v()

        // Both values fall back to a fixed placeholder when missing or rejected by
        // MessageHelper.isValidKey, so the builder never receives null.
        var airshipAppKey = AssetHelper.loadProductVar(context, context.getString(R.string.airship_app_key), null)
        var airshipAppSecret = AssetHelper.loadProductVar(context, context.getString(R.string.airship_app_secret), null)

        if (!MessageHelper.isValidKey(airshipAppKey))
            airshipAppKey = "0000000000000000000000"

        if (!MessageHelper.isValidKey(airshipAppSecret))
            airshipAppSecret = "0000000000000000000000"

        Debug.v("appKey: %s", airshipAppKey)

        return AirshipConfigOptions.newBuilder()
            .setSite(AirshipConfigOptions.Site.SITE_US)
            .setAppKey(airshipAppKey)
            .setAppSecret(airshipAppSecret)
            .setNotificationChannel("hlt_notification_channel_general")
            .setNotificationAccentColor(ContextCompat.getColor(context, R.color.primary))
            .setNotificationIcon(R.drawable.ic_notification)
            .setUrlAllowListScopeOpenUrl("*")
            .build()
    }

    /**
     * Handles the Airship Ready Callback.
     */
    override fun onAirshipReady(context: Context) {
        Debug.v()

        // Notify the analytics component that the airship is now initialized.
        Handler(Looper.getMainLooper()).post { Analytics.setAirshipInitialized(context) }

        // Log the channel id once it is created.
        Airship.getChannel().addChannelListener { channelId ->
            Debug.v("Airship channelId: %s", channelId)
        }

        // Make sure push is enabled, if it should be.
        if (NotificationHelper.isGeneralChannelEnabled(context)) {
            // Only ever switched on here, never off: a disabled general channel leaves the current
            // Airship setting as it is.
            Airship.getPush().isUserNotificationsEnabled = true
        }

        // Register a deep link listener, called with a deeplink action url (such as a push).
        Airship.setDeepLinkListener { deepLink ->
            Debug.v("deeplink: %s", deepLink)

            // Assumes the application context is the App instance; any other Context type throws
            // ClassCastException.
            val resumedActivity = (context as App).getResumedActivity()

            // With no resumed activity there is nowhere to navigate, so the link is reported as
            // not handled.
            if (resumedActivity != null) {
                val uri = deepLink?.let { Uri.parse(it) }
                val navigationItemAsset = Utils.getNavigationItemAssetFromUri(context, uri)

                Debug.v("navigationItemAsset: %s", navigationItemAsset)

                if (navigationItemAsset != null) {
                    FragmentFactory.startDeeplinkNavigationItem(resumedActivity, navigationItemAsset)
                    // True only once navigation has started; every other path returns false so the
                    // link counts as unhandled.
                    return@setDeepLinkListener true
                }
            }
            false
        }
    }
}
