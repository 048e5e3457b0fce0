/*
 * Chooses one navigation group and loads its items into an insertion-ordered map keyed by item id,
 * each item tagged with the chosen group's name. It has no loadData of its own: the base loadData
 * or onLoadData run getData, whose only input is the context. createViewModel is private, so
 * outside code builds this view model through factory, with extras from creationExtras.
 */
package com.qualadex.android.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.qualadex.android.ApptimizeHelper
import com.qualadex.android.AssetHelper
import com.qualadex.android.Debug
import com.qualadex.android.UserHelper
import com.qualadex.android.Utils
import com.qualadex.android.model.NavigationGroupAsset
import com.qualadex.android.model.NavigationItemAsset
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.parcelize.Parcelize

/**
 * Loads the items of the home screen's bottom navigation, keyed by navigation item id in the
 * group's order.
 */
class BottomNavigationViewModel(
    override val repository: Repository<LinkedHashMap<Int, NavigationItemAsset>>?,
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseViewModel<LinkedHashMap<Int, NavigationItemAsset>>() {

    @Parcelize
    class RepositoryImpl : Repository<LinkedHashMap<Int, NavigationItemAsset>> {
        override suspend fun getData(context: Context): LinkedHashMap<Int, NavigationItemAsset> {
            val navigationItemAssets = LinkedHashMap<Int, NavigationItemAsset>()
            // When no group is found at all, the empty map is returned and no items are loaded.
            val navigationGroupAsset = loadNavigationGroup(context) ?: return navigationItemAssets
            // The hidden ids for tiered users go along with the group id to the item query.
            val items = AssetHelper.loadNavigationItemsByGroupId(
                context,
                navigationGroupAsset.id,
                Utils.getHiddenNavItemIdsTieredUsers(context)
            )
            // An item whose id is already in the map replaces the earlier value but keeps the
            // earlier position, as LinkedHashMap does on re-insert.
            for (item in items) {
                item.extraBundle.putString("key_navigation_group_name", navigationGroupAsset.name)
                navigationItemAssets[item.id] = item
            }
            Debug.v("navigationItems: %d", navigationItemAssets.size)
            return navigationItemAssets
        }

        /**
         * The alternate group of the A/B test wins, then the group of the user's classification
         * ("dashboard_nav_<classification>"), then the default "dashboard_nav".
         */
        private fun loadNavigationGroup(context: Context): NavigationGroupAsset? {
            // An alternate id of 0 or below means there is no A/B group. A positive id that loads
            // no group falls through to the classification step.
            val alternateDashboardNav = ApptimizeHelper.getAlternateDashboardNav(context)
            var navigationGroupAsset = if (alternateDashboardNav > 0) {
                AssetHelper.loadNavigationGroup(context, alternateDashboardNav)
            } else null
            if (navigationGroupAsset == null) {
                // A user that does not load leaves classification null, which skips this step. A
                // classification of "x" looks up "dashboard_nav_x".
                val classification = AssetHelper.loadUser(context, UserHelper.getActiveUser(context))?.classification
                if (!classification.isNullOrEmpty()) {
                    navigationGroupAsset = AssetHelper.loadNavigationGroupByName(context, "${NAVIGATION_GROUP_NAME}_$classification")
                }
            }
            // The default group can also be missing, and the null then makes getData return an
            // empty map.
            return navigationGroupAsset ?: AssetHelper.loadNavigationGroupByName(context, NAVIGATION_GROUP_NAME)
        }
    }

    companion object {
        private const val NAVIGATION_GROUP_NAME = "dashboard_nav"

        private val CREATIONS_EXTRA_REPOSITORY = object : CreationExtras.Key<RepositoryImpl> {}

        @JvmStatic
        fun creationExtras(repository: RepositoryImpl): CreationExtras =
            MutableCreationExtras().apply { set(CREATIONS_EXTRA_REPOSITORY, repository) }

        private fun createViewModel(extras: CreationExtras) =
            BottomNavigationViewModel(extras[CREATIONS_EXTRA_REPOSITORY])

        @JvmStatic
        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer { createViewModel(this) }
        }
    }
}
