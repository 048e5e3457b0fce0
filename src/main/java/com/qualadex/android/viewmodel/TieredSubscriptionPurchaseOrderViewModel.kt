/*
 * Supplies the tiered subscription's purchase orders as the ViewModel's data. RepositoryImpl reads
 * them through AssetHelper, and the BaseViewModel superclass gets that repository plus a
 * dispatcher that defaults to IO. The repository reaches the ViewModel through CreationExtras, so
 * callers build extras with creationExtras and pass them together with factory.
 */
package com.qualadex.android.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.viewModelFactory

import com.qualadex.android.AssetHelper
import com.qualadex.android.Debug
import com.qualadex.android.model.PurchaseOrderAsset

import java.util.ArrayList

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.parcelize.Parcelize

class TieredSubscriptionPurchaseOrderViewModel(
    override val repository: Repository<ArrayList<PurchaseOrderAsset>>?,
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : BaseViewModel<ArrayList<PurchaseOrderAsset>>() {

    @Parcelize
    class RepositoryImpl : Repository<ArrayList<PurchaseOrderAsset>> {

        /**
         * Logs the count, then returns the list exactly as loaded, with no filtering.
         */
        override suspend fun getData(context: Context): ArrayList<PurchaseOrderAsset> {
            val purchaseOrders = AssetHelper.loadPurchaseOrdersForTieredSubscription(context)
            Debug.v("size: %d", purchaseOrders.size)
            return purchaseOrders
        }
    }

    companion object {
        /**
         * The key is private, so creationExtras is the only way to put a repository where factory
         * looks for it.
         */
        private val CREATIONS_EXTRA_REPOSITORY = object : CreationExtras.Key<RepositoryImpl> {}

        @JvmStatic
        fun creationExtras(repository: RepositoryImpl): CreationExtras {
            return MutableCreationExtras().apply(fun MutableCreationExtras.() {
                this[CREATIONS_EXTRA_REPOSITORY] = repository
            })
        }

        @JvmStatic
        val factory: ViewModelProvider.Factory =
            viewModelFactory {
                addInitializer(TieredSubscriptionPurchaseOrderViewModel::class) {
                    // Reads the repository back from the extras; if the extras lack the key this
                    // yields null, which the nullable constructor parameter accepts.
                    TieredSubscriptionPurchaseOrderViewModel(this[CREATIONS_EXTRA_REPOSITORY])
                }
            }
    }
}
