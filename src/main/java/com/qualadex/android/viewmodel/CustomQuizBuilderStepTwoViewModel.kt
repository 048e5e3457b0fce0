/*
 * Builds the second step of the custom quiz builder. loadData stores the chosen subject items and
 * calls onLoadData. getData sums their counts with CustomQuizBuilderStepOneViewModel.sumCounts and
 * makes one item per kind of question. The companion carries the repository in through
 * CreationExtras for factory.
 */
package com.qualadex.android.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.qualadex.android.CustomQuizBuilderHelper
import com.qualadex.android.R
import com.qualadex.android.Utils
import com.qualadex.android.model.CustomQuizBuilderItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * The kinds of questions a custom quiz can take from the chosen subjects (all, unanswered,
 * answered incorrectly), each with how many the subjects hold. Each item's one count is keyed by
 * its kind.
 */
class CustomQuizBuilderStepTwoViewModel(
    override val repository: Repository<Data>?,
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseViewModel<CustomQuizBuilderStepTwoViewModel.Data>() {

    data class Data(
        val items: ArrayList<CustomQuizBuilderItem>
    )

    /**
     * The list is stored as given, not copied, and is read when getData runs.
     */
    fun loadData(context: Context, subjects: ArrayList<CustomQuizBuilderItem>) {
        (repository as RepositoryImpl).subjects = subjects
        onLoadData(context)
    }

    @Parcelize
    class RepositoryImpl : Repository<Data> {
        @IgnoredOnParcel
        var subjects = ArrayList<CustomQuizBuilderItem>()

        override suspend fun getData(context: Context): Data {
            // Counts are summed over every chosen subject item. Subjects counted {all: 4,
            // unanswered: 1} and {all: 2} give an all item of 6 and an unanswered item of 1.
            val counts = CustomQuizBuilderStepOneViewModel.sumCounts(subjects)
            val icon = Utils.createResIdUri(context, R.drawable.ic_list)
            // A kind absent from the sums gets 0. Only the exclusive item starts selected, so "all
            // questions" is the default choice.
            fun item(kind: String, label: Int, exclusive: Boolean) = CustomQuizBuilderItem(
                iconUri = icon,
                label = context.getString(label),
                counts = linkedMapOf(kind to (counts[kind] ?: 0)),
                isSelectionExclusive = exclusive,
                isSelected = exclusive
            )
            // The order is fixed: all, unanswered, incorrect. Step three reads each item's one
            // count key as its kind.
            return Data(
                arrayListOf(
                    item(CustomQuizBuilderHelper.KIND_ALL, R.string.custom_quiz_all_questions, true),
                    item(CustomQuizBuilderHelper.KIND_UNANSWERED, R.string.custom_quiz_unanswered_questions, false),
                    item(CustomQuizBuilderHelper.KIND_INCORRECT, R.string.custom_quiz_incorrect_questions, false)
                )
            )
        }
    }

    companion object {
        private val CREATIONS_EXTRA_REPOSITORY = object : CreationExtras.Key<RepositoryImpl> {}

        @JvmStatic
        fun createExtras(repository: RepositoryImpl): CreationExtras =
            MutableCreationExtras().apply { set(CREATIONS_EXTRA_REPOSITORY, repository) }

        @JvmStatic
        fun createViewModel(extras: CreationExtras) = CustomQuizBuilderStepTwoViewModel(extras[CREATIONS_EXTRA_REPOSITORY])

        @JvmStatic
        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer { createViewModel(this) }
        }
    }
}
