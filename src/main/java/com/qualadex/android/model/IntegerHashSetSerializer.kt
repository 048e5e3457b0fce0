/*
 * Gson adapter that converts a HashSet of Int to and from a JSON array and never yields null in
 * either direction. Its shared type token also lets ChecklistState convert with a plain Gson
 * instance.
 */
package com.qualadex.android.model

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class IntegerHashSetSerializer: JsonSerializer<HashSet<Int>>, JsonDeserializer<HashSet<Int>> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): HashSet<Int> {
        // A JSON null becomes an empty set; anything else is delegated with the set type so its
        // elements parse as Int.
        return when {
            json.isJsonNull -> HashSet()
            else -> context.deserialize<HashSet<Int>>(json, type)
        }
    }

    override fun serialize(src: HashSet<Int>?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        // A null set writes [] rather than JSON null.
        return if (src == null) JsonArray() else context.serialize(src, type)
    }

    companion object {
        val type: Type = object : TypeToken<HashSet<Int>>() {}.type
    }
}
