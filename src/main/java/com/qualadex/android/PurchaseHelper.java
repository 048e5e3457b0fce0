package com.qualadex.android;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.qualadex.android.model.PurchaseOrderAsset;
import com.qualadex.android.model.PurchaseReceiptAsset;
import com.qualadex.android.model.UserAsset;
import com.qualadex.android.network.NetworkClient;
import com.qualadex.android.network.Response;
import com.qualadex.android.provider.DatabaseContract;
import com.qualadex.android.sync.SyncUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Static helpers for Play Billing purchases: the params the billing client is asked with, and the
 * receipt a completed purchase leaves. A receipt is only written for a purchase that the billing
 * client reports as purchased; the server keeps the final say through the receipt sync.
 */
public class PurchaseHelper {

    /**
     * "Subscription" orders are store subscriptions; every other order type is a one-time product.
     */
    private static String getProductType(String purchaseOrderTypeName) {
        return "Subscription".equals(purchaseOrderTypeName)
                ? BillingClient.ProductType.SUBS
                : BillingClient.ProductType.INAPP;
    }

    /**
     * The first product of the purchase, or an empty string when it names none.
     */
    public static String getProductIdFromPurchase(Purchase purchase) {
        final List<String> products = purchase.getProducts();
        return products.isEmpty() ? "" : products.get(0);
    }

    /**
     * Returns null when no order carries a store product id.
     */
    @Nullable
    public static QueryProductDetailsParams buildQueryProductDetailsParams(Collection<PurchaseOrderAsset> purchaseOrderAssets,
                                                                          String purchaseOrderTypeName) {
        final ArrayList<String> productIds = new ArrayList<>();
        final ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (PurchaseOrderAsset purchaseOrderAsset : purchaseOrderAssets) {
            final String productId = purchaseOrderAsset.getGoogleProductId();
            if (!TextUtils.isEmpty(productId) && !productIds.contains(productId)) {
                productIds.add(productId);
                products.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(getProductType(purchaseOrderTypeName))
                        .build());
            }
        }
        Debug.v("productIds: %s", productIds);

