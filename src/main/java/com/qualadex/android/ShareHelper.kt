package com.qualadex.android

import android.app.Activity
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import androidx.core.app.ShareCompat
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.dialog.CustomDialogFragment
import com.qualadex.android.model.AttachmentAsset
import com.qualadex.android.model.FlashcardShareData
import com.qualadex.android.model.HomeShareData
import com.qualadex.android.model.PurchaseOrderAsset
import com.qualadex.android.model.UserAsset
import com.qualadex.android.model.WidgetSocialProofConfig
import kotlin.jvm.JvmStatic
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import unnamed.AppUtils

object ShareHelper {

    const val ACTION_SHARE = "com.gwhizmobile.dummiesasvab.action_share"

    private const val PREFS_HOME_SHARED_APP = "prefs_home_shared_app_"

    private const val KEY_ANALYTICS_PROPERTIES = "key_analytics_properties"

    @JvmStatic
    fun checkHomeShareMessage(activity: Activity) {
        // Nothing happens when the active user cannot be loaded.
        AssetHelper.loadUser(activity, UserHelper.getActiveUser(activity))?.also { userAsset ->
            val sp: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
            // The flag is keyed by user id and only set when the positive button is tapped. Once
            // set, this user is never prompted again.
            if (!sp.getBoolean(PREFS_HOME_SHARED_APP + userAsset.id, false)) {
                getHomeShareData(activity)?.also { homeShareData ->
                    val lastShown: Long = userAsset.lastShownShareMessage
                    // Zero means the message was never shown to this user. The first showing waits
                    // message_delay days after the free purchase receipt; later ones wait
                    // message_interval days after lastShownShareMessage. With no free purchase
                    // order or no receipt, the first showing never happens.
                    if (lastShown == 0L) {
                        val po: PurchaseOrderAsset? = AssetHelper.loadPurchaseOrderFree(activity.contentResolver)
                        if (po?.purchaseReceipt != null) {
                            val address: Long = po.purchaseReceipt.purchasedAt
                            // purchasedAt is compared directly with currentTimeMillis, so it is
                            // treated as milliseconds. 86400000 is milliseconds per day; a
                            // message_delay of 3 needs more than 259,200,000 ms to have passed.
                            if (System.currentTimeMillis() - address > homeShareData.message_delay * 86400000L) {
                                // Time to show the Home Share message too.
                                showHomeShareMessage(activity, homeShareData, userAsset)
                            }
                        }
                    } else if (System.currentTimeMillis() - lastShown.toDuration(DurationUnit.SECONDS).inWholeMilliseconds > homeShareData.message_interval * 86400000L) {
                        // Time to show the Home Share message again.
                        showHomeShareMessage(activity, homeShareData, userAsset)
                    }
                }
            }
        }
    }

    /**
     * Loads the flashcard share configuration and verifies that it is complete.
     *
     * @param context Context used to load the flashcard share data from the database.
     * @return Non-`null` [FlashcardShareData] if message text, url and `sc` are all set; `null` otherwise.
     */
    @JvmStatic
    fun getFlashcardShareData(context: Context): FlashcardShareData? {
        val json: String? = AssetHelper.loadProductVar(
            context,
            context.getString(R.string.flashcard_share_message),
            null
        )
        // A missing or blank product var, or one lacking message text, url or sc, yields null, and
        // callers should then offer no flashcard sharing.
        if (!json.isNullOrBlank()) {
            Gson().fromJson(json, FlashcardShareData::class.java)?.also { flashcardShareData ->
                if (!flashcardShareData.message_text.isNullOrBlank()
                    && !flashcardShareData.url.isNullOrBlank()
                    && !flashcardShareData.sc.isNullOrBlank()
                ) {
                    return flashcardShareData
                }
            }
        }
        return null
    }

    /**
     * Internal helper used to load and verify that Home Share message is properly configured before attempting to show it. If anything is
     * not valid or available this will fail silently and just return null.
     *
     * @param context Context used to load Home Share data from the database.
     * @return Non-`null` [HomeShareData] if the Home Share message is currently configured and available; `null` if it is not
     * available and shouldn't be shown.
     */
    private fun getHomeShareData(context: Context): HomeShareData? {
        val json: String? = AssetHelper.loadProductVar(
            context,
            context.getString(R.string.home_share_message),
            null
        )
        if (!json.isNullOrBlank()) {
            // All six fields must be non-blank; any gap suppresses the Home Share message
            // entirely.
            Gson().fromJson(json, HomeShareData::class.java)?.also { homeShareData ->
                if (!homeShareData.title.isNullOrBlank()
                    && !homeShareData.text.isNullOrBlank()
                    && !homeShareData.button_text.isNullOrBlank()
                    && !homeShareData.message_text.isNullOrBlank()
                    && !homeShareData.url.isNullOrBlank()
                    && !homeShareData.sc.isNullOrBlank()
                ) {
                    return homeShareData
                }
            }
        }
        return null
    }

