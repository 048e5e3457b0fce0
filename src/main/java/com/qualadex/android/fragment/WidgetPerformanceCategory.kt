/*
 * Dashboard widget listing category progress rows and opening the progress screen on a header tap.
 * In onCreate it reads the repository from its arguments, and only then touches the lazily built
 * view model, whose extras producer needs that repository. Each resume asks the view model to
 * reload. Results reach updateCategories, which feeds the adapter built in onViewCreated. The
 * observer is owned by the fragment, so LiveData delivers only once the fragment is started, and
 * that is after onViewCreated has created the adapter.
 */
package com.qualadex.android.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.qualadex.android.R
import com.qualadex.android.adapter.ProgressAdapter
import com.qualadex.android.databinding.FragmentWidgetPerformanceCategoryBinding
import com.qualadex.android.model.CategoryInfoHolder
import com.qualadex.android.model.DashboardWidgetAsset
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.viewmodel.CategoriesViewModel

/**
 * Dashboard widget listing the user's most attempted categories with their results.
 */
class WidgetPerformanceCategory : WidgetPerformanceBase<FragmentWidgetPerformanceCategoryBinding>(
    FragmentWidgetPerformanceCategoryBinding::inflate
) {

    /**
     * Built on first access. Reading it before onCreate assigns repository throws
     * UninitializedPropertyAccessException from the extras producer.
     */
    private val categoryViewModel: CategoriesViewModel by viewModels(
        extrasProducer = { CategoriesViewModel.creationExtras(repository) },
        factoryProducer = { getViewModelFactory(this) }
    )

    /**
     * Taken from the arguments bundle, or a new default RepositoryImpl when the key is absent.
     */
    private lateinit var repository: CategoriesViewModel.RepositoryImpl

    private lateinit var progressAdapter: ProgressAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before the view model is first touched: its extras producer reads the repository.
        repository = getParcelable(arguments, ARGS_REPOSITORY, CategoriesViewModel.RepositoryImpl())
        // Updates arrive only while the fragment is at least started, so progressAdapter is
        // already set when updateCategories runs.
        categoryViewModel.data.observe(this, ::updateCategories)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so results changed on other screens show when the user returns.
        // The three keys are passed as they stand, together with the same progress item the header
        // tap opens.
        categoryViewModel.loadData(
            activityContext,
            createNavigationItem(),
            "flashcard_categories",
            "flashcards",
            "flashcard_quickstart"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupView()

        // Created per view, so a recreated view gets a fresh adapter. Rows share the progress item
        // and the activity's fragment manager.
        progressAdapter = ProgressAdapter(activityContext, createNavigationItem(), requireActivity().supportFragmentManager)
        binding.recyclerView.layoutManager = LinearLayoutManager(activityContext)
        binding.recyclerView.adapter = progressAdapter
        binding.header.root.setOnClickListener(createClickListenerProgress())
        binding.header.viewAll.setText(R.string.see_more)
        binding.header.viewAll.visibility = View.VISIBLE
    }

    private fun updateCategories(data: CategoryInfoHolder?) {
        // Null data hands the adapter an empty list, clearing the rows. The true flag is passed as
        // it stands, along with the limit of 3.
        progressAdapter.updateData(data?.categoryInfoList ?: arrayListOf(), true, CATEGORY_LIMIT)
    }

    companion object {
        private const val ARGS_REPOSITORY = "args_widget_performance_category_repository"

        /**
         * How many categories the widget lists; the progress screen lists them all.
         */
        private const val CATEGORY_LIMIT = 3

        @JvmStatic
        fun getViewModelFactory(widget: WidgetPerformanceCategory): ViewModelProvider.Factory = CategoriesViewModel.factory

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            navigationItemAsset: NavigationItemAsset,
            dashboardWidgetAsset: DashboardWidgetAsset,
            repository: CategoriesViewModel.RepositoryImpl = CategoriesViewModel.RepositoryImpl()
        ): WidgetPerformanceCategory {
            // The repository is stored only if setArguments left a bundle in place. Otherwise
            // onCreate falls back to a default RepositoryImpl.
            return WidgetPerformanceCategory().apply {
                setArguments(navigationItemAsset, dashboardWidgetAsset)
                arguments?.putParcelable(ARGS_REPOSITORY, repository)
            }
        }
    }
}
