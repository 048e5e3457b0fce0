package com.qualadex.android.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The message and link (with its sc tracking code) used to share a flashcard (product var).
 */
@Parcelize
data class FlashcardShareData(
        var message_text: String? = null,
        var url: String? = null,
        var sc: String? = null
) : Parcelable