    /**
     * Internal helper used to build a [Uri] configured with `sc` (share code) query parameter.
     *
     * @param url Base URL used as the root of the resulting [Uri].
     * @param sc  String for the `sc` query parameter.
     * @return Non-`null` [Uri] if `url` and `sc` are both valid and available; `null` if they are not available.
     */
    private fun buildShareUri(url: String?, sc: String?): Uri? {
        // Only sc is checked for blankness here; a blank but non-null url still passes.
        // getHomeShareData and getFlashcardShareData already reject blank urls.
        return if (url != null && !sc.isNullOrBlank()) {
            Uri.parse(url)?.buildUpon()?.appendQueryParameter("sc", sc)?.build()
        } else null
    }

    /**
     * Internal helper used to build a [Uri] configured with `sc` (share code) and `fid` (flashcard ID) query parameters.
     *
     * @param url         Base URL used as the root of the resulting [Uri].
     * @param sc          String for the `sc` query parameter.
     * @param flashcardId Value for the `fid` query parameter.
     * @return Non-`null` [Uri] if `url` and `sc` are both valid and available; `null` if they are not available.
     */
    private fun buildFlashcardShareUri(url: String?, sc: String?, flashcardId: Int): Uri? {
        // fid is appended after sc, so it always follows the share code in the query string.
        return buildShareUri(url, sc)?.buildUpon()?.appendQueryParameter(
            "fid", flashcardId.toString()
        )?.build()
    }

    /**
     * Shared function that is executed internally when share interaction completes.
     *
     * @param context Context used for Analytics tracking.
     * @param intent  The [Intent] received from [AppReceiver] that contains the bundled properties saved before share interaction.
     */
    @JvmStatic
    fun onShareCompleted(context: Context, intent: Intent) {
        val properties: HashMap<String, String?> = HashMap<String, String?>()
        var pkg: String? = null
        val b: Bundle? = intent.extras
        if (b != null) {
            // Expects the properties map put under KEY_ANALYTICS_PROPERTIES by
            // startShareChooserIntent. An extras bundle without it makes this non-null cast fail.
            properties.putAll(b.getSerializable(KEY_ANALYTICS_PROPERTIES) as HashMap<String, String?>)
            (b.get(Intent.EXTRA_CHOSEN_COMPONENT) as ComponentName?)?.also { cmp ->
                pkg = cmp.packageName
            }
        }
        // pkg stays null when no chosen component was delivered, and the share method is then
        // recorded as null.
        properties.put(context.getString(R.string.property_share_method), pkg)
        AppUtils.trackStringEvent(context, R.string.event_shared_asset, context, properties)
    }

    /**
     * Shares a link to a flashcard. A custom analytics properties [Map] may be
     * passed in which is handled in [AppReceiver].
     *
     * @param activity            Activity used to show the dialog window.
     * @param analyticsProperties [Map] used for analytics events when the instance is shared.
     */
    @JvmStatic
    fun shareFlashcard(
        activity: Activity,
        flashcardShareData: FlashcardShareData,
        flashcardId: Int,
        analyticsProperties: HashMap<String, String>
    ) {
        val shareUri: Uri? = buildFlashcardShareUri(flashcardShareData.url, flashcardShareData.sc, flashcardId)
        if (shareUri != null) {
            // With message_text "Study this", sc "abc" and flashcardId 12, the result is "Study
            // this: <url>?sc=abc&fid=12".
            val shareMessage: String = flashcardShareData.message_text + ": " + shareUri
            val chooserTitle: String = activity.getString(R.string.share_flashcard)
            startShareChooserIntent(activity, shareMessage, chooserTitle, analyticsProperties)
        }
    }

    /**
     * Displays a CustomDialog that offers to share the app.
     *
     * @param activity       Activity used to show the window
     * @param socialProofConfig Data received from the api with the relevant button and text information.
     */
    fun showSocialProofShareMessage(
        activity: Activity,
        socialProofConfig: WidgetSocialProofConfig,
    ) {
        buildShareUri(socialProofConfig.socialProofShareUrl, socialProofConfig.socialProofShareSc)?.also { shareUri ->
            CustomDialogFragment.Builder(activity)
                .setTitle(socialProofConfig.socialProofShareTitle)
                .setPositiveButton(
                    socialProofConfig.socialProofShareText,
                    { _, _ ->
                        val shareMessage = socialProofConfig.socialProofShareDescription + " : " + shareUri
                        val chooserTitle = activity.getString(R.string.share_this_app)
                        startShareChooserIntent(
                            activity, shareMessage, chooserTitle, hashMapOf(
                                activity.getString(R.string.property_source) to activity.getString(R.string.value_social_proof)
                            )
                        )
                    }
                )
                .setNegativeButton(R.string.not_right_now, null)
                .create().show()
        }
    }

