/*
 * Loads the navigation items a dashboard widget links to. loadData copies the widget's navigation
 * group id onto the RepositoryImpl and calls onLoadData. getData then asks AssetHelper for that
 * group's items, passing along the ids Utils reports as hidden for tiered users.
 */
package com.qualadex.android.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.qualadex.android.AssetHelper
import com.qualadex.android.Utils
import com.qualadex.android.model.DashboardWidgetAsset
import com.qualadex.android.model.NavigationItemAsset
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Loads the navigation items of a widget's navigation group, in the group's order.
 */
class WidgetViewModel(
    override val repository: Repository<Data>?,
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseViewModel<WidgetViewModel.Data>() {

    /**
     * Only the group id is kept, not the whole asset. A null repository or another implementation
     * makes the cast throw.
     */
    fun loadData(context: Context, dashboardWidgetAsset: DashboardWidgetAsset) {
        (repository as RepositoryImpl).navigationGroupId = dashboardWidgetAsset.navigationGroupId
        onLoadData(context)
    }

    data class Data(
        val navigationItemAssets: ArrayList<NavigationItemAsset> = ArrayList()
    )

    @Parcelize
    class RepositoryImpl : Repository<Data> {
        /**
         * Zero until loadData sets it, and not restored from the parcel, so a restored repository
         * would query group 0 until loadData runs again.
         */
        @IgnoredOnParcel
        var navigationGroupId = 0

        override suspend fun getData(context: Context): Data = Data(
            AssetHelper.loadNavigationItemsByGroupId(
                context,
                navigationGroupId,
                Utils.getHiddenNavItemIdsTieredUsers(context)
            )
        )
    }

    companion object {
        private val CREATIONS_EXTRA_REPOSITORY = object : CreationExtras.Key<RepositoryImpl> {}

        @JvmStatic
        fun creationExtras(repository: RepositoryImpl): CreationExtras =
            MutableCreationExtras().apply { set(CREATIONS_EXTRA_REPOSITORY, repository) }

        /**
         * Without a repository in the extras, the view model holds null and fails at the cast in
         * loadData.
         */
        private fun createFromExtras(extras: CreationExtras) = WidgetViewModel(extras[CREATIONS_EXTRA_REPOSITORY])

        @JvmStatic
        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer { createFromExtras(this) }
        }
    }
}
