/*
 * Holds the assistant screens' shared state as LiveData: the user id, the active thread, the
 * current scope, a message id opened from a notification, a pending in-app message and an
 * actionable-message event. The user id decides which repository LiveData feeds the actionable
 * event, and each user change rebuilds that source. Scope changes and shortcuts resolve a thread
 * on the IO dispatcher and post it as the active thread. One-shot values are cleared by their
 * matching consumed or shown method, which callers must call after handling them.
 */
package com.qualadex.android.assistant.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.qualadex.android.Debug
import com.qualadex.android.assistant.Mira
import com.qualadex.android.assistant.database.MiraRepository
import com.qualadex.android.assistant.database.model.MessageData
import com.qualadex.android.assistant.database.model.ThreadData
import com.qualadex.android.model.AiEventAsset
import com.qualadex.android.model.Asset

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shared ViewModel holding user identity, thread state and event streams.
 */
class MiraSharedViewModel(
    private val repository: MiraRepository,
    initialUserId: Int?
) : ViewModel() {

    private val _userId = MutableLiveData(initialUserId)
    val userId: LiveData<Int?> = _userId

    private val _activeThread = MutableLiveData<ThreadData?>()
    val activeThread: LiveData<ThreadData?> = _activeThread

    private val _threadSelectedFromHistory = MutableLiveData<ThreadData?>()
    val threadSelectedFromHistory: LiveData<ThreadData?> = _threadSelectedFromHistory

    private val _currentScope = MutableLiveData<String?>()
    val currentScope: LiveData<String?> = _currentScope

    private val _messageFromNotification = MutableLiveData<Long?>()
    val messageFromNotification: LiveData<Long?> = _messageFromNotification

    private val _pendingInAppMessage = MutableLiveData<MessageData?>()
    val pendingInAppMessage: LiveData<MessageData?> = _pendingInAppMessage

    // A mediator, so that observing the event keeps _liveActionableMessage and its sources
    // active only while the screen observes it.
    private val _actionableMessageEvent = MediatorLiveData<MessageData?>()
    val actionableMessageEvent: LiveData<MessageData?> = _actionableMessageEvent

    private val _liveActionableMessage = MediatorLiveData<MessageData?>()

    /**
     * Id of the last message sent as an actionable event; starting at -1 lets the first message
     * through, and a repeat of the same id is ignored.
     */
    private var lastHandledActionId: Long = -1
    /**
     * Kept so the previous user's DAO LiveData can be removed; otherwise its messages would keep
     * feeding the event after a user change.
     */
    private var currentActionableSource: LiveData<MessageData?>? = null

    init {
        // Re-point the actionable message source whenever the user changes.
        _liveActionableMessage.addSource(userId) { setupActionableMessageObserver(it) }
        _actionableMessageEvent.addSource(_liveActionableMessage) { }
    }

    /**
     * On each user id change, the old source is removed and the DAO LiveData for the new id is
     * added. Changing from user 3 to 5 therefore detaches user 3's query before attaching user
     * 5's.
     */
    private fun setupActionableMessageObserver(userId: Int?) {
        currentActionableSource?.let {
            _liveActionableMessage.removeSource(it)
        }

        val newSource = repository.messageDao.getLatestActionableMessageLiveData(userId)
        currentActionableSource = newSource

        _liveActionableMessage.addSource(newSource) { message ->
            if (message != null && message.id != lastHandledActionId) {
                lastHandledActionId = message.id
                _actionableMessageEvent.postValue(message)
            }
        }
    }

    fun updateUserId(newUserId: Int?) {
        // Skipping equal values avoids a new userId emission, which would rebuild the actionable
        // source for the same user.
        if (_userId.value != newUserId) {
            _userId.value = newUserId
        }
    }

    fun updateScope(scope: String) {
        // Only a new scope starts a thread load, so repeated calls with the same scope do not
        // launch coroutines.
        if (_currentScope.value != scope) {
            _currentScope.value = scope
            loadThreadForScope(scope)
        }
    }

    fun setActiveThread(thread: ThreadData?) {
        // Threads are compared by id, so a new object for the same thread id neither replaces the
        // value nor notifies observers.
        val currentId = _activeThread.value?.id
        val newId = thread?.id
        if (currentId != newId) {
            _activeThread.value = thread
        }
    }

    fun selectThread(thread: ThreadData) {
        // Signal that we selected a thread from history
        _threadSelectedFromHistory.value = thread
    }

    /**
     * Clear the threadSelectedFromHistory flag after it's been consumed.
     */
    fun onThreadSelected() {
        _threadSelectedFromHistory.value = null
    }

    fun openToMessage(messageId: Long) {
        _messageFromNotification.value = messageId
    }

    fun onMessageOpened() {
        _messageFromNotification.value = null
    }

    fun loadThreadForScope(scope: String) {
        // Runs off the main thread, so the result is sent with postValue. The user id is read when
        // the coroutine runs, not when it is launched.
        viewModelScope.launch(Dispatchers.IO) {
            val leafThread = repository.getOrCreateThreadForScope(scope, _userId.value)
            _activeThread.postValue(leafThread)
        }
    }

    fun checkForPendingMessage() {
        viewModelScope.launch {
            val message = repository.getNextInAppMessage(_userId.value)
            if (message != null) {
                // The flag is cleared before posting, so a later call does not return this message
                // again, even if it is never dismissed.
                repository.clearInAppMessageFlag(message.id)
                _pendingInAppMessage.postValue(message)
            }
        }
    }

    fun dismissInAppMessage(messageId: Long) {
        viewModelScope.launch {
            repository.clearInAppMessageFlag(messageId)
        }
    }

    fun onInAppMessageShown() {
        _pendingInAppMessage.value = null
    }

    fun onActionEventConsumed() {
        // Setting null lets observers ignore the event once handled. The id check in
        // setupActionableMessageObserver keeps the same message from returning.
        _actionableMessageEvent.value = null
    }

    fun markActionAsHandled(messageId: Long) {
        viewModelScope.launch {
            repository.messageDao.updateActedStatus(messageId, true)
        }
    }

    fun submitShortcut(
        context: Context,
        shortcut: AiEventAsset,
        scope: String,
        asset: Asset? = null,
        extras: String? = null
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Read once, so the thread lookup, the context message and the question all use the
            // same user id.
            val currentUserId = _userId.value
            val leafThread = repository.getOrCreateThreadForScope(scope, currentUserId)
            val parentResponseId = repository.messageDao.getLastResponseIdForThread(leafThread.id)
            repository.ensureContextMessage(leafThread, asset, currentUserId)

            // The active thread is posted before the question is sent, so the UI can switch to the
            // thread that will get the answer.
            _activeThread.postValue(leafThread)

            Mira.askQuestion(
                context.applicationContext,
                currentUserId,
                shortcut,
                asset,
                leafThread.id,
                parentResponseId,
                extras
            )
        }
    }

    fun cancelCurrentRequest() {
        val threadId = _activeThread.value?.id
        Debug.v("Cancelling ongoing request for thread: %s", threadId)
        // With no active thread the call is still logged, but nothing is cancelled.
        threadId?.let { Mira.cancelRequest(it) }
    }

}
