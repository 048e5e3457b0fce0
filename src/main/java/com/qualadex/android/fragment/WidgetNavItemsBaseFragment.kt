/*
 * Gives subclasses a list of the navigation items that WidgetViewModel loads for the widget, drawn
 * by a WidgetAdapter built for the widget type. onCreate reads the repository, builds the adapter
 * and observes the data, and onResume loads. The observer replaces the adapter's list and updates
 * visibility only while a view exists. setupView attaches the adapter to R.id.recycler_view and
 * hides the widget when it has no items.
 */
package com.qualadex.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.qualadex.android.R
import com.qualadex.android.adapter.WidgetAdapter
import com.qualadex.android.viewmodel.WidgetViewModel

/**
 * Base of the widgets that list the navigation items of the widget's navigation group in the
 * layout's R.id.recycler_view, as WidgetAdapter draws them for the widget type.
 */
abstract class WidgetNavItemsBaseFragment<T : ViewBinding>(
    bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> T
) : WidgetBaseFragment<T>(bindingInflater) {

    /**
     * Must be set before the view model is first used, because extrasProducer reads it.
     */
    private lateinit var repository: WidgetViewModel.RepositoryImpl

    private lateinit var widgetAdapter: WidgetAdapter

    private val widgetViewModel: WidgetViewModel by viewModels(
        extrasProducer = { WidgetViewModel.creationExtras(repository) },
        factoryProducer = { WidgetViewModel.factory }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repository = getParcelable(arguments, ARGS_REPOSITORY, WidgetViewModel.RepositoryImpl())
        // Built once from the widget type and before any view, so data can land in it first.
        widgetAdapter = WidgetAdapter(activityContext, dashboardWidgetAsset.widgetType)
        widgetViewModel.data.observe(this, ::onNavItemsDataChanged)
    }

    override fun onResume() {
        super.onResume()
        widgetViewModel.loadData(activityContext, dashboardWidgetAsset)
    }

    override fun setupView() {
        super.setupView()
        // The safe call means a layout without R.id.recycler_view simply gets no adapter.
        binding.root.findViewById<RecyclerView>(R.id.recycler_view)?.adapter = widgetAdapter
        updateVisibility()
    }

    private fun onNavItemsDataChanged(data: WidgetViewModel.Data?) {
        // Copied into a new list, so the adapter does not share the view model's list; a null
        // emission gives an empty list.
        widgetAdapter.navigationItemAssets = ArrayList(data?.navigationItemAssets ?: arrayListOf())
        if (view != null) {
            updateVisibility()
        }
    }

    /**
     * A widget without items takes no space on the dashboard.
     */
    private fun updateVisibility() {
        binding.root.isGone = widgetAdapter.itemCount == 0
    }

    companion object {
        /**
         * The key WidgetTilesFragment.newInstance stores the repository under.
         */
        const val ARGS_REPOSITORY = "args_widget_repository"
    }
}
