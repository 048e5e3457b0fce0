/*
 * Wraps a store-owner lambda as a function object; each invocation calls ownerProducer afresh,
 * caching nothing.
 */
package com.qualadex.android.assistant.fragment

import androidx.lifecycle.ViewModelStoreOwner

/** Delegates to [ownerProducer] for [viewModels]. */
internal class OwnerStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
