/*
 * Builds the subscription price, period, trial and intro-offer text shown on purchase screens, and
 * opens the Play or web screens for managing a subscription. Details takes a PurchaseOrderAsset
 * and keeps two sets of data: the asset's own cent, month and day fields, and the pricing phases
 * picked out of its ProductDetails. Every pricing helper takes a nullable BillingClient as a
 * switch. Non-null reads the Play phases and their formattedPrice, and null falls back to the
 * asset fields formatted as US dollars. Higher builders such as setRenewingBillingDescription call
 * the smaller getters and return null, or clear the view, once a needed piece is missing.
 */
package com.qualadex.android

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetails.OneTimePurchaseOfferDetails
import com.android.billingclient.api.ProductDetails.PricingPhase
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.model.App
import com.qualadex.android.model.PurchaseOrderAsset
import com.qualadex.android.model.PurchaseReceiptAsset
import com.qualadex.android.model.UserAsset
import com.qualadex.android.ui.CustomClickableSpan
import org.apache.commons.lang3.time.DateFormatUtils
import java.text.NumberFormat
import java.util.Locale

object SubscriptionHelper {

    // region Constants

    private const val GOOGLE_PLAY_MANAGE_SUBSCRIPTION_DEEPLINK =
        "https://play.google.com/store/account/subscriptions?package=com.example.studyguide"

    /**
     * Appended to the deeplink, which already carries a query parameter, hence the leading "&".
     * %1$s receives the sku.
     */
    private const val SKU_PARAM = "&sku=%1\$s"

    // endregion

    // region Nested Classes

    class Details(purchaseOrderAsset: PurchaseOrderAsset) {

        // region Properties

        @JvmField
        val basePlanPricingPhase: PricingPhase?

        @JvmField
        val costInCents: Int? = purchaseOrderAsset.costInCents

        /**
         * Used only on the fallback path, when no BillingClient is passed to the helpers below.
         */
        @JvmField
        val introPricingInCents: Int? = purchaseOrderAsset.introPricingInCents

        /**
         * The first paid, finite-recurring phase of any multi-phase offer; null when
         * productDetails is null or no such phase exists.
         */
        @JvmField
        val introPricingPhase: PricingPhase?

        @JvmField
        val monthsUntilExpiration: Int? = purchaseOrderAsset.monthsUntilExpiration

        /**
         * Null for subscription products or when productDetails is null; hasOneTimePrice reads its
         * priceAmountMicros.
         */
        @JvmField
        val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?

        @JvmField
        val oneTimeSub = purchaseOrderAsset.isOneTimeSub

        /**
         * Fallback trial length read by getTrialDays and hasTrialPricing when there is no
         * BillingClient.
         */
        @JvmField
        val trialPeriodInDays: Int? = purchaseOrderAsset.trialPeriodInDays

        /**
         * The first zero-priced phase of any multi-phase offer; its presence alone makes
         * hasTrialPricing true on the Play path.
         */
        @JvmField
        val trialPricingPhase: PricingPhase?

        // endregion

        // region Life Cycle

        init {
            Debug.v()

            // May be null, and then all three pricing phases and the one-time offer stay null, so
            // only the fallback fields are usable.
            val productDetails = purchaseOrderAsset.productDetails

            // Each val must be assigned exactly once here, and the three pickers are independent,
            // so their order does not matter.
            basePlanPricingPhase = getBasePlanPricingPhase(productDetails)

            trialPricingPhase = getTrialPricingPhase(productDetails)

            introPricingPhase = getIntroPricingPhase(productDetails)

            oneTimePurchaseOfferDetails = productDetails?.oneTimePurchaseOfferDetails
        }

        // endregion

        // region Helper Methods

        private fun getBasePlanPricingPhase(productDetails: ProductDetails?): PricingPhase? {
            // The base plan is taken to be the first offer with exactly one pricing phase; for
            // offers [free trial + monthly, monthly], the second offer's single phase is returned.
            if (productDetails == null) return null
            val subscriptionOfferDetailsList = productDetails.subscriptionOfferDetails ?: return null
            return subscriptionOfferDetailsList
                    .firstOrNull { it.pricingPhases.pricingPhaseList.size == 1 }
                    ?.pricingPhases
                    ?.pricingPhaseList
                    ?.firstOrNull()
        }

