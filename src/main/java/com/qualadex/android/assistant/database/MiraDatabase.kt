/*
 * Declares the Room database of the message and thread tables with the converters their columns
 * need, and gives out one shared instance per process. getDatabase uses double-checked locking, so
 * concurrent first calls still build only one database. Only the application context is handed to
 * the builder, so the singleton holds no Activity.
 */
package com.qualadex.android.assistant.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.qualadex.android.assistant.database.converter.DateConverter
import com.qualadex.android.assistant.database.converter.MessageRatingConverter
import com.qualadex.android.assistant.database.converter.MessageStatusConverter
import com.qualadex.android.assistant.database.converter.MessageTypeConverter
import com.qualadex.android.assistant.database.converter.SuggestionsConverter
import com.qualadex.android.assistant.database.dao.MessageDao
import com.qualadex.android.assistant.database.dao.ThreadDao
import com.qualadex.android.assistant.database.model.MessageData
import com.qualadex.android.assistant.database.model.ThreadData

/**
 * Mira's local store of chat threads and their messages. Room finds MiraDatabase_Impl by name.
 */
@Database(entities = [MessageData::class, ThreadData::class], version = 1, exportSchema = false)
@TypeConverters(
    DateConverter::class,
    MessageTypeConverter::class,
    MessageStatusConverter::class,
    MessageRatingConverter::class,
    SuggestionsConverter::class
)
abstract class MiraDatabase : RoomDatabase() {

    abstract fun messageDao(): MessageDao

    abstract fun threadDao(): ThreadDao

    companion object {
        /**
         * Volatile makes an instance set by one thread visible to other threads that read it
         * outside the lock.
         */
        @Volatile
        private var INSTANCE: MiraDatabase? = null

        @JvmStatic
        fun getDatabase(context: Context): MiraDatabase {
            return INSTANCE ?: synchronized(this) {
                // This second check inside the lock catches a database built by another thread
                // while this one waited for the lock.
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    MiraDatabase::class.java,
                    "mira_database"
                ).build().also { INSTANCE = it }
            }
        }
    }
}
