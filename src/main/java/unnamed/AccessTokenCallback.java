/*
 * Lets one Graph API callback class serve two completion paths. The kind fixed at construction
 * decides which static AccessTokenManager method gets the response. That method also receives the
 * wrapped callback, the shared counter and the token object. Nothing changes after construction,
 * so an instance always routes the same way.
 */
package unnamed;

import com.facebook.AccessTokenManager;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import java.util.concurrent.atomic.AtomicInteger;

// Facebook graph callback wrapper
public final class AccessTokenCallback implements GraphRequest.Callback {
    public final int kind;
    public final GraphRequest.Callback callback;
    public final AtomicInteger counter;
    public final com.facebook.b tokenManager;

    public AccessTokenCallback(final GraphRequest.Callback callback, final AtomicInteger counter, final com.facebook.b tokenManager, final int kind) {
        this.kind = kind;
        this.callback = callback;
        this.counter = counter;
        this.tokenManager = tokenManager;
    }

    /**
     * The cast happens only when the response arrives, so the callback passed in must suit the
     * kind: a TokenRefreshCallback for 0, and a com.facebook.a_2 for any other value. Otherwise a
     * ClassCastException is thrown at completion time.
     */
    public final void onCompleted(final GraphResponse graphResponse) {
        switch (this.kind) {
            case 0: {
                AccessTokenManager.a((TokenRefreshCallback)this.callback, this.counter, this.tokenManager, graphResponse);
                break;
            }
            default: {
                AccessTokenManager.b((com.facebook.a_2)this.callback, this.counter, this.tokenManager, graphResponse);
                break;
            }
        }
    }
}
