/*
 * Shows the one subscription passed in the arguments, with its name, HTML description and billing
 * terms, and buys it through the base fragment. onCreate puts that order alone into
 * purchaseOrderAssets. onViewCreated fills the views and requests product details when the billing
 * client is ready, and onPurchaseInfoReady reruns updateButtonState with them. The other options
 * link opens SubscriptionOptionsBottomSheetDialogFragment carrying this order. onResume logs a
 * viewed upgrade screen event each time the screen comes back.
 */
package com.qualadex.android.fragment

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.qualadex.android.Debug
import com.qualadex.android.FragmentFactory
import com.qualadex.android.R
import com.qualadex.android.SubscriptionHelper
import com.qualadex.android.Utils
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.dialog.SubscriptionOptionsBottomSheetDialogFragment
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.PurchaseOrderAsset

import unnamed.AppUtils

/**
 * Upgrade screen offering one preferred subscription, with the way to see every option.
 */
class SubscriptionPreferredFragment : BaseUpgradeFragment() {

    /**
     * Read from the arguments as nullable even though newInstance requires one; each use skips its
     * work when it is missing.
     */
    private var purchaseOrderAsset: PurchaseOrderAsset? = null
    private lateinit var billingDescription: TextView
    private lateinit var buyButton: Button

    override fun getPurchaseOrderTypeName(): String = "Subscription"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        purchaseOrderAsset = getParcelable(arguments, BaseUpgradeFragment.ARGS_PURCHASE_ORDER, PurchaseOrderAsset::class.java)
        Debug.v("purchaseOrderAsset: %s", purchaseOrderAsset)
        // The inherited list then holds only this order, so it is the only one the screen works
        // with.
        purchaseOrderAsset?.let { purchaseOrderAssets.add(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainView = inflater.inflate(R.layout.fragment_subscription_preferred, container, false)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        billingDescription = view.findViewById<TextView>(R.id.billing_description)!!
        buyButton = view.findViewById<Button>(R.id.buy_button)!!
        buyButton.setOnClickListener(this)
        // Both clicks go to onClick, which tells them apart by view id.
        view.findViewById<View>(R.id.other_options)!!.setOnClickListener(this)

        purchaseOrderAsset?.let { purchaseOrderAsset ->
            view.findViewById<TextView>(R.id.product_name)!!.text = purchaseOrderAsset.name
            view.findViewById<TextView>(R.id.description)!!.text =
                Html.fromHtml(purchaseOrderAsset.descriptionHtml.orEmpty(), Html.FROM_HTML_MODE_LEGACY)
        }
        setupLegalViews()
        // Runs before product details exist, so with a billing client the button starts disabled
        // and reads not available until onPurchaseInfoReady.
        updateButtonState()

        if (billingClient?.isReady == true) {
            getProductInfos()
        }
    }

    override fun onClick(view: View) {
        Debug.v("id: %d", view.id)
        when (view.id) {
            R.id.buy_button -> purchaseOrderAsset?.let {
                trackSelectedPurchaseOrder(it)
                // No active subscription is passed here, unlike the options screen.
                onBuyButtonClick(it)
            }
            // The bottom sheet with every subscription, this one selected.
            R.id.other_options -> AppUtils.createNavigationItem("internal_upgrade_fragment_subs_options").run {
                // The extras are copied first and the order is put after them, so an extra with
                // the same key can't overwrite the order.
                extraBundle.putAll(navigationItemAsset.extraBundle)
                extraBundle.putParcelable(FragmentFactory.KEY_EXTRA_BUNDLE_ASSET, purchaseOrderAsset)
                SubscriptionOptionsBottomSheetDialogFragment.newInstance(this).show(requireActivity())
            }
            else -> super.onClick(view)
        }
    }

    /**
     * Play users can buy once the store has described the product; cart users at once.
     */
    private fun updateButtonState() {
        // The local copy allows a smart cast to non-null, which a mutable property doesn't.
        val purchaseOrderAsset = purchaseOrderAsset
        // Also reached from onPurchaseInfoReady, so it returns when the fragment is not attached.
        if (!isAdded || purchaseOrderAsset == null) {
            return
        }
        // Example: a null billingClient gives true at once; a client whose productDetails is still
        // null gives false.
        val available = billingClient == null || purchaseOrderAsset.productDetails != null
        buyButton.isEnabled = available
        if (available) {
            buyButton.setText(R.string.upgrade_now)
            SubscriptionHelper.setRenewingBillingDescription(activityContext, billingClient, billingDescription,
                SubscriptionHelper.Details(purchaseOrderAsset))
        } else {
            buyButton.setText(R.string.not_available)
            billingDescription.text = ""
        }
    }

    override fun onPurchaseInfoReady() {
        Debug.v()
        updateButtonState()
    }

    override fun onResume() {
        super.onResume()
        // Tracks on every resume, not only the first, with the order's id and name plus whatever
        // Utils.addBundleExtras adds from navigationItemAsset.
        purchaseOrderAsset?.let { purchaseOrderAsset ->
            val properties = hashMapOf(
                getString(R.string.property_purchase_order_id) to purchaseOrderAsset.id.toString(),
                getString(R.string.property_purchase_order_name) to purchaseOrderAsset.name,
            )
            Utils.addBundleExtras(navigationItemAsset, properties)
            Analytics.trackEvent(activityContext, getString(R.string.event_viewed_upgrade_screen), properties)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(navigationItemAsset: NavigationItemAsset, purchaseOrderAsset: PurchaseOrderAsset): SubscriptionPreferredFragment {
            return SubscriptionPreferredFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("key_navigation_item_asset", navigationItemAsset)
                    putParcelable(BaseUpgradeFragment.ARGS_PURCHASE_ORDER, purchaseOrderAsset)
                }
            }
        }
    }
}
