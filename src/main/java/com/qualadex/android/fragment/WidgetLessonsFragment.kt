/*
 * Shows the lessons from WidgetLessonsViewModel in a snapping horizontal list and scrolls to the
 * first one that WidgetLessonsAdapter.isCompleted reports as not done. The adapter is created in
 * onCreate, so data can be stored in it before a view exists. The observer updates the adapter's
 * list and, only while a view exists, the visibility and scroll position. onViewCreated attaches
 * the adapter and sets visibility, and onResume reloads.
 */
package com.qualadex.android.fragment

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.fragment.app.viewModels
import com.qualadex.android.adapter.WidgetLessonsAdapter
import com.qualadex.android.databinding.FragmentWidgetHorizontalCardsBinding
import com.qualadex.android.model.DashboardWidgetAsset
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.ui.StartSnapHelper
import com.qualadex.android.viewmodel.WidgetLessonsViewModel

/**
 * The lessons widget: a row of the user's lessons, scrolled to the first one not yet completed.
 */
class WidgetLessonsFragment : WidgetBaseFragment<FragmentWidgetHorizontalCardsBinding>(
    FragmentWidgetHorizontalCardsBinding::inflate
) {

    /**
     * Must be set before the view model is first used, because extrasProducer reads it.
     */
    private lateinit var repository: WidgetLessonsViewModel.RepositoryImpl

    /**
     * Created in onCreate and kept across view recreation; it holds the lesson list between loads.
     */
    private lateinit var widgetLessonsAdapter: WidgetLessonsAdapter

    private val widgetLessonsViewModel: WidgetLessonsViewModel by viewModels(
        extrasProducer = { WidgetLessonsViewModel.creationExtras(repository) },
        factoryProducer = { WidgetLessonsViewModel.factory }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repository = getParcelable(arguments, ARGS_REPOSITORY, WidgetLessonsViewModel.RepositoryImpl())
        widgetLessonsAdapter = WidgetLessonsAdapter(activityContext, navigationItemAsset)
        widgetLessonsViewModel.data.observe(this, ::onLessonsDataChanged)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume.
        widgetLessonsViewModel.loadData(activityContext)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupView()
        binding.recyclerView.adapter = widgetLessonsAdapter
        StartSnapHelper().attachToRecyclerView(binding.recyclerView)
        // Sets only visibility; the scroll to the first open lesson happens when data arrives
        // while the view exists.
        updateVisibility()
    }

    private fun onLessonsDataChanged(data: WidgetLessonsViewModel.Data?) {
        // A null emission empties the list, which hides the widget.
        widgetLessonsAdapter.lessonAssets = data?.lessonAssets ?: ArrayList()
        if (view != null) {
            updateVisibility()
            updateRecyclerView()
        }
    }

    private fun updateRecyclerView() {
        // Example: done, done, not done gives 2 and scrolls there; a first lesson not done gives 0
        // and needs no scroll; all done gives -1 and the list is not moved.
        val position = widgetLessonsAdapter.lessonAssets.indexOfFirst { !WidgetLessonsAdapter.isCompleted(it) }
        if (position > 0) {
            binding.recyclerView.scrollToPosition(position)
        }
    }

    private fun updateVisibility() {
        // A widget without lessons takes no space.
        binding.root.isGone = widgetLessonsAdapter.itemCount == 0
    }

    companion object {
        private const val ARGS_REPOSITORY = "args_widget_lessons_repository"

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            navigationItemAsset: NavigationItemAsset,
            dashboardWidgetAsset: DashboardWidgetAsset,
            repository: WidgetLessonsViewModel.RepositoryImpl = WidgetLessonsViewModel.RepositoryImpl()
        ) = WidgetLessonsFragment().apply {
            setArguments(navigationItemAsset, dashboardWidgetAsset)
            arguments?.putParcelable(ARGS_REPOSITORY, repository)
        }
    }
}
