package com.qualadex.android

import android.app.Activity
import android.content.Context
import com.qualadex.android.model.FlashcardAsset
import com.qualadex.android.model.FlashcardStatus
import com.qualadex.android.model.LessonAsset
import com.qualadex.android.model.NavigationDestination
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.ProgressMeterData
import com.qualadex.android.provider.DatabaseContract

/**
 * Lessons: sets of questions answered in order, whose answers are kept per lesson (flashcard
 * states with the lesson's id and category 0). A lesson is studied in the pager under the
 * internal_lesson destination with the lesson's id as resource id, and reviewed afterwards.
 */
object LessonHelper {

    /**
     * Every lesson in sort order, with its question and answered counts.
     */
    @JvmStatic
    fun loadLessons(context: Context): ArrayList<LessonAsset> {
        val lessonAssets = ArrayList<LessonAsset>()
        context.contentResolver.query(
            DatabaseContract.Lessons.CONTENT_URI,
            LessonAsset.getProjection(context),
            null,
            null,
            "lessons.sort_order"
        )?.use {
            while (it.moveToNext()) {
                lessonAssets.add(LessonAsset(it))
            }
        }
        return lessonAssets
    }

    /**
     * The lesson with its flashcards, each carrying the user's answer for this lesson (correct,
     * time taken and status), or null when no such lesson is stored.
     */
    @JvmStatic
    fun loadLesson(context: Context, lessonId: Int): LessonAsset? {
        var lessonAsset: LessonAsset? = null
        context.contentResolver.query(
            DatabaseContract.Lessons.buildLessonUri(lessonId.toString()),
            LessonAsset.getProjection(context),
            null,
            null,
            null
        )?.use {
            if (it.moveToFirst()) {
                lessonAsset = LessonAsset(it)
            }
        }

        lessonAsset?.let { lesson ->
            val flashcardAssets = ArrayList<FlashcardAsset>()
            context.contentResolver.query(
                DatabaseContract.ProductAssociations.CONTENT_URI_TYPE_FLASHCARDS,
                FlashcardAsset.getProjection(context),
                "product_associations.id IN (SELECT product_association_id FROM lessons_product_associations WHERE lesson_id=?)",
                arrayOf(lessonId.toString()),
                null
            )?.use {
                while (it.moveToNext()) {
                    val flashcardAsset = FlashcardAsset(it)
                    flashcardAsset.lessonId = lessonId
                    val flashcardState = AssetHelper.loadFlashcardState(context, flashcardAsset.id, 0, lessonId)
                    flashcardAsset.flashcardState = flashcardState
                    flashcardAsset.flashcardStatusId = flashcardState.flashcardStatusId
                    flashcardAsset.correct = flashcardState.correct
                    flashcardAsset.timeInSeconds = flashcardState.timeInSeconds
                    flashcardAssets.add(flashcardAsset)
                }
            }
            lesson.flashcardAssets = flashcardAssets
        }
        Debug.v("lessonAsset: %s", lessonAsset)
        return lessonAsset
    }

    /**
     * The lesson after currentLesson in sort order, or null after the last one.
     */
    @JvmStatic
    fun loadNextLesson(context: Context, currentLesson: LessonAsset): LessonAsset? {
        val lessonAssets = loadLessons(context)
        val index = lessonAssets.indexOfFirst { it.id == currentLesson.id }
        return if (index != -1) lessonAssets.getOrNull(index + 1) else null
    }

    /**
     * Goes straight on to the questions of the first lesson not fully answered, and closes the
     * current screen. With every lesson answered only the screen is closed.
     */
    @JvmStatic
    fun navigateToQuestionsImmediately(activity: Activity) {
        loadLessons(activity).firstOrNull { it.answeredCount < it.totalCount }?.let {
            startLesson(activity, it.id)
        }
        activity.finish()
    }

    /**
     * Opens the lesson's questions at its first unanswered one. A lesson without questions opens
     * nothing.
     */
    @JvmStatic
    fun startLesson(activity: Activity, lessonId: Int) {
        val lessonAsset = loadLesson(activity, lessonId) ?: return
        val flashcardAssets = lessonAsset.flashcardAssets
        if (flashcardAssets.isEmpty()) {
            return
        }

        val navigationItemAsset = NavigationItemAsset()
        navigationItemAsset.navigationDestination = NavigationDestination.LESSON
        navigationItemAsset.resourceId = lessonId
        navigationItemAsset.name = lessonAsset.name

        val progressMeterData = ProgressMeterData(
            activity,
            flashcardAssets.size,
            0,
            0,
            0,
            false,
            FlashcardStatus.getInstance(activity).unanswered
        )
        // A fully answered lesson opens at its last question.
        progressMeterData.index = minOf(flashcardAssets.count { it.correct != null }, flashcardAssets.size - 1)

        FragmentFactory.setFragment(activity, navigationItemAsset, flashcardAssets, progressMeterData)
    }
}
