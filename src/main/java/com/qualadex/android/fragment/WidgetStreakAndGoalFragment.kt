/*
 * Shows a dashboard widget with the user's daily streak and study-goal progress, and opens dialogs
 * when either card is tapped. The companion factory stores a repository in the arguments, and
 * onCreate reads it back before anything touches the view model, because the view model's creation
 * extras are built from that repository. Widget config is parsed once in onCreate, while data is
 * reloaded on every resume. LiveData updates then drive renderData, which fills in the texts and
 * rebinds both click listeners.
 */
package com.qualadex.android.fragment

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import com.qualadex.android.AssetFactory
import com.qualadex.android.DailyStreakHelper
import com.qualadex.android.Debug
import com.qualadex.android.FragmentFactory
import com.qualadex.android.R
import com.qualadex.android.databinding.FragmentWidgetStreakAndGoalBinding
import com.qualadex.android.dialog.CustomDialogFragment
import com.qualadex.android.dialog.StudyGoalDialogFragment
import com.qualadex.android.model.DashboardWidgetAsset
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.WidgetStreakGoalConfig
import com.qualadex.android.viewmodel.ActivityTrackerViewModel
import unnamed.AppUtils

/**
 * A fragment that displays streak and daily goal details.
 */
class WidgetStreakAndGoalFragment
    : WidgetBaseFragment<FragmentWidgetStreakAndGoalBinding>(FragmentWidgetStreakAndGoalBinding::inflate) {

    companion object {
        private const val ARGS_REPOSITORY = "args_activity_tracker_repository"

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            navigationItemAsset: NavigationItemAsset,
            dashboardWidgetAsset: DashboardWidgetAsset,
            repository: ActivityTrackerViewModel.RepositoryImpl = ActivityTrackerViewModel.RepositoryImpl()
        ): WidgetStreakAndGoalFragment {
            Debug.v("dashboardWidgetAsset: %s", dashboardWidgetAsset)
            val fragment = WidgetStreakAndGoalFragment()
            fragment.setArguments(navigationItemAsset, dashboardWidgetAsset)
            // Runs after setArguments so that the repository goes into the same bundle as the
            // navigation and widget assets; onCreate reads it back under the same key.
            fragment.arguments?.putParcelable(ARGS_REPOSITORY, repository)
            return fragment
        }
    }

    // Assigned in onCreate, and this must happen before the first access of
    // activityTrackerViewModel, since extrasProducer reads it; an earlier access throws
    // UninitializedPropertyAccessException.
    private lateinit var repository: ActivityTrackerViewModel.RepositoryImpl

    private var widgetStreakGoalConfig: WidgetStreakGoalConfig? = null

    // Delegated lazily, so the extras and factory are only produced on first access, which is the
    // observe call in onCreate.
    private val activityTrackerViewModel: ActivityTrackerViewModel by viewModels(
        extrasProducer = { ActivityTrackerViewModel.creationExtras(repository) },
        factoryProducer = { ActivityTrackerViewModel.factory }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Debug.v()

        repository = getParcelable(arguments, ARGS_REPOSITORY, ActivityTrackerViewModel.RepositoryImpl())

        // Any parse failure leaves the config null; the streak dialog then falls back to its
        // built-in text.
        widgetStreakGoalConfig = try {
            AssetFactory.createAssetFromResponse(WidgetStreakGoalConfig::class.java, dashboardWidgetAsset.config)
        } catch (e: Exception) {
            null
        }

        // Null emissions are skipped, so the views keep their previous values until real data
        // arrives.
        activityTrackerViewModel.data.observe(this) { data ->
            data ?: return@observe
            renderData(data)
        }
    }

    // Reloading on each resume refreshes the counts after the user returns from goal, upgrade or
    // profile screens.
    override fun onResume() {
        super.onResume()
        reloadData()
    }

    private fun reloadData() {
        Debug.v()
        activityTrackerViewModel.loadData(activityContext, dashboardWidgetAsset)
    }

    private fun renderData(data: ActivityTrackerViewModel.Data) {
        with(binding) {
            val dailyStreak = DailyStreakHelper.getDailyStreak(activityContext, data.questionsAnsweredCounts)
            streakText.text = activityContext.getString(
                    when {
                        // A streak of 1 picks the singular string; 0, 2 or more pick the plural,
                        // e.g. 3 gives the plural form with 3 filled in.
                        dailyStreak == 1 -> {
                            R.string.streak_x_day_singular
                        }
                        else -> {
                            R.string.streak_x_day_plural
                        }
                    },
                    dailyStreak
            )
            // Completed and target counts fill the two placeholders in order, e.g. 2 and 5.
            dailyGoalText.text = activityContext.getString(
                    R.string.study_goal_x_x,
                    data.studyGoalCompletedToday,
                    data.dailyStudyGoal
            )
            // Listeners are replaced on every render, so each tap works with the most recently
            // delivered data.
            cardStreak.setOnClickListener {
                // Both a null config and an empty body fall back to the default dialog text.
                val description = if (widgetStreakGoalConfig?.streak_info_body.isNullOrEmpty()) {
                    getString(R.string.streak_dialog_text)
                } else {
                    widgetStreakGoalConfig?.streak_info_body
                }
                CustomDialogFragment
                        .Builder(activityContext)
                        .setTitle(R.string.streak_dialog_title)
                        .setSubTitle(description)
                        .setNegativeButton(android.R.string.ok, null)
                        .create()
                        .show()
            }
            cardDailyGoal.setOnClickListener {
                val suggestedGoals = data.activityTrackerConfig.today_suggested_goals
                // With no suggested goals in the config, tapping the goal card does nothing.
                if (suggestedGoals != null) {
                    val dialogFragment = StudyGoalDialogFragment.newInstance(suggestedGoals)
                    dialogFragment.setOnDismissListener { result ->
                        Debug.v("Result: %s", result)
                        // Only these three results trigger an action; any other result just closes
                        // the dialog.
                        when (result) {
                            "success" -> {
                                reloadData()
                            }
                            "upgrade" -> {
                                FragmentFactory.showUpgradeScreen(
                                    activityContext,
                                    activityContext.getString(R.string.property_upgrade_screen_source_choose_goal_modal),
                                    null
                                )
                            }
                            "profile" -> {
                                val navigationItemAsset = AppUtils.createNavigationItem("internal_profile_edit")
                                // The cast throws ClassCastException if activityContext is not a
                                // FragmentActivity; the same holds for the show call below.
                                FragmentFactory.setFragment(activityContext as FragmentActivity, navigationItemAsset)
                            }
                        }
                    }
                    dialogFragment.show(activityContext as FragmentActivity)
                }
            }
        }
    }

}
