/*
 * Bridges the Play Billing purchase-query callback into a suspended coroutine in the splash screen
 * repository. The listener stores a Context, the repository, a CancellableContinuation and the
 * BillingClient. When billing reports back, it passes these plus the BillingResult and purchase
 * list to one of two repository handlers. The handler is chosen by which constructor built the
 * instance, not by a parameter.
 */
package unnamed;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.qualadex.android.viewmodel.SplashActivityViewModel;

import java.util.List;

import kotlinx.coroutines.CancellableContinuation;

// Billing query result handler
public final class PurchasesResponseHandler implements PurchasesResponseListener {
    /**
     * Set to 0 by the first constructor and 1 by the second; no other value is possible.
     */
    public final int kind;
    public final Context context;
    public final SplashActivityViewModel.RepositoryImpl repository;
    public final CancellableContinuation continuation;
    public final BillingClient billingClient;

    /**
     * Differs from the second constructor only in parameter order, and it selects
     * onPurchasesQueryResponse.
     */
    public PurchasesResponseHandler(final Context context, final SplashActivityViewModel.RepositoryImpl repository, final CancellableContinuation continuation, final BillingClient billingClient) {
        this.kind = 0;
        this.context = context;
        this.repository = repository;
        this.continuation = continuation;
        this.billingClient = billingClient;
    }

    /**
     * Takes the same four values in a different order and selects onPurchasesRequeryResponse.
     * Calling the wrong constructor silently swaps the handler without any compile error.
     */
    public PurchasesResponseHandler(final SplashActivityViewModel.RepositoryImpl repository, final CancellableContinuation continuation, final Context context, final BillingClient billingClient) {
        this.kind = 1;
        this.repository = repository;
        this.continuation = continuation;
        this.context = context;
        this.billingClient = billingClient;
    }

    public final void onQueryPurchasesResponse(final BillingResult billingResult, final List list) {
        switch (this.kind) {
            case 0: {
                SplashActivityViewModel.RepositoryImpl.onPurchasesQueryResponse(this.context, this.repository, this.continuation, this.billingClient, billingResult, list);
                break;
            }
            default: {
                SplashActivityViewModel.RepositoryImpl.onPurchasesRequeryResponse(this.context, this.repository, this.continuation, this.billingClient, billingResult, list);
                break;
            }
        }
    }
}
