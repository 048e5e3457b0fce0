/*
 * Runs a paged study session over a list of assets (flashcards, quiz or scenario questions,
 * terminology cards, lesson items) and tracks the user's progress through it. onCreate restores or
 * builds the ProgressMeterData, sets the start page, paging limits, swipe state and options menu,
 * then calls updateProgress. Page fragments report answers through the PagerNavigationCallbacks
 * methods, which update stats, streaks and counters and then advance through nextCard. When
 * nextCard finds no further page, the flow ends in a summary screen, a completion dialog or
 * finish(). Each card update also loads the current flashcard into a view model, whose result
 * drives the rate-limit check that can lock the session behind a purchase dialog.
 */
package com.qualadex.android.activity

import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseIntArray
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.activity.viewModels
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.preference.PreferenceManager

import com.qualadex.android.AssetFactory
import com.qualadex.android.AssetHelper
import com.qualadex.android.CatalogHelper
import com.qualadex.android.ChecklistHelper
import com.qualadex.android.Debug
import com.qualadex.android.FlashcardUtils
import com.qualadex.android.FragmentFactory
import com.qualadex.android.HapticFeedbackHelper
import com.qualadex.android.ItemDeliveryHelper
import com.qualadex.android.LessonHelper
import com.qualadex.android.PagerNavigationCallbacks
import com.qualadex.android.PurchaseOrderHelper
import com.qualadex.android.R
import com.qualadex.android.RateLimitHelper
import com.qualadex.android.ShareHelper
import com.qualadex.android.StudyGoalHelper
import com.qualadex.android.TodoListHelper
import com.qualadex.android.UserHelper
import com.qualadex.android.Utils
import com.qualadex.android.adapter.AssetPagerAdapter
import com.qualadex.android.adapter.BasePagerAdapter
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.assistant.Mira
import com.qualadex.android.assistant.util.ScopeKeys
import com.qualadex.android.dialog.CategoryCompletedTransitionFragment
import com.qualadex.android.dialog.CustomDialogFragment
import com.qualadex.android.model.App
import com.qualadex.android.model.BaseAsset
import com.qualadex.android.model.CategoryAsset
import com.qualadex.android.model.CategoryStatus
import com.qualadex.android.model.FlashcardAsset
import com.qualadex.android.model.FlashcardStatus
import com.qualadex.android.model.NavigationDestination
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.ProgressMeterData
import com.qualadex.android.model.RateLimitModalConfig
import com.qualadex.android.ui.ProgressMeter
import com.qualadex.android.ui.RateLimitBanner
import com.qualadex.android.ui.TooltipCard
import com.qualadex.android.viewmodel.FlashcardAssetViewModel

import org.apache.commons.lang3.ArrayUtils

import unnamed.AppUtils

/**
 * Hosts the pager and receives card events from its pages; currentPagerIndex, assets and
 * progressMeterData are the shared state that every callback reads and moves forward together.
 */
class ViewPagerActivity : BasePagerActivity(), PagerNavigationCallbacks {
    @LayoutRes
    override fun getContentView(): Int = R.layout.activity_viewpager

    /**
     * Keeps up to PAGE_LIMIT pages on each side of the current one alive, so neighbouring cards
     * are already built when the user moves.
     */
    override fun getOffscreenPageLimit(): Int = PAGE_LIMIT

    /**
     * Picks which tooltip view showTooltip and hideTooltip act on; every card advance or flip
     * hides both kinds.
     */
    enum class TooltipType {
        TOOLTIP_SWIPE_THROUGH,
        TOOLTIP_TAGS
    }

    /**
     * Loads the full data for the current flashcard; its data is observed in onCreate and handled
     * by onFlashcardUpdated.
     */
    private val flashcardAssetViewModel: FlashcardAssetViewModel by viewModels(
        factoryProducer = { FlashcardAssetViewModel.factory },
        extrasProducer = { FlashcardAssetViewModel.creationExtras(FlashcardAssetViewModel.RepositoryImpl()) })

    /**
     * Holds the result of the last background fetch started by checkForItemDeliveryFetch;
     * finishCard waits on it and completeItemDelivery reads its flashcardAssets.
     */
    var itemDeliveryFlashcards = ItemDeliveryHelper.ItemDeliveryFlashcards(false)

