package com.qualadex.android.assistant.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * One chat thread. Threads are found by scope (e.g. "home", "flashcard_42") and user.
 */
@Entity(tableName = "threads")
data class ThreadData(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    val name: String,
    val scope: String,
    @ColumnInfo(name = "createdAt")
    val created_at: Date = Date(),
    @ColumnInfo(name = "lastUpdated")
    val updated_at: Date = Date(),
    @ColumnInfo(name = "user_id")
    val userId: Int? = null
)
