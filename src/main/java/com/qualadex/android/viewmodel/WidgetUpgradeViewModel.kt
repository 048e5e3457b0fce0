/*
 * Decides whether the upgrade widget shows and gathers what it displays. loadData stores the
 * dashboard widget on the RepositoryImpl before onLoadData. getData then parses that widget's JSON
 * config, checks the active user's upgrade status, and looks up the purchase order and icon
 * attachment the config names. Everything comes back in one Data.
 */
package com.qualadex.android.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.google.gson.Gson
import com.qualadex.android.AssetHelper
import com.qualadex.android.Debug
import com.qualadex.android.UserHelper
import com.qualadex.android.model.DashboardWidgetAsset
import com.qualadex.android.model.PurchaseOrderAsset
import com.qualadex.android.model.WidgetUpgradeConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Loads the upgrade widget: its config, and whether to show it. It shows while the user can still
 * upgrade (upgrade available, trial active or expired) and does not hold an active receipt for the
 * purchase order the config names.
 */
class WidgetUpgradeViewModel(
    override val repository: Repository<Data>?,
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseViewModel<WidgetUpgradeViewModel.Data>() {

    /**
     * The asset has to be set first because getData reads it from the repository. A null
     * repository or another implementation makes the cast throw.
     */
    fun loadData(context: Context, dashboardWidgetAsset: DashboardWidgetAsset) {
        (repository as RepositoryImpl).dashboardWidgetAsset = dashboardWidgetAsset
        onLoadData(context)
    }

    /**
     * The defaults describe a hidden widget with no icon or order, which getData returns as is
     * when no active user loads.
     */
    data class Data(
        val visible: Boolean = false,
        val config: WidgetUpgradeConfig = WidgetUpgradeConfig(),
        val iconUrl: String? = null,
        val purchaseOrderAsset: PurchaseOrderAsset? = null
    )

    @Parcelize
    class RepositoryImpl : Repository<Data> {
        /**
         * Not written to the parcel, so after a restore it stays empty until loadData sets it
         * again.
         */
        @IgnoredOnParcel
        var dashboardWidgetAsset = DashboardWidgetAsset()

        override suspend fun getData(context: Context): Data {
            // Without a loaded active user, the widget stays hidden and the config is not parsed.
            val userAsset = AssetHelper.loadUser(context, UserHelper.getActiveUser(context)) ?: return Data()
            // Malformed JSON is caught, and a null or empty config string makes fromJson return
            // null. Both cases fall back to a default WidgetUpgradeConfig.
            val config = try {
                Gson().fromJson(dashboardWidgetAsset.config, WidgetUpgradeConfig::class.java)
            } catch (e: Exception) {
                null
            } ?: WidgetUpgradeConfig()

            val status = UserHelper.getUpgradeStatus(context, userAsset).status
            val canUpgrade = status == UserHelper.UpgradeStatus.Status.UPGRADE_AVAILABLE ||
                    status == UserHelper.UpgradeStatus.Status.TRIAL_ACTIVE ||
                    status == UserHelper.UpgradeStatus.Status.TRIAL_EXPIRED
            // An id of zero or below means the config names no purchase order. Then owned is false
            // and visibility rests on the status alone.
            val purchaseOrderAsset = if (config.purchase_order_id > 0) {
                AssetHelper.loadPurchaseOrder(context.contentResolver, config.purchase_order_id)
            } else null
            val owned = purchaseOrderAsset != null &&
                    AssetHelper.loadPurchaseReceiptActive(context, purchaseOrderAsset.id) != null
            // A missing attachment, like a non-positive id, leaves iconUrl null.
            val iconUrl = if (config.icon_attachment_id > 0) {
                AssetHelper.loadAttachment(context, config.icon_attachment_id)?.url
            } else null
            Debug.v("status: %s, owned: %b", status, owned)

            // For example, TRIAL_ACTIVE with an active receipt gives visible false, while
            // TRIAL_EXPIRED with no receipt gives true. Any other status hides the widget.
            return Data(canUpgrade && !owned, config, iconUrl, purchaseOrderAsset)
        }
    }

    companion object {
        private val CREATIONS_EXTRA_REPOSITORY = object : CreationExtras.Key<RepositoryImpl> {}

        @JvmStatic
        fun creationExtras(repository: RepositoryImpl): CreationExtras =
            MutableCreationExtras().apply { set(CREATIONS_EXTRA_REPOSITORY, repository) }

        private fun createFromExtras(extras: CreationExtras) = WidgetUpgradeViewModel(extras[CREATIONS_EXTRA_REPOSITORY])

        @JvmStatic
        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer { createFromExtras(this) }
        }
    }
}