    /**
     * Set in onCreate from the layout; updateProgress and setToolbarTitle skip it while it is
     * null.
     */
    var progressMeter: ProgressMeter? = null
    lateinit var rateLimitBanner: RateLimitBanner
    /**
     * Counts of answered cards by colour, the completed-all flag and the saved page index; it is
     * replaced by completeItemDelivery when new items are appended.
     */
    var progressMeterData: ProgressMeterData? = null
    /**
     * Current run of correct answers, keyed by category id, with key 0 holding the overall run; a
     * missing key reads as 0.
     */
    var streakMap = SparseIntArray()
    /**
     * Non-null only while the purchase lock dialog is showing, which stops checkForRateLimit from
     * stacking a second copy.
     */
    private var rateLimitLockDialogFragment: CustomDialogFragment? = null
    lateinit var sharedPreferences: SharedPreferences
    /**
     * Running count of answered questions, reloaded from preferences in onResume and written back
     * by updateCompletedQuestions.
     */
    var completedQuestions = 0

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Debug.v()
        // An empty asset list cannot be paged, so the activity shows a message and closes before
        // touching any view or index.
        if (assets.size == 0) {
            Toast.makeText(context, R.string.could_not_display_items, Toast.LENGTH_LONG).show()
            finish()
            return
        }
        val navDest = navigationItemAsset.navigationDestination
        if (NavigationDestination.isTerminology(navDest)) {
            findViewById<View>(R.id.coordinator_layout)
                .setBackgroundColor(ContextCompat.getColor(this, R.color.mastery_grey_xxlight))
        }
        // Get the ViewPager progress figures.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // Progress data comes first from the launching intent; a saved instance state, when
        // present, overrides it on the next lines, so a recreated activity resumes where it was.
        val bundle = intent.getBundleExtra("key_intent_extra")
        if (bundle != null) {
            progressMeterData = bundle.getParcelable("key_extras0")
        }
        Debug.v(progressMeterData)
        if (savedInstanceState != null) {
            progressMeterData = savedInstanceState.getParcelable("key_extras0")
        }
        // With no passed or saved data, progress starts fresh: the total is the asset count, no
        // colour is completed, and completed-all is false.
        if (progressMeterData == null) {
            progressMeterData = ProgressMeterData(
                context,
                assets.size,
                0,
                0,
                0,
                false,
                FlashcardStatus.getInstance(context).unanswered
            )
        }
        Debug.v("progressMeterData: %s", progressMeterData)
        progressMeter = findViewById(R.id.bar)
        progressMeter!!.tag = "tag_question_progress_holder"
        // Share data is put into the navigation item's extras before the adapter is given the
        // assets, so pages built from that item can read it.
        if (canShareContent()) {
            // Get current FlashcardShareData
            val flashcardShareData = ShareHelper.getFlashcardShareData(context)
            navigationItemAsset.extraBundle.putParcelable(
                "key_flaschard_share_data",
                flashcardShareData
            )
        }
        // Tag-based flows colour the bar per status in updateProgress, so only the other flows get
        // a single fixed colour here.
        if (usesTags()) {
            // Don't set colors if using tags
        } else if (isScenario) {
            progressMeter!!.setColors(context, R.color.floater_one)
        } else {
            progressMeter!!.setColors(context, R.color.accent_one)
        }
        // The start page is the index stored in the progress data, which is the value
        // onSaveInstanceState wrote or the launcher passed.
        currentPagerIndex = if (progressMeterData != null) progressMeterData!!.index else 0
        Debug.v("index: %d", currentPagerIndex)
        // Live quizzes, scenarios and lessons cap forward paging at the start index; nextCard
        // raises the cap one page at a time, so the user cannot swipe ahead past unanswered
        // questions.
        if ((NavigationDestination.isQuiz(navDest) || isScenario || "internal_lesson" == navDest) &&
            !NavigationDestination.isQuizReview(navDest) &&
            !isScenarioReview
        ) {
            // Only allow paging forward to unanswered questions.
            (adapter as AssetPagerAdapter?)!!.setPagingRightLimitIndex(currentPagerIndex)

            // Update Todo List item states
            if (!NavigationDestination.isUserQuiz(navDest) && "internal_lesson" != navDest) {
                // Quiz groupings report as navigation_group, scenarios as scenario and other
                // quizzes as quiz, so the matching to-do items get the view_asset state.
                val todoItemTypeReference = if (isScenario) "scenario" else "quiz"
                val assetTypeReference =
                    if ("internal_quiz_grouping" == navDest) "navigation_group" else todoItemTypeReference
                TodoListHelper.updateTodoListItemStatesForTodoItemType(
                    context,
                    "view_asset",
                    assetTypeReference,
                    navigationItemAsset.resourceId
                )
            }
        }
        // Assets must be in the adapter before setCurrentItem, or the pager has no page at the
        // restored index to move to.
        setAdapterAssets(assets)
        pager.setCurrentItem(currentPagerIndex, false)
        rateLimitBanner = findViewById(R.id.rate_limit_banner)
        // The banner is lifted by a different bottom offset for question screens than for
        // flip-card screens; other destinations keep the layout padding.
        if (NavigationDestination.isFlashcard(navDest) || NavigationDestination.isQuiz(navDest)) {
            rateLimitBanner.setPaddingRelative(
                0, 0, 0, resources.getDimensionPixelSize(
                    R.dimen.rate_limit_banner_questions_offset
                )
            )
        } else if (NavigationDestination.isTerminology(navDest)) {
            rateLimitBanner.setPaddingRelative(
                0, 0, 0, resources.getDimensionPixelSize(
                    R.dimen.rate_limit_banner_flipcards_offset
                )
            )
        }
        if (!RateLimitHelper.isRateLimitedDestination(navDest)) {
            rateLimitBanner.disable()
        }
        // In these flows cards advance only through the callbacks, so the top progress meter is
        // hidden and manual swiping is turned off.
        if (NavigationDestination.isFlashcard(navDest) || NavigationDestination.isQuiz(navDest) ||
            isScenario || NavigationDestination.isLesson(navDest)
        ) {
            progressMeter!!.visibility = View.GONE
            disableSwiping()
        }
        // Registered before updateProgress so the flashcard load it starts is delivered to
        // onFlashcardUpdated.
        flashcardAssetViewModel.data.observe(this) { onFlashcardUpdated(it) }
        updateProgress()
        addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(
                menu: Menu,
                menuInflater: MenuInflater
            ) {
                // The menu is built only for card-style flows; quizzes and scenarios hide the
                // bookmark action, and the assistant action shows only when this screen supports
                // it and Mira reports it is available.
                val navDest = navigationItemAsset.navigationDestination
                if (NavigationDestination.isFlashcard(navDest) || NavigationDestination.isTerminology(
                        navDest
                    ) ||
                    NavigationDestination.isQuiz(navDest) || isScenario || NavigationDestination.isLesson(
                        navDest
                    )
                ) {
                    menuInflater.inflate(R.menu.menu_flashcard, menu)
                    if (NavigationDestination.isQuiz(navDest) || isScenario) {
                        val bookmarkItem = menu.findItem(R.id.action_bookmark)
                        if (bookmarkItem != null) {
                            bookmarkItem.isVisible = false
                            bookmarkItem.isEnabled = false
                        }
                    }
                    val miraItem = menu.findItem(R.id.action_mira)
                    if (miraItem != null) {
                        val showMira = supportsAiAssistant() && Mira.isAvailable()
                        miraItem.isVisible = showMira
                        miraItem.isEnabled = showMira
                    }
                }
            }

