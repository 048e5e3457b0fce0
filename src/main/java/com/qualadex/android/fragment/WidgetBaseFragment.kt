/*
 * Serves as a base for dashboard widget fragments built on view binding. It reads the widget asset
 * from its arguments in onCreate. setupView labels the root view and shows or hides an optional
 * title. createWidgetConfig lets subclasses turn the widget's JSON config into their own type.
 * setArguments must be called before the fragment is created, so that onCreate can read the asset
 * back.
 */
package com.qualadex.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBinding
import com.qualadex.android.Debug
import com.qualadex.android.R
import com.qualadex.android.model.DashboardWidgetAsset
import com.qualadex.android.model.NavigationItemAsset
import kotlinx.serialization.json.Json

abstract class WidgetBaseFragment<T : ViewBinding>(
    bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> T
): BaseBindingFragment<T>(bindingInflater) {
    /**
     * Assigned in onCreate; reading it earlier throws, because the property is lateinit.
     */
    lateinit var dashboardWidgetAsset: DashboardWidgetAsset
    /**
     * Unknown keys are ignored, so config JSON with extra fields still decodes into a narrower
     * subclass type. The property is public because the inline createWidgetConfig reads it from
     * callers' code.
     */
    val json = Json {
        ignoreUnknownKeys = true
        prettyPrint = true
    }

    /**
     * Returns null for layouts without an R.id.title view, in which case setupView skips the
     * title.
     */
    private val titleView: TextView?
        get() = binding.root.findViewById(R.id.title)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dashboardWidgetAsset = getParcelable(arguments, ARGS_DASHBOARD_WIDGET, DashboardWidgetAsset())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        return view.also { mainView = it }
    }

    @CallSuper
    open fun setupView() {
        Debug.v("widgetType: %s", dashboardWidgetAsset.widgetType)

        // Configure content description.
        binding.root.contentDescription = "${dashboardWidgetAsset.id}" +
            "(${dashboardWidgetAsset.name.orEmpty()})"

        // If widget header is provided, show the title and set text.
        titleView?.also { titleView ->
            titleView.text = dashboardWidgetAsset.name
            titleView.visibility = if (dashboardWidgetAsset.name.isNullOrEmpty()) {
                View.GONE
            } else View.VISIBLE
        }
    }

    /**
     * Decodes the config string into T. Any failure, such as malformed JSON or a missing required
     * field, yields null rather than an exception, so callers must handle null.
     */
    inline fun <reified T> createWidgetConfig(): T? {
        return try {
            json.decodeFromString<T>(dashboardWidgetAsset.config)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Sets arguments of this fragment.
     */
    fun setArguments(
        navigationItemAsset: NavigationItemAsset,
        dashboardWidgetAsset: DashboardWidgetAsset
    ) {
        // Replaces any existing arguments; the widget key matches the one onCreate reads.
        this.arguments = bundleOf(
            "key_navigation_item_asset" to navigationItemAsset,
            ARGS_DASHBOARD_WIDGET to dashboardWidgetAsset
        )
    }

    companion object {
        const val ARGS_DASHBOARD_WIDGET = "args_dashboard_widget"
    }
}
