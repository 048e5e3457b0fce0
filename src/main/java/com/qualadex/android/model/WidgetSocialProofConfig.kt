package com.qualadex.android.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The configuration of a social proof widget: the texts and background of its card and details
 * page, and the message, link and sc tracking code it shares.
 */
@Serializable
@Parcelize
data class WidgetSocialProofConfig(
        @SerialName("social_proof_title") var socialProofTitle: String? = null,
        @SerialName("social_proof_header") var socialProofHeader: String? = null,
        @SerialName("social_proof_description") var socialProofDescription: String? = null,
        @SerialName("bg_image_url") var bgImageUrl: String? = null,
        @SerialName("social_proof_share_title") var socialProofShareTitle: String? = null,
        @SerialName("social_proof_share_description") var socialProofShareDescription: String? = null,
        @SerialName("social_proof_share_text") var socialProofShareText: String? = null,
        @SerialName("social_proof_share_url") var socialProofShareUrl: String? = null,
        @SerialName("social_proof_share_sc") var socialProofShareSc: String? = null
) : Parcelable
