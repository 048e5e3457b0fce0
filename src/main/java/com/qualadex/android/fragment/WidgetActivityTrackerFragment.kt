/*
 * Shows activity tracker data from ActivityTrackerViewModel: the streak, a calendar of questions
 * answered per day against the daily goal, and a line for the chosen day. The repository is taken
 * from the arguments and backs the view model. onResume reloads, and the LiveData observer stores
 * the result in data but renders only while a view exists. onViewCreated then renders whatever
 * data already arrived. The goal dialog's result decides between reloading, the upgrade screen and
 * profile editing.
 */
package com.qualadex.android.fragment

import android.app.Activity
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import com.qualadex.android.DailyStreakHelper
import com.qualadex.android.Debug
import com.qualadex.android.FragmentFactory
import com.qualadex.android.R
import com.qualadex.android.adapter.ActivityTrackerCalendarAdapter
import com.qualadex.android.databinding.FragmentWidgetActivityTrackerBinding
import com.qualadex.android.dialog.StudyGoalDialogFragment
import com.qualadex.android.model.DashboardWidgetAsset
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.QuestionsAnsweredCountState
import com.qualadex.android.viewmodel.ActivityTrackerViewModel
import java.util.Calendar
import unnamed.AppUtils

/**
 * The "today" widget: the days of the last two weeks against the daily goal, the streak, and the
 * questions answered on the selected day. The goal text opens the goal choice; the header's link
 * opens the configured quick start item.
 */
class WidgetActivityTrackerFragment : WidgetBaseFragment<FragmentWidgetActivityTrackerBinding>(
    FragmentWidgetActivityTrackerBinding::inflate
) {

    /**
     * newInstance parcels this into the arguments so it survives recreation; it must be set before
     * the view model is first used, because extrasProducer reads it.
     */
    private lateinit var repository: ActivityTrackerViewModel.RepositoryImpl

    private lateinit var calendarAdapter: ActivityTrackerCalendarAdapter

    /**
     * The last data loaded; null until the first load, and a null emission leaves it unchanged.
     */
    private var data: ActivityTrackerViewModel.Data? = null

    /**
     * Created lazily on first access, which is the observe call in onCreate, after repository is
     * set.
     */
    private val activityTrackerViewModel: ActivityTrackerViewModel by viewModels(
        extrasProducer = { ActivityTrackerViewModel.creationExtras(repository) },
        factoryProducer = { ActivityTrackerViewModel.factory }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repository = getParcelable(arguments, ARGS_REPOSITORY, ActivityTrackerViewModel.RepositoryImpl())
        // Observed with the fragment's lifecycle, not the view's, so data can arrive while no view
        // exists; onActivityTrackerData checks for one.
        activityTrackerViewModel.data.observe(this, ::onActivityTrackerData)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so answers given on other screens show up on return.
        reloadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupView()
        // A tap on a calendar day passes that day's timestamp to the goal line.
        calendarAdapter = ActivityTrackerCalendarAdapter(activityContext) { timestamp ->
            onSelectionTimestampUpdated(binding.dailyGoalText, timestamp)
        }
        binding.recyclerView.adapter = calendarAdapter
        binding.dailyGoalText.setOnClickListener { onTrackerViewClick() }
        binding.header.viewAll.setOnClickListener { onOtherTrackerViewClick() }
        // Draws data that arrived before this view existed, as after the view is recreated.
        data?.let { render(it) }
    }

    private fun reloadData() {
        activityTrackerViewModel.loadData(activityContext, dashboardWidgetAsset)
    }

    private fun onActivityTrackerData(data: ActivityTrackerViewModel.Data?) {
        // A null emission returns here without clearing the earlier data.
        this.data = data ?: return
        if (view != null) {
            render(data)
        }
    }

    private fun render(data: ActivityTrackerViewModel.Data) {
        val streak = DailyStreakHelper.getDailyStreak(activityContext, data.questionsAnsweredCounts)
        binding.streakText.text = DailyStreakHelper.getDailyStreakText(activityContext, streak)
        binding.header.viewAll.isVisible = data.activityTrackerConfig.quickStartNavItem != null
        calendarAdapter.setData(data.questionsAnsweredCounts, data.dailyStudyGoal)
        // Scrolls the calendar to its last item.
        binding.recyclerView.scrollToPosition(calendarAdapter.itemCount - 1)
        // Each render resets the goal line to today and drops any day chosen before.
        onSelectionTimestampUpdated(binding.dailyGoalText, System.currentTimeMillis())
    }

    private fun onSelectionTimestampUpdated(textView: TextView, timestamp: Long) {
        val data = data ?: return
        // Today shows goal progress; any other day shows its count, with 0 when the map has no
        // entry for that date.
        if (DateUtils.isToday(timestamp)) {
            textView.text = getString(R.string.study_goal_x_x, data.studyGoalCompletedToday, data.dailyStudyGoal)
        } else {
            val calendar = Calendar.getInstance().apply { timeInMillis = timestamp }
            // The map is keyed by dates formatted by QuestionsAnsweredCountState.getFormattedDate,
            // so the lookup must format the same way.
            val count = data.questionsAnsweredCounts[QuestionsAnsweredCountState.getFormattedDate(calendar)] ?: 0
            textView.text = getString(
                R.string.activity_tracker_x_questions_on_x,
                count,
                DateUtils.formatDateTime(activityContext, timestamp, DateUtils.FORMAT_SHOW_DATE)
            )
        }
    }

    private fun onTrackerViewClick() {
        // Does nothing until loaded data supplies suggested goals.
        val suggestedGoals = data?.activityTrackerConfig?.today_suggested_goals ?: return
        val dialogFragment = StudyGoalDialogFragment.newInstance(suggestedGoals)
        dialogFragment.setOnDismissListener { onDialogDismissed(it) }
        // activityContext must be a FragmentActivity, or this cast throws.
        dialogFragment.show(activityContext as FragmentActivity)
    }

    private fun onDialogDismissed(result: Any?) {
        Debug.v("Result: %s", result)
        // Any other result, including null, does nothing.
        when (result) {
            "success" -> reloadData()
            "upgrade" -> FragmentFactory.showUpgradeScreen(
                activityContext,
                activityContext.getString(R.string.property_upgrade_screen_source_choose_goal_modal),
                null
            )
            "profile" -> FragmentFactory.setFragment(
                activityContext as FragmentActivity,
                AppUtils.createNavigationItem("internal_profile_edit")
            )
        }
    }

    private fun onOtherTrackerViewClick() {
        // render hides the link when this item is null, and the click returns early too.
        val quickStartNavItem = data?.activityTrackerConfig?.quickStartNavItem ?: return
        FragmentFactory.setFragment(activityContext as Activity, quickStartNavItem)
    }

    companion object {
        private const val ARGS_REPOSITORY = "args_widget_activity_tracker_repository"

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            navigationItemAsset: NavigationItemAsset,
            dashboardWidgetAsset: DashboardWidgetAsset,
            repository: ActivityTrackerViewModel.RepositoryImpl = ActivityTrackerViewModel.RepositoryImpl()
        ) = WidgetActivityTrackerFragment().apply {
            // The repository goes into the same bundle that setArguments fills with the navigation
            // item and the widget.
            setArguments(navigationItemAsset, dashboardWidgetAsset)
            arguments?.putParcelable(ARGS_REPOSITORY, repository)
        }
    }
}
