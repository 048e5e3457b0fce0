package unnamed;

import com.google.android.gms.internal.measurement.zzaeg;
import com.google.android.gms.internal.measurement.zzaeh;
import com.google.android.gms.internal.play_billing.zzhb;

// Library leftovers of ThrowUtil, kept out of the build (see README): these members throw obfuscated
// internal exception types of Play services and Play Billing (zzaeg, zzaeh, zzhb) that the published
// libraries do not expose; nothing in the app calls them.
public final class ThrowUtilLibraryLeftovers {

    /**
     * Throws a protocol exception for an invalid wire type.
     */
    public static void throwInvalidWireType() throws zzaeg {
        // The message is fixed, and the method takes no details about the offending tag.
        throw new zzaeg("Protocol message tag had invalid wire type.");
    }

    /**
     * Throws a billing library exception with the given message.
     */
    public static void throwBillingError(String message) throws zzhb {
        throw new zzhb(message);
    }

    /**
     * Throws a measurement library exception with the given message.
     */
    public static void throwMeasurementError(String message) throws zzaeh {
        throw new zzaeh(message);
    }
}
