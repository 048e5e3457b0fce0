/*
 * Room type converters that store nullable Date values as epoch-millisecond Long columns, passing
 * null through.
 */
package com.qualadex.android.assistant.database.converter

import androidx.room.TypeConverter
import java.util.Date

object DateConverter {
    @TypeConverter
    fun toDate(timestamp: Long?): Date? {
        return timestamp?.let { Date(it) }
    }

    @TypeConverter
    fun toTimestamp(date: Date?): Long? {
        return date?.time
    }
}
