package com.qualadex.android.assistant.util

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Builds the input items of a question request: each item is one message with a role
 * ("system" for instructions and context, "user" for the question) and its text.
 */
object InputItemFactory {

    @JvmStatic
    val json: Json = Json { configureJson(this) }

    @JvmStatic
    fun configureJson(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
        builder.explicitNulls = false
    }

    @JvmStatic
    fun system(text: String): JsonObject = item("system", text)

    @JvmStatic
    fun user(text: String): JsonObject = item("user", text)

    private fun item(role: String, text: String): JsonObject = buildJsonObject {
        put("role", role)
        put("content", text)
    }
}
