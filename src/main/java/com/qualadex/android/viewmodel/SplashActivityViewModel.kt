package com.qualadex.android.viewmodel

import android.content.Context
import android.net.Uri
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qualadex.android.ApptimizeHelper
import com.qualadex.android.AssetHelper
import com.qualadex.android.Debug
import com.qualadex.android.QuestionnaireHelper
import com.qualadex.android.R
import com.qualadex.android.SplashResults
import com.qualadex.android.UserHelper
import com.qualadex.android.model.SplashScreenPromoAsset

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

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
