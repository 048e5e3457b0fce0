/*
 * A fragment that shows four overall performance figures: questions answered, percent correct,
 * time per question and longest streak. A repository passed to newInstance travels through the
 * fragment arguments. onCreate restores it before the category view model is first touched, then
 * observes that model's data. Each onResume asks the model to load again, and every emitted
 * CategoryInfoHolder rebuilds the four item rows in updateStats.
 */
package com.qualadex.android.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.qualadex.android.AssetHelper
import com.qualadex.android.Debug
import com.qualadex.android.R
import com.qualadex.android.databinding.FragmentWidgetPerformanceOverallBinding
import com.qualadex.android.model.CategoryInfoHolder
import com.qualadex.android.model.DashboardWidgetAsset
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.ui.WidgetPerformanceOverallItemView
import com.qualadex.android.viewmodel.CategoriesViewModel
import java.text.NumberFormat
import kotlin.jvm.JvmStatic

class WidgetPerformanceOverall : WidgetPerformanceBase<FragmentWidgetPerformanceOverallBinding>(
    FragmentWidgetPerformanceOverallBinding::inflate
) {

    companion object {
        private const val ARGS_REPOSITORY = "args_widget_performance_overall_repository"

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            navigationItemAsset: NavigationItemAsset,
            dashboardWidgetAsset: DashboardWidgetAsset,
            repository: CategoriesViewModel.RepositoryImpl = CategoriesViewModel.RepositoryImpl()
        ): WidgetPerformanceOverall {
            // setArguments runs before the repository is added, so the repository lands in the
            // same bundle. If arguments were still null, the safe call skips storing it, and
            // onCreate falls back to a fresh RepositoryImpl.
            return WidgetPerformanceOverall().apply {
                setArguments(navigationItemAsset, dashboardWidgetAsset)
                arguments?.putParcelable(ARGS_REPOSITORY, repository)
            }
        }
    }

    /**
     * The delegate is lazy, and its extrasProducer reads repository. That means repository must be
     * assigned before categoryViewModel is first accessed, which is why onCreate sets it before
     * attaching the observer.
     */
    private val categoryViewModel: CategoriesViewModel by viewModels(
        extrasProducer = { CategoriesViewModel.creationExtras(repository) },
        factoryProducer = { CategoriesViewModel.factory }
    )

    /**
     * Set only in onCreate, from the arguments bundle or a default instance.
     */
    private lateinit var repository: CategoriesViewModel.RepositoryImpl

    // region Fragment Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate runs first. The repository is read next, and only then is the view model
        // touched, because the view model's creation extras depend on it.
        super.onCreate(savedInstanceState)

        //  Read arguments
        repository = getParcelable(arguments, ARGS_REPOSITORY, CategoriesViewModel.RepositoryImpl())

        //  Attach observers
        categoryViewModel.data.observe(this, ::updateStats)
    }

    /**
     * loadData runs on every resume, not once, so the observer can receive several emissions over
     * the fragment's life.
     */
    override fun onResume() {
        super.onResume()

        //  Read data
        categoryViewModel.loadData(
            activityContext,
            createNavigationItem(),
            "flashcard_categories",
            "flashcards",
            "flashcard_quickstart"
        )
    }

    // endregion

    // region UI

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //  Setup view
        setupView()

        //  Prepare view
        val binding = binding

        //  Attach listeners
        binding.header.root.setOnClickListener(createClickListenerProgress())
        // The header and the widget body each get their own listener from
        // createClickListenerProgress.
        binding.widgetClick.setOnClickListener(createClickListenerProgress())
    }

    // endregion

    // region Data

    private fun updateStats(data: CategoryInfoHolder?) {
        // data may be null. In that case every figure falls back to 0, except the streak in the
        // branch that asks AssetHelper.
        Debug.v("data: %s", data)

        //  Read stats
        val questionsAnswered = data?.allUniqueAnsweredTotal ?: 0
        val percentCorrect = data?.calculateUniquePercentCorrect() ?: 0
        // The average is later split with / 60 and % 60. For example, 135 becomes the values 2 and
        // 15 passed to the time format string.
        val averageTime = data?.calculateAverageTime() ?: 0

        //  Read longest streak
        val longestStreak = if (createNavigationItem().resourceId != 0) {
            // A nonzero resourceId means the streak comes from the loaded data. Otherwise
            // AssetHelper supplies it, independent of data.
            data?.allLongestStreak ?: 0
        } else {
            // This call does not use data at all.
            AssetHelper.getLongestStreak(activityContext, null)
        }

        //  Read view
        val itemHolder = binding.itemHolder

        //  Prepare view
        itemHolder.removeAllViews()

        //  Update view
        itemHolder.addView(
            WidgetPerformanceOverallItemView(activityContext).setData(
                "questions_answered",
                R.string.performance_widget_questions_answered,
                R.drawable.ic_questions_answered,
                R.color.mastery_blue_500,
                activityContext.getString(
                    R.string.x_value,
                    NumberFormat.getInstance().format(questionsAnswered)
                )
            )
        )

        //  Update view
        itemHolder.addView(
            WidgetPerformanceOverallItemView(activityContext).setData(
                "percent_correct",
                R.string.performance_widget_percent_correct,
                R.drawable.ic_percent_correct,
                R.color.mastery_green,
                activityContext.getString(
                    R.string.value_percent,
                    percentCorrect
                )
            )
        )

        //  Update view
        itemHolder.addView(
            WidgetPerformanceOverallItemView(activityContext).setData(
                "time_per_question",
                R.string.performance_widget_time_per_question,
                R.drawable.ic_time_per_question,
                R.color.mastery_navy,
                activityContext.getString(
                    R.string.performance_widget_time_format,
                    averageTime / 60,
                    averageTime % 60
                )
            )
        )

        //  Update view
        itemHolder.addView(
            WidgetPerformanceOverallItemView(activityContext).setData(
                "longest_streak",
                R.string.performance_widget_longest_streak,
                R.drawable.ic_longest_streak,
                R.color.mastery_orange,
                activityContext.getString(
                    if (longestStreak == 1) {
                        // Only a streak of exactly 1 takes the singular string. Values such as 0
                        // and 2 use the plural one.
                        R.string.performance_x_question
                    } else {
                        R.string.performance_x_questions
                    },
                    longestStreak
                )
            )
        )
    }

    // endregion

}
