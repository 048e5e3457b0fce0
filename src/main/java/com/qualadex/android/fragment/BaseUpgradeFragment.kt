/*
 * Runs the purchase flow of an upgrade screen through either Google Play Billing or a web cart,
 * choosing the path in onCreate from the active user. On the Play path, onCreate builds a
 * BillingClient and connects it, with this fragment as both its connection listener and its
 * purchase listener. A successful setup calls getProductInfos, which attaches ProductDetails to
 * the matching entries of purchaseOrderAssets and then posts the onPurchaseInfoReady hook.
 * onBuyButtonClick goes through purchaseItem, which either launches the billing flow or opens the
 * cart URL. Play results arrive in onPurchasesUpdated, while web cart returns are detected in
 * onResume through purchaseFlowStartedPoId. Both paths end in onPurchaseCompleted, which re-syncs
 * user and receipt data and then sets RESULT_OK and resets the user activity.
 */
package com.qualadex.android.fragment

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.qualadex.android.AssetHelper
import com.qualadex.android.Debug
import com.qualadex.android.PurchaseHelper
import com.qualadex.android.R
import com.qualadex.android.UserHelper
import com.qualadex.android.UserUtils
import com.qualadex.android.Utils
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.dialog.LoadingDialogFragment
import com.qualadex.android.model.App
import com.qualadex.android.model.PurchaseOrderAsset
import com.qualadex.android.model.PurchaseReceiptAsset
import com.qualadex.android.model.UserAsset
import com.qualadex.android.sync.SyncUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.AppUtils

/**
 * Abstract base that acts as its own billing connection listener and purchase listener, so every
 * Play callback lands in this class; subclasses supply the order type name and the
 * onPurchaseInfoReady hook.
 */
abstract class BaseUpgradeFragment : BaseFragment(), BillingClientStateListener, PurchasesUpdatedListener {

    companion object {
        const val ARGS_ACTIVE_PURCHASE_ORDER = "args_active_purchase_order"
        const val ARGS_PURCHASE_ORDER = "args_purchase_order"
    }

    /**
     * Stays null when no user loads or when the web cart is enabled for the user, and purchaseItem
     * uses that null to pick the web cart branch.
     */
    var billingClient: BillingClient? = null
    /**
     * Loaded once in onCreate; its email and authentication token go into the cart URL, and it is
     * the input to the web cart check in onResume.
     */
    var userAsset: UserAsset? = null
    /**
     * Matched to Play products by googleProductId; when it is empty, getProductInfos skips the
     * query and onPurchaseInfoReady is never posted from there.
     */
    var purchaseOrderAssets: ArrayList<PurchaseOrderAsset> = arrayListOf()

    /**
     * Counts startConnection retries over the whole life of the fragment and is never reset, so at
     * most two reconnects happen in total.
     */
    private var reconnectCount = 0
    /**
     * Id of the order whose web cart was opened, with 0 meaning none; set in purchaseItem, checked
     * in onResume and cleared by the completion callback in onPurchaseCompleted.
     */
    private var purchaseFlowStartedPoId = 0

    /**
     * Passed to PurchaseHelper when building both the product details query and the purchases
     * query used after a cancel.
     */
    abstract fun getPurchaseOrderTypeName() : String

