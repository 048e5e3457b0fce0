/*
 * Loads the purchase orders shown on the upgrade screen and picks the loading helper from a
 * purchase order type string. loadData stores the type in the RepositoryImpl held by the view
 * model and then starts the load through onLoadData. The nested factory is how that repository
 * reaches the view model's constructor.
 */
package com.qualadex.android.viewmodel

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.qualadex.android.AssetHelper
import com.qualadex.android.Debug
import com.qualadex.android.model.PurchaseOrderAsset
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class PurchaseOrderUpgradeViewModel(
    override val repository: Repository<ArrayList<PurchaseOrderAsset>>?,
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseViewModel<ArrayList<PurchaseOrderAsset>>() {

    class RepositoryImpl() : Repository<ArrayList<PurchaseOrderAsset>>, Parcelable {
        /**
         * This must be set through loadData before getData runs, because a read before that throws
         * UninitializedPropertyAccessException.
         */
        lateinit var purchaseOrderType: String

        override suspend fun getData(context: Context): ArrayList<PurchaseOrderAsset> {
            // Only the exact strings "Subscription" and "Tiered Pricing" load anything. Any other
            // value, including one that differs only in case, returns an empty list.
            val purchaseOrders = when (purchaseOrderType)  {
                "Subscription" -> {
                    AssetHelper.loadAllPurchaseOrders(
                        context.contentResolver,
                        "Subscription"
                    )
                }
                "Tiered Pricing" -> {
                    AssetHelper.loadPurchaseOrdersUpgradeScreen(
                        context.contentResolver,
                        "Tiered Pricing"
                    )
                }
                else -> {
                    arrayListOf()
                }
            }
            Debug.v("size: %d", purchaseOrders.size)
            return purchaseOrders
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<RepositoryImpl> {
            override fun createFromParcel(parcel: Parcel): RepositoryImpl {
                parcel.readInt()
                return RepositoryImpl()
            }

            override fun newArray(size: Int): Array<RepositoryImpl?> {
                return arrayOfNulls(size)
            }
        }
    }

    class PurchaseOrderUpgradeViewModelFactory(
        private val repository: RepositoryImpl
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // This accepts the view model's own class or a supertype of it, which is what makes
            // the unchecked cast to T hold. Any other class throws IllegalArgumentException.
            if (modelClass.isAssignableFrom(PurchaseOrderUpgradeViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return PurchaseOrderUpgradeViewModel(
                    repository = repository
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
    fun loadData(
        context: Context,
        purchaseOrderType: String
    ) {

        (repository as RepositoryImpl).apply {
            // The cast needs the repository to be a RepositoryImpl, and a null repository fails
            // here as well.
            this.purchaseOrderType = purchaseOrderType
        }

        onLoadData(context)
    }
}
