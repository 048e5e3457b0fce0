/*
 * Supplies the hosting Activity's ViewModelStore, so ViewModels are shared across that Activity's
 * fragments.
 */
package com.qualadex.android.assistant.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/** Returns the [android.app.Activity]'s [ViewModelStore] for [activityViewModels]. */
internal class ActivityViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Throws IllegalStateException if the fragment is not yet attached.
        return fragment.requireActivity().viewModelStore
    }
}
