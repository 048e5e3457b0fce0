package com.qualadex.android.assistant.fragment

import androidx.fragment.app.Fragment

/** Returns [fragment] as the default owner for [viewModels]. */
internal class OwnerFragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    /**
     * Always returns the same fragment given to the constructor.
     */
    override fun invoke(): Fragment = fragment
}
