package com.qualadex.android.assistant

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.preference.PreferenceManager
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.qualadex.android.AssetHelper
import com.qualadex.android.Debug
import com.qualadex.android.NotificationHelper
import com.qualadex.android.R
import com.qualadex.android.UserHelper
import com.qualadex.android.Utils
import com.qualadex.android.assistant.database.MiraRepository
import com.qualadex.android.assistant.database.model.ApiJobData
import com.qualadex.android.assistant.database.model.MessageData
import com.qualadex.android.assistant.database.model.MessageStatus
import com.qualadex.android.assistant.database.model.MessageType
import com.qualadex.android.assistant.database.model.StructuredResponse
import com.qualadex.android.assistant.util.InputItemFactory
import com.qualadex.android.assistant.util.ResponseResult
import com.qualadex.android.assistant.util.ScopeKeys
import com.qualadex.android.assistant.util.ShortcutKeys
import com.qualadex.android.model.AiEventAsset
import com.qualadex.android.model.Asset
import com.qualadex.android.model.FlashcardAsset
import com.qualadex.android.model.NavigationDestination
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.UserAsset
import com.qualadex.android.network.NetworkClient
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * The Mira assistant: the AI events synced with the content, the questions sent to the assistant
 * service, and the requests in flight per thread.
 */
object Mira {

    private const val QUESTIONS_URL = "https://api.example/api/v3/assistant/questions"

    @SuppressLint("StaticFieldLeak")
    private var appContext: Context? = null

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The event whose prompt carries the text the user types. */
    @JvmField
    var aiUser: AiEventAsset? = null

    /** Events sent when the app tracks an analytics event of the same name. */
    @JvmField
    var aiEvents: List<AiEventAsset>? = null

    /** Shortcut buttons, each for the contexts its context names. */
    @JvmField
    var aiShortcuts: List<AiEventAsset>? = null

    /** Events the assistant worker sends as notifications. */
    @JvmField
    var aiNotifications: List<AiEventAsset>? = null

    /** The request running for each thread; a new question in a thread replaces the one before. */
    val activeRequests = ConcurrentHashMap<Long, Job>()

    /**
     * Loads the AI events of the content (again after a sync) and runs the first-launch events for
     * the signed-in user.
     */
    @JvmStatic
    fun initialize(context: Context) {
        appContext = context.applicationContext
        scope.launch {
            val repository = MiraRepository.getInstance(context.applicationContext)
            aiUser = repository.loadAiEventAssets(AiEventAsset.Type.USER).firstOrNull()
            aiEvents = repository.loadAiEventAssets(AiEventAsset.Type.EVENT)
            aiShortcuts = repository.loadAiEventAssets(AiEventAsset.Type.SHORTCUT)
            aiNotifications = repository.loadAiEventAssets(AiEventAsset.Type.NOTIFICATION)
            Debug.v("aiUser: %s, events: %d, shortcuts: %d, notifications: %d", aiUser,
                aiEvents?.size, aiShortcuts?.size, aiNotifications?.size)
            getUserAsset()?.let { handleFirstLaunchOnInit(context.applicationContext, it) }
        }
    }

    /**
     * The assistant can be used when the content holds the event for the user's own questions.
     */
    @JvmStatic
    fun isAvailable(): Boolean = aiUser != null

    @JvmStatic
    fun getUserAsset(): UserAsset? {
        val context = appContext ?: return null
        return AssetHelper.loadUser(context, UserHelper.getActiveUser(context))
    }

    /**
     * True while the signed-in user has an answer that was posted and not viewed yet.
     */
    @JvmStatic
    fun hasNewMessage(context: Context): LiveData<Boolean> {
        appContext = appContext ?: context.applicationContext
        return MiraRepository.getInstance(context).messageDao
            .getMessageCount(getUserAsset()?.id, MessageType.ASSISTANT.value, MessageStatus.POSTED.name)
            .map { count -> count > 0 }
    }

    /**
     * Asks the question of an event in a thread: the question, a loading row and then the answer
     * (or an error) are stored in the thread. A question still running in the thread is cancelled
     * first.
     */
    fun askQuestion(
        context: Context,
        userId: Int?,
        aiEventIdAsset: AiEventAsset,
        contextAsset: Asset?,
        threadId: Long,
        previousResponseId: String?,
        extras: String? = null,
        callback: ((ResponseResult) -> Unit)? = null
    ): Job {
        // The new job learns which job it replaces only once it is registered, so it waits for it.
        val previousJob = CompletableDeferred<Job?>()
        val job = scope.launch {
            askQuestionJob(previousJob, context, aiEventIdAsset, extras, threadId, userId, callback,
                contextAsset, previousResponseId)
        }
        previousJob.complete(activeRequests.put(threadId, job))
        return job
    }

