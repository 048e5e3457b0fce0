/*
 * Serializable config with an optional welcome message and JSON response format; isValid checks
 * only that response_format is present.
 */
package com.qualadex.android.assistant.database.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class Config(
    val welcome_message: String? = null,
    val response_format: JsonObject? = null
) {
    fun isValid(): Boolean {
        return response_format != null
    }
}
