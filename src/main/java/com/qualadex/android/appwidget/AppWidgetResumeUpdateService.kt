package com.qualadex.android.appwidget

import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.widget.RemoteViews

import androidx.work.Configuration

import com.qualadex.android.AssetHelper
import com.qualadex.android.Debug
import com.qualadex.android.R
import com.qualadex.android.UserHelper
import com.qualadex.android.Utils
import com.qualadex.android.model.NavigationItemAsset

import java.util.concurrent.Executors

import unnamed.AppUtils

class AppWidgetResumeUpdateService : JobService() {
    private fun buildWidget(params: JobParameters) {
        val context = applicationContext
        val appWidgetManager = AppWidgetManager.getInstance(context)

        val bundle = params.extras
        // With no ids in the extras nothing is updated, and the job still finishes normally.
        val appWidgetIds = bundle.getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS)

        if (appWidgetIds != null) {
            for (appWidgetId in appWidgetIds) {
                // Create the remote view for the widget resume.
                val remoteViews =
                    RemoteViews(context.packageName, R.layout.appwidget_resume)

                // Reset the contents (in case there was a previous state).
                remoteViews.setViewVisibility(R.id.category, View.GONE)
                remoteViews.setViewVisibility(R.id.empty_state, View.GONE)
                remoteViews.setViewVisibility(R.id.lock_icon, View.GONE)
                remoteViews.removeAllViews(R.id.progress_holder_vertical)
                remoteViews.removeAllViews(R.id.progress_holder_horizontal)
                remoteViews.setViewVisibility(R.id.progress_holder_vertical, View.GONE)
                remoteViews.setViewVisibility(R.id.progress_holder_horizontal, View.GONE)
                remoteViews.removeAllViews(R.id.title_holder)

                // Configure the widget click -> open the app.
                var intent = context.packageManager.getLaunchIntentForPackage("com.gwhizmobile.dummiesasvab")
                intent?.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK)

                // Determine how many grid cells we have based on cell size.
                var widthInCells: Int
                var heightInCells: Int
                run {
                    val options = appWidgetManager.getAppWidgetOptions(appWidgetId)
                    val minWidth =
                        options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
                    val maxWidth =
                        options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH)
                    val minHeight =
                        options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
                    val maxHeight =
                        options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)
                    Debug.v(
                        "minWidth: %d, maxWidth: %d, minHeight: %d, maxHeight: %d",
                        minWidth, maxWidth, minHeight, maxHeight
                    )
                    // Only the minimum sizes decide the cell counts; the maximums are read just
                    // for logging.
                    widthInCells = calculateSize(minWidth)
                    heightInCells = calculateSize(minHeight)
                }
                Debug.v("widthInCells: %d, heightInCells: %d", widthInCells, heightInCells)

                // Load the user and then the resume data.
                val activeUserId = UserHelper.getActiveUser(context)
                val user = AssetHelper.loadUser(context, activeUserId)

                user?.let { nonNullUser ->
                    // Make sure our user has an authentication token.  If not, they will need to login.
                    val authenticationToken = nonNullUser.authenticationToken
                    if (authenticationToken.isNullOrBlank()) {
                        setupEmptyState(remoteViews)
                        // This leaves only the user block, so the click intent, analytics and
                        // widget update below still run with the empty state.
                        return@let
                    }

                    // Loaded once per widget id, though the result does not depend on the id.
                    val resumeData = AppWidgetResumeHelper.getResumeData(context)
                    Debug.v("Category: %s", resumeData.categoryAsset)

                    // Now we can display the resume data.
                    resumeData.categoryAsset?.let { categoryAsset ->
                        // Determine which view we are showing based on type.
                        val type = categoryAsset.navigationDestination
                        Debug.v("navigationDestination: %s", type)
                        // Stays 0 for destinations other than the two handled below.
                        var resourceId = 0

                        // If we have a category then show it.
                        remoteViews.setViewVisibility(R.id.category, View.VISIBLE)

                        // Dynamically add the title based on the size of the widget, height includes padding.
                        // Use the multi-line title if height > 1.
                        val titleRemoteView = RemoteViews(context.packageName,
                                if (heightInCells > 1) R.layout.appwidget_resume_title_multi_line
                                else R.layout.appwidget_resume_title_one_line)
                        titleRemoteView.setTextViewText(R.id.title, resumeData.title)
                        remoteViews.addView(R.id.title_holder, titleRemoteView)

                        // Dynamically add the progress holder view, height includes padding.
                        val progressRemoteView =
                            RemoteViews(context.packageName, R.layout.appwidget_resume_progress_holder)
                        // A height of 1 cell, or 0 for very small sizes, uses the horizontal
                        // holder; 2 or more uses the vertical one.
                        if (heightInCells > 1) {
                            remoteViews.setViewVisibility(R.id.progress_holder_vertical, View.VISIBLE)
                            remoteViews.addView(R.id.progress_holder_vertical, progressRemoteView)
                        } else {
                            remoteViews.setViewVisibility(R.id.progress_holder_horizontal, View.VISIBLE)
                            remoteViews.addView(R.id.progress_holder_horizontal, progressRemoteView)
                        }

                        // Set up for the asset type, set click intent data, and data position.
                        when (type) {
                            "flashcard_categories" -> {
                                resourceId = categoryAsset.categoryTypeId

                                // Set up the stacked red, yellow and green progress bars.
                                progressRemoteView.setProgressBar(R.id.progress_bar_red, resumeData.total, resumeData.red,
                                        false)
                                progressRemoteView.setProgressBar(R.id.progress_bar_yellow, resumeData.total,
                                        resumeData.red + resumeData.yellow, false)
                                progressRemoteView.setProgressBar(R.id.progress_bar_green, resumeData.total,
                                        resumeData.red + resumeData.yellow + resumeData.green, false)
                                progressRemoteView.setViewVisibility(R.id.progress_bar, View.GONE)
                                progressRemoteView.setViewVisibility(R.id.progress_bar_red, View.VISIBLE)
                                progressRemoteView.setViewVisibility(R.id.progress_bar_yellow, View.VISIBLE)
                                progressRemoteView.setViewVisibility(R.id.progress_bar_green, View.VISIBLE)
                            }
                            "quiz_categories", "scenario_categories" -> {
                                resourceId = categoryAsset.id

                                // Set up the progress bar.
                                progressRemoteView.setProgressBar(R.id.progress_bar, resumeData.total,
                                        resumeData.totalAnswered, false)
                                progressRemoteView.setViewVisibility(R.id.progress_bar, View.VISIBLE)
                                progressRemoteView.setViewVisibility(R.id.progress_bar_red, View.GONE)
                                progressRemoteView.setViewVisibility(R.id.progress_bar_yellow, View.GONE)
                                progressRemoteView.setViewVisibility(R.id.progress_bar_green, View.GONE)
                            }
                            else -> {
                            }
                        }

                        // Set the labels for progress text and for clicking to get started.
                        progressRemoteView.setTextViewText(R.id.progress_text,
                            getString(R.string.progress_number_x_x, resumeData.totalAnswered, resumeData.total))
                        // Only widths of 4 or more cells get the long header.
                        remoteViews.setTextViewText(R.id.header,
                            getString(if (widthInCells > 3) R.string.appwidget_header_long else R.string.appwidget_header_short))
                        remoteViews.setViewVisibility(R.id.lock_icon,
                            if (resumeData.locked) View.VISIBLE else View.GONE)
                        val navigationItem = NavigationItemAsset()
                        navigationItem.name = categoryAsset.name
                        // A locked category links to "upgrade" but keeps its name, resourceId and
                        // asset extra.
                        navigationItem.navigationDestination = if (resumeData.locked) "upgrade" else type
                        navigationItem.resourceId = resourceId
                        navigationItem.extraBundle.putParcelable("key_extra_bundle_asset", categoryAsset)

                        // Use the deeplink utility to generate a URI that we can use easily.
                        // Without a launch intent, fall back to the empty state.
                        intent?.let { nonNullIntent ->
                            val uri = Utils.createDeeplinkUri(navigationItem)
                            nonNullIntent.setData(uri)
                        }
                    }
                        ?: run {
                            // If no category asset is found then default to the empty state.
                            setupEmptyState(remoteViews)
                        }
                }
                    ?: run {
                        // If no user is found for logged-in user id then default to the empty state.
                        setupEmptyState(remoteViews)
                    }

                // Put the analytics data here so it can be passed on when widget is clicked.
                val analyticsMap = hashMapOf(context.getString(R.string.property_widget_type) to context.getString(R.string.value_resume))
                analyticsMap[context.getString(R.string.property_width_in_cells)] = widthInCells.toString()
                analyticsMap[context.getString(R.string.property_height_in_cells)] = heightInCells.toString()
                // The extras must be on the intent before PendingIntent.getActivity below captures
                // it, or the click would carry no analytics.
                intent?.putExtra("bundle_extras_analytics_resume_app_widget_click", analyticsMap)

                // Setup the pending intent for the whole widget.
                val pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                remoteViews.setOnClickPendingIntent(R.id.appwidget_resume, pendingIntent)

                // Update the widget with the appropriate view.
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews)

                // Extra for widget resize has to come from the extras bundle from the job.
                // Resize analytics are only tracked when the job was scheduled for a resize.
                val extras = params.extras.getBoolean(WIDGET_RESIZED)
                if (extras) {
                    AppUtils.trackStringEvent(context, R.string.event_resized_widget_on_home_screen, context, analyticsMap)
                }
            }
        }
    }

    /**
     * Calculates number of cells given size.
     * @param minSize The size we are trying to fit.
     * @return The number of cells required to fit the given size.
     */
    private fun calculateSize(minSize: Int): Int {
        Debug.v("minSize: %d", minSize)

        // Calculate the number of grid cells for this size.
        val numOfCells = (minSize + 30) / 70
        Debug.v("numOfCells: %d", numOfCells)
        return numOfCells
    }

    /**
     * Sets up the empty state of the widget.
     * @param remoteViews The views for this widget.
     */
    private fun setupEmptyState(remoteViews: RemoteViews) {
        // Empty state shows a "Get started" click message.
        remoteViews.setViewVisibility(R.id.empty_state, View.VISIBLE)
        // The header is replaced, so states that already set it end up showing the get-started
        // text.
        remoteViews.setTextViewText(R.id.header, getString(R.string.appwidget_header_get_started))
    }

    /**
     * Returning true tells the system the work continues on another thread until jobFinished is
     * called.
     */
    override fun onStartJob(params: JobParameters): Boolean {
        Debug.v("params: %s", params)

        // Do the potentially long-running work in a runnable, that will call jobFinished when done.
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            buildWidget(params)
            // Each job gets its own single-thread executor, and shutting it down after the task
            // lets that thread end instead of lingering.
            executor.shutdown()
            // jobFinished runs only after buildWidget returns, so the system keeps the job alive
            // until every widget is updated; false means it is not rescheduled.
            jobFinished(params, false)
        }
        // Return true here, the other thread is not done yet.
        return true
    }

    override fun onStopJob(params: JobParameters) : Boolean {
        Debug.v("params: %s", params)

        // Return false so this job is not rescheduled.
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        Debug.v("Work completed")
    }

    init {
        Configuration.Builder()
            .setJobSchedulerJobIdRange(2500, 3500)
    }

    companion object {
        /**
         * One fixed id means at most one pending update job at a time for all widgets.
         */
        private const val JOB_ID = 3000
        private const val WIDGET_RESIZED = "widget_resized"

        // Schedule job to create or update the widget.
        fun schedule(context: Context, appWidgetIds: IntArray?, newOptions: Bundle?) {
            // Without a scheduler service nothing is scheduled and the call returns silently.
            val jobScheduler = context.applicationContext.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler?
            jobScheduler?.let {
                val pendingJob = jobScheduler.getPendingJob(JOB_ID)
                Debug.v("pendingJob: %s", pendingJob)
                // While a job with JOB_ID is still pending, later calls are dropped, including
                // their widget ids and resize flag; they are not merged into the pending job.
                if (pendingJob == null) {
                    val extras = PersistableBundle()
                    extras.putIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds)
                    // Only a non-null newOptions marks the job as a resize, which later decides
                    // whether the resize event is tracked.
                    extras.putBoolean(WIDGET_RESIZED, newOptions != null)
                    val jobInfo = JobInfo.Builder(
                        JOB_ID, ComponentName(context.applicationContext,
                                AppWidgetResumeUpdateService::class.java))
                        .setMinimumLatency(0)
                        .setExtras(extras)
                        .build()
                    Debug.v("scheduling job")
                    jobScheduler.schedule(jobInfo)
                }
            }
        }
    }
}
