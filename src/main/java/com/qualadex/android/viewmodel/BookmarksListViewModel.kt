/*
 * Lists the bookmarked assets of the type set on its repository. loadData stores the type and
 * calls onLoadData, which cancels any load still running, so only the last requested type is
 * posted to data. getData maps the type to one BookmarkHelper list and copies it into a new
 * ArrayList. The companion carries the repository in through CreationExtras for factory.
 */
package com.qualadex.android.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.qualadex.android.BookmarkHelper
import com.qualadex.android.model.BaseAsset
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * The user's bookmarked assets of one type ("Flashcard", "Attachment" or "Topic"), newest
 * bookmark first. Any other type lists nothing.
 */
class BookmarksListViewModel(
    override val repository: Repository<ArrayList<BaseAsset>>?,
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseViewModel<ArrayList<BaseAsset>>() {

    fun loadData(context: Context, bookmarkType: String?) {
        (repository as RepositoryImpl).bookmarkType = bookmarkType
        onLoadData(context)
    }

    @Parcelize
    class RepositoryImpl : Repository<ArrayList<BaseAsset>> {
        @IgnoredOnParcel
        var bookmarkType: String? = null

        /**
         * Matching is exact and case-sensitive, so "topic" or a null type falls to the else branch
         * and gives an empty list.
         */
        override suspend fun getData(context: Context): ArrayList<BaseAsset> =
            when (bookmarkType) {
                "Flashcard" -> ArrayList(BookmarkHelper.loadBookmarkedFlashcards(context))
                "Attachment" -> ArrayList(BookmarkHelper.loadBookmarkedAttachments(context))
                "Topic" -> ArrayList(BookmarkHelper.loadBookmarkedTopics(context))
                else -> ArrayList()
            }
    }

    companion object {
        /**
         * Extras without this key give createViewModel a null repository, and loadData then throws
         * on its cast.
         */
        private val CREATIONS_EXTRA_REPOSITORY = object : CreationExtras.Key<RepositoryImpl> {}

        @JvmStatic
        fun creationExtras(repository: RepositoryImpl): CreationExtras = MutableCreationExtras().apply {
            set(CREATIONS_EXTRA_REPOSITORY, repository)
        }

        @JvmStatic
        fun createViewModel(extras: CreationExtras): BookmarksListViewModel =
            BookmarksListViewModel(extras[CREATIONS_EXTRA_REPOSITORY])

        @JvmStatic
        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer { createViewModel(this) }
        }
    }
}
