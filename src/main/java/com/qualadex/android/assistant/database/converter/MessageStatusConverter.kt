/*
 * Room converters that store MessageStatus by constant name; enumValueOf throws when the stored
 * text matches no constant.
 */
package com.qualadex.android.assistant.database.converter

import androidx.room.TypeConverter
import com.qualadex.android.assistant.database.model.MessageStatus

class MessageStatusConverter {
    @TypeConverter
    fun fromStatus(value: MessageStatus) = value.name

    @TypeConverter
    fun toStatus(value: String) = enumValueOf<MessageStatus>(value)
}
