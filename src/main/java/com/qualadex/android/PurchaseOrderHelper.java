package com.qualadex.android;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;

import com.qualadex.android.model.App;
import com.qualadex.android.model.CatalogAsset;
import com.qualadex.android.model.PurchaseOrderAsset;
import com.qualadex.android.model.UserAsset;
import com.qualadex.android.provider.DatabaseContract;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Holds what the active user's purchases open, read from the database: the catalog, the purchase
 * orders offered for the app's purchase order type and the features of the orders the user owns.
 * App creates it at start. The data is read again on the first request after the database changed,
 * and at once by {@link #recreate()} (called when the rate-limit credits run out).
 */
public class PurchaseOrderHelper {

    /**
     * The purchase data of the active user at the time it was read.
     */
    public static class Data {
        /**
         * The latest catalog, or null when the app has none.
         */
        public final CatalogAsset catalogAsset;
        /**
         * The purchase orders shown on mobile for {@link #purchaseOrderTypeName}.
         */
        public final ArrayList<PurchaseOrderAsset> availableOrderAssets;
        /**
         * The features of the orders the user owns with an active receipt.
         */
        public final HashSet<String> purchasedFeatures;
        public final String purchaseOrderTypeName;

        Data(CatalogAsset catalogAsset, ArrayList<PurchaseOrderAsset> availableOrderAssets,
             HashSet<String> purchasedFeatures, String purchaseOrderTypeName) {
            this.catalogAsset = catalogAsset;
            this.availableOrderAssets = availableOrderAssets;
            this.purchasedFeatures = purchasedFeatures;
            this.purchaseOrderTypeName = purchaseOrderTypeName;
        }
    }

    private static PurchaseOrderHelper sInstance;

    private final Context context;
    private Data purchaseData;
    /**
     * Set by the observer when anything in the database changed since the data was read.
     */
    private volatile boolean changed = true;

    private PurchaseOrderHelper(Context context) {
        this.context = context.getApplicationContext();
        this.context.getContentResolver().registerContentObserver(DatabaseContract.BASE_CONTENT_URI, true,
                new ContentObserver(null) {
                    @Override
                    public void onChange(boolean selfChange, Uri uri) {
                        changed = true;
                    }
                });
    }

    public static synchronized PurchaseOrderHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PurchaseOrderHelper(context);
        }
        return sInstance;
    }

    public synchronized Data getPurchaseData() {
        if (changed || purchaseData == null) {
            recreate();
        }
        return purchaseData;
    }

    /**
     * Reads the data again for the active user.
     */
    public synchronized void recreate() {
        Debug.v();
        changed = false;
        final ContentResolver resolver = context.getContentResolver();
        final UserAsset userAsset = AssetHelper.loadUser(context, UserHelper.getActiveUser(context));
        final String purchaseOrderTypeName = App.getInstance(context).getPurchaseOrderTypeName();

        purchaseData = new Data(
                AssetHelper.loadCatalog(context),
                AssetHelper.loadAllPurchaseOrders(resolver, purchaseOrderTypeName),
                AssetHelper.loadPurchaseOrderFeaturesOwned(resolver, userAsset),
                purchaseOrderTypeName);
        Debug.v("catalog: %s, available: %d, features: %s", purchaseData.catalogAsset,
                purchaseData.availableOrderAssets.size(), purchaseData.purchasedFeatures);
    }
}