    /**
     * Displays a CustomDialog that offers to share the app.
     *
     * @param activity    Activity used to show the window
     * @param homeShareData Data received from the api with the relevant button and text information.
     * @param userAsset   UserAsset used to get the id of the user.
     */
    private fun showHomeShareMessage(
        activity: Activity,
        homeShareData: HomeShareData,
        userAsset: UserAsset,
    ) {
        // If the share Uri cannot be built, no dialog is shown, the timestamp is not updated and
        // no analytics event is sent.
        buildShareUri(homeShareData.url, homeShareData.sc)?.also { shareUri ->
            val attachment: AttachmentAsset? = AssetHelper.loadAttachment(activity, homeShareData.attachment_id)
            // A null attachment leaves the icon URL null, so the dialog is shown without an icon.
            CustomDialogFragment.Builder(activity)
                .setIconUrl(attachment?.let {
                    Utils.getImagePreviewUrl(
                        activity,
                        attachment,
                        1
                    )
                })
                .setIconHeight(R.dimen.dialog_icon_size_large)
                .setTitle(homeShareData.title)
                .setSubTitle(homeShareData.text)
                .setPositiveButton(
                    homeShareData.button_text,
                    { _, _ ->
                        val shareMessage: String = homeShareData.message_text + ":" + shareUri
                        val chooserTitle: String = activity.getString(R.string.share_this_app)
                        startShareChooserIntent(
                            activity, shareMessage, chooserTitle, hashMapOf(
                                activity.getString(R.string.property_source) to activity.getString(R.string.value_refer_message)
                            )
                        )

                        val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
                        val editor: SharedPreferences.Editor = preferences.edit()
                        // Only the positive button reaches here. "Not right now" leaves the flag
                        // unset, so the prompt repeats after message_interval.
                        editor.putBoolean(PREFS_HOME_SHARED_APP + userAsset.id, true)
                        editor.apply()
                    }
                )
                .setNegativeButton(R.string.not_right_now, null)
                .create().show()
            // Stored in whole seconds, not milliseconds; the interval check converts it back to
            // milliseconds before comparing. It is saved as soon as the dialog is shown, whatever
            // the user then taps, so dismissing still restarts the interval.
            userAsset.lastShownShareMessage = System.currentTimeMillis().toDuration(DurationUnit.MILLISECONDS).inWholeSeconds
            AssetHelper.saveUser(activity, userAsset)
            Analytics.trackEvent(
                activity, activity.getString(R.string.event_viewed_modal), hashMapOf(
                    activity.getString(R.string.property_modal_title) to homeShareData.title,
                    activity.getString(R.string.property_modal_text) to homeShareData.text,
                    activity.getString(R.string.property_modal_type) to activity.getString(R.string.value_share)
                )
            )
        }
    }

    /**
     * Starts an Intent to share messages to any installed applications.
     *
     * @param activity            Activity used to show the chooser.
     * @param shareMessage        Text used as a message to share.
     * @param chooserTitle        Text used as the title of the chooser dialog.
     * @param analyticsProperties [Map] used for analytics events when the instance is shared.
     */
    private fun startShareChooserIntent(
        activity: Activity,
        shareMessage: String,
        chooserTitle: String,
        analyticsProperties: HashMap<String, String>,
    ) {
        val shareIntent = ShareCompat.IntentBuilder(activity)
            .setType("text/plain")
            .setText(shareMessage)
            .intent

        // Get a BroadcastReceiver that will be notified when user actually shares this instance.
        val broadcastIntent = Intent(activity, AppReceiver::class.java)
        // AppReceiver uses this action to route the broadcast to onShareCompleted.
        broadcastIntent.action = ACTION_SHARE
        broadcastIntent.putExtra(KEY_ANALYTICS_PROPERTIES, analyticsProperties)
        // Request code 0 is reused for every share, and FLAG_UPDATE_CURRENT replaces the extras of
        // any existing matching PendingIntent. Only the most recent properties map is delivered.
        val pi: PendingIntent = PendingIntent.getBroadcast(
            activity, 0, broadcastIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        // The chooser fires this IntentSender when a target is picked. The resulting broadcast
        // carries EXTRA_CHOSEN_COMPONENT, which onShareCompleted reads.
        val ci: Intent = Intent.createChooser(shareIntent, chooserTitle, pi.intentSender)
        // If no installed app handles text/plain, nothing is started and no completion broadcast
        // occurs.
        if (shareIntent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(ci)
        }
    }

}
