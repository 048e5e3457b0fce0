/*
 * Loads the tabs for one grouping: the groupings linked to it, each filled with its topics, and
 * posts them through BaseViewModel's data. A caller builds a RepositoryImpl, passes it through
 * creationExtras to the factory, and then calls loadData with the grouping id. The id is stored on
 * the repository before the load starts because getData reads it on the dispatcher.
 */
package com.qualadex.android.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.qualadex.android.AssetHelper
import com.qualadex.android.model.GroupingAsset
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Loads the tabs of an asset tray: the groupings associated with the tray's grouping, in their
 * association order, each holding its topics.
 */
class AssetTrayTabsViewModel(
    override val repository: Repository<Data>?,
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseViewModel<AssetTrayTabsViewModel.Data>() {

    /**
     * Each call restarts the load through onLoadData, which cancels one still running. A null or
     * other repository fails the cast below.
     */
    fun loadData(context: Context, groupingId: Int) {
        (repository as RepositoryImpl).groupingId = groupingId
        onLoadData(context)
    }

    data class Data(
        val tabs: ArrayList<GroupingAsset> = ArrayList()
    )

    @Parcelize
    class RepositoryImpl : Repository<Data> {
        @IgnoredOnParcel
        var groupingId = 0

        override suspend fun getData(context: Context): Data {
            val tabs = AssetHelper.loadAssetTrayTabs(context, groupingId)
            for (tab in tabs) {
                // Each tab's assets are replaced with a new list, at one topic query per tab.
                tab.assets = ArrayList(AssetHelper.loadTopicsForGroupingId(context, tab.id))
            }
            return Data(tabs)
        }
    }

    companion object {
        private val CREATIONS_EXTRA_REPOSITORY = object : CreationExtras.Key<RepositoryImpl> {}

        @JvmStatic
        fun creationExtras(repository: RepositoryImpl): CreationExtras = MutableCreationExtras().apply {
            set(CREATIONS_EXTRA_REPOSITORY, repository)
        }

        @JvmStatic
        fun createViewModel(extras: CreationExtras): AssetTrayTabsViewModel =
            AssetTrayTabsViewModel(extras[CREATIONS_EXTRA_REPOSITORY])

        @JvmStatic
        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer { createViewModel(this) }
        }
    }
}
