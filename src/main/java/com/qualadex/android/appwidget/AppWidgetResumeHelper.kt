/*
 * Keeps the home screen resume widget supplied with data and starts study from it. requestUpdate
 * asks every installed widget of this kind to refresh, and getResumeData builds a ResumeData
 * summary of the last resumed category: a breadcrumb title, whether it is locked, and counts of
 * card colours and answers. startFlashcardCategories shuffles the unanswered cards and opens them
 * through FragmentFactory. When no card is unanswered, it shows a completion dialog whose button
 * reopens the whole category through openCategoryFlashcards.
 */
package com.qualadex.android.appwidget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.qualadex.android.AssetHelper
import com.qualadex.android.Debug
import com.qualadex.android.FragmentFactory
import com.qualadex.android.R
import com.qualadex.android.dialog.CustomDialogFragment
import com.qualadex.android.model.CategoryAsset
import com.qualadex.android.model.FlashcardAsset
import com.qualadex.android.model.FlashcardStatus
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.ProgressMeterData
import java.util.Arrays
import java.util.Collections

object AppWidgetResumeHelper {

    const val BUNDLE_EXTRAS_ANALYTICS_RESUME_APP_WIDGET_CLICK = "bundle_extras_analytics_resume_app_widget_click"

    @JvmStatic
    fun requestUpdate(context: Context) {
        Debug.v()
        try {
            val appContext = context.applicationContext
            // Only ids bound to AppWidgetResumeProvider are fetched; the result may be null or
            // empty, and then nothing is broadcast.
            val appWidgetIds: IntArray? = AppWidgetManager.getInstance(appContext).getAppWidgetIds(
                ComponentName(appContext, AppWidgetResumeProvider::class.java))
            Debug.v("appWidgetIds: %s", appWidgetIds?.let { Arrays.toString(it) })

            if (appWidgetIds != null && appWidgetIds.isNotEmpty()) {
                val intent = Intent(appContext, AppWidgetResumeProvider::class.java)
                // AppWidgetProvider's onReceive turns this action plus the id array into an
                // onUpdate call, which schedules the update service for those ids.
                intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds)
                appContext.sendBroadcast(intent)
            }
        } catch (e: Exception) {
            // Any failure is only logged, so callers never get an exception from a refresh
            // request.
            Debug.v(e)
        }
    }

    /**
     * Starts the category with its unanswered flashcards in random order, or shows a completion
     * dialog when every flashcard has been answered.
     */
    @JvmStatic
    fun startFlashcardCategories(activity: Activity, navigationItemAsset: NavigationItemAsset, categoryAsset: CategoryAsset,
                                 flashcardAssets: ArrayList<FlashcardAsset>) {
        Debug.v("navigationItemAsset: %s, categoryAsset: %s", navigationItemAsset, categoryAsset)

        // A card is unanswered only when it has no state or its correct flag is null; a false flag
        // counts as answered. Cards with states true, false, none and null-flag leave two.
        val unansweredFlashcardAssets = ArrayList(flashcardAssets.mapNotNull { flashcardAsset ->
            val correct = flashcardAsset.flashcardState?.correct
            if (correct == null) flashcardAsset else null
        })
        if (unansweredFlashcardAssets.isEmpty()) {
            CustomDialogFragment.Builder(activity)
                .setIcon(R.drawable.ic_radio_correct)
                .setIconHeight(R.dimen.answer_graphic_size)
                .setTitle(activity.getString(R.string.you_ve_completed_the_x_category, categoryAsset.name))
                .setPositiveButton(R.string.continue_studying) { _, _ ->
                    openCategoryFlashcards(activity, categoryAsset, navigationItemAsset)
                }
                .create()
                .show()
        } else {
            // The shuffle reorders the new list only, so the caller's flashcardAssets keeps its
            // order.
            Collections.shuffle(unansweredFlashcardAssets)
            // The meter is sized to the unanswered subset, not to the whole category.
            val progressMeterData = ProgressMeterData(activity, unansweredFlashcardAssets.size,
                0, 0, 0, false,
                FlashcardStatus.getInstance(activity).unanswered)
            FragmentFactory.setFragment(activity, navigationItemAsset, unansweredFlashcardAssets, progressMeterData)
        }
    }

    /**
     * Opens the category through a navigation item built from the category and the original destination.
     */
    private fun openCategoryFlashcards(activity: Activity, categoryAsset: CategoryAsset, navigationItemAsset: NavigationItemAsset) {
        // The new item takes the category's name, and its categoryTypeId as resourceId, while
        // keeping the original destination. It is opened with no card list, unlike the shuffled
        // path.
        val clone = NavigationItemAsset().apply {
            name = categoryAsset.name
            resourceId = categoryAsset.categoryTypeId
            navigationDestination = navigationItemAsset.navigationDestination
        }

        FragmentFactory.setFragment(activity, clone)
    }

    /**
     * When no resume category loads, the defaults are returned: empty title, zero counts,
     * unlocked, and an empty list.
     */
    fun getResumeData(context: Context): ResumeData {
        val resumeData = ResumeData()

        // Load last touched category for widget.
        resumeData.categoryAsset = AssetHelper.loadCategoryResume(context)
        Debug.v("categoryAsset: %s", resumeData.categoryAsset)

        // Load category meta-data.
        resumeData.categoryAsset?.let { resumedCategoryAsset ->
            resumeData.title = resumedCategoryAsset.name

            // Traverse category parents.
            var resumedCategoryAsset2: CategoryAsset = resumedCategoryAsset
            // A parentCategoryId of 0 ends the walk. For a leaf "Verbs" under a root "Spanish",
            // the title becomes "Spanish > Verbs". If a parent fails to load, the walk stops with
            // the partial title.
            while (resumedCategoryAsset2.parentCategoryId != 0) {
                resumedCategoryAsset2 = AssetHelper.loadCategory(context, resumedCategoryAsset2.parentCategoryId, false, false) ?: break
                resumeData.title = resumedCategoryAsset2.name + " > " + resumeData.title
            }

            // Free or purchased?
            resumeData.locked = !(resumedCategoryAsset.isPurchaseOrderFree(context) ||
                resumedCategoryAsset.isPurchaseOrderPremiumPurchased())

            // Load flashcard data.
            val flashcardStatus = FlashcardStatus.getInstance(context)
            val flashcardAssets = AssetHelper.loadFlashcards(context, resumedCategoryAsset.id, true)
            for (flashcardAsset in flashcardAssets) {
                val flashcardState = flashcardAsset.flashcardState
                if (flashcardState != null) {
                    // Statuses are matched against ids from FlashcardStatus; a card with any other
                    // id adds to no colour count.
                    if (flashcardState.flashcardStatusId == flashcardStatus.green) {
                        resumeData.green += 1
                    } else if (flashcardState.flashcardStatusId == flashcardStatus.yellow) {
                        resumeData.yellow += 1
                    } else if (flashcardState.flashcardStatusId == flashcardStatus.red) {
                        resumeData.red += 1
                    }

                    val correct = flashcardState.correct
                    // A null flag adds to neither correct nor incorrect.
                    if (correct == true) {
                        resumeData.correct += 1
                    } else if (correct == false) {
                        resumeData.incorrect += 1
                    }

                    // This is recomputed for each card with state, so after the loop it equals
                    // correct + incorrect.
                    resumeData.totalAnswered = resumeData.correct + resumeData.incorrect
                }
                // Every card is counted, including cards with no state. For example, 5 cards with
                // 2 correct, 1 incorrect and 2 without state give total 5 and totalAnswered 3.
                resumeData.total += 1
            }

            resumeData.flashcardAssets = flashcardAssets
        }
        Debug.v("resumeData: %s", resumeData)
        return resumeData
    }

    /**
     * A mutable holder filled by getResumeData; its defaults describe the empty result.
     */
    data class ResumeData(var categoryAsset: CategoryAsset? = null,
                          var flashcardAssets: ArrayList<FlashcardAsset> = ArrayList(),
                          var title: String = "",
                          var locked: Boolean = false,
                          var total: Int = 0,
                          var totalAnswered: Int = 0,
                          var green: Int = 0,
                          var yellow: Int = 0,
                          var red: Int = 0,
                          var correct: Int = 0,
                          var incorrect: Int = 0)
}
