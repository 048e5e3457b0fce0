/*
 * Backs a chat screen's message list and sends questions for a thread. Messages reach the UI
 * through one MediatorLiveData that is fed by a single DAO query at a time, and switching threads
 * unregisters the old query before adding the new one. Deletes, ratings and status changes run in
 * viewModelScope. submitQuestion first removes the thread's last error exchange, then reads the
 * latest response id, then starts Mira.askQuestion and waits for it, and its results arrive only
 * through onResult.
 */
package com.qualadex.android.assistant.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.qualadex.android.assistant.Mira
import com.qualadex.android.assistant.database.MiraRepository
import com.qualadex.android.assistant.database.dao.MessageDao
import com.qualadex.android.assistant.database.model.MessageData
import com.qualadex.android.assistant.database.model.MessageRating
import com.qualadex.android.assistant.database.model.MessageStatus
import com.qualadex.android.assistant.database.model.ThreadData
import com.qualadex.android.assistant.util.ResponseResult
import com.qualadex.android.model.AiEventAsset
import com.qualadex.android.model.Asset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * userId may be null and is passed unchanged to Mira.askQuestion.
 */
class MessageViewModel(
    application: Application,
    private val repository: MiraRepository,
    private val userId: Int?
) : AndroidViewModel(application) {
    private val messageDao: MessageDao = repository.messageDao

    private val _messages = MediatorLiveData<List<MessageData>>()
    val messages: LiveData<List<MessageData>> get() = _messages
    /**
     * Holds the query currently registered on _messages so a later load or clear can unregister
     * it; otherwise each thread switch would add another source, and old threads' lists would keep
     * overwriting the value.
     */
    private var currentMessageSource: LiveData<List<MessageData>>? = null

    fun deleteMessage(message: MessageData) = viewModelScope.launch {
        messageDao.delete(message)
    }

    suspend fun insert(message: MessageData): Long? {
        return repository.insertMessageAndUpdateThread(message)
    }

    // Load messages for a specific thread
    fun loadMessagesForThread(threadId: Long) {

        // Remove old source if it exists
        currentMessageSource?.let { oldSource ->
            _messages.removeSource(oldSource)
        }

        // Runs on the IO dispatcher while the source swap below goes on, and nothing waits for it
        // to finish.
        viewModelScope.launch(Dispatchers.IO) {
            repository.healStuckLoadingMessages(threadId)
        }

        val newSource = messageDao.getMessagesForThread(threadId)
        // Each emission of the new query replaces the whole list rather than merging into it.
        _messages.addSource(newSource) { messages ->
            _messages.value = messages
        }

        currentMessageSource = newSource
    }

    fun clearMessages() {
        // Remove old messages source if it exists
        currentMessageSource?.let {
            // currentMessageSource stays set, so a later removeSource on it does nothing, because
            // MediatorLiveData ignores sources it no longer holds.
            _messages.removeSource(it)
        }

        // Clear the messages value
        _messages.value = emptyList()
    }

    fun submitQuestion(
        aiEventAsset: AiEventAsset,
        contextAsset: Asset?,
        thread: ThreadData,
        extras: String? = null,
        onResult: (ResponseResult) -> Unit = {}
    ) = GlobalScope.launch(Dispatchers.IO) {

        // Delete any previous error message/state for this thread
        val lastErrorMessage = repository.getLastErrorMessageForThread(thread.id)
        // When the error message records the user message it answered, that message is looked up
        // by id and deleted too; a missing row is skipped.
        if (lastErrorMessage?.original_user_message_id != null) {

            // Delete linked user message (whether error or not)
            val userMsg =
                repository.getMessageById(lastErrorMessage.original_user_message_id.toLong())
            userMsg?.let { messageDao.delete(it) }
        }

        // Delete the error assistant message itself
        if (lastErrorMessage != null) {
            messageDao.delete(lastErrorMessage)
        }

        // Get the latest response id of the thread before sending the question
        val previousResponseId = repository.messageDao.getLastResponseIdForThread(thread.id)

        // The response id is read only after the error rows are deleted, so it describes the
        // thread as it stands before the new question.
        val job = Mira.askQuestion(
            context = getApplication<Application>().applicationContext,
            userId = userId,
            aiEventIdAsset = aiEventAsset,
            contextAsset = contextAsset,
            threadId = thread.id,
            previousResponseId = previousResponseId,
            extras = extras,
            callback = { result -> onResult(result) }
        )
        // Handle cancellation
        coroutineContext[Job]?.invokeOnCompletion { cause ->
            if (cause is CancellationException) {
                // This passes a cancellation of the Job returned by submitQuestion on to the
                // request job started by askQuestion.
                job.cancel()
            }
        }
        // Joining keeps the outer coroutine active until the request finishes; without it the
        // outer job would complete at once, and cancelling it later would not reach the request.
        job.join()
    }

    fun updateMessageRating(id: Long, rating: MessageRating?) = viewModelScope.launch {
        messageDao.updateMessageRating(id, rating)
    }

    fun updateMessageStatus(id: Long, status: MessageStatus) =
        viewModelScope.launch {
            messageDao.updateMessageStatus(id, status)
        }

    /**
     * Suspends while the repository looks the asset up, so callers must be inside a coroutine.
     */
    suspend fun loadAiEventAsset(eventId: Int) =
        repository.loadAiEventAssetById(eventId)
}
