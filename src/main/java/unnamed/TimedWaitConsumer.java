/*
 * A two-argument failable consumer that does a timed wait on a stored target: kind 0 calls
 * Object.wait(millis, nanos) on it and any other kind calls Thread.join(millis, nanos). The
 * arguments arrive boxed as Long and Integer and are unboxed before the call. Any Throwable,
 * including InterruptedException, leaves unwrapped through rethrowUnchecked.
 */
package unnamed;

import org.apache.commons.lang3.function.FailableBiConsumer;

public final class TimedWaitConsumer implements FailableBiConsumer {

    public final int kind;
    public final Object target;

    public TimedWaitConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object millis, Object nanos) {
        try {
            switch (kind) {
                case 0:
                    // Unboxing a null millis or nanos throws NullPointerException, which is then
                    // rethrown like any other failure.
                    long millis0 = (Long) millis;
                    int nanos0 = (Integer) nanos;
                    ((Object) target).wait(millis0, nanos0);
                    return;
                default:
                    millis0 = (Long) millis;
                    // This branch casts target to Thread, so a target that is not a Thread throws
                    // ClassCastException.
                    nanos0 = (Integer) nanos;
                    ((Thread) target).join(millis0, nanos0);
                    return;
            }
        } catch (final Throwable e) {
            // rethrowUnchecked never returns; the throw keyword only lets the catch block end
            // without a return.
            throw rethrowUnchecked(e);
        }
    }

    // Rethrows the given throwable unchanged, bypassing checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
