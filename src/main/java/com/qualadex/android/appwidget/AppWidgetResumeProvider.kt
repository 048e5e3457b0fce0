/*
 * Provider for the resume widget. Every update or size change is passed with the affected ids to
 * AppWidgetResumeUpdateService.schedule, and adding the first instance or removing the last one is
 * reported to Analytics.
 */
package com.qualadex.android.appwidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.qualadex.android.Debug
import com.qualadex.android.R
import com.qualadex.android.analytics.Analytics

class AppWidgetResumeProvider : AppWidgetProvider() {

    override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager?, appWidgetId: Int,
                                           newOptions: Bundle?) {
        // Only the resized widget's id is scheduled, and the new options go with it; onUpdate
        // passes null options instead.
        AppWidgetResumeUpdateService.schedule(context, intArrayOf(appWidgetId), newOptions)
    }

    override fun onDisabled(context: Context) {
        // Track widget removal from home screen.
        Analytics.trackEvent(context, context.getString(R.string.event_removed_widget_from_home_screen),
            hashMapOf(context.getString(R.string.property_widget_type) to context.getString(R.string.value_resume)))
    }

    override fun onEnabled(context: Context) {
        // Track widget addition to home screen.
        Analytics.trackEvent(context, context.getString(R.string.event_added_widget_to_home_screen),
            hashMapOf(context.getString(R.string.property_widget_type) to context.getString(R.string.value_resume)))
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // The super call is needed: it routes widget broadcasts to onUpdate, onEnabled, onDisabled
        // and onAppWidgetOptionsChanged.
        super.onReceive(context, intent)
        Debug.v("intent: %s", intent)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        AppWidgetResumeUpdateService.schedule(context, appWidgetIds, null)
    }
}
