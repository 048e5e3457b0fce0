/*
 * Builds a fully populated TopicAsset from a partial one. The caller hands the known asset to
 * loadData, which stores it in RepositoryImpl; getData then reloads the topic by id and attaches
 * associations, subtopics, category and rating. When the reload finds nothing, the asset that was
 * passed in is returned unchanged. The repository is injected through creationExtras and factory
 * and must be a RepositoryImpl.
 */
package com.qualadex.android.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.viewModelFactory

import com.qualadex.android.AssetHelper
import com.qualadex.android.Debug
import com.qualadex.android.model.TopicAsset
import com.qualadex.android.model.TopicType

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

class TopicViewModel(
    override val repository: Repository<TopicAsset>?,
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : BaseViewModel<TopicAsset>() {

    fun loadData(context: Context, topicAsset: TopicAsset) {
        (repository as RepositoryImpl).topicAsset = topicAsset
        loadData(context)
    }

    @Parcelize
    class RepositoryImpl : Repository<TopicAsset> {

        @IgnoredOnParcel
        lateinit var topicAsset: TopicAsset

        override suspend fun getData(
            context: Context,
        ): TopicAsset {
            var topic = AssetHelper.loadTopicAsset(context, topicAsset.id)
            if (topic != null) {
                // Only a case study keeps the primary association it was given
                topic.assetAssociablePrimary = topicAsset.assetAssociablePrimary?.let {
                    if (topicAsset.topicType == TopicType.CaseStudy)
                        it
                    else
                        null
                } ?: AssetHelper.loadTopicAssetAssociationsPrimary(context, topicAsset.id)
                topic.assetAssociables = AssetHelper.loadTopicAssetAssociationsContent(context, topicAsset.id)
                // Each subtopic gets its own content associations, keyed by the subtopic's id
                // rather than the parent's.
                topic.subTopics = AssetHelper.loadTopicAssetSubtopics(context, topicAsset.id).onEach {
                    it.assetAssociables = AssetHelper.loadTopicAssetAssociationsContent(context, it.id)
                }
                // The category id and name are copied to the topic and to every subtopic only when
                // the category loads; otherwise they keep what the reload gave them.
                AssetHelper.loadCategory(context, topicAsset.categoryId, false, false)?.let { category ->
                    topic.categoryId = category.id
                    topic.categoryName = category.name
                    topic.subTopics.onEach {
                        it.categoryId = category.id
                        it.categoryName = category.name
                    }
                }
                // The subtopic path comes from the caller's asset, not from the reloaded topic.
                topic.subTopicPath = topicAsset.subTopicPath
                topic.ratingState = AssetHelper.loadRatingStateForAssetId(context.contentResolver, topic, "updown")
            } else {
                topic = topicAsset
            }
            Debug.v("topic: %s", topic)
            return topic
        }
    }

    companion object {
        private val CREATIONS_EXTRA_REPOSITORY = object : CreationExtras.Key<RepositoryImpl> {}

        fun creationExtras(repository: RepositoryImpl): CreationExtras {
            return MutableCreationExtras().apply {
                this[CREATIONS_EXTRA_REPOSITORY] = repository
            }
        }

        val factory: ViewModelProvider.Factory =
            viewModelFactory {
                addInitializer(TopicViewModel::class) {
                    TopicViewModel(this[CREATIONS_EXTRA_REPOSITORY])
                }
            }
    }
}
