package com.qualadex.android.assistant.database.model

import kotlinx.serialization.Serializable

/**
 * The answer part of a question reply, as the server sends it under structured_response.
 */
@Serializable
data class StructuredResponse(
    val title: String? = null,
    val content: String? = null,
    val hint: String? = null,
    val action: String? = null,
    val suggestions: List<String>? = null
) {
    /**
     * An answer needs content to be shown.
     */
    val isValid: Boolean
        get() = !content.isNullOrBlank()
}