            // Returning false leaves every menu item to be handled elsewhere.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return false
            }
        })
    }

    override fun onPageSelectedBehavior(position: Int) {
        Debug.v(position)
        updateProgress()
        // The bounds check yields null for a position past the list, which falls into the
        // non-flashcard branch.
        val asset = if (assets.size > position) assets[position] else null
        if (asset is FlashcardAsset) {
            // Flashcards get their rate-limit check later, when the loaded card reaches
            // onFlashcardUpdated; other pages are checked at once and reset the assistant scope to
            // home.
            updateMiraScope(ScopeKeys.getFlashcardScope(asset.id))
        } else {
            checkForRateLimit()
            updateMiraScope("home")
        }
    }

    override fun setupAdapter(): BasePagerAdapter<*> {
        Debug.v()
        return AssetPagerAdapter(this, navigationItemAsset)
    }

    override fun onResume() {
        super.onResume()
        Debug.v(navigationItemAsset)
        completedQuestions = sharedPreferences.getInt(KEY_COMPLETED_QUESTIONS, 0)
    }

    override fun onPause() {
        super.onPause()
        Debug.v()
    }

    /**
     * Clearing the bundle after super leaves only the progress data in it, with its index set to
     * the current page so onCreate can restore the position.
     */
    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.clear()
        Debug.v()
        progressMeterData!!.index = currentPagerIndex
        outState.putParcelable("key_extras0", progressMeterData)
    }

    /**
     * @return true if asset type is a scenario
     */
    private val isScenario: Boolean
        get() = NavigationDestination.isScenario(navigationItemAsset.navigationDestination)

    /**
     * @return true if asset type is a scenario review
     */
    private val isScenarioReview: Boolean
        get() = NavigationDestination.isScenarioReview(navigationItemAsset.navigationDestination)

    /**
     * @return true if the destination uses flashcard tags
     */
    private fun usesTags(): Boolean {
        val navDest = navigationItemAsset.navigationDestination
        // True for flashcard and terminology flows unless they are a user quiz; these flows colour
        // progress by status tags.
        return (NavigationDestination.isFlashcard(navDest) || NavigationDestination.isTerminology(
            navDest
        )
                ) && !NavigationDestination.isUserQuiz(navDest)
    }

    /**
     * @return true if the current flow supports sharing behavior
     */
    private fun canShareContent(): Boolean {
        // Sharing is offered in tag flows, quizzes and scenarios.
        return usesTags() ||
                NavigationDestination.isQuiz(navigationItemAsset.navigationDestination) ||
                isScenario
    }

    /**
     * Gets the progress bar initial value.
     *
     * @return The current progress bar value in the set.
     */
    private val progressBarValue: Int
        /**
         * Total for the meter. Example: with completed-all set and 3 green, 2 yellow and 1 red
         * completed plus 10 assets, the total is 6 + 10 = 16; without completed-all it is just the
         * 10 assets.
         */
        private get() {
            var progressBarValue = 0
            val completedAll = progressMeterData!!.isCompletedAll
            if (completedAll) {
                val completedTotal =
                    progressMeterData!!.completedGreen + progressMeterData!!.completedYellow +
                            progressMeterData!!.completedRed
                progressBarValue += completedTotal
            }
            progressBarValue += assets.size
            return progressBarValue
        }

    /**
     * Gets the bar progress tick value.
     *
     * @return The progress tick value.
     */
    private val progressNumber: Int
        /**
         * Current position on the meter: the same completed total plus the 1-based page number.
         * Example: completed total 6 at page index 4 gives 6 + 5 = 11, shown as 11 of 16; a total
         * of zero shows 0.
         */
        private get() {
            var progressNumber = 0
            val completedAll = progressMeterData!!.isCompletedAll
            if (completedAll) {
                val completedTotal =
                    progressMeterData!!.completedGreen + progressMeterData!!.completedYellow +
                            progressMeterData!!.completedRed
                progressNumber += completedTotal
            }
            if (progressBarValue != 0) {
                progressNumber += currentPagerIndex + 1
            }
            return progressNumber
        }

    /**
     * Updates asset model.
     */
    private fun updateAssetData() {
        Debug.v("currentPagerIndex: %d", currentPagerIndex)
        // Reads the asset at currentPagerIndex, so the index must already point at a valid page;
        // only flashcards are loaded into the view model.
        val baseAsset = assets[currentPagerIndex]
        if (baseAsset is FlashcardAsset) {
            flashcardAssetViewModel.loadData(context, baseAsset, navigationItemAsset.navigationDestination, false, true, true)
        }
    }

    /**
     * Updates the ProgressMeter.
     */
    private fun updateProgress() {
        Debug.v()
        // Runs on every page change and at start, so each shown flashcard is reloaded and the
        // item-delivery fetch is checked for the new page.
        updateAssetData()
        val progressBarValue = progressBarValue
        val progressNumber = progressNumber
        Debug.v("%d of %d", progressNumber, progressBarValue)
        progressMeter?.let {
            it.updateProgressNumber(progressNumber, progressBarValue)
            if (usesTags()) {
                // In tag flows the bar gets one total per status, in red, yellow, green order,
                // each summing remaining and completed cards; other flows get a single progress
                // number.
                val totalSteps = intArrayOf(
                    progressMeterData!!.red + progressMeterData!!.completedRed,
                    progressMeterData!!.yellow + progressMeterData!!.completedYellow,
                    progressMeterData!!.green + progressMeterData!!.completedGreen
                )
                it.updateProgressBar(true, progressBarValue, totalSteps)
            } else {
                it.updateProgressBar(true, progressBarValue, progressNumber)
            }
        }
        checkForItemDeliveryFetch()
    }

    /**
     * Updates the progress meter title based on the page.
     *
     * @param title The formatted toolbar title.
     */
    override fun setToolbarTitle(title: String?) {
        super.setToolbarTitle(title)
        progressMeter?.updateTitle(title)
    }

    /**
     * Request a rate of the app.
     */
    private fun checkForRateApp() {
        Debug.v()
        // A rating request is made only in regular flashcard and quiz flows, and only once per
        // flag set by updateCompletedQuestions; the flag is removed before the dialog shows, so it
        // is asked once per threshold.
        if (this.isRegularFlashcardDestination) {
            if (sharedPreferences.getBoolean(PREFS_SHOW_RATE_APP_DIALOG, false)) {
                sharedPreferences.edit().remove(PREFS_SHOW_RATE_APP_DIALOG).apply()
                Utils.requestAppRating(
                    this,
                    getString(
                        R.string.dialog_enjoying_app_title,
                        App.getInstance(this).productName
                    ),
                    null,
                    getString(R.string.yes),
                    getString(R.string.no)
                ) { _, which ->
                    if (which == DialogInterface.BUTTON_NEGATIVE) { // Display a feedback form if dissatisfied.
                        // Choosing No leads to the feedback dialog; the other answers do nothing
                        // more here.
                        displayHelpUsImproveDialog()
                    }
                }
            }
        }
    }

    /**
     * Checks to see if this is a normal flashcard/quiz completion flow.
     *
     * @return Whether this is a regular flashcard flow, returns false for quiz review and
     * learning module flows.
     */
    private val isRegularFlashcardDestination: Boolean
        get() {
            val navDest = navigationItemAsset.navigationDestination
            // Excludes quiz reviews and learning modules, so only live flashcard and quiz answers
            // count toward the rating thresholds and study goal.
            return (NavigationDestination.isFlashcard(navDest) ||
                    NavigationDestination.isQuiz(navDest)) &&
                    !NavigationDestination.isQuizReview(navDest) &&
                    !NavigationDestination.isLearningModule(navDest)
        }

    /**
     * Displays a dialog offering to send feedback by e-mail.
     */
    private fun displayHelpUsImproveDialog() {
        // Tracks one event when the dialog is shown and another when the user picks to send
        // feedback, which opens a support e-mail with app and device info added to the body.
        CustomDialogFragment.Builder(this).setTitle(R.string.dialog_improve_app_title)
            .setSubTitle(R.string.dialog_improve_app_description).setPositiveButton(
                R.string.dialog_improve_app_button
            ) { _, _ ->
                // Provide Feedback
                Utils.SupportEmailIntentBuilder(this)
                    .setBody(
                        getString(R.string.rate_app_feedback_body) +
                                Utils.getAppAndDeviceInfo(this)
                    )
                    .startIntent()
                val eventName = getString(R.string.event_tapped_provide_feedback)
                Analytics.trackEvent(context, eventName)
            }.setNegativeButton(R.string.not_now, null).create().show()
        val eventName = getString(R.string.event_displayed_improve_app_dialog)
        Analytics.trackEvent(context, eventName)
    }

    //region interface - PagerNavigationCallbacks
    /**
     * Callback which fires when a swipe is/has been completed.
     */
    override fun modelNext() {
        // Advances first, then hides both tooltips, since the user has moved past the card they
        // described.
        Debug.v()
        finishCard()
        hideTooltip(TooltipType.TOOLTIP_SWIPE_THROUGH)
        hideTooltip(TooltipType.TOOLTIP_TAGS)
    }

    /**
     * Callback which fires when moving back to the previous card.
     */
    override fun modelPrevious() {
        Debug.v()
        previousCard()
    }

    /**
     * Callback that fires when swiping is disabled.
     */
    override fun disableSwiping() {
        Debug.v()
        // Turns off touch paging only; nextCard and previousCard still move the pager in code.
        pager.isUserInputEnabled = false
    }

    /**
     * Callback that fires when swiping is enabled.
     */
    override fun enableSwiping() {
        Debug.v()
        pager.isUserInputEnabled = true
    }

    /**
     * @return `true` if swiping is enabled; otherwise `false`.
     */
    fun isSwipingEnabled(): Boolean {
        Debug.v()
        return pager.isUserInputEnabled
    }

    /**
     * Callback which fires when a flashcard is flipped.
     *
     * @param index          The index of the flashcard.
     * @param flashcardAsset The flashcard asset at the flashcard index.
     * @param categoryAsset  The category asset at the flashcard index.
     */
    override fun flashcardFlip(index: Int, flashcardAsset: FlashcardAsset, categoryAsset: CategoryAsset) {
        Debug.v("index: %d, flashcardAsset: %s", index, flashcardAsset)
        // Terminology cards have no right or wrong answer, so they skip the stats and streak
        // update.
        if (!NavigationDestination.isTerminology(navigationItemAsset.navigationDestination)) {
            updateStats(index, flashcardAsset, categoryAsset)
        }
        // Quizzes and scenarios advance right after the flip, except the user-quiz item style
        // destination, which waits for flashcardReviewed.
        if ((NavigationDestination.isQuiz(navigationItemAsset.navigationDestination) ||
                    isScenario) && "internal_user_quiz_item_questions_style" != navigationItemAsset.navigationDestination
        ) {
            finishQuizCard(categoryAsset)
        }
        hideTooltip(TooltipType.TOOLTIP_SWIPE_THROUGH)
        hideTooltip(TooltipType.TOOLTIP_TAGS)
        // Stores the flipped card back in the list so later reads of that page see its answered
        // state; an index outside the list is ignored.
        if (index >= 0 && index < assets.size) {
            assets[index] = flashcardAsset
        }
    }

    /**
     * Callback which fires when a pick color is selected, or a know/still study selection is made.
     *
     * @param index             The index of the flashcard.
     * @param flashcardStatusId The selected status id.
     */
    override fun flashcardColor(index: Int, flashcardStatusId: Int) {
        Debug.v()
        // The status is recorded before counting and advancing, so the progress shown on the next
        // page includes this answer.
        progressMeterData?.setStatus(context, index, flashcardStatusId)
        updateCompletedQuestions()
        finishCard()
    }

    /**
     * Callback which fires when a flashcard has been reviewed.
     *
     * @param categoryAsset The category asset at the flashcard index.
     */
    override fun flashcardReviewed(categoryAsset: CategoryAsset) {
        Debug.v()
        updateCompletedQuestions()
        // In a user quiz, reaching the last card opens the quiz summary; elsewhere the session
        // stays on the last card.
        if (!nextCard() && NavigationDestination.isUserQuiz(navigationItemAsset.navigationDestination)) {
            showQuizSummary(categoryAsset)
        }
    }

    override fun displayToolbarTitle(): Boolean {
        return false
    }

    override fun supportsAiAssistant(): Boolean {
        return true
    }

    /**
     * Updates stats.
     *
     * @param index          The index of the flashcard.
     * @param flashcardAsset The flashcard asset at the flashcard index.
     * @param categoryAsset  The category asset at the flashcard index.
     */
    private fun updateStats(index: Int, flashcardAsset: FlashcardAsset, categoryAsset: CategoryAsset) {
        Debug.v()
        // Update statistics for this category.
        val categoryId = flashcardAsset.categoryId
        // Cards without a positive category id get no haptic feedback and no stats.
        if (categoryId > 0) {
            val navDest = navigationItemAsset.navigationDestination

            val answeredCorrectly = FlashcardUtils.isAnsweredCorrectly(this, flashcardAsset)
            HapticFeedbackHelper.performHapticFeedback(
                context,
                if (answeredCorrectly) 16 else 17
            )
            // Category stats are not tracked for quiz groupings.
            if (!NavigationDestination.isQuizGrouping(navDest)) {
                val parentCategoryId = categoryAsset.parentCategoryId
                val pagerAdapter = adapter as AssetPagerAdapter?
                val hasNext = adapter.hasNext(pager.currentItem)
                var status = if (hasNext) CategoryStatus.getInstance(
                    context
                ).inProgress else CategoryStatus.getInstance(context).completed
                val pagingRightLimitIndex = pagerAdapter!!.getPagingRightLimitIndex()
                // Completed graph will be displayed after this index is answered.
                val showGraphCompletedIndex =
                    if ((NavigationDestination.isQuiz(navDest) || NavigationDestination.isUserQuiz(
                            navDest
                        ) ||
                                isScenario) && pagingRightLimitIndex != null && index == pagingRightLimitIndex
                    ) index + 1 else null
                var quizCategoryStreak: Int? = null
                var parentQuizCategoryStreak: Int? = null
                var overallQuizStreak: Int? = null
                if (answeredCorrectly) {
                    // Correct answers extend the category run and the parent run by one. Example:
                    // category 12 at streak 2 becomes 3.
                    val streak = streakMap[categoryId]
                    quizCategoryStreak = streak + 1
                    streakMap.put(categoryId, quizCategoryStreak)
                    if (parentCategoryId != 0) {
                        val streak = streakMap[parentCategoryId]
                        parentQuizCategoryStreak = streak + 1
                        streakMap.put(parentCategoryId, parentQuizCategoryStreak)
                    }
                    // The overall run under key 0 is kept only outside quizzes and scenarios, and
                    // a new longest run is saved to the user state.
                    if (!NavigationDestination.isQuiz(navDest) && !NavigationDestination.isUserQuiz(
                            navDest
                        ) && !isScenario
                    ) {
                        val streak = streakMap[0]
                        overallQuizStreak = streak + 1
                        streakMap.put(0, overallQuizStreak)
                        val longestQuizStreak = AssetHelper.getLongestStreak(context, null)
                        if (longestQuizStreak < overallQuizStreak) {
                            AssetHelper.updateUserState(this, overallQuizStreak)
                        }
                    }
                } else {
                    // Reset streaks.
                    streakMap.delete(0)
                    streakMap.delete(categoryId)
                    streakMap.delete(parentCategoryId)
                }

                // Update stats on this category.
                AssetHelper.updateCategoryState(
                    context,
                    categoryAsset,
                    status,
                    showGraphCompletedIndex,
                    quizCategoryStreak
                )

                // Mark the parent category as in progress.
                if (parentCategoryId != 0) {
                    // The parent is updated through a bare CategoryAsset carrying only its id,
                    // always marked in progress with graph index 0.
                    val parentCategoryAsset = CategoryAsset()
                    parentCategoryAsset.id = parentCategoryId
                    status = CategoryStatus.getInstance(context).inProgress
                    AssetHelper.updateCategoryState(
                        context,
                        parentCategoryAsset,
                        status,
                        0,
                        parentQuizCategoryStreak
                    )
                }
            }
        }
    }

    /**
     * Advances to the next card, waiting for item delivery questions on the last item.
     */
    private fun finishCard() {
        Debug.v()
        // Item-delivery sessions started from the start widget may extend themselves with more
        // cards once the last one is answered.
        val isItemDelivery =
            navigationItemAsset.extraBundle.getBoolean("extra_start_widget_item_delivery")
        Debug.v("isItemDelivery: %b", isItemDelivery)
        if (isItemDelivery) {
            Debug.v("currentPagerIndex: %d, assetSize: %d", currentPagerIndex, assets.size)
            // Example: with 5 assets, index 4 is the last item, since 4 + 1 equals 5.
            val isLastItem = (currentPagerIndex + 1) == assets.size
            if (isLastItem) {
                // Blocks the UI with a dialog until the fetch started by checkForItemDeliveryFetch
                // finishes, then appends new cards and advances into them; without this wait
                // nextCard would find no next page.
                ItemDeliveryHelper.waitForQuestionsUIBlockingWithDialog(
                    context,
                    itemDeliveryFlashcards
                ) {
                    Debug.v()
                    completeItemDelivery()
                    completeFinishCard()
                }
                return
            }
        }
        // Every non-delivery case, and every delivery card except the last, advances at once.
        completeFinishCard()
    }

    private fun checkForItemDeliveryFetch() {
        val isItemDelivery =
            navigationItemAsset.extraBundle.getBoolean("extra_start_widget_item_delivery")
        Debug.v("isItemDelivery: %b", isItemDelivery)
        if (isItemDelivery) {
            Debug.v("currentPagerIndex: %d, assetSize: %d", currentPagerIndex, assets.size)
            // The fetch starts as soon as the last card is shown, through updateProgress, so the
            // new set is likely ready when the user answers it.
            val isLastItem = (currentPagerIndex + 1) == assets.size
            if (isLastItem) {
                Debug.v("last item - load new set from api")
                // A fresh holder replaces the previous one, so finishCard waits on this fetch
                // rather than an earlier result.
                itemDeliveryFlashcards = ItemDeliveryHelper.ItemDeliveryFlashcards(false)
                ItemDeliveryHelper.loadItemDeliveryFlashcards(context) { flashcards ->
                    itemDeliveryFlashcards.completed = flashcards.completed
                    val completed = itemDeliveryFlashcards.completed
                    itemDeliveryFlashcards.flashcardAssets = flashcards.flashcardAssets
                    val length = itemDeliveryFlashcards.flashcardAssets.size
                    Debug.v("loaded new items from api - completed: %b, total: %d", completed, length)
                }
            }
        }
    }

    private fun completeFinishCard() {
        Debug.v()

        // Only when no page follows does the session end; the branch taken depends on the
        // destination.
        if (!nextCard()) {
            launchOnboardingCategoriesList()
            val navDest = navigationItemAsset.navigationDestination
            // A practice category that is fully done with nothing unanswered ends with the
            // completion dialog, but only when the current card's category has a parent; otherwise
            // the activity just closes.
            if (NavigationDestination.isPracticeQuestionCategory(navDest) &&
                progressMeterData!!.isCompletedAll && progressMeterData!!.unanswered == 0
            ) {
                // Show the completion fragment.
                val baseAsset = assets[currentPagerIndex]
                var categoryName: String? = null
                if (baseAsset is FlashcardAsset) {
                    val categoryId = baseAsset.categoryId
                    val categoryAsset = AssetHelper.loadCategory(
                        context,
                        categoryId, false, false
                    )
                    if (categoryAsset != null && categoryAsset.parentCategoryId > 0) {
                        categoryName = categoryAsset.name
                    }
                }
                Debug.v("categoryName: %s", categoryName)
                if (categoryName != null) {
                    val fragment =
                        CategoryCompletedTransitionFragment.newInstance(categoryName)
                    fragment.show(this)
                    // The activity closes after the completion dialog is dismissed, not when it is
                    // shown.
                    fragment.setOnDismissListener { _ -> finish() }
                } else {
                    finish()
                }
            } else if ("internal_lesson" == navDest) {
                // Lesson
                showLessonSummary()
            } else if (NavigationDestination.isQuestionOfTheDay(navDest)) {
                // Question-of-the-day goes straight on to further questions, and this branch does
                // not call finish here.
                LessonHelper.navigateToQuestionsImmediately(this)
            } else {
                finish()
            }
        }
    }

    private fun launchOnboardingCategoriesList() {
        Debug.v()
        // In onboarding, the next screen is the category list for the start category's type,
        // carrying the onboarding flag and the start category id on.
        val isOnboarding =
            navigationItemAsset.extraBundle.getBoolean(KEY_ONBOARDING_FLOW)
        if (isOnboarding) {
            val startCategoryAsset = AssetHelper.loadCategory(
                context,
                navigationItemAsset.resourceId, false, false
            )
            if (startCategoryAsset != null) {
                val nextNavItemAsset =
                    AppUtils.createNavigationItem("flashcard_categories")
                nextNavItemAsset.resourceId = startCategoryAsset.categoryTypeId
                nextNavItemAsset.extraBundle.putBoolean(KEY_ONBOARDING_FLOW, true)
                nextNavItemAsset.extraBundle.putInt(
                    "extra_categories_category_id",
                    startCategoryAsset.id
                )
                FragmentFactory.setFragment(this, nextNavItemAsset)
            }
        }
    }

    /**
     * Utility method to complete item delivery questions.
     */
    private fun completeItemDelivery() {
        val appendingAssets = ArrayList<BaseAsset>()
        // Fetched item-delivery cards are used when any arrived; otherwise regular start-widget
        // cards are loaded from the grouping and category ids in the extras.
        if (itemDeliveryFlashcards.flashcardAssets.isNotEmpty()) {
            // add new item deliver questions
            Debug.v("Adding new set of item delivery questions")
            appendingAssets.addAll(itemDeliveryFlashcards.flashcardAssets)
        } else {
            // add regular questions
            Debug.v("Adding set set of regular questions")
            val groupingId =
                navigationItemAsset.extraBundle.getInt("extra_start_widget_modal_grouping_id")
            val startCategoryId =
                navigationItemAsset.extraBundle.getInt("extra_start_widget_modal_category_id")
            Debug.v("groupingId: %d, startCategoryId: %d", groupingId, startCategoryId)
            val flashcardAssets =
                AssetHelper.loadFlashcardsForStartWidget(context, groupingId, startCategoryId)
            appendingAssets.addAll(flashcardAssets)
        }
        Debug.v("appendingAssets size: %d", appendingAssets.size)
        // When nothing is appended, progress data stays as it was and completeFinishCard then
        // finds no next page and ends the session.
        if (appendingAssets.isNotEmpty()) {
            // Progress is rebuilt for the longer list, keeping completed counts and resetting
            // completed-all. Example: 5 shown plus 10 appended gives a total of 15.
            val totalSize = appendingAssets.size + assets.size
            val green = progressMeterData!!.completedGreen
            val yellow = progressMeterData!!.completedYellow
            val red = progressMeterData!!.completedRed
            val unanswered = FlashcardStatus.getInstance(context).unanswered
            progressMeterData = ProgressMeterData(
                context,
                totalSize,
                green,
                yellow,
                red,
                false,
                unanswered
            )
            addAdapterAssets(appendingAssets)
        }
    }

    private fun onFlashcardUpdated(flashcardAsset: FlashcardAsset?) {
        if (flashcardAsset == null) {
            return
        }

        // Finds the page holding the card with the same id and replaces it with the loaded copy; a
        // card that is no longer in the list is ignored.
        val courseId = assets
            .indexOfFirst { asset -> asset is BaseAsset && asset.id == flashcardAsset.id }
        if (courseId != -1) {
            assets[courseId] = flashcardAsset
            // Only the card on screen triggers the rate-limit check, since updates for other pages
            // do not affect what the user is viewing.
            if (courseId == currentPagerIndex) {
                checkForRateLimit()
            }
        }
    }

    /**
     * Utility method to handle quiz completion.
     *
     * @param categoryAsset The associated category for this quiz.
     */
    private fun finishQuizCard(categoryAsset: CategoryAsset?) {
        Debug.v()
        // On the last question the activity moves to the quiz summary and closes.
        if (!nextCard()) {
            // This is the last item for the quiz.
            showQuizSummary(categoryAsset)
        }
    }

    private fun previousCard() {
        Debug.v()
        // Moves back one page with animation; this does not change the paging limit.
        currentPagerIndex--
        pager.setCurrentItem(currentPagerIndex, true)
    }

    private fun nextCard(): Boolean {
        Debug.v()
        var nextCard = false

        // Advance the card.
        if (adapter.hasNext(currentPagerIndex)) {
            currentPagerIndex++
            // Set the right-hand paging limit to the current index.
            val pagingRightLimitIndex =
                (adapter as AssetPagerAdapter?)!!.getPagingRightLimitIndex()
            // The limit is raised to the new index when it has been passed. Example: limit 3 and
            // index moving from 3 to 4 sets the limit to 4; a null limit is left alone.
            if (pagingRightLimitIndex != null && currentPagerIndex > pagingRightLimitIndex) {
                (adapter as AssetPagerAdapter?)!!.setPagingRightLimitIndex(
                    currentPagerIndex
                )
            }
            pager.setCurrentItem(currentPagerIndex, true)
            nextCard = true
        }
        // The rating prompt is tied to a successful advance, so it appears between cards and never
        // on top of a summary.
        if (nextCard) {
            // Ask for an app rating when one is due.
            checkForRateApp()
        }
        return nextCard
    }

    /**
     * Shows the lesson summary.
     */
    private fun showLessonSummary() {
        // Opens the lesson review with a copy of this item, so the activity's own item keeps its
        // destination.
        val navigationItemAsset =
            NavigationItemAsset(this, navigationItemAsset)
        navigationItemAsset.navigationDestination = "internal_lesson_review"
        FragmentFactory.setFragment(this, navigationItemAsset)

        // Call this activity's lifecycle method.
        finish()
    }

    /**
     * Shows the quiz summary.
     *
     * @param categoryAsset The associated category for this quiz.
     */
    private fun showQuizSummary(categoryAsset: CategoryAsset?) {
        Debug.v(categoryAsset)
        val extraData: MutableMap<String, String> =
            HashMap()

        // Calculate the destination.
        val navDest = navigationItemAsset.navigationDestination
        var destination: String? = null
        // User quizzes report the quiz name and go to the custom review; other quizzes pick the
        // grouping, scenario or standard review and report the category id when one is given.
        if (NavigationDestination.isUserQuiz(navDest)) {
            val eventName = getString(R.string.event_completed_custom_quiz)
            extraData[getString(R.string.property_name_of_quiz)] = navigationItemAsset.name
            Analytics.trackEvent(context, eventName, extraData)
            destination = "internal_custom_quiz_review"
        } else {
            destination = if (NavigationDestination.isQuizGrouping(navDest)) {
                "internal_quiz_grouping_review"
            } else if (isScenario) {
                "internal_scenario_review"
            } else {
                "internal_quiz_review"
            }
            val bundleFromOrigin = navigationItemAsset.extraBundle
            // The extras flag on the item marks this run as the mini sim checklist step, which is
            // marked done here.
            if (bundleFromOrigin.getBoolean("Complete Mobile Mini Sim")) {
                ChecklistHelper.completedChecklistAction(
                    context,
                    "Complete Mobile Mini Sim"
                )
            }
            if (categoryAsset != null) {
                extraData[getString(R.string.property_quiz_category_id)] = categoryAsset.id.toString()
            }
            if (isScenario) {
                val eventName = getString(R.string.event_completed_case_quiz)
                Analytics.trackEvent(context, eventName, extraData)
            } else {
                val eventName = getString(R.string.event_completed_quiz)
                Analytics.trackEvent(context, eventName, extraData)
            }
        }

        // Set the review navigation item.
        val reviewNavigationItemAsset = NavigationItemAsset()
        reviewNavigationItemAsset.id = navigationItemAsset.id
        reviewNavigationItemAsset.name = navigationItemAsset.name
        reviewNavigationItemAsset.navigationDestination = destination
        reviewNavigationItemAsset.resourceId = if (categoryAsset != null) categoryAsset.id else navigationItemAsset.resourceId
        reviewNavigationItemAsset.extraBundle.putAll(navigationItemAsset.extraBundle)
        FragmentFactory.setFragment(this, reviewNavigationItemAsset)

        // Call this activity's lifecycle method.
        finish()
    }

    /**
     * Checks to see if the associated quiz has been locked, and displays a custom dialog asking
     * the user to purchase to continue.
     */
    private fun checkForRateLimit() {
        Debug.v()
        // The lock applies only when rate limiting is on, the current page is a flashcard, no
        // credits remain, and the card is not purchased for this destination; every other case
        // removes any lock dialog.
        val isRateLimited = RateLimitHelper.isRateLimitEnabled(context)
        if (isRateLimited) {
            val baseAsset = assets[currentPagerIndex]
            val isFlashcard = baseAsset is FlashcardAsset
            val isRateLimitedFlashcard =
                isFlashcard && !RateLimitHelper.hasRemainingCredits()
            if (isRateLimitedFlashcard) {
                val flashcardAsset = baseAsset as FlashcardAsset
                val isPurchased = RateLimitHelper.isFlashcardPurchased(flashcardAsset, navigationItemAsset.navigationDestination)
                if (!isPurchased) {
                    Debug.v("Credit lock dialog exists: %b", rateLimitLockDialogFragment != null)
                    // Builds the dialog once; later calls while it is showing do nothing.
                    if (rateLimitLockDialogFragment == null) {

                        var title = context.getString(R.string.rate_limit_modal_title)
                        var message = context.getString(R.string.rate_limit_modal_subtitle_x, RateLimitHelper.totalCredits)
                        var positiveButton = context.getString(R.string.rate_limit_modal_button_positive)
                        var negativeButton = context.getString(R.string.rate_limit_modal_button_negative)

                        val userId = UserHelper.getActiveUser(context)
                        val user = AssetHelper.loadUser(context, userId)
                        // Dialog texts start from string resources. For a user whose plan does not
                        // include the card, the first catalog page with both a title and an
                        // affirmative button text supplies the texts; otherwise the product config
                        // is parsed, and any exception keeps the texts set so far.
                        if (user != null && !CatalogHelper.isBasePlanAssetTypeFlashcard(context, flashcardAsset.id,
                                PurchaseOrderHelper.getInstance(context).purchaseData.purchaseOrderTypeName, user.classification)) {
                            val catalogPages = CatalogHelper.getCatalogPagesForAssetTypeFlashcard(context, flashcardAsset.id, user.id)
                            for (catalogPage in catalogPages) {
                                if (!TextUtils.isEmpty(catalogPage.rateLimitTitle) && !TextUtils.isEmpty(catalogPage.rateLimitAffirmativeButtonText)) {
                                    title = catalogPage.rateLimitTitle
                                    message = catalogPage.rateLimitSubtitle
                                    positiveButton = catalogPage.rateLimitAffirmativeButtonText
                                    if (!TextUtils.isEmpty(catalogPage.rateLimitNegativeButtonText)) {
                                        negativeButton = catalogPage.rateLimitNegativeButtonText
                                    }
                                    break
                                }
                            }
                        } else {
                            try {
                                val rateLimitModalConfig = AssetFactory.createAssetFromResponse(RateLimitModalConfig::class.java, AssetHelper.loadProductVar(context, context.getString(R.string.rate_limit_modal_config), null))
                                if (rateLimitModalConfig != null) {
                                    // A missing field throws here and is caught below, so fields
                                    // set before it keep their new values and later ones keep the
                                    // defaults.
                                    title = rateLimitModalConfig.title!!
                                    message = rateLimitModalConfig.subtitle!!
                                    positiveButton = rateLimitModalConfig.button_positive!!
                                    try {
                                        if (!TextUtils.isEmpty(rateLimitModalConfig.button_negative)) {
                                            negativeButton = rateLimitModalConfig.button_negative!!
                                        }
                                    } catch (ignore: Exception) {
                                        // no negative button
                                    }
                                }
                            } catch (e: Exception) {
                                // will use defaults
                            }
                        }

                        // The same properties are sent with the viewed event and with the dismiss
                        // event from the negative button.
                        val properties = HashMap<String, String>()
                        properties[context.getString(R.string.property_source_type)] = "Flashcard"
                        properties[context.getString(R.string.property_source_id)] = flashcardAsset.id.toString()
                        properties[context.getString(R.string.property_rate_limit_quantity)] = RateLimitHelper.totalCredits.toString()

                        // The dialog cannot be cancelled; the positive button opens the upgrade
                        // screen for the current card, and the dismiss listener finishes the
                        // activity.
                        val dialogFragmentBuilder = CustomDialogFragment.Builder(context)
                            .setIcon(R.drawable.ic_rate_limit_blue)
                            .setIconHeight(R.dimen.modal_icon_size)
                            .setTitle(title)
                            .setSubTitle(message)
                            .setCancelable(false)
                            .setPositiveButton(positiveButton) { _, _ ->
                                // Open the upgrade screen.
                                Debug.v()
                                val bundle = Bundle()
                                bundle.putInt("key_extra_preferred_po_config_res", R.string.preferred_po_via_rate_limit)
                                FragmentFactory.showUpgradeScreen(context, assets[currentPagerIndex] as BaseAsset, context.getString(R.string.property_upgrade_screen_source_rate_limit_modal), null, bundle)
                            }
                            .setNegativeButton(negativeButton) { _, _ ->
                                Debug.v()
                                AppUtils.trackStringEvent(context, R.string.event_dismissed_rate_limit_modal, context, properties)
                            }
                            .setOnDismissListener { _ ->
                                finish()
                            }

                        rateLimitLockDialogFragment = dialogFragmentBuilder.create()
                        rateLimitLockDialogFragment!!.show()
                        val eventName: String = getString(R.string.event_viewed_rate_limit_modal)
                        Analytics.trackEvent(context, eventName, properties)
                        // Increments custom dimension 16 each time the lock dialog is shown.
                        Analytics.incrementCustomDimension(this, 16)
                    }
                } else {
                    dismissRateLimitLockDialogFragment()
                }
            } else {
                dismissRateLimitLockDialogFragment()
            }
        } else {
            dismissRateLimitLockDialogFragment()
        }
    }

    /**
     * Dismiss the credit rate limit dialog.
     */
    private fun dismissRateLimitLockDialogFragment() {
        Debug.v("Dismissing credit lock dialog")
        // Clearing the field lets checkForRateLimit build a new dialog the next time a lock
        // applies.
        if (rateLimitLockDialogFragment != null) {
            rateLimitLockDialogFragment!!.dismiss()
            rateLimitLockDialogFragment = null
        }
    }

    /**
     * Displays which strikethrough and tag tooltips, depending on the passed parameter.
     *
     * @param tooltipType The desired type of tooltip to display.
     */
    fun showTooltip(tooltipType: TooltipType) {
        Debug.v()
        when (tooltipType) {
            TooltipType.TOOLTIP_SWIPE_THROUGH -> {
                // A missing tooltip view is skipped, so layouts without these views are fine;
                // tapping a shown tooltip hides it.
                val tooltipStrikethrough: TooltipCard? = findViewById(R.id.tooltip_strikethrough)
                if (tooltipStrikethrough != null) {
                    tooltipStrikethrough.visibility = View.VISIBLE
                    tooltipStrikethrough.setOnClickListener {
                        tooltipStrikethrough.visibility = View.GONE
                    }
                }
            }
            TooltipType.TOOLTIP_TAGS -> {
                val tooltipTag: TooltipCard? = findViewById(R.id.tooltip_tag)
                if (tooltipTag != null) {
                    tooltipTag.visibility = View.VISIBLE
                    tooltipTag.setOnClickListener {
                        tooltipTag.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Hides strikethrough or tag tooltips.
     *
     * @param tooltipType The desired type of tooltip to hide.
     */
    fun hideTooltip(tooltipType: TooltipType) {
        Debug.v()
        when (tooltipType) {
            TooltipType.TOOLTIP_SWIPE_THROUGH -> {
                val tooltipStrikethrough: TooltipCard? = findViewById(R.id.tooltip_strikethrough)
                if (tooltipStrikethrough != null) {
                    tooltipStrikethrough.visibility = View.GONE
                }
            }
            TooltipType.TOOLTIP_TAGS -> {
                val tooltipTag: TooltipCard? = findViewById(R.id.tooltip_tag)
                if (tooltipTag != null) {
                    tooltipTag.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Updates completed questions count and stores in shared preferences.
     */
    private fun updateCompletedQuestions() {
        Debug.v()
        // Counts only regular flashcard and quiz answers and saves the count after each one.
        if (this.isRegularFlashcardDestination) {
            completedQuestions++
            sharedPreferences.edit()
                .putInt(KEY_COMPLETED_QUESTIONS, completedQuestions).apply()
            // When the count hits a threshold the rating flag is written with commit, so it is
            // stored before nextCard reads it in checkForRateApp. Example: the 75th answer sets it
            // and the next advance shows the rating dialog.
            if (ArrayUtils.contains(
                    RATE_APP_DIALOG_ANSWERED_QUESTIONS,
                    completedQuestions
                )
            ) {
                sharedPreferences.edit().putBoolean(
                    PREFS_SHOW_RATE_APP_DIALOG,
                    true
                ).commit()
            }

            // Casts the current page to FlashcardAsset, so this path expects a flashcard on screen
            // in these flows.
            val baseFlashcardAsset = assets[currentPagerIndex] as FlashcardAsset
            // With rate limiting on, only purchased cards can complete the daily study goal.
            if (RateLimitHelper.isRateLimitEnabled(context)) {
                // With rate limiting on, only purchased flashcards count towards the study goal
                if (RateLimitHelper.isFlashcardPurchased(baseFlashcardAsset, navigationItemAsset.navigationDestination)) {
                    StudyGoalHelper.checkStudyGoalCompletedForToday(context)
                }
            } else {
                StudyGoalHelper.checkStudyGoalCompletedForToday(context)
            }

            // check checklist
            ChecklistHelper.completedChecklistAction(
                context,
                "Answer Practice Questions",
                completedQuestions
            )
        }
    }

    companion object {
        /**
         * Extras key for the onboarding flag, read in launchOnboardingCategoriesList and passed on
         * to the next screen.
         */
        const val KEY_ONBOARDING_FLOW = "key_onboarding_flow"

        /**
         * Preference key holding completedQuestions across sessions.
         */
        private const val KEY_COMPLETED_QUESTIONS = "completedQuestions"

        /**
         * Offscreen page limit of the pager.
         */
        private const val PAGE_LIMIT = 2

        /**
         * Array of question counts where app rate dialog is displayed.
         */
        private val RATE_APP_DIALOG_ANSWERED_QUESTIONS = intArrayOf(75, 225, 450, 750, 1125, 1575)

        /**
         * Whether or not to display the rate app dialog.
         */
        private const val PREFS_SHOW_RATE_APP_DIALOG = "prefs_show_rate_app_dialog"
    }
}
