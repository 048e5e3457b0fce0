package com.qualadex.android.viewmodel

import android.content.Context
import android.net.Uri
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qualadex.android.ApptimizeHelper
import com.qualadex.android.AssetHelper
import com.qualadex.android.Debug
import com.qualadex.android.PurchaseHelper
import com.qualadex.android.QuestionnaireHelper
import com.qualadex.android.R
import com.qualadex.android.SplashResults
import com.qualadex.android.UserHelper
import com.qualadex.android.model.SplashScreenPromoAsset

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

import unnamed.BillingConnectionContinuation
import unnamed.PurchasesResponseHandler

/**
 * Works out, while the splash screen shows, where the app goes next: the onboarding
 * questionnaire when one is due, and whether home opens an upgrade screen.
 */
class SplashActivityViewModel(
    override val repository: Repository<SplashResults>?,
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseViewModel<SplashResults>() {

    /**
     * The repository must be a RepositoryImpl, or this cast throws. The arguments are set before
     * onLoadData because getData reads them.
     */
    fun loadData(context: Context, args: Bundle?, uri: Uri?, promoAsset: SplashScreenPromoAsset?) {
        (repository as RepositoryImpl).apply {
            this.args = args
            this.uri = uri
            this.promoAsset = promoAsset
        }
        onLoadData(context)
    }

    @Parcelize
    class RepositoryImpl : Repository<SplashResults> {

        /**
         * None of these are parcelled; loadData sets them again before each load.
         */
        @IgnoredOnParcel
        var args: Bundle? = null

        @IgnoredOnParcel
        var uri: Uri? = null

        @IgnoredOnParcel
        var promoAsset: SplashScreenPromoAsset? = null

        override suspend fun getData(context: Context): SplashResults {
            val results = SplashResults()
            results.splashScreenPromoAsset = promoAsset
            results.userAccountResultCode = args?.getInt(context.getString(R.string.property_result_code), 0) ?: 0
            Debug.v("resultCode: %d, uri: %s", results.userAccountResultCode, uri)

            // Nothing more is known until a signed-in user exists.
            val user = AssetHelper.loadUser(context, UserHelper.getActiveUser(context))
            if (user?.authenticationToken != null) {
                results.questionnaireNavigationItem = QuestionnaireHelper.getQuestionnaireNavigationItem(context, user)

                // Purchases the store holds are recorded before the upgrade status is read. With
                // no store, billing answers unavailable and the start goes on unpaid.
                val billingClient = BillingClient.newBuilder(context)
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                    .setListener { _, _ -> }
                    .build()
                if (suspendCancellableCoroutine<Boolean> { BillingConnectionContinuation(billingClient, this, context).invoke(it) }) {
                    suspendCancellableCoroutine<Unit> { BillingConnectionContinuation(billingClient, context, this).invoke(it) }
                }
                billingClient.endConnection()

                val status = UserHelper.getUpgradeStatus(context, user).status
                val canUpgrade = status == UserHelper.UpgradeStatus.Status.UPGRADE_AVAILABLE ||
                        status == UserHelper.UpgradeStatus.Status.TRIAL_EXPIRED
                // A new account is offered the onboarding upgrade screen; anyone else who can
                // upgrade sees the upgrade popup once, unless it was turned off.
                when (results.userAccountResultCode) {
                    202, 205, 207 -> results.showOnboardingUpgrade =
                        canUpgrade && !ApptimizeHelper.skipOnboardingUpgrade(context)
                    else -> results.showUpgrade = canUpgrade &&
                            !UserHelper.hasViewedUpgradeScreenPopup(context) &&
                            !UserHelper.isUpgradeScreenPopupDisabled(context)
                }
            }
            Debug.v("results: %s", results)
            return results
        }

        companion object {
            /**
             * Connects the client; the continuation gets whether billing is ready.
             */
            @JvmStatic
            fun awaitBillingConnection(context: Context, repository: RepositoryImpl,
                                       continuation: CancellableContinuation<Boolean>, billingClient: BillingClient): Any =
                billingClient.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(billingResult: BillingResult) =
                        resume(continuation, billingResult.responseCode == BillingClient.BillingResponseCode.OK)

                    override fun onBillingServiceDisconnected() = resume(continuation, false)
                })

            /**
             * Queries the subscriptions; the answer re-queries the one-time products, whose answer
             * resumes the continuation.
             */
            @JvmStatic
            fun awaitBillingQuery(context: Context, repository: RepositoryImpl,
                                  continuation: CancellableContinuation<Unit>, billingClient: BillingClient): Any =
                billingClient.queryPurchasesAsync(PurchaseHelper.buildQueryPurchasesParamsWithPurchaseType("Subscription"),
                    PurchasesResponseHandler(context, repository, continuation, billingClient))

            @JvmStatic
            fun onPurchasesQueryResponse(context: Context, repository: RepositoryImpl, continuation: CancellableContinuation<Unit>,
                                         billingClient: BillingClient, billingResult: BillingResult, purchases: List<Purchase>) {
                processPurchases(context, billingClient, billingResult, purchases)
                billingClient.queryPurchasesAsync(PurchaseHelper.buildQueryPurchasesParamsWithPurchaseType(null),
                    PurchasesResponseHandler(repository, continuation, context, billingClient))
            }

            @JvmStatic
            fun onPurchasesRequeryResponse(context: Context, repository: RepositoryImpl, continuation: CancellableContinuation<Unit>,
                                           billingClient: BillingClient, billingResult: BillingResult, purchases: List<Purchase>) {
                processPurchases(context, billingClient, billingResult, purchases)
                resume(continuation, Unit)
            }

            /**
             * As the upgrade screens do: purchases of the last 5 minutes are recorded under the
             * purchase order of their product.
             */
            private fun processPurchases(context: Context, billingClient: BillingClient,
                                         billingResult: BillingResult, purchases: List<Purchase>) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    for (purchase in purchases) {
                        if (System.currentTimeMillis() - purchase.purchaseTime < 300000L) {
                            val purchaseOrder = AssetHelper.loadPurchaseOrder(context.contentResolver,
                                PurchaseHelper.getProductIdFromPurchase(purchase))
                            PurchaseHelper.processPurchase(context, billingClient, purchase, purchaseOrder, null, false)
                        }
                    }
                }
            }

            // A client may answer more than once (a setup and then a disconnect); the first answer counts.
            private fun <T> resume(continuation: CancellableContinuation<T>, value: T) {
                if (continuation.isActive) {
                    continuation.resume(value)
                }
            }
        }
    }

    companion object {
        private val CREATIONS_EXTRA_REPOSITORY = object : CreationExtras.Key<RepositoryImpl> {}

        @JvmStatic
        fun creationExtras(repository: RepositoryImpl): CreationExtras =
            MutableCreationExtras().apply {
                set(CREATIONS_EXTRA_REPOSITORY, repository)
            }

        /**
         * A missing repository extra gives a view model whose loadData throws.
         */
        @JvmStatic
        fun createFromExtras(extras: CreationExtras): SplashActivityViewModel =
            SplashActivityViewModel(extras[CREATIONS_EXTRA_REPOSITORY])

        @JvmStatic
        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer { createFromExtras(this) }
        }

        /**
         * Returns the first promo of the product var whose dates (yyyy-MM-dd, both days included)
         * hold today; a promo for free users only is skipped for users who can't upgrade.
         */
        @JvmStatic
        fun determineActivePromo(context: Context): SplashScreenPromoAsset? {
            try {
                val promosJson = AssetHelper.loadProductVar(context, context.getString(R.string.splash_screen_promos), null)
                    ?: return null
                val type = object : TypeToken<List<SplashScreenPromoAsset>>() {}.type
                val promos: List<SplashScreenPromoAsset> = Gson().fromJson(promosJson, type)
                val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
                val isFreeUser = UserHelper.getUpgradeStatus(context).status.let {
                    it != UserHelper.UpgradeStatus.Status.NO_UPGRADE_AVAILABLE &&
                            it != UserHelper.UpgradeStatus.Status.NOT_UPGRADEABLE_APP
                }
                return promos.firstOrNull { promo ->
                    (promo.start_date == null || promo.start_date.take(10) <= today) &&
                            (promo.end_date == null || today <= promo.end_date.take(10)) &&
                            (!promo.free_users_only || isFreeUser)
                }
            } catch (e: Exception) {
                Debug.v(e)
            }
            return null
        }
    }
}
