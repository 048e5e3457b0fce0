/*
 * Room converters that store MessageRating as its constant name; null maps to null, and an unknown
 * stored name makes valueOf throw.
 */
package com.qualadex.android.assistant.database.converter

import androidx.room.TypeConverter
import com.qualadex.android.assistant.database.model.MessageRating

class MessageRatingConverter {
    @TypeConverter
    fun fromRating(value: MessageRating?) = value?.name

    @TypeConverter
    fun toRating(value: String?) = value?.let { MessageRating.valueOf(it) }
}
