/*
 * Loads one lesson and, on request, the lesson after it for a review screen, and fills in the
 * lesson's correct count and average flashcard time first. The companion factory builds the view
 * model from a RepositoryImpl passed in through the CreationExtras that creationExtras returns.
 * loadData writes the lesson id and next-lesson flag into that shared repository and then starts
 * the load, so getData reads the values from the latest loadData call.
 */
package com.qualadex.android.viewmodel

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.qualadex.android.LessonHelper
import com.qualadex.android.model.LessonAsset
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlin.math.roundToInt
import kotlin.properties.Delegates

class LessonReviewViewModel(
    override val repository: Repository<Data>?,
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseViewModel<LessonReviewViewModel.Data>() {
    data class Data(
        val currentLessonAsset: LessonAsset?,
        var nextLessonAsset: LessonAsset?
    )
    class RepositoryImpl() : Repository<Data>, Parcelable {
        /**
         * Delegates.notNull makes any read before loadData sets this throw IllegalStateException,
         * and the same holds for loadNextLesson.
         */
        var lessonId: Int by Delegates.notNull()
        var loadNextLesson: Boolean by Delegates.notNull()
        override suspend fun getData(context: Context): Data {
            val currentLessonAsset = LessonHelper.loadLesson(context, lessonId)
            currentLessonAsset?.let {
                val flashcards = it.flashcardAssets
                it.correctCount = flashcards.count { flashcard ->
                    flashcard.correct == true
                }
                // The sum of flashcard times is divided by the count, with the count floored at 1
                // so an empty lesson gives 0 instead of dividing by zero. For example, times of 3,
                // 4 and 4 give 11 / 3 = 3.67, which rounds to 4.
                it.averageTime = (flashcards.sumOf { flashcard ->
                    flashcard.timeInSeconds
                }.toFloat() / flashcards.size.coerceAtLeast(1)).roundToInt()
            }
            return Data(
                currentLessonAsset = currentLessonAsset,
                nextLessonAsset = if (loadNextLesson && currentLessonAsset != null) {
                    LessonHelper.loadNextLesson(
                        context = context,
                        currentLesson = currentLessonAsset
                    )
                } else {
                    null
                }
            )
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<RepositoryImpl> {
            override fun createFromParcel(parcel: Parcel): RepositoryImpl {
                parcel.readInt()
                return RepositoryImpl()
            }

            override fun newArray(size: Int): Array<RepositoryImpl?> {
                return arrayOfNulls(size)
            }
        }
    }
    companion object {
        private val CREATIONS_EXTRA_REPOSITORY = object : CreationExtras.Key<RepositoryImpl> { }
        val factory = viewModelFactory {
            initializer {
                // If the extras hold no repository under this key, the view model is built with a
                // null repository.
                LessonReviewViewModel(
                    repository = this[CREATIONS_EXTRA_REPOSITORY]
                )
            }
        }
        fun creationExtras(
            repository: RepositoryImpl
        ): CreationExtras = MutableCreationExtras().apply {
            set(
                CREATIONS_EXTRA_REPOSITORY,
                repository
            )
        }

    }

    fun loadData(
        context: Context,
        lessonId: Int,
        loadNextLesson: Boolean
    ) {
        (repository as RepositoryImpl).apply {
            // The cast needs the repository to be a RepositoryImpl. Both fields must be set here
            // before onLoadData, because getData reads them.
            this.lessonId = lessonId
            this.loadNextLesson = loadNextLesson
        }
        onLoadData(context)
    }
}
