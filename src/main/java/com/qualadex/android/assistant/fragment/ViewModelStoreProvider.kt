package com.qualadex.android.assistant.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** Resolves [ownerDelegate]'s store owner to its [ViewModelStore] for [viewModels]. */
internal class ViewModelStoreProvider(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Reading value creates the owner on the first call, and later calls reuse it.
        return ownerDelegate.value.viewModelStore
    }
}
