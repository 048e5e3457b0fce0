/*
 * Static helpers that combine a call into zzfx or zzh with simple arithmetic, list access or
 * string building. The sums use int arithmetic and wrap silently on overflow.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzbk;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.gms.internal.play_billing.zzfx;

import java.util.List;

public abstract class MeasurementUtils {
    /**
     * Example: if zzfx.zzy(i) returns 2, sumThreeInts(i, 3, 4) is 9.
     */
    public static int sumThreeInts(int i, int i2, int i3) {
        return zzfx.zzy(i) + i2 + i3;
    }

    public static int sumFourInts(int i, int i2, int i3, int i4) {
        return zzfx.zzy(i) + i2 + i3 + i4;
    }

    // Checks the argument list against the key's name, then returns the element at the given index.
    public static Object checkArgsAndGet(zzbk key, int i, List list, int index) {
        zzh.zza(key.name(), i, list);
        return list.get(index);
    }

    /**
     * Example: concat("id=", 42, ";") yields "id=42;". A null prefix throws NullPointerException
     * from the StringBuilder constructor.
     */
    public static String concat(String prefix, long value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }
}
