/*
 * Runs a learning module as a sequence of full-screen fragments. A view model loads the module,
 * and every delivered load stores the module and its progress cursor (currentAsset), then shows
 * the intro screen. The secondary button or a reviewed flashcard calls nextAsset, and the up
 * button calls previousAsset. Both move the shared cursor, and startCurrentAssetFragment then
 * turns its indices into one screen: section intro, topic, grouped item, section summary or
 * finished screen. The back callback is enabled only after leaving the intro; it reloads the data
 * and so returns to the intro.
 */
package com.qualadex.android.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.qualadex.android.AssetHelper
import com.qualadex.android.Debug
import com.qualadex.android.FragmentFactory
import com.qualadex.android.PagerNavigationCallbacks
import com.qualadex.android.R
import com.qualadex.android.TodoListHelper
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.fragment.LearningModuleFragment
import com.qualadex.android.fragment.ModuleSectionFragment
import com.qualadex.android.fragment.QuestionContainerFragment
import com.qualadex.android.fragment.TopicFragment
import com.qualadex.android.model.AssetAssociable
import com.qualadex.android.model.AssetAssociation
import com.qualadex.android.model.CategoryAsset
import com.qualadex.android.model.FlashcardAsset
import com.qualadex.android.model.GroupingAssetAssociation
import com.qualadex.android.model.LearningModuleAsset
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.TopicAsset
import com.qualadex.android.ui.CustomCoordinatorLayout
import com.qualadex.android.ui.ProgressMeter
import com.qualadex.android.viewmodel.LearningModuleViewModel

import unnamed.AppUtils

/**
 * Most interface callbacks are empty here. Only flashcardReviewed and onButtonSecondaryClick move
 * the module forward.
 */
class LearningModuleActivity : BaseActivity(), CustomCoordinatorLayout.ViewActions, PagerNavigationCallbacks {

    /**
     * Created disabled, enabled in doModuleIntroTasks and disabled again in onUpdateData. System
     * back therefore reloads the module only while the user is past the intro; on the intro it
     * keeps its default behaviour.
     */
    private lateinit var activityOnBackPressedCallback: OnBackPressedCallback
    private lateinit var learningModuleAsset: LearningModuleAsset
    private lateinit var learningModuleViewModel: LearningModuleViewModel
    private lateinit var progressMeter: ProgressMeter
    private lateinit var customCoordinatorLayout: CustomCoordinatorLayout
    /**
     * Shared cursor mutated by nextAsset, previousAsset and resetLearningModuleStates. Like
     * learningModuleAsset, it exists only after the first onUpdateData, so the navigation methods
     * must not run before data arrives.
     */
    private lateinit var currentAsset: LearningModuleAsset.CurrentAsset

    override fun getContentView(): Int = R.layout.activity_learning_module

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        learningModuleViewModel = ViewModelProvider(this).get(LearningModuleViewModel::class.java)
        learningModuleViewModel.setLearningModuleId(navigationItemAsset.resourceId)
        // Every load, including the reload from the back callback, goes through onUpdateData and
        // ends on the intro screen.
        learningModuleViewModel.data.observe(this) { onUpdateData(it) }
        learningModuleViewModel.loadData(context)

        /* Setup layout */
        customCoordinatorLayout = findViewById(R.id.coordinator_layout)
        customCoordinatorLayout.setupMenu(3, null, this)

        progressMeter = findViewById(R.id.progress_meter)
        progressMeter.setColors(this, R.color.accent_four)

        // Runs on every onCreate, so recreating the activity reports the module view again.
        TodoListHelper.updateTodoListItemStatesForTodoItemType(
            context, "view_asset", "learning_module", navigationItemAsset.resourceId
        )

