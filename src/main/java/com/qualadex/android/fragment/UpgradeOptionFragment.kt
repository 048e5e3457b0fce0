/*
 * Displays one purchasable upgrade option with an optional image, description and tagline HTML,
 * and a buy button whose label is the product's formatted price. newInstance packs the asset,
 * navigation item and list position into arguments; onCreate unpacks them and registers the asset
 * in the inherited purchaseOrderAssets list. onViewCreated fills the views and requests product
 * info when the billing client is already ready. onPurchaseInfoReady then refreshes the button
 * once price details arrive. A position equal to PURCHASE_ORDER_POSITION_OWNED marks the option
 * the user already holds: it has no buy button and gets a fixed tagline.
 */
package com.qualadex.android.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.qualadex.android.Debug
import com.qualadex.android.R
import com.qualadex.android.Utils
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.PurchaseOrderAsset
import com.qualadex.android.ui.ContentWebView

/**
 * Shows an item in the list of purchasable products that has a Tagline.
 */
class UpgradeOptionFragment : BaseUpgradeFragment() {
    /**
     * Index of this option in the upgrade list, compared with PURCHASE_ORDER_POSITION_OWNED to
     * decide whether the option is owned.
     */
    private var position = 0
    private lateinit var upgradeImageView: ImageView
    private lateinit var descriptionHtml: ContentWebView
    private lateinit var taglineHtml: ContentWebView
    private lateinit var buyButton: Button
    private var purchaseOrderAsset: PurchaseOrderAsset? = null

    override fun getPurchaseOrderTypeName(): String = "Tiered Pricing"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Deserialize bundle arguments.
        arguments?.let { arguments ->
            position = arguments.getInt(KEY_POSITION)
            purchaseOrderAsset = arguments.getParcelable(KEY_ID)

            // The asset goes into the base-class list so product details can be looked up for it;
            // a missing asset adds nothing.
            purchaseOrderAsset?.let { purchaseOrderAssets.add(it) }
        }

        // Restore the previous state.
        savedInstanceState?.let {
            // A saved position replaces the one from the arguments, so it survives recreation.
            position = it.getInt(KEY_POSITION)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Debug.v()

        val view = inflater.inflate(R.layout.fragment_upgrade_option, container, false)
        mainView = view
        return mainView
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        Debug.v()

        outState.putInt(KEY_POSITION, position)

        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize the view.
        upgradeImageView = view.findViewById(R.id.upgrade_image)
        // Starts hidden and becomes visible only when the asset has an image URL, so options
        // without images leave no blank space.
        upgradeImageView.visibility = View.GONE
        descriptionHtml = view.findViewById(R.id.description_html)
        taglineHtml = view.findViewById(R.id.tagline_html)
        buyButton = view.findViewById(R.id.buy_button)
        // The fragment itself handles clicks, routed by view id in onClick.
        buyButton.setOnClickListener(this)

        // If this fragment is attached to an activity, populate view elements.
        if (isAdded) {
            purchaseOrderAsset?.let { purchaseOrderAsset ->
                // Populate the view.
                view.contentDescription = purchaseOrderAsset.name

                val displayMetrics = resources.displayMetrics

                // Configure the upgrade image.
                val upgradeImageUrl = purchaseOrderAsset.upgradeImageUrl
                if (!TextUtils.isEmpty(upgradeImageUrl)) {
                    val imageUrl = Utils.getImagePathWithUrlAsDefault(activityContext, upgradeImageUrl)
                    Debug.v("Loading image: %s", imageUrl as Any)

                    // Show the upgrade image.
                    upgradeImageView.visibility = View.VISIBLE
                    // The URL as written in the asset is used for accessibility, not the resolved
                    // path loaded below.
                    upgradeImageView.contentDescription = upgradeImageUrl

                    // Load the image using the Glide library.
                    Glide
                        .with(activityContext)
                        .load(imageUrl)
                        .into(upgradeImageView)
                }

                // Set HTML content.
                descriptionHtml.setContent(purchaseOrderAsset, purchaseOrderAsset.descriptionHtml)
                // Starts as the asset's tagline and is replaced below for the owned option.
                var taglineHtmlContent: String? = purchaseOrderAsset.taglineHtml

                // If the position matches the current purchase order, reset the tagline HTML.
                if (position == PURCHASE_ORDER_POSITION_OWNED) {
                    // Hide the option buy button.
                    buyButton.visibility = View.GONE

                    // Set the font size in scaled pixels.
                    taglineHtml.setTextSize((activityContext.resources.getDimensionPixelSize(R.dimen.text_copy) / displayMetrics.scaledDensity).toInt())
                    taglineHtmlContent = getString(R.string.current_version_html)
                }

                // Set the text color.
                taglineHtml.setTextColor(
                    String.format(
                        "#%06X",
                        0xFFFFFF and ContextCompat.getColor(activityContext, R.color.text_light))
                )
                // Content is set after the text size and color so it renders with that styling.
                taglineHtml.setContent(purchaseOrderAsset, taglineHtmlContent)

                // Update the button state when the view is ready.
                updateButtonState()
            }
        }

        // If billing client is ready, retrieve product information.
        if (billingClient?.isReady == true) {
            // When the client is not ready yet, nothing is requested here and the button stays in
            // its current state.
            getProductInfos()
        }
    }

