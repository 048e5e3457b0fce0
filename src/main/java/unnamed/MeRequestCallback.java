/*
 * Bridges a finished GraphRequest back to a Utility.GraphMeRequestWithCacheCallback. onCompleted
 * passes the stored callback, the string key given at construction and the response to Utility.b.
 * This keeps the key available when the request completes.
 */
package unnamed;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.Utility;

public final class MeRequestCallback implements GraphRequest.Callback {
    public final String key;
    public final Utility.GraphMeRequestWithCacheCallback callback;

    public MeRequestCallback(String str, Utility.GraphMeRequestWithCacheCallback graphMeRequestWithCacheCallback) {
        this.key = str;
        this.callback = graphMeRequestWithCacheCallback;
    }

    @Override // com.facebook.GraphRequest.Callback
    public final void onCompleted(GraphResponse graphResponse) {
        Utility.b(this.callback, this.key, graphResponse);
    }
}
