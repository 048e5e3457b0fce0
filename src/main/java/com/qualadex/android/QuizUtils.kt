package com.qualadex.android

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import com.qualadex.android.databinding.PopupWindowListBinding
import com.qualadex.android.databinding.QuizListPopupWindowItemsBinding
import com.qualadex.android.dialog.CustomDialogFragment
import com.qualadex.android.model.CategoryState
import com.qualadex.android.model.CategoryStatus
import com.qualadex.android.model.FlashcardAsset
import com.qualadex.android.model.FlashcardStatus
import com.qualadex.android.model.NavigationDestination
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.ProgressMeterData
import com.qualadex.android.model.QuizGroupingAsset

import unnamed.AppUtils

/**
 * The Class QuizUtils
 * <p>
 * This class is used to group together utility methods to deal with Quiz logic.
 *
 */
object QuizUtils {

    /**
     * Check for group quiz start.
     *
     * @param context the context
     * @param navigationItemAsset the navigation item asset
     * @param quizGroupingAsset the quiz grouping asset
     */
    @JvmStatic
    fun checkForGroupingQuizStart(context: Context, navigationItemAsset: NavigationItemAsset, quizGroupingAsset: QuizGroupingAsset) {
        val flashcards = quizGroupingAsset.flashcardAssets
        Debug.v("Quiz count: %d; State: %s", flashcards.size, quizGroupingAsset.state)

        // Use the grouping item's state to determine which quiz session type to start.
        when (quizGroupingAsset.state) {
            // The grouping state value picks the path: 1 starts a new session, 2 asks to continue,
            // 4 asks to restart or review. Any other value does nothing. The category state is
            // null, so no category id is tracked and only flashcards are reset.
            1 -> startNewQuizSession(context, navigationItemAsset, flashcards, null)
            2 -> showQuizInProgressDialog(context, navigationItemAsset, flashcards, null)
            4 -> showQuizCompletedProgressDialog(context, navigationItemAsset, flashcards, null)
        }
    }

    /**
     * Check for quiz start.
     *
     * @param context the context
     * @param navigationItemAsset the quiz item
     * @param categoryId the category id
     */
    @JvmStatic
    @JvmOverloads
    fun checkForQuizStart(context: Context, navigationItemAsset: NavigationItemAsset, categoryId: Int = navigationItemAsset.resourceId) {
        // categoryId defaults to the item's resourceId. @JvmOverloads gives Java callers a
        // matching overload without it.
        Debug.v("categoryId: %d", categoryId)

        // getCategoryState creates the state when none is stored, so categoryState is never null
        // on this path.
        val categoryState = getCategoryState(context, categoryId)
        val flashcardAssets = loadFlashcards(context, navigationItemAsset, categoryId)
        val categoryStatus = CategoryStatus.getInstance(context)

        // Use the category's status to determine which quiz session to start.
        when (categoryState.categoryStatusId) {
            categoryStatus.inProgress -> showQuizInProgressDialog(context, navigationItemAsset, flashcardAssets, categoryState)
            categoryStatus.completed -> showQuizCompletedProgressDialog(context, navigationItemAsset, flashcardAssets, categoryState)
            else -> startNewQuizSession(context, navigationItemAsset, flashcardAssets, categoryState)
        }
    }

    /**
     * Continue quiz session.
     *
     * @param context the context
     * @param quizItem the quiz item
     */
    private fun continueQuizSession(context: Context, quizItem: NavigationItemAsset) {
        val categoryId = quizItem.resourceId
        val categoryState = getCategoryState(context, categoryId)
        val flashcardAssets = loadFlashcards(context, quizItem, categoryId)

        continueQuizSession(context, quizItem, flashcardAssets, categoryState)
    }


