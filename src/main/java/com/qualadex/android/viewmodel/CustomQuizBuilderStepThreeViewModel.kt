/*
 * Builds the last step of the custom quiz builder. loadData stores the chosen subject and kind
 * items on its repository and calls onLoadData. getData collects the subjects' category ids, asks
 * CustomQuizBuilderHelper for the matching flashcard ids and derives the quiz lengths from how
 * many there are. The companion carries the repository in through CreationExtras for factory.
 */
package com.qualadex.android.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.qualadex.android.CustomQuizBuilderHelper
import com.qualadex.android.model.CustomQuizBuilderItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * The flashcards that match the chosen subjects and kinds of questions, and the quiz lengths
 * that can be picked from them.
 */
class CustomQuizBuilderStepThreeViewModel(
    override val repository: Repository<Data>?,
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseViewModel<CustomQuizBuilderStepThreeViewModel.Data>() {

    data class Data(
        val flashcardIds: ArrayList<Int>,
        val countOptions: IntArray
    )

    fun loadData(context: Context, subjects: List<CustomQuizBuilderItem>, kinds: List<CustomQuizBuilderItem>) {
        with(repository as RepositoryImpl) {
            this.subjects = subjects
            this.kinds = kinds
        }
        onLoadData(context)
    }

    @Parcelize
    class RepositoryImpl : Repository<Data> {
        @IgnoredOnParcel
        var subjects: List<CustomQuizBuilderItem> = emptyList()

        @IgnoredOnParcel
        var kinds: List<CustomQuizBuilderItem> = emptyList()

        override suspend fun getData(context: Context): Data {
            // A set in first-seen order, so a category id shared by two chosen items, such as "all
            // subjects" and one subject, is passed once.
            val categoryIds = LinkedHashSet<Int>()
            // Items with null objectIds, and null ids within them, add nothing.
            subjects.forEach { subject -> subject.objectIds?.filterNotNull()?.let { categoryIds.addAll(it) } }
            // Each kind item contributes the keys of its counts; the step-two items carry one key
            // each, which is their kind.
            val flashcardIds = CustomQuizBuilderHelper.loadFlashcardIds(context, categoryIds, kinds.flatMap { it.counts.keys })
            return Data(flashcardIds, countOptions(flashcardIds.size))
        }
    }

    companion object {
        private val CREATIONS_EXTRA_REPOSITORY = object : CreationExtras.Key<RepositoryImpl> {}

        /**
         * Kept ascending, so the options come out in increasing order. A total of 100 gives 10,
         * 25, 50 and 100 with no repeat, since 100 is not below itself.
         */
        private val COUNT_OPTIONS = intArrayOf(10, 25, 50, 100)

        /**
         * The usual lengths below [total], then [total] itself: 30 gives 10, 25 and 30; 0 gives
         * none.
         */
        @JvmStatic
        fun countOptions(total: Int): IntArray =
            if (total == 0) IntArray(0) else COUNT_OPTIONS.filter { it < total }.toIntArray() + total

        @JvmStatic
        fun createExtras(repository: RepositoryImpl): CreationExtras =
            MutableCreationExtras().apply { set(CREATIONS_EXTRA_REPOSITORY, repository) }

        @JvmStatic
        fun createViewModel(extras: CreationExtras) = CustomQuizBuilderStepThreeViewModel(extras[CREATIONS_EXTRA_REPOSITORY])

        @JvmStatic
        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer { createViewModel(this) }
        }
    }
}
