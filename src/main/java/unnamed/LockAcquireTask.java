/*
 * Defers a lock-state update for either the wake-lock manager or the Wi-Fi-lock manager. It
 * carries the manager, a shared AtomicBoolean and two flags into the static routine of that
 * manager's class.
 */
package unnamed;

import androidx.media3.common.util.WakeLockManager;
import androidx.media3.common.util.WifiLockManager;

import java.util.concurrent.atomic.AtomicBoolean;

public final class LockAcquireTask implements Runnable {
    public final int kind;
    public final boolean current;
    public final AtomicBoolean held;
    /**
     * Typed as Object so one class can serve both managers. Its type must match the selector: 0
     * casts it to WakeLockManager and any other value to WifiLockManager, so a mismatch makes run
     * throw ClassCastException.
     */
    public final Object previous;
    public final boolean target;

    public LockAcquireTask(Object previous, AtomicBoolean held, boolean current, boolean target, int kind) {
        this.kind = kind;
        this.previous = previous;
        this.held = held;
        this.current = current;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        boolean target = this.target;
        boolean current = this.current;
        AtomicBoolean held = this.held;
        Object previous = this.previous;
        switch (kind) {
            case 0:
                WakeLockManager.a((WakeLockManager) previous, held, current, target);
                return;
            default:
                WifiLockManager.a((WifiLockManager) previous, held, current, target);
                return;
        }
    }
}
