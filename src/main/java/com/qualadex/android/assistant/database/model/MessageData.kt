/*
 * Describes the Room row for one chat message, tied to a thread through the indexed thread_id
 * column so that reads and cascading deletes by thread can use the index.
 */
package com.qualadex.android.assistant.database.model

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Date

/**
 * One row of a chat thread. Deleting the thread deletes its messages.
 */
@Entity(
    tableName = "messages",
    foreignKeys = [ForeignKey(
        entity = ThreadData::class,
        parentColumns = ["id"],
        childColumns = ["thread_id"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("thread_id")]
)
/**
 * With the default id of 0, Room assigns the key on insert. A new message starts PENDING, unrated
 * and not acted on, and its timestamp is when the object was built, not when it was saved.
 */
data class MessageData(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val thread_id: Long,
    val type: MessageType,
    val ai_event_id: Int? = null,
    val content: String? = null,
    val hint: String? = null,
    val title: String? = null,
    val action: String? = null,
    val show_notification: Boolean = false,
    val show_in_app_message: Boolean = false,
    val event_name: String? = null,
    val status: MessageStatus = MessageStatus.PENDING,
    val suggestions: List<String>? = null,
    val acted: Boolean = false,
    val response_id: String? = null,
    val rating: MessageRating? = null,
    val timestamp: Date = Date(),
    val original_user_message_id: Long? = null,
    val extras: String? = null,
    val userId: Int? = null
)