    /**
     * Continue quiz session.
     *
     * @param context the context
     * @param quizItem the quiz item
     * @param flashcards the flashcards
     * @param categoryState the category state
     */
    private fun continueQuizSession(context: Context, quizItem: NavigationItemAsset,
                                    flashcards: ArrayList<FlashcardAsset>, categoryState: CategoryState?) {
        // Validate incoming quiz items.
        if (flashcards.isEmpty()) {
            // Returning here, before the tracking below, means an empty list shows only the toast
            // and no event is recorded.
            Toast.makeText(
                context,
                R.string.could_not_display_items,
                Toast.LENGTH_LONG
            ).show()
            return
        }

        // Track event.
        val properties = HashMap<String, String>()
        val event: Int
        if (NavigationDestination.isUserQuiz(quizItem.navigationDestination)) {
            // User quizzes are tracked by name. Other quizzes are tracked by category id, and only
            // when a category state exists.
            properties[context.getString(R.string.property_name_of_quiz)] = quizItem.name
            event = R.string.event_continued_custom_quiz
        } else {
            if (categoryState != null) {
                properties[context.getString(R.string.property_quiz_category_id)] = categoryState.categoryId.toString()
            }
            event = if (NavigationDestination.isScenario(quizItem.navigationDestination)){
                R.string.event_continued_case_quiz
            } else{
                R.string.event_continued_quiz
            }
        }
        AppUtils.trackStringEvent(context, event, context, properties)

        // Restore the order of randomized flashcards if applicable.
        if (randomizeFlashcards(quizItem) && flashcards.size > 1) {
            // This undoes the shuffle by sorting on randomOrder, and it sorts the caller's list in
            // place. It applies only to destination types that randomizeFlashcards would shuffle.
            // A list of 0 or 1 has no order to restore.
            flashcards.sortBy { it.randomOrder }
        }

        // Setup the progress data.
        val progressData = ProgressMeterData(
            context,
            flashcards.size,
            0,
            0,
            0,
            false,
            FlashcardStatus.getInstance(context).unanswered
        )

        // Use the category state's progress data if available.  Fallback to counting the number
        // of flashcards which have an answer.
        progressData.setIndex(categoryState?.number ?: flashcards.count { it.correct != null  })

        // context must be an Activity; any other Context throws ClassCastException here.
        FragmentFactory.setFragment(context as Activity, quizItem, flashcards, progressData)
    }

    /**
     * Gets the category state.
     *
     * @param context the context
     * @param categoryId the category id
     * @return the category state
     */
    private fun getCategoryState(context: Context, categoryId: Int): CategoryState {
        // A missing state is created on demand, so callers always get a non-null value.
        return AssetHelper.loadCategoryState(context, categoryId) ?:
                AssetHelper.createCategoryState(context, categoryId, false)
    }

    /**
     * Load flashcards.
     *
     * @param context the context
     * @param quizItem the quiz item
     * @param categoryId the category id.
     * @return the array list of FlashcardAsset objects
     */
    private fun loadFlashcards(context: Context, quizItem: NavigationItemAsset, categoryId: Int): ArrayList<FlashcardAsset> {
        val navigationDestination = quizItem.navigationDestination

        // Use the appropriate method for loading flashcards based on the divergent user quiz and the other quizzes.
        return when (navigationDestination) {
            "internal_user_quiz_item_quiz_style",
            "internal_user_quiz_item_questions_style"
                -> AssetHelper.loadUserQuizFlashcards(context, categoryId)
            else -> AssetHelper.loadFlashcards(context, categoryId, false)
        }
    }

    /**
     * Determines if flashcards should be randomized.
     *
     * @param quizItem the quiz item
     * @return true, if flashcards should be randomized
     */
    private fun randomizeFlashcards(quizItem: NavigationItemAsset): Boolean {
        // Check if quiz item is of a special type which can skip randomization.
        val navigationDestination = quizItem.navigationDestination

        // These three types keep their stored order. continueQuizSession uses the same check to
        // decide whether to restore randomOrder, so the two places must stay in step.
        return !NavigationDestination.isQuizGrouping(navigationDestination) && !NavigationDestination.isUserQuiz(navigationDestination)
                && !NavigationDestination.isScenario(navigationDestination);
    }

