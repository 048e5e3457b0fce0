/*
 * Serves threads with unread status as LiveData, ordered newest-first or oldest-first, and deletes
 * threads through the DAO. The sort order is a source of the threads mediator, so each order
 * change swaps which DAO query supplies the list. The mediator only observes its sources while
 * threads has an active observer.
 */
package com.qualadex.android.assistant.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.qualadex.android.assistant.database.MiraDatabase
import com.qualadex.android.assistant.database.dao.ThreadDao
import com.qualadex.android.assistant.database.model.ThreadData
import com.qualadex.android.assistant.database.model.ThreadWithUnreadStatus

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ThreadViewModel(
    application: Application,
    private val userId: Int?
) : AndroidViewModel(application) {

    private val threadDao: ThreadDao = MiraDatabase.getDatabase(application).threadDao()

    private val _sortOrder = MutableLiveData(SortOrder.NEWEST)
    val sortOrder: LiveData<SortOrder> get() = _sortOrder

    private val _threads = MediatorLiveData<List<ThreadWithUnreadStatus>>()
    val threads: LiveData<List<ThreadWithUnreadStatus>> get() = _threads

    private var currentSource: LiveData<List<ThreadWithUnreadStatus>>? = null

    init {
        _threads.addSource(sortOrder) { order ->
            switchThreadSource(order)
        }
    }

    private fun switchThreadSource(order: SortOrder) {
        // Remove the old source if it exists
        currentSource?.let { _threads.removeSource(it) }

        val newSource = when (order) {
            SortOrder.NEWEST -> threadDao.getAllThreadsWithUnreadStatusSortedByNewest(userId)
            SortOrder.OLDEST -> threadDao.getAllThreadsWithUnreadStatusSortedByOldest(userId)
        }

        currentSource = newSource
        _threads.addSource(newSource) { List ->
            _threads.value = List
        }
    }

    /**
     * Returns the launched Job so callers can join or cancel the delete.
     */
    fun deleteThread(thread: ThreadData): Job {
        return viewModelScope.launch {
            threadDao.deleteThread(thread.id)
        }
    }

    fun toggleSortOrder() {
        // This uses setValue, so it must be called on the main thread; the new value then triggers
        // switchThreadSource.
        _sortOrder.value = if (_sortOrder.value == SortOrder.NEWEST) {
            SortOrder.OLDEST
        } else {
            SortOrder.NEWEST
        }
    }
}
