/*
 * Supplies the hosting Activity's default ViewModel factory, so activity-scoped ViewModels are
 * created by the Activity.
 */
package com.qualadex.android.assistant.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** Returns the [android.app.Activity]'s default factory for [activityViewModels]. */
internal class ActivityViewModelFactoryProvider(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Throws IllegalStateException if called before the fragment is attached.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
