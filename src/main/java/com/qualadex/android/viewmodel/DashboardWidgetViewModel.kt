/*
 * Loads a dashboard's name and its widgets for the dashboard id given to loadData. loadData stores
 * the id in RepositoryImpl before it calls onLoadData, and getData then reads that id for both
 * AssetHelper lookups. The companion builds the view model from CreationExtras that carry the
 * repository.
 */
package com.qualadex.android.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.qualadex.android.AssetHelper
import com.qualadex.android.Debug
import com.qualadex.android.model.DashboardWidgetAsset
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Loads a dashboard's name and its widgets in their sort order.
 */
class DashboardWidgetViewModel(
    override val repository: Repository<Data>?,
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseViewModel<DashboardWidgetViewModel.Data>() {

    /**
     * The cast requires the repository to be this file's RepositoryImpl: a null repository or
     * another implementation throws here. The id is stored before onLoadData so that getData reads
     * the new dashboard and not the previous one.
     */
    fun loadData(context: Context, appDashboardId: Int) {
        (repository as RepositoryImpl).appDashboardId = appDashboardId
        onLoadData(context)
    }

    /**
     * The name can be null while the widget list is still filled, since the two come from separate
     * lookups.
     */
    data class Data(
        val dashboardName: String?,
        val dashboardWidgetAssets: ArrayList<DashboardWidgetAsset>
    )

    @Parcelize
    class RepositoryImpl : Repository<Data> {
        /**
         * Not parcelled; loadData sets it before every load.
         */
        @IgnoredOnParcel
        var appDashboardId = 0

        override suspend fun getData(context: Context): Data {
            Debug.v("appDashboardId: %d", appDashboardId)
            // The name lookup may return null; only the name is then null, and the widgets are
            // still loaded for the same id.
            val appDashboardAsset = AssetHelper.loadAppDashboardAsset(context, appDashboardId)
            return Data(
                appDashboardAsset?.name,
                AssetHelper.loadDashboardWidgetAssets(context, appDashboardId)
            )
        }
    }

    companion object {
        /**
         * The key is private, so creationExtras is the only way to place a repository where the
         * factory reads it.
         */
        private val CREATIONS_EXTRA_REPOSITORY = object : CreationExtras.Key<RepositoryImpl> {}

        @JvmStatic
        fun creationExtras(repository: RepositoryImpl): CreationExtras =
            MutableCreationExtras().apply { set(CREATIONS_EXTRA_REPOSITORY, repository) }

        /**
         * When the extras carry no repository, the lookup yields null and the view model gets a
         * null repository, so a later loadData cast throws.
         */
        private fun createViewModel(extras: CreationExtras) =
            DashboardWidgetViewModel(extras[CREATIONS_EXTRA_REPOSITORY])

        @JvmStatic
        val factory: ViewModelProvider.Factory = viewModelFactory {
            // Inside initializer, this is the CreationExtras the provider passes to the factory.
            initializer { createViewModel(this) }
        }
    }
}
