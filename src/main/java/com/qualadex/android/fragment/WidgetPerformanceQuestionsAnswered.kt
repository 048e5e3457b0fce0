/*
 * Dashboard widget fragment that shows a user's answered-question counts. newInstance stores the
 * navigation asset, widget asset and a metrics repository in the arguments. onCreate reads the
 * repository back and observes the view model's data, onResume asks for a load, and each emitted
 * value goes into the progress-metrics view.
 */
package com.qualadex.android.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.qualadex.android.R
import com.qualadex.android.databinding.FragmentWidgetPerformanceQuestionsAnsweredBinding
import com.qualadex.android.model.DashboardWidgetAsset
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.viewmodel.UserMetricsViewModel

class WidgetPerformanceQuestionsAnswered : WidgetPerformanceBase<FragmentWidgetPerformanceQuestionsAnsweredBinding>(
    FragmentWidgetPerformanceQuestionsAnsweredBinding::inflate
) {
    /**
     * The extras producer reads repository only when the view model is first accessed, so onCreate
     * must assign repository before it observes data.
     */
    private val userMetricsViewModel: UserMetricsViewModel by viewModels(
        extrasProducer = { UserMetricsViewModel.creationExtras(repository) },
        factoryProducer = { UserMetricsViewModel.factory }
    )

    private lateinit var repository: UserMetricsViewModel.RepositoryImpl

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repository = getParcelable(arguments, ARGS_REPOSITORY, UserMetricsViewModel.RepositoryImpl())
        userMetricsViewModel.data.observe(this, Observer(::updateData));
    }

    override fun onResume() {
        super.onResume()
        // Loads again on every resume, so coming back to the screen refreshes the counts.
        userMetricsViewModel.loadData(activityContext)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupView()

        // Setup views
        binding.header.run {
            root.setOnClickListener(createClickListenerProgress())
            viewAll.run {
                setText(R.string.see_more)
                visibility = View.VISIBLE
            }
        }
        binding.progressMetrics.setMenuVisibility(visible = false)
    }

    private fun updateData(data: UserMetricsViewModel.Data?) {
        // A null value sets an empty map, so the view does not keep showing old counts.
        binding.progressMetrics.questionCounts = data?.questionCounts ?: HashMap()
    }

    companion object {
        private const val ARGS_REPOSITORY = "args_widget_performance_questions_answered_repository"

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            navigationItemAsset: NavigationItemAsset,
            dashboardWidgetAsset: DashboardWidgetAsset,
            repository: UserMetricsViewModel.RepositoryImpl = UserMetricsViewModel.RepositoryImpl()
        ): WidgetPerformanceQuestionsAnswered {
            val fragment = WidgetPerformanceQuestionsAnswered()
            fragment.setArguments(navigationItemAsset, dashboardWidgetAsset)
            // Runs after setArguments so the repository goes into the same bundle; if arguments is
            // still null, the put is skipped.
            fragment.arguments?.putParcelable(ARGS_REPOSITORY, repository)
            return fragment
        }
    }
}
