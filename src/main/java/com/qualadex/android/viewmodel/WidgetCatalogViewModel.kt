/*
 * Loads the recommended catalog pages for the active user. loadData stores the widget asset in
 * RepositoryImpl and then starts the load. getData looks up the user, then the catalog in the
 * current purchase data, and only then queries the pages recommended for that pair of ids.
 */
package com.qualadex.android.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.qualadex.android.AssetHelper
import com.qualadex.android.PurchaseOrderHelper
import com.qualadex.android.UserHelper
import com.qualadex.android.model.CatalogPageAsset
import com.qualadex.android.model.DashboardWidgetAsset
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Loads the recommended pages of the user's catalog for the catalog widget. Without a user or a
 * catalog the list is empty.
 */
class WidgetCatalogViewModel(
    override val repository: Repository<Data>?,
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseViewModel<WidgetCatalogViewModel.Data>() {

    /**
     * Throws when the repository is not a RepositoryImpl, including when the factory got no
     * repository extra.
     */
    fun loadData(context: Context, dashboardWidgetAsset: DashboardWidgetAsset) {
        (repository as RepositoryImpl).dashboardWidgetAsset = dashboardWidgetAsset
        onLoadData(context)
    }

    /**
     * Defaults to an empty list, which is what both early returns in getData give.
     */
    data class Data(
        val catalogPages: ArrayList<CatalogPageAsset> = ArrayList()
    )

    @Parcelize
    class RepositoryImpl : Repository<Data> {
        /**
         * Not parcelled, so a restored repository holds a fresh DashboardWidgetAsset until
         * loadData sets it.
         */
        @IgnoredOnParcel
        var dashboardWidgetAsset = DashboardWidgetAsset()

        override suspend fun getData(context: Context): Data {
            // The user is checked first, so the purchase data is not read when there is no user.
            val userAsset = AssetHelper.loadUser(context, UserHelper.getActiveUser(context)) ?: return Data()
            val catalogAsset = PurchaseOrderHelper.getInstance(context).purchaseData.catalogAsset ?: return Data()
            // The pages are the ones recommended for this catalog id and this user id together.
            return Data(AssetHelper.loadCatalogPageRecommendedAssets(context, catalogAsset.id, userAsset.id))
        }
    }

    companion object {
        private val CREATIONS_EXTRA_REPOSITORY = object : CreationExtras.Key<RepositoryImpl> {}

        @JvmStatic
        fun creationExtras(repository: RepositoryImpl): CreationExtras =
            MutableCreationExtras().apply { set(CREATIONS_EXTRA_REPOSITORY, repository) }

        private fun createFromExtras(extras: CreationExtras) = WidgetCatalogViewModel(extras[CREATIONS_EXTRA_REPOSITORY])

        @JvmStatic
        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer { createFromExtras(this) }
        }
    }
}