    fun isRequestActive(threadId: Long): Boolean = activeRequests[threadId]?.isActive == true

    fun cancelRequest(threadId: Long) {
        activeRequests[threadId]?.cancel()
    }

    /**
     * Sends the event's question (with the flashcard on screen as context, and the previous answer
     * of the thread to continue from) and reads the reply. A failed request gives an ApiJobData with
     * only error_message.
     */
    suspend fun askQuestionTask(
        context: Context,
        aiEventAsset: AiEventAsset,
        asset: Asset?,
        previousResponseId: String?,
        extras: String? = null
    ): ApiJobData = withContext(Dispatchers.IO) {
        val question = if (aiEventAsset.context == ShortcutKeys.HIGHLIGHT) {
            replacePlaceholders(aiEventAsset.user_prompt ?: "", mutableMapOf("highlight" to extras))
        } else {
            aiEventAsset.user_prompt ?: aiEventAsset.event_name ?: ""
        }
        val input = buildJsonArray {
            aiEventAsset.assistant_prompt?.let { add(InputItemFactory.system(it)) }
            if (asset is FlashcardAsset) {
                add(InputItemFactory.system(FlashcardContextBuilder.build(asset)))
            }
            add(InputItemFactory.user(question))
        }
        val body = buildJsonObject {
            put("question", question)
            put("ai_event_id", aiEventAsset.id)
            put("input", input)
            previousResponseId?.let { put("previous_response_id", it) }
            if (asset is FlashcardAsset) {
                put("scope", ScopeKeys.getFlashcardScope(asset.id))
            }
        }
        val response = NetworkClient.Builder(context)
            .method(NetworkClient.Method.POST)
            .requestBody(body.toString())
            .userAsset(getUserAsset())
            .url(QUESTIONS_URL)
            .buildAndRunSynchronously()
        val reply: JsonObject? = try {
            response.content?.let { InputItemFactory.json.parseToJsonElement(it).jsonObject }
        } catch (e: Exception) {
            Debug.v("Unreadable reply: %s", e)
            null
        }
        val errorMessage = reply?.get("error_message")?.jsonPrimitive?.contentOrNull
        if (!response.successful || reply == null) {
            return@withContext ApiJobData(error_message = errorMessage ?: response.message)
        }
        ApiJobData(
            structured_response = reply["structured_response"]?.let {
                InputItemFactory.json.decodeFromJsonElement(StructuredResponse.serializer(), it)
            },
            scope = reply["scope"]?.jsonPrimitive?.contentOrNull,
            error_message = errorMessage,
            response_id = reply["response_id"]?.jsonPrimitive?.contentOrNull
        )
    }

    /**
     * Replaces each "{name}" in the template by its value; a null value leaves nothing.
     */
    fun replacePlaceholders(template: String, placeholders: Map<String, String?>): String {
        var result = template
        for ((name, value) in placeholders) {
            result = result.replace("{$name}", value ?: "")
        }
        return result
    }

    /**
     * True when the tracked properties pass every filter (an "or" filter passes when one of its
     * filters does). No filters pass everything.
     */
    fun propertiesMatchFilters(
        properties: Map<String, String?>,
        filters: List<AiEventAsset.Companion.EventFilter>?
    ): Boolean = filters.isNullOrEmpty() || filters.all { matchesFilter(properties, it) }

    private fun matchesFilter(properties: Map<String, String?>, filter: AiEventAsset.Companion.EventFilter): Boolean {
        val nested = filter.filters ?: emptyList()
        val actual = filter.property?.let { properties[it] }
        val expected = (filter.value as? JsonPrimitive)?.contentOrNull
        return when (filter.operator.lowercase()) {
            "and" -> nested.all { matchesFilter(properties, it) }
            "or" -> nested.any { matchesFilter(properties, it) }
            "exists" -> !actual.isNullOrEmpty()
            "equals", "eq", "=", "==" -> actual == expected
            "not_equals", "neq", "!=" -> actual != expected
            "contains" -> actual != null && expected != null && actual.contains(expected, ignoreCase = true)
            "greater_than", "gt", ">" -> compare(actual, expected)?.let { it > 0 } == true
            "greater_than_or_equal", "gte", ">=" -> compare(actual, expected)?.let { it >= 0 } == true
            "less_than", "lt", "<" -> compare(actual, expected)?.let { it < 0 } == true
            "less_than_or_equal", "lte", "<=" -> compare(actual, expected)?.let { it <= 0 } == true
            else -> false
        }
    }

