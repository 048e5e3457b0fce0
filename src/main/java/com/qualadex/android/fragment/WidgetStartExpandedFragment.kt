/*
 * Screen opened from WidgetStartFragment's secondary button. It reads the widget, its config and
 * the HTML text from the navigation item's extra bundle rather than from its own arguments. It
 * loads the widget's questions on every resume and only stores the result; nothing on screen
 * changes with it. The primary button starts the questions and then finishes the activity once
 * questions are loaded. The secondary button only finishes it.
 */
package com.qualadex.android.fragment

import android.app.Activity
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.qualadex.android.databinding.FragmentWidgetStartExpandedBinding
import com.qualadex.android.model.DashboardWidgetAsset
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.WidgetStartConfig
import com.qualadex.android.viewmodel.WidgetStartViewModel

/**
 * The start widget's longer text (destination "internal_start_widget_expanded"), with the button
 * that opens the widget's questions. The widget, its config and the text come in the navigation
 * item's extras.
 */
class WidgetStartExpandedFragment : BaseWidgetStartFragment<FragmentWidgetStartExpandedBinding>(
    FragmentWidgetStartExpandedBinding::inflate
) {

    /**
     * A new default repository every time; it is not read from arguments.
     */
    private val repository = WidgetStartViewModel.RepositoryImpl()

    private val widgetStartViewModel: WidgetStartViewModel by viewModels(
        extrasProducer = { WidgetStartViewModel.creationExtras(repository) },
        factoryProducer = { WidgetStartViewModel.factory }
    )

    private var data: WidgetStartViewModel.Data? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // WidgetStartFragment puts these values in this bundle. Missing values fall back to empty
        // defaults.
        val extraBundle = navigationItemAsset.extraBundle
        dashboardWidgetAsset = getParcelable(extraBundle, ARGS_DASHBOARD_WIDGET, DashboardWidgetAsset())
        widgetStartConfig = getParcelable(extraBundle, ARGS_WIDGET_START_CONFIG, WidgetStartConfig())
        // Only kept for the primary button; no view is updated from it.
        widgetStartViewModel.data.observe(this) { data = it }
    }

    override fun onResume() {
        super.onResume()
        // Loads the questions that the config selects.
        widgetStartViewModel.loadData(activityContext, widgetStartConfig)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mainView = view
        binding.apply {
            // The config's title wins, and the widget name is used when it is null.
            heading.text = widgetStartConfig.title ?: dashboardWidgetAsset.name
            // Missing HTML renders as empty text.
            info.text = Html.fromHtml(
                navigationItemAsset.extraBundle.getString(ARGS_WIDGET_START_HTML).orEmpty(),
                Html.FROM_HTML_MODE_COMPACT
            )
            // The layout's button text stays unless the config gives non-blank text.
            widgetStartConfig.start_button_text?.takeIf { it.isNotBlank() }?.let { primaryButton.text = it }
            primaryButton.setOnClickListener { onPrimaryClick() }
            secondaryButton.setOnClickListener { onSecondaryClick() }
        }
    }

    private fun onPrimaryClick() {
        // Does nothing, and keeps the screen open, until loaded data holds at least one question.
        val data = data?.takeIf { it.flashcardAssets.isNotEmpty() } ?: return
        startQuestions(data)
        (activityContext as Activity).finish()
    }

    private fun onSecondaryClick() {
        (activityContext as Activity).finish()
    }

    companion object {
        @JvmStatic
        fun newInstance(navigationItemAsset: NavigationItemAsset) = WidgetStartExpandedFragment().apply {
            arguments = bundleOf("key_navigation_item_asset" to navigationItemAsset)
        }
    }
}