    /**
     * Tracks the response event, shows a blocking dialog, then refreshes data on the IO dispatcher
     * inside lifecycleScope before calling back on the main thread. Exceptions from loading or
     * syncing are caught inside the IO block, so the completion call passes true whether or not
     * the data was refreshed.
     */
    private fun onPurchaseCompleted(properties: HashMap<String, String>, purchaseOrderId : Int) {
        Debug.v("purchaseOrderId: %s", purchaseOrderId)
        Analytics.trackEvent(activityContext, activityContext.getString(R.string.event_billing_service_purchase_response), properties)

        // Nothing below the analytics call runs without a context.
        if (activityContext != null) {
            val dialog= LoadingDialogFragment.newInstance(activityContext.getString(R.string.verifying_purchase))
            dialog.show(activityContext as FragmentActivity)

            // Get a callback for when the process finishes.
            val callback = object {
                // Clearing purchaseFlowStartedPoId here keeps onResume from starting completion
                // again for the same web cart order once this run has finished.
                fun onCompleted(success: Boolean) {
                    Debug.v("purchaseOrderId: %s, success: %s", purchaseOrderId, success)
                    dialog.dismiss()
                    purchaseFlowStartedPoId = 0
                    if (success) {
                        purchaseValidatedRestartApp()
                    }
                }
            }

            // Do all the work off the main thread.
            lifecycleScope.launch {

                // Execute in background thread.
                withContext(Dispatchers.IO) {
                    Debug.v("Updating user and receipt data from api")
                    try {
                        // load user
                        val userAsset = AssetHelper.loadUser(activityContext, UserHelper.getActiveUser(activityContext))

                        // Without a loaded user, the delay and both downloads are skipped, but
                        // completion still follows.
                        if (userAsset != null) {
                            // wait 3 seconds before syncing
                            delay(3000)

                            // force sync user data and receipts
                            try {
                                // sync down
                                SyncUtils.downloadStates(activityContext, userAsset, UserAsset::class.java)

                                // Download Purchase Receipt Asset
                                SyncUtils.downloadStates(activityContext, userAsset, PurchaseReceiptAsset::class.java)
                            } catch (e: Exception) {}
                        }
                    } catch (e: Exception) {}
                }

                // Notify that the process is finished.
                callback.onCompleted(true)
            }
        }
    }
    /**
     * Replaces the RESULT_CANCELED default set in onCreate with RESULT_OK before resetting the
     * user activity through UserUtils.
     */
    internal fun purchaseValidatedRestartApp() {
        Debug.v()
        setResults(Activity.RESULT_OK)

        // reset the user activity
        UserUtils.resetActivity(activityContext)
    }

    /**
     * Starts a purchase on whichever path onCreate chose. allowDisconnectRetry is true when called
     * from onBuyButtonClick and false on the retry after a reconnect, so one click retries a
     * disconnected launch at most once.
     */
    private fun purchaseItem(activity : Activity, purchaseOrderAsset: PurchaseOrderAsset, oldPurchaseOrder : PurchaseOrderAsset?, allowDisconnectRetry: Boolean) {
        Debug.v()
        // The local copy lets the mutable property be smart cast after the null check.
        val billingClient = billingClient
        if (billingClient != null) {
            Debug.v("Using google billing")
            // google play store
            val productDetails = purchaseOrderAsset.productDetails
            Debug.v("productDetails: %s, purchaseOrderAsset: %s", productDetails, purchaseOrderAsset)
            // Without product details, or with an empty product id or type, the method returns
            // with no launch, no message and no event.
            if (productDetails != null && !TextUtils.isEmpty(productDetails.productId) && !TextUtils.isEmpty(productDetails.productType)) {
                // id and type are valid
                // build product details params
                val productDetailsParams = PurchaseHelper.buildProductDetailsParams(productDetails)
                // build subscription update params
                val subscriptionUpdateParams = PurchaseHelper.buildSubscriptionUpdateParams(oldPurchaseOrder)
                // check for upgrading and no subscription params set yet
                if (oldPurchaseOrder != null && subscriptionUpdateParams == null) {
                    // When an existing subscription is being changed but no update params can be
                    // built, the user is shown a toast and no fresh purchase is started in its
                    // place.
                    Debug.v("Unable to change subscription. Missing old subscription data")
                    Toast.makeText(activityContext, R.string.cannot_modify_subscription, Toast.LENGTH_LONG).show()
                    return
                }
                // build billing flow params
                val billingFlowParams = PurchaseHelper.buildBillingFlowParams(productDetailsParams, subscriptionUpdateParams)
                // If the flow params cannot be built, nothing is launched and the launch event
                // below is not tracked.
                if (billingFlowParams != null) {
                    // params are built properly
                    // launch purchase
                    val billingResult = billingClient.launchBillingFlow(activity, billingFlowParams)

                    // log results
                    Debug.v("Launch billing response: %d", billingResult.responseCode)
                    // Only three codes get extra handling here. The outcome of an actual purchase
                    // arrives later in onPurchasesUpdated, not in this launch result.
                    when (billingResult.responseCode) {
                        BillingClient.BillingResponseCode.USER_CANCELED -> {
                            // already handled in callback
                        }
                        // The owned item is treated as already active, so the user activity is
                        // reset to pick it up.
                        BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                            Debug.v("Attempted to purchase owned item. Resetting activity...")
                            // item is already owned
                            // reset activity
                            UserUtils.resetActivity(activity)
                        }
                        // The retry depends on reconnectClient; once its limit of two is reached,
                        // no connection starts and the one-off listener is never called.
                        BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                            if (allowDisconnectRetry) {
                                // reconnect client
                                reconnectClient(object : BillingClientStateListener {
                                    // This listener is used only for this retry: on OK it launches
                                    // again with retries turned off, and any other result is
                                    // dropped.
                                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                            purchaseItem(activity, purchaseOrderAsset, oldPurchaseOrder, false)
                                        }
                                    }
                                    override fun onBillingServiceDisconnected() {}
                                })
                            }
                        }
                    }