        if (products.isEmpty()) {
            return null;
        }
        return QueryProductDetailsParams.newBuilder().setProductList(products).build();
    }

    public static QueryPurchasesParams buildQueryPurchasesParamsWithPurchaseType(String purchaseOrderTypeName) {
        return QueryPurchasesParams.newBuilder()
                .setProductType(getProductType(purchaseOrderTypeName))
                .build();
    }

    /**
     * A subscription is bought through one of its offers: an offer with a trial or intro phase
     * (the one the upgrade screens describe) when there is one, else the base plan. Returns null
     * for a subscription without offers.
     */
    @Nullable
    public static BillingFlowParams.ProductDetailsParams buildProductDetailsParams(ProductDetails productDetails) {
        final BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails);

        if (BillingClient.ProductType.SUBS.equals(productDetails.getProductType())) {
            final List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
            if (offers == null || offers.isEmpty()) {
                return null;
            }
            ProductDetails.SubscriptionOfferDetails selectedOffer = offers.get(0);
            for (ProductDetails.SubscriptionOfferDetails offer : offers) {
                if (offer.getPricingPhases().getPricingPhaseList().size() > 1) {
                    selectedOffer = offer;
                    break;
                }
            }
            builder.setOfferToken(selectedOffer.getOfferToken());
        }

        return builder.build();
    }

    /**
     * Replacing a subscription needs the store token of the old one, kept as its receipt's
     * platform receipt. Returns null without an old order, or when its token is unknown.
     */
    @Nullable
    public static BillingFlowParams.SubscriptionUpdateParams buildSubscriptionUpdateParams(@Nullable PurchaseOrderAsset oldPurchaseOrder) {
        if (oldPurchaseOrder == null || oldPurchaseOrder.getPurchaseReceipt() == null) {
            return null;
        }
        final String oldPurchaseToken = oldPurchaseOrder.getPurchaseReceipt().getPlatformReceipt();
        if (TextUtils.isEmpty(oldPurchaseToken)) {
            return null;
        }
        return BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                .setOldPurchaseToken(oldPurchaseToken)
                .setSubscriptionReplacementMode(BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.WITH_TIME_PRORATION)
                .build();
    }

    @Nullable
    public static BillingFlowParams buildBillingFlowParams(@Nullable BillingFlowParams.ProductDetailsParams productDetailsParams,
                                                           @Nullable BillingFlowParams.SubscriptionUpdateParams subscriptionUpdateParams) {
        if (productDetailsParams == null) {
            return null;
        }
        final ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        productDetailsParamsList.add(productDetailsParams);

        final BillingFlowParams.Builder builder = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList);
        if (subscriptionUpdateParams != null) {
            builder.setSubscriptionUpdateParams(subscriptionUpdateParams);
        }
        return builder.build();
    }

    /**
     * Records a purchase the billing client reports as purchased: saves its receipt (the purchase
     * token as platform receipt), uploads the receipts and acknowledges the purchase with the store,
     * or consumes it when asked. Pending purchases and purchases of an unknown order are left alone.
     *
     * @return true when a receipt was saved
     */
    public static boolean processPurchase(Context context, BillingClient billingClient, Purchase purchase,
                                          @Nullable PurchaseOrderAsset purchaseOrderAsset, @Nullable Bundle extraBundle,
                                          boolean consume) {
        Debug.v("purchase: %s, purchaseOrder: %s, extras: %s", purchase, purchaseOrderAsset, extraBundle);
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            Debug.v("Purchase not completed, state: %d", purchase.getPurchaseState());
            return false;
        }
        if (purchaseOrderAsset == null) {
            Debug.v("No purchase order for product: %s", getProductIdFromPurchase(purchase));
            return false;
        }

        final PurchaseReceiptAsset purchaseReceiptAsset = new PurchaseReceiptAsset();
        purchaseReceiptAsset.setPurchaseOrderId(purchaseOrderAsset.getId());
        purchaseReceiptAsset.setPlatform(context.getString(R.string.api_purchase_receipt_platform_android));
        purchaseReceiptAsset.setPlatformReceipt(purchase.getPurchaseToken());
        purchaseReceiptAsset.setPaymentMethod(context.getString(R.string.api_purchase_receipt_payment_method_unknown));
        purchaseReceiptAsset.setPurchasedAt(purchase.getPurchaseTime());
        purchaseReceiptAsset.setMobileCreatedAt(System.currentTimeMillis());
        AssetHelper.saveState(context, purchaseReceiptAsset);
        SyncUtils.uploadPurchaseReceipts(context);

        if (consume) {
            billingClient.consumeAsync(ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build(), PurchaseHelper::onConsumeResult);
        } else if (!purchase.isAcknowledged()) {
            billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build(), PurchaseHelper::onAcknowledgeResult);
        }
        return true;
    }

    public static void onAcknowledgeResult(BillingResult result) {
        Debug.v("Acknowledge response: %d, %s", result.getResponseCode(), result.getDebugMessage());
    }

    public static void onConsumeResult(BillingResult result, String purchaseToken) {
        Debug.v("Consume response: %d, %s", result.getResponseCode(), result.getDebugMessage());
    }

    /**
     * Starts a delayed (unrealized) receipt now: it runs from now for its order's months until
     * expiration (0 = never expires) and is uploaded at once. If the upload fails the receipt is
     * put back as it was. The callback runs on the main thread.
     */
    public static void activatePurchaseReceipt(Context context, PurchaseReceiptAsset purchaseReceiptAsset,
                                               NetworkClient.Callback callback) {
        Debug.v("purchaseReceipt: %s", purchaseReceiptAsset);
        final Context appContext = context.getApplicationContext();
        final Handler handler = new Handler(Looper.getMainLooper());
        final ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> {
            final Response response = activatePurchaseReceipt(appContext, purchaseReceiptAsset);
            handler.post(() -> {
                if (response.getSuccessful()) {
                    callback.success(response);
                } else {
                    callback.failed(response);
                }
            });
            executorService.shutdown();
        });
    }

    private static Response activatePurchaseReceipt(Context context, PurchaseReceiptAsset purchaseReceiptAsset) {
        final UserAsset userAsset = AssetHelper.loadUser(context, UserHelper.getActiveUser(context));
        final PurchaseOrderAsset purchaseOrderAsset = AssetHelper.loadPurchaseOrder(context.getContentResolver(),
                purchaseReceiptAsset.getPurchaseOrderId());
        if (userAsset == null || purchaseOrderAsset == null) {
            return new Response();
        }

        final long now = System.currentTimeMillis();
        long expiresAt = 0;
        if (purchaseOrderAsset.getMonthsUntilExpiration() > 0) {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(now);
            calendar.add(Calendar.MONTH, purchaseOrderAsset.getMonthsUntilExpiration());
            expiresAt = calendar.getTimeInMillis();
        }

        final ContentValues values = new ContentValues();
        values.put("unrealized", 0);
        values.put("starts_at", now);
        values.put("expires_at", expiresAt);
        values.put("synced", 0);
        values.put("mobile_created_at", now);
        final String where = "_id=?";
        final String[] whereArgs = new String[]{String.valueOf(purchaseReceiptAsset.getId())};
        context.getContentResolver().update(DatabaseContract.PurchaseReceipts.CONTENT_URI, values, where, whereArgs);

        final Response response = SyncUtils.uploadPurchaseReceipts(context, userAsset);
        Debug.v("Activation upload: %s", response);
        if (!response.getSuccessful()) {
            context.getContentResolver().update(DatabaseContract.PurchaseReceipts.CONTENT_URI,
                    purchaseReceiptAsset.getContentValues(), where, whereArgs);
        }
        return response;
    }
}
