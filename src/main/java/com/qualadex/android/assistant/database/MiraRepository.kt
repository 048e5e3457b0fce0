/*
 * Stores and reads the assistant's local chat threads and messages through DAOs taken from
 * MiraDatabase, and reads AI event rows through the app's content provider. One process-wide
 * instance is built lazily by getInstance. Two companion mutexes serialize the find-or-create step
 * for threads and the insertion of context messages, so concurrent coroutines don't create
 * duplicates. Message inserts go through insertMessageAndUpdateThread, which bumps the thread's
 * timestamp and may rename a thread that still has its default "Chat @" name. Per-id counters live
 * in the default shared preferences, not in the database.
 */
package com.qualadex.android.assistant.database

import android.annotation.SuppressLint
import android.content.Context
import android.database.sqlite.SQLiteConstraintException
import androidx.preference.PreferenceManager
import com.qualadex.android.Debug
import com.qualadex.android.R
import com.qualadex.android.assistant.Mira
import com.qualadex.android.assistant.database.dao.MessageDao
import com.qualadex.android.assistant.database.dao.ThreadDao
import com.qualadex.android.assistant.database.model.MessageData
import com.qualadex.android.assistant.database.model.MessageStatus
import com.qualadex.android.assistant.database.model.MessageType
import com.qualadex.android.assistant.database.model.ThreadData
import com.qualadex.android.assistant.util.ScopeKeys
import com.qualadex.android.model.AiEventAsset
import com.qualadex.android.model.Asset
import com.qualadex.android.model.FlashcardAsset
import com.qualadex.android.model.UserAsset
import com.qualadex.android.provider.DatabaseContract
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.jsoup.Jsoup

/**
 * Repository for Mira's local chat threads and messages.
 */
class MiraRepository private constructor(context: Context) {

    /**
     * Only the application context is kept, so the long-lived singleton does not hold on to an
     * Activity.
     */
    private val appContext = context.applicationContext
    val messageDao: MessageDao
    val threadDao: ThreadDao

    init {
        val db = MiraDatabase.getDatabase(appContext)
        messageDao = db.messageDao()
        threadDao = db.threadDao()
    }

