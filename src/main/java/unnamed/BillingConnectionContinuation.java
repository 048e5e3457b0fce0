/*
 * Binds a billing client, a context and a SplashActivityViewModel repository into a one-argument
 * function that receives a CancellableContinuation and hands it to one of two repository helpers.
 * The constructor's parameter order fixes kind: (client, repository, context) gives 0 and routes
 * to awaitBillingConnection, while (client, context, repository) gives 1 and routes to
 * awaitBillingQuery. invoke returns whatever that helper returns.
 */
package unnamed;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.qualadex.android.viewmodel.SplashActivityViewModel;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CancellableContinuation;

public final class BillingConnectionContinuation implements Function1 {

    public final int kind;
    public final BillingClient billingClient;
    public final Context context;
    public final SplashActivityViewModel.RepositoryImpl repository;

    public BillingConnectionContinuation(BillingClient billingClient,
                                         SplashActivityViewModel.RepositoryImpl repository,
                                         Context context) {
        this.kind = 0;
        this.billingClient = billingClient;
        this.repository = repository;
        this.context = context;
    }

    /**
     * Takes the same three values as the other constructor, in a different order, so swapping
     * argument order changes which helper runs.
     */
    public BillingConnectionContinuation(BillingClient billingClient,
                                         Context context,
                                         SplashActivityViewModel.RepositoryImpl repository) {
        this.kind = 1;
        this.billingClient = billingClient;
        this.context = context;
        this.repository = repository;
    }

    @Override
    public final Object invoke(Object token) {
        switch (kind) {
            case 0:
                BillingClient client0 = billingClient;
                SplashActivityViewModel.RepositoryImpl repo0 = repository;
                Context ctx0 = context;
                // The argument must be a CancellableContinuation; anything else throws
                // ClassCastException before the helper is reached.
                CancellableContinuation cont0 = (CancellableContinuation) token;
                return SplashActivityViewModel.RepositoryImpl.awaitBillingConnection(
                        ctx0, repo0, cont0, client0);
            default:
                BillingClient client1 = billingClient;
                Context ctx1 = context;
                SplashActivityViewModel.RepositoryImpl repo1 = repository;
                CancellableContinuation cont1 = (CancellableContinuation) token;
                return SplashActivityViewModel.RepositoryImpl.awaitBillingQuery(
                        ctx1, repo1, cont1, client1);
        }
    }
}
