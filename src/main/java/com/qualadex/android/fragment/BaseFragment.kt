/*
 * Shared base for the app's fragments. onCreate stores the host activity as a context, creates a
 * main-thread handler and reads a NavigationItemAsset from the arguments, falling back to a new
 * one. Helpers wrap BundleCompat for typed parcelable reads. The toolbar and navigation calls cast
 * the stored context to BaseActivity or Activity, so they depend on onCreate having run first.
 */
package com.qualadex.android.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import com.qualadex.android.Debug
import com.qualadex.android.FragmentFactory
import com.qualadex.android.activity.BaseActivity
import com.qualadex.android.activity.HomeWidgetActivity
import com.qualadex.android.model.NavigationItemAsset

/**
 * All fragments should descend from this class
 */
abstract class BaseFragment : Fragment(), View.OnClickListener {
    lateinit var activityContext: Context
    lateinit var handler: Handler
    lateinit var mainView: View
    lateinit var navigationItemAsset: NavigationItemAsset

    /**
     * Setting the title forwards it to the host's toolbar unless the host is a HomeWidgetActivity;
     * the cast assumes any other host is a BaseActivity and that activityContext is already set.
     */
    open var toolbarTitle: String? = null
        set(value) {
            field = value
            val isHomeActivity = (activityContext is HomeWidgetActivity)
            Debug.v("isHomeActivity: %b, title: %s", isHomeActivity, value)
            if (!isHomeActivity) {
                (activityContext as BaseActivity).setToolbarTitle(value)
            }
        }

    fun <T : Parcelable> getParcelable(bundle: Bundle?, key: String, clazz: Class<T>): T? {
        return bundle?.let { BundleCompat.getParcelable(it, key, clazz) }
    }

    /**
     * Uses the runtime class of default as the expected type, and returns default when the bundle
     * is null or holds nothing under key.
     */
    fun <T : Parcelable> getParcelable(bundle: Bundle?, key: String, default: T): T = getParcelable(bundle, key, default.javaClass) ?: default

    fun <T : Parcelable> getParcelableArrayList(bundle: Bundle?, key: String, clazz: Class<T>, default: ArrayList<T>): ArrayList<T> {
        return bundle?.let { BundleCompat.getParcelableArrayList(it, key, clazz) } ?: default
    }

    fun hideToolbar(hide: Boolean) {
        (activityContext as BaseActivity).hideToolbar(hide)
    }

    override fun onClick(v: View) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Debug.v()

        // requireActivity throws when the fragment is not attached; the stored context is what the
        // later helpers cast.
        activityContext = requireActivity()

        handler = Handler(Looper.getMainLooper())

        // Parse Arguments
        navigationItemAsset = getParcelable(arguments, "key_navigation_item_asset", NavigationItemAsset())

        Debug.v("navigationItem: %s", navigationItemAsset)
    }

    override fun onResume() {
        super.onResume()

        Debug.v()

        // Every resume shows the toolbar again, even if this fragment called hideToolbar(true)
        // earlier.
        hideToolbar(false)
    }

    fun setFragment(navigationItemAsset: NavigationItemAsset) {
        Debug.v()

        FragmentFactory.setFragment(activityContext as Activity, navigationItemAsset)
    }

    companion object {
        const val KEY_ID = "key_id"
    }
}
