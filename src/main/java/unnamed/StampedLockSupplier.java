/*
 * A supplier that exposes one shared StampedLock as a plain Lock view, read or write as fixed at
 * construction. Every get() asks the same lock for a view, so all supplied locks coordinate
 * through that single StampedLock.
 */
package unnamed;

import java.util.concurrent.locks.StampedLock;
import java.util.function.Supplier;

public final class StampedLockSupplier implements Supplier {
    // 0 supplies the read view of the lock, anything else the write view.
    public final int caseIndex;
    public final StampedLock lock;

    public StampedLockSupplier(final StampedLock lock, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.lock = lock;
    }

    @Override
    public final Object get() {
        switch (this.caseIndex) {
            default: {
                // For example, caseIndex 1 and caseIndex -1 both return the write view.
                return this.lock.asWriteLock();
            }
            case 0: {
                return this.lock.asReadLock();
            }
        }
    }
}
