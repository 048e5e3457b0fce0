package unnamed;

import com.google.firebase.auth.internal.IdTokenListener;
import com.google.firebase.firestore.auth.FirebaseAuthCredentialsProvider;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.internal.InternalTokenResult;

/**
* Forwards provider availability and ID token changes to the credentials provider.
*/
public final class AuthTokenListener implements Deferred.DeferredHandler, IdTokenListener {
    /**
     * Both callbacks go to this one credentials provider, which is passed as the first argument to
     * static helpers.
     */
    public final FirebaseAuthCredentialsProvider credentialsProvider;

    public AuthTokenListener(FirebaseAuthCredentialsProvider credentialsProvider) {
        this.credentialsProvider = credentialsProvider;
    }

    /**
     * Called from a `Deferred.DeferredHandler`.
     * @param provider The provider that became available.
     */
    @Override // Implementation of `DeferredHandler.handle`
    public void handle(Provider provider) {
        // The provider is handed on as the second argument. It is not stored here.
        FirebaseAuthCredentialsProvider.b(this.credentialsProvider, provider);
    }

    /**
     * Called from a `IdTokenListener`.
     * @param result The new token result.
     */
    @Override // Implementation of `IdTokenListener.onIdTokenChanged`
    public void onIdTokenChanged(InternalTokenResult result) {
        // The token result is passed through unchanged. Any null check is left to the helper.
        FirebaseAuthCredentialsProvider.c(this.credentialsProvider, result);
    }
}
