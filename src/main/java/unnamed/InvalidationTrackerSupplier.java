/*
 * Wraps an InvalidationTracker and, when invoked, returns the result of one of three static
 * InvalidationTracker helpers applied to it.
 */
package unnamed;

import androidx.room.InvalidationTracker;

import kotlin.jvm.functions.Function0;

public final class InvalidationTrackerSupplier implements Function0 {
    public final InvalidationTracker tracker;
    public final int type;

    public InvalidationTrackerSupplier(InvalidationTracker invalidationTracker, int type) {
        this.type = type;
        this.tracker = invalidationTracker;
    }

    public final Object invoke() {
        // 0 maps to c, 1 to a, and every other value to b, so the case order does not follow the
        // helper names.
        switch (this.type) {
            case 0:
                return InvalidationTracker.c(this.tracker);
            case 1:
                return InvalidationTracker.a(this.tracker);
            default:
                return InvalidationTracker.b(this.tracker);
        }
    }
}
