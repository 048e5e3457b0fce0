/*
 * Runs an interactive case study screen. A view model loads the case study info for the navigation
 * item, and each delivery stores it and shows its start topic in a TopicFragment. Topic fragments
 * then call the public methods to record the current topic, send analytics events and, through
 * updateUI, switch the completed overlay, the progress flags and the back confirmation as the user
 * moves through the grouping's topic ids. The stored info is the shared state, so none of those
 * calls may run before the first delivery has set it.
 */
package com.qualadex.android.activity

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.IntDef
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.qualadex.android.ChecklistHelper
import com.qualadex.android.Debug
import com.qualadex.android.FragmentFactory
import com.qualadex.android.InteractiveCaseStudyHelper.CaseStudyInfo
import com.qualadex.android.R
import com.qualadex.android.TodoListHelper
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.dialog.CustomDialogFragment
import com.qualadex.android.fragment.TopicFragment
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.TopicAsset
import com.qualadex.android.viewmodel.InteractiveCaseStudyViewModel
import kotlin.annotation.AnnotationRetention.SOURCE
import unnamed.AppUtils

class InteractiveCaseStudyActivity : BaseActivity() {

    /**
     * Bit flags with the values 1, 2 and 4, combined with "or" and tested with "and", so one state
     * can hold several flags at once.
     */
    @Retention(SOURCE)
    @IntDef(CaseStudyState.NOT_STARTED, CaseStudyState.STARTED, CaseStudyState.COMPLETED)
    annotation class CaseStudyState {

        companion object {

            const val NOT_STARTED = 0x1 shl 0

            const val STARTED = 0x1 shl 1
            const val COMPLETED = 0x1 shl 2

        }
    }

    /**
     * Set only by updateData; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var caseStudyInfo: CaseStudyInfo

    private lateinit var interactiveCaseStudyViewModel: InteractiveCaseStudyViewModel

    private lateinit var completedView: View

    /**
     * Asks for confirmation before leaving; while it is disabled, back presses fall through to the
     * default handling.
     */
    private lateinit var activityOnBackPressedCallback: OnBackPressedCallback

    override fun getContentView(): Int = R.layout.activity_interactive_case_study

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Debug.v("Case study: %s", navigationItemAsset)

        setHomeAsUpIndicator(R.drawable.ic_fab_close)

        completedView = findViewById(R.id.ics_complete)

        // Tied to this activity, so the same view model and its data are reused across
        // configuration changes.
        interactiveCaseStudyViewModel = ViewModelProvider(this).get(InteractiveCaseStudyViewModel::class.java)
        interactiveCaseStudyViewModel.setNavigationItemAsset(navigationItemAsset)
        val data: LiveData<CaseStudyInfo> = interactiveCaseStudyViewModel.data
        // Runs on every emission, and each one recommits the start topic fragment.
        data.observe(this) { caseStudyInfo: CaseStudyInfo -> updateData(caseStudyInfo) }
        interactiveCaseStudyViewModel.loadData(context)
        // Marks the to-do items of type "view_asset" for this case study as viewed.
        TodoListHelper.updateTodoListItemStatesForTodoItemType(context, "view_asset", "interactive_case_study", navigationItemAsset.resourceId)

