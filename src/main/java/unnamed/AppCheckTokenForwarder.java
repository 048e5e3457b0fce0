/*
 * Connects a FirebaseAppCheckTokenProvider to two Firebase callbacks: handle, when a deferred
 * Provider arrives, and onAppCheckTokenChanged, each time the App Check token changes. Both
 * callbacks pass the held token provider first, then the callback argument, to static methods of
 * FirebaseAppCheckTokenProvider, so the instance keeps no state beyond that reference.
 */
package unnamed;

import com.google.firebase.appcheck.AppCheckTokenResult;
import com.google.firebase.appcheck.interop.AppCheckTokenListener;
import com.google.firebase.firestore.auth.FirebaseAppCheckTokenProvider;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class AppCheckTokenForwarder implements AppCheckTokenListener, Deferred.DeferredHandler {
    public final FirebaseAppCheckTokenProvider tokenProvider;

    public AppCheckTokenForwarder(FirebaseAppCheckTokenProvider tokenProvider) {
        this.tokenProvider = tokenProvider;
    }

    @Override // com.google.firebase.inject.Deferred.DeferredHandler
    public final void handle(Provider provider) {
        FirebaseAppCheckTokenProvider.a(this.tokenProvider, provider);
    }

    @Override // com.google.firebase.appcheck.interop.AppCheckTokenListener
    public final void onAppCheckTokenChanged(AppCheckTokenResult appCheckTokenResult) {
        FirebaseAppCheckTokenProvider.b(this.tokenProvider, appCheckTokenResult);
    }
}
