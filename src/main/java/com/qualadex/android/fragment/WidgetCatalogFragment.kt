/*
 * Shows a dashboard widget holding a list of catalog pages, and hides the whole widget while that
 * list is empty. A repository passed in the arguments bundle feeds the view model's creation
 * extras. The view model reloads on every resume, and its observed data replaces the adapter's
 * pages. Tapping the header opens the catalog navigation item, carrying the source widget's id,
 * name and type as analytics properties.
 */
package com.qualadex.android.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.qualadex.android.Debug
import com.qualadex.android.FragmentFactory
import com.qualadex.android.R
import com.qualadex.android.adapter.WidgetCatalogAdapter
import com.qualadex.android.databinding.FragmentWidgetCatalogBinding
import com.qualadex.android.model.DashboardWidgetAsset
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.ui.StartSnapHelper
import com.qualadex.android.viewmodel.WidgetCatalogViewModel
import unnamed.AppUtils

class WidgetCatalogFragment : WidgetBaseFragment<FragmentWidgetCatalogBinding>(
    FragmentWidgetCatalogBinding::inflate
) {
    private lateinit var widgetCatalogAdapter: WidgetCatalogAdapter
    private lateinit var repository: WidgetCatalogViewModel.RepositoryImpl
    /**
     * The extras lambda reads the lateinit repository when the view model is first accessed, so
     * onCreate must assign repository before the observe call touches widgetCatalogViewModel.
     */
    private val widgetCatalogViewModel by viewModels<WidgetCatalogViewModel>(
        extrasProducer = { WidgetCatalogViewModel.creationExtras(repository) },
        factoryProducer = { WidgetCatalogViewModel.factory }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh RepositoryImpl is given as the default value, for when the arguments hold no
        // repository under this key.
        repository = getParcelable(arguments, ARGS_REPOSITORY, WidgetCatalogViewModel.RepositoryImpl())
        widgetCatalogAdapter = WidgetCatalogAdapter(activityContext, dashboardWidgetAsset)

        widgetCatalogViewModel.data.observe(this) { data ->
            // Set your data
            val catalogPages = data?.catalogPages ?: arrayListOf()
            widgetCatalogAdapter.catalogPageAssets = catalogPages

            // Update visibility
            updateVisibility()
        }
    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than once in onCreate means every return to this screen requests the
        // pages again.
        widgetCatalogViewModel.loadData(activityContext, dashboardWidgetAsset)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Setup widget
        setupView()

        // Update visibility
        updateVisibility()

        // Listen for your clicks
        binding.run {
            header.run {
                viewAll.isVisible = true
                // The listener is on the header's root, so the whole header row opens the catalog,
                // not only the viewAll label.
                root.setOnClickListener {
                    // Create your analytics properties
                    val hashMap = hashMapOf(
                        activityContext.getString(R.string.property_source_id) to dashboardWidgetAsset.id.toString(),
                        activityContext.getString(R.string.property_source_name) to dashboardWidgetAsset.name,
                        activityContext.getString(R.string.property_source_type) to dashboardWidgetAsset.type,
                    )

                    // Navigate to the catalog page
                    AppUtils.createNavigationItem("catalog").run {
                        // Set your bundle analytics
                        extraBundle.putSerializable("bundle_extra_analytics_source_catalog_home_screen", hashMap)

                        // Set your fragment
                        FragmentFactory.setFragment(activityContext as Activity, this)
                    }
                }
            }
        }

        // Setup Catalog
        binding.recyclerViewCatalog.run {
            adapter = widgetCatalogAdapter
            StartSnapHelper().attachToRecyclerView(this)
        }
    }

    private fun updateVisibility() {
        // Visibility follows the adapter's list, not the view model, so it must run after
        // catalogPageAssets is assigned.
        binding.root.isVisible = widgetCatalogAdapter.catalogPageAssets.isNotEmpty()
    }

    companion object {
        private const val ARGS_REPOSITORY = "args_widget_catalog_repository"

        @JvmStatic
        @JvmOverloads
        fun newInstance(navigationItemAsset: NavigationItemAsset,
                        dashboardWidgetAsset: DashboardWidgetAsset,
                        repository: WidgetCatalogViewModel.RepositoryImpl = WidgetCatalogViewModel.RepositoryImpl(),
        ): WidgetCatalogFragment {
            Debug.v("dashboardWidgetAsset: %s", dashboardWidgetAsset)
            return WidgetCatalogFragment().apply {
                setArguments(navigationItemAsset, dashboardWidgetAsset)
                // If arguments is still null here, the safe call skips storing the repository, and
                // onCreate falls back to its default.
                arguments?.putParcelable(ARGS_REPOSITORY, repository)
            }
        }
    }
}
