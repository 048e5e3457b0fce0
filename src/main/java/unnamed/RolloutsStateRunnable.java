/*
 * Captures a rollouts subscriber and a rollouts state so that a Runnable can hand both to one of
 * two static RolloutsStateSubscriptionsHandler methods. Kind 0 selects b and any other kind
 * selects c.
 */
package unnamed;

import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

public final /* synthetic */ class RolloutsStateRunnable implements Runnable {
    public final /* synthetic */ int kind;
    public final /* synthetic */ RolloutsStateSubscriber subscriber;
    public final /* synthetic */ RolloutsState state;

    /**
     * The state is fixed at construction, so the runnable delivers the state object it was given,
     * not one looked up when it runs.
     */
    public /* synthetic */ RolloutsStateRunnable(RolloutsStateSubscriber rolloutsStateSubscriber, RolloutsState rolloutsState, int kind) {
        this.kind = kind;
        this.subscriber = rolloutsStateSubscriber;
        this.state = rolloutsState;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                RolloutsStateSubscriptionsHandler.b(this.subscriber, this.state);
                return;
            default:
                RolloutsStateSubscriptionsHandler.c(this.subscriber, this.state);
                return;
        }
    }
}
