/*
 * Fetches the social proof record with one GET request made for the active user and hands it on as
 * Data. RepositoryImpl.getData builds the request, turns a failed or empty response into
 * Data(null), and otherwise decodes the response and keeps its first record. The companion's
 * factory builds the view model from a RepositoryImpl passed in through creationExtras.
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
import com.qualadex.android.model.SocialProofAsset
import com.qualadex.android.network.NetworkClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.parcelize.Parcelize

/**
 * Fetches the app's social proof figures: how many members there are and study now, and how many
 * questions they answered in all and today.
 */
class SocialProofViewModel(
    override val repository: Repository<Data>?,
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseViewModel<SocialProofViewModel.Data>() {

    /**
     * [socialProofAsset] is null when the figures could not be fetched.
     */
    data class Data(
        val socialProofAsset: SocialProofAsset?
    )

    @Parcelize
    class RepositoryImpl : Repository<Data> {
        override suspend fun getData(context: Context): Data {
            // The endpoint path comes from the Api annotation on SocialProofAsset; without that
            // annotation the !! throws before any request is made.
            val path = SocialProofAsset::class.java.getAnnotation(Api::class.java)!!.path
            // buildAndRunSynchronously blocks until the response is in, so getData returns only
            // after the network call ends.
            val response = NetworkClient.Builder(context)
                .method(NetworkClient.Method.GET)
                .userAsset(AssetHelper.loadUser(context, UserHelper.getActiveUser(context)))
                .url("https://api.example/api/v3/$path")
                .buildAndRunSynchronously()
            Debug.v("response: %s", response)

            val content = response.content
            // A failed status and a missing body are handled alike: both give Data(null), not an
            // exception.
            if (!response.successful || content == null) {
                return Data(null)
            }
            // The figures are the first record of the response.
            val socialProofAsset = try {
                json.decodeFromString(ApiAssetDeserializer(SocialProofAsset.serializer()), content).assets.firstOrNull()
            } catch (e: Exception) {
                // A decoding failure is logged and also ends as a null asset, so callers see a
                // single null case for a failed fetch.
                Debug.e(e)
                null
            }
            return Data(socialProofAsset)
        }
    }

    companion object {
        private val CREATIONS_EXTRA_REPOSITORY = object : CreationExtras.Key<RepositoryImpl> {}

        @JvmStatic
        fun creationExtras(repository: RepositoryImpl): CreationExtras =
            MutableCreationExtras().apply { set(CREATIONS_EXTRA_REPOSITORY, repository) }

        /**
         * Extras without the repository key give a view model whose repository is null.
         */
        private fun createViewModel(extras: CreationExtras) = SocialProofViewModel(extras[CREATIONS_EXTRA_REPOSITORY])

        @JvmStatic
        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer { createViewModel(this) }
        }
    }
}
