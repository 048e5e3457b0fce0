package com.qualadex.android.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.qualadex.android.DiscussionHelper
import com.qualadex.android.model.DiscussionAsset
import com.qualadex.android.model.FlashcardAsset
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * The discussion of one flashcard: its top-level comments with their replies, fetched from the
 * discussion service. Unlike [DiscussionsViewModel], which lists the user's own discussions, this
 * one serves the comments under a question.
 */
class DiscussionViewModel(
    override val repository: Repository<DiscussionViewModel.DiscussionData>?,
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseViewModel<DiscussionViewModel.DiscussionData>() {

    /**
     * A reload keeps whether the comments are expanded and how they are sorted.
     */
    fun loadData(context: Context, flashcardAsset: FlashcardAsset) {
        (repository as RepositoryImpl).apply {
            this.flashcardAsset = flashcardAsset
            this.previousData = data.value
        }
        loadData(context, true)
    }

    /**
     * The comments in the selected order. While collapsed no comment shows; expanded, the first
     * numVisibleComments show, each followed by its replies when the comment is expanded.
     */
    class DiscussionData(val discussionAssets: ArrayList<DiscussionAsset>) {
        var isExpanded = false
        var numVisibleComments = minOf(INITIAL_VISIBLE_COMMENTS, discussionAssets.size)
        var selectedSortType = SORT_NEWEST

        val visibleCommentsCount: Int
            get() = discussionAssets.take(numVisibleComments).sumOf { 1 + if (it.isExpanded) it.replies.size else 0 }

        fun sort() {
            discussionAssets.sortWith { first, second ->
                if (selectedSortType == SORT_OLDEST) compareDiscussionsAscending(first, second)
                else compareDiscussionsDescending(first, second)
            }
        }

        companion object {
            const val SORT_NEWEST = "Newest"
            const val SORT_OLDEST = "Oldest"
            private const val INITIAL_VISIBLE_COMMENTS = 3

            @JvmStatic
            val sortOptions: List<String> = listOf(SORT_NEWEST, SORT_OLDEST)

            @JvmStatic
            fun compareDiscussionsDescending(first: DiscussionAsset, second: DiscussionAsset): Int =
                second.createdAt.compareTo(first.createdAt)

            @JvmStatic
            fun compareDiscussionsAscending(first: DiscussionAsset, second: DiscussionAsset): Int =
                first.createdAt.compareTo(second.createdAt)
        }
    }

    @Parcelize
    class RepositoryImpl : Repository<DiscussionData> {
        @IgnoredOnParcel
        lateinit var flashcardAsset: FlashcardAsset
        @IgnoredOnParcel
        var previousData: DiscussionData? = null

        override suspend fun getData(context: Context): DiscussionData {
            val responseData = DiscussionHelper.loadAssetDiscussions(context, flashcardAsset.id, "flashcard")
            // the service lists the top-level comments, each with its replies
            responseData.assets.forEach { it.isTopLevel = true }
            return DiscussionData(ArrayList(responseData.assets)).apply {
                previousData?.let {
                    isExpanded = it.isExpanded
                    selectedSortType = it.selectedSortType
                }
                sort()
            }
        }
    }

    companion object {
        private val CREATIONS_EXTRA_REPOSITORY = object : CreationExtras.Key<RepositoryImpl> {}

        @JvmStatic
        fun creationExtras(repository: RepositoryImpl): CreationExtras = MutableCreationExtras().apply {
            set(CREATIONS_EXTRA_REPOSITORY, repository)
        }

        @JvmStatic
        fun createFromExtras(extras: CreationExtras): DiscussionViewModel =
            DiscussionViewModel(extras[CREATIONS_EXTRA_REPOSITORY])

        @JvmStatic
        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer { createFromExtras(this) }
        }
    }
}
