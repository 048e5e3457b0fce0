/*
 * Shows a list of categories for one navigation item, with the toolbar title taken from the item's
 * name or from its destination. A repository object passed through the fragment arguments is
 * handed to the CategoriesViewModel through creation extras, and data the view model publishes is
 * pushed into the list adapter. The order in onCreate matters: the repository must be read from
 * the arguments before the view model is first touched, and the adapter must exist before
 * onViewCreated attaches it to the RecyclerView. The class is open so that subclasses can supply a
 * different adapter through setupAdapter.
 */
package com.qualadex.android.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.qualadex.android.R
import com.qualadex.android.TodoListHelper
import com.qualadex.android.adapter.CategoriesItemAdapter
import com.qualadex.android.databinding.FragmentRecyclerViewBinding
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.ui.RecyclerViewListDivider
import com.qualadex.android.viewmodel.CategoriesViewModel

open class CategoriesFragment :
    BaseBindingFragment<FragmentRecyclerViewBinding>(FragmentRecyclerViewBinding::inflate) {

    /*==============================================================================================
    COMPANION OBJECT
    ==============================================================================================*/

    companion object {

        /*==========================================================================================
        CONSTANTS
        ==========================================================================================*/

        const val ARGS_REPOSITORY = "args_categories_repository"

        /*==========================================================================================
        LIFECYCLE FUNCTIONS
        ==========================================================================================*/

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            navigationItemAsset: NavigationItemAsset,
            repository: CategoriesViewModel.RepositoryImpl = CategoriesViewModel.RepositoryImpl(),
        ): CategoriesFragment {
            // bundleOf accepts the repository only because it is a type a Bundle can hold, which
            // lets it survive fragment recreation together with the asset.
            val fragment = CategoriesFragment()
            fragment.arguments = bundleOf(
                "key_navigation_item_asset" to navigationItemAsset,
                ARGS_REPOSITORY to repository,
            )
            return fragment
        }
    }

    /**
     * A non-empty name always wins; for example, a null name with destination "quiz_categories"
     * gives the quizzes string, and an unlisted destination gives the empty_value string.
     */
    private val getScreenTitle: String
        get() {
            // if there is a name then use it
            val name = navigationItemAsset.name
            if (!name.isNullOrEmpty()) {
                return navigationItemAsset.name
            }

            // otherwise, determine the type of page it is from the destination
            val screenTitle = when (navigationItemAsset.navigationDestination) {
                "flashcard_categories" -> R.string.practice_questions
                "term_categories" -> R.string.terminology
                "attachment_categories" -> R.string.multimedia
                "learning_module_categories" -> R.string.learning_modules
                "quiz_categories" -> R.string.quizzes
                "scenario_categories" -> R.string.scenarios
                "quizzes" -> R.string.quizzes
                else -> R.string.empty_value
            }
            // The when yields a string resource id, which is resolved here against the activity
            // context.
            return activityContext.getString(screenTitle)
        }


    /*==============================================================================================
    PUBLIC FUNCTIONS/PROPERTIES
    ==============================================================================================*/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // handle the repository
        repository = getParcelable(arguments, ARGS_REPOSITORY, CategoriesViewModel.RepositoryImpl())

        // The adapter is built in onCreate, before any view exists, so it outlives view recreation
        // and keeps its data across it.
        val uiAdapter = setupAdapter(savedInstanceState)
        this.uiAdapter = uiAdapter

        TodoListHelper.updateTodoListItemStatesForTodoItemType(
            activityContext,
            "view_asset_type",
            this.navigationItemAsset.navigationDestination,
            this.navigationItemAsset.resourceId
        )

        // hook up the view model to the fragment
        categoriesViewModel.data.observe(this) { holder ->
            if (holder != null) {
                // A null holder is ignored, so the adapter keeps showing the last data it was
                // given.
                this.uiAdapter.categoryInfoHolder = holder
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The title is computed again on every resume, since it is a getter rather than a stored
        // value.
        toolbarTitle = getScreenTitle

        // Data is reloaded on each resume, and the result arrives through the observer registered
        // in onCreate.
        categoriesViewModel.loadData(
            activityContext,
            this.navigationItemAsset
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.apply {
            // add the divider
            addItemDecoration(RecyclerViewListDivider(activityContext).apply {
                firstChildHasTopDivider = true
            })

            // set the adapter
            adapter = uiAdapter
        }
    }

    /**
     * This is the hook subclasses override, and it receives the saved state so that an override
     * can restore its own adapter state.
     */
    open fun setupAdapter(savedInstanceState: Bundle?): CategoriesItemAdapter {
        return CategoriesItemAdapter(activityContext, navigationItemAsset)
    }

    /*==============================================================================================
    PRIVATE FUNCTIONS/PROPERTIES
    ==============================================================================================*/

    private val categoriesViewModel by viewModels<CategoriesViewModel>(
        extrasProducer = { CategoriesViewModel.creationExtras(repository) },
        factoryProducer = { CategoriesViewModel.factory }
    )

    /**
     * This is set only in onCreate and is read lazily by the view model's extras producer.
     */
    private lateinit var repository: CategoriesViewModel.RepositoryImpl

    /**
     * This is assigned from setupAdapter in onCreate and then shared by the data observer and the
     * RecyclerView.
     */
    private lateinit var uiAdapter: CategoriesItemAdapter
}