    private fun compare(actual: String?, expected: String?): Int? {
        val a = actual?.toDoubleOrNull() ?: return null
        val b = expected?.toDoubleOrNull() ?: return null
        return a.compareTo(b)
    }

    /**
     * Once per user, when the content holds them: each event of the welcome context is asked in
     * the welcome thread, so Mira greets a new user.
     */
    suspend fun handleFirstLaunch(context: Context, user: UserAsset) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val key = "assistant_first_launch_${user.id}"
        if (preferences.getBoolean(key, false)) {
            return
        }
        val repository = MiraRepository.getInstance(context)
        val welcomeEvents = aiEvents?.filter { it.context == ScopeKeys.WELCOME } ?: return
        if (welcomeEvents.isEmpty()) {
            return
        }
        preferences.edit().putBoolean(key, true).apply()
        val thread = repository.getOrCreateThreadForScope(ScopeKeys.WELCOME, user.id)
        for (event in welcomeEvents) {
            askQuestion(context, user.id, event, null, thread.id,
                repository.messageDao.getLastResponseIdForThread(thread.id)).join()
        }
    }

    /**
     * Runs the notification events once an hour (AssistantWorker).
     */
    @JvmStatic
    fun scheduleAssistantWorker(context: Context) {
        val request = PeriodicWorkRequestBuilder<AssistantWorker>(1, TimeUnit.HOURS).build()
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork("assistant_worker", ExistingPeriodicWorkPolicy.KEEP, request)
    }

    /**
     * Sends each notification event that is due (at its hour of the day, or delay_hours after the
     * first run) and has not reached its repeat count, stores the answer in the event's thread and
     * shows it as a notification that opens the message.
     */
    class AssistantWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

        override suspend fun doWork(): Result {
            val context = applicationContext
            appContext = appContext ?: context
            val user = getUserAsset() ?: return Result.success()
            val repository = MiraRepository.getInstance(context)
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            val firstRun = preferences.getLong("assistant_worker_first_run", 0L).takeIf { it > 0 }
                ?: System.currentTimeMillis().also { preferences.edit().putLong("assistant_worker_first_run", it).apply() }
            val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            val events = repository.loadAiEventAssets(AiEventAsset.Type.NOTIFICATION)
            for (event in events) {
                val repeatCount = event.repeat_count
                if (repeatCount != null && repository.getMessageIdCount(event.id) >= repeatCount) continue
                if (!((event.free_user && !user.isPaid) || (event.paid_user && user.isPaid))) continue
                val due = event.hour_of_day?.let { it == hour }
                    ?: event.delay_hours?.let { System.currentTimeMillis() - firstRun >= TimeUnit.HOURS.toMillis(it.toLong()) }
                    ?: true
                if (!due) continue
                val thread = repository.getOrCreateThreadForScope("event_${event.id}", user.id)
                val reply = askQuestionTask(context, event, null, repository.messageDao.getLastResponseIdForThread(thread.id))
                val answer = reply.structured_response?.takeIf { it.isValid } ?: continue
                val messageId = repository.insertMessageAndUpdateThread(MessageData(
                    thread_id = thread.id, type = MessageType.ASSISTANT, ai_event_id = event.id,
                    content = answer.content, hint = answer.hint, title = answer.title, action = answer.action,
                    show_notification = event.show_notification, show_in_app_message = event.show_in_app_message,
                    event_name = event.event_name, status = MessageStatus.POSTED, suggestions = answer.suggestions,
                    response_id = reply.response_id, userId = user.id
                )) ?: continue
                repository.incrementMessageIdCount(event.id)
                if (event.show_notification) {
                    notify(context, messageId, answer)
                }
            }
            return Result.success()
        }

        @SuppressLint("MissingPermission")
        private fun notify(context: Context, messageId: Long, answer: StructuredResponse) {
            if (!NotificationHelper.isAssistantChannelEnabled(context)) return
            val item = NavigationItemAsset().apply {
                navigationDestination = NavigationDestination.ASSISTANT_NOTIFICATION
                resourceId = messageId.toInt()
            }
            val intent = Intent(Intent.ACTION_VIEW, Utils.createDeeplinkUri(item)).setPackage(context.packageName)
            val pendingIntent = PendingIntent.getActivity(context, messageId.toInt(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val notification = NotificationCompat.Builder(context, NotificationHelper.NotificationChannels.ASSISTANT)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(answer.title ?: context.getString(R.string.ask_mira))
                .setContentText(answer.content)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build()
            NotificationManagerCompat.from(context).notify(messageId.toInt(), notification)
        }
    }
}
