/*
 * Turns a dashboard widget's navigation group into carousel rows. loadData copies the group id
 * into RepositoryImpl, then starts the load. getData reads the rows of that group, attaches a card
 * list to each row's extraBundle, and then drops the rows whose list is empty.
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
 * Loads the rows of a carousel widget: the items of the widget's navigation group. Each row
 * carries its cards under "extra_widget_carousel_cards": the items of the row's own group when
 * the row is a navigation group, otherwise the row itself as its single card.
 */
class WidgetCarouselViewModel(
    override val repository: Repository<WidgetViewModel.Data>?,
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseViewModel<WidgetViewModel.Data>() {

    /**
     * The cast throws when the repository is null or of another type, so the view model must be
     * made with a RepositoryImpl extra. getData reads navigationGroupId, so it is set before
     * onLoadData.
     */
    fun loadData(context: Context, dashboardWidgetAsset: DashboardWidgetAsset) {
        (repository as RepositoryImpl).navigationGroupId = dashboardWidgetAsset.navigationGroupId
        onLoadData(context)
    }

    @Parcelize
    class RepositoryImpl : Repository<WidgetViewModel.Data> {
        /**
         * Not parcelled: a repository restored from a parcel starts at 0 until loadData sets it
         * again.
         */
        @IgnoredOnParcel
        var navigationGroupId = 0

        override suspend fun getData(context: Context): WidgetViewModel.Data {
            // The same hidden ids are passed both when the rows are loaded and when each group's
            // cards are loaded.
            val hiddenIds = Utils.getHiddenNavItemIdsTieredUsers(context)
            val rows = AssetHelper.loadNavigationItemsByGroupId(context, navigationGroupId, hiddenIds)
            for (row in rows) {
                // Example: a row whose destination is navigation_group and whose resourceId is 12
                // gets the items of group 12 as its cards. Any other row gets a one-item list
                // wrapping itself.
                val cards = if (row.navigationDestination == "navigation_group") {
                    AssetHelper.loadNavigationItemsByGroupId(context, row.resourceId, hiddenIds)
                } else {
                    arrayListOf(NavigationItemAsset(context, row))
                }
                // Rows are changed in place, so the list returned holds the same row objects, each
                // carrying its cards.
                row.extraBundle.putParcelableArrayList(EXTRA_WIDGET_CAROUSEL_CARDS, cards)
            }
            // A row without cards has nothing to show.
            rows.removeIf { it.extraBundle.getParcelableArrayList<NavigationItemAsset>(EXTRA_WIDGET_CAROUSEL_CARDS).isNullOrEmpty() }
            return WidgetViewModel.Data(rows)
        }
    }

    companion object {
        const val EXTRA_WIDGET_CAROUSEL_CARDS = "extra_widget_carousel_cards"

        private val CREATIONS_EXTRA_REPOSITORY = object : CreationExtras.Key<RepositoryImpl> {}

        @JvmStatic
        fun creationExtras(repository: RepositoryImpl): CreationExtras =
            MutableCreationExtras().apply { set(CREATIONS_EXTRA_REPOSITORY, repository) }

        private fun createFromExtras(extras: CreationExtras) = WidgetCarouselViewModel(extras[CREATIONS_EXTRA_REPOSITORY])

        @JvmStatic
        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer { createFromExtras(this) }
        }
    }
}
