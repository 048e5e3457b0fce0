package unnamed;

import com.google.android.gms.measurement.internal.zzic;
import com.urbanairship.json.JsonValue;
import kotlin.UInt;
import kotlin.ULong;

// Library leftovers of CommonUtils, kept out of the build (see README): these members call obfuscated
// Play services internals (zzic), Kotlin synthetic inline-class members (UInt.constructor_impl,
// box_impl, unbox_impl) or Airship types that are not served; nothing in the app calls them.
public abstract class CommonUtilsLibraryLeftovers {

    public static void logError(zzic service, String message) {
        service.zzaW().zze().zza(message);
    }

    /**
     * Adds to the raw 32 bits, so the result wraps modulo 2^32. The UInt whose raw value is -1
     * (4294967295) plus 1 gives 0. Returns the raw int, not a boxed UInt.
     */
    public static int addUnsigned(UInt value, int amount) {
        return UInt.constructor_impl(value.unbox_impl() + amount);
    }

    /**
     * Keeps the int's bits, so -1 reads as the UInt 4294967295.
     */
    public static UInt jsonIntToUInt(JsonValue value, int defaultValue) {
        return UInt.box_impl(UInt.constructor_impl(value.getInt(defaultValue)));
    }

    public static ULong jsonLongToULong(JsonValue value, long defaultValue) {
        return ULong.box_impl(ULong.constructor_impl(value.getLong(defaultValue)));
    }

    public static void logInfo(zzic service, String message) {
        service.zzaW().zzb().zza(message);
    }
}
