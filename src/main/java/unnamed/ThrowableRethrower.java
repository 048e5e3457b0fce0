/*
 * Lets a throwable be passed on from a FailableConsumer. Variant 0 hands it to
 * ExceptionUtils.rethrow, and any other value hands it to Failable.rethrow.
 */
package unnamed;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableConsumer;

public final class ThrowableRethrower implements FailableConsumer {
    public final int variant;

    public ThrowableRethrower(int i) {
        this.variant = i;
    }

    @Override // org.apache.commons.lang3.function.FailableConsumer
    public final void accept(Object obj) {
        switch (this.variant) {
            case 0:
                ExceptionUtils.rethrow((Throwable) obj);
                return;
            default:
                Failable.rethrow((Throwable) obj);
                return;
        }
    }
}
