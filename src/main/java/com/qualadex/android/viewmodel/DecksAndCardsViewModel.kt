/*
 * Loads the decks of one dashboard widget and fills each deck with its cards. loadData stores the
 * widget id in RepositoryImpl before it calls onLoadData. getData then makes one lookup for the
 * decks and one more for each deck, so a widget with 4 decks costs 5 lookups. The companion builds
 * the view model from CreationExtras that carry the repository.
 */
package com.qualadex.android.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.qualadex.android.AssetHelper
import com.qualadex.android.model.DeckAsset
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Loads the decks of a dashboard widget in their sort order, each with its cards.
 */
class DecksAndCardsViewModel(
    override val repository: Repository<Data>?,
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseViewModel<DecksAndCardsViewModel.Data>() {

    /**
     * The cast throws for a null repository or any other implementation; the id has to be set
     * before onLoadData so that getData reads it.
     */
    fun loadData(context: Context, dashboardWidgetId: Int) {
        (repository as RepositoryImpl).dashboardWidgetId = dashboardWidgetId
        onLoadData(context)
    }

    /**
     * The default gives an empty deck list when no list is passed.
     */
    data class Data(
        val deckAssets: ArrayList<DeckAsset> = ArrayList()
    )

    @Parcelize
    class RepositoryImpl : Repository<Data> {
        /**
         * Not parcelled, so a restored repository starts at 0 until loadData sets the id again.
         */
        @IgnoredOnParcel
        var dashboardWidgetId = 0

        override suspend fun getData(context: Context): Data {
            val deckAssets = AssetHelper.loadDashboardWidgetsDecks(context, dashboardWidgetId)
            // The cards are written into each deck in place, on the same list that Data then
            // wraps; an empty list skips the loop and gives empty Data.
            for (deckAsset in deckAssets) {
                deckAsset.cards = AssetHelper.loadCardAssets(context, deckAsset.id)
            }
            return Data(deckAssets)
        }
    }

    companion object {
        private val CREATIONS_EXTRA_REPOSITORY = object : CreationExtras.Key<RepositoryImpl> {}

        @JvmStatic
        fun creationExtras(repository: RepositoryImpl): CreationExtras =
            MutableCreationExtras().apply { set(CREATIONS_EXTRA_REPOSITORY, repository) }

        /**
         * A missing repository in the extras gives null here, and the view model is created with a
         * null repository.
         */
        private fun createFromExtras(extras: CreationExtras) = DecksAndCardsViewModel(extras[CREATIONS_EXTRA_REPOSITORY])

        @JvmStatic
        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer { createFromExtras(this) }
        }
    }
}