        private fun getIntroPricingPhase(productDetails: ProductDetails?): PricingPhase? {
            if (productDetails == null) return null
            val subscriptionOfferDetailsList = productDetails.subscriptionOfferDetails ?: return null
            // Only offers with more than one phase are searched, so a standalone single-phase
            // offer is never treated as an intro price.
            val detailsList = subscriptionOfferDetailsList.filter { it.pricingPhases.pricingPhaseList.size > 1 }
            // For a phase list [free 7 days, 0.99 finite x3, 9.99 infinite], the free phase fails
            // the price test and the infinite phase fails the recurrence test, so the 0.99 phase
            // wins.
            return detailsList.flatMap { it.pricingPhases.pricingPhaseList }.firstOrNull { introPricingPhase ->
                introPricingPhase.priceAmountMicros > 0 &&
                        introPricingPhase.recurrenceMode == ProductDetails.RecurrenceMode.FINITE_RECURRING
            }
        }

        private fun getTrialPricingPhase(productDetails: ProductDetails?): PricingPhase? {
            if (productDetails == null) return null
            val subscriptionOfferDetailsList = productDetails.subscriptionOfferDetails ?: return null
            val detailsList = subscriptionOfferDetailsList.filter { it.pricingPhases.pricingPhaseList.size > 1 }
            // A zero-micros phase is taken as the trial; a free offer with only one phase is
            // skipped by the filter above.
            return detailsList.flatMap { it.pricingPhases.pricingPhaseList }.firstOrNull { it.priceAmountMicros == 0L }
        }

        // endregion
    }

    // endregion

    // region Public Helper Methods

    @JvmStatic
    fun getCurrentlySubscribedPurchaseOrder(context: Context): PurchaseOrderAsset? {
        // Returns null when the user owns no paid orders. Orders without a receipt rank as 0, so
        // any order with a real expiry beats them, and maxByOrNull keeps the first order on ties.
        val contentResolver = context.contentResolver

        // Load all subscriptions owned by the user
        val purchaseOrders = AssetHelper.loadPurchaseOrdersOwned(
            contentResolver, "Subscription",
            false, true, false, false, false)

        // Create a list of only the paid subscriptions (ignore free subscriptions)
        val paidSubscriptions = ArrayList<PurchaseOrderAsset>().apply {
            purchaseOrders.filter { !it.isFree }.let { addAll(it) }
        }

        // Find the subscription with the latest expiration date
        return paidSubscriptions.maxByOrNull { purchaseOrderAsset ->
            purchaseOrderAsset.purchaseReceipt?.expiresAt ?: 0L
        }
    }

    /**
     * JvmOverloads also gives Java callers a two-argument version that uses the "MM/dd/yy"
     * pattern.
     */
    @JvmStatic
    @JvmOverloads
    fun getExpiresAtString(context: Context, purchaseReceiptAsset: PurchaseReceiptAsset?, format: String = "MM/dd/yy"): String? {
        Debug.v("purchaseReceiptAsset: %s", purchaseReceiptAsset)

        return when {
            // An expiresAt of 0 counts as having no expiry, so no text is produced.
            purchaseReceiptAsset == null || purchaseReceiptAsset.expiresAt == 0L -> null
            else -> {
                // The same date is shown either as a renewal or as an expiry, depending on the
                // auto-renew flag.
                val formatResId = if (purchaseReceiptAsset.isAutoRenew) R.string.renews_x else R.string.expires_x
                // Formats the epoch millis with the given pattern in the device's default time
                // zone.
                val formattedDate = DateFormatUtils.format(purchaseReceiptAsset.expiresAt, format)
                context.getString(formatResId, formattedDate)
            }
        }
    }

    @JvmStatic
    fun getFormattedIntroPrice(billingClient: BillingClient?, details: Details): String? {
        return when {
            // With a BillingClient there is no fallback to cents: a missing intro phase yields
            // null even when introPricingInCents is set.
            billingClient != null -> details.introPricingPhase?.formattedPrice
            // For 299 cents this divides to 2.99 and formats as "$2.99"; Locale.US is fixed, so
            // the symbol never follows the device locale.
            details.introPricingInCents != null -> NumberFormat.getCurrencyInstance(Locale.US).format(
                details.introPricingInCents.toDouble() / 100)
            else -> null
        }
    }

