/*
 * Turns the navigation items loaded by WidgetCarouselViewModel into rows, each with a header and a
 * snapping horizontal list of cards from WidgetCarouselCardsAdapter. The repository from the
 * arguments backs the view model, and onResume triggers a load. The observer replaces rows and
 * rebuilds the views only while a view exists, and onViewCreated draws whatever rows are held. The
 * whole widget is hidden when there are no rows.
 */
package com.qualadex.android.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.view.isGone
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.qualadex.android.FragmentFactory
import com.qualadex.android.R
import com.qualadex.android.Utils
import com.qualadex.android.adapter.WidgetCarouselCardsAdapter
import com.qualadex.android.databinding.FragmentWidgetCarouselBinding
import com.qualadex.android.model.DashboardWidgetAsset
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.ui.StartSnapHelper
import com.qualadex.android.viewmodel.WidgetCarouselViewModel
import com.qualadex.android.viewmodel.WidgetViewModel

/**
 * The carousel widget: one row of cards per item of the widget's navigation group. A row's
 * header opens the item.
 */
class WidgetCarouselFragment : WidgetBaseFragment<FragmentWidgetCarouselBinding>(FragmentWidgetCarouselBinding::inflate) {

    /**
     * Must be set before the view model is first used, because extrasProducer reads it.
     */
    private lateinit var repository: WidgetCarouselViewModel.RepositoryImpl

    private val widgetCarouselViewModel: WidgetCarouselViewModel by viewModels(
        extrasProducer = { WidgetCarouselViewModel.creationExtras(repository) },
        factoryProducer = { WidgetCarouselViewModel.factory }
    )

    /**
     * Empty until the first load; a null emission resets it to empty, which hides the widget.
     */
    private var rows: ArrayList<NavigationItemAsset> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repository = getParcelable(arguments, ARGS_REPOSITORY, WidgetCarouselViewModel.RepositoryImpl())
        // The observer follows the fragment's lifecycle, so rows can arrive while no view exists
        // and are kept for onViewCreated.
        widgetCarouselViewModel.data.observe(this, ::onCarouselDataChanged)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume.
        widgetCarouselViewModel.loadData(activityContext, dashboardWidgetAsset)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupView()
        renderRows()
    }

    private fun onCarouselDataChanged(data: WidgetViewModel.Data?) {
        rows = data?.navigationItemAssets ?: ArrayList()
        if (view != null) {
            renderRows()
        }
    }

    private fun renderRows() {
        // Hidden when there are no rows; the old row views are still cleared below.
        binding.root.isGone = rows.isEmpty()
        // Every call rebuilds all rows, so repeated calls never leave duplicate rows.
        binding.rows.removeAllViews()
        val layoutInflater = LayoutInflater.from(activityContext)
        for (row in rows) {
            // The cards open their items under the dashboard's name.
            Utils.copyDashboardNameBundleExtra(navigationItemAsset, row)
            // Not attached on inflate; it is added with addView once it is filled.
            val rowView = layoutInflater.inflate(R.layout.library_carousel_holder, binding.rows, false)
            rowView.findViewById<TextView>(R.id.secondary_tag_name)!!.text = row.name
            // The item count is always hidden in this widget.
            rowView.findViewById<View>(R.id.item_count)!!.visibility = View.GONE
            rowView.findViewById<View>(R.id.view_all)!!.setOnClickListener { onNavigationItemClick(row) }
            rowView.findViewById<RecyclerView>(R.id.recycler_view)!!.apply {
                adapter = WidgetCarouselCardsAdapter(activityContext, row)
                // Each row's list gets its own StartSnapHelper.
                StartSnapHelper().attachToRecyclerView(this)
            }
            binding.rows.addView(rowView)
        }
    }

    private fun onNavigationItemClick(navigationItemAsset: NavigationItemAsset) {
        // activityContext must be an Activity for this cast.
        FragmentFactory.setFragment(activityContext as Activity, navigationItemAsset)
    }

    companion object {
        private const val ARGS_REPOSITORY = "args_widget_carousel_repository"

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            navigationItemAsset: NavigationItemAsset,
            dashboardWidgetAsset: DashboardWidgetAsset,
            repository: WidgetCarouselViewModel.RepositoryImpl = WidgetCarouselViewModel.RepositoryImpl()
        ) = WidgetCarouselFragment().apply {
            // The repository goes into the same bundle that setArguments fills with the navigation
            // item and the widget.
            setArguments(navigationItemAsset, dashboardWidgetAsset)
            arguments?.putParcelable(ARGS_REPOSITORY, repository)
        }
    }
}
