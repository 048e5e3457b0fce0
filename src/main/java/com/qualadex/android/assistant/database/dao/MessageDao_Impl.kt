/*
 * Maps rows of the messages table to MessageData objects and back, and runs the fixed SQL behind
 * each MessageDao operation against the RoomDatabase passed in. Each public method hands a lambda
 * to performSuspending or to the invalidation tracker's createLiveData, and that lambda calls a
 * private companion function with the connection it receives. The companion function prepares one
 * statement, binds its arguments, steps it and closes it in a finally block. Writes get a write
 * connection inside a transaction and reads get a read-only connection. The three LiveData methods
 * re-run their query whenever the messages table changes, and the converter instances on the DAO
 * are shared by the insert adapter and every reading function.
 */
package com.qualadex.android.assistant.database.dao

import androidx.lifecycle.LiveData
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.qualadex.android.assistant.database.converter.DateConverter
import com.qualadex.android.assistant.database.converter.MessageRatingConverter
import com.qualadex.android.assistant.database.converter.MessageStatusConverter
import com.qualadex.android.assistant.database.converter.MessageTypeConverter
import com.qualadex.android.assistant.database.converter.SuggestionsConverter
import com.qualadex.android.assistant.database.model.MessageData
import com.qualadex.android.assistant.database.model.MessageRating
import com.qualadex.android.assistant.database.model.MessageStatus
import com.qualadex.android.assistant.database.model.MessageType
import java.util.Date
import kotlin.reflect.KClass

/**
 * Holds one insert adapter, one delete adapter and three converter instances for as long as the
 * DAO lives. The companion functions receive this instance as __this only to reach those members.
 * Apart from them, the SQL in this class uses no per-instance state, and every call works on
 * whatever connection the library hands it.
 */
class MessageDao_Impl(private val db: RoomDatabase) : MessageDao {

