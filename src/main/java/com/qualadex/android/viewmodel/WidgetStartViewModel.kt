/*
 * Picks the flashcard set a start widget shows. loadData stores the widget config on the
 * RepositoryImpl and then calls onLoadData, and getData reads that config to choose one of three
 * sets. Data carries the chosen assets with two flags: whether item delivery supplied them and
 * whether every start question was answered. The companion factory builds the view model from a
 * RepositoryImpl passed in CreationExtras, so callers build those extras with creationExtras
 * before asking ViewModelProvider for an instance.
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
import com.qualadex.android.ItemDeliveryHelper
import com.qualadex.android.model.FlashcardAsset
import com.qualadex.android.model.WidgetStartConfig
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Picks the questions a start widget opens: its start questions until they are all answered, then
 * the item-delivery set when the widget and the A/B flag allow it, else the follow-up questions of
 * its grouping or start category.
 */
class WidgetStartViewModel(
    override val repository: Repository<Data>?,
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseViewModel<WidgetStartViewModel.Data>() {

    /**
     * The config must be stored before onLoadData runs, because getData reads it from the
     * repository rather than taking it as an argument. The cast throws if the repository is null
     * or is another implementation.
     */
    fun loadData(context: Context, widgetStartConfig: WidgetStartConfig) {
        (repository as RepositoryImpl).widgetStartConfig = widgetStartConfig
        onLoadData(context)
    }

    data class Data(
        val flashcardAssets: ArrayList<FlashcardAsset>,
        val itemDelivery: Boolean,
        val answeredQuestions: Boolean
    )

    @Parcelize
    class RepositoryImpl : Repository<Data> {
        /**
         * This field is not written to the parcel, so a restored repository holds a default config
         * until loadData sets it again.
         */
        @IgnoredOnParcel
        var widgetStartConfig = WidgetStartConfig()

        override suspend fun getData(context: Context): Data {
            val config = widgetStartConfig
            val startFlashcards = ArrayList<FlashcardAsset>()
            // Null entries are skipped, and a flashcard AssetHelper can't load is left out, so the
            // list can be shorter than start_flashcards. A null start_flashcards gives an empty
            // list.
            config.start_flashcards?.filterNotNull()?.forEach {
                AssetHelper.loadFlashcard(context, it.flashcard_id, it.category_id, true, true, false, false)
                    ?.let { flashcardAsset -> startFlashcards.add(flashcardAsset) }
            }
            // A start question counts as answered once its state holds a result.
            val answeredQuestions = startFlashcards.all { it.flashcardState?.correct != null }
            Debug.v("startFlashcards: %d, answeredQuestions: %b", startFlashcards.size, answeredQuestions)
            // An empty list counts as all answered, because all returns true when there are no
            // elements. A widget without loadable start questions therefore goes straight on to
            // the later sets.
            if (!answeredQuestions) {
                return Data(startFlashcards, false, false)
            }
            // Item delivery is tried only when both the widget flag and the helper allow it. An
            // empty result falls through to the grouping or category set below instead of showing
            // nothing.
            if (config.item_delivery && ItemDeliveryHelper.isItemDeliveryEnabled(context)) {
                val itemDeliveryFlashcards = loadItemDeliveryFlashcards(context)
                if (itemDeliveryFlashcards.isNotEmpty()) {
                    return Data(itemDeliveryFlashcards, true, true)
                }
            }
            return Data(
                AssetHelper.loadFlashcardsForStartWidget(context, config.grouping_id, config.start_category_id),
                false,
                true
            )
        }

        /**
         * Turns the helper's callback into a suspend call. If the coroutine was cancelled before
         * the callback arrives, the isActive check keeps it from being resumed. The assets are
         * copied into a new ArrayList for Data.
         */
        private suspend fun loadItemDeliveryFlashcards(context: Context): ArrayList<FlashcardAsset> =
            suspendCancellableCoroutine { continuation ->
                ItemDeliveryHelper.loadItemDeliveryFlashcards(context) { assets ->
                    // Only the first answer is taken.
                    if (continuation.isActive) {
                        continuation.resume(ArrayList(assets.flashcardAssets))
                    }
                }
            }
    }

    companion object {
        /**
         * creationExtras stores the repository under this key, and createFromExtras reads it back
         * from the same key.
         */
        private val CREATIONS_EXTRA_REPOSITORY = object : CreationExtras.Key<RepositoryImpl> {}

        @JvmStatic
        fun creationExtras(repository: RepositoryImpl): CreationExtras =
            MutableCreationExtras().apply { set(CREATIONS_EXTRA_REPOSITORY, repository) }

        /**
         * Extras without a repository produce a view model with a null repository, and its first
         * loadData call then fails at the cast.
         */
        private fun createFromExtras(extras: CreationExtras) = WidgetStartViewModel(extras[CREATIONS_EXTRA_REPOSITORY])

        @JvmStatic
        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer { createFromExtras(this) }
        }
    }
}
