/*
 * Loads one content source by the id set on its repository. loadData stores the id and calls
 * onLoadData, which cancels any load still running, so the last id asked for is the one posted to
 * data. getData passes the id to AssetHelper unchanged. The companion carries the repository in
 * through CreationExtras for factory.
 */
package com.qualadex.android.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.qualadex.android.AssetHelper
import com.qualadex.android.model.ContentSourceAsset
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Loads one content source by id. An id with no stored source (0 for an asset without one)
 * delivers null.
 */
class ContentSourceViewModel(
    override val repository: Repository<ContentSourceAsset?>?,
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseViewModel<ContentSourceAsset?>() {

    fun loadData(context: Context, contentSourceId: Int) {
        (repository as RepositoryImpl).contentSourceId = contentSourceId
        onLoadData(context)
    }

    @Parcelize
    class RepositoryImpl : Repository<ContentSourceAsset?> {
        /**
         * Kept out of the parcel, so the id lives only in memory and must be set by loadData
         * before each load.
         */
        @IgnoredOnParcel
        var contentSourceId = 0

        override suspend fun getData(context: Context): ContentSourceAsset? =
            AssetHelper.loadContentSource(context, contentSourceId)
    }

    companion object {
        /**
         * Extras without this key give a null repository, and loadData then throws on its cast.
         */
        private val CREATIONS_EXTRA_REPOSITORY = object : CreationExtras.Key<RepositoryImpl> {}

        @JvmStatic
        fun creationExtras(repository: RepositoryImpl): CreationExtras = MutableCreationExtras().apply {
            set(CREATIONS_EXTRA_REPOSITORY, repository)
        }

        @JvmStatic
        fun createViewModel(extras: CreationExtras): ContentSourceViewModel =
            ContentSourceViewModel(extras[CREATIONS_EXTRA_REPOSITORY])

        @JvmStatic
        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer { createViewModel(this) }
        }
    }
}
