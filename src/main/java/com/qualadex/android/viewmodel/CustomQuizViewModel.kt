/*
 * Lists the user's custom quizzes. loadData stores the list's navigation item on its repository
 * and calls onLoadData. getData turns each saved user quiz into a NavigationItemAsset that opens
 * it, with its status and size in extraBundle. Ownership comes from that navigation item, not from
 * the quizzes. The companion carries the repository in through CreationExtras for factory.
 */
package com.qualadex.android.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.qualadex.android.AssetHelper
import com.qualadex.android.CustomQuizBuilderHelper
import com.qualadex.android.QuizUtils
import com.qualadex.android.model.NavigationItemAsset
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * The user's custom quizzes as items that start them, each marked with its status
 * ("extra_quiz_status_id", "extra_quiz_status_text") and size ("extra_quiz_flashcard_count"), and
 * whether the list's item is owned (free or purchased).
 */
class CustomQuizViewModel(
    override val repository: Repository<Data>?,
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseViewModel<CustomQuizViewModel.Data>() {

    data class Data(
        val items: ArrayList<NavigationItemAsset>,
        val isOwned: Boolean
    )

    fun loadData(context: Context, navigationItemAsset: NavigationItemAsset) {
        (repository as RepositoryImpl).navigationItemAsset = navigationItemAsset
        onLoadData(context)
    }

    @Parcelize
    class RepositoryImpl : Repository<Data> {
        /**
         * Kept out of the parcel, and set by loadData before each load.
         */
        @IgnoredOnParcel
        var navigationItemAsset = NavigationItemAsset()

        override suspend fun getData(context: Context): Data {
            val items = ArrayList<NavigationItemAsset>()
            // Each quiz costs two more loads, its flashcards and its state, both keyed by the quiz
            // id.
            AssetHelper.loadUserQuizzesWithStates(context, false).forEach { userQuiz ->
                val flashcards = AssetHelper.loadUserQuizFlashcards(context, userQuiz.quizId)
                val categoryState = AssetHelper.loadCategoryState(context, userQuiz.quizId)
                // A quiz with no state gets status 0 and number 0.
                val statusId = categoryState?.categoryStatusId ?: 0
                items.add(NavigationItemAsset().apply {
                    name = userQuiz.name
                    resourceId = userQuiz.quizId
                    // Only QUIZ_TYPE_QUESTIONS opens in the questions style; every other type
                    // opens in the quiz style.
                    navigationDestination = if (userQuiz.quizType == CustomQuizBuilderHelper.QUIZ_TYPE_QUESTIONS) {
                        "internal_user_quiz_item_questions_style"
                    } else {
                        "internal_user_quiz_item_quiz_style"
                    }
                    extraBundle.putInt("extra_quiz_status_id", statusId)
                    extraBundle.putInt("extra_quiz_flashcard_count", flashcards.size)
                    // Flashcards whose correct is null count as not correct. Their seconds are
                    // summed as Long, so a large total cannot overflow an Int.
                    extraBundle.putString(
                        "extra_quiz_status_text",
                        QuizUtils.getQuizStatusText(
                            context,
                            statusId,
                            categoryState?.number ?: 0,
                            flashcards.size,
                            flashcards.count { it.correct == true },
                            flashcards.sumOf { it.timeInSeconds.toLong() }
                        )
                    )
                })
            }
            // Depends only on the list's navigation item, so a load started before loadData sets
            // it reads the default NavigationItemAsset.
            val isOwned = navigationItemAsset.isPurchaseOrderFree(context) || navigationItemAsset.isPurchaseOrderPremiumPurchased
            return Data(items, isOwned)
        }
    }

    companion object {
        private val CREATIONS_EXTRA_REPOSITORY = object : CreationExtras.Key<RepositoryImpl> {}

        @JvmStatic
        fun createExtras(repository: RepositoryImpl): CreationExtras =
            MutableCreationExtras().apply { set(CREATIONS_EXTRA_REPOSITORY, repository) }

        @JvmStatic
        fun createViewModel(extras: CreationExtras) = CustomQuizViewModel(extras[CREATIONS_EXTRA_REPOSITORY])

        @JvmStatic
        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer { createViewModel(this) }
        }
    }
}