                    // track event
                    val eventProperties = HashMap<String, String?>()
                    // Tracked for every launch that got this far, whatever the response code,
                    // together with the product id.
                    eventProperties[activityContext.getString(R.string.property_billing_service_purchase_response_code)] = billingResult.responseCode.toString()
                    eventProperties[activityContext.getString(R.string.property_product_id)] = productDetails.productId
                    AppUtils.trackStringEvent(activityContext, R.string.event_billing_service_launch_purchase_flow_response, activityContext, eventProperties)
                }
            }
        } else {
            // The web cart path needs a loaded user; when userAsset is null it does nothing.
            Debug.v("Using stripe billing")
            // stripe
            if (userAsset != null) {
                // user asset is valid
                val cartUrl = App.getInstance(activityContext).cartUrl
                Debug.v("cartUrl: %s", cartUrl)
                if (!TextUtils.isEmpty(cartUrl)) {
                    // cart url is valid.
                    // build url
                    val url = "https://$cartUrl/cart/add?purchase_order_id=" + purchaseOrderAsset.id + "&" +
                            "email=" + userAsset!!.email + "&" +
                            "token=" + userAsset!!.authenticationToken + "&" +
                            activityContext.getString(R.string.api_header_platform) + "=" +
                            activityContext.getString(R.string.api_header_platform_android)

                    // log purchase order (url holds the auth token)
                    Debug.v("opening cart url for purchase order: %s", purchaseOrderAsset.id)

                    // open url
                    Utils.openUrlInCustomTabs(activityContext, url, null)

                    // store po for eventual clean up.
                    purchaseFlowStartedPoId = purchaseOrderAsset.id
                }
            }
        }
    }

    /**
     * Shared by the fragment's own disconnect callback and by the launch retry, both counting
     * against the same limit. Traced: count 0 connects and becomes 1, count 1 connects and becomes
     * 2, and any later call does nothing.
     */
    private fun reconnectClient(billingClientStateListener: BillingClientStateListener) {
        Debug.v()
        val billingClient = billingClient
        if (billingClient != null && reconnectCount < 2) {
            // only retry if client is valid and reconnect count is less than limit
            billingClient.startConnection(billingClientStateListener)
            reconnectCount++
        }
    }

    /**
     * Hands the activity's own intent back with the given code; this relies on activityContext
     * being an Activity.
     */
    private fun setResults(results: Int) {
        Debug.v("results: %d", results)
        with(activityContext as Activity) {
            setResult(results, intent)
        }
    }

    /**
     * Queries Play for product details of the current orders and writes each result back onto its
     * order. Nothing is queried without a client, without orders, or when the params builder
     * returns null.
     */
    fun getProductInfos() {
        Debug.v("purchaseOrders: %s", purchaseOrderAssets)
        if (purchaseOrderAssets.isNotEmpty()) {
            // we have some purchase orders. might not have the details yet
            // check for valid billing client
            billingClient?.let {
                // billing client is valid
                // build query products params
                val queryProductDetailsParams = PurchaseHelper.buildQueryProductDetailsParams(purchaseOrderAssets, getPurchaseOrderTypeName())
                if (queryProductDetailsParams != null) {
                    // product details params are valid
                    // get product info asynchronously
                    it.queryProductDetailsAsync(
                        queryProductDetailsParams
                    ) { billingResult, queryProductDetailsResult ->
                        // only continue if fragment is still attached to activity
                        if (isAdded) {
                            // A non-OK response updates no details, but the event is still tracked
                            // and onPurchaseInfoReady is still posted, so the hook also runs when
                            // the query failed.
                            val responseCode = billingResult.responseCode
                            Debug.v("Response code: %d", responseCode)
                            val logBuilder = StringBuilder()
                            if (responseCode == BillingClient.BillingResponseCode.OK) {
                                // for each product details
                                for (product in queryProductDetailsResult.productDetailsList) {
                                    // log product details
                                    logBuilder.append(product.toString()).append("; ")

                                    // get corresponding purchase order for updating
                                    val purchaseOrderAsset =
                                        purchaseOrderAssets.firstOrNull { it.googleProductId == product.productId }
                                    // Products with no matching order are only logged. Orders with
                                    // no returned product keep their previous productDetails, and
                                    // if those are null, purchaseItem later does nothing for that
                                    // order.
                                    if (purchaseOrderAsset != null) {
                                        // purchase order asset is valid
                                        // update product details reference
                                        purchaseOrderAsset.productDetails = product
                                    }
                                }
                            }

                            // append to log builder
                            logBuilder.append("Response code: ").append(responseCode)

                            // track event
                            val eventProperties = HashMap<String, String?>()
                            // The raw string holds each product's toString followed by "; " and
                            // ends with the code, for example "ProductDetails{...}; Response code:
                            // 0".
                            eventProperties[activityContext.getString(R.string.property_billing_raw_data)] =
                                logBuilder.toString()
                            Analytics.trackEvent(
                                activityContext,
                                activityContext.getString(R.string.event_billing_service_info_response),
                                eventProperties
                            )

                            // run callback on main thread
                            handler.post { onPurchaseInfoReady() }
                        }
                    }
                }
            }
        }
    }

    /**
     * Called on the main thread after each product query callback and on every resume when the web
     * cart is enabled.
     */
    abstract fun onPurchaseInfoReady()

    /**
     * Retries through reconnectClient, so disconnects after the second retry leave the client
     * unconnected from this class's side.
     */
    override fun onBillingServiceDisconnected() {
        Debug.v()
        // google play store is disconnected
        reconnectClient(this)
    }

    /**
     * Only an OK setup loads product info; any other code leaves productDetails unset, so Play
     * purchases cannot launch.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        Debug.v()
        // google play store is connected
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // client is working
            // get product infos
            getProductInfos()
        }
    }

    /**
     * Both close buttons leave through the back dispatcher, which keeps whatever result code was
     * last set.
     */
    override fun onClick(view: View) {
        Debug.v(view.id)
        // check which view is clicked
        if (view.id == R.id.btn_close || view.id == R.id.nrn_btn) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Order matters here: the user must load before the path is chosen. The result is defaulted to
     * RESULT_CANCELED last, so leaving without a validated purchase reports a cancel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Debug.v()
        // load user
        userAsset = AssetHelper.loadUser(activityContext, UserHelper.getActiveUser(activityContext))

        // build pending purchases params
        val pendingPurchasesParams = PendingPurchasesParams.newBuilder()
            .enableOneTimeProducts()
            .enablePrepaidPlans()
            .build()

        // With no user, no client is built; purchaseItem then takes the web cart branch, finds
        // userAsset null, and does nothing.
        if (userAsset != null) {
            // user asset is valid
            if (App.isStripeEnabled(activityContext, userAsset!!)) {
                // stripe is enabled
                Debug.v("Using stripe")
            } else {
                // google play store
                Debug.v("Using billing client")

                // setup google play
                val billingClient = BillingClient.newBuilder(activityContext)
                    // enable pending purchases
                    .enablePendingPurchases(pendingPurchasesParams)
                    // enable auto connection
                    .enableAutoServiceReconnection()
                    // set purchase listener
                    .setListener(this)
                    // build billing client
                    .build()

                // store reference
                this.billingClient = billingClient

                // connect to play store
                billingClient?.startConnection(this)
            }
        }

        // set nav item title
        toolbarTitle = navigationItemAsset.name

        // set default result
        setResults(Activity.RESULT_CANCELED)
    }

    /**
     * Ends the connection only when a client was built; the web cart path has none.
     */
    override fun onDestroy() {
        super.onDestroy()

        // end billing connection
        billingClient?.endConnection()
    }

    /**
     * Handles Play purchase results: OK purchases are processed and, if any is accepted,
     * completion runs. A cancel triggers a check for recent purchases that went through anyway.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        Debug.v()

        // check for valid billing client
        val billingClient = billingClient
        // Purchases are processed only while a client exists, since PurchaseHelper.processPurchase
        // needs it.
        if (billingClient != null) {
            // billing client is valid
            val responseCode = billingResult.responseCode
            Debug.v("responseCode: %d", responseCode)
            // gather information in case of bug
            var logData = HashMap<String, String?>()
            // The raw list is tracked before any filtering, with an empty string when purchases is
            // null.
            logData[activityContext.getString(R.string.property_billing_service_purchase_response_code)] = responseCode.toString()
            logData[activityContext.getString(R.string.property_billing_raw_data)] = purchases?.toString() ?: ""
            Analytics.trackEvent(activityContext, activityContext.getString(R.string.event_billing_service_raw_purchase_response), logData)

            // variables
            val eventData = HashMap<String, String>()
            // Starts as "false" and is set to "true" only if a purchase is accepted; the same map
            // is later passed to completion.
            eventData[activityContext.getString(R.string.property_billing_service_valid_purchase_data)] = "false"
            eventData[activityContext.getString(R.string.property_billing_service_purchase_response_code)] = responseCode.toString()
            var verified = false

            // check response code
            when (responseCode) {
                // With several purchases, eventData keeps the raw data, product id and order id of
                // the last one, while verified stays true if any one of them was accepted.
                BillingClient.BillingResponseCode.OK -> {
                    // list contains purchases. should always be true
                    if (purchases != null) {
                        // for each purchase
                        for (purchase in purchases) {
                            Debug.v("purchase: %s", purchase)

                            // store product id for validation
                            val productId = PurchaseHelper.getProductIdFromPurchase(purchase)

                            // store purchase for possible bug information
                            eventData[activityContext.getString(R.string.property_billing_raw_data)] = purchase.toString()
                            eventData[activityContext.getString(R.string.property_product_id)] = productId
                            eventData[activityContext.getString(R.string.property_order_id)] = purchase.orderId ?: ""

                            // get corresponding purchase order asset
                            val purchaseOrderAsset = purchaseOrderAssets.firstOrNull { it.googleProductId == productId }

                            // call purchase processor
                            if (PurchaseHelper.processPurchase(activityContext, billingClient, purchase, purchaseOrderAsset, navigationItemAsset.extraBundle, false)) {
                                // store results for later
                                eventData[activityContext.getString(R.string.property_billing_service_valid_purchase_data)] = "true"
                                // A single accepted purchase is enough to run completion after the
                                // loop.
                                verified = true
                            }
                        }
                    }


                    // check verified
                    if (verified) {
                        // Show "Loading" dialog while processing purchase
                        onPurchaseCompleted(eventData, purchaseFlowStartedPoId)
                    }
                }
                // Other codes, such as errors, get only the raw tracking above and no further
                // handling.
                BillingClient.BillingResponseCode.USER_CANCELED -> {
                    Debug.v("Purchase Canceled")
                    // check if we have bug
                    val queryPurchasesParams =
                        PurchaseHelper.buildQueryPurchasesParamsWithPurchaseType(getPurchaseOrderTypeName())
                    if (queryPurchasesParams != null) {
                        // product details params are valid
                        // get purchases asynchronously
                        billingClient.queryPurchasesAsync(queryPurchasesParams) { purchasesResult, purchases ->
                            // check for purchases that went through despite the canceled response
                            var caughtBug = false
                            // A 300000 ms window equals five minutes; a purchase made two minutes
                            // ago (120000 ms) is processed, while one made ten minutes ago is
                            // skipped.
                            if (purchasesResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                // for each purchase
                                for (purchase in purchases) {
                                    // only purchases made within the last 5 minutes
                                    if (System.currentTimeMillis() - purchase.purchaseTime < 300000L) {
                                        // get product id
                                        val productId = PurchaseHelper.getProductIdFromPurchase(purchase)
                                        // get corresponding purchase order asset
                                        val purchaseOrder =
                                            purchaseOrderAssets.firstOrNull { it.googleProductId == productId }
                                        if (PurchaseHelper.processPurchase(
                                                activityContext,
                                                billingClient,
                                                purchase,
                                                purchaseOrder,
                                                navigationItemAsset.extraBundle,
                                                false
                                            )
                                        ) {
                                            // got bug.
                                            // store results for later
                                            eventData[activityContext.getString(R.string.property_billing_service_valid_purchase_data)] =
                                                true.toString()
                                            eventData[activityContext.getString(R.string.property_product_id)] = productId
                                            eventData[activityContext.getString(R.string.property_order_id)] =
                                                purchase.orderId ?: ""
                                            eventData[getString(R.string.property_caught_google_play_response_bug)] =
                                                true.toString()
                                            caughtBug = true
                                        }
                                    }
                                }
                            }

                            // If no recent purchase was accepted, a per-user flag is saved under a
                            // key made from the fixed prefix followed by the active user's value,
                            // marking the user as interested.
                            if (caughtBug) {
                                // On the Play path purchaseFlowStartedPoId is set only by the web
                                // cart branch, so the id passed here is typically 0 and is used
                                // only for logging.
                                onPurchaseCompleted(eventData, purchaseFlowStartedPoId)
                            } else {
                                Debug.v("Set interested user shared pref")
                                PreferenceManager.getDefaultSharedPreferences(activityContext).edit()
                                    .putBoolean(
                                        String.format(
                                            "pref_show_preferred_po_interested_user_config_%1\$s",
                                            UserHelper.getActiveUser(activityContext)
                                        ),
                                        true
                                    )
                                    .apply()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The web cart path needs no product query, so onPurchaseInfoReady is called on each resume
     * instead.
     */
    override fun onResume() {
        super.onResume()
        Debug.v()

        if (userAsset != null) {
            // user asset is valid
            if (App.isStripeEnabled(activityContext, userAsset!!)) {
                // stripe is enabled
                onPurchaseInfoReady()
            }
        }

        Debug.v("mPurchaseFlowStartedPoId: %s", purchaseFlowStartedPoId)
        // A non-zero id means a web cart was opened before the fragment lost focus, so returning
        // from it runs completion with empty properties.
        if (purchaseFlowStartedPoId > 0) {
            // stored po id exists. a purchase flow was started.
            // call completion
            onPurchaseCompleted(HashMap(), purchaseFlowStartedPoId)
        }
    }

    /**
     * The lookups allow null, so a layout missing either view simply gets no listener.
     */
    fun setupLegalViews() {
        Debug.v()

        mainView.findViewById<View?>(R.id.privacy_policy)?.setOnClickListener { view ->
            // open url
            Utils.openUrlInCustomTabs(activityContext, "https://vendor.example/privacy", activityContext.getString(R.string.value_upgrade))
        }

        mainView.findViewById<View?>(R.id.terms_conditions)?.setOnClickListener { view ->
            // open url
            Utils.openUrlInCustomTabs(activityContext, "https://vendor.example/eula", activityContext.getString(R.string.value_upgrade))
        }
    }

    /**
     * Tracks the chosen order's id and name, plus every non-null value of the navigation item's
     * extra bundle converted with toString. A bundle key that equals one of the id or name
     * property keys overwrites that entry.
     */
    fun trackSelectedPurchaseOrder(purchaseOrderAsset: PurchaseOrderAsset) {
        Debug.v()
        val eventProperties = HashMap<String, String>()
        // add purchase order id
        eventProperties[getString(R.string.property_purchase_order_id)] = purchaseOrderAsset.id.toString()
        // add purchase order name
        eventProperties[getString(R.string.property_purchase_order_name)] = purchaseOrderAsset.name
        // get extra bundle keys
        val extra = navigationItemAsset.extraBundle
        if (extra != null) {
            // extra bundle is valid
            for (key in extra.keySet()) {
                val value = extra[key]
                if (value != null) {
                    // extra value is valid
                    // add value to properties
                    eventProperties[key] = value.toString()
                }
            }
        }
        // add selected subscription type event
        AppUtils.trackStringEvent(activityContext, R.string.event_selected_subscription_type, activityContext, eventProperties)
    }

    /**
     * Convenience form for a new purchase, with no subscription being replaced.
     */
    fun onBuyButtonClick(purchaseOrderAsset: PurchaseOrderAsset) {
        Debug.v("purchaseOrderAsset: %s", purchaseOrderAsset)
        onBuyButtonClick(purchaseOrderAsset, null)
    }

    /**
     * Passing an old order turns the launch into a subscription change, which purchaseItem refuses
     * when update params cannot be built.
     */
    fun onBuyButtonClick(purchaseOrderAsset: PurchaseOrderAsset, oldPurchaseOrder: PurchaseOrderAsset?) {
        Debug.v(purchaseOrderAsset)
        // purchase item
        purchaseItem(requireActivity(), purchaseOrderAsset, oldPurchaseOrder, true)

        // track purchase order transaction
        // add purchase order id to event properties
        val eventProperties = HashMap<String, String>()
        // Both events are tracked after purchaseItem returns, whether or not anything was actually
        // launched.
        eventProperties[activityContext.getString(R.string.property_purchase_order_id)] = purchaseOrderAsset.id.toString()
        // log event
        Analytics.trackEvent(activityContext, activityContext.getString(R.string.event_started_purchase_transaction), eventProperties)

        // log button press event
        AppUtils.trackStringEvent(activityContext, R.string.event_upgrade_button_pressed, activityContext, eventProperties)
    }
}
