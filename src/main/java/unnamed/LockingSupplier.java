/*
 * A Supplier bound to one ReentrantLock that returns the result of one of four LockingVisitors
 * helpers chosen by kind: 0 and 1 use ReentrantLockVisitor directly, while 2 and every other value
 * use its Builder.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Supplier;

import org.apache.commons.lang3.concurrent.locks.LockingVisitors;

public final class LockingSupplier implements Supplier {

    public final int kind;
    public final ReentrantLock lock;

    public LockingSupplier(ReentrantLock lock, int kind) {
        this.kind = kind;
        this.lock = lock;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return LockingVisitors.ReentrantLockVisitor.b(lock);
            case 1:
                return LockingVisitors.ReentrantLockVisitor.a(lock);
            case 2:
                return LockingVisitors.ReentrantLockVisitor.Builder.c(lock);
            // Covers 3 and every value outside 0 to 2.
            default:
                return LockingVisitors.ReentrantLockVisitor.Builder.b(lock);
        }
    }
}
