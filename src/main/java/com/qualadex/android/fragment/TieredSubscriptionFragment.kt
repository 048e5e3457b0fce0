/*
 * Renders one subscription tier as a page showing an HTML description, price, billing period,
 * free-trial note and a buy or switch button. onCreate reads the tier and the currently active
 * tier from the arguments. It adds the tier to the inherited purchaseOrderAssets list and tracks a
 * view event. onViewCreated binds the views, draws the page and requests product info only if the
 * billing client is already ready. updateViewState redraws after view creation and again from
 * onPurchaseInfoReady. Purchase results reach the base class only when this page's index equals
 * the host activity's currentItem.
 */
package com.qualadex.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.qualadex.android.Debug
import com.qualadex.android.R
import com.qualadex.android.SubscriptionHelper
import com.qualadex.android.Utils
import com.qualadex.android.activity.TieredSubscriptionActivity
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.PurchaseOrderAsset
import com.qualadex.android.ui.ContentWebView
import java.util.HashMap
import unnamed.AppUtils

class TieredSubscriptionFragment : BaseUpgradeFragment() {

    /**
     * Page position, set from ARGS_INDEX; it stays 0 when the fragment has no arguments.
     */
    private var index: Int = 0

    private lateinit var contentWebView: ContentWebView
    private lateinit var button: Button
    private lateinit var price: TextView
    private lateinit var period: TextView
    private lateinit var details: TextView
    private lateinit var billingDescription: TextView

    /**
     * The tier shown on this page; when it is null, nothing is drawn and clicks do nothing.
     */
    private var purchaseOrderAsset: PurchaseOrderAsset? = null
    /**
     * The tier the user already holds; when it is null, updateViewState uses the first-purchase
     * button labels instead of the current or switch labels.
     */
    private var activePurchaseOrderAsset: PurchaseOrderAsset? = null

    public override fun getPurchaseOrderTypeName(): String {
        return "Subscription"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Debug.v()
        val arguments = arguments
        if (arguments != null) {
            // These keys must match the ones written in newInstance.
            purchaseOrderAsset = arguments.getParcelable("args_purchase_order")
            activePurchaseOrderAsset = arguments.getParcelable("args_active_purchase_order")
            purchaseOrderAsset?.let {
                // A null tier is not added to the inherited list.
                purchaseOrderAssets.add(it)
            }
            index = arguments.getInt(ARGS_INDEX)
            val properties = HashMap<String, String>()
            // The event properties start with the extras taken from navigationItemAsset, and the
            // tier id and name are added on top when a tier exists.
            Utils.addBundleExtras(navigationItemAsset, properties)
            purchaseOrderAsset?.let {
                properties[activityContext.getString(R.string.property_purchase_order_id)] = "${it.id}"
                properties[activityContext.getString(R.string.property_purchase_order_name)] = it.name
            }
            AppUtils.trackStringEvent(activityContext, R.string.event_viewed_upgrade_screen, activityContext, properties)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_tiered_subcription, container, false)
        mainView = view
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        contentWebView = view.findViewById(R.id.content_web_view)
        button = view.findViewById(R.id.button)
        button.setOnClickListener(this)
        price = view.findViewById(R.id.price)
        period = view.findViewById(R.id.period)
        details = view.findViewById(R.id.details)
        billingDescription = view.findViewById(R.id.billing_description)
        // Drawing is done only while the fragment is attached to its activity.
        if (isAdded) {
            // Check if we have valid data.
            purchaseOrderAsset?.run {
                // Update the view's contentDescription.
                view.contentDescription = "$id:$name"
                // Show the description.
                contentWebView.setContent(null, descriptionHtml ?: "")
                // The accessibility description holds the raw HTML and may be null, while
                // setContent receives an empty string in its place.
                contentWebView.contentDescription = descriptionHtml

                updateViewState()
            }
        }
        setupLegalViews()
        // The property is copied to a local so that the null check and isReady work on one stable
        // value.
        val billingClient: BillingClient? = billingClient
        if (billingClient != null && billingClient.isReady) {
            // Product info is requested here only when the billing client is already ready.
            getProductInfos()
        }
    }

