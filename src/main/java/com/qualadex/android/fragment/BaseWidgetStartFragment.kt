/*
 * Base for start-widget fragments that launch a flashcard session from data loaded by
 * WidgetStartViewModel. startQuestions builds a "flashcards" navigation item that carries the
 * start category, the grouping and the item-delivery setting. It hands that item and the flashcard
 * list to FragmentFactory, then logs a start-widget event. widgetStartConfig and
 * dashboardWidgetAsset are lateinit, so a subclass must set them before startQuestions runs.
 */
package com.qualadex.android.fragment

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.qualadex.android.Debug
import com.qualadex.android.FragmentFactory
import com.qualadex.android.R
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.model.DashboardWidgetAsset
import com.qualadex.android.model.FlashcardAsset
import com.qualadex.android.model.WidgetStartConfig
import com.qualadex.android.viewmodel.WidgetStartViewModel
import unnamed.AppUtils

open class BaseWidgetStartFragment<T : ViewBinding>(
        bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> T
) : BaseBindingFragment<T>(bindingInflater) {

    lateinit var widgetStartConfig: WidgetStartConfig
    lateinit var dashboardWidgetAsset: DashboardWidgetAsset

    fun startQuestions(data: WidgetStartViewModel.Data) {
        Debug.v()

        // The first flashcard supplies the id and category for analytics. An empty list throws
        // here before any navigation happens, and a first element that is not a FlashcardAsset
        // fails the cast.
        val flashcardAsset = data.flashcardAssets[0] as FlashcardAsset

        val navigationItemAsset = AppUtils.createNavigationItem("flashcards").apply {
            extraBundle.putInt(EXTRA_START_WIDGET_MODAL_CATEGORY_ID, widgetStartConfig.start_category_id)
            extraBundle.putInt(EXTRA_START_WIDGET_MODAL_GROUPING_ID, widgetStartConfig.grouping_id)
            extraBundle.putBoolean(EXTRA_START_WIDGET_ITEM_DELIVERY, data.itemDelivery)

            // The id is passed on only when the data reports no answered questions.
            if (!data.answeredQuestions) {
                // The qualified this takes resourceId from the fragment's own navigation item, not
                // from the new item being built.
                extraBundle.putInt(EXTRA_START_WIDGET_DASHBOARD_ID, this@BaseWidgetStartFragment.navigationItemAsset.resourceId)
            }
        }

        FragmentFactory.setFragment(activityContext as Activity, navigationItemAsset, data.flashcardAssets)

        // Analytics
        Analytics.trackEvent(activityContext, getString(R.string.event_selected_start_widget), hashMapOf(
                getString(R.string.property_asset_id) to flashcardAsset.id.toString(),
                getString(R.string.property_asset_type) to "V3Flashcard",
                getString(R.string.property_category_id) to flashcardAsset.categoryId.toString(),
                getString(R.string.property_dashboard_id) to this@BaseWidgetStartFragment.navigationItemAsset.resourceId.toString(),
                getString(R.string.property_widget_title) to dashboardWidgetAsset.name,
                getString(R.string.property_item_delivery) to data.itemDelivery.toString()
        ))
    }

    companion object {
        const val ARGS_WIDGET_START_CONFIG = "args_widget_start_config"
        const val ARGS_DASHBOARD_WIDGET = "args_dashboard_widget"
        const val ARGS_WIDGET_START_DATA = "args_widget_start_data"
        const val ARGS_WIDGET_START_HTML = "args_widget_start_html"

        const val EXTRA_START_WIDGET_MODAL_CATEGORY_ID = "extra_start_widget_modal_category_id"
        const val EXTRA_START_WIDGET_MODAL_GROUPING_ID = "extra_start_widget_modal_grouping_id"
        const val EXTRA_START_WIDGET_DASHBOARD_ID = "extra_start_widget_dashboard_id"
        const val EXTRA_START_WIDGET_ITEM_DELIVERY = "extra_start_widget_item_delivery"
    }
}
