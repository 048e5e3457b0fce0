package com.qualadex.android.fragment

import android.os.Bundle
import android.view.View
import com.qualadex.android.Debug
import com.qualadex.android.databinding.FragmentWidgetTilesBinding
import com.qualadex.android.model.DashboardWidgetAsset
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.viewmodel.WidgetViewModel

/**
 * A fragment that displays a tile grid for navigation items defined by a widget.
 *
 * @see [WidgetNavItemsBaseFragment]
 */
class WidgetTilesFragment
    : WidgetNavItemsBaseFragment<FragmentWidgetTilesBinding>(FragmentWidgetTilesBinding::inflate) {

    companion object {

        /**
         * Returns a new instance of this fragment that belongs to the specified navigation item.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            navigationItemAsset: NavigationItemAsset,
            dashboardWidgetAsset: DashboardWidgetAsset,
            repository: WidgetViewModel.RepositoryImpl = WidgetViewModel.RepositoryImpl()
        ): WidgetTilesFragment {
            Debug.v(
                    "dashboard widget: %s; navigation group id: %s",
                    dashboardWidgetAsset.name,
                    dashboardWidgetAsset.navigationGroupId
            )
            val fragment = WidgetTilesFragment()
            fragment.setArguments(navigationItemAsset, dashboardWidgetAsset)
            // The repository is stored under a literal key. Whatever reads it back must use this
            // same string.
            fragment.arguments?.putParcelable("args_widget_repository", repository)
            return fragment
        }

    }

    // This runs each time the view is created, so the tiles are rebuilt when the view is recreated
    // after a back-stack return.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupView()
    }
}