    /**
     * Reset quiz.
     *
     * @param context the context
     * @param flashcards the flashcards
     * @param categoryState the category state
     */
    private fun resetQuiz(context: Context, flashcards: ArrayList<FlashcardAsset>, categoryState: CategoryState?) {
        // One timestamp is taken before the loop, so every flashcard in this reset gets the same
        // time.
        val timestamp = System.currentTimeMillis()
        if (categoryState != null) {
            // The reset comes first and the in-progress update second, so the update is the last
            // write to the category state. A null state skips both, and only the flashcards are
            // reset.
            AssetHelper.resetCategoryState(context, categoryState, true)
            AssetHelper.updateCategoryState(
                context, categoryState,
                CategoryStatus.getInstance(context).inProgress,
                null,
                null
            )
        }

        // Reset all flashcards for the category.
        for (flashcard in flashcards) {
            AssetHelper.resetFlashcardState(context, flashcard, true, true, timestamp)
        }
    }

    /**
     * Restarted quiz session.
     *
     * @param context the context
     * @param quizItem the quiz item
     */
    private fun restartedQuizSession(context: Context, quizItem: NavigationItemAsset) {
        val categoryId = quizItem.resourceId
        val categoryState = getCategoryState(context, categoryId)
        val flashcards = loadFlashcards(context, quizItem, categoryId)

        restartedQuizSession(context, quizItem, flashcards, categoryState)
    }

    /**
     * Restarted quiz session.
     *
     * @param context the context
     * @param quizItem the quiz item
     * @param flashcards the flashcards
     * @param categoryState the category state
     */
    private fun restartedQuizSession(
        context: Context, quizItem: NavigationItemAsset,
        flashcards: ArrayList<FlashcardAsset>, categoryState: CategoryState?
    ) {
        // Track event.
        val properties = HashMap<String, String>()
        if (categoryState != null) {
            properties[context.getString(R.string.property_quiz_category_id)] = categoryState.categoryId.toString()
        }
        val eventId: Int
        if (NavigationDestination.isScenario(quizItem.navigationDestination)){
            eventId = R.string.event_restarted_case_quiz
        }
        else if (NavigationDestination.isUserQuiz(quizItem.navigationDestination)){
            eventId = R.string.event_restarted_custom_quiz
        }else{
            eventId = R.string.event_restarted_quiz
        }
        AppUtils.trackStringEvent(context,eventId,context,properties)

        // Restart does not check for an empty list itself. The restarted event is tracked first,
        // then startNewQuizSession also tracks a started event or shows the toast.
        startNewQuizSession(context, quizItem, flashcards, categoryState)
    }

    /**
     * Start new quiz session.
     *
     * @param context the context
     * @param quizItem the quiz item
     */
    private fun startNewQuizSession(context: Context, quizItem: NavigationItemAsset) {
        val categoryId = quizItem.resourceId
        val categoryState = getCategoryState(context, categoryId)
        val flashcards = loadFlashcards(context, quizItem, categoryId)

        startNewQuizSession(context, quizItem, flashcards, categoryState)
    }

    /**
     * Start new quiz session.
     *
     * @param context the context
     * @param quizItem the quiz item
     * @param flashcards the flashcards
     * @param categoryState the category state
     */
    private fun startNewQuizSession(
        context: Context, quizItem: NavigationItemAsset,
        flashcards: ArrayList<FlashcardAsset>, categoryState: CategoryState?
    ) {
        // Validate incoming quiz items.
        if (flashcards.isEmpty()) {
            Toast.makeText(
                context,
                R.string.could_not_display_items,
                Toast.LENGTH_LONG
            ).show()
            return
        }

        // Track event.
        val properties = HashMap<String, String>()
        if (categoryState != null) {
            properties[context.getString(R.string.property_quiz_category_id)] = categoryState.categoryId.toString()
        }
        var eventId: Int
        // User quizzes are not split out here and are tracked under the generic started event.
        if (NavigationDestination.isScenario(quizItem.navigationDestination)){
            eventId = R.string.event_started_case_quiz
        }else{
            eventId = R.string.event_started_quiz
        }
        AppUtils.trackStringEvent(context,eventId,context,properties)

        var items: ArrayList<FlashcardAsset> = flashcards

        // Randomize list of flashcards if applicable.
        if (randomizeFlashcards(quizItem)) {
            // The shuffled list may be a new list. Everything after this point uses items, not
            // flashcards.
            items = FlashcardUtils.randomizeFlashcards(context, items)
        }

        // Reset progress before launching.
        resetQuiz(context, items, categoryState)

        // Setup the progress data.
        val progressData = ProgressMeterData(
            context,
            items.size,
            0,
            0,
            0,
            false,
            FlashcardStatus.getInstance(context).unanswered
        )

        FragmentFactory.setFragment(context as Activity, quizItem, items, progressData)
    }

