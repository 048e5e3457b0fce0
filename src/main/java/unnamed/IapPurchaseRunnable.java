/*
 * Defers a call on an in-app purchase billing wrapper. It stores the wrapper, a product type and a
 * completion Runnable, and run passes all three to one of two static wrapper methods picked by the
 * type.
 */
package unnamed;

import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV2V4;
import com.facebook.appevents.iap.InAppPurchaseUtils;

public final class IapPurchaseRunnable implements Runnable {
    public final int type;
    public final InAppPurchaseBillingClientWrapperV2V4 wrapper;
    public final InAppPurchaseUtils.IAPProductType productType;
    /**
     * Passed to the chosen method rather than run here, so whether and when it runs is up to that
     * method.
     */
    public final Runnable completion;

    public IapPurchaseRunnable(InAppPurchaseBillingClientWrapperV2V4 wrapper, InAppPurchaseUtils.IAPProductType productType, Runnable completion, int type) {
        this.type = type;
        this.wrapper = wrapper;
        this.productType = productType;
        this.completion = completion;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                InAppPurchaseBillingClientWrapperV2V4.a(this.wrapper, this.productType, this.completion);
                return;
            default:
                InAppPurchaseBillingClientWrapperV2V4.b(this.wrapper, this.productType, this.completion);
                return;
        }
    }
}
