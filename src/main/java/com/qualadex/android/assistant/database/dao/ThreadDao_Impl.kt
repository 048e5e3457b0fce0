/*
 * Runs ThreadDao's SQL on the threads table through the given RoomDatabase. Suspending reads and
 * writes go through performSuspending, and list queries become LiveData from the invalidation
 * tracker, which reruns them whenever a watched table changes. Each user filter uses `user_id IS
 * ?`, so a null user matches threads stored without a user. Rows are read through ThreadColumns,
 * which finds each column index once per statement, and the companion helpers convert dates with
 * DateConverter and fail on a null date. Each statement is closed in finally, even when reading
 * throws.
 */
package com.qualadex.android.assistant.database.dao

import androidx.lifecycle.LiveData
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.qualadex.android.assistant.database.converter.DateConverter
import com.qualadex.android.assistant.database.converter.MessageStatusConverter
import com.qualadex.android.assistant.database.converter.MessageTypeConverter
import com.qualadex.android.assistant.database.model.MessageStatus
import com.qualadex.android.assistant.database.model.MessageType
import com.qualadex.android.assistant.database.model.ThreadData
import com.qualadex.android.assistant.database.model.ThreadWithUnreadStatus
import java.util.Date
import kotlin.reflect.KClass

/**
 * Implements ThreadDao over the `threads` table, in the form Room 2.7+ generates. Queries that
 * look into `messages` use that table's columns as MessageDao_Impl writes them (`type`, `status`).
 */
class ThreadDao_Impl(private val __db: RoomDatabase) : ThreadDao {

    /**
     * The adapter is built once and reused for each insert; bind fills the six placeholders in the
     * column order of createQuery.
     */
    private val __insertAdapterOfThreadData: EntityInsertAdapter<ThreadData> = object : EntityInsertAdapter<ThreadData>() {
        override fun createQuery(): String {
            // nullif lets SQLite assign the key of a new thread (id 0).
            return "INSERT OR ABORT INTO `threads` (`id`,`name`,`scope`,`createdAt`,`lastUpdated`,`user_id`) VALUES (nullif(?, 0),?,?,?,?,?)"
        }

        override fun bind(statement: SQLiteStatement, entity: ThreadData) {
            // A non-zero id is stored as given, and INSERT OR ABORT then fails if a thread with
            // that id already exists.
            statement.bindLong(1, entity.id)
            statement.bindText(2, entity.name)
            statement.bindText(3, entity.scope)
            // A null timestamp from DateConverter is bound as NULL, which the NOT NULL column
            // refuses, so the insert aborts.
            val _tmp: Long? = DateConverter.toTimestamp(entity.created_at)
            if (_tmp == null) {
                statement.bindNull(4)
            } else {
                statement.bindLong(4, _tmp)
            }
            val _tmp_1: Long? = DateConverter.toTimestamp(entity.updated_at)
            if (_tmp_1 == null) {
                statement.bindNull(5)
            } else {
                statement.bindLong(5, _tmp_1)
            }
            // A thread without a user is stored with a NULL user_id, which the IS filters later
            // match with a null userId.
            val _tmpUserId: Int? = entity.userId
            if (_tmpUserId == null) {
                statement.bindNull(6)
            } else {
                statement.bindLong(6, _tmpUserId.toLong())
            }
        }
    }

    /**
     * Converter instances turn the enum arguments of the unread and cleanup queries into text,
     * while DateConverter is called on its type directly.
     */
    private val __messageTypeConverter: MessageTypeConverter = MessageTypeConverter()

    private val __messageStatusConverter: MessageStatusConverter = MessageStatusConverter()

    /**
     * The flags mean not read-only and run in a transaction. The result is the row id SQLite
     * assigned, or the given id when it was non-zero.
     */
    override suspend fun insertThread(thread: ThreadData): Long = performSuspending(__db, false, true) { _connection ->
        val _result: Long = __insertAdapterOfThreadData.insertAndReturnId(_connection, thread)
        _result
    }

