/*
 * Lists every loaded subscription purchase order as a radio choice and buys the one picked through
 * the base fragment. onCreate takes the preselected id from the arguments, the current
 * subscription from SubscriptionHelper and the options from AssetHelper. onViewCreated builds the
 * radio group, and onPurchaseInfoReady rebuilds it once product details load.
 * selectedPurchaseOrderId is shared by the radio listener, updateOptions, updateButtonState and
 * onClick. getSelectedPurchaseOrder turns that id into an order and refuses the active
 * subscription. The views are lateinit, so updateOptions and updateButtonState need onViewCreated
 * to have run.
 */
package com.qualadex.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.qualadex.android.AssetHelper
import com.qualadex.android.Debug
import com.qualadex.android.R
import com.qualadex.android.SubscriptionHelper
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.PurchaseOrderAsset

/**
 * Every subscription offered, one to pick and buy. A subscription the user already pays for is
 * shown as current and cannot be picked; buying another one replaces it.
 */
class SubscriptionOptionsFragment : BaseUpgradeFragment() {

    /**
     * Holds the id of the chosen option, which is both the radio button's view id and the purchase
     * order id; it stays 0 when the arguments carry no order.
     */
    private var selectedPurchaseOrderId = 0
    /**
     * The subscription paid for now, or null; its option is disabled, never counts as selected,
     * and is passed to onBuyButtonClick as the plan being replaced.
     */
    private var activePurchaseOrderAsset: PurchaseOrderAsset? = null
    private lateinit var options: RadioGroup
    private lateinit var billingDescription: TextView
    private lateinit var buyButton: Button

    override fun getPurchaseOrderTypeName(): String = "Subscription"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Preselects the order the caller passed; a missing argument leaves 0.
        selectedPurchaseOrderId = getParcelable(arguments, BaseUpgradeFragment.ARGS_PURCHASE_ORDER, PurchaseOrderAsset::class.java)?.id ?: 0
        activePurchaseOrderAsset = SubscriptionHelper.getCurrentlySubscribedPurchaseOrder(activityContext)
        // purchaseOrderAssets is inherited, and filling it here means it is complete before any
        // view reads it.
        purchaseOrderAssets.addAll(AssetHelper.loadAllPurchaseOrders(activityContext.contentResolver, getPurchaseOrderTypeName()))
        Debug.v("selected: %d, active: %s, options: %s", selectedPurchaseOrderId, activePurchaseOrderAsset, purchaseOrderAssets)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainView = inflater.inflate(R.layout.fragment_subscription_options, container, false)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        options = view.findViewById<RadioGroup>(R.id.options)!!
        billingDescription = view.findViewById<TextView>(R.id.billing_description)!!
        buyButton = view.findViewById<Button>(R.id.buy_button)!!
        buyButton.setOnClickListener(this)
        // checkedId is the radio button's view id, which updateOptions set to the purchase order
        // id, so it can be stored as the selection unchanged.
        options.setOnCheckedChangeListener { _, checkedId ->
            selectedPurchaseOrderId = checkedId
            updateButtonState()
        }
        setupLegalViews()
        // The choices are built before product details arrive, so price labels may be missing
        // until onPurchaseInfoReady rebuilds them.
        updateOptions()

        // Product details are requested only from a ready billing client; with a null client,
        // updateButtonState lets a selection be bought without them.
        if (billingClient?.isReady == true) {
            getProductInfos()
        }
    }

    override fun onClick(view: View) {
        Debug.v("id: %d", view.id)
        if (view.id == R.id.buy_button) {
            // Does nothing when no option is picked or the pick is the current subscription.
            getSelectedPurchaseOrder()?.let {
                trackSelectedPurchaseOrder(it)
                onBuyButtonClick(it, activePurchaseOrderAsset)
            }
        } else {
            super.onClick(view)
        }
    }

    /**
     * Example: with selected 5 and active 5 this gives null, so the current plan can't be bought
     * again; with selected 7 and active 5 it gives order 7 if the list holds it.
     */
    private fun getSelectedPurchaseOrder(): PurchaseOrderAsset? =
        purchaseOrderAssets.firstOrNull { it.id == selectedPurchaseOrderId && it.id != activePurchaseOrderAsset?.id }

    /**
     * One choice per subscription, its id as view id, with the store's price once known.
     */
    private fun updateOptions() {
        // getString needs an attached fragment, so a call that comes while the fragment is
        // detached does nothing.
        if (!isAdded) {
            return
        }
        // Every call rebuilds from scratch, so the rebuild after prices load replaces the old
        // buttons instead of adding duplicates.
        options.removeAllViews()
        for (purchaseOrderAsset in purchaseOrderAssets) {
            val current = purchaseOrderAsset.id == activePurchaseOrderAsset?.id
            val details = SubscriptionHelper.Details(purchaseOrderAsset)
            // The trial text wins when SubscriptionHelper returns one; otherwise the period text
            // is used, and the result may still be null.
            val price = SubscriptionHelper.getSubscriptionTrialPeriodText(activityContext, billingClient, details, false)
                ?: SubscriptionHelper.getSubscriptionPeriodText(activityContext, billingClient, details)
            val label = if (current) getString(R.string.current_subscription) else price
            options.addView(RadioButton(activityContext).apply {
                id = purchaseOrderAsset.id
                // listOfNotNull drops a null label, so an option without a price shows only its
                // name; with both, the name is on the first line and the price or current marker
                // on the second.
                text = listOfNotNull(purchaseOrderAsset.name, label).joinToString("\n")
                isEnabled = !current
            })
        }
        // Only a buyable selection is re-checked, so a disabled current plan is never shown as
        // chosen.
        if (getSelectedPurchaseOrder() != null) {
            options.check(selectedPurchaseOrderId)
        }
        // Called directly so the button follows the new product details whether or not check
        // changes the selection.
        updateButtonState()
    }

    /**
     * Play users can buy once the store has described the product; cart users at once.
     */
    private fun updateButtonState() {
        val purchaseOrderAsset = getSelectedPurchaseOrder()
        // Example: with a billing client and productDetails still null, available is false and the
        // button reads not available; with no selection, it reads continue but stays disabled.
        val available = purchaseOrderAsset != null && (billingClient == null || purchaseOrderAsset.productDetails != null)
        buyButton.isEnabled = available
        buyButton.setText(if (available || purchaseOrderAsset == null) R.string.continue_button else R.string.not_available)
        if (available) {
            SubscriptionHelper.setRenewingBillingDescription(activityContext, billingClient, billingDescription,
                SubscriptionHelper.Details(purchaseOrderAsset!!))
        } else {
            // Clears billing terms left over from an earlier selection.
            billingDescription.text = ""
        }
    }

    override fun onPurchaseInfoReady() {
        Debug.v()
        // Rebuilding the options refreshes both the price labels and the button with the loaded
        // product details.
        updateOptions()
    }

    companion object {
        @JvmStatic
        fun newInstance(navigationItemAsset: NavigationItemAsset, purchaseOrderAsset: PurchaseOrderAsset?): SubscriptionOptionsFragment {
            return SubscriptionOptionsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("key_navigation_item_asset", navigationItemAsset)
                    putParcelable(BaseUpgradeFragment.ARGS_PURCHASE_ORDER, purchaseOrderAsset)
                }
            }
        }
    }
}
