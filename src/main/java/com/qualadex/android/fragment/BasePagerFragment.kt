/*
 * Base for fragments that act as pages of a pager. onCreate reads the page's asset, index and size
 * from the arguments and, when the host implements PagerNavigationCallbacks, keeps the host as its
 * navigation target. Next and previous clicks go through nextModel and previousModel. These ask
 * the host to move, then log an analytics event chosen by the navigation destination type,
 * carrying the properties gathered through addAnalyticsProperty. isCurrentIndex compares this
 * page's index with the host's current pager index.
 */
package com.qualadex.android.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.viewbinding.ViewBinding
import com.qualadex.android.Debug
import com.qualadex.android.PagerNavigationCallbacks
import com.qualadex.android.R
import com.qualadex.android.activity.BasePagerActivity
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.model.BaseAsset
import com.qualadex.android.model.NavigationDestination

abstract class BasePagerFragment<T : ViewBinding>(
        bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> T
) : BaseBindingFragment<T>(bindingInflater) {
    lateinit var asset: BaseAsset
    var index = 0
    /**
     * Assigned only when the host implements PagerNavigationCallbacks; otherwise nextModel and
     * previousModel throw an uninitialized-property error.
     */
    lateinit var pagerNavigationCallbacks: PagerNavigationCallbacks
    var size = 0
    /**
     * Sent with every event from this fragment; keys are string resources resolved through the
     * application context.
     */
    val analyticsProperties = HashMap<String, String>()

    fun addAnalyticsProperty(keyResourceId: Int, value: String?) {
        // The property is dropped silently when the fragment is not attached to a context; a
        // missing value (e.g. no dashboard name) is sent empty.
        context?.let {
            analyticsProperties[it.applicationContext.getString(keyResourceId)] = value ?: ""
        }
    }

    fun isCurrentIndex(): Boolean {
        val activity = activityContext as? BasePagerActivity
        // False when the host is not a BasePagerActivity; for example, index 2 on a host whose
        // current page is 2 gives true.
        return (activity != null) && (activity.currentPagerIndex == index)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Setup Navigation Callbacks
        if (activityContext is PagerNavigationCallbacks) {
            pagerNavigationCallbacks = activityContext as PagerNavigationCallbacks

            Debug.v("PagerNavigationCallbacks: %s", pagerNavigationCallbacks)
        }

        // Parse Arguments
        val arguments = arguments
        if (arguments != null) {
            // The asset entry is required: when it is absent, the !! throws.
            asset = BundleCompat.getParcelable(arguments, KEY_ID, BaseAsset::class.java)!!
            // getInt returns 0 for an absent key, so a missing index or size reads as 0.
            index = arguments.getInt("key_index")
            size = arguments.getInt("key_size")
        }

        Debug.v("asset: %s, navigationDestination: %s, index: %d, size: %d",
                asset, navigationItemAsset.navigationDestination, index, size)
    }

    fun nextModel() {
        pagerNavigationCallbacks.modelNext()

        // The checks run in order and at most one event is sent; a destination that matches none
        // still moves the pager, but nothing is tracked.
        if (NavigationDestination.isFlashcard(navigationItemAsset.navigationDestination)) {
            Analytics.trackEvent(activityContext, getString(R.string.event_skipped_practice_question), analyticsProperties)
        } else if (NavigationDestination.isTerminology(navigationItemAsset.navigationDestination)) {
            Analytics.trackEvent(activityContext, getString(R.string.event_skipped_terminology), analyticsProperties)
        } else if (NavigationDestination.isTopic(navigationItemAsset.navigationDestination)) {
            Analytics.trackEvent(activityContext, getString(R.string.event_tapped_next_topic), analyticsProperties)
        }
    }

    fun previousModel() {
        pagerNavigationCallbacks.modelPrevious()

        if (NavigationDestination.isFlashcard(navigationItemAsset.navigationDestination)) {
            Analytics.trackEvent(activityContext, getString(R.string.event_tapped_previous_practice_question), analyticsProperties)
        } else if (NavigationDestination.isTerminology(navigationItemAsset.navigationDestination)) {
            Analytics.trackEvent(activityContext, getString(R.string.event_tapped_previous_terminology), analyticsProperties)
        } else if (NavigationDestination.isTopic(navigationItemAsset.navigationDestination)) {
            Analytics.trackEvent(activityContext, getString(R.string.event_tapped_previous_topic), analyticsProperties)
        }
    }

    /**
     * Ids other than btn_next and btn_previous are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_next -> {
                Debug.v("Click Next")

                nextModel()
            }
            R.id.btn_previous -> {
                Debug.v("Click Previous")

                previousModel()
            }
        }
    }

}