    /**
     * Builds and fills the statement behind insert. Under INSERT OR REPLACE, a row that clashes
     * with an existing row on its key or on a unique column replaces that row instead of failing,
     * so inserting a MessageData whose id already exists overwrites the stored message. nullif(?,
     * 0) turns an id of 0 into NULL so the database assigns the key. For example, a MessageData
     * with id 0 comes back from insert with the new key, while one with id 42 writes or replaces
     * row 42.
     */
    private val insertAdapterOfMessageData: EntityInsertAdapter<MessageData> = object : EntityInsertAdapter<MessageData>() {
        override fun createQuery(): String {
            // The 20 placeholders follow the column list one to one, and bind below fills them by
            // position. Adding, removing or reordering a column means changing this list and every
            // index in bind together, or values land in the wrong columns without any error.
            return "INSERT OR REPLACE INTO `messages` (`id`,`thread_id`,`type`,`ai_event_id`,`content`,`hint`,`title`,`action`,`show_notification`,`show_in_app_message`,`event_name`,`status`,`suggestions`,`acted`,`response_id`,`rating`,`timestamp`,`original_user_message_id`,`extras`,`userId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }

        override fun bind(statement: SQLiteStatement, entity: MessageData) {
            // id goes to placeholder 1 unconditionally, even when it is 0. The nullif in the SQL,
            // not this code, turns 0 into NULL.
            statement.bindLong(1, entity.id)
            statement.bindLong(2, entity.thread_id)
            // type is always bound as text through the type converter, and the readers parse the
            // same text back with toType. fromType and toType therefore have to stay exact
            // inverses, or a message read back gets a different type from the one written. The
            // literal 'User' and 'Error' filters below also depend on this text.
            statement.bindText(3, __messageTypeConverter.fromType(entity.type))
            // Each nullable field follows the same pattern: null is bound as SQL NULL explicitly,
            // and a non-null Int is widened to Long with toLong before bindLong.
            val _tmpAi_event_id: Int? = entity.ai_event_id
            if (_tmpAi_event_id == null) {
                statement.bindNull(4)
            } else {
                statement.bindLong(4, _tmpAi_event_id.toLong())
            }
            val _tmpContent: String? = entity.content
            if (_tmpContent == null) {
                statement.bindNull(5)
            } else {
                statement.bindText(5, _tmpContent)
            }
            val _tmpHint: String? = entity.hint
            if (_tmpHint == null) {
                statement.bindNull(6)
            } else {
                statement.bindText(6, _tmpHint)
            }
            val _tmpTitle: String? = entity.title
            if (_tmpTitle == null) {
                statement.bindNull(7)
            } else {
                statement.bindText(7, _tmpTitle)
            }
            val _tmpAction: String? = entity.action
            if (_tmpAction == null) {
                statement.bindNull(8)
            } else {
                statement.bindText(8, _tmpAction)
            }
            // Booleans are stored as 1 for true and 0 for false. The readers treat any non-zero
            // value as true, so the mapping round-trips, and queries can filter with acted = 0 or
            // show_in_app_message = 1.
            val _tmp: Int = if (entity.show_notification) 1 else 0
            statement.bindLong(9, _tmp.toLong())
            val _tmp_1: Int = if (entity.show_in_app_message) 1 else 0
            statement.bindLong(10, _tmp_1.toLong())
            val _tmpEvent_name: String? = entity.event_name
            if (_tmpEvent_name == null) {
                statement.bindNull(11)
            } else {
                statement.bindText(11, _tmpEvent_name)
            }
            statement.bindText(12, __messageStatusConverter.fromStatus(entity.status))
            // Suggestions are flattened into one text value by SuggestionsConverter. Whenever the
            // converter returns null the column is set to NULL, and the readers pass that NULL
            // back into toSuggestionsList to rebuild the field.
            val _tmp_2: String? = SuggestionsConverter.fromSuggestionsList(entity.suggestions)
            if (_tmp_2 == null) {
                statement.bindNull(13)
            } else {
                statement.bindText(13, _tmp_2)
            }
            val _tmp_3: Int = if (entity.acted) 1 else 0
            statement.bindLong(14, _tmp_3.toLong())
            val _tmpResponse_id: String? = entity.response_id
            if (_tmpResponse_id == null) {
                statement.bindNull(15)
            } else {
                statement.bindText(15, _tmpResponse_id)
            }
            val _tmpRating: MessageRating? = entity.rating
            // The rating goes through the shared rating converter, and a null result becomes SQL
            // NULL. updateMessageRatingById binds the same column the same way, so both paths
            // store identical text for a given rating.
            val _tmp_4: String? = __messageRatingConverter.fromRating(_tmpRating)
            if (_tmp_4 == null) {
                statement.bindNull(16)
            } else {
                statement.bindText(16, _tmp_4)
            }
            // The timestamp is stored as the Long from DateConverter.toTimestamp, and a null
            // result is written as NULL here. Every reader that maps whole rows throws via error()
            // on a NULL timestamp, so such a row can be inserted but not read back by those
            // queries.
            val _tmp_5: Long? = DateConverter.toTimestamp(entity.timestamp)
            if (_tmp_5 == null) {
                statement.bindNull(17)
            } else {
                statement.bindLong(17, _tmp_5)
            }
            // original_user_message_id stays NULL when absent. queryLastErrorMessageForThread only
            // matches Error rows where this column is set.
            val _tmpOriginal_user_message_id: Long? = entity.original_user_message_id
            if (_tmpOriginal_user_message_id == null) {
                statement.bindNull(18)
            } else {
                statement.bindLong(18, _tmpOriginal_user_message_id)
            }
            val _tmpExtras: String? = entity.extras
            if (_tmpExtras == null) {
                statement.bindNull(19)
            } else {
                statement.bindText(19, _tmpExtras)
            }
            // userId is nullable. The queries that filter on it compare with IS rather than =, so
            // rows written with NULL here are still found when those queries are given a null
            // userId.
            val _tmpUserId: Int? = entity.userId
            if (_tmpUserId == null) {
                statement.bindNull(20)
            } else {
                statement.bindLong(20, _tmpUserId.toLong())
            }
        }
    }

    /**
     * Deletes by key only: bind uses entity.id and nothing else. A MessageData whose other fields
     * differ from the stored row still removes the row with that id, and an id that matches no row
     * deletes nothing without raising an error.
     */
    private val deleteAdapterOfMessageData: EntityDeleteOrUpdateAdapter<MessageData> = object : EntityDeleteOrUpdateAdapter<MessageData>() {
        override fun createQuery(): String {
            return "DELETE FROM `messages` WHERE `id` = ?"
        }

        override fun bind(statement: SQLiteStatement, entity: MessageData) {
            statement.bindLong(1, entity.id)
        }
    }

    /**
     * These converters are initialized after the two adapters in declaration order. That works
     * because the adapters read them only inside bind, which runs when an insert happens, after
     * the constructor has finished.
     */
    private val __messageTypeConverter: MessageTypeConverter = MessageTypeConverter()

    private val __messageStatusConverter: MessageStatusConverter = MessageStatusConverter()

    /**
     * One instance of each converter is shared by the insert adapter and every reading or updating
     * function, and none is created per call. Converters kept in state would be shared across all
     * calls on this DAO.
     */
    private val __messageRatingConverter: MessageRatingConverter = MessageRatingConverter()

    /**
     * Runs on a write connection inside a transaction (read-only false, in-transaction true), so
     * the insert is committed or rolled back as a unit. Returns the id the insert adapter reports
     * for the inserted row, which for an id of 0 is the key the database assigned.
     */
    override suspend fun insert(message: MessageData): Long {
        return performSuspending(db, false, true) { _connection -> __insertQuery(this, message, _connection) }
    }

    /**
     * Removes the row matching message.id through the delete adapter inside a write transaction.
     * The count of affected rows is discarded, so a caller cannot tell whether anything was
     * deleted.
     */
    override suspend fun delete(message: MessageData): Unit {
        performSuspending(db, false, true) { _connection -> deleteMessage(this, message, _connection) }
    }

    /**
     * Returns a LiveData that runs queryMessagesForThread and runs it again each time the tracker
     * reports the messages table changed while the LiveData has active observers. A write to any
     * row of messages, including one in a different thread, triggers a re-query. The false
     * argument means the query is not wrapped in a transaction.
     */
    override fun getMessagesForThread(threadId: Long): LiveData<List<MessageData>> {
        return db.invalidationTracker.createLiveData(arrayOf("messages"), false) { _connection ->
            queryMessagesForThread(threadId, this, _connection)
        }
    }

    /**
     * Reads use read-only true and in-transaction false. The result is null when no row has this
     * id, but a matching row with a NULL timestamp throws instead.
     */
    override suspend fun getMessageById(id: Long): MessageData? {
        return performSuspending(db, true, false) { _connection -> queryMessageById(id, this, _connection) }
    }

    /**
     * Counts every row of the thread regardless of type or status. A thread with no rows, or an id
     * that no row uses, gives 0.
     */
    override suspend fun getMessageCountForThread(threadId: Long): Int {
        return performSuspending(db, true, false) { _connection -> countThreadMessages(threadId, _connection) }
    }

    /**
     * Passes this DAO so the companion function converts type with the same converter instance the
     * insert adapter uses. The count only sees rows whose stored text equals fromType(type).
     */
    override suspend fun getMessageCountByTypeForThread(threadId: Long, type: MessageType): Int {
        return performSuspending(db, true, false) { _connection -> countMessagesByType(threadId, this, type, _connection) }
    }

    /**
     * Newest row of the thread by timestamp, or null for an empty or unknown thread.
     */
    override suspend fun getLastMessageForThread(threadId: Long): MessageData? {
        return performSuspending(db, true, false) { _connection -> queryLastMessageForThread(threadId, this, _connection) }
    }

    /**
     * Like getLastMessageForThread, but limited to rows whose stored status text is PENDING.
     */
    override suspend fun getLastPendingMessageForThread(threadId: Long): MessageData? {
        return performSuspending(db, true, false) { _connection ->
            queryLastPendingMessageForThread(threadId, this, _connection)
        }
    }

    /**
     * Overwrites only the status column inside a write transaction. An id with no row updates
     * nothing and raises no error.
     */
    override suspend fun updateMessageStatus(id: Long, status: MessageStatus): Unit {
        performSuspending(db, false, true) { _connection -> updateMessageStatusById(this, status, id, _connection) }
    }

    /**
     * Writes 1 or 0 into acted. Setting it to true removes the row from the set
     * getLatestActionableMessageLiveData can return, and that LiveData re-queries because messages
     * changed.
     */
    override suspend fun updateActedStatus(id: Long, acted: Boolean): Unit {
        performSuspending(db, false, true) { _connection -> updateActedStatusById(acted, id, _connection) }
    }

    /**
     * Newest row of the thread whose stored type text is User.
     */
    override suspend fun getLastUserMessageForThread(threadId: Long): MessageData? {
        return performSuspending(db, true, false) { _connection ->
            queryLastUserMessageForThread(threadId, this, _connection)
        }
    }

    /**
     * Returns only the response id text, not a MessageData. Rows without a response id are
     * skipped, so the value comes from the latest message that has one, even when newer messages
     * in the thread do not.
     */
    override suspend fun getLastResponseIdForThread(threadId: Long): String? {
        return performSuspending(db, true, false) { _connection -> queryLastResponseIdForThread(threadId, _connection) }
    }

    /**
     * A null rating, or any rating the converter maps to null, clears the column. Any other rating
     * replaces the stored one.
     */
    override suspend fun updateMessageRating(id: Long, rating: MessageRating?): Unit {
        performSuspending(db, false, true) { _connection -> updateMessageRatingById(this, rating, id, _connection) }
    }

    /**
     * Returns the oldest in-app message still flagged for this user. It is meant to be paired with
     * clearInAppMessageFlag, as traced in queryNextInAppMessage.
     */
    override suspend fun getNextInAppMessage(userId: Int?): MessageData? {
        return performSuspending(db, true, false) { _connection -> queryNextInAppMessage(userId, this, _connection) }
    }

    /**
     * Sets show_in_app_message to 0 for one id, so the next getNextInAppMessage call moves on to
     * the following flagged row.
     */
    override suspend fun clearInAppMessageFlag(messageId: Long): Unit {
        performSuspending(db, false, true) { _connection -> clearInAppMessageFlagById(messageId, _connection) }
    }

    /**
     * Has the same effect as delete but needs only the id, and runs plain SQL instead of the
     * adapter.
     */
    override suspend fun deleteById(messageId: Long): Unit {
        performSuspending(db, false, true) { _connection -> deleteMessageById(messageId, _connection) }
    }

    /**
     * Newest Error row of the thread that points back at a user message, or null if there is none.
     */
    override suspend fun getLastErrorMessageForThread(threadId: Long): MessageData? {
        return performSuspending(db, true, false) { _connection ->
            queryLastErrorMessageForThread(threadId, this, _connection)
        }
    }

    /**
     * LiveData view of queryLatestActionableMessage. It emits null when no row qualifies and
     * re-evaluates after any change to messages, such as updateActedStatus or
     * clearInAppMessageFlag.
     */
    override fun getLatestActionableMessageLiveData(userId: Int?): LiveData<MessageData?> {
        return db.invalidationTracker.createLiveData(arrayOf("messages"), false) { _connection ->
            queryLatestActionableMessage(userId, this, _connection)
        }
    }

    /**
     * LiveData count for one user, type text and status text. The strings are compared as given,
     * with no converter applied, so they must equal the exact text the converters store.
     */
    override fun getMessageCount(userId: Int?, type: String?, status: String?): LiveData<Int> {
        return db.invalidationTracker.createLiveData(arrayOf("messages"), false) { _connection ->
            queryMessageCount(userId, type, status, _connection)
        }
    }

    /**
     * Each function here prepares its statement on the connection it is given, binds placeholders
     * starting at index 1, and closes the statement in finally. The statement is released even
     * when binding, a converter or error() throws. Functions that need a converter take the DAO as
     * __this.
     */
    companion object {
        private fun __insertQuery(
            __this: MessageDao_Impl,
            message: MessageData,
            connection: SQLiteConnection,
        ): Long {
            // insertAndReturnId prepares the adapter's SQL on this connection, binds the entity,
            // steps it and returns the id of the inserted row.
            return __this.insertAdapterOfMessageData.insertAndReturnId(connection, message)
        }

        private fun deleteMessage(
            __this: MessageDao_Impl,
            message: MessageData,
            connection: SQLiteConnection,
        ) {
            // handle binds the entity's id and runs the DELETE, and the count it returns is
            // ignored here.
            __this.deleteAdapterOfMessageData.handle(connection, message)
        }

        /**
         * Backs getMessagesForThread: returns every row of one thread as MessageData, built row by
         * row into a new list.
         */
        @JvmStatic
        private fun queryMessagesForThread(
            threadId: Long,
            __this: MessageDao_Impl,
            connection: SQLiteConnection,
        ): List<MessageData> {
            // Ascending timestamp gives the thread in chronological order. Rows with equal
            // timestamps come back in an order the SQL leaves undefined.
            val _sql: String = "SELECT * FROM messages WHERE thread_id = ? ORDER BY timestamp ASC"
            // prepare compiles the SQL on the connection the LiveData callback supplies. The
            // statement belongs to this call alone and is closed in finally.
            val _stmt: SQLiteStatement = connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, threadId)
                // Column positions are looked up by name once, before the loop, and reused for
                // every row. getColumnIndexOrThrow throws if a name is absent from the SELECT *
                // result, for example after the table and this list stop matching.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfThreadId: Int = getColumnIndexOrThrow(_stmt, "thread_id")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfAiEventId: Int = getColumnIndexOrThrow(_stmt, "ai_event_id")
                val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
                val _columnIndexOfHint: Int = getColumnIndexOrThrow(_stmt, "hint")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfAction: Int = getColumnIndexOrThrow(_stmt, "action")
                val _columnIndexOfShowNotification: Int = getColumnIndexOrThrow(_stmt, "show_notification")
                val _columnIndexOfShowInAppMessage: Int = getColumnIndexOrThrow(_stmt, "show_in_app_message")
                val _columnIndexOfEventName: Int = getColumnIndexOrThrow(_stmt, "event_name")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfSuggestions: Int = getColumnIndexOrThrow(_stmt, "suggestions")
                val _columnIndexOfActed: Int = getColumnIndexOrThrow(_stmt, "acted")
                val _columnIndexOfResponseId: Int = getColumnIndexOrThrow(_stmt, "response_id")
                val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
                val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
                val _columnIndexOfOriginalUserMessageId: Int = getColumnIndexOrThrow(_stmt, "original_user_message_id")
                val _columnIndexOfExtras: Int = getColumnIndexOrThrow(_stmt, "extras")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                // Stays empty, not null, when the thread has no rows.
                val _result: MutableList<MessageData> = mutableListOf<MessageData>()
                // step advances one row per iteration and returns false after the last one. Each
                // row becomes a new MessageData, appended in result order.
                while (_stmt.step()) {
                    val _item: MessageData
                    val _tmpId: Long
                    // id and thread_id are read with getLong and no isNull check, since
                    // MessageData takes non-null Longs for them. A NULL in either column would
                    // come back as 0.
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpThread_id: Long
                    _tmpThread_id = _stmt.getLong(_columnIndexOfThreadId)
                    val _tmpType: MessageType
                    val _tmp: String
                    // type is read as non-null text, and the shared type converter parses it back
                    // into a MessageType.
                    _tmp = _stmt.getText(_columnIndexOfType)
                    _tmpType = __this.__messageTypeConverter.toType(_tmp)
                    // Nullable integer columns are checked with isNull first, because getLong
                    // would report 0 for NULL. The Long is then narrowed with toInt, so a stored
                    // value beyond Int range wraps: 2147483648 becomes -2147483648.
                    val _tmpAi_event_id: Int?
                    if (_stmt.isNull(_columnIndexOfAiEventId)) {
                        _tmpAi_event_id = null
                    } else {
                        val _tmp_1: Long
                        _tmp_1 = _stmt.getLong(_columnIndexOfAiEventId)
                        _tmpAi_event_id = _tmp_1.toInt()
                    }
                    val _tmpContent: String?
                    if (_stmt.isNull(_columnIndexOfContent)) {
                        _tmpContent = null
                    } else {
                        _tmpContent = _stmt.getText(_columnIndexOfContent)
                    }
                    val _tmpHint: String?
                    if (_stmt.isNull(_columnIndexOfHint)) {
                        _tmpHint = null
                    } else {
                        _tmpHint = _stmt.getText(_columnIndexOfHint)
                    }
                    val _tmpTitle: String?
                    if (_stmt.isNull(_columnIndexOfTitle)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    }
                    val _tmpAction: String?
                    if (_stmt.isNull(_columnIndexOfAction)) {
                        _tmpAction = null
                    } else {
                        _tmpAction = _stmt.getText(_columnIndexOfAction)
                    }
                    val _tmpShow_notification: Boolean
                    val _tmp_2: Int
                    // Booleans read back as true for any non-zero value: 1 gives true, 0 gives
                    // false, and a stored 2 would also give true.
                    _tmp_2 = _stmt.getLong(_columnIndexOfShowNotification).toInt()
                    _tmpShow_notification = _tmp_2 != 0
                    val _tmpShow_in_app_message: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfShowInAppMessage).toInt()
                    _tmpShow_in_app_message = _tmp_3 != 0
                    val _tmpEvent_name: String?
                    if (_stmt.isNull(_columnIndexOfEventName)) {
                        _tmpEvent_name = null
                    } else {
                        _tmpEvent_name = _stmt.getText(_columnIndexOfEventName)
                    }
                    val _tmpStatus: MessageStatus
                    val _tmp_4: String
                    // status, like type, is read as text without a null check and parsed by the
                    // shared status converter.
                    _tmp_4 = _stmt.getText(_columnIndexOfStatus)
                    _tmpStatus = __this.__messageStatusConverter.toStatus(_tmp_4)
                    // A NULL suggestions column is still passed to toSuggestionsList, as null, so
                    // the converter decides what an absent list becomes.
                    val _tmpSuggestions: List<String>?
                    val _tmp_5: String?
                    if (_stmt.isNull(_columnIndexOfSuggestions)) {
                        _tmp_5 = null
                    } else {
                        _tmp_5 = _stmt.getText(_columnIndexOfSuggestions)
                    }
                    _tmpSuggestions = SuggestionsConverter.toSuggestionsList(_tmp_5)
                    val _tmpActed: Boolean
                    val _tmp_6: Int
                    _tmp_6 = _stmt.getLong(_columnIndexOfActed).toInt()
                    _tmpActed = _tmp_6 != 0
                    val _tmpResponse_id: String?
                    if (_stmt.isNull(_columnIndexOfResponseId)) {
                        _tmpResponse_id = null
                    } else {
                        _tmpResponse_id = _stmt.getText(_columnIndexOfResponseId)
                    }
                    val _tmpRating: MessageRating?
                    val _tmp_7: String?
                    if (_stmt.isNull(_columnIndexOfRating)) {
                        _tmp_7 = null
                    } else {
                        _tmp_7 = _stmt.getText(_columnIndexOfRating)
                    }
                    // toRating receives null for a NULL column, so its result decides what rating
                    // an unrated message ends up with.
                    _tmpRating = __this.__messageRatingConverter.toRating(_tmp_7)
                    val _tmpTimestamp: Date
                    val _tmp_8: Long?
                    if (_stmt.isNull(_columnIndexOfTimestamp)) {
                        _tmp_8 = null
                    } else {
                        _tmp_8 = _stmt.getLong(_columnIndexOfTimestamp)
                    }
                    // A NULL timestamp, or one DateConverter does not turn into a Date, ends the
                    // whole query with an IllegalStateException from error(). For this list that
                    // means no rows are returned at all; the bad row is not just skipped.
                    val _tmpDate: Date? = DateConverter.toDate(_tmp_8)
                    if (_tmpDate == null) {
                        error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                    } else {
                        _tmpTimestamp = _tmpDate
                    }
                    val _tmpOriginal_user_message_id: Long?
                    if (_stmt.isNull(_columnIndexOfOriginalUserMessageId)) {
                        _tmpOriginal_user_message_id = null
                    } else {
                        // original_user_message_id stays a Long, so unlike ai_event_id and userId
                        // no narrowing happens here.
                        _tmpOriginal_user_message_id = _stmt.getLong(_columnIndexOfOriginalUserMessageId)
                    }
                    val _tmpExtras: String?
                    if (_stmt.isNull(_columnIndexOfExtras)) {
                        _tmpExtras = null
                    } else {
                        _tmpExtras = _stmt.getText(_columnIndexOfExtras)
                    }
                    val _tmpUserId: Int?
                    if (_stmt.isNull(_columnIndexOfUserId)) {
                        _tmpUserId = null
                    } else {
                        val _tmp_9: Long
                        _tmp_9 = _stmt.getLong(_columnIndexOfUserId)
                        // userId is narrowed to Int like ai_event_id. The filters in
                        // queryNextInAppMessage, queryLatestActionableMessage and
                        // queryMessageCount bind a widened Int, so only stored values inside Int
                        // range can match them.
                        _tmpUserId = _tmp_9.toInt()
                    }
                    // Every field of MessageData is set by name, so the argument order here does
                    // not depend on column order.
                    _item = MessageData(
                        id = _tmpId,
                        thread_id = _tmpThread_id,
                        type = _tmpType,
                        ai_event_id = _tmpAi_event_id,
                        content = _tmpContent,
                        hint = _tmpHint,
                        title = _tmpTitle,
                        action = _tmpAction,
                        show_notification = _tmpShow_notification,
                        show_in_app_message = _tmpShow_in_app_message,
                        event_name = _tmpEvent_name,
                        status = _tmpStatus,
                        suggestions = _tmpSuggestions,
                        acted = _tmpActed,
                        response_id = _tmpResponse_id,
                        rating = _tmpRating,
                        timestamp = _tmpTimestamp,
                        original_user_message_id = _tmpOriginal_user_message_id,
                        extras = _tmpExtras,
                        userId = _tmpUserId,
                    )
                    _result.add(_item)
                }
                // The list is returned first, and finally closes the statement before control
                // reaches the caller.
                return _result
            } finally {
                _stmt.close()
            }
        }

        /**
         * Backs getMessageById: maps the single row with this id, or returns null.
         */
        @JvmStatic
        private fun queryMessageById(
            id: Long,
            __this: MessageDao_Impl,
            connection: SQLiteConnection,
        ): MessageData? {
            // LIMIT 1 on an id lookup yields at most one row, so a single step decides between a
            // MessageData and null.
            val _sql: String = "SELECT * FROM messages WHERE id = ? LIMIT 1"
            val _stmt: SQLiteStatement = connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, id)
                // Column lookup and row mapping from here on match queryMessagesForThread field
                // for field. A change to MessageData or to the table has to be repeated in each of
                // these per-query copies.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfThreadId: Int = getColumnIndexOrThrow(_stmt, "thread_id")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfAiEventId: Int = getColumnIndexOrThrow(_stmt, "ai_event_id")
                val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
                val _columnIndexOfHint: Int = getColumnIndexOrThrow(_stmt, "hint")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfAction: Int = getColumnIndexOrThrow(_stmt, "action")
                val _columnIndexOfShowNotification: Int = getColumnIndexOrThrow(_stmt, "show_notification")
                val _columnIndexOfShowInAppMessage: Int = getColumnIndexOrThrow(_stmt, "show_in_app_message")
                val _columnIndexOfEventName: Int = getColumnIndexOrThrow(_stmt, "event_name")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfSuggestions: Int = getColumnIndexOrThrow(_stmt, "suggestions")
                val _columnIndexOfActed: Int = getColumnIndexOrThrow(_stmt, "acted")
                val _columnIndexOfResponseId: Int = getColumnIndexOrThrow(_stmt, "response_id")
                val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
                val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
                val _columnIndexOfOriginalUserMessageId: Int = getColumnIndexOrThrow(_stmt, "original_user_message_id")
                val _columnIndexOfExtras: Int = getColumnIndexOrThrow(_stmt, "extras")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                // _result is assigned exactly once on each branch, so the val needs no initial
                // value.
                val _result: MessageData?
                if (_stmt.step()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpThread_id: Long
                    _tmpThread_id = _stmt.getLong(_columnIndexOfThreadId)
                    val _tmpType: MessageType
                    val _tmp: String
                    _tmp = _stmt.getText(_columnIndexOfType)
                    _tmpType = __this.__messageTypeConverter.toType(_tmp)
                    val _tmpAi_event_id: Int?
                    if (_stmt.isNull(_columnIndexOfAiEventId)) {
                        _tmpAi_event_id = null
                    } else {
                        val _tmp_1: Long
                        _tmp_1 = _stmt.getLong(_columnIndexOfAiEventId)
                        _tmpAi_event_id = _tmp_1.toInt()
                    }
                    val _tmpContent: String?
                    if (_stmt.isNull(_columnIndexOfContent)) {
                        _tmpContent = null
                    } else {
                        _tmpContent = _stmt.getText(_columnIndexOfContent)
                    }
                    val _tmpHint: String?
                    if (_stmt.isNull(_columnIndexOfHint)) {
                        _tmpHint = null
                    } else {
                        _tmpHint = _stmt.getText(_columnIndexOfHint)
                    }
                    val _tmpTitle: String?
                    if (_stmt.isNull(_columnIndexOfTitle)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    }
                    val _tmpAction: String?
                    if (_stmt.isNull(_columnIndexOfAction)) {
                        _tmpAction = null
                    } else {
                        _tmpAction = _stmt.getText(_columnIndexOfAction)
                    }
                    val _tmpShow_notification: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfShowNotification).toInt()
                    _tmpShow_notification = _tmp_2 != 0
                    val _tmpShow_in_app_message: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfShowInAppMessage).toInt()
                    _tmpShow_in_app_message = _tmp_3 != 0
                    val _tmpEvent_name: String?
                    if (_stmt.isNull(_columnIndexOfEventName)) {
                        _tmpEvent_name = null
                    } else {
                        _tmpEvent_name = _stmt.getText(_columnIndexOfEventName)
                    }
                    val _tmpStatus: MessageStatus
                    val _tmp_4: String
                    _tmp_4 = _stmt.getText(_columnIndexOfStatus)
                    _tmpStatus = __this.__messageStatusConverter.toStatus(_tmp_4)
                    val _tmpSuggestions: List<String>?
                    val _tmp_5: String?
                    if (_stmt.isNull(_columnIndexOfSuggestions)) {
                        _tmp_5 = null
                    } else {
                        _tmp_5 = _stmt.getText(_columnIndexOfSuggestions)
                    }
                    _tmpSuggestions = SuggestionsConverter.toSuggestionsList(_tmp_5)
                    val _tmpActed: Boolean
                    val _tmp_6: Int
                    _tmp_6 = _stmt.getLong(_columnIndexOfActed).toInt()
                    _tmpActed = _tmp_6 != 0
                    val _tmpResponse_id: String?
                    if (_stmt.isNull(_columnIndexOfResponseId)) {
                        _tmpResponse_id = null
                    } else {
                        _tmpResponse_id = _stmt.getText(_columnIndexOfResponseId)
                    }
                    val _tmpRating: MessageRating?
                    val _tmp_7: String?
                    if (_stmt.isNull(_columnIndexOfRating)) {
                        _tmp_7 = null
                    } else {
                        _tmp_7 = _stmt.getText(_columnIndexOfRating)
                    }
                    _tmpRating = __this.__messageRatingConverter.toRating(_tmp_7)
                    val _tmpTimestamp: Date
                    val _tmp_8: Long?
                    if (_stmt.isNull(_columnIndexOfTimestamp)) {
                        _tmp_8 = null
                    } else {
                        _tmp_8 = _stmt.getLong(_columnIndexOfTimestamp)
                    }
                    // Here too, a NULL timestamp throws instead of returning null, so the caller
                    // sees an exception rather than a missing message.
                    val _tmpDate: Date? = DateConverter.toDate(_tmp_8)
                    if (_tmpDate == null) {
                        error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                    } else {
                        _tmpTimestamp = _tmpDate
                    }
                    val _tmpOriginal_user_message_id: Long?
                    if (_stmt.isNull(_columnIndexOfOriginalUserMessageId)) {
                        _tmpOriginal_user_message_id = null
                    } else {
                        _tmpOriginal_user_message_id = _stmt.getLong(_columnIndexOfOriginalUserMessageId)
                    }
                    val _tmpExtras: String?
                    if (_stmt.isNull(_columnIndexOfExtras)) {
                        _tmpExtras = null
                    } else {
                        _tmpExtras = _stmt.getText(_columnIndexOfExtras)
                    }
                    val _tmpUserId: Int?
                    if (_stmt.isNull(_columnIndexOfUserId)) {
                        _tmpUserId = null
                    } else {
                        val _tmp_9: Long
                        _tmp_9 = _stmt.getLong(_columnIndexOfUserId)
                        _tmpUserId = _tmp_9.toInt()
                    }
                    _result = MessageData(
                        id = _tmpId,
                        thread_id = _tmpThread_id,
                        type = _tmpType,
                        ai_event_id = _tmpAi_event_id,
                        content = _tmpContent,
                        hint = _tmpHint,
                        title = _tmpTitle,
                        action = _tmpAction,
                        show_notification = _tmpShow_notification,
                        show_in_app_message = _tmpShow_in_app_message,
                        event_name = _tmpEvent_name,
                        status = _tmpStatus,
                        suggestions = _tmpSuggestions,
                        acted = _tmpActed,
                        response_id = _tmpResponse_id,
                        rating = _tmpRating,
                        timestamp = _tmpTimestamp,
                        original_user_message_id = _tmpOriginal_user_message_id,
                        extras = _tmpExtras,
                        userId = _tmpUserId,
                    )
                } else {
                    // No row with this id gives null.
                    _result = null
                }
                return _result
            } finally {
                _stmt.close()
            }
        }

        /**
         * Backs getMessageCountByTypeForThread: counts the rows of one thread that carry one
         * message type.
         */
        @JvmStatic
        private fun countMessagesByType(
            threadId: Long,
            __this: MessageDao_Impl,
            type: MessageType,
            connection: SQLiteConnection,
        ): Int {
            // COUNT(*) returns exactly one row even when nothing matches, so step is true and the
            // count is 0 in that case.
            val _sql: String = "SELECT COUNT(*) FROM messages WHERE thread_id = ? AND type = ?"
            val _stmt: SQLiteStatement = connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, threadId)
                _argIndex = 2
                // The type is converted with fromType so that it compares equal to the text the
                // insert adapter stored. For example, in thread 7 holding three rows of one type
                // and two of another, asking for the first type returns 3.
                _stmt.bindText(_argIndex, __this.__messageTypeConverter.fromType(type))
                val _result: Int
                if (_stmt.step()) {
                    val _tmp: Int
                    // Column 0 is the only column of the COUNT result, and the Long is narrowed to
                    // Int.
                    _tmp = _stmt.getLong(0).toInt()
                    _result = _tmp
                } else {
                    // Reached only if the statement gives no row, which COUNT(*) does not do, so 0
                    // is just a fallback.
                    _result = 0
                }
                return _result
            } finally {
                _stmt.close()
            }
        }

        /**
         * Backs getLastMessageForThread: the latest row of one thread, regardless of type or
         * status.
         */
        @JvmStatic
        private fun queryLastMessageForThread(
            threadId: Long,
            __this: MessageDao_Impl,
            connection: SQLiteConnection,
        ): MessageData? {
            // DESC with LIMIT 1 picks the row with the newest timestamp. Among rows sharing that
            // timestamp, which one is returned is not fixed by the SQL.
            val _sql: String = "SELECT * FROM messages WHERE thread_id = ? ORDER BY timestamp DESC LIMIT 1"
            val _stmt: SQLiteStatement = connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, threadId)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfThreadId: Int = getColumnIndexOrThrow(_stmt, "thread_id")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfAiEventId: Int = getColumnIndexOrThrow(_stmt, "ai_event_id")
                val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
                val _columnIndexOfHint: Int = getColumnIndexOrThrow(_stmt, "hint")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfAction: Int = getColumnIndexOrThrow(_stmt, "action")
                val _columnIndexOfShowNotification: Int = getColumnIndexOrThrow(_stmt, "show_notification")
                val _columnIndexOfShowInAppMessage: Int = getColumnIndexOrThrow(_stmt, "show_in_app_message")
                val _columnIndexOfEventName: Int = getColumnIndexOrThrow(_stmt, "event_name")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfSuggestions: Int = getColumnIndexOrThrow(_stmt, "suggestions")
                val _columnIndexOfActed: Int = getColumnIndexOrThrow(_stmt, "acted")
                val _columnIndexOfResponseId: Int = getColumnIndexOrThrow(_stmt, "response_id")
                val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
                val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
                val _columnIndexOfOriginalUserMessageId: Int = getColumnIndexOrThrow(_stmt, "original_user_message_id")
                val _columnIndexOfExtras: Int = getColumnIndexOrThrow(_stmt, "extras")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _result: MessageData?
                if (_stmt.step()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpThread_id: Long
                    _tmpThread_id = _stmt.getLong(_columnIndexOfThreadId)
                    val _tmpType: MessageType
                    val _tmp: String
                    _tmp = _stmt.getText(_columnIndexOfType)
                    _tmpType = __this.__messageTypeConverter.toType(_tmp)
                    val _tmpAi_event_id: Int?
                    if (_stmt.isNull(_columnIndexOfAiEventId)) {
                        _tmpAi_event_id = null
                    } else {
                        val _tmp_1: Long
                        _tmp_1 = _stmt.getLong(_columnIndexOfAiEventId)
                        _tmpAi_event_id = _tmp_1.toInt()
                    }
                    val _tmpContent: String?
                    if (_stmt.isNull(_columnIndexOfContent)) {
                        _tmpContent = null
                    } else {
                        _tmpContent = _stmt.getText(_columnIndexOfContent)
                    }
                    val _tmpHint: String?
                    if (_stmt.isNull(_columnIndexOfHint)) {
                        _tmpHint = null
                    } else {
                        _tmpHint = _stmt.getText(_columnIndexOfHint)
                    }
                    val _tmpTitle: String?
                    if (_stmt.isNull(_columnIndexOfTitle)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    }
                    val _tmpAction: String?
                    if (_stmt.isNull(_columnIndexOfAction)) {
                        _tmpAction = null
                    } else {
                        _tmpAction = _stmt.getText(_columnIndexOfAction)
                    }
                    val _tmpShow_notification: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfShowNotification).toInt()
                    _tmpShow_notification = _tmp_2 != 0
                    val _tmpShow_in_app_message: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfShowInAppMessage).toInt()
                    _tmpShow_in_app_message = _tmp_3 != 0
                    val _tmpEvent_name: String?
                    if (_stmt.isNull(_columnIndexOfEventName)) {
                        _tmpEvent_name = null
                    } else {
                        _tmpEvent_name = _stmt.getText(_columnIndexOfEventName)
                    }
                    val _tmpStatus: MessageStatus
                    val _tmp_4: String
                    _tmp_4 = _stmt.getText(_columnIndexOfStatus)
                    _tmpStatus = __this.__messageStatusConverter.toStatus(_tmp_4)
                    val _tmpSuggestions: List<String>?
                    val _tmp_5: String?
                    if (_stmt.isNull(_columnIndexOfSuggestions)) {
                        _tmp_5 = null
                    } else {
                        _tmp_5 = _stmt.getText(_columnIndexOfSuggestions)
                    }
                    _tmpSuggestions = SuggestionsConverter.toSuggestionsList(_tmp_5)
                    val _tmpActed: Boolean
                    val _tmp_6: Int
                    _tmp_6 = _stmt.getLong(_columnIndexOfActed).toInt()
                    _tmpActed = _tmp_6 != 0
                    val _tmpResponse_id: String?
                    if (_stmt.isNull(_columnIndexOfResponseId)) {
                        _tmpResponse_id = null
                    } else {
                        _tmpResponse_id = _stmt.getText(_columnIndexOfResponseId)
                    }
                    val _tmpRating: MessageRating?
                    val _tmp_7: String?
                    if (_stmt.isNull(_columnIndexOfRating)) {
                        _tmp_7 = null
                    } else {
                        _tmp_7 = _stmt.getText(_columnIndexOfRating)
                    }
                    _tmpRating = __this.__messageRatingConverter.toRating(_tmp_7)
                    val _tmpTimestamp: Date
                    val _tmp_8: Long?
                    if (_stmt.isNull(_columnIndexOfTimestamp)) {
                        _tmp_8 = null
                    } else {
                        _tmp_8 = _stmt.getLong(_columnIndexOfTimestamp)
                    }
                    val _tmpDate: Date? = DateConverter.toDate(_tmp_8)
                    if (_tmpDate == null) {
                        error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                    } else {
                        _tmpTimestamp = _tmpDate
                    }
                    val _tmpOriginal_user_message_id: Long?
                    if (_stmt.isNull(_columnIndexOfOriginalUserMessageId)) {
                        _tmpOriginal_user_message_id = null
                    } else {
                        _tmpOriginal_user_message_id = _stmt.getLong(_columnIndexOfOriginalUserMessageId)
                    }
                    val _tmpExtras: String?
                    if (_stmt.isNull(_columnIndexOfExtras)) {
                        _tmpExtras = null
                    } else {
                        _tmpExtras = _stmt.getText(_columnIndexOfExtras)
                    }
                    val _tmpUserId: Int?
                    if (_stmt.isNull(_columnIndexOfUserId)) {
                        _tmpUserId = null
                    } else {
                        val _tmp_9: Long
                        _tmp_9 = _stmt.getLong(_columnIndexOfUserId)
                        _tmpUserId = _tmp_9.toInt()
                    }
                    _result = MessageData(
                        id = _tmpId,
                        thread_id = _tmpThread_id,
                        type = _tmpType,
                        ai_event_id = _tmpAi_event_id,
                        content = _tmpContent,
                        hint = _tmpHint,
                        title = _tmpTitle,
                        action = _tmpAction,
                        show_notification = _tmpShow_notification,
                        show_in_app_message = _tmpShow_in_app_message,
                        event_name = _tmpEvent_name,
                        status = _tmpStatus,
                        suggestions = _tmpSuggestions,
                        acted = _tmpActed,
                        response_id = _tmpResponse_id,
                        rating = _tmpRating,
                        timestamp = _tmpTimestamp,
                        original_user_message_id = _tmpOriginal_user_message_id,
                        extras = _tmpExtras,
                        userId = _tmpUserId,
                    )
                } else {
                    // An empty or unknown thread leaves step false, so the result is null.
                    _result = null
                }
                return _result
            } finally {
                _stmt.close()
            }
        }

        /**
         * Backs getLastPendingMessageForThread: the latest row of the thread still in the pending
         * state.
         */
        @JvmStatic
        private fun queryLastPendingMessageForThread(
            threadId: Long,
            __this: MessageDao_Impl,
            connection: SQLiteConnection,
        ): MessageData? {
            // PENDING is a literal compared against the stored status text. It matches only rows
            // whose stored text is exactly PENDING, whatever MessageStatus that text came from.
            val _sql: String = "SELECT * FROM messages WHERE thread_id = ? AND status = 'PENDING' ORDER BY timestamp DESC LIMIT 1"
            val _stmt: SQLiteStatement = connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, threadId)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfThreadId: Int = getColumnIndexOrThrow(_stmt, "thread_id")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfAiEventId: Int = getColumnIndexOrThrow(_stmt, "ai_event_id")
                val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
                val _columnIndexOfHint: Int = getColumnIndexOrThrow(_stmt, "hint")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfAction: Int = getColumnIndexOrThrow(_stmt, "action")
                val _columnIndexOfShowNotification: Int = getColumnIndexOrThrow(_stmt, "show_notification")
                val _columnIndexOfShowInAppMessage: Int = getColumnIndexOrThrow(_stmt, "show_in_app_message")
                val _columnIndexOfEventName: Int = getColumnIndexOrThrow(_stmt, "event_name")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfSuggestions: Int = getColumnIndexOrThrow(_stmt, "suggestions")
                val _columnIndexOfActed: Int = getColumnIndexOrThrow(_stmt, "acted")
                val _columnIndexOfResponseId: Int = getColumnIndexOrThrow(_stmt, "response_id")
                val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
                val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
                val _columnIndexOfOriginalUserMessageId: Int = getColumnIndexOrThrow(_stmt, "original_user_message_id")
                val _columnIndexOfExtras: Int = getColumnIndexOrThrow(_stmt, "extras")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _result: MessageData?
                if (_stmt.step()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpThread_id: Long
                    _tmpThread_id = _stmt.getLong(_columnIndexOfThreadId)
                    val _tmpType: MessageType
                    val _tmp: String
                    _tmp = _stmt.getText(_columnIndexOfType)
                    _tmpType = __this.__messageTypeConverter.toType(_tmp)
                    val _tmpAi_event_id: Int?
                    if (_stmt.isNull(_columnIndexOfAiEventId)) {
                        _tmpAi_event_id = null
                    } else {
                        val _tmp_1: Long
                        _tmp_1 = _stmt.getLong(_columnIndexOfAiEventId)
                        _tmpAi_event_id = _tmp_1.toInt()
                    }
                    val _tmpContent: String?
                    if (_stmt.isNull(_columnIndexOfContent)) {
                        _tmpContent = null
                    } else {
                        _tmpContent = _stmt.getText(_columnIndexOfContent)
                    }
                    val _tmpHint: String?
                    if (_stmt.isNull(_columnIndexOfHint)) {
                        _tmpHint = null
                    } else {
                        _tmpHint = _stmt.getText(_columnIndexOfHint)
                    }
                    val _tmpTitle: String?
                    if (_stmt.isNull(_columnIndexOfTitle)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    }
                    val _tmpAction: String?
                    if (_stmt.isNull(_columnIndexOfAction)) {
                        _tmpAction = null
                    } else {
                        _tmpAction = _stmt.getText(_columnIndexOfAction)
                    }
                    val _tmpShow_notification: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfShowNotification).toInt()
                    _tmpShow_notification = _tmp_2 != 0
                    val _tmpShow_in_app_message: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfShowInAppMessage).toInt()
                    _tmpShow_in_app_message = _tmp_3 != 0
                    val _tmpEvent_name: String?
                    if (_stmt.isNull(_columnIndexOfEventName)) {
                        _tmpEvent_name = null
                    } else {
                        _tmpEvent_name = _stmt.getText(_columnIndexOfEventName)
                    }
                    val _tmpStatus: MessageStatus
                    val _tmp_4: String
                    _tmp_4 = _stmt.getText(_columnIndexOfStatus)
                    // The returned row still passes through toStatus, so its status field is
                    // whatever MessageStatus the converter maps the text PENDING to.
                    _tmpStatus = __this.__messageStatusConverter.toStatus(_tmp_4)
                    val _tmpSuggestions: List<String>?
                    val _tmp_5: String?
                    if (_stmt.isNull(_columnIndexOfSuggestions)) {
                        _tmp_5 = null
                    } else {
                        _tmp_5 = _stmt.getText(_columnIndexOfSuggestions)
                    }
                    _tmpSuggestions = SuggestionsConverter.toSuggestionsList(_tmp_5)
                    val _tmpActed: Boolean
                    val _tmp_6: Int
                    _tmp_6 = _stmt.getLong(_columnIndexOfActed).toInt()
                    _tmpActed = _tmp_6 != 0
                    val _tmpResponse_id: String?
                    if (_stmt.isNull(_columnIndexOfResponseId)) {
                        _tmpResponse_id = null
                    } else {
                        _tmpResponse_id = _stmt.getText(_columnIndexOfResponseId)
                    }
                    val _tmpRating: MessageRating?
                    val _tmp_7: String?
                    if (_stmt.isNull(_columnIndexOfRating)) {
                        _tmp_7 = null
                    } else {
                        _tmp_7 = _stmt.getText(_columnIndexOfRating)
                    }
                    _tmpRating = __this.__messageRatingConverter.toRating(_tmp_7)
                    val _tmpTimestamp: Date
                    val _tmp_8: Long?
                    if (_stmt.isNull(_columnIndexOfTimestamp)) {
                        _tmp_8 = null
                    } else {
                        _tmp_8 = _stmt.getLong(_columnIndexOfTimestamp)
                    }
                    val _tmpDate: Date? = DateConverter.toDate(_tmp_8)
                    if (_tmpDate == null) {
                        error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                    } else {
                        _tmpTimestamp = _tmpDate
                    }
                    val _tmpOriginal_user_message_id: Long?
                    if (_stmt.isNull(_columnIndexOfOriginalUserMessageId)) {
                        _tmpOriginal_user_message_id = null
                    } else {
                        _tmpOriginal_user_message_id = _stmt.getLong(_columnIndexOfOriginalUserMessageId)
                    }
                    val _tmpExtras: String?
                    if (_stmt.isNull(_columnIndexOfExtras)) {
                        _tmpExtras = null
                    } else {
                        _tmpExtras = _stmt.getText(_columnIndexOfExtras)
                    }
                    val _tmpUserId: Int?
                    if (_stmt.isNull(_columnIndexOfUserId)) {
                        _tmpUserId = null
                    } else {
                        val _tmp_9: Long
                        _tmp_9 = _stmt.getLong(_columnIndexOfUserId)
                        _tmpUserId = _tmp_9.toInt()
                    }
                    _result = MessageData(
                        id = _tmpId,
                        thread_id = _tmpThread_id,
                        type = _tmpType,
                        ai_event_id = _tmpAi_event_id,
                        content = _tmpContent,
                        hint = _tmpHint,
                        title = _tmpTitle,
                        action = _tmpAction,
                        show_notification = _tmpShow_notification,
                        show_in_app_message = _tmpShow_in_app_message,
                        event_name = _tmpEvent_name,
                        status = _tmpStatus,
                        suggestions = _tmpSuggestions,
                        acted = _tmpActed,
                        response_id = _tmpResponse_id,
                        rating = _tmpRating,
                        timestamp = _tmpTimestamp,
                        original_user_message_id = _tmpOriginal_user_message_id,
                        extras = _tmpExtras,
                        userId = _tmpUserId,
                    )
                } else {
                    _result = null
                }
                return _result
            } finally {
                _stmt.close()
            }
        }

        /**
         * Backs updateMessageStatus; it runs within the write transaction performSuspending
         * opened.
         */
        @JvmStatic
        private fun updateMessageStatusById(
            __this: MessageDao_Impl,
            status: MessageStatus,
            id: Long,
            connection: SQLiteConnection,
        ) {
            // step runs the UPDATE once, and a statement that matches zero rows is not treated as
            // an error.
            val _sql: String = "UPDATE messages SET status = ? WHERE id = ?"
            val _stmt: SQLiteStatement = connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // Status is bound as the converter's text, the same form the insert adapter writes
                // and the PENDING filter compares against.
                _stmt.bindText(_argIndex, __this.__messageStatusConverter.fromStatus(status))
                _argIndex = 2
                _stmt.bindLong(_argIndex, id)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }

        /**
         * Backs updateActedStatus; it changes the acted column of at most the rows with this id.
         */
        @JvmStatic
        private fun updateActedStatusById(
            acted: Boolean,
            id: Long,
            connection: SQLiteConnection,
        ) {
            val _sql: String = "UPDATE messages SET acted = ? WHERE id = ?"
            val _stmt: SQLiteStatement = connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // acted uses the same 1/0 encoding as insert, and the acted = 0 filter in
                // queryLatestActionableMessage relies on it.
                val _tmp: Int = if (acted) 1 else 0
                _stmt.bindLong(_argIndex, _tmp.toLong())
                _argIndex = 2
                _stmt.bindLong(_argIndex, id)
                // step on an UPDATE produces no rows, so its return value carries nothing and is
                // not used.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }

        /**
         * Backs getLastUserMessageForThread: the latest row of one thread with type text User.
         */
        @JvmStatic
        private fun queryLastUserMessageForThread(
            threadId: Long,
            __this: MessageDao_Impl,
            connection: SQLiteConnection,
        ): MessageData? {
            // 'User' is matched literally against the stored type text, unlike
            // countMessagesByType, which converts a MessageType through fromType first.
            val _sql: String = "SELECT * FROM messages WHERE thread_id = ? AND type = 'User' ORDER BY timestamp DESC LIMIT 1"
            val _stmt: SQLiteStatement = connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, threadId)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfThreadId: Int = getColumnIndexOrThrow(_stmt, "thread_id")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfAiEventId: Int = getColumnIndexOrThrow(_stmt, "ai_event_id")
                val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
                val _columnIndexOfHint: Int = getColumnIndexOrThrow(_stmt, "hint")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfAction: Int = getColumnIndexOrThrow(_stmt, "action")
                val _columnIndexOfShowNotification: Int = getColumnIndexOrThrow(_stmt, "show_notification")
                val _columnIndexOfShowInAppMessage: Int = getColumnIndexOrThrow(_stmt, "show_in_app_message")
                val _columnIndexOfEventName: Int = getColumnIndexOrThrow(_stmt, "event_name")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfSuggestions: Int = getColumnIndexOrThrow(_stmt, "suggestions")
                val _columnIndexOfActed: Int = getColumnIndexOrThrow(_stmt, "acted")
                val _columnIndexOfResponseId: Int = getColumnIndexOrThrow(_stmt, "response_id")
                val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
                val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
                val _columnIndexOfOriginalUserMessageId: Int = getColumnIndexOrThrow(_stmt, "original_user_message_id")
                val _columnIndexOfExtras: Int = getColumnIndexOrThrow(_stmt, "extras")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _result: MessageData?
                if (_stmt.step()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpThread_id: Long
                    _tmpThread_id = _stmt.getLong(_columnIndexOfThreadId)
                    val _tmpType: MessageType
                    val _tmp: String
                    _tmp = _stmt.getText(_columnIndexOfType)
                    _tmpType = __this.__messageTypeConverter.toType(_tmp)
                    val _tmpAi_event_id: Int?
                    if (_stmt.isNull(_columnIndexOfAiEventId)) {
                        _tmpAi_event_id = null
                    } else {
                        val _tmp_1: Long
                        _tmp_1 = _stmt.getLong(_columnIndexOfAiEventId)
                        _tmpAi_event_id = _tmp_1.toInt()
                    }
                    val _tmpContent: String?
                    if (_stmt.isNull(_columnIndexOfContent)) {
                        _tmpContent = null
                    } else {
                        _tmpContent = _stmt.getText(_columnIndexOfContent)
                    }
                    val _tmpHint: String?
                    if (_stmt.isNull(_columnIndexOfHint)) {
                        _tmpHint = null
                    } else {
                        _tmpHint = _stmt.getText(_columnIndexOfHint)
                    }
                    val _tmpTitle: String?
                    if (_stmt.isNull(_columnIndexOfTitle)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    }
                    val _tmpAction: String?
                    if (_stmt.isNull(_columnIndexOfAction)) {
                        _tmpAction = null
                    } else {
                        _tmpAction = _stmt.getText(_columnIndexOfAction)
                    }
                    val _tmpShow_notification: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfShowNotification).toInt()
                    _tmpShow_notification = _tmp_2 != 0
                    val _tmpShow_in_app_message: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfShowInAppMessage).toInt()
                    _tmpShow_in_app_message = _tmp_3 != 0
                    val _tmpEvent_name: String?
                    if (_stmt.isNull(_columnIndexOfEventName)) {
                        _tmpEvent_name = null
                    } else {
                        _tmpEvent_name = _stmt.getText(_columnIndexOfEventName)
                    }
                    val _tmpStatus: MessageStatus
                    val _tmp_4: String
                    _tmp_4 = _stmt.getText(_columnIndexOfStatus)
                    _tmpStatus = __this.__messageStatusConverter.toStatus(_tmp_4)
                    val _tmpSuggestions: List<String>?
                    val _tmp_5: String?
                    if (_stmt.isNull(_columnIndexOfSuggestions)) {
                        _tmp_5 = null
                    } else {
                        _tmp_5 = _stmt.getText(_columnIndexOfSuggestions)
                    }
                    _tmpSuggestions = SuggestionsConverter.toSuggestionsList(_tmp_5)
                    val _tmpActed: Boolean
                    val _tmp_6: Int
                    _tmp_6 = _stmt.getLong(_columnIndexOfActed).toInt()
                    _tmpActed = _tmp_6 != 0
                    val _tmpResponse_id: String?
                    if (_stmt.isNull(_columnIndexOfResponseId)) {
                        _tmpResponse_id = null
                    } else {
                        _tmpResponse_id = _stmt.getText(_columnIndexOfResponseId)
                    }
                    val _tmpRating: MessageRating?
                    val _tmp_7: String?
                    if (_stmt.isNull(_columnIndexOfRating)) {
                        _tmp_7 = null
                    } else {
                        _tmp_7 = _stmt.getText(_columnIndexOfRating)
                    }
                    _tmpRating = __this.__messageRatingConverter.toRating(_tmp_7)
                    val _tmpTimestamp: Date
                    val _tmp_8: Long?
                    if (_stmt.isNull(_columnIndexOfTimestamp)) {
                        _tmp_8 = null
                    } else {
                        _tmp_8 = _stmt.getLong(_columnIndexOfTimestamp)
                    }
                    val _tmpDate: Date? = DateConverter.toDate(_tmp_8)
                    if (_tmpDate == null) {
                        error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                    } else {
                        _tmpTimestamp = _tmpDate
                    }
                    val _tmpOriginal_user_message_id: Long?
                    if (_stmt.isNull(_columnIndexOfOriginalUserMessageId)) {
                        _tmpOriginal_user_message_id = null
                    } else {
                        _tmpOriginal_user_message_id = _stmt.getLong(_columnIndexOfOriginalUserMessageId)
                    }
                    val _tmpExtras: String?
                    if (_stmt.isNull(_columnIndexOfExtras)) {
                        _tmpExtras = null
                    } else {
                        _tmpExtras = _stmt.getText(_columnIndexOfExtras)
                    }
                    val _tmpUserId: Int?
                    if (_stmt.isNull(_columnIndexOfUserId)) {
                        _tmpUserId = null
                    } else {
                        val _tmp_9: Long
                        _tmp_9 = _stmt.getLong(_columnIndexOfUserId)
                        _tmpUserId = _tmp_9.toInt()
                    }
                    _result = MessageData(
                        id = _tmpId,
                        thread_id = _tmpThread_id,
                        type = _tmpType,
                        ai_event_id = _tmpAi_event_id,
                        content = _tmpContent,
                        hint = _tmpHint,
                        title = _tmpTitle,
                        action = _tmpAction,
                        show_notification = _tmpShow_notification,
                        show_in_app_message = _tmpShow_in_app_message,
                        event_name = _tmpEvent_name,
                        status = _tmpStatus,
                        suggestions = _tmpSuggestions,
                        acted = _tmpActed,
                        response_id = _tmpResponse_id,
                        rating = _tmpRating,
                        timestamp = _tmpTimestamp,
                        original_user_message_id = _tmpOriginal_user_message_id,
                        extras = _tmpExtras,
                        userId = _tmpUserId,
                    )
                } else {
                    _result = null
                }
                return _result
            } finally {
                _stmt.close()
            }
        }

        /**
         * Backs getLastResponseIdForThread: reads one text value instead of a whole row, so no
         * converters are needed.
         */
        @JvmStatic
        private fun queryLastResponseIdForThread(threadId: Long, connection: SQLiteConnection): String? {
            // Selects a single column, so the value sits at index 0. Because of the IS NOT NULL
            // filter, a returned row always carries text, and the isNull check below only guards
            // the read.
            val _sql: String = "SELECT response_id FROM messages WHERE thread_id = ? AND response_id IS NOT NULL ORDER BY timestamp DESC LIMIT 1"
            val _stmt: SQLiteStatement = connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, threadId)
                val _result: String?
                if (_stmt.step()) {
                    val _tmp: String?
                    if (_stmt.isNull(0)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(0)
                    }
                    _result = _tmp
                } else {
                    // The thread is empty or none of its messages has a response id.
                    _result = null
                }
                return _result
            } finally {
                _stmt.close()
            }
        }

        /**
         * Backs updateMessageRating: replaces or clears the rating of the rows with this id.
         */
        @JvmStatic
        private fun updateMessageRatingById(
            __this: MessageDao_Impl,
            rating: MessageRating?,
            id: Long,
            connection: SQLiteConnection,
        ) {
            val _sql: String = "UPDATE messages SET rating = ? WHERE id = ?"
            val _stmt: SQLiteStatement = connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // Converted before binding so the column holds the same text the insert adapter
                // writes for that rating. A null from the converter clears the column.
                val _tmp: String? = __this.__messageRatingConverter.fromRating(rating)
                if (_tmp == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, _tmp)
                }
                _argIndex = 2
                _stmt.bindLong(_argIndex, id)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }

        /**
         * Backs getNextInAppMessage: the oldest row for one user whose show_in_app_message flag is
         * still 1.
         */
        @JvmStatic
        private fun queryNextInAppMessage(
            userId: Int?,
            __this: MessageDao_Impl,
            connection: SQLiteConnection,
        ): MessageData? {
            // userId IS ? treats NULL as equal to NULL, so a null userId selects rows stored
            // without a user, where = would match nothing. Oldest first: with flagged rows at
            // timestamps 100 and 200, the first call returns the row at 100. After
            // clearInAppMessageFlag on its id the next call returns the row at 200, and after that
            // null.
            val _sql: String = "SELECT * FROM messages WHERE userId IS ? AND show_in_app_message = 1 ORDER BY timestamp ASC LIMIT 1"
            val _stmt: SQLiteStatement = connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // A null userId is bound as SQL NULL so the IS comparison can match rows whose
                // userId is NULL.
                if (userId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindLong(_argIndex, userId.toLong())
                }
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfThreadId: Int = getColumnIndexOrThrow(_stmt, "thread_id")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfAiEventId: Int = getColumnIndexOrThrow(_stmt, "ai_event_id")
                val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
                val _columnIndexOfHint: Int = getColumnIndexOrThrow(_stmt, "hint")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfAction: Int = getColumnIndexOrThrow(_stmt, "action")
                val _columnIndexOfShowNotification: Int = getColumnIndexOrThrow(_stmt, "show_notification")
                val _columnIndexOfShowInAppMessage: Int = getColumnIndexOrThrow(_stmt, "show_in_app_message")
                val _columnIndexOfEventName: Int = getColumnIndexOrThrow(_stmt, "event_name")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfSuggestions: Int = getColumnIndexOrThrow(_stmt, "suggestions")
                val _columnIndexOfActed: Int = getColumnIndexOrThrow(_stmt, "acted")
                val _columnIndexOfResponseId: Int = getColumnIndexOrThrow(_stmt, "response_id")
                val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
                val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
                val _columnIndexOfOriginalUserMessageId: Int = getColumnIndexOrThrow(_stmt, "original_user_message_id")
                val _columnIndexOfExtras: Int = getColumnIndexOrThrow(_stmt, "extras")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _result: MessageData?
                if (_stmt.step()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpThread_id: Long
                    _tmpThread_id = _stmt.getLong(_columnIndexOfThreadId)
                    val _tmpType: MessageType
                    val _tmp: String
                    _tmp = _stmt.getText(_columnIndexOfType)
                    _tmpType = __this.__messageTypeConverter.toType(_tmp)
                    val _tmpAi_event_id: Int?
                    if (_stmt.isNull(_columnIndexOfAiEventId)) {
                        _tmpAi_event_id = null
                    } else {
                        val _tmp_1: Long
                        _tmp_1 = _stmt.getLong(_columnIndexOfAiEventId)
                        _tmpAi_event_id = _tmp_1.toInt()
                    }
                    val _tmpContent: String?
                    if (_stmt.isNull(_columnIndexOfContent)) {
                        _tmpContent = null
                    } else {
                        _tmpContent = _stmt.getText(_columnIndexOfContent)
                    }
                    val _tmpHint: String?
                    if (_stmt.isNull(_columnIndexOfHint)) {
                        _tmpHint = null
                    } else {
                        _tmpHint = _stmt.getText(_columnIndexOfHint)
                    }
                    val _tmpTitle: String?
                    if (_stmt.isNull(_columnIndexOfTitle)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    }
                    val _tmpAction: String?
                    if (_stmt.isNull(_columnIndexOfAction)) {
                        _tmpAction = null
                    } else {
                        _tmpAction = _stmt.getText(_columnIndexOfAction)
                    }
                    val _tmpShow_notification: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfShowNotification).toInt()
                    _tmpShow_notification = _tmp_2 != 0
                    val _tmpShow_in_app_message: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfShowInAppMessage).toInt()
                    _tmpShow_in_app_message = _tmp_3 != 0
                    val _tmpEvent_name: String?
                    if (_stmt.isNull(_columnIndexOfEventName)) {
                        _tmpEvent_name = null
                    } else {
                        _tmpEvent_name = _stmt.getText(_columnIndexOfEventName)
                    }
                    val _tmpStatus: MessageStatus
                    val _tmp_4: String
                    _tmp_4 = _stmt.getText(_columnIndexOfStatus)
                    _tmpStatus = __this.__messageStatusConverter.toStatus(_tmp_4)
                    val _tmpSuggestions: List<String>?
                    val _tmp_5: String?
                    if (_stmt.isNull(_columnIndexOfSuggestions)) {
                        _tmp_5 = null
                    } else {
                        _tmp_5 = _stmt.getText(_columnIndexOfSuggestions)
                    }
                    _tmpSuggestions = SuggestionsConverter.toSuggestionsList(_tmp_5)
                    val _tmpActed: Boolean
                    val _tmp_6: Int
                    _tmp_6 = _stmt.getLong(_columnIndexOfActed).toInt()
                    _tmpActed = _tmp_6 != 0
                    val _tmpResponse_id: String?
                    if (_stmt.isNull(_columnIndexOfResponseId)) {
                        _tmpResponse_id = null
                    } else {
                        _tmpResponse_id = _stmt.getText(_columnIndexOfResponseId)
                    }
                    val _tmpRating: MessageRating?
                    val _tmp_7: String?
                    if (_stmt.isNull(_columnIndexOfRating)) {
                        _tmp_7 = null
                    } else {
                        _tmp_7 = _stmt.getText(_columnIndexOfRating)
                    }
                    _tmpRating = __this.__messageRatingConverter.toRating(_tmp_7)
                    val _tmpTimestamp: Date
                    val _tmp_8: Long?
                    if (_stmt.isNull(_columnIndexOfTimestamp)) {
                        _tmp_8 = null
                    } else {
                        _tmp_8 = _stmt.getLong(_columnIndexOfTimestamp)
                    }
                    val _tmpDate: Date? = DateConverter.toDate(_tmp_8)
                    if (_tmpDate == null) {
                        error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                    } else {
                        _tmpTimestamp = _tmpDate
                    }
                    val _tmpOriginal_user_message_id: Long?
                    if (_stmt.isNull(_columnIndexOfOriginalUserMessageId)) {
                        _tmpOriginal_user_message_id = null
                    } else {
                        _tmpOriginal_user_message_id = _stmt.getLong(_columnIndexOfOriginalUserMessageId)
                    }
                    val _tmpExtras: String?
                    if (_stmt.isNull(_columnIndexOfExtras)) {
                        _tmpExtras = null
                    } else {
                        _tmpExtras = _stmt.getText(_columnIndexOfExtras)
                    }
                    val _tmpUserId: Int?
                    if (_stmt.isNull(_columnIndexOfUserId)) {
                        _tmpUserId = null
                    } else {
                        val _tmp_9: Long
                        _tmp_9 = _stmt.getLong(_columnIndexOfUserId)
                        _tmpUserId = _tmp_9.toInt()
                    }
                    _result = MessageData(
                        id = _tmpId,
                        thread_id = _tmpThread_id,
                        type = _tmpType,
                        ai_event_id = _tmpAi_event_id,
                        content = _tmpContent,
                        hint = _tmpHint,
                        title = _tmpTitle,
                        action = _tmpAction,
                        show_notification = _tmpShow_notification,
                        show_in_app_message = _tmpShow_in_app_message,
                        event_name = _tmpEvent_name,
                        status = _tmpStatus,
                        suggestions = _tmpSuggestions,
                        acted = _tmpActed,
                        response_id = _tmpResponse_id,
                        rating = _tmpRating,
                        timestamp = _tmpTimestamp,
                        original_user_message_id = _tmpOriginal_user_message_id,
                        extras = _tmpExtras,
                        userId = _tmpUserId,
                    )
                } else {
                    _result = null
                }
                return _result
            } finally {
                _stmt.close()
            }
        }

        /**
         * Backs clearInAppMessageFlag: turns off the in-app flag for the rows with this id.
         */
        @JvmStatic
        private fun clearInAppMessageFlagById(messageId: Long, connection: SQLiteConnection) {
            // Only the flag changes. The row and its other fields stay, so the message still
            // appears in thread queries and counts.
            val _sql: String = "UPDATE messages SET show_in_app_message = 0 WHERE id = ?"
            val _stmt: SQLiteStatement = connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, messageId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }

        /**
         * Backs deleteById: deletes by id with plain SQL, without building a MessageData.
         */
        @JvmStatic
        private fun deleteMessageById(messageId: Long, connection: SQLiteConnection) {
            // A missing id changes nothing and raises no error.
            val _sql: String = "DELETE FROM messages WHERE id = ?"
            val _stmt: SQLiteStatement = connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, messageId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }

        /**
         * Backs getLastErrorMessageForThread: the latest Error row of a thread that is linked to a
         * user message.
         */
        @JvmStatic
        private fun queryLastErrorMessageForThread(
            threadId: Long,
            __this: MessageDao_Impl,
            connection: SQLiteConnection,
        ): MessageData? {
            // Requires both the type text Error and a non-null original_user_message_id. An error
            // row that does not point back at a user message is never returned, even when it is
            // newer than the one that is.
            val _sql: String =
                    "SELECT * FROM messages WHERE thread_id = ? AND type = 'Error' AND original_user_message_id IS NOT NULL ORDER BY timestamp DESC LIMIT 1"
            val _stmt: SQLiteStatement = connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, threadId)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfThreadId: Int = getColumnIndexOrThrow(_stmt, "thread_id")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfAiEventId: Int = getColumnIndexOrThrow(_stmt, "ai_event_id")
                val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
                val _columnIndexOfHint: Int = getColumnIndexOrThrow(_stmt, "hint")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfAction: Int = getColumnIndexOrThrow(_stmt, "action")
                val _columnIndexOfShowNotification: Int = getColumnIndexOrThrow(_stmt, "show_notification")
                val _columnIndexOfShowInAppMessage: Int = getColumnIndexOrThrow(_stmt, "show_in_app_message")
                val _columnIndexOfEventName: Int = getColumnIndexOrThrow(_stmt, "event_name")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfSuggestions: Int = getColumnIndexOrThrow(_stmt, "suggestions")
                val _columnIndexOfActed: Int = getColumnIndexOrThrow(_stmt, "acted")
                val _columnIndexOfResponseId: Int = getColumnIndexOrThrow(_stmt, "response_id")
                val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
                val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
                val _columnIndexOfOriginalUserMessageId: Int = getColumnIndexOrThrow(_stmt, "original_user_message_id")
                val _columnIndexOfExtras: Int = getColumnIndexOrThrow(_stmt, "extras")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _result: MessageData?
                if (_stmt.step()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpThread_id: Long
                    _tmpThread_id = _stmt.getLong(_columnIndexOfThreadId)
                    val _tmpType: MessageType
                    val _tmp: String
                    _tmp = _stmt.getText(_columnIndexOfType)
                    _tmpType = __this.__messageTypeConverter.toType(_tmp)
                    val _tmpAi_event_id: Int?
                    if (_stmt.isNull(_columnIndexOfAiEventId)) {
                        _tmpAi_event_id = null
                    } else {
                        val _tmp_1: Long
                        _tmp_1 = _stmt.getLong(_columnIndexOfAiEventId)
                        _tmpAi_event_id = _tmp_1.toInt()
                    }
                    val _tmpContent: String?
                    if (_stmt.isNull(_columnIndexOfContent)) {
                        _tmpContent = null
                    } else {
                        _tmpContent = _stmt.getText(_columnIndexOfContent)
                    }
                    val _tmpHint: String?
                    if (_stmt.isNull(_columnIndexOfHint)) {
                        _tmpHint = null
                    } else {
                        _tmpHint = _stmt.getText(_columnIndexOfHint)
                    }
                    val _tmpTitle: String?
                    if (_stmt.isNull(_columnIndexOfTitle)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    }
                    val _tmpAction: String?
                    if (_stmt.isNull(_columnIndexOfAction)) {
                        _tmpAction = null
                    } else {
                        _tmpAction = _stmt.getText(_columnIndexOfAction)
                    }
                    val _tmpShow_notification: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfShowNotification).toInt()
                    _tmpShow_notification = _tmp_2 != 0
                    val _tmpShow_in_app_message: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfShowInAppMessage).toInt()
                    _tmpShow_in_app_message = _tmp_3 != 0
                    val _tmpEvent_name: String?
                    if (_stmt.isNull(_columnIndexOfEventName)) {
                        _tmpEvent_name = null
                    } else {
                        _tmpEvent_name = _stmt.getText(_columnIndexOfEventName)
                    }
                    val _tmpStatus: MessageStatus
                    val _tmp_4: String
                    _tmp_4 = _stmt.getText(_columnIndexOfStatus)
                    _tmpStatus = __this.__messageStatusConverter.toStatus(_tmp_4)
                    val _tmpSuggestions: List<String>?
                    val _tmp_5: String?
                    if (_stmt.isNull(_columnIndexOfSuggestions)) {
                        _tmp_5 = null
                    } else {
                        _tmp_5 = _stmt.getText(_columnIndexOfSuggestions)
                    }
                    _tmpSuggestions = SuggestionsConverter.toSuggestionsList(_tmp_5)
                    val _tmpActed: Boolean
                    val _tmp_6: Int
                    _tmp_6 = _stmt.getLong(_columnIndexOfActed).toInt()
                    _tmpActed = _tmp_6 != 0
                    val _tmpResponse_id: String?
                    if (_stmt.isNull(_columnIndexOfResponseId)) {
                        _tmpResponse_id = null
                    } else {
                        _tmpResponse_id = _stmt.getText(_columnIndexOfResponseId)
                    }
                    val _tmpRating: MessageRating?
                    val _tmp_7: String?
                    if (_stmt.isNull(_columnIndexOfRating)) {
                        _tmp_7 = null
                    } else {
                        _tmp_7 = _stmt.getText(_columnIndexOfRating)
                    }
                    _tmpRating = __this.__messageRatingConverter.toRating(_tmp_7)
                    val _tmpTimestamp: Date
                    val _tmp_8: Long?
                    if (_stmt.isNull(_columnIndexOfTimestamp)) {
                        _tmp_8 = null
                    } else {
                        _tmp_8 = _stmt.getLong(_columnIndexOfTimestamp)
                    }
                    val _tmpDate: Date? = DateConverter.toDate(_tmp_8)
                    if (_tmpDate == null) {
                        error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                    } else {
                        _tmpTimestamp = _tmpDate
                    }
                    val _tmpOriginal_user_message_id: Long?
                    if (_stmt.isNull(_columnIndexOfOriginalUserMessageId)) {
                        _tmpOriginal_user_message_id = null
                    } else {
                        _tmpOriginal_user_message_id = _stmt.getLong(_columnIndexOfOriginalUserMessageId)
                    }
                    val _tmpExtras: String?
                    if (_stmt.isNull(_columnIndexOfExtras)) {
                        _tmpExtras = null
                    } else {
                        _tmpExtras = _stmt.getText(_columnIndexOfExtras)
                    }
                    val _tmpUserId: Int?
                    if (_stmt.isNull(_columnIndexOfUserId)) {
                        _tmpUserId = null
                    } else {
                        val _tmp_9: Long
                        _tmp_9 = _stmt.getLong(_columnIndexOfUserId)
                        _tmpUserId = _tmp_9.toInt()
                    }
                    _result = MessageData(
                        id = _tmpId,
                        thread_id = _tmpThread_id,
                        type = _tmpType,
                        ai_event_id = _tmpAi_event_id,
                        content = _tmpContent,
                        hint = _tmpHint,
                        title = _tmpTitle,
                        action = _tmpAction,
                        show_notification = _tmpShow_notification,
                        show_in_app_message = _tmpShow_in_app_message,
                        event_name = _tmpEvent_name,
                        status = _tmpStatus,
                        suggestions = _tmpSuggestions,
                        acted = _tmpActed,
                        response_id = _tmpResponse_id,
                        rating = _tmpRating,
                        timestamp = _tmpTimestamp,
                        original_user_message_id = _tmpOriginal_user_message_id,
                        extras = _tmpExtras,
                        userId = _tmpUserId,
                    )
                } else {
                    _result = null
                }
                return _result
            } finally {
                _stmt.close()
            }
        }

        /**
         * Backs getLatestActionableMessageLiveData: the newest row for one user that has an action
         * still not acted on.
         */
        @JvmStatic
        private fun queryLatestActionableMessage(
            userId: Int?,
            __this: MessageDao_Impl,
            connection: SQLiteConnection,
        ): MessageData? {
            // Picks the highest id, not the latest timestamp, among this user's rows with a
            // non-empty action and acted = 0. Example: rows id 5 (action open, acted 0), id 9
            // (action empty, acted 0) and id 7 (action x, acted 1) give row 5. Row 9 has an empty
            // action and row 7 is already acted on.
            val _sql: String =
                    "SELECT * FROM messages WHERE userId IS ? AND `action` IS NOT NULL AND `action` != '' AND `acted` = 0 ORDER BY id DESC LIMIT 1"
            val _stmt: SQLiteStatement = connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // Null handling matches queryNextInAppMessage: null binds NULL, and IS then
                // matches rows with no user.
                if (userId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindLong(_argIndex, userId.toLong())
                }
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfThreadId: Int = getColumnIndexOrThrow(_stmt, "thread_id")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfAiEventId: Int = getColumnIndexOrThrow(_stmt, "ai_event_id")
                val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
                val _columnIndexOfHint: Int = getColumnIndexOrThrow(_stmt, "hint")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfAction: Int = getColumnIndexOrThrow(_stmt, "action")
                val _columnIndexOfShowNotification: Int = getColumnIndexOrThrow(_stmt, "show_notification")
                val _columnIndexOfShowInAppMessage: Int = getColumnIndexOrThrow(_stmt, "show_in_app_message")
                val _columnIndexOfEventName: Int = getColumnIndexOrThrow(_stmt, "event_name")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfSuggestions: Int = getColumnIndexOrThrow(_stmt, "suggestions")
                val _columnIndexOfActed: Int = getColumnIndexOrThrow(_stmt, "acted")
                val _columnIndexOfResponseId: Int = getColumnIndexOrThrow(_stmt, "response_id")
                val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
                val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
                val _columnIndexOfOriginalUserMessageId: Int = getColumnIndexOrThrow(_stmt, "original_user_message_id")
                val _columnIndexOfExtras: Int = getColumnIndexOrThrow(_stmt, "extras")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _result: MessageData?
                if (_stmt.step()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpThread_id: Long
                    _tmpThread_id = _stmt.getLong(_columnIndexOfThreadId)
                    val _tmpType: MessageType
                    val _tmp: String
                    _tmp = _stmt.getText(_columnIndexOfType)
                    _tmpType = __this.__messageTypeConverter.toType(_tmp)
                    val _tmpAi_event_id: Int?
                    if (_stmt.isNull(_columnIndexOfAiEventId)) {
                        _tmpAi_event_id = null
                    } else {
                        val _tmp_1: Long
                        _tmp_1 = _stmt.getLong(_columnIndexOfAiEventId)
                        _tmpAi_event_id = _tmp_1.toInt()
                    }
                    val _tmpContent: String?
                    if (_stmt.isNull(_columnIndexOfContent)) {
                        _tmpContent = null
                    } else {
                        _tmpContent = _stmt.getText(_columnIndexOfContent)
                    }
                    val _tmpHint: String?
                    if (_stmt.isNull(_columnIndexOfHint)) {
                        _tmpHint = null
                    } else {
                        _tmpHint = _stmt.getText(_columnIndexOfHint)
                    }
                    val _tmpTitle: String?
                    if (_stmt.isNull(_columnIndexOfTitle)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    }
                    val _tmpAction: String?
                    if (_stmt.isNull(_columnIndexOfAction)) {
                        _tmpAction = null
                    } else {
                        _tmpAction = _stmt.getText(_columnIndexOfAction)
                    }
                    val _tmpShow_notification: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfShowNotification).toInt()
                    _tmpShow_notification = _tmp_2 != 0
                    val _tmpShow_in_app_message: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfShowInAppMessage).toInt()
                    _tmpShow_in_app_message = _tmp_3 != 0
                    val _tmpEvent_name: String?
                    if (_stmt.isNull(_columnIndexOfEventName)) {
                        _tmpEvent_name = null
                    } else {
                        _tmpEvent_name = _stmt.getText(_columnIndexOfEventName)
                    }
                    val _tmpStatus: MessageStatus
                    val _tmp_4: String
                    _tmp_4 = _stmt.getText(_columnIndexOfStatus)
                    _tmpStatus = __this.__messageStatusConverter.toStatus(_tmp_4)
                    val _tmpSuggestions: List<String>?
                    val _tmp_5: String?
                    if (_stmt.isNull(_columnIndexOfSuggestions)) {
                        _tmp_5 = null
                    } else {
                        _tmp_5 = _stmt.getText(_columnIndexOfSuggestions)
                    }
                    _tmpSuggestions = SuggestionsConverter.toSuggestionsList(_tmp_5)
                    val _tmpActed: Boolean
                    val _tmp_6: Int
                    _tmp_6 = _stmt.getLong(_columnIndexOfActed).toInt()
                    _tmpActed = _tmp_6 != 0
                    val _tmpResponse_id: String?
                    if (_stmt.isNull(_columnIndexOfResponseId)) {
                        _tmpResponse_id = null
                    } else {
                        _tmpResponse_id = _stmt.getText(_columnIndexOfResponseId)
                    }
                    val _tmpRating: MessageRating?
                    val _tmp_7: String?
                    if (_stmt.isNull(_columnIndexOfRating)) {
                        _tmp_7 = null
                    } else {
                        _tmp_7 = _stmt.getText(_columnIndexOfRating)
                    }
                    _tmpRating = __this.__messageRatingConverter.toRating(_tmp_7)
                    val _tmpTimestamp: Date
                    val _tmp_8: Long?
                    if (_stmt.isNull(_columnIndexOfTimestamp)) {
                        _tmp_8 = null
                    } else {
                        _tmp_8 = _stmt.getLong(_columnIndexOfTimestamp)
                    }
                    val _tmpDate: Date? = DateConverter.toDate(_tmp_8)
                    if (_tmpDate == null) {
                        error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                    } else {
                        _tmpTimestamp = _tmpDate
                    }
                    val _tmpOriginal_user_message_id: Long?
                    if (_stmt.isNull(_columnIndexOfOriginalUserMessageId)) {
                        _tmpOriginal_user_message_id = null
                    } else {
                        _tmpOriginal_user_message_id = _stmt.getLong(_columnIndexOfOriginalUserMessageId)
                    }
                    val _tmpExtras: String?
                    if (_stmt.isNull(_columnIndexOfExtras)) {
                        _tmpExtras = null
                    } else {
                        _tmpExtras = _stmt.getText(_columnIndexOfExtras)
                    }
                    val _tmpUserId: Int?
                    if (_stmt.isNull(_columnIndexOfUserId)) {
                        _tmpUserId = null
                    } else {
                        val _tmp_9: Long
                        _tmp_9 = _stmt.getLong(_columnIndexOfUserId)
                        _tmpUserId = _tmp_9.toInt()
                    }
                    _result = MessageData(
                        id = _tmpId,
                        thread_id = _tmpThread_id,
                        type = _tmpType,
                        ai_event_id = _tmpAi_event_id,
                        content = _tmpContent,
                        hint = _tmpHint,
                        title = _tmpTitle,
                        action = _tmpAction,
                        show_notification = _tmpShow_notification,
                        show_in_app_message = _tmpShow_in_app_message,
                        event_name = _tmpEvent_name,
                        status = _tmpStatus,
                        suggestions = _tmpSuggestions,
                        acted = _tmpActed,
                        response_id = _tmpResponse_id,
                        rating = _tmpRating,
                        timestamp = _tmpTimestamp,
                        original_user_message_id = _tmpOriginal_user_message_id,
                        extras = _tmpExtras,
                        userId = _tmpUserId,
                    )
                } else {
                    _result = null
                }
                return _result
            } finally {
                _stmt.close()
            }
        }

        /**
         * Backs getMessageCount: counts one user's rows with a given type text and status text.
         */
        @JvmStatic
        private fun queryMessageCount(
            userId: Int?,
            type: String?,
            status: String?,
            connection: SQLiteConnection,
        ): Int {
            // userId uses IS, but type and status use =. Binding null for type or status makes the
            // condition NULL for every row, so the count is 0, whereas a null userId still counts
            // rows without a user.
            val _sql: String = "SELECT COUNT(*) FROM messages WHERE userId IS ? AND type = ? AND status = ?"
            val _stmt: SQLiteStatement = connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                if (userId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindLong(_argIndex, userId.toLong())
                }
                _argIndex = 2
                // Type and status are bound exactly as passed in, with no converter, so they must
                // already equal the stored text.
                if (type == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, type)
                }
                _argIndex = 3
                if (status == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, status)
                }
                val _result: Int?
                if (_stmt.step()) {
                    // COUNT(*) is never NULL, so the isNull branch and the ?: 0 below only supply
                    // 0 if no value comes back.
                    val _tmp: Int?
                    if (_stmt.isNull(0)) {
                        _tmp = null
                    } else {
                        val _tmp_1: Long
                        _tmp_1 = _stmt.getLong(0)
                        _tmp = _tmp_1.toInt()
                    }
                    _result = _tmp
                } else {
                    _result = null
                }
                // Any missing row or NULL becomes 0, so the function always returns a number.
                return _result ?: 0
            } finally {
                _stmt.close()
            }
        }

        /**
         * Backs getMessageCountForThread: counts every row in one thread.
         */
        @JvmStatic
        private fun countThreadMessages(threadId: Long, connection: SQLiteConnection): Int {
            // Returns one row like the other counts, so the else branch below only covers a
            // missing row.
            val _sql: String = "SELECT COUNT(*) FROM messages WHERE thread_id = ?"
            val _stmt: SQLiteStatement = connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, threadId)
                val _result: Int
                if (_stmt.step()) {
                    val _tmp: Int
                    _tmp = _stmt.getLong(0).toInt()
                    _result = _tmp
                } else {
                    _result = 0
                }
                return _result
            } finally {
                _stmt.close()
            }
        }

        /**
         * Returns an empty list because every converter used here is either held as a field or
         * called directly on SuggestionsConverter and DateConverter, so none has to be requested
         * from the database.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
