/*
 * Checks the store rules against a signed-in, synced stub database: which receipts unlock the paid
 * category, what billing answers with no store, how trials move the upgrade status, and how
 * billing periods turn into days. Each test rebuilds the server and sync in signInAndSync, and App
 * is reset before and after so tests don't share App state. Locking is read through CategoryAsset
 * in opens(), and receipts are written either by AssetHelper.saveState or straight into the
 * receipts table when a column such as trial_mode must be set.
 */
package com.qualadex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.qualadex.android.model.App;
import com.qualadex.android.model.CategoryAsset;
import com.qualadex.android.model.PurchaseOrderAsset;
import com.qualadex.android.model.PurchaseReceiptAsset;
import com.qualadex.android.provider.DatabaseContract;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

/**
 * Content opens only where a current receipt says so; billing answers unpaid; trials; billing periods.
 * The stub content is a subscription app: category 4 is covered by the paid subscription 2 ("Premium monthly", offered
 * under the free order 1) and by the free add-on 3.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * The category that free add-on 3 or paid subscription 2 can unlock, per the class comment.
     */
    private static final int PAID_CATEGORY = 4;

    private StubServer server;
    private Context context;

    @Before
    public void signInAndSync() throws Exception {
        server = StubServer.start();
        context = RuntimeEnvironment.getApplication();
        App.destroy();
        TestSupport.signInAndSync(context);
    }

    @After
    public void stopServer() {
        App.destroy();
        server.stop();
    }

    /**
     * Counts a category as open when a free order covers it or a premium purchase does; both
     * checks read the stored receipts.
     */
    private boolean opens(int categoryId) {
        CategoryAsset category = AssetHelper.loadCategory(context, categoryId, false, false);
        return category.isPurchaseOrderFree(context) || category.isPurchaseOrderPremiumPurchased();
    }

    @Test
    public void contentOpensOnlyWithACurrentReceipt() {
        // Right after sync there is no receipt, so the paid category is locked.
        assertFalse(opens(PAID_CATEGORY));

        AssetHelper.saveState(context, TestSupport.receipt(3, 0));
        assertTrue(AssetHelper.loadCategory(context, PAID_CATEGORY, false, false).isPurchaseOrderFree(context));

        // Every receipt is deleted first so the free add-on no longer covers the category and the
        // expired receipt below is judged alone.
        context.getContentResolver().delete(DatabaseContract.PurchaseReceipts.CONTENT_URI, null, null);
        // A paid receipt that expired one day ago does not unlock the category.
        AssetHelper.saveState(context, TestSupport.receipt(2, System.currentTimeMillis() - DAY));
        assertFalse(opens(PAID_CATEGORY));
    }

    @Test
    public void unpaidUserStaysLockedUntilAPaidReceipt() throws Exception {
        // Billing built as the upgrade screens build it: with no store it never answers OK.
        AtomicReference<BillingResult> setup = new AtomicReference<>();
        // The listener ignores updates; only the setup result matters here.
        BillingClient billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .setListener((result, purchases) -> { })
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                setup.set(result);
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        // Setup answers through the listener, so the result is polled until it arrives.
        TestSupport.waitFor(() -> setup.get() != null);
        assertNotEquals(BillingClient.BillingResponseCode.OK, setup.get().getResponseCode());

        // A purchase that is not completed leaves no receipt behind.
        PurchaseOrderAsset premium = AssetHelper.loadPurchaseOrder(context.getContentResolver(), 2);
        Purchase pending = new Purchase("{\"productIds\":[\"qualadex.premium.monthly\"],\"purchaseToken\":\"t\","
                + "\"purchaseState\":4,\"purchaseTime\":1}", "");
        // processPurchase returns false for this purchase and stores nothing, so the category
        // stays locked and no features are owned.
        assertFalse(PurchaseHelper.processPurchase(context, billingClient, pending, premium, null, false));
        assertFalse(opens(PAID_CATEGORY));
        assertTrue(AssetHelper.loadPurchaseOrderFeaturesOwned(context.getContentResolver(), null).isEmpty());

        // A paid receipt expiring 30 days out unlocks the category and grants the plan's features,
        // which include "All questions".
        AssetHelper.saveState(context, TestSupport.receipt(2, System.currentTimeMillis() + 30 * DAY));
        assertTrue(AssetHelper.loadCategory(context, PAID_CATEGORY, false, false).isPurchaseOrderPremiumPurchased());
        assertTrue(AssetHelper.loadPurchaseOrderFeaturesOwned(context.getContentResolver(), null).contains("All questions"));
    }

    @Test
    public void trialIsActiveUntilItsReceiptExpires() {
        PurchaseOrderAsset free = AssetHelper.loadPurchaseOrderFree(context.getContentResolver());
        AssetHelper.saveState(context, TestSupport.receipt(free.getId(), 0));
        // Owning only the free order leaves an upgrade available.
        assertEquals(UserHelper.UpgradeStatus.Status.UPGRADE_AVAILABLE, UserHelper.getUpgradeStatus(context).status);

        PurchaseReceiptAsset trial = TestSupport.receipt(2, System.currentTimeMillis() + 3 * DAY);
        ContentValues values = trial.getContentValues();
        values.put("trial_mode", 1);
        context.getContentResolver().insert(trial.getDatabaseUri(), values);
        // With a trial-mode receipt for plan 2 that has not expired the status becomes
        // TRIAL_ACTIVE and the paid category opens.
        assertEquals(UserHelper.UpgradeStatus.Status.TRIAL_ACTIVE, UserHelper.getUpgradeStatus(context).status);
        assertTrue(opens(PAID_CATEGORY));

        ContentValues expired = new ContentValues();
        expired.put("expires_at", System.currentTimeMillis() - DAY);
        // Moves every receipt for order 2 to one day in the past, turning the trial into an
        // expired one.
        context.getContentResolver().update(DatabaseContract.PurchaseReceipts.CONTENT_URI, expired,
                "purchase_order_id=?", new String[]{"2"});
        assertEquals(UserHelper.UpgradeStatus.Status.TRIAL_EXPIRED, UserHelper.getUpgradeStatus(context).status);
        assertFalse(AssetHelper.loadCategory(context, PAID_CATEGORY, false, false).isPurchaseOrderPremiumPurchased());
    }

    @Test
    public void billingPeriodsParseToDays() {
        // Days count as 1, weeks as 7, months as 30 and years as 365.
        assertEquals(3, TimePeriod.parse("P3D").getDays());
        assertEquals(7, TimePeriod.parse("P1W").getDays());
        assertEquals(30, TimePeriod.parse("P1M").getDays());
        assertEquals(365, TimePeriod.parse("P1Y").getDays());
        // Parts add up: 365 + 60 + 7 + 4 = 436 days.
        assertEquals(365 + 2 * 30 + 7 + 4, TimePeriod.parse("P1Y2M1W4D").getDays());
        // Empty text, a bare P, a missing P, an hour part, a time part, a negative count and lower
        // case each throw IllegalArgumentException.
        for (String bad : new String[]{"", "P", "1M", "P1H", "PT1H", "P-1D", "p1m"}) {
            assertThrows(bad, IllegalArgumentException.class, () -> TimePeriod.parse(bad));
        }
    }
}
