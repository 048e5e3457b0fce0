/*
 * Adapts a UAirship.OnReadyCallback to the Airship.OnReadyCallback interface, so that when Airship
 * reports ready the wrapped callback and the Airship instance go to one of two UAirship.Companion
 * static methods chosen by a fixed case index.
 */
package unnamed;

import com.urbanairship.Airship;
import com.urbanairship.UAirship;

public final class AirshipReadyCallback implements Airship.OnReadyCallback {
    public final int caseIndex;
    public final UAirship.OnReadyCallback callback;

    public AirshipReadyCallback(UAirship.OnReadyCallback callback, int caseIndex) {
        this.caseIndex = caseIndex;
        this.callback = callback;
    }

    @Override
    public final void onAirshipReady(Airship airship) {
        // Index 0 goes to d; every other value, such as 1 or -5, falls to a.
        switch (this.caseIndex) {
            case 0:
                UAirship.Companion.d(this.callback, airship);
                return;
            default:
                UAirship.Companion.a(this.callback, airship);
                return;
        }
    }
}
