/*
 * Keeps one flashcard's bookmark state. loadData writes the flashcard id, the category id and the
 * optional bookmark flag into the shared RepositoryImpl, then hands off to the base loadData. That
 * call runs getData on the dispatcher and posts its result to data. getData reads only those three
 * fields, so they have to be set before each load starts. The companion carries the repository in
 * through CreationExtras, and factory builds the view model from them.
 */
package com.qualadex.android.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.qualadex.android.BookmarkHelper
import com.qualadex.android.model.BookmarkState
import com.qualadex.android.model.CategoryAsset
import com.qualadex.android.model.FlashcardAsset
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * The bookmark of one flashcard in its category. Loading with a null bookmark reads the stored
 * state; true or false bookmarks or removes it and delivers the new state.
 */
class BookmarkStateViewModel(
    override val repository: Repository<BookmarkState>?,
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseViewModel<BookmarkState>() {

    /**
     * The cast throws when the view model holds no repository, or holds another Repository type.
     */
    fun loadData(context: Context, flashcardId: Int, categoryId: Int, bookmark: Boolean?) {
        (repository as RepositoryImpl).apply {
            this.flashcardId = flashcardId
            this.categoryId = categoryId
            this.bookmark = bookmark
        }
        // A write must not be dropped behind a read still running.
        loadData(context, bookmark != null)
    }

    @Parcelize
    class RepositoryImpl : Repository<BookmarkState> {
        @IgnoredOnParcel
        var flashcardId = 0
        @IgnoredOnParcel
        var categoryId = 0
        @IgnoredOnParcel
        var bookmark: Boolean? = null

        /**
         * A bookmark of true passes false as the last argument of updateBookmarkState, and false
         * passes true. A null bookmark skips the let and reads the stored state instead.
         */
        override suspend fun getData(context: Context): BookmarkState {
            val flashcardAsset = FlashcardAsset().apply { id = flashcardId }
            // Without a category the bookmark has no context.
            val categoryAsset = if (categoryId > 0) CategoryAsset().apply { id = categoryId } else null
            return bookmark?.let {
                BookmarkHelper.updateBookmarkState(context, flashcardAsset, categoryAsset, null, categoryAsset, !it)
            } ?: BookmarkHelper.loadBookmarkState(context, flashcardAsset, categoryAsset)
        }
    }

    companion object {
        /**
         * createViewModel reads the repository back under this key. Extras without it give a null
         * repository, and loadData then throws on its cast.
         */
        private val CREATIONS_EXTRA_REPOSITORY = object : CreationExtras.Key<RepositoryImpl> {}

        @JvmStatic
        fun creationExtras(repository: RepositoryImpl): CreationExtras = MutableCreationExtras().apply {
            set(CREATIONS_EXTRA_REPOSITORY, repository)
        }

        @JvmStatic
        fun createViewModel(extras: CreationExtras): BookmarkStateViewModel =
            BookmarkStateViewModel(extras[CREATIONS_EXTRA_REPOSITORY])

        @JvmStatic
        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer { createViewModel(this) }
        }
    }
}
