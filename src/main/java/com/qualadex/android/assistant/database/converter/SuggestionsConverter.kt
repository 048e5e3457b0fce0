/*
 * Room converters that keep a list of strings in one text column as a JSON array, using
 * kotlinx.serialization; a null list and a null column map to each other.
 */
package com.qualadex.android.assistant.database.converter

import androidx.room.TypeConverter
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

object SuggestionsConverter {

    private val json = Json {
        ignoreUnknownKeys = true
    }

    @TypeConverter
    @JvmStatic
    fun fromSuggestionsList(value: List<String>?): String? {
        return value?.let {
            json.encodeToString(ListSerializer(String.serializer()), it)
        }
    }

    @TypeConverter
    @JvmStatic
    fun toSuggestionsList(value: String?): List<String>? {
        return value?.let {
            // For example, the text ["a","b"] decodes to listOf("a", "b"); text that is not a JSON
            // array of strings makes decoding throw.
            json.decodeFromString(ListSerializer(String.serializer()), it)
        }
    }
}
