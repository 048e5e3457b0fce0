package com.qualadex.android.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.qualadex.android.Debug

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads one value off the main thread and posts it to [data]. The value comes from the
 * [repository] when one is given, otherwise from [doWork].
 */
abstract class BaseViewModel<T> : ViewModel() {

    open val repository: Repository<T>? = null

    open val dispatcher: CoroutineDispatcher = Dispatchers.IO

    private val mutableData = MutableLiveData<T>()

    private var job: Job? = null

    val data: LiveData<T>
        get() = mutableData

    /**
     * Subclasses without a repository load their value here.
     */
    open fun doWork(context: Context): T? = null

    /**
     * Loads the value again. A load still running is left to finish unless [forceReload] is true,
     * which cancels it and starts over.
     */
    @JvmOverloads
    fun loadData(context: Context, forceReload: Boolean = false) {
        if (forceReload || job?.isActive != true) {
            onLoadData(context)
        }
    }

    /**
     * Starts a new load, cancelling one still running.
     */
    fun onLoadData(context: Context) {
        Debug.v()
        job?.cancel()
        val appContext = context.applicationContext ?: context
        job = viewModelScope.launch {
            val result = withContext(dispatcher) {
                repository?.getData(appContext) ?: doWork(appContext)
            }
            mutableData.value = result
        }
    }

    /**
     * Cancels the load still running, if any; its value is not posted.
     */
    fun stopLoad() {
        job?.cancel()
        job = null
    }
}
