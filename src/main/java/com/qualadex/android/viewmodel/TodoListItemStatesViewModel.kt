/*
 * Loads the item states of one to-do list for the UI, choosing the list either by numeric id or by
 * type name. Each loadData overload writes its selector into the shared RepositoryImpl and then
 * starts the load through onLoadData from BaseViewModel, so the selector is set before the load
 * runs. The repository arrives through creationExtras and factory, and it must be a RepositoryImpl
 * for the casts to succeed.
 */
package com.qualadex.android.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.viewModelFactory

import com.qualadex.android.TodoListHelper
import com.qualadex.android.model.TodoListAsset
import com.qualadex.android.model.TodoListItemState

import java.util.ArrayList

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

class TodoListItemStatesViewModel(
    override val repository: Repository<Data>?,
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : BaseViewModel<TodoListItemStatesViewModel.Data>() {

    fun loadData(context: Context, todoListId: Int) {
        // Loading by id also asks for attachments; the by-type overload leaves this flag as it is.
        with(repository as RepositoryImpl) {
            this.todoListId = todoListId
            isLoadAttachment = true
        }
        onLoadData(context)
    }

    fun loadData(context: Context, todoListType: String) {
        with(repository as RepositoryImpl) {
            this.todoListType = todoListType
        }
        onLoadData(context)
    }

    data class Data(
        val todoListItemStates: ArrayList<TodoListItemState> = ArrayList(),
    )

    @Parcelize
    class RepositoryImpl : Repository<Data> {

        /**
         * These fields are not parceled, so a restored repository starts with id 0, no type and
         * attachments off.
         */
        @IgnoredOnParcel
        var todoListId = 0

        @IgnoredOnParcel
        var todoListType: String? = null

        @IgnoredOnParcel
        var isLoadAttachment: Boolean = false

        override suspend fun getData(context: Context): Data {
            // A nonzero id takes precedence over the type; with id 0 and a null type no asset is
            // looked up, and the result is an empty Data.
            val asset: TodoListAsset? = if (todoListId != 0) {
                TodoListHelper.loadTodoListAsset(context, todoListId)
            } else if (todoListType != null) {
                TodoListHelper.loadTodoListAsset(context, todoListType!!)
            } else {
                null
            }
            return if (asset != null) {
                // The list is generated for the asset before its active item states, including
                // items completed today, are read.
                TodoListHelper.generateTodoList(context, asset, false)
                val todoListItemStates = TodoListHelper.loadActiveTodoListItemStatesForListId(
                    context = context,
                    todoListAsset = asset,
                    includeCompletedToday = true,
                    includeTodoListItems = true,
                    loadAttachments = isLoadAttachment
                )
                Data(todoListItemStates = todoListItemStates)
            } else {
                Data()
            }
        }
    }

    companion object {
        private val CREATIONS_EXTRA_REPOSITORY = object : CreationExtras.Key<RepositoryImpl> {}

        fun creationExtras(repository: RepositoryImpl): CreationExtras {
            return MutableCreationExtras().apply {
                this[CREATIONS_EXTRA_REPOSITORY] = repository
            }
        }

        val factory: ViewModelProvider.Factory =
            viewModelFactory {
                addInitializer(TodoListItemStatesViewModel::class) {
                    TodoListItemStatesViewModel(this[CREATIONS_EXTRA_REPOSITORY])
                }
            }
    }
}
