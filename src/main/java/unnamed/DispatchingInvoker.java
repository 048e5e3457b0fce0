/*
 * A Kotlin zero-argument function that holds four captured objects and a kind. On invoke it casts
 * all four per case and passes them to one of three static targets, returning that target's
 * result. The call can thus be built now and run later.
 */
package unnamed;

import android.content.Context;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;
import androidx.work.ForegroundInfo;
import androidx.work.impl.utils.WorkForegroundUpdater;

import com.urbanairship.util.DerivedStateFlowKt;

import java.util.UUID;
import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.StateFlow;

public final class DispatchingInvoker implements Function0 {
    /**
     * Only 0 and 1 are matched, so 2 or any other number takes the WorkForegroundUpdater branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.kind;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        // Each case uses all four values by position, so first to fourth must be stored in the
        // target's parameter order.
        switch (kind) {
            case 0:
                return CreatePublicKeyCredentialController.$r8$lambda$M0vMk2hb_HCwjo7bcMkaBfxRMpo((CreatePublicKeyCredentialController) first, (Exception) second, (Executor) third, (CredentialManagerCallback) fourth);
            case 1:
                return DerivedStateFlowKt.d((Function3) first, (StateFlow) second, (StateFlow) third, (StateFlow) fourth);
            default:
                return WorkForegroundUpdater.a((WorkForegroundUpdater) first, (UUID) second, (ForegroundInfo) third, (Context) fourth);
        }
    }

    /**
     * Unlike the other dispatchers here, this constructor takes kind first, before the four
     * objects.
     */
    public DispatchingInvoker(int kind, Object first, Object second, Object third, Object fourth) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
