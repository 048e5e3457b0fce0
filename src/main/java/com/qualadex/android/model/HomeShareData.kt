package com.qualadex.android.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The "share the app" prompt of the home screen (product var home_share_message): its dialog
 * texts, the shared message and link (with its sc tracking code), its image, and how many days
 * after the free purchase it first shows (message_delay) and then repeats (message_interval).
 */
@Parcelize
data class HomeShareData(
        var title: String? = null,
        var text: String? = null,
        var button_text: String? = null,
        var message_text: String? = null,
        var url: String? = null,
        var sc: String? = null,
        var attachment_id: Int = 0,
        var message_delay: Int = 0,
        var message_interval: Int = 0
) : Parcelable
