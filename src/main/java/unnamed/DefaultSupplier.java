/*
 * Produces a value on demand by mode: the default TimeZone for 0, a WeakHashMap for 1, and the
 * result of Utf8Old.a for anything else.
 */
package unnamed;

import androidx.emoji2.text.flatbuffer.Utf8Old;

import java.util.TimeZone;
import java.util.WeakHashMap;
import java.util.function.Supplier;

public final class DefaultSupplier implements Supplier {
    public final int mode;

    public DefaultSupplier(int i) {
        this.mode = i;
    }

    public final Object get() {
        switch (this.mode) {
            case 0:
                return TimeZone.getDefault();
            case 1:
                // A new map is built on every call, so no two callers share one through this
                // supplier.
                return new WeakHashMap();
            default:
                return Utf8Old.a();
        }
    }
}
