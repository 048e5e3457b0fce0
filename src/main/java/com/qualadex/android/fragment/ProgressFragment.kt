/*
 * Shows progress overall, or for one category when opened with a category argument. Both view
 * models are observed with the view's lifecycle. onResume asks for the category data each time,
 * and for the user metrics only in the overall view. Category results feed the stats view and the
 * list adapter through onCategoriesLoaded. Metrics feed the answered-by-day chart, which is hidden
 * for a category. Values count up only on the first result; later reloads show them at once.
 */
package com.qualadex.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualadex.android.R
import com.qualadex.android.adapter.ProgressAdapter
import com.qualadex.android.model.CategoryInfo
import com.qualadex.android.model.CategoryInfoHolder
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.ui.PerformanceStatsView
import com.qualadex.android.ui.ProgressMetricsView
import com.qualadex.android.viewmodel.CategoriesViewModel
import com.qualadex.android.viewmodel.UserMetricsViewModel

/**
 * The user's progress: overall results, answered questions by day and the results of each
 * category. Opened for a category (from its row), it shows that category's results and its
 * subcategories.
 */
class ProgressFragment : BaseFragment() {

    /**
     * Both view models are built by their factories from extras holding a new repository and are
     * scoped to this fragment.
     */
    private val categoriesViewModel: CategoriesViewModel by viewModels(
        factoryProducer = { CategoriesViewModel.factory },
        extrasProducer = { CategoriesViewModel.creationExtras(CategoriesViewModel.RepositoryImpl()) }
    )

    private val userMetricsViewModel: UserMetricsViewModel by viewModels(
        factoryProducer = { UserMetricsViewModel.factory },
        extrasProducer = { UserMetricsViewModel.creationExtras(UserMetricsViewModel.RepositoryImpl()) }
    )

    /**
     * The category this screen is opened for; null for the overall progress.
     */
    private var parentCategoryInfo: CategoryInfo? = null

    /**
     * Created in onViewCreated, so it exists before any category result arrives.
     */
    private lateinit var progressAdapter: ProgressAdapter

    /**
     * True until the first category result has been shown.
     */
    private var animate = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when no category was passed, which selects the overall view.
        parentCategoryInfo = getParcelable(arguments, ARGS_CATEGORY_INFO, CategoryInfo::class.java)
        // A category's name titles the screen; otherwise the navigation item's name does.
        toolbarTitle = parentCategoryInfo?.name ?: navigationItemAsset.name
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainView = inflater.inflate(R.layout.fragment_progress, container, false)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter gets the parent fragment manager.
        progressAdapter = ProgressAdapter(activityContext, navigationItemAsset, parentFragmentManager)
        view.findViewById<RecyclerView>(R.id.recycler_view)!!.apply {
            layoutManager = LinearLayoutManager(activityContext)
            adapter = progressAdapter
        }

        // The answered-by-day chart belongs to the overall progress only.
        val progressMetricsView = view.findViewById<ProgressMetricsView>(R.id.progress_metrics)!!
        progressMetricsView.visibility = if (parentCategoryInfo == null) View.VISIBLE else View.GONE

        // Observing with viewLifecycleOwner ends updates with the view, so a recreated view does
        // not stack observers.
        categoriesViewModel.data.observe(viewLifecycleOwner) { onCategoriesLoaded(it) }
        userMetricsViewModel.data.observe(viewLifecycleOwner) { data ->
            progressMetricsView.questionCounts = data?.questionCounts ?: HashMap()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from another screen reloads the results; the three
        // type strings are passed as given.
        categoriesViewModel.loadData(
            activityContext,
            navigationItemAsset,
            "flashcard_categories",
            "flashcards",
            "flashcard_quickstart"
        )
        // Metrics are loaded only in the overall view, the only one where the chart is shown.
        if (parentCategoryInfo == null) {
            userMetricsViewModel.loadData(activityContext)
        }
    }

    private fun onCategoriesLoaded(categoryInfoHolder: CategoryInfoHolder?) {
        // The fourth argument tells the stats view whether this is the overall view; the animate
        // flag decides whether values count up.
        mainView.findViewById<PerformanceStatsView>(R.id.performance_stats)!!.setData(
            navigationItemAsset,
            categoryInfoHolder,
            parentCategoryInfo,
            parentCategoryInfo == null,
            animate
        )
        // A null holder gives the adapter an empty list.
        progressAdapter.updateData(categoryInfoHolder?.categoryInfoList ?: arrayListOf(), animate)
        // Only the first load counts up; reloads on resume show the values at once.
        animate = false
    }

    companion object {
        /**
         * The argument key for the category, separate from the navigation item's key.
         */
        private const val ARGS_CATEGORY_INFO = "args_progress_category_info"

        /**
         * JvmOverloads gives Java callers a one-argument form; a null category is still put in the
         * bundle and reads back as null, which selects the overall view.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(navigationItemAsset: NavigationItemAsset, categoryInfo: CategoryInfo? = null): ProgressFragment {
            return ProgressFragment().apply {
                arguments = bundleOf(
                    "key_navigation_item_asset" to navigationItemAsset,
                    ARGS_CATEGORY_INFO to categoryInfo
                )
            }
        }
    }
}
