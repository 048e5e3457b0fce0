/*
 * Room data access for the messages table: inserts, deletes, per-thread reads, single-field
 * updates and counts. Observed reads return LiveData that Room re-queries when the table changes,
 * and the other calls are suspend functions for coroutines. Latest-row lookups sort by createdAt
 * descending with LIMIT 1 and return null for an empty thread. User filters use IS, so a null
 * userId matches rows whose user_id is NULL, and message_type literals in the queries must equal
 * the text the type converter stores.
 */
package com.qualadex.android.assistant.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

import com.qualadex.android.assistant.database.model.MessageData
import com.qualadex.android.assistant.database.model.MessageRating
import com.qualadex.android.assistant.database.model.MessageStatus
import com.qualadex.android.assistant.database.model.MessageType

@Dao
interface MessageDao {
    /**
     * Returns the row id Room assigns; under the default abort strategy a duplicate primary key
     * throws.
     */
    @Insert
    suspend fun insert(message: MessageData): Long

    @Delete
    suspend fun delete(message: MessageData)

    @Query("SELECT * FROM messages WHERE thread_id = :threadId ORDER BY createdAt ASC")
    fun getMessagesForThread(threadId: Long): LiveData<List<MessageData>>

    @Query("UPDATE messages SET message_status = :status WHERE id = :id")
    suspend fun updateMessageStatus(id: Long, status: MessageStatus)

    /**
     * A null rating writes NULL, clearing any earlier rating.
     */
    @Query("UPDATE messages SET message_rating = :rating WHERE id = :id")
    suspend fun updateMessageRating(id: Long, rating: MessageRating?)

    @Query("UPDATE messages SET acted = :acted WHERE id = :id")
    suspend fun updateActedStatus(id: Long, acted: Boolean)

    @Query("SELECT * FROM messages WHERE id = :id")
    suspend fun getMessageById(id: Long): MessageData?

    @Query("SELECT * FROM messages WHERE thread_id = :threadId ORDER BY createdAt DESC LIMIT 1")
    suspend fun getLastMessageForThread(threadId: Long): MessageData?

    @Query("SELECT * FROM messages WHERE thread_id = :threadId AND message_type = 'error' ORDER BY createdAt DESC LIMIT 1")
    suspend fun getLastErrorMessageForThread(threadId: Long): MessageData?

    @Query("SELECT * FROM messages WHERE thread_id = :threadId AND message_type = 'user_message' ORDER BY createdAt DESC LIMIT 1")
    suspend fun getLastUserMessageForThread(threadId: Long): MessageData?

    @Query("SELECT * FROM messages WHERE thread_id = :threadId AND message_type = 'assistant' ORDER BY createdAt DESC LIMIT 1")
    suspend fun getLastPendingMessageForThread(threadId: Long): MessageData?

    @Query("SELECT response_id FROM messages WHERE thread_id = :threadId AND response_id IS NOT NULL ORDER BY createdAt DESC LIMIT 1")
    suspend fun getLastResponseIdForThread(threadId: Long): String?

    @Query("DELETE FROM messages WHERE id = :messageId")
    suspend fun deleteById(messageId: Long)

    @Query("SELECT COUNT(*) FROM messages WHERE thread_id = :threadId")
    suspend fun getMessageCountForThread(threadId: Long): Int

    @Query("SELECT COUNT(*) FROM messages WHERE thread_id = :threadId AND message_type = :type")
    suspend fun getMessageCountByTypeForThread(threadId: Long, type: MessageType): Int

    @Query("""
        SELECT COUNT(*) FROM messages 
        WHERE user_id IS :userId AND 
        message_type = :type AND 
        message_status = :status
    """)
    /**
     * type and status compare with =, so passing null for either counts zero rows; non-null values
     * must be the stored text, the status name or the type value.
     */
    fun getMessageCount(
        userId: Int?,
        type: String?,
        status: String?
    ): LiveData<Int>

    /**
     * Writing NULL rather than 0 also drops the row from the in_app_message = 1 lookups.
     */
    @Query("UPDATE messages SET in_app_message = NULL WHERE id = :messageId")
    suspend fun clearInAppMessageFlag(messageId: Long)

    /**
     * Without ORDER BY, SQLite picks which flagged row comes back when several exist.
     */
    @Query("SELECT * FROM messages WHERE user_id IS :userId AND in_app_message = 1 LIMIT 1")
    suspend fun getNextInAppMessage(userId: Int?): MessageData?

    @Query("""
        SELECT * FROM messages 
        WHERE user_id IS :userId AND (
            in_app_message = 1 OR 
            message_type = 'available_user_questions_updated' OR 
            message_type = 'process_user_questions'
        ) 
        AND ((message_type = 'available_user_questions_updated' OR 
              message_type = 'process_user_questions') 
            AND acted IS 0 
            OR message_type IS NOT 'available_user_questions_updated'
            AND message_type IS NOT 'process_user_questions')
        ORDER BY createdAt DESC LIMIT 1
    """)
    /**
     * AND binds before OR, so a row qualifies if it is flagged in-app or has either question type,
     * and question-type rows also need acted IS 0, which a NULL acted fails. For example, if the
     * newest candidate is process_user_questions with acted = 1 and an older row has
     * in_app_message = 1, the older row is emitted; with no candidate, null is emitted.
     */
    fun getLatestActionableMessageLiveData(userId: Int?): LiveData<MessageData?>
}
