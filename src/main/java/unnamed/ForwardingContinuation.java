/*
 * One class serves two unrelated Tasks callbacks, and which one applies depends on the constructor
 * used. The Context/Intent form is meant for the Continuation then(Task) path into
 * FcmBroadcastProcessor.a. The ConfigCacheClient/ConfigContainer form is meant for the
 * SuccessContinuation then(Object) path into ConfigCacheClient.a. target, payload and flag are
 * shared by both paths and are cast back to the types the chosen callback expects.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

public final class ForwardingContinuation implements SuccessContinuation, Continuation {
    public final boolean flag;
    /**
     * Holds either an Intent or a ConfigContainer. The then method used must match the constructor
     * that filled it, or its cast throws ClassCastException.
     */
    public final Object payload;
    public final Object target;

    public ForwardingContinuation(Context context, Intent intent, boolean flag) {
        this.target = context;
        this.payload = intent;
        this.flag = flag;
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public Task then(Object obj) {
        ConfigCacheClient configCacheClient = (ConfigCacheClient) this.target;
        ConfigContainer configContainer = (ConfigContainer) this.payload;
        // The success value is cast to Void, and a Void reference can only be null.
        Void result = (Void) obj;
        return ConfigCacheClient.a(configCacheClient, this.flag, configContainer, result);
    }

    public ForwardingContinuation(ConfigCacheClient configCacheClient, boolean flag, ConfigContainer configContainer) {
        this.target = configCacheClient;
        this.flag = flag;
        this.payload = configContainer;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        // The whole Task is passed on, not just its result, so failed or cancelled tasks reach
        // FcmBroadcastProcessor.a too.
        return FcmBroadcastProcessor.a((Context) this.target, (Intent) this.payload, this.flag, task);
    }
}