    /**
     * Show quiz completed progress dialog.
     *
     * @param context the context
     * @param quizItem the quiz item
     * @param flashcards the flashcards
     * @param state the state
     */
    private fun showQuizCompletedProgressDialog(
        context: Context, quizItem: NavigationItemAsset,
        flashcards: ArrayList<FlashcardAsset>, state: CategoryState?
    ) {
        val subTitle: Int
        // The quiz check runs before the scenario check. Destinations that match neither get the
        // empty_value subtitle.
        if (NavigationDestination.isQuiz(quizItem.navigationDestination)) {
            subTitle = R.string.start_over_quiz
        } else if (NavigationDestination.isScenario(quizItem.navigationDestination)) {
            subTitle = R.string.start_over_scenario
        } else {
            subTitle = R.string.empty_value
        }

        // Review reloads from quizItem alone, while start over reuses the flashcards and state
        // already loaded.
        CustomDialogFragment.Builder(context)
            .setSubTitle(subTitle)
            .setPositiveButton(
                R.string.choice_start_over,
                DialogInterface.OnClickListener { _, _ ->
                    restartedQuizSession(context, quizItem, flashcards, state)
                }
            )
            .setNegativeButton(
                R.string.review,
                DialogInterface.OnClickListener { _, _ ->
                    reviewQuizSession(context, quizItem)
                }
            )
            .create().show()
    }

    /**
     * Show quiz in progress dialog.
     *
     * @param context the context
     * @param quizItem the quiz item
     * @param flashcards the flashcards
     * @param state the state
     */
    private fun showQuizInProgressDialog(
        context: Context,
        quizItem: NavigationItemAsset,
        flashcards: ArrayList<FlashcardAsset>,
        state: CategoryState?
    ) {

        CustomDialogFragment.Builder(context)
            .setSubTitle(R.string.continue_or_start_over)
            .setPositiveButton(
                R.string.choice_continue,
                DialogInterface.OnClickListener { _, _ ->
                    continueQuizSession(context, quizItem, flashcards, state)
                }
            )
            .setNegativeButton(
                R.string.choice_start_over,
                DialogInterface.OnClickListener { _, _ ->
                    restartedQuizSession(context, quizItem, flashcards, state)
                }
            )
            .create().show()
    }

    /**
     * Gets the quiz status text.
     *
     * @param context the context
     * @param categoryStatusId the category status id
     * @param categoryNumber the question number
     * @param totalFlashcards the question count
     * @param correctFlashcards the correct flashcards count
     * @param totalTime the elapsed time
     * @return the quiz status text
     */
    fun getQuizStatusText(
        context: Context, categoryStatusId: Int, categoryNumber: Int,
        totalFlashcards: Int, correctFlashcards: Int, totalTime: Long
    ): String {
        val categoryStatus = CategoryStatus.getInstance(context)

        // A status id of 0 is handled the same as notStarted.
        if (categoryStatusId == categoryStatus.notStarted || categoryStatusId == 0) {
            return context.getString(R.string.not_started)
        } else if (categoryStatusId == categoryStatus.inProgress) {
            return context.getString(R.string.quiz_status_in_progress, categoryNumber, totalFlashcards)
        } else if (categoryStatusId == categoryStatus.completed && totalFlashcards > 0) {
            // This treats totalTime as seconds. For example, 3725 gives hours 1, minutes 2,
            // seconds 5.
            val seconds = totalTime % 60
            val minutes = totalTime % 3600 / 60
            val hours = totalTime / 3600
            return context.getString(
                R.string.quiz_status_completed,
                Math.round(100.0f * correctFlashcards / totalFlashcards),
                hours,
                minutes,
                seconds
            )
        }

        // Unknown status ids, and completed quizzes with no flashcards, return an empty string.
        return ""
    }

