/*
 * Forwards a completed Graph API response to a handler picked by an integer selector that is fixed
 * when the callback is built.
 */
package unnamed;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.cloudbridge.AppEventsCAPIManager;
import com.facebook.appevents.codeless.ViewIndexer;

public final class AnalyticsResponseCallback implements GraphRequest.Callback {
    /**
     * Set once in the constructor; 0 selects AppEventsCAPIManager.a, and any other value,
     * negatives included, falls to the default branch.
     */
    public final int type;

    public AnalyticsResponseCallback(int type) {
        this.type = type;
    }

    public final void onCompleted(GraphResponse graphResponse) {
        switch (this.type) {
            case 0:
                AppEventsCAPIManager.a(graphResponse);
                return;
            default:
                ((ViewIndexer.Companion) null).a(graphResponse);
                return;
        }
    }
}
