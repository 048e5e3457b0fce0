/*
 * Serves eight fixed values through the Firebase Provider interface. Each is picked by the kind
 * given at construction and obtained through the matching static call on every get. No argument or
 * captured object is involved.
 */
package unnamed;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.inject.Provider;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

import java.util.Collections;

/**
 * Provides one of several values, selected by kind.
 */
public final class SingletonProvider implements Provider {
    public final int kind;

    public SingletonProvider(int i) {
        this.kind = i;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                // Kind 0 returns the shared immutable empty set, so callers cannot add to it.
                return Collections.EMPTY_SET;
            case 1:
                return ExecutorsRegistrar.f();
            case 2:
                return ExecutorsRegistrar.c();
            case 3:
                return ExecutorsRegistrar.h();
            case 4:
                return ExecutorsRegistrar.b();
            case 5:
                return FirebaseMessaging.l();
            case 6:
                return FirebaseMessaging.f();
            default:
                return RemoteConfigComponent.a();
        }
    }
}