    /**
     * Falls back to costInCents, the same field getFormattedPrice uses, because the asset has no
     * separate one-time cents field.
     */
    @JvmStatic
    fun getFormattedOneTimePrice(billingClient: BillingClient?, details: Details): String? {
        return when {
            billingClient != null -> details.oneTimePurchaseOfferDetails?.formattedPrice
            details.costInCents != null -> NumberFormat.getCurrencyInstance(Locale.US).format(
                details.costInCents.toDouble() / 100)
            else -> null
        }
    }

    /**
     * The regular recurring price: the base plan's Play-formatted price, or costInCents as US
     * dollars, for example 999 becomes "$9.99".
     */
    @JvmStatic
    fun getFormattedPrice(billingClient: BillingClient?, details: Details): String? {
        return when {
            billingClient != null -> details.basePlanPricingPhase?.formattedPrice
            details.costInCents != null -> NumberFormat.getCurrencyInstance(Locale.US).format(
                details.costInCents.toDouble() / 100)
            else -> null
        }
    }

    @JvmStatic
    fun getPreferredPurchaseOrderAsset(context: Context, userAsset: UserAsset): PurchaseOrderAsset? {
        Debug.v()

        // The resource string is used as the product-variable key, and false is the default when
        // the variable is missing.
        val disablePreferredSubsScreenStr =
                context.getString(R.string.disable_preferred_subs_screen)

        val disablePreferredSubsScreen =
                AssetHelper.loadProductVar(context, disablePreferredSubsScreenStr, false)

        Debug.v("disablePreferredSubsScreen: %b",
                disablePreferredSubsScreen)

        if (disablePreferredSubsScreen) {
            return null
        }

        val classificationId = userAsset.classificationId

        val classificationAsset =
                AssetHelper.loadClassification(context, classificationId)

        Debug.v("classificationAsset: %s",
                classificationAsset)

        // The classification's preferredPurchaseOrderId is the default; the map returned for this
        // classification id can replace it.
        val preferredPurchaseOrderId = classificationAsset?.preferredPurchaseOrderId?.let { defaultPOId ->

            val purchaseOrderIdsMap = ApptimizeHelper.getPreferredPOIds(context,
                    classificationAsset.id.toString(), defaultPOId)

            // The map is keyed by the classification id as a string; a missing key keeps the
            // default id.
            return@let purchaseOrderIdsMap[classificationAsset.id.toString()]
                    ?: defaultPOId
        }

        // Null when there is no classification or no preferred id; otherwise whatever
        // loadPurchaseOrder returns for that id.
        return preferredPurchaseOrderId?.let { preferredPOId ->
            AssetHelper.loadPurchaseOrder(context.contentResolver, preferredPOId)
        }
    }

    @JvmStatic
    fun getSubscriptionIntroPeriodText(context: Context, billingClient: BillingClient?, details: Details, multiline: Boolean): String? {
        Debug.v()

        // Any missing piece (intro flag, intro price, period, regular price) stops here with null
        // rather than producing partial terms.
        if (hasIntroPricing(billingClient, details).not()) return null

        val introPeriodPrice = getFormattedIntroPrice(billingClient, details)
        if (introPeriodPrice == null) return null

        // The period comes from the base plan (or monthsUntilExpiration), so the intro terms and
        // the regular terms show the same period text.
        val introPeriodDurationAndUnit = getSubscriptionPeriod(context, billingClient, details, false)
        if (introPeriodDurationAndUnit == null) return null

        val regularPrice = getFormattedPrice(billingClient, details)
        if (regularPrice == null) return null

        val introPricingTerms = context.getString(R.string.subscription_terms_intro_price,
                introPeriodPrice, introPeriodDurationAndUnit)

        val regularPricingTerms = context.getString(R.string.subscription_terms,
                regularPrice, introPeriodDurationAndUnit)

        val afterIntroPricingTerms = context.getString(R.string.subscription_terms_after_intro_price,
                regularPricingTerms)

        // Both variants take the intro terms and the after-intro terms; only the resource, and so
        // the layout, differs.
        return context.getString(if (multiline) {
            R.string.subscription_terms_intro_price_combined_multiline
        } else {
            R.string.subscription_terms_intro_price_combined
        }, introPricingTerms, afterIntroPricingTerms)
    }

