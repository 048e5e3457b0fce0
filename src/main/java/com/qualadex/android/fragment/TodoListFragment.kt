/*
 * Shows to-do list items in a vertical RecyclerView backed by a view model. newInstance stores a
 * navigation item asset and a repository in the arguments. onCreate reads the repository back
 * before the view model is first touched, and starts observing its data. onResume asks the view
 * model to load data, and each emitted value replaces the adapter's list.
 */
package com.qualadex.android.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.qualadex.android.R
import com.qualadex.android.adapter.TodoListAdapter
import com.qualadex.android.databinding.FragmentRecyclerViewBinding
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.viewmodel.TodoListItemStatesViewModel

class TodoListFragment :
    BaseBindingFragment<FragmentRecyclerViewBinding>(FragmentRecyclerViewBinding::inflate) {

    companion object {
        /**
         * Bundle key used both when writing the arguments in newInstance and when reading the
         * repository in onCreate.
         */
        private const val ARGS_REPOSITORY = "args_todo_list_states_repository"

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            navigationItemAsset: NavigationItemAsset,
            repository: TodoListItemStatesViewModel.RepositoryImpl = TodoListItemStatesViewModel.RepositoryImpl(),
        ): TodoListFragment = TodoListFragment().apply {
            arguments = bundleOf(
                "key_navigation_item_asset" to navigationItemAsset,
                ARGS_REPOSITORY to repository,
            )
        }
    }

    /**
     * Must be assigned in onCreate before the view model is first accessed, because extrasProducer
     * reads it; earlier access throws UninitializedPropertyAccessException.
     */
    private lateinit var repository: TodoListItemStatesViewModel.RepositoryImpl

    /**
     * Created lazily on first access, which happens when onCreate subscribes to data, so the
     * repository is already set by then.
     */
    private val todoListItemStatesViewModel by viewModels<TodoListItemStatesViewModel>(
        extrasProducer = { TodoListItemStatesViewModel.creationExtras(repository) },
        factoryProducer = { TodoListItemStatesViewModel.factory },
    )

    private val todoListAdapter by lazy { TodoListAdapter(activityContext) }

    private fun updateViews(data: TodoListItemStatesViewModel.Data?) {
        // A null value, or null items, leaves the adapter with an empty list rather than stale
        // items.
        todoListAdapter.todoListItemStates = data?.todoListItemStates ?: arrayListOf()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read the view model repository from the arguments, or create a default one.
        repository = getParcelable(arguments, ARGS_REPOSITORY, TodoListItemStatesViewModel.RepositoryImpl())

        // Observe view model instance data to update the adapter.
        todoListItemStatesViewModel.data.observe(this) { data ->
            updateViews(data)
        }
    }

    override fun onResume() {
        super.onResume()

        // Set the toolbar title.
        toolbarTitle = getString(R.string.your_todo_list)

        // Load the to-do list for the navigation item's resource identifier.
        todoListItemStatesViewModel.loadData(activityContext, navigationItemAsset.resourceId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Define the padding of the recycler view.
        val padding = resources.getDimensionPixelSize(R.dimen.margin_8)

        // Define the recycler view.
        binding.recyclerView.apply {
            setBackgroundColor(activityContext.getColor(R.color.background_default))
            // Padding is applied only to the top and bottom; the sides stay at zero.
            setPadding(0, padding, 0, padding)
            layoutManager = LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false)
            adapter = todoListAdapter
        }
    }

}
