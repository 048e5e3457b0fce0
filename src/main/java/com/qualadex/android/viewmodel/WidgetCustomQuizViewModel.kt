/*
 * Looks up the custom quiz entry of a navigation group and prepares it for the widget. loadData
 * stores the widget's own navigation item and the group id in RepositoryImpl before it starts the
 * load. getData finds the first matching item, copies the dashboard name extra onto it from the
 * stored item, and sets two boolean flags in its extraBundle.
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
import com.qualadex.android.model.NavigationItemAsset
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Finds the custom quiz item of the widget's navigation group and marks it with whether it is
 * purchased ("extra_is_purchased") and whether the user has built quizzes
 * ("extra_has_user_quizzes"). A group without such an item gives null.
 */
class WidgetCustomQuizViewModel(
    override val repository: Repository<NavigationItemAsset?>?,
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseViewModel<NavigationItemAsset?>() {

    fun loadData(context: Context, navigationItemAsset: NavigationItemAsset, navigationGroupId: Int) {
        // The cast throws for a null repository, so the view model needs a RepositoryImpl extra.
        with(repository as RepositoryImpl) {
            this.navigationItemAsset = navigationItemAsset
            this.navigationGroupId = navigationGroupId
        }
        onLoadData(context)
    }

    @Parcelize
    class RepositoryImpl : Repository<NavigationItemAsset?> {
        /**
         * Supplies the dashboard name extra that is copied onto the found item. Not parcelled.
         */
        @IgnoredOnParcel
        var navigationItemAsset = NavigationItemAsset()

        @IgnoredOnParcel
        var navigationGroupId = 0

        override suspend fun getData(context: Context): NavigationItemAsset? {
            // The search runs over the list the loader returns for this group and the hidden ids.
            // An item the loader leaves out therefore counts as absent and gives null.
            val customQuizItem = AssetHelper.loadNavigationItemsByGroupId(
                context,
                navigationGroupId,
                Utils.getHiddenNavItemIdsTieredUsers(context)
            ).firstOrNull {
                // Either destination matches. When both are present, whichever comes first in the
                // group wins.
                it.navigationDestination == "custom_quiz" || it.navigationDestination == "custom_quiz_grouping"
            } ?: return null
            Utils.copyDashboardNameBundleExtra(navigationItemAsset, customQuizItem)
            // The item counts as purchased when its purchase order is free or its premium purchase
            // is held; either one is enough.
            customQuizItem.extraBundle.putBoolean(
                "extra_is_purchased",
                customQuizItem.isPurchaseOrderFree(context) || customQuizItem.isPurchaseOrderPremiumPurchased
            )
            // Example: a user quiz count of 0 stores false, and a count of 3 stores true.
            customQuizItem.extraBundle.putBoolean(
                "extra_has_user_quizzes",
                AssetHelper.loadUserQuizzesCount(context) > 0
            )
            return customQuizItem
        }
    }

    companion object {
        private val CREATIONS_EXTRA_REPOSITORY = object : CreationExtras.Key<RepositoryImpl> {}

        @JvmStatic
        fun createExtras(repository: RepositoryImpl): CreationExtras =
            MutableCreationExtras().apply { set(CREATIONS_EXTRA_REPOSITORY, repository) }

        private fun createFromExtras(extras: CreationExtras) = WidgetCustomQuizViewModel(extras[CREATIONS_EXTRA_REPOSITORY])

        @JvmStatic
        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer { createFromExtras(this) }
        }
    }
}
