/*
 * Tests a long value with one of two static FailableLongPredicate methods: d when the mode is 0
 * and e for every other mode.
 */
package unnamed;

import org.apache.commons.lang3.function.FailableLongPredicate;

public final class SwitchingLongPredicate implements FailableLongPredicate {
    public final int mode;

    public SwitchingLongPredicate(int i) {
        this.mode = i;
    }

    public final boolean test(long j2) {
        switch (this.mode) {
            case 0:
                return FailableLongPredicate.d(j2);
            default:
                return FailableLongPredicate.e(j2);
        }
    }
}