    /**
     * Play billing periods are ISO 8601 strings. Only the five listed values are mapped, so a
     * value such as "P2M" returns null and makes callers like the intro and trial text return null
     * too.
     */
    @JvmStatic
    fun getSubscriptionPeriod(context: Context, billingClient: BillingClient?, details: Details, isOneTimeSub: Boolean): String? {
        if (billingClient != null) {
            val billingPeriod = details.basePlanPricingPhase?.billingPeriod
            // A missing base plan phase or an empty period gives null.
            if (billingPeriod.isNullOrEmpty()) return null

            return when (billingPeriod) {
                "P1W" -> context.getString(if (isOneTimeSub) R.string.price_per_1_week else R.string.price_per_week)
                "P1M" -> context.getString(if (isOneTimeSub) R.string.price_per_1_month else R.string.price_per_month)
                "P3M" -> context.getString(R.string.price_per_x_months, 3)
                "P6M" -> context.getString(R.string.price_per_x_months, 6)
                "P1Y" -> context.getString(if (isOneTimeSub) R.string.price_per_1_year else R.string.price_per_year)
                else -> null
            }
        } else {
            val monthsUntilExpirationStr = details.monthsUntilExpiration ?: return null

            return when (monthsUntilExpirationStr) {
                // Fallback path: 1 month picks per-month text, 12 months always uses per-year
                // (isOneTimeSub ignored), and any other count, for example 3, is put into
                // price_per_x_months.
                1 -> context.getString(if (isOneTimeSub) R.string.price_per_1_month else R.string.price_per_month)
                12 -> context.getString(R.string.price_per_year)
                else -> context.getString(R.string.price_per_x_months, monthsUntilExpirationStr)
            }
        }
    }

    @JvmStatic
    fun getSubscriptionPeriodText(context: Context, billingClient: BillingClient?, details: Details): String? {
        Debug.v()

        // The renewal type picks the wording: one-time uses "per N" strings and x_billed_for_y,
        // renewing uses "weekly/monthly"-style strings and x_billed_y.
        val isOneTimeSub = isNonRenewingSubscription(billingClient, details)

        val subscriptionPeriod = if (billingClient != null) {
            when (details.basePlanPricingPhase?.billingPeriod) {
                "P1W" -> context.getString(if (isOneTimeSub) R.string.price_per_1_week else R.string.weekly)
                "P1M" -> context.getString(if (isOneTimeSub) R.string.price_per_1_month else R.string.monthly)
                "P3M" -> context.getString(if (isOneTimeSub) R.string.price_per_x_months else R.string.every_x_months, 3)
                "P6M" -> context.getString(if (isOneTimeSub) R.string.price_per_x_months else R.string.every_x_months, 6)
                "P1Y" -> context.getString(if (isOneTimeSub) R.string.price_per_1_year else R.string.yearly)
                else -> null
            }
        } else {
            // This return exits the whole function, not just the if-expression, when the asset has
            // no month count.
            val monthsUntilExpiration = details.monthsUntilExpiration ?: return null
            when (monthsUntilExpiration) {
                1 -> context.getString(if (isOneTimeSub) R.string.price_per_1_month else R.string.monthly)
                12 -> context.getString(if (isOneTimeSub) R.string.price_per_1_year else R.string.yearly)
                else -> context.getString(if (isOneTimeSub) R.string.price_per_x_months else R.string.every_x_months, monthsUntilExpiration)
            }
        }

        // Only a recognized period produces text; the price argument comes from getFormattedPrice
        // for the same BillingClient choice.
        return when {
            subscriptionPeriod != null -> {
                context.getString(if (isOneTimeSub) R.string.x_billed_for_y else R.string.x_billed_y,
                    getFormattedPrice(billingClient, details), subscriptionPeriod)
            }
            else -> null
        }
    }

