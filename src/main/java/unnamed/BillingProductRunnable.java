/*
 * Defers one of two billing-client calls until run time. The wrapper, the product type and a
 * follow-up runnable are captured when the object is built. run passes all three to the static
 * helper the kind selects: a for 0 and c for every other value. run returns nothing, so this class
 * yields no result of its own.
 */
package unnamed;

import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV5V7;
import com.facebook.appevents.iap.InAppPurchaseUtils;

/**
* Runs one of two billing client operations for a product type, passing the given runnable along.
*/
public final class BillingProductRunnable implements Runnable {
    public final int kind;
    public final InAppPurchaseBillingClientWrapperV5V7 feedback;
    public final InAppPurchaseUtils.IAPProductType iAPProductType;
    /**
     * Handed on unchanged as the last argument to whichever helper runs; this class never calls it
     * itself.
     */
    public final Runnable sanitizer;

    public BillingProductRunnable(InAppPurchaseBillingClientWrapperV5V7 feedback, InAppPurchaseUtils.IAPProductType iAPProductType, Runnable sanitizer, int i) {
        this.kind = i;
        this.feedback = feedback;
        this.iAPProductType = iAPProductType;
        this.sanitizer = sanitizer;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Runnable runnable = this.sanitizer;
        InAppPurchaseUtils.IAPProductType iAPProductType = this.iAPProductType;
        InAppPurchaseBillingClientWrapperV5V7 inAppPurchaseBillingClientWrapperV5V7 = this.feedback;
        switch (i) {
            case 0:
                InAppPurchaseBillingClientWrapperV5V7.a(inAppPurchaseBillingClientWrapperV5V7, iAPProductType, runnable);
                return;
            default:
                InAppPurchaseBillingClientWrapperV5V7.c(inAppPurchaseBillingClientWrapperV5V7, iAPProductType, runnable);
                return;
        }
    }
}
