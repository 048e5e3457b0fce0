/*
 * A Callable over a FirebaseRemoteConfig that returns FirebaseRemoteConfig.j of the config for
 * mode 0 and the config's getInfo result for any other mode.
 */
package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.concurrent.Callable;

public final class RemoteConfigCallable implements Callable {
    public final FirebaseRemoteConfig config;
    public final int mode;

    public RemoteConfigCallable(FirebaseRemoteConfig firebaseRemoteConfig, int i) {
        this.mode = i;
        this.config = firebaseRemoteConfig;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.mode) {
            case 0:
                return FirebaseRemoteConfig.j(this.config);
            default:
                // This branch calls an instance method, so config must be non-null here.
                return this.config.getInfo();
        }
    }
}
