/*
 * Runnable that carries a billing client version and an Android Context to one of two
 * InAppPurchaseAutoLogger static methods, chosen by the case index given at construction: 0
 * selects c, and anything else selects b.
 */
package unnamed;

import android.content.Context;

import com.facebook.appevents.iap.InAppPurchaseAutoLogger;
import com.facebook.appevents.iap.InAppPurchaseUtils;

public final class BillingLogRunnable implements Runnable {
    public final int caseIndex;
    public final InAppPurchaseUtils.BillingClientVersion billingClientVersion;
    public final Context context;

    /**
     * Both references are held for the runnable's lifetime, so the Context stays reachable until
     * this object itself is released.
     */
    public BillingLogRunnable(InAppPurchaseUtils.BillingClientVersion billingClientVersion, Context context, int caseIndex) {
        this.caseIndex = caseIndex;
        this.billingClientVersion = billingClientVersion;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.caseIndex) {
            case 0:
                InAppPurchaseAutoLogger.c(this.billingClientVersion, this.context);
                return;
            default:
                InAppPurchaseAutoLogger.b(this.billingClientVersion, this.context);
                return;
        }
    }
}
