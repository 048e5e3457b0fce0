package com.qualadex.android.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The configuration of a resume widget: the attachment whose image replaces its graphic.
 */
@Serializable
data class WidgetResumeConfig(
        @SerialName("resume_card_attachment_id")
        var resumeCardAttachmentId: Int = 0
)