    /**
     * Quick start quiz (based on current status).
     *
     * @param context the context
     * @param quizItem the quiz item
     * @param currentCategoryStatusId the current category status id
     */
    fun quickStartQuiz(context: Context, quizItem: NavigationItemAsset, currentCategoryStatusId: Int) {
        val categoryStatus = CategoryStatus.getInstance(context)

        // These overloads reload the state and flashcards from quizItem.resourceId. A status id
        // that matches none of these branches does nothing.
        if (currentCategoryStatusId == 0 || currentCategoryStatusId == categoryStatus.notStarted) {
            startNewQuizSession(context, quizItem)
        } else if (currentCategoryStatusId == categoryStatus.inProgress) {
            continueQuizSession(context, quizItem)
        } else if (currentCategoryStatusId == categoryStatus.completed) {
            reviewQuizSession(context, quizItem)
        }
    }

    /**
     * Review quiz session.
     *
     * @param context the context
     * @param quizItem the quiz item
     */
    private fun reviewQuizSession(context: Context, quizItem: NavigationItemAsset) {
        // This value stays in place when the destination matches none of the checks below. The
        // checks run in order, so the first match wins.
        var navigationDestination = "internal_undefined"

        // Map the quiz grouping and custom user quizzes to the appropriate divergent destinations for viewing/reviewing.
        if (NavigationDestination.isQuizGrouping(quizItem.navigationDestination)) {
            navigationDestination = "internal_quiz_grouping_review"
        } else if (NavigationDestination.isUserQuiz(quizItem.navigationDestination)) {
            navigationDestination = "internal_custom_quiz_review"
        } else if (NavigationDestination.isScenario(quizItem.navigationDestination)) {
            navigationDestination = "internal_scenario_review"
        } else if (NavigationDestination.isQuiz(quizItem.navigationDestination)) {
            navigationDestination = "internal_quiz_review"
        }

        // Create new quiz item and set the appropriate divergent navigation destination.
        val newQuizItem = NavigationItemAsset(context, quizItem)
        // The review destination is set on the newly built item, and quizItem keeps its own
        // destination.
        newQuizItem.navigationDestination = navigationDestination

        FragmentFactory.setFragment(context as Activity, newQuizItem)
    }

    /**
     * Setup quiz list popup window items.
     *
     * @param context the context
     * @param popupWindowListBinding the popup window list binding
     * @param quizItem the quiz item
     * @param currentCategoryStatusId the current category status id
     * @param callback the hide callback
     * @return the quiz list popup window items binding
     */
    fun setupQuizListPopupWindowItems(
        context: Context, popupWindowListBinding: PopupWindowListBinding,
        quizItem: NavigationItemAsset, currentCategoryStatusId: Int, callback: Function0<Unit>
    ): QuizListPopupWindowItemsBinding {
        val layoutInflater = LayoutInflater.from(context)
        val categoryStatus = CategoryStatus.getInstance(context)
        // Setup the popup window item elements.
        val quizListPopupWindowItemsBinding = QuizListPopupWindowItemsBinding.inflate(
            layoutInflater, popupWindowListBinding.itemsHolder
        )

        // Resume/Start/Review option depending on category status.
        val resume = quizListPopupWindowItemsBinding.resume
        val textResource: Int
        // This label follows the quickStartQuiz branches: inProgress resumes, completed reviews,
        // and anything else starts.
        if (currentCategoryStatusId == categoryStatus.inProgress) {
            textResource = R.string.resume
        } else if (currentCategoryStatusId == categoryStatus.completed) {
            textResource = R.string.review
        } else {
            textResource = R.string.start
        }
        resume.setText(context.getString(textResource))
        resume.setOnClickListener {
            quickStartQuiz(context, quizItem, currentCategoryStatusId)
            // The hide callback runs after the quiz action has been dispatched.
            callback.invoke()
        }

        // Restart option depending on category status.
        val restart = quizListPopupWindowItemsBinding.restart
        val visibility: Int
        // Restart is shown only when there is progress to discard, that is, in progress or
        // completed.
        if (currentCategoryStatusId == categoryStatus.inProgress || currentCategoryStatusId == categoryStatus.completed) {
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
        restart.setVisibility(visibility)
        restart.setOnClickListener {
            restartedQuizSession(context, quizItem)
            callback.invoke()
        }

        return quizListPopupWindowItemsBinding
    }

}
