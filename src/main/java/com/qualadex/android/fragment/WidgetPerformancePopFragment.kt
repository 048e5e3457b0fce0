/*
 * Dashboard widget that renders readiness levels from WidgetPerformancePopViewModel into the
 * popState view. onCreate reads the repository from the arguments before the view model is first
 * touched, because the view model's extras come from getViewModelExtras, which reads that
 * repository. The view model reloads on every resume, and each result replaces the levels shown. A
 * tap on the header or on popState goes to the readiness details through onWidgetClick, not to the
 * progress screen that the base class opens.
 */
package com.qualadex.android.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.qualadex.android.R
import com.qualadex.android.databinding.FragmentWidgetPerformancePopBinding
import com.qualadex.android.model.DashboardWidgetAsset
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.viewmodel.WidgetPerformancePopViewModel

/**
 * Dashboard widget showing the readiness levels and the one the user has reached; a tap opens the
 * readiness details.
 */
class WidgetPerformancePopFragment : WidgetPerformanceBase<FragmentWidgetPerformancePopBinding>(
    FragmentWidgetPerformancePopBinding::inflate
) {

    /**
     * Lazy: the factory and extras are requested on first access, which happens in onCreate after
     * repository is assigned.
     */
    private val widgetPerformancePopViewModel: WidgetPerformancePopViewModel by viewModels(
        factoryProducer = { WidgetPerformancePopViewModel.factory },
        extrasProducer = { getViewModelExtras(this) }
    )

    private lateinit var repository: WidgetPerformancePopViewModel.RepositoryImpl

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before the view model is first touched: its extras producer reads the repository.
        repository = getParcelable(arguments, ARGS_REPOSITORY, WidgetPerformancePopViewModel.RepositoryImpl())
        // The observer writes into binding. Since the fragment is the lifecycle owner, delivery
        // waits until it is started, after the view exists. Null data shows an empty list.
        widgetPerformancePopViewModel.data.observe(this) { data ->
            binding.popState.popReadinessLevelAssets = data?.popReadinessLevelAssets ?: arrayListOf()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on each resume so the reached level reflects answers given elsewhere.
        widgetPerformancePopViewModel.loadData(activityContext)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupView()
        binding.header.viewAll.setText(R.string.see_more)
        binding.header.viewAll.visibility = View.VISIBLE
        // Both the header and the readiness view lead to the same details screen.
        binding.header.root.setOnClickListener { onWidgetClick(this, it) }
        binding.popState.setOnClickListener { onWidgetClick(this, it) }
    }

    companion object {
        private const val ARGS_REPOSITORY = "args_widget_performance_pop_repository"

        /**
         * Reads the lateinit repository, so calling it before onCreate throws
         * UninitializedPropertyAccessException.
         */
        @JvmStatic
        fun getViewModelExtras(fragment: WidgetPerformancePopFragment) =
            WidgetPerformancePopViewModel.createExtras(fragment.repository)

        /**
         * Opens the readiness details in place of the widget's own destination.
         */
        @JvmStatic
        fun onWidgetClick(fragment: WidgetPerformancePopFragment, view: View) {
            // Copies the widget's own navigation item and changes only the destination and name,
            // so the rest of the item's fields carry over to the details screen.
            val detailsItem = NavigationItemAsset(fragment.activityContext, fragment.navigationItemAsset).apply {
                navigationDestination = "internal_performance_pop_details"
                name = fragment.dashboardWidgetAsset.name
            }
            fragment.setFragment(detailsItem)
        }

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            navigationItemAsset: NavigationItemAsset,
            dashboardWidgetAsset: DashboardWidgetAsset,
            repository: WidgetPerformancePopViewModel.RepositoryImpl = WidgetPerformancePopViewModel.RepositoryImpl()
        ): WidgetPerformancePopFragment {
            // The repository is stored only when setArguments has left a bundle. Otherwise
            // onCreate uses a default RepositoryImpl.
            return WidgetPerformancePopFragment().apply {
                setArguments(navigationItemAsset, dashboardWidgetAsset)
                arguments?.putParcelable(ARGS_REPOSITORY, repository)
            }
        }
    }
}