    // onClick() listeners.
    override fun onClick(view: View) {
        val id = view.id
        Debug.v("id: %d", id)

        // Which button was clicked.
        when (id) {
            R.id.button -> {
                purchaseOrderAsset?.let { purchaseOrder ->
                    onBuyButtonClick(purchaseOrder, activePurchaseOrderAsset)
                }
            }
        }
    }

    /**
     * Called by the base class once pricing is known, so the price and trial texts can be filled
     * with real values.
     */
    override fun onPurchaseInfoReady() {
        Debug.v()
        updateViewState()
    }

    /**
     * Does nothing when detached or when there is no tier; the button, texts and details
     * visibility are all derived from SubscriptionHelper.Details.
     */
    private fun updateViewState() {
        Debug.v()
        if (!isAdded) {
            return
        }
        val purchaseOrder = purchaseOrderAsset
        if (purchaseOrder != null) {
            val details = SubscriptionHelper.Details(purchaseOrder)

            // Without base plan pricing the purchase is not available: disable the button
            // and hide the details.
            if (billingClient != null && details.basePlanPricingPhase == null) {
                button.text = getString(R.string.not_available)
                button.isEnabled = false
                button.alpha = 0.6f

                this.details.visibility = View.GONE

                return
            }

            val isNonRenewingSubscription = SubscriptionHelper.isNonRenewingSubscription(billingClient, details)
            val trialDays = SubscriptionHelper.getTrialDays(billingClient, details)

            Debug.v("trialDays: %d", trialDays)

            // An equal active tier marks this page as the current plan and disables its button.
            if (purchaseOrder == activePurchaseOrderAsset) {
                button.setText(R.string.current_subscription)
                button.isEnabled = false
                button.alpha = 0.6f
            } else if (activePurchaseOrderAsset != null) {
                button.text = activityContext.getString(R.string.switch_to_x, purchaseOrder.name)
                button.isEnabled = true
                button.alpha = 1f
            } else {
                // Label choice: trialDays 7 gives upgrade_now even for a non-renewing tier;
                // trialDays 0 with a non-renewing tier gives buy_now; otherwise become_a_member.
                button.setText(if (trialDays > 0) R.string.upgrade_now else if (isNonRenewingSubscription) R.string.buy_now else R.string.become_a_member)
                button.isEnabled = true
                button.alpha = 1f
            }

            if (isNonRenewingSubscription) {
                billingDescription.setText(R.string.one_time_payment_subscription)
            } else {
                SubscriptionHelper.setRenewingBillingDescription(activityContext, billingClient, billingDescription, details)
            }
            val priceText = SubscriptionHelper.getFormattedPrice(billingClient, details)
            price.text = priceText

            val subscriptionPeriod = SubscriptionHelper.getSubscriptionPeriod(activityContext, billingClient, details, isNonRenewingSubscription)
            // Non-renewing tiers read as "for" a period, while renewing tiers read as "per"
            // period.
            period.text = activityContext.getString(if (isNonRenewingSubscription) R.string.for_period else R.string.per_period, subscriptionPeriod)

            if (trialDays > 0) {
                this.details.visibility = View.VISIBLE
                this.details.text = activityContext.getString(R.string.your_first_x_days_are_free, trialDays)
            } else {
                this.details.visibility = View.GONE
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        Debug.v()
        val activity = activityContext as? TieredSubscriptionActivity
        activity?.let {
            Debug.v("currentItem: %d, index: %d", it.currentItem, index)
            // For example, with currentItem 2 the page at index 1 ignores the result, and only the
            // visible page passes it to the base handling.
            if (index == it.currentItem) {
                super.onPurchasesUpdated(billingResult, purchases)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(navigationItemAsset: NavigationItemAsset, purchaseOrderAsset: PurchaseOrderAsset?, activePurchaseOrderAsset: PurchaseOrderAsset?, index: Int): TieredSubscriptionFragment {
            Debug.v()
            val fragment = TieredSubscriptionFragment()
            val arguments = Bundle()
            arguments.putParcelable("key_navigation_item_asset", navigationItemAsset)
            arguments.putParcelable("args_purchase_order", purchaseOrderAsset)
            arguments.putParcelable("args_active_purchase_order", activePurchaseOrderAsset)
            arguments.putInt(ARGS_INDEX, index)
            fragment.arguments = arguments
            return fragment
        }

        /**
         * Key for the page index in the arguments bundle.
         */
        private const val ARGS_INDEX = "args_index"
    }
}