    override fun getAllThreadsSortedByNewest(userId: Int?): LiveData<List<ThreadData>> {
        // IS instead of = lets a null userId find threads with a NULL user_id; with =, a NULL
        // would match no row.
        val _sql: String = "SELECT * FROM threads WHERE user_id IS ? ORDER BY lastUpdated DESC"
        // Only threads is watched, outside a transaction, so the list reruns after any write to
        // that table while the LiveData is observed.
        return __db.invalidationTracker.createLiveData(arrayOf("threads"), false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                bindUserId(_stmt, 1, userId)
                readThreads(_stmt)
            } finally {
                _stmt.close()
            }
        }
    }

    override fun getAllThreadsSortedByOldest(userId: Int?): LiveData<List<ThreadData>> {
        // This is the same as the newest-first query except for the ascending order.
        val _sql: String = "SELECT * FROM threads WHERE user_id IS ? ORDER BY lastUpdated"
        return __db.invalidationTracker.createLiveData(arrayOf("threads"), false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                bindUserId(_stmt, 1, userId)
                readThreads(_stmt)
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun getThreadById(threadId: Long): ThreadData? {
        val _sql: String = "SELECT * FROM threads WHERE id = ?"
        // The flags mean read-only and no transaction. id is the primary key, so at most one row
        // comes back, and the result is null when there is none.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindLong(1, threadId)
                readThreads(_stmt).firstOrNull()
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun updateThreadNameAndTimestamp(threadId: Long, name: String, lastUpdated: Date) {
        // Renames the thread; its scope is left as it is so the thread is still found by scope.
        val _sql: String = "UPDATE threads SET name = ?, lastUpdated = ? WHERE id = ?"
        performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, name)
                // Moving lastUpdated re-sorts the thread in both orders of the history lists.
                bindDate(_stmt, 2, lastUpdated)
                _stmt.bindLong(3, threadId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun deleteThread(threadId: Long) {
        // The thread's messages go with it (ON DELETE CASCADE).
        val _sql: String = "DELETE FROM threads WHERE id = ?"
        performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // The cascade to messages takes place only because onOpen turns on foreign keys;
                // an unknown id deletes nothing and raises no error.
                _stmt.bindLong(1, threadId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun updateThreadTimestamp(threadId: Long, lastUpdated: Date) {
        // Touching the timestamp alone moves the thread to the top of the newest-first lists
        // without renaming it.
        val _sql: String = "UPDATE threads SET lastUpdated = ? WHERE id = ?"
        performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                bindDate(_stmt, 1, lastUpdated)
                _stmt.bindLong(2, threadId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * The two public variants differ only in the ORDER BY direction they pass to the shared
     * helper.
     */
    override fun getAllThreadsWithUnreadStatusSortedByNewest(
        userId: Int?,
        type: MessageType,
        status: MessageStatus
    ): LiveData<List<ThreadWithUnreadStatus>> =
        threadsWithUnreadStatus(userId, type, status, "DESC")

    override fun getAllThreadsWithUnreadStatusSortedByOldest(
        userId: Int?,
        type: MessageType,
        status: MessageStatus
    ): LiveData<List<ThreadWithUnreadStatus>> =
        threadsWithUnreadStatus(userId, type, status, "ASC")

    /**
     * Every thread of the user; hasNewMessages is 1 where the thread holds a message of the given
     * type and status (by default a posted answer that has not been viewed).
     */
    private fun threadsWithUnreadStatus(
        userId: Int?,
        type: MessageType,
        status: MessageStatus,
        order: String
    ): LiveData<List<ThreadWithUnreadStatus>> {
        // order is appended to the SQL text; only the literals DESC and ASC from the two callers
        // reach it. Example: a thread holding one message of the given status and type gets
        // hasNewMessages 1, and a thread holding none gets 0.
        val _sql: String = "SELECT *, EXISTS (SELECT 1 FROM messages WHERE thread_id = threads.id AND status = ? AND type = ?) AS hasNewMessages FROM threads WHERE user_id IS ? ORDER BY threads.lastUpdated " + order
        // Both tables are watched inside a transaction, so a status change in messages alone also
        // refreshes the unread dots.
        return __db.invalidationTracker.createLiveData(arrayOf("messages", "threads"), true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // The placeholders follow the SQL text: status first, then type, then user.
                _stmt.bindText(1, __messageStatusConverter.fromStatus(status))
                _stmt.bindText(2, __messageTypeConverter.fromType(type))
                bindUserId(_stmt, 3, userId)
                // The index of the EXISTS alias is found once before stepping, in the same way as
                // the thread columns.
                val _columnIndexOfHasNewMessages: Int = getColumnIndexOrThrow(_stmt, "hasNewMessages")
                val _result: MutableList<ThreadWithUnreadStatus> = mutableListOf()
                val _columns = ThreadColumns(_stmt)
                while (_stmt.step()) {
                    val _tmpThread: ThreadData = readThread(_stmt, _columns)
                    // EXISTS yields 0 or 1 in SQLite, so comparing with 0 gives the Boolean.
                    val _tmpHasNewMessages: Boolean = _stmt.getLong(_columnIndexOfHasNewMessages).toInt() != 0
                    _result.add(ThreadWithUnreadStatus(_tmpThread, _tmpHasNewMessages))
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun getLatestThreadForScope(scope: String, userId: Int?): ThreadData? {
        // The newest thread by creation wins, not by lastUpdated, so a thread touched later
        // doesn't beat a newer thread of the same scope; firstOrNull gives null when the scope has
        // no thread.
        val _sql: String = "SELECT * FROM threads WHERE scope = ? AND user_id IS ? ORDER BY createdAt DESC LIMIT 1"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, scope)
                bindUserId(_stmt, 2, userId)
                readThreads(_stmt).firstOrNull()
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun deleteEmptyThreadsExcept(currentThreadId: Long, messageTypes: List<MessageType>, userId: Int?) {
        // One placeholder per type: an empty list holds no message, so every other thread of
        // the user goes.
        val _stringBuilder: StringBuilder = StringBuilder()
        // A thread survives if it is the current one, belongs to another user, or holds at least
        // one message of a listed type. Example: with types [USER], a thread holding only a
        // LOADING message is deleted, and its messages go with it by cascade.
        _stringBuilder.append("DELETE FROM threads WHERE id != ? AND user_id IS ? AND id NOT IN (SELECT DISTINCT thread_id FROM messages WHERE type IN (")
        // One question mark is written per type, separated by commas, for example ?,? for two
        // types.
        appendPlaceholders(_stringBuilder, messageTypes.size)
        _stringBuilder.append("))")
        val _sql: String = _stringBuilder.toString()
        performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindLong(1, currentThreadId)
                bindUserId(_stmt, 2, userId)
                // The type placeholders start at 3, after the thread id and the user.
                var _argIndex: Int = 3
                for (_item: MessageType in messageTypes) {
                    _stmt.bindText(_argIndex, __messageTypeConverter.fromType(_item))
                    _argIndex++
                }
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Column positions of a `SELECT *` over threads, looked up once before stepping.
     */
    private class ThreadColumns(_stmt: SQLiteStatement) {
        /**
         * getColumnIndexOrThrow fails on a missing column, so a query lacking one of these columns
         * throws before any row is read.
         */
        val id: Int = getColumnIndexOrThrow(_stmt, "id")
        val name: Int = getColumnIndexOrThrow(_stmt, "name")
        val scope: Int = getColumnIndexOrThrow(_stmt, "scope")
        val createdAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val lastUpdated: Int = getColumnIndexOrThrow(_stmt, "lastUpdated")
        val userId: Int = getColumnIndexOrThrow(_stmt, "user_id")
    }

    companion object {
        /**
         * This steps through every row; callers that want a single row take firstOrNull of the
         * list.
         */
        private fun readThreads(_stmt: SQLiteStatement): List<ThreadData> {
            val _columns = ThreadColumns(_stmt)
            val _result: MutableList<ThreadData> = mutableListOf()
            while (_stmt.step()) {
                _result.add(readThread(_stmt, _columns))
            }
            return _result
        }

        private fun readThread(_stmt: SQLiteStatement, _columns: ThreadColumns): ThreadData {
            val _tmpId: Long = _stmt.getLong(_columns.id)
            val _tmpName: String = _stmt.getText(_columns.name)
            val _tmpScope: String = _stmt.getText(_columns.scope)
            val _tmpCreated_at: Date = readDate(_stmt, _columns.createdAt)
            val _tmpUpdated_at: Date = readDate(_stmt, _columns.lastUpdated)
            // A NULL user_id stays null; otherwise the stored Long is narrowed to Int.
            val _tmpUserId: Int? = if (_stmt.isNull(_columns.userId)) null else _stmt.getLong(_columns.userId).toInt()
            return ThreadData(_tmpId, _tmpName, _tmpScope, _tmpCreated_at, _tmpUpdated_at, _tmpUserId)
        }

        private fun readDate(_stmt: SQLiteStatement, index: Int): Date {
            val _tmp: Long? = if (_stmt.isNull(index)) null else _stmt.getLong(index)
            // Both date columns are NOT NULL, so a null here throws IllegalStateException through
            // error.
            return DateConverter.toDate(_tmp) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
        }

        /**
         * This binds a date the same way the insert adapter does, for the UPDATE statements.
         */
        private fun bindDate(_stmt: SQLiteStatement, index: Int, date: Date) {
            val _tmp: Long? = DateConverter.toTimestamp(date)
            if (_tmp == null) {
                _stmt.bindNull(index)
            } else {
                _stmt.bindLong(index, _tmp)
            }
        }

        /**
         * A null userId binds NULL, which the IS comparisons match against threads that have no
         * user.
         */
        private fun bindUserId(_stmt: SQLiteStatement, index: Int, userId: Int?) {
            if (userId == null) {
                _stmt.bindNull(index)
            } else {
                _stmt.bindLong(index, userId.toLong())
            }
        }

        /**
         * The list is empty because this DAO creates its own converter instances and needs none
         * from the builder.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
