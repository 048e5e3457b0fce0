/*
 * Turns a list of typed asset references into loaded asset descriptions for a view model. loadData
 * places the references on the repository before calling onLoadData, so the references must be set
 * before each load. The companion's factory builds the view model from a RepositoryImpl taken out
 * of creation extras, so callers must request it with the extras made by creationExtras.
 */
package com.qualadex.android.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.viewModelFactory
import com.qualadex.android.AssetHelper
import com.qualadex.android.Debug
import com.qualadex.android.model.AssetDescription
import com.qualadex.android.model.AssetDescriptionRef
import com.qualadex.android.model.AttachmentAsset
import com.qualadex.android.model.DeckAsset
import com.qualadex.android.model.TopicAsset
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

class AssetDescriptionsViewModel(
    override val repository: Repository<ArrayList<AssetDescription>>?,
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseViewModel<ArrayList<AssetDescription>>() {
    /**
     * The repository must be a RepositoryImpl; any other implementation, or null, makes the cast
     * fail.
     */
    fun loadData(context: Context, refs: ArrayList<AssetDescriptionRef>) {
        (repository as RepositoryImpl).refs = refs
        onLoadData(context)
    }

    @Parcelize
    class RepositoryImpl : Repository<ArrayList<AssetDescription>> {
        /**
         * Excluded from the parcel, so after the repository is restored from a parcel the refs are
         * empty again, and an empty list yields an empty result.
         */
        @IgnoredOnParcel
        var refs = arrayListOf<AssetDescriptionRef>()

        override suspend fun getData(context: Context): ArrayList<AssetDescription> {
            val descriptions = arrayListOf<AssetDescription>()
            // The output keeps the order and length of refs, with one description per ref and
            // duplicates included. For example, refs [Deck 5, Video 7] give the loaded deck 5, or
            // an empty DeckAsset with id 5 if loading returns null, followed by an AttachmentAsset
            // with id 7.
            for (ref in refs) {
                // Unknown types fall back to an attachment with only the id set
                val description: AssetDescription =
                    when (ref.type) {
                        "Attachment" ->
                            AssetHelper.loadAttachment(context, ref.id)
                                ?: AttachmentAsset().apply { id = ref.id }
                        "Deck" ->
                            AssetHelper.loadDeckAsset(context, ref.id, false)
                                ?: DeckAsset().apply { id = ref.id }
                        "Topic" ->
                            AssetHelper.loadTopicAsset(context, ref.id)
                                ?: TopicAsset().apply { id = ref.id }
                        else ->
                            AttachmentAsset().apply { id = ref.id }
                    }
                descriptions.add(description)
            }
            Debug.v("loaded %d asset descriptions", descriptions.size)
            return descriptions
        }
    }

    companion object {
        // The repository is passed in through a custom creation extras key, which the
        // factory's initializer reads so that the call side has to provide it
        private val CREATIONS_EXTRA_REPOSITORY = object : CreationExtras.Key<RepositoryImpl> {}

        @JvmStatic
        val factory: ViewModelProvider.Factory = viewModelFactory {
            this.addInitializer(AssetDescriptionsViewModel::class) {
                AssetDescriptionsViewModel(
                    repository = this[CREATIONS_EXTRA_REPOSITORY]
                )
            }
        }

        @JvmStatic
        fun creationExtras(repository: RepositoryImpl): CreationExtras {
            return MutableCreationExtras().apply {
                set(CREATIONS_EXTRA_REPOSITORY, repository)
            }
        }
    }
}
