/*
 * Serves as both kinds of Play services task continuation for one FirebaseRemoteConfig. The Task
 * form passes the finished task to b; the success form passes the Void result to h and returns the
 * next Task.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final /* synthetic */ class RemoteConfigContinuation implements Continuation, SuccessContinuation {
    public final /* synthetic */ FirebaseRemoteConfig config;

    public /* synthetic */ RemoteConfigContinuation(FirebaseRemoteConfig firebaseRemoteConfig) {
        this.config = firebaseRemoteConfig;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        return FirebaseRemoteConfig.b(this.config, task);
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public Task then(Object result) {
        return FirebaseRemoteConfig.h(this.config, (Void) result);
    }
}
