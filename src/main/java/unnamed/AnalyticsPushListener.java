/*
 * Forwards every received push message, with its boolean flag unchanged, to the app's static
 * analytics push handler.
 */
package unnamed;

import com.qualadex.android.analytics.Analytics;
import com.urbanairship.push.PushListener;
import com.urbanairship.push.PushMessage;

public final class AnalyticsPushListener implements PushListener {
    @Override // com.urbanairship.push.PushListener
    public final void onPushReceived(PushMessage pushMessage, boolean z) {
        Analytics.handlePushReceived(pushMessage, z);
    }
}