    override fun onClick(view: View) {
        Debug.v("id: %d", view.id)

        when (view.id) {
            // A click does nothing when no asset was passed in the arguments.
            R.id.buy_button -> purchaseOrderAsset?.let { onBuyButtonClick(it) }
        }
    }

    private fun updateButtonState() {
        if (isAdded) {
            val productDetails = purchaseOrderAsset?.productDetails
            val oneTimePurchaseOfferDetails = productDetails?.oneTimePurchaseOfferDetails
            // The button is enabled only when a one-time offer exists and its formatted price is
            // non-empty; otherwise it is disabled and labelled not available.
            if (oneTimePurchaseOfferDetails != null && !TextUtils.isEmpty(oneTimePurchaseOfferDetails.formattedPrice)) {
                // Update the button text.
                buyButton.text = oneTimePurchaseOfferDetails.formattedPrice
                buyButton.isEnabled = true
            } else {
                buyButton.text = getString(R.string.not_available)
                buyButton.isEnabled = false
            }
        }
    }

    /**
     * Called once product details are available, and re-runs the button update with the new price.
     */
    override fun onPurchaseInfoReady() {
        Debug.v()
        updateButtonState()
    }

    override fun onResume() {
        super.onResume()

        // Track this screen view.
        purchaseOrderAsset?.let { purchaseOrderAsset ->
            val properties = hashMapOf<String, String>(
                getString(R.string.property_purchase_order_id) to purchaseOrderAsset.id.toString(),
                getString(R.string.property_purchase_order_name) to purchaseOrderAsset.name,
            )

            // Add in any navigation item extras.
            Utils.addBundleExtras(navigationItemAsset, properties)

            // Track the event.
            Analytics.trackEvent(
                activityContext,
                getString(R.string.event_viewed_upgrade_screen),
                properties
            )
        }
    }

    companion object {
        private const val KEY_ID = "key_id"
        private const val KEY_POSITION = "key_position"

        const val PURCHASE_ORDER_POSITION_STANDALONE = -1
        const val PURCHASE_ORDER_POSITION_OWNED = 0

        @JvmStatic
        fun newInstance(navigationItemAsset: NavigationItemAsset, purchaseOrderAsset: PurchaseOrderAsset, position: Int): UpgradeOptionFragment {
            Debug.v(purchaseOrderAsset as Any)

            val fragment = UpgradeOptionFragment()

            // Start adding bundle arguments.
            val args = Bundle().apply {
                putParcelable(KEY_ID, purchaseOrderAsset)
                putParcelable("key_navigation_item_asset", navigationItemAsset)
                putInt(KEY_POSITION, position)
            }

            // Attach bundle arguments to the fragment.
            fragment.arguments = args
            return fragment
        }
    }
}