    @JvmStatic
    fun getSubscriptionTrialPeriodText(context: Context, billingClient: BillingClient?, details: Details, useAlternativeStyle: Boolean): String? {
        Debug.v()

        // The period is always built in renewing form (isOneTimeSub false), and a trial of 0 days
        // or a missing period gives null.
        val termsString = getSubscriptionPeriod(context, billingClient, details, false)
        val trialPeriodDays = getTrialDays(billingClient, details)
        if (termsString == null || trialPeriodDays <= 0) return null

        val priceString = when {
            // When an intro offer exists, the price after the trial is the intro price, for
            // example 7 days free then $0.99 per month; otherwise it is the regular price.
            hasIntroPricing(billingClient, details) -> getFormattedIntroPrice(billingClient, details)
            else -> getFormattedPrice(billingClient, details)
        }
        if (priceString == null) return null

        return context.getString(if (useAlternativeStyle) {
            R.string.x_days_free_then_x_x_alt
        } else {
            R.string.x_days_free_then_x_x
        }, trialPeriodDays, priceString, termsString)
    }

    /**
     * Play path: TimePeriod.parse(...).days of the trial phase's billing period, or 0 when there
     * is no trial phase; fallback path: trialPeriodInDays, or 0.
     */
    @JvmStatic
    fun getTrialDays(billingClient: BillingClient?, details: Details): Int {
        return when {
            billingClient != null -> {
                details.trialPricingPhase?.billingPeriod?.let { TimePeriod.parse(it).days } ?: 0
            }
            else -> details.trialPeriodInDays ?: 0
        }
    }

    /**
     * Play path checks only that an intro phase was found; fallback needs a positive cent amount,
     * so 0 or null means no intro.
     */
    @JvmStatic
    fun hasIntroPricing(billingClient: BillingClient?, details: Details): Boolean {
        return when {
            billingClient != null -> details.introPricingPhase != null
            else -> (details.introPricingInCents ?: 0) > 0
        }
    }

    /**
     * Both paths require a strictly positive amount; a missing one-time offer or a null cost
     * counts as 0.
     */
    @JvmStatic
    fun hasOneTimePrice(billingClient: BillingClient?, details: Details): Boolean {
        return when {
            billingClient != null -> (details.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L) > 0L
            else -> (details.costInCents ?: 0) > 0
        }
    }

    /**
     * Play path checks only whether a trial phase exists; fallback requires more than 0 days.
     */
    @JvmStatic
    fun hasTrialPricing(billingClient: BillingClient?, details: Details): Boolean {
        return when {
            billingClient != null -> details.trialPricingPhase != null
            else -> (details.trialPeriodInDays ?: 0) > 0
        }
    }

    /**
     * Play path: non-renewing only when the base phase is NON_RECURRING, and a missing base phase
     * gives false; fallback uses the asset's isOneTimeSub flag.
     */
    @JvmStatic
    fun isNonRenewingSubscription(billingClient: BillingClient?, details: Details): Boolean {
        return if (billingClient != null) {
            details.basePlanPricingPhase?.recurrenceMode == ProductDetails.RecurrenceMode.NON_RECURRING
        } else {
            details.oneTimeSub
        }
    }

    // endregion

    // region Support Methods

    @JvmStatic
    fun openManageSubscriptionGooglePlayScreen(context: Context, sku: String?) {
        Debug.v()

        // A null sku adds nothing, so the deeplink opens the general subscriptions list.
        val skuParam = sku?.let { String.format(SKU_PARAM, sku) } ?: ""

        val uri = Uri.parse(GOOGLE_PLAY_MANAGE_SUBSCRIPTION_DEEPLINK + skuParam)

        val intent = Intent(Intent.ACTION_VIEW, uri)

        // Starts the activity only if something can handle ACTION_VIEW for the URI, which avoids
        // ActivityNotFoundException; the event below is tracked either way.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }

        val eventName = context.getString(R.string.event_selected_manage_subscriptions)

        Analytics.trackEvent(context, eventName)
    }

