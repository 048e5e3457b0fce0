/*
 * Shows a dashboard widget with the first unfinished to-do item, or a completion message, and
 * hides the widget when there are no items. newInstance stores the navigation and widget assets
 * plus a parcelable repository in the fragment arguments. onCreate reads the repository back and
 * subscribes to the view model. onResume asks the view model to load data, and each emission
 * passes through onUpdateData, which fills the two state fields. onClick reads those fields either
 * to launch the next item or to open the full list and record analytics events.
 */
package com.qualadex.android.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.qualadex.android.FragmentFactory
import com.qualadex.android.R
import com.qualadex.android.TodoListHelper
import com.qualadex.android.Utils
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.databinding.FragmentWidgetTodoListBinding
import com.qualadex.android.model.DashboardWidgetAsset
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.TodoListItemState
import com.qualadex.android.viewmodel.TodoListItemStatesViewModel
import unnamed.AppUtils

class WidgetTodoListFragment :
    WidgetBaseFragment<FragmentWidgetTodoListBinding>(FragmentWidgetTodoListBinding::inflate),
    View.OnClickListener {

    companion object {
        private const val ARGS_REPOSITORY = "args_todo_list_states_repository"

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            navigationItemAsset: NavigationItemAsset,
            dashboardWidgetAsset: DashboardWidgetAsset,
            repository: TodoListItemStatesViewModel.RepositoryImpl =
                TodoListItemStatesViewModel.RepositoryImpl()
        ): WidgetTodoListFragment {
            val fragment = WidgetTodoListFragment()
            // The arguments bundle is read only after this call, so the repository joins the same
            // bundle that setArguments fills.
            fragment.setArguments(
                navigationItemAsset,
                dashboardWidgetAsset
            )
            val args = fragment.arguments
            // Because of the safe call, the repository is stored only if setArguments left a
            // bundle in place.
            args?.putParcelable(ARGS_REPOSITORY, repository)
            return fragment
        }


        private fun getViewModelFactory() = TodoListItemStatesViewModel.Companion.factory
        /**
         * This reads the lateinit repository, so it must not run before onCreate assigns that
         * field.
         */
        private fun getCreationExtras(fragment: WidgetTodoListFragment) =
            TodoListItemStatesViewModel.Companion.creationExtras(fragment.repository)

    }

    /**
     * The delegate is lazy, and the extras and factory producers run on its first access, not when
     * the fragment is constructed.
     */
    private val todoListItemStatesViewModel by viewModels<TodoListItemStatesViewModel>(
        extrasProducer = { getCreationExtras(this) },
        factoryProducer = { getViewModelFactory() }
    )
    private lateinit var repository: TodoListItemStatesViewModel.RepositoryImpl
    private var nextUpTodoListState: TodoListItemState? = null
    private var todoListItemStates: ArrayList<TodoListItemState>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must come before the observe call below, because touching the view model first
        // would read an unassigned repository.
        repository = getParcelable(arguments, ARGS_REPOSITORY, TodoListItemStatesViewModel.RepositoryImpl())

        // The observer uses the fragment itself as its lifecycle owner, and each emission rewrites
        // the widget's bound views.
        todoListItemStatesViewModel.data.observe(
            this
        ) {
            onUpdateData(it)
        }
    }

    override fun onResume() {
        super.onResume()

        // The data reloads on every resume, so the next-up item refreshes after the user returns
        // from working on an item.
        todoListItemStatesViewModel.loadData(activityContext, "main")
    }

    fun onUpdateData(
        todoListItemStatesData: TodoListItemStatesViewModel.Data?
    ) {
        // A null data object gives a null list, and this is handled the same as an empty one.
        todoListItemStates = todoListItemStatesData?.todoListItemStates

        // hide the widget when there is nothing to show
        binding.root.visibility = if (todoListItemStates.isNullOrEmpty()) View.GONE else View.VISIBLE
        // When the widget is hidden, the labels keep whatever the previous emission set.
        if (binding.root.visibility == View.GONE) {
            return
        }
        // The first item with a null or blank completedAt is next up. For example, with [done, A
        // pending, B pending] it is A. If every item is completed, the result is null.
        nextUpTodoListState = todoListItemStates?.firstOrNull {
            it.completedAt.isNullOrBlank()
        }
        // handle change in display information
        val holder = binding.nextUpListHolder
        holder.nextUpLabel.setText(
            if (nextUpTodoListState != null) {
                R.string.next_up
            } else {
                R.string.you_did_it
            }
        )

        holder.nextUpTitle.text = nextUpTodoListState?.displayName
            ?: activityContext.getString(R.string.see_how_far_youve_come_today)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The binding is read once into a local before both listeners are attached.
        val binding = binding
        binding.root.setOnClickListener(this)
        binding.nextUpListHolder.pinnedWidgetsIcon.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        // A click anywhere except the pin icon launches the next-up item. A click on the pin icon,
        // or any click once every item is done, opens the list instead.
        if (view.id != R.id.pinned_widgets_icon && nextUpTodoListState != null) {
            // launch the next-up todo list item
            nextUpTodoListState!!.todoListItemAsset?.let { todoListItemAsset ->
                TodoListHelper.startTodoListItem(
                    activityContext as Activity,
                    todoListItemAsset
                )
            }
        } else {
            // set fragment to use todo list index's navigation asset
            val navigationItemAsset = AppUtils.createNavigationItem("todo_list")
            // The first item's list id chooses the list to open, with 0 used when that item or its
            // asset is absent.
            navigationItemAsset.resourceId = todoListItemStates?.get(0)?.todoListItemAsset?.todoListId ?: 0
            // The dashboard name extra is copied from this widget's own navigation asset to the
            // new one.
            Utils.copyDashboardNameBundleExtra(this.navigationItemAsset, navigationItemAsset)
            FragmentFactory.setFragment(activityContext as Activity, navigationItemAsset)

            // --- analytics ---
            Analytics.trackEvent(
                activityContext,
                activityContext.getString(R.string.event_viewed_widget),
                hashMapOf(
                    activityContext.getString(R.string.property_widget_id) to dashboardWidgetAsset.id.toString(),
                    activityContext.getString(R.string.property_widget_type) to dashboardWidgetAsset.widgetType,
                    activityContext.getString(R.string.property_widget_title) to dashboardWidgetAsset.name
                )
            )
            // A second event logs the checklist access, with the dashboard named as its source.
            Analytics.trackEvent(
                activityContext,
                activityContext.getString(R.string.event_accessed_todo_checklist),
                hashMapOf(
                    activityContext.getString(R.string.property_source_type) to activityContext.getString(R.string.value_dashboard),
                    activityContext.getString(R.string.property_source_id) to dashboardWidgetAsset.id.toString()
                )
            )
        }
    }
}
