/*
 * Defers a two-flag update either to a web view's video listener or to a wake-lock or Wi-Fi-lock
 * manager. It passes the held object and both flags, target before enabled, to a static routine
 * chosen by the selector.
 */
package unnamed;

import androidx.media3.common.util.WakeLockManager;
import androidx.media3.common.util.WifiLockManager;

import com.urbanairship.android.layout.widget.TouchAwareWebView;

public final class LockToggleTask implements Runnable {
    public final int kind;
    public final boolean enabled;
    /**
     * Its runtime type must fit the selector: 0 needs a TouchAwareWebView, 1 a WakeLockManager and
     * any other value a WifiLockManager, or the cast in run fails.
     */
    public final Object held;
    public final boolean target;

    public LockToggleTask(Object held, int kind, boolean target, boolean enabled) {
        this.kind = kind;
        this.held = held;
        this.target = target;
        this.enabled = enabled;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        boolean enabled = this.enabled;
        boolean target = this.target;
        Object held = this.held;
        switch (kind) {
            case 0:
                TouchAwareWebView.VideoListenerInterface.d((TouchAwareWebView) held, target, enabled);
                return;
            case 1:
                WakeLockManager.c((WakeLockManager) held, target, enabled);
                return;
            default:
                WifiLockManager.c((WifiLockManager) held, target, enabled);
                return;
        }
    }
}