    /**
     * Opens nothing when the web app URL is empty or the active user can't be loaded, but still
     * tracks the event.
     */
    @JvmStatic
    fun openManageSubscriptionWebScreen(context: Context, source: String?) {
        Debug.v()

        val application = App.getInstance(context)
        val webAppUrl = application.webAppUrl

        if (!webAppUrl.isNullOrEmpty()) {
            val userId = UserHelper.getActiveUser(context)

            val user = AssetHelper.loadUser(context, userId)
            if (user != null) {
                val authToken = user.authenticationToken

                // The user's authentication token goes into the query string as beta_token, with
                // https added in front of webAppUrl.
                val browserUrl = "https://$webAppUrl/profile?beta_token=$authToken"

                Utils.openUrlInCustomTabs(context, browserUrl, source)
            }
        }

        val eventName = context.getString(R.string.event_selected_manage_subscriptions)

        Analytics.trackEvent(context, eventName)
    }

    @JvmStatic
    fun setRenewingBillingDescription(context: Context, billingClient: BillingClient?, descriptionView: TextView, details: Details) {
        Debug.v()

        // Precedence is trial first, then intro, then regular. With a trial, the intro terms or
        // the regular terms are wrapped inside subscription_terms_trial.
        val text = when {
            hasTrialPricing(billingClient, details) -> {
                val numDaysFree = getTrialDays(billingClient, details)

                val priceThenMonthly = when {
                    hasIntroPricing(billingClient, details) -> {
                        getSubscriptionIntroPeriodText(context, billingClient, details, false)
                    }
                    else -> {
                        val priceString = getFormattedPrice(billingClient, details)
                        val subscriptionPeriod = getSubscriptionPeriod(context, billingClient, details, false)
                        context.getString(R.string.subscription_terms, priceString, subscriptionPeriod)
                    }
                }

                // Example: 7 free days with regular terms gives subscription_terms_trial filled
                // with 7 and the "price per period" text.
                context.getString(R.string.subscription_terms_trial, numDaysFree, priceThenMonthly)
            }
            hasIntroPricing(billingClient, details) -> {
                getSubscriptionIntroPeriodText(context, billingClient, details, false)
            }
            else -> {
                val priceString = getFormattedPrice(billingClient, details)
                val subscriptionPeriod = getSubscriptionPeriod(context, billingClient, details, false)
                context.getString(R.string.subscription_terms, priceString, subscriptionPeriod)
            }
        }

        // getString never returns null, so null here comes only from the intro-only branch, when
        // getSubscriptionIntroPeriodText gives up; the view is then cleared.
        if (text == null) {
            descriptionView.text = ""

            return
        }

        val manageUrl = context.getString(R.string.manage_your_subscription)

        val storeStringId = when {
            billingClient != null -> R.string.store_google_play
            else -> R.string.store_web
        }
        val storeType = context.getString(storeStringId)

        // storeType is passed twice to fill two placeholders in the auto-renew resource.
        val autoRenewString = context.getString(
            R.string.subscription_will_auto_renew, text, manageUrl, storeType, storeType)

        // A spannable copy lets part of the text carry a ClickableSpan, which only receives taps
        // once LinkMovementMethod is set on the view.
        val spannableString = SpannableString(autoRenewString)

        // Manage URL clickable link: opens the store's or the web app's subscription management
        val manageClickableSpan = CustomClickableSpan(context, R.color.mastery_blue_500) {
            Debug.v()

            when {
                // The Play screen is opened with a null sku, so it shows the whole subscription
                // list.
                billingClient != null -> openManageSubscriptionGooglePlayScreen(context, null)
                else -> openManageSubscriptionWebScreen(context, null)
            }
        }

        // Set the span for the "Manage Subscription" text within the string
        val indexOfManageUrl = autoRenewString.indexOf(manageUrl)

        // indexOf finds the first match only. If a translation changes the link text so it no
        // longer appears verbatim, no link is set; for example, a match at 40 with length 24 spans
        // characters 40 to 64.
        if (indexOfManageUrl != -1) {
            spannableString.setSpan(manageClickableSpan, indexOfManageUrl,
                indexOfManageUrl + manageUrl.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // Display the auto-renew text with a clickable link for manage
        descriptionView.movementMethod = LinkMovementMethod.getInstance()
        descriptionView.text = spannableString
    }

    // endregion
}
