/*
 * Combines local and remote data. getData first reads the readiness levels from the content
 * provider, sorted by sort_order. It then fetches the user's readiness states from the sync
 * service and attaches the last one to the level whose id it names. Data exposes that marked level
 * through currentLevelAsset.
 */
package com.qualadex.android.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.qualadex.android.ApiAssetDeserializer
import com.qualadex.android.AssetHelper
import com.qualadex.android.Debug
import com.qualadex.android.UserHelper
import com.qualadex.android.annotation.Api
import com.qualadex.android.model.PopReadinessLevelAsset
import com.qualadex.android.model.PopReadinessState
import com.qualadex.android.network.NetworkClient
import com.qualadex.android.provider.DatabaseContract
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.parcelize.Parcelize

/**
 * Loads the readiness (possibility of passing) levels in their order and marks the level the
 * user has reached with the user's latest readiness state from the server.
 */
class WidgetPerformancePopViewModel(
    override val repository: Repository<Data>?,
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseViewModel<WidgetPerformancePopViewModel.Data>() {

    /**
     * At most one level holds a state; none does while the server has no state for the user.
     */
    data class Data(
        val popReadinessLevelAssets: ArrayList<PopReadinessLevelAsset>
    ) {
        /**
         * Worked out on each read, so it follows any later change to the states held by the list.
         */
        val currentLevelAsset: PopReadinessLevelAsset?
            get() = popReadinessLevelAssets.firstOrNull { it.popReadinessState != null }
    }

    @Parcelize
    class RepositoryImpl : Repository<Data> {
        override suspend fun getData(context: Context): Data {
            val levelAssets = arrayListOf<PopReadinessLevelAsset>()
            // A null cursor leaves the level list empty. use closes the cursor even when building
            // an asset throws.
            context.contentResolver.query(
                DatabaseContract.PopReadinessLevels.CONTENT_URI,
                PopReadinessLevelAsset.PROJECTION,
                null,
                null,
                "sort_order"
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    levelAssets.add(PopReadinessLevelAsset(cursor))
                }
            }

            // The server keeps the states in the order they were made: the last one is current.
            val state = loadStates(context).lastOrNull()
            if (state != null) {
                // A state naming a level id that is not in the local list is dropped, which leaves
                // no current level. Example: with levels 1, 2 and 3 and a last state for level 2,
                // only level 2 is marked.
                levelAssets.firstOrNull { it.id == state.popReadinessLevelId }?.popReadinessState = state
            }
            return Data(levelAssets)
        }

        private fun loadStates(context: Context): List<PopReadinessState> {
            // PopReadinessState must carry the Api annotation, or the !! throws.
            val path = PopReadinessState::class.java.getAnnotation(Api::class.java)!!.path
            // Blocking request; getData waits for it after the local query has finished.
            val response = NetworkClient.Builder(context)
                .method(NetworkClient.Method.GET)
                .userAsset(AssetHelper.loadUser(context, UserHelper.getActiveUser(context)))
                .url("https://sync-service.example/api/v3/$path")
                .buildAndRunSynchronously()
            Debug.v("response: %s", response)

            val content = response.content
            // A failed or empty response gives no states rather than an error, so the levels still
            // load, unmarked.
            if (!response.successful || content == null) {
                return emptyList()
            }
            // Unlike a failed response, content that fails to decode throws out of getData.
            return json.decodeFromString(ApiAssetDeserializer(PopReadinessState.serializer()), content).assets
        }
    }

    companion object {
        private val CREATIONS_EXTRA_REPOSITORY = object : CreationExtras.Key<RepositoryImpl> {}

        @JvmStatic
        fun createExtras(repository: RepositoryImpl): CreationExtras =
            MutableCreationExtras().apply { set(CREATIONS_EXTRA_REPOSITORY, repository) }

        /**
         * A missing repository extra gives a null repository.
         */
        @JvmStatic
        fun createFromExtras(extras: CreationExtras) = WidgetPerformancePopViewModel(extras[CREATIONS_EXTRA_REPOSITORY])

        @JvmStatic
        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer { createFromExtras(this) }
        }
    }
}
