/*
 * Room converters that store MessageType by its value property, not its constant name.
 */
package com.qualadex.android.assistant.database.converter

import androidx.room.TypeConverter
import com.qualadex.android.assistant.database.model.MessageType

class MessageTypeConverter {
    @TypeConverter
    fun fromType(type: MessageType): String {
        return type.value
    }

    @TypeConverter
    fun toType(value: String): MessageType {
        // Scans the entries for a matching value; first throws NoSuchElementException when none
        // match.
        return MessageType.entries.first { it.value == value }
    }
}