        // Disabled until the user moves past the start topic
        activityOnBackPressedCallback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                CustomDialogFragment.Builder(context)
                        .setTitle(R.string.are_you_sure_you_want_to_close_this_case_study)
                        .setSubTitle(R.string.well_save_your_progress_so_you_can_continue_later)
                        .setPositiveButton(R.string.yes) { _, _ ->
                            Debug.v("User abandoned ics")

                            trackEvent(R.string.event_abandoned_case_study)

                            finish()
                        }
                        .setNegativeButton(android.R.string.cancel, null)
                        .create()
                        .show()
            }
        }

        // Registered with this activity as lifecycle owner, so the callback is dropped when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, activityOnBackPressedCallback)
    }

    private fun updateData(caseStudyInfo: CaseStudyInfo) {
        Debug.v("CaseStudyInfo: %s", caseStudyInfo)

        this.caseStudyInfo = caseStudyInfo

        val navigationItem: NavigationItemAsset = AppUtils.createNavigationItem("topic")
        // The topic fragment reads the start topic from this bundle key.
        navigationItem.extraBundle.putParcelable("key_extra_bundle_asset", caseStudyInfo.startTopicAsset)
        FragmentFactory.commitFragment(supportFragmentManager, TopicFragment.newInstance(navigationItem), false)
    }

    fun setCurrentTopic(topicAsset: TopicAsset) {
        Debug.v("topic: %s", topicAsset)

        // Kept so that an abandon event can report where the user left.
        caseStudyInfo.currentTopicAsset = topicAsset
    }

    /**
     * Both ids are turned into positions in groupingTopicIds, and an id that is not in the list
     * gives -1. Reaching the last position counts as completion; leaving position 0 is reported as
     * a start, resume or restart.
     */
    fun trackInteractiveCaseStudyEvent(currentTopicId: Int, nextTopicId: Int) {
        Debug.v()

        val currentGroupingId: Int = caseStudyInfo.groupingTopicIds.indexOf(currentTopicId)
        val nextGroupingId: Int = caseStudyInfo.groupingTopicIds.indexOf(nextTopicId)

        Debug.v("currentGroupingId: %d, nextGroupingId: %d, state: %d", currentGroupingId, nextGroupingId, caseStudyInfo.caseStudyState)

        if (nextGroupingId == caseStudyInfo.groupingTopicIds.size - 1) {
            Debug.v("User completed ics")

            trackEvent(R.string.event_completed_case_study)
        } else if (currentGroupingId == 0) {
            // The flags are checked in the order NOT_STARTED, STARTED, COMPLETED. For example,
            // state 6 (COMPLETED or STARTED) is reported as a resume, not as a restart.
            if (caseStudyInfo.caseStudyState and CaseStudyState.NOT_STARTED == CaseStudyState.NOT_STARTED) {
                Debug.v("User started ics")

                trackEvent(R.string.event_started_case_study)
            } else if (caseStudyInfo.caseStudyState and CaseStudyState.STARTED == CaseStudyState.STARTED) {
                Debug.v("User resumed ics")

                trackEvent(R.string.event_resumed_case_study)
            } else if (caseStudyInfo.caseStudyState and CaseStudyState.COMPLETED == CaseStudyState.COMPLETED) {
                Debug.v("User restarted ics")

                trackEvent(R.string.event_restarted_case_study)
            }
        }
    }

    fun trackEvent(eventResourceId: Int) {
        Debug.v()

        // Values are nullable because the grouping name and topic path are copied as they are.
        val properties: MutableMap<String, String?> = HashMap()

        if (caseStudyInfo.groupingAsset != null) {
            properties[getString(R.string.property_grouping_id)] = caseStudyInfo.groupingAsset.id.toString()
            properties[getString(R.string.property_grouping_title)] = caseStudyInfo.groupingAsset.name
        }

        // Only the abandon event gets the current topic, and only if setCurrentTopic has already
        // run.
        if (eventResourceId == R.string.event_abandoned_case_study) {
            if (caseStudyInfo.currentTopicAsset != null) {
                properties[getString(R.string.property_abandoned_asset_id)] = caseStudyInfo.currentTopicAsset.id.toString()
                properties[getString(R.string.property_abandoned_asset_path)] = caseStudyInfo.currentTopicAsset.path
            }
        }

        Analytics.trackEvent(context, getString(eventResourceId), properties)
    }

    /**
     * Called with the topic being shown. Its position in groupingTopicIds picks one of three
     * cases: last, first or any other.
     */
    fun updateUI(topicId: Int) {
        val groupingIndex: Int = caseStudyInfo.groupingTopicIds.indexOf(topicId)

        Debug.v("groupingIndex: %d, state: %d", groupingIndex, caseStudyInfo.caseStudyState)

        if (groupingIndex == caseStudyInfo.groupingTopicIds.size - 1) {
            Debug.v("Show completed view on end topic")

            completedView.visibility = View.VISIBLE
            // Assigning the value clears STARTED and NOT_STARTED, and the back confirmation is
            // turned off because nothing is left to lose.
            caseStudyInfo.caseStudyState = CaseStudyState.COMPLETED
            activityOnBackPressedCallback.isEnabled = false

            ChecklistHelper.completedChecklistAction(context, "Complete Interactive Case Study")
        } else if (groupingIndex == 0) {
            // On the start topic the overlay is shown only if the case study was completed before.
            if (caseStudyInfo.caseStudyState and CaseStudyState.COMPLETED == CaseStudyState.COMPLETED) {
                Debug.v("Show completed view on start topic")

                completedView.visibility = View.VISIBLE
            } else {
                Debug.v("Hide completed view on start topic")

                completedView.visibility = View.GONE
            }
        } else {
            Debug.v("Hide completed view on ICS topic")

            completedView.visibility = View.GONE
            // STARTED is added to the existing flags. For example, 4 becomes 6, and 1 becomes 3,
            // which still has NOT_STARTED set.
            caseStudyInfo.caseStudyState = caseStudyInfo.caseStudyState or CaseStudyState.STARTED
            activityOnBackPressedCallback.isEnabled = true
        }
    }

}
