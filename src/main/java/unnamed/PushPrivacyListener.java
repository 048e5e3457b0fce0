/*
 * Reacts to enabled-feature changes from the privacy manager by calling one of two static
 * PushManager helpers on a bound PushManager. The kind picks the helper once at construction, so
 * running both helpers takes two listeners.
 */
package unnamed;

import com.urbanairship.PrivacyManager;
import com.urbanairship.push.PushManager;

public final class PushPrivacyListener implements PrivacyManager.Listener {
    // Selects which push manager callback is invoked.
    public final int kind;
    public final PushManager pushManager;

    public PushPrivacyListener(PushManager pushManager, int i) {
        this.kind = i;
        this.pushManager = pushManager;
    }

    @Override
    public final void onEnabledFeaturesChanged() {
        // Kind 0 calls d, and every other value calls e.
        switch (this.kind) {
            case 0:
                PushManager.d(this.pushManager);
                return;
            default:
                PushManager.e(this.pushManager);
                return;
        }
    }
}
