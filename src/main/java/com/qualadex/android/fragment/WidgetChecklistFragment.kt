/*
 * Shows a dashboard widget with the next uncompleted item of a checklist and opens the full
 * checklist screen when its icon is tapped. The companion factory stores a repository in the
 * fragment arguments, and onCreate reads it back before the view model is first used, because the
 * view model's creation extras are built from it. onCreate also decodes the widget config into a
 * list of checklist ids and starts observing the view model. Each onResume asks the view model to
 * load data for those ids, and every emitted ChecklistAsset redraws the widget.
 */
package com.qualadex.android.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.qualadex.android.ChecklistHelper
import com.qualadex.android.FragmentFactory
import com.qualadex.android.R
import com.qualadex.android.Utils
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.databinding.FragmentWidgetChecklistBinding
import com.qualadex.android.model.ChecklistAsset
import com.qualadex.android.model.DashboardWidgetAsset
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.WidgetChecklistConfig
import com.qualadex.android.viewmodel.ChecklistViewModel
import unnamed.AppUtils

class WidgetChecklistFragment : WidgetBaseFragment<FragmentWidgetChecklistBinding>(
    FragmentWidgetChecklistBinding::inflate
) {

    /**
     * The delegate is lazy, so the extras producer reads repository only on first access, which
     * happens after the assignment in onCreate.
     */
    private val checklistViewModel by viewModels<ChecklistViewModel>(
        extrasProducer = { ChecklistViewModel.creationExtras(repository) },
        factoryProducer = { ChecklistViewModel.factory }
    )

    private lateinit var repository: ChecklistViewModel.RepositoryImpl
    private lateinit var checklistIds: IntArray

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        repository = getParcelable(arguments, ARGS_REPOSITORY, ChecklistViewModel.RepositoryImpl())

        // If the config is missing or malformed, decoding throws, config becomes null, and an
        // empty id array is used instead of crashing.
        val config = try {
            json.decodeFromString<WidgetChecklistConfig>(dashboardWidgetAsset.config)
        } catch (exception: Exception) {
            null
        }
        checklistIds = config?.checklistIdPriority ?: intArrayOf()

        checklistViewModel.data.observe(this) {
            onUpdateChecklist(it)
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the widget reloads when the user returns from the checklist
        // screen. forceRefresh stays false here.
        checklistViewModel.loadData(
            context = activityContext,
            navigationItemAsset = navigationItemAsset,
            forceRefresh = false,
            checklistIds = *checklistIds
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.nextUpListHolder.nextUpLabel.setText(R.string.next_up)
    }

    private fun onUpdateChecklist(checklistAsset: ChecklistAsset?) {
        // A null asset hides the whole widget, and the rest of this method is skipped.
        binding.root.isVisible = checklistAsset != null

        if (checklistAsset != null) {
            // First item that is not yet marked as completed
            val checklistInfo = checklistAsset.checklistItems.firstOrNull { checklistItemAsset ->
                checklistAsset.checklistState?.completedChecklistItemIds?.any { completedChecklistItemId ->
                    completedChecklistItemId == checklistItemAsset.id
                } != true
            }
            // With no state yet nothing is completed, so the first item is next. This is null when
            // every item is completed, and the title and click listener are then left unchanged.
            if (checklistInfo != null) {
                binding.nextUpListHolder.nextUpTitle.setText(checklistInfo.displayName)
                binding.root.setOnClickListener {
                    ChecklistHelper.startCheckItemItem(activityContext, checklistInfo)
                }
            }

            binding.nextUpListHolder.pinnedWidgetsIcon.setOnClickListener {
                val navigationItemAsset = AppUtils.createNavigationItem("internal_checklist").apply {
                    extraBundle.putInt("checklist_asset_id", checklistAsset.id)
                }
                Utils.copyDashboardNameBundleExtra(this.navigationItemAsset, navigationItemAsset)
                FragmentFactory.setFragment(activityContext as Activity, navigationItemAsset)

                // Two events are sent per tap. The second uses the resource id of the newly built
                // navigation item as its source id.
                Analytics.trackEvent(activityContext, getString(R.string.event_viewed_widget), hashMapOf(
                    getString(R.string.property_widget_id) to dashboardWidgetAsset.id.toString(),
                    getString(R.string.property_widget_type) to dashboardWidgetAsset.widgetType,
                    getString(R.string.property_widget_title) to dashboardWidgetAsset.name
                ))

                Analytics.trackEvent(activityContext, getString(R.string.event_accessed_checklist), hashMapOf(
                    getString(R.string.property_source_id) to navigationItemAsset.resourceId.toString(),
                    getString(R.string.property_source_type) to getString(R.string.value_dashboard),
                ))
            }
        }
    }

    companion object {
        private const val ARGS_REPOSITORY = "args_checklist_repository"

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            navigationItemAsset: NavigationItemAsset,
            dashboardWidgetAsset: DashboardWidgetAsset,
            repository: ChecklistViewModel.RepositoryImpl = ChecklistViewModel.RepositoryImpl()
        ): WidgetChecklistFragment {
            val fragment = WidgetChecklistFragment()
            fragment.setArguments(navigationItemAsset, dashboardWidgetAsset)
            // If setArguments left arguments null, the repository is not stored, and onCreate
            // falls back to a new RepositoryImpl.
            fragment.arguments?.putParcelable(ARGS_REPOSITORY, repository)
            return fragment
        }
    }
}