        // Back press reloads the module data, which returns to the module intro
        activityOnBackPressedCallback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                // The reload comes back through onUpdateData, which disables this callback and
                // shows the intro.
                learningModuleViewModel.loadData(context, true)
            }
        }

        onBackPressedDispatcher.addCallback(this, activityOnBackPressedCallback)
    }

    private fun onUpdateData(learningModuleAsset: LearningModuleAsset) {
        this.learningModuleAsset = learningModuleAsset
        currentAsset = this.learningModuleAsset.currentAsset

        /* Setup layout */
        super.setToolbarTitle(this.learningModuleAsset.title)
        // Disabled before the intro is shown, so a back press on the intro is no longer taken over
        // by the reload.
        activityOnBackPressedCallback.isEnabled = false
        startLearningModuleIntro()
    }

    override fun sendMenuAnalytics(eventResId: Int) {
    }

    /**
     * Empty override, so calls through this class change nothing; onUpdateData calls super
     * explicitly to show the module title.
     */
    override fun setToolbarTitle(title: String?) {
    }

    /**
     * Maps the cursor to a screen. Example with 2 sections, section 0 holding 3 assets: (0,-1) is
     * the section intro, (0,0)..(0,2) are assets, (0,3) is the summary, section index 2 is the
     * finished screen and 3 closes the activity. Only a fragment chosen here is committed.
     */
    private fun startCurrentAssetFragment() {
        var nextFragment: Fragment? = null
        Debug.v("Current index path: %s", currentAsset)

        val context = context
        val moduleSectionAssets = learningModuleAsset.moduleSectionAssets
        val moduleSectionIndex = currentAsset.moduleSectionIndex
        val  sectionAssetIndex = currentAsset.sectionAssetIndex

        when {
            // A section index of -1 reloads the data, which again ends on the module intro through
            // onUpdateData.
            moduleSectionIndex == -1 -> learningModuleViewModel.loadData(context)
            moduleSectionIndex == moduleSectionAssets.size -> { // Finished
                nextFragment = LearningModuleFragment.newInstance(learningModuleAsset, true)
                setModuleSectionTitle(null)
                setActionButtonText(R.string.finish)

                Analytics.trackEvent(context, getString(R.string.event_completed_learning_module),
                    setupLearningModuleAnalyticsProperties(null))
            }
            // Past the finished screen, e.g. pressing Finish increments beyond the last section,
            // the activity closes.
            moduleSectionIndex > moduleSectionAssets.size -> finish()
            sectionAssetIndex == -1 -> { // Module introduction
                nextFragment = ModuleSectionFragment.newInstance(moduleSectionAssets[moduleSectionIndex], false)
                setModuleSectionTitle(null)
                setActionButtonText(R.string.next)
            }
            else -> {
                val moduleSectionAsset = moduleSectionAssets[moduleSectionIndex]
                val sectionAssets = moduleSectionAsset.sectionAssets
                when {
                    sectionAssetIndex == sectionAssets.size -> { // Section summary
                        nextFragment = ModuleSectionFragment.newInstance(moduleSectionAsset, true)
                        setModuleSectionTitle(null)
                        setActionButtonText(R.string.next)
                    }
                    else -> {
                        val assetAssociation = sectionAssets[sectionAssetIndex]
                        var assetAssociationId = assetAssociation.id
                        // Each asset screen gets a fresh navigation item whose extraSource is the
                        // module id.
                        val navigationItemAsset = AppUtils.createNavigationItem(
                            "internal_learning_module_asset"
                        )
                        navigationItemAsset.extraSource = learningModuleAsset.id.toString()

                        setModuleSectionTitle(moduleSectionAsset.title)
                        // Only "Topic" and "Grouping" pick a fragment. Any other type leaves
                        // nextFragment null, yet its state is still saved below.
                        when (assetAssociation.assetBType) {
                            "Topic" -> {
                                Debug.v("Start topic id: %d", assetAssociation.assetBId)
                                nextFragment = setupTopicFragment(navigationItemAsset, assetAssociation)
                                setActionButtonText(R.string.next)
                            }
                            "Grouping" -> {
                                // The cast assumes every "Grouping" association is a
                                // GroupingAssetAssociation, and groupingAssetIndex must lie inside
                                // its list.
                                val groupingAssetAssociation = assetAssociation as GroupingAssetAssociation
                                val groupingAssetAssociations: List<AssetAssociation> = groupingAssetAssociation.groupingAssetAssociations

                                var hideProgressMeter = false
                                val groupingAssetIndex: Int = currentAsset.groupingAssetIndex
                                val groupingAssetAssociation2: AssetAssociation = groupingAssetAssociations[groupingAssetIndex]
                                // For groupings the saved state and the flashcard category use the
                                // inner item's id, not the grouping's own id.
                                assetAssociationId = groupingAssetAssociation2.id
                                when (groupingAssetAssociation2.assetBType) {
                                    "V3Flashcard" -> {
                                            val flashcardAsset = FlashcardAsset()
                                            flashcardAsset.id = groupingAssetAssociation2.assetBId
                                            flashcardAsset.categoryId = assetAssociationId
                                            Debug.v("Starting grouping flashcard item: %s; index: %s", flashcardAsset, groupingAssetIndex)
                                            nextFragment = QuestionContainerFragment.newInstance(navigationItemAsset, flashcardAsset, groupingAssetIndex, groupingAssetAssociations.size)
                                        // Flashcards hide the toolbar through setProgressMeter;
                                        // the flashcard fragment advances the module itself via
                                        // flashcardReviewed.
                                        hideProgressMeter = true
                                    }
                                    "Topic" ->
                                        {
                                            Debug.v("Start grouping topic id: %d; index: %s", groupingAssetAssociation2.assetBId, groupingAssetIndex)
                                            nextFragment = setupTopicFragment(navigationItemAsset, groupingAssetAssociation2)
                                            // Passing false keeps the progress meter visible for a
                                            // topic inside a grouping.
                                            setActionButtonText(R.string.next, false)
                                        }
                                }

                                // Zero-based position shown one-based: index 2 of 5 items displays
                                // 3/5.
                                setProgressMeter(groupingAssetIndex, groupingAssetAssociations.size, hideProgressMeter)
                            }
                        }
                        // Visiting an asset saves its state with false; resetLearningModuleStates
                        // saves the same ids with true.
                        AssetHelper.saveAssetAssociationState(this@LearningModuleActivity, assetAssociationId, false)
                    }
                }
            }
        }

        Debug.v("Fragment to start: %s", nextFragment)
        FragmentFactory.commitFragment(fragmentManager, nextFragment, false)
    }

    /**
     * Always reports the up press as handled. On the intro it closes the activity, elsewhere it
     * steps back.
     */
    override fun onUpPressed(): Boolean {
        if (isLearningModuleIntroVisible) {
            finish()
        } else {
            previousAsset()
        }

        return true
    }

    /**
     * Button label comes from the cursor. A completed module shows Restart, (0,-1) shows Start,
     * and anything else shows Resume, e.g. (0,2) or (1,-1).
     */
    private fun startLearningModuleIntro() {
        val nextFragment: Fragment?

        val fragmentManager = fragmentManager
        nextFragment = LearningModuleFragment.newInstance(learningModuleAsset, false)
        FragmentFactory.commitFragment(fragmentManager, nextFragment, false)

        if (learningModuleAsset.isCompleted) {
            setActionButtonText(R.string.restart)
        } else {
            if (currentAsset.moduleSectionIndex == 0) {
                if (currentAsset.sectionAssetIndex == -1) {
                    setActionButtonText(R.string.start)
                } else {
                    setActionButtonText(R.string.resume)
                }
            } else {
                setActionButtonText(R.string.resume)
            }
        }
        setModuleSectionTitle(null)
    }

    /**
     * From the intro the cursor is not incremented, so Resume lands on the stored position itself,
     * and Restart lands on the position set by the reset.
     */
    private fun nextAsset() {
        if (isLearningModuleIntroVisible) {
            doModuleIntroTasks()
        } else {
            currentAsset.incrementAssetIndex()
        }
        startCurrentAssetFragment()
    }

    /**
     * Not reached from the intro screen, where onUpdateData closes the activity instead.
     */
    private fun previousAsset() {
        currentAsset.decrementAssetIndex()
        startCurrentAssetFragment()
    }

    override fun onButtonAssetTrayClick() {
    }

    override fun onButtonPrimaryClick() {
    }

    override fun onMenuItemSelected(navigationItemAsset: NavigationItemAsset) {
    }

    override fun flashcardFlip(index: Int, flashcardAsset: FlashcardAsset, categoryAsset: CategoryAsset) {
    }

    override fun flashcardColor(index: Int, flashcardStatusId: Int) {
    }

    override fun disableSwiping() {
    }

    override fun enableSwiping() {
    }

    /**
     * Flashcard screens have no Next button, so a finished review is what advances.
     */
    override fun flashcardReviewed(categoryAsset: CategoryAsset) {
        Debug.v("Go to next asset from flashcard asset")
        nextAsset() // Flashcard specific
    }

    override fun onButtonSecondaryClick(assetAssociable: AssetAssociable?) {
        Debug.v("Go to next asset from non-flashcard asset")
        nextAsset() // Non-flashcard specific
    }

    override fun modelNext() {
    }

    override fun modelPrevious() {
    }

    /**
     * LearningModuleFragment serves both the intro and the finished screen. The index check tells
     * them apart: on the finished screen the section index equals the section count, so this is
     * false and up steps back.
     */
    private val isLearningModuleIntroVisible: Boolean
        get() {
            val fragmentManager = fragmentManager
            val currentFragment: Fragment? = fragmentManager.findFragmentById(R.id.container)
            if (currentFragment is LearningModuleFragment) {
                val moduleSectionIndex = currentAsset.moduleSectionIndex
                return moduleSectionIndex < learningModuleAsset.moduleSectionAssets.size
            }
            return false
        }

    /**
     * Runs when leaving the intro. It sends one analytics event (restarted, started or resumed),
     * then lets system back reload the module.
     */
    private fun doModuleIntroTasks() {
        val moduleSectionIndex = currentAsset.moduleSectionIndex
        val sectionAssetIndex: Int = currentAsset.sectionAssetIndex

        if (learningModuleAsset.isCompleted) {
            /* Reset module states */
            resetLearningModuleStates()
            Analytics.trackEvent(context, getString(R.string.event_restarted_learning_module),
                setupLearningModuleAnalyticsProperties(null))
        } else if (moduleSectionIndex == 0 && sectionAssetIndex == -1) {
            Analytics.trackEvent(context, getString(R.string.event_started_learning_module),
                setupLearningModuleAnalyticsProperties(null))
        } else {
            // The resumed asset is looked up directly from the cursor; for a grouping the event
            // reports the inner item the cursor points at.
            var assetAssociation = learningModuleAsset.moduleSectionAssets[moduleSectionIndex].sectionAssets[sectionAssetIndex]
            if (assetAssociation is GroupingAssetAssociation) {
                val groupingAssetAssociations = assetAssociation.groupingAssetAssociations
                val groupingAssetIndex = currentAsset.groupingAssetIndex
                assetAssociation = groupingAssetAssociations[groupingAssetIndex]
            }
            Analytics.trackEvent(context, getString(R.string.event_resumed_learning_module),
                setupLearningModuleAnalyticsProperties(assetAssociation))
        }

        activityOnBackPressedCallback.isEnabled = true
    }

    /**
     * Saves every leaf association with true, grouping children one by one rather than the
     * grouping itself, then moves the cursor to section 0 with the other two indices passed as
     * null.
     */
    private fun resetLearningModuleStates() {
        for (moduleSectionAsset in learningModuleAsset.moduleSectionAssets) {
            val sectionAssets = moduleSectionAsset.sectionAssets
            for (assetAssociation in sectionAssets) {
                if (assetAssociation is GroupingAssetAssociation) {
                    val groupingAssetAssociation = assetAssociation
                    val groupingAssetAssociations = groupingAssetAssociation.groupingAssetAssociations
                    for (groupingAssetAssociation1 in groupingAssetAssociations) {
                        AssetHelper.saveAssetAssociationState(this, groupingAssetAssociation1.id, true)
                    }
                } else {
                    AssetHelper.saveAssetAssociationState(this, assetAssociation.id, true)
                }
            }
        }
        currentAsset.setIndices(0, null, null)
    }

    /**
     * Default overload also hides and clears the progress meter.
     */
    private fun setActionButtonText(buttonTextId: Int) {
        setActionButtonText(buttonTextId, true)
    }

    /**
     * Always sets the secondary button label and shows the toolbar. The meter is hidden only when
     * asked, which callers skip for grouped topics.
     */
    private fun setActionButtonText(buttonTextId: Int, hideProgressMeter: Boolean) {
        customCoordinatorLayout.updateButtonSecondary(getString(buttonTextId))
        customCoordinatorLayout.setToolbarVisibility(View.VISIBLE)
        if (hideProgressMeter) {
            progressMeter.visibility = View.GONE
            progressMeter.clearProgressBar()
        }
    }

    private fun setModuleSectionTitle(moduleSectionTitle: String?) {
        // A null or empty title both clear the meter title to an empty string.
        progressMeter.updateTitle(if (TextUtils.isEmpty(moduleSectionTitle)) "" else moduleSectionTitle)
    }

    /**
     * Shows the meter for grouped items; hideToolbar is true only for flashcards.
     */
    private fun setProgressMeter(position: Int, total: Int, hideToolbar: Boolean) {
        progressMeter.updateProgressNumber(position + 1, total)
        progressMeter.updateProgressBar(true, total, position + 1)
        progressMeter.visibility = View.VISIBLE
        if (hideToolbar) {
            customCoordinatorLayout.setToolbarVisibility(View.GONE)
        }
    }

    /**
     * Keys come from string resources; asset id and type are added only when an association is
     * given, as in the resumed event.
     */
    private fun setupLearningModuleAnalyticsProperties(assetAssociation: AssetAssociation?): HashMap<String, String> {
        val analyticsProperties = HashMap<String, String>()
        analyticsProperties[getString(R.string.property_learning_module_id)] = learningModuleAsset.id.toString()
        analyticsProperties[getString(R.string.property_learning_module_title)] = learningModuleAsset.title
        if (assetAssociation != null) {
            analyticsProperties[getString(R.string.property_asset_id)] = assetAssociation.assetBId.toString()
            analyticsProperties[getString(R.string.property_asset_type)] = assetAssociation.assetBType
        }
        return analyticsProperties
    }

    /**
     * Registers a TopicAsset with the coordinator layout as its syncable asset and sets the shared
     * navigation item's resourceId to the topic id before building the fragment, so the passed
     * item is changed in place.
     */
    private fun setupTopicFragment(navigationItemAsset: NavigationItemAsset, assetAssociation: AssetAssociation): Fragment? {
        var nextFragment: Fragment?
        val topicAsset = TopicAsset()
        topicAsset.id = assetAssociation.assetBId
        customCoordinatorLayout.setSyncableAsset(topicAsset, navigationItemAsset, null)
        navigationItemAsset.resourceId = assetAssociation.assetBId
        nextFragment = TopicFragment.newInstance(navigationItemAsset)
        return nextFragment
    }
}
