/*
 * Hands out one side of a shared ReadWriteLock on demand, so callers pick read or write locking by
 * index instead of holding the lock objects themselves.
 */
package unnamed;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.function.Supplier;

public final class LockSupplier implements Supplier {
    /**
     * 0 returns the read lock and any other value the write lock. get only returns the Lock; it
     * never acquires it.
     */
    public final int index;
    public final ReadWriteLock lock;

    public LockSupplier(ReadWriteLock readWriteLock, int index) {
        this.index = index;
        this.lock = readWriteLock;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int index = this.index;
        ReadWriteLock readWriteLock = this.lock;
        switch (index) {
            case 0:
                return readWriteLock.readLock();
            default:
                return readWriteLock.writeLock();
        }
    }
}
