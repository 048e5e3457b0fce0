/*
 * Supplies a boolean by calling TimeZones.a each time getAsBoolean runs, and holds no state.
 */
package unnamed;

import java.util.function.BooleanSupplier;

import org.apache.commons.lang3.time.TimeZones;

public final class TimeZoneSupplier implements BooleanSupplier {

    @Override
    public final boolean getAsBoolean() {
        return TimeZones.a();
    }
}
