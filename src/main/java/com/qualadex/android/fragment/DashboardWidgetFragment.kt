/*
 * Shows one child fragment per dashboard widget. Each is placed in a generated FrameLayout inside
 * the binding's widget container. Data is observed for the fragment's whole lifetime and reloaded
 * on every resume. Each delivery rebuilds all children unless the ordered widget ids match those
 * already shown. widgetContainerIds is the state shared by the rebuild and onViewCreated: it
 * outlives the view, so a recreated view gets empty frames with the same ids for the retained
 * children. When the instance is restored from saved state, onCreate drops all children, and they
 * come back with the next data.
 */
package com.qualadex.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.qualadex.android.Debug
import com.qualadex.android.databinding.FragmentDashboardWidgetBinding
import com.qualadex.android.model.AppDashboardAsset
import com.qualadex.android.model.DashboardWidgetAsset
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.viewmodel.DashboardWidgetViewModel

/**
 * A home dashboard: the widgets of the app dashboard named by the navigation item's resource id,
 * one fragment each, in the dashboard's order.
 */
class DashboardWidgetFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; binding throws outside that span.
     */
    private var _binding: FragmentDashboardWidgetBinding? = null
    private val binding get() = _binding!!

    /**
     * Must be set before the view model is first used, because extrasProducer reads it when the
     * view model is created in onCreate.
     */
    private lateinit var repository: DashboardWidgetViewModel.RepositoryImpl

    private val dashboardWidgetViewModel: DashboardWidgetViewModel by viewModels(
        extrasProducer = { DashboardWidgetViewModel.creationExtras(repository) },
        factoryProducer = { DashboardWidgetViewModel.factory }
    )

    /**
     * The widgets shown, keyed by widget id, with the id of the view holding each one. Kept while
     * the view is recreated, so the child fragments find their containers again.
     */
    private val widgetContainerIds = LinkedHashMap<Int, Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to a new RepositoryImpl when the arguments hold none.
        repository = getParcelable(arguments, ARGS_REPOSITORY, DashboardWidgetViewModel.RepositoryImpl())
        if (savedInstanceState != null) {
            // The containers of restored widgets are gone with the old instance: the widgets are
            // added again when the data arrives.
            val transaction = childFragmentManager.beginTransaction()
            // Removed synchronously. The new instance's widgetContainerIds starts empty, so the
            // next data with any widgets adds them all again.
            childFragmentManager.fragments.forEach { transaction.remove(it) }
            transaction.commitNowAllowingStateLoss()
        }
        // Tied to the fragment, not its view, so it is registered once. LiveData delivers only
        // while the fragment is at least started, when the binding exists.
        dashboardWidgetViewModel.data.observe(this, ::onDataChanged)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDashboardWidgetBinding.inflate(inflater, container, false)
        mainView = binding.root
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Frames are recreated in the stored order with the stored ids, so child fragments still
        // held by childFragmentManager get their containers back.
        widgetContainerIds.values.forEach { addWidgetContainer(it) }
    }

    override fun onResume() {
        super.onResume()
        // The dashboard's widgets may change with a sync or a purchase.
        dashboardWidgetViewModel.loadData(activityContext, navigationItemAsset.resourceId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun onDataChanged(data: DashboardWidgetViewModel.Data?) {
        Debug.v("data: %s", data)
        // Widgets pass the dashboard's name on to the screens they open.
        navigationItemAsset.extraBundle.putString(AppDashboardAsset.KEY_DASHBOARD_NAME, data?.dashboardName)
        // Keeps dashboard order. A repeated widget id keeps its first position but takes the later
        // fragment.
        val widgets = LinkedHashMap<Int, Fragment>()
        data?.dashboardWidgetAssets?.forEach { dashboardWidgetAsset ->
            createWidgetFragment(navigationItemAsset, dashboardWidgetAsset)?.let {
                widgets[dashboardWidgetAsset.id] = it
            }
        }
        // The same widgets stay as they are; each reloads its own data on resume.
        if (widgets.keys.toList() == widgetContainerIds.keys.toList()) {
            return
        }
        // Any change in the ids or their order rebuilds everything. For example, shown [3, 7] and
        // new [7, 3] differ. Every child is removed now, the frames are cleared and the map is
        // emptied.
        val removeTransaction = childFragmentManager.beginTransaction()
        childFragmentManager.fragments.forEach { removeTransaction.remove(it) }
        removeTransaction.commitNowAllowingStateLoss()
        binding.widgetContainer.removeAllViews()
        widgetContainerIds.clear()

        val addTransaction = childFragmentManager.beginTransaction()
        widgets.forEach { (widgetId, fragment) ->
            val containerId = View.generateViewId()
            widgetContainerIds[widgetId] = containerId
            addWidgetContainer(containerId)
            // The tag is "widget_" followed by the widget id, for example "widget_7".
            addTransaction.add(containerId, fragment, TAG_WIDGET + widgetId)
        }
        // Committed now, so the widgets are attached before this method returns, even if state has
        // already been saved.
        addTransaction.commitNowAllowingStateLoss()
    }

    private fun addWidgetContainer(containerId: Int) {
        // Frames are appended to the end of the container, in the order they are added.
        binding.widgetContainer.addView(FrameLayout(activityContext).apply { id = containerId })
    }

    companion object {
        private const val ARGS_REPOSITORY = "args_dashboard_widget_repository"
        private const val TAG_WIDGET = "widget_"

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            navigationItemAsset: NavigationItemAsset,
            repository: DashboardWidgetViewModel.RepositoryImpl = DashboardWidgetViewModel.RepositoryImpl()
        ): DashboardWidgetFragment = DashboardWidgetFragment().apply {
            // The repository travels in the arguments and is read back in onCreate before the view
            // model is created.
            arguments = bundleOf(
                "key_navigation_item_asset" to navigationItemAsset,
                ARGS_REPOSITORY to repository
            )
        }

        /**
         * Maps a widget type to the fragment that shows it; a type with no fragment gives null and
         * the widget is not shown.
         */
        @JvmStatic
        fun createWidgetFragment(
            navigationItemAsset: NavigationItemAsset,
            dashboardWidgetAsset: DashboardWidgetAsset
        ): Fragment? = when (dashboardWidgetAsset.widgetType) {
            "start" -> WidgetStartFragment.newInstance(navigationItemAsset, dashboardWidgetAsset)
            "resume" -> WidgetResumeFragment.newInstance(navigationItemAsset, dashboardWidgetAsset)
            "carousel" -> WidgetCarouselFragment.newInstance(navigationItemAsset, dashboardWidgetAsset)
            "block", "carousel_deck", "showcase" -> WidgetDeckFragment.newInstance(navigationItemAsset, dashboardWidgetAsset)
            "lesson" -> WidgetLessonsFragment.newInstance(navigationItemAsset, dashboardWidgetAsset)
            "catalog" -> WidgetCatalogFragment.newInstance(navigationItemAsset, dashboardWidgetAsset)
            "checklist" -> WidgetChecklistFragment.newInstance(navigationItemAsset, dashboardWidgetAsset)
            "countdown" -> WidgetCountdownFragment.newInstance(navigationItemAsset, dashboardWidgetAsset)
            "custom_quiz" -> WidgetCustomQuizFragment.newInstance(navigationItemAsset, dashboardWidgetAsset)
            "internal_mira" -> WidgetMiraFragment.newInstance(navigationItemAsset, dashboardWidgetAsset)
            "question_of_the_day" -> WidgetQuestionOfTheDayFragment.newInstance(navigationItemAsset, dashboardWidgetAsset)
            "streak_and_goal" -> WidgetStreakAndGoalFragment.newInstance(navigationItemAsset, dashboardWidgetAsset)
            "tiles", "media_library" -> WidgetTilesFragment.newInstance(navigationItemAsset, dashboardWidgetAsset)
            "todo_list" -> WidgetTodoListFragment.newInstance(navigationItemAsset, dashboardWidgetAsset)
            "rate_limit" -> WidgetRateLimitFragment.newInstance(navigationItemAsset, dashboardWidgetAsset)
            "today" -> WidgetActivityTrackerFragment.newInstance(navigationItemAsset, dashboardWidgetAsset)
            "performance_overall" -> WidgetPerformanceOverall.newInstance(navigationItemAsset, dashboardWidgetAsset)
            "performance_questions_answered" -> WidgetPerformanceQuestionsAnswered.newInstance(navigationItemAsset, dashboardWidgetAsset)
            "performance_category" -> WidgetPerformanceCategory.newInstance(navigationItemAsset, dashboardWidgetAsset)
            "performance_possibility_of_passing" -> WidgetPerformancePopFragment.newInstance(navigationItemAsset, dashboardWidgetAsset)
            "upgrade" -> WidgetUpgradeFragment.newInstance(navigationItemAsset, dashboardWidgetAsset)
            "social_lobby" -> WidgetSocialLobbyFragment.newInstance(navigationItemAsset, dashboardWidgetAsset)
            "social_proof" -> WidgetSocialProofFragment.newInstance(navigationItemAsset, dashboardWidgetAsset)
            else -> null
        }
    }
}
