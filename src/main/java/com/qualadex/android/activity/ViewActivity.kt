/*
 * Hosts a single fragment in the activity_main layout, chosen by FragmentFactory from
 * navigationItemAsset.
 */
package com.qualadex.android.activity

import android.os.Bundle

import com.qualadex.android.Debug
import com.qualadex.android.FragmentFactory
import com.qualadex.android.R

/**
 * Basic activity with a single fragment container.
 */
open class ViewActivity : BaseActivity() {

    override fun getContentView(): Int {
        return R.layout.activity_main
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Debug.v()

        // Only on first creation: after a restore, the fragment manager brings back the existing
        // fragment, and setting it again would add a second one.
        if (savedInstanceState == null) {
            FragmentFactory.setFragment(this, navigationItemAsset, null)
        }
    }
}
