package com.qualadex.android.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.qualadex.android.AssetHelper
import com.qualadex.android.model.NavigationItemAsset

/**
 * Base of the performance dashboard widgets: each one opens the progress screen when tapped.
 */
abstract class WidgetPerformanceBase<T : ViewBinding>(
    bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> T
) : WidgetBaseFragment<T>(bindingInflater) {

    /**
     * The app's progress item when it has one, otherwise a copy of this widget's item that leads to
     * the progress screen under the widget's name.
     */
    fun createNavigationItem(): NavigationItemAsset {
        return AssetHelper.loadNavigationItems(activityContext, "progress").firstOrNull()
            ?: NavigationItemAsset(activityContext, navigationItemAsset).apply {
                navigationDestination = "progress"
                resourceId = 0
                name = dashboardWidgetAsset.name
            }
    }

    fun createClickListenerProgress(): View.OnClickListener = View.OnClickListener { onPrimaryClick(this, it) }

    companion object {
        @JvmStatic
        fun onPrimaryClick(widget: WidgetPerformanceBase<*>, view: View) {
            widget.setFragment(widget.createNavigationItem())
        }
    }
}
