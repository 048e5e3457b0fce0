/*
 * Passes each updated push token straight to the app's static Analytics.onPushTokenUpdated; the
 * class holds no state.
 */
package unnamed;

import com.qualadex.android.analytics.Analytics;
import com.urbanairship.push.PushTokenListener;

public final class PushTokenAnalyticsListener implements PushTokenListener {
    @Override // com.urbanairship.push.PushTokenListener
    public final void onPushTokenUpdated(String token) {
        Analytics.onPushTokenUpdated(token);
    }
}
