/*
 * A Graph request completion callback that holds up to four captured values and forwards them,
 * with the response, to one of three static handlers chosen by kind. Kind 0 expects an
 * AtomicBoolean and three HashSets for AccessTokenManager.f. Kind 1 expects an app-id pair, a
 * request, a session events state and flush statistics for AppEventQueue.e. Any other kind expects
 * a DeviceAuthDialog, a String and two Dates for DeviceAuthDialog.h. The slots are untyped, so
 * callers must supply values in the order the chosen branch casts them.
 */
package unnamed;

import com.facebook.AccessTokenManager;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.FlushStatistics;
import com.facebook.appevents.SessionEventsState;
import com.facebook.login.DeviceAuthDialog;

import java.util.Date;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

public final class GraphCallbackDispatcher implements GraphRequest.Callback {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Nothing checks that kind matches the values passed; a mismatch only shows up as a
     * ClassCastException inside onCompleted.
     */
    public GraphCallbackDispatcher(int kind, Object first, Object second, Object third, Object fourth) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void onCompleted(GraphResponse response) {
        switch (this.kind) {
            case 0:
                AccessTokenManager.f(
                        (AtomicBoolean) this.first,
                        (HashSet) this.second,
                        (HashSet) this.third,
                        (HashSet) this.fourth,
                        response);
                return;
            case 1:
                AppEventQueue.e(
                        (AccessTokenAppIdPair) this.first,
                        (GraphRequest) this.second,
                        (SessionEventsState) this.third,
                        (FlushStatistics) this.fourth,
                        response);
                return;
            // Every kind other than 0 and 1 lands here.
            default:
                DeviceAuthDialog.h(
                        (DeviceAuthDialog) this.first,
                        (String) this.second,
                        (Date) this.third,
                        (Date) this.fourth,
                        response);
                return;
        }
    }

}
