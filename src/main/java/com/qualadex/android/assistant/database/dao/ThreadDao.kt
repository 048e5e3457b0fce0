/*
 * Room data access for the threads table: inserts, per-user listings, renames, timestamp bumps and
 * deletes, plus listings and a cleanup that consult the messages table. The user_id filters use
 * IS, so a null userId selects threads whose user_id is NULL. Listings sort on lastUpdated, which
 * only the update queries change. The rename query writes its name argument into the scope column,
 * the same column getLatestThreadForScope matches on.
 */
package com.qualadex.android.assistant.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction

import com.qualadex.android.assistant.database.model.MessageStatus
import com.qualadex.android.assistant.database.model.MessageType
import com.qualadex.android.assistant.database.model.ThreadData
import com.qualadex.android.assistant.database.model.ThreadWithUnreadStatus

import java.util.Date

@Dao
interface ThreadDao {
    /**
     * Returns the new row id, the value messages store in thread_id.
     */
    @Insert
    suspend fun insertThread(thread: ThreadData): Long

    @Query("SELECT * FROM threads WHERE user_id IS :userId ORDER BY lastUpdated DESC")
    fun getAllThreadsSortedByNewest(userId: Int?): LiveData<List<ThreadData>>

    @Query("SELECT * FROM threads WHERE user_id IS :userId ORDER BY lastUpdated")
    fun getAllThreadsSortedByOldest(userId: Int?): LiveData<List<ThreadData>>

    @Query("SELECT * FROM threads WHERE id = :threadId")
    suspend fun getThreadById(threadId: Long): ThreadData?

    @Query("UPDATE threads SET scope = :name, lastUpdated = :lastUpdated WHERE id = :threadId")
    suspend fun updateThreadNameAndTimestamp(threadId: Long, name: String, lastUpdated: Date)

    @Query("DELETE FROM threads WHERE id = :threadId")
    suspend fun deleteThread(threadId: Long)

    @Query("UPDATE threads SET lastUpdated = :lastUpdated WHERE id = :threadId")
    suspend fun updateThreadTimestamp(threadId: Long, lastUpdated: Date)

    /**
     * hasNewMessages is 1 only when the thread's newest message createdAt is strictly later than
     * acknowledgedAt. A thread with no messages, or a NULL acknowledgedAt, makes the comparison
     * NULL and gives 0.
     */
    @Transaction
    @Query("""
        SELECT *, CASE WHEN (SELECT MAX(createdAt) FROM messages WHERE thread_id = threads.id) > threads.acknowledgedAt THEN 1 ELSE 0 END AS hasNewMessages
        FROM threads
        WHERE user_id IS :userId
        AND (
            EXISTS (
                SELECT 1
                FROM messages
                WHERE thread_id = threads.id
                AND message_status = :status
                AND message_type = :type    
            )
            OR threads.id NOT IN (
                SELECT DISTINCT thread_id
                FROM messages
                WHERE message_status = :status
                AND message_type = :type
            )
        )
        ORDER BY threads.lastUpdated DESC
    """)
    /**
     * Callers can omit type and status to use the ASSISTANT and POSTED pair.
     */
    fun getAllThreadsWithUnreadStatusSortedByNewest(
        userId: Int?,
        type: MessageType = MessageType.ASSISTANT,
        status: MessageStatus = MessageStatus.POSTED
    ): LiveData<List<ThreadWithUnreadStatus>>

    /**
     * Same query as the newest-first variant except for ascending order, so the two need to be
     * kept in step.
     */
    @Transaction
    @Query("""
        SELECT *, CASE WHEN (SELECT MAX(createdAt) FROM messages WHERE thread_id = threads.id) > threads.acknowledgedAt THEN 1 ELSE 0 END AS hasNewMessages
        FROM threads
        WHERE user_id IS :userId
        AND (
            EXISTS (
                SELECT 1
                FROM messages
                WHERE thread_id = threads.id
                AND message_status = :status
                AND message_type = :type    
            )
            OR threads.id NOT IN (
                SELECT DISTINCT thread_id
                FROM messages
                WHERE message_status = :status
                AND message_type = :type
            )
        )
        ORDER BY threads.lastUpdated
    """)
    fun getAllThreadsWithUnreadStatusSortedByOldest(
        userId: Int?,
        type: MessageType = MessageType.ASSISTANT,
        status: MessageStatus = MessageStatus.POSTED
    ): LiveData<List<ThreadWithUnreadStatus>>

    /**
     * Chooses by createdAt, not lastUpdated, so the most recently created thread for the scope
     * wins; null when none match.
     */
    @Query("SELECT * FROM threads WHERE scope = :scope AND user_id IS :userId ORDER BY createdAt DESC LIMIT 1")
    suspend fun getLatestThreadForScope(scope: String, userId: Int?): ThreadData?

    @Query("""
    DELETE FROM threads
    WHERE id != :currentThreadId
    AND user_id IS :userId
    AND id NOT IN (
        SELECT DISTINCT thread_id
        FROM messages
        WHERE message_type IN (:messageTypes)
    )
""")
    /**
     * Deletes the user's threads that hold no message of a listed type and spares currentThreadId
     * even when it is empty. For example, with types [ASSISTANT], thread 5 with no assistant-type
     * message is deleted while current thread 7 stays. An empty list leaves the subquery empty, so
     * every other thread of the user is deleted.
     */
    suspend fun deleteEmptyThreadsExcept(
        currentThreadId: Long,
        messageTypes: List<MessageType>,
        userId: Int?
    )
}