    /**
     * Runs the query on the calling thread, unlike loadAiEventAssetById. It returns only enabled
     * rows of the given event_type, and an empty list when nothing matches or the resolver gives
     * back a null cursor.
     */
    fun loadAiEventAssets(type: String): List<AiEventAsset> {
        val assets = arrayListOf<AiEventAsset>()
        val user: UserAsset? = Mira.getUserAsset()
        // Previewers also see events that are not visible
        val selection = "event_type = ? AND enabled = 1" +
                (if (user != null && user.isPreviewer) "" else " AND visible = 1")
        // Fills the single placeholder in the selection. Both possible selections have exactly one
        // placeholder.
        val arguments = arrayOf(type)
        val cursor = appContext.contentResolver.query(
            DatabaseContract.AiEvents.CONTENT_URI,
            AiEventAsset.projection,
            selection,
            arguments,
            null
        )
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    assets.add(AiEventAsset(cursor))
                }
            } finally {
                // Runs in finally, so the cursor is closed even if building an AiEventAsset
                // throws.
                cursor.close()
            }
        }

        return assets
    }

    suspend fun loadAiEventAssetById(aiEventId: Int): AiEventAsset? {
        // Uses the same enabled and visibility rules as loadAiEventAssets but filters by id, and
        // runs on the IO dispatcher. Only the first matching row is used; the result is null when
        // there is no row or no cursor.
        return withContext(Dispatchers.IO) {
            val user: UserAsset? = Mira.getUserAsset()
            val selection = "id = ? AND enabled = 1" +
                    (if (user != null && user.isPreviewer) "" else " AND visible = 1")
            val arguments = arrayOf(aiEventId.toString())
            val cursor = appContext.contentResolver.query(
                DatabaseContract.AiEvents.CONTENT_URI,
                AiEventAsset.projection,
                selection,
                arguments,
                null
            )
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        // Returning from inside try still runs the finally block, so the cursor is
                        // closed on this path too.
                        return@withContext AiEventAsset(cursor)
                    }
                } finally {
                    cursor.close()
                }
            }
            return@withContext null
        }
    }

    // region Thread management

    suspend fun getOrCreateThreadForScope(scope: String, userId: Int?): ThreadData {
        // The lookup and the insert happen under one lock. Otherwise two callers could both find
        // no thread and each create one for the same scope.
        threadMutex.withLock {
            val existing = threadDao.getLatestThreadForScope(scope, userId)
            return existing ?: createNewThread(scope, userId)
        }
    }

    suspend fun createNewThread(scope: String, userId: Int?): ThreadData {
        val now = Date()
        // For example, 3:05 PM gives "Chat @ 3:05 PM". insertMessageAndUpdateThread relies on the
        // "Chat @" prefix to recognise a name that has not been replaced yet.
        val time = SimpleDateFormat("h:mm a", Locale.getDefault()).format(now)
        val name = "Chat @ $time"
        
        val thread = ThreadData(name = name, scope = scope, created_at = now, updated_at = now, userId = userId)
        val id = threadDao.insertThread(thread)
        // Copies the generated row id onto the returned object, so callers can use thread.id
        // directly for message inserts.
        thread.id = id
        return thread
    }

    suspend fun updateThreadName(threadId: Long, name: String) {
        // If the thread no longer exists, nothing is updated and no error is raised.
        val thread = threadDao.getThreadById(threadId)
        if (thread != null) {
            threadDao.updateThreadNameAndTimestamp(threadId, name, Date())
        }
    }

    suspend fun getThreadById(threadId: Long): ThreadData? {
        return threadDao.getThreadById(threadId)
    }

    /**
     * Does anything only for flashcard scopes. It adds at most one context message per thread,
     * holding the flashcard question as plain text.
     */
    suspend fun ensureContextMessage(thread: ThreadData, asset: Asset?, userId: Int?) {
        if (!ScopeKeys.isFlashcardScope(thread.scope)) {
            return
        }
        
        contextMessageMutex.withLock {
            // Skip if a context message already exists for this thread
            val contextCount = messageDao.getMessageCountByTypeForThread(thread.id, MessageType.CONTEXT)
            // The count is checked while holding the lock, so two concurrent calls can't both see
            // zero and both insert.
            if (contextCount > 0) {
                Debug.v("Thread already has a context message. Skipping.")
                return
            }

            if (asset is FlashcardAsset) {
                var contextHtml: String? = asset.question
                // A blank question counts as missing, so no empty context message is stored.
                if (contextHtml != null && contextHtml.isBlank()) {
                    contextHtml = null
                }

                if (contextHtml != null) {
                    // Jsoup parses the question HTML, and text() keeps only its visible text
                    // without tags.
                    val contextPlain = Jsoup.parse(contextHtml).text()
                    val contextMsg = MessageData(
                        thread_id = thread.id, type = MessageType.CONTEXT,
                        content = contextPlain, title = thread.name, userId = userId
                    )
                    insertMessageAndUpdateThread(contextMsg)
                    Debug.v("Ensured context message for thread: %d", thread.id)
                }
            }
        }
    }

    // endregion

    // region Message operations

    suspend fun insertMessageAndUpdateThread(message: MessageData): Long? {
        // Returns the new message id, or null when the thread is missing before the insert or is
        // deleted before it.
        try {
            val thread = threadDao.getThreadById(message.thread_id) ?: return null
            val id = messageDao.insert(message)
            
            val generatedTitle = message.title
            // A thread is renamed only while its name still starts with "Chat @". After the first
            // non-blank title replaces it, later titles only refresh the timestamp.
            val isDefaultName = thread.name.startsWith("Chat @")
            
            if (isDefaultName && !generatedTitle.isNullOrBlank()) {
                // Uses the message's own timestamp as the thread's update time, not the current
                // clock.
                threadDao.updateThreadNameAndTimestamp(message.thread_id, generatedTitle, message.timestamp)
            } else {
                threadDao.updateThreadTimestamp(message.thread_id, message.timestamp)
            }
            return id
        } catch (e: SQLiteConstraintException) {
            // The insert fails on the foreign key constraint if the thread was deleted in the meantime.
            Debug.v("Failed to insert message due to foreign key constraint. Thread likely deleted.", e)
            return null
        }
    }

    suspend fun getLastErrorMessageForThread(threadId: Long): MessageData? {
        return messageDao.getLastErrorMessageForThread(threadId)
    }

    suspend fun getMessageById(messageId: Long): MessageData? {
        return messageDao.getMessageById(messageId)
    }

    suspend fun getNextInAppMessage(userId: Int?): MessageData? {
        return messageDao.getNextInAppMessage(userId)
    }

    suspend fun clearInAppMessageFlag(messageId: Long) {
        messageDao.clearInAppMessageFlag(messageId)
    }

    suspend fun healStuckLoadingMessages(threadId: Long) {
        // If the newest message is a LOADING placeholder and no request is active for this thread,
        // the placeholder is replaced by an ERROR message.
        val lastMsg = messageDao.getLastMessageForThread(threadId) ?: return
        
        if (lastMsg.type == MessageType.LOADING && !Mira.isRequestActive(threadId)) {
            // Find the last user message to check for an event ID and extras
            val lastUserMsg = messageDao.getLastUserMessageForThread(threadId)
            
            val errorMsg = MessageData(
                thread_id = threadId,
                type = MessageType.ERROR,
                content = appContext.getString(R.string.something_went_wrong),
                status = MessageStatus.POSTED,
                ai_event_id = lastMsg.ai_event_id ?: lastUserMsg?.ai_event_id,
                original_user_message_id = lastUserMsg?.id,
                userId = lastMsg.userId,
                extras = lastUserMsg?.extras
            )
            // The placeholder is deleted before the insert, so the error message becomes the
            // thread's last message.
            messageDao.delete(lastMsg)
            insertMessageAndUpdateThread(errorMsg)
        }
    }

    suspend fun cleanupStaleEmptyThreads(currentThreadId: Long, userId: Int?) {
        // Passes currentThreadId as the exception, so the open chat is kept. The user and
        // assistant type list is handed to the DAO query.
        threadDao.deleteEmptyThreadsExcept(currentThreadId, listOf(MessageType.USER, MessageType.ASSISTANT), userId)
    }

    fun getMessageIdCount(id: Int): Int {
        // Each id has its own preference key, and an id never counted reads as 0.
        return PreferenceManager.getDefaultSharedPreferences(appContext).getInt("assistant_message_count_$id", 0)
    }

    fun incrementMessageIdCount(id: Int) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(appContext)
        val editor = preferences.edit()
        // Writes the stored value plus one, for example 2 becomes 3. apply() commits the change to
        // disk asynchronously.
        editor.putInt("assistant_message_count_$id", getMessageIdCount(id) + 1)
        editor.apply()
    }

    // endregion

    companion object {

        // region Singleton

        @JvmStatic
        fun getInstance(context: Context): MiraRepository {
            // Uses double-checked locking over the volatile INSTANCE field. Only the context from
            // the first successful call is used to build the repository.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: MiraRepository(context).also { INSTANCE = it }
            }
        }

        /**
         * Holding this instance in a static field keeps only the application context, which lives
         * as long as the process.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var INSTANCE: MiraRepository? = null

        /**
         * Both mutexes are in the companion object, so they guard every caller of the single
         * repository instance.
         */
        private val threadMutex = Mutex()
        private val contextMessageMutex = Mutex()

        // endregion
    }
}
