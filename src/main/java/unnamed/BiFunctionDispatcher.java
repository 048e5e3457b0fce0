/*
 * Adapts four kinds of two-argument callbacks to java.util.function.BiFunction: the stored target
 * is cast to the type its case index expects and handed, with both arguments, to a static helper
 * whose result is returned.
 */
package unnamed;

import java.util.function.BiFunction;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.future.FutureKt;

import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableBiFunction;

public final class BiFunctionDispatcher implements BiFunction {
    public final int caseIndex;
    /**
     * Its runtime type must match the case index; a mismatch shows only at apply time as
     * ClassCastException.
     */
    public final Object target;

    public BiFunctionDispatcher(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        switch (this.caseIndex) {
            case 0:
                return Failable.m((FailableBiFunction) this.target, obj, obj2);
            case 1:
                return Functions.p((Functions.FailableBiFunction) this.target, obj, obj2);
            case 2:
                // For cases 2 and 3 the second argument must be a Throwable or null, since it is
                // cast before the call.
                return FutureKt.d((Function2Dispatcher) this.target, obj, (Throwable) obj2);
            default:
                return FutureKt.e((Function2) this.target, obj, (Throwable) obj2);
        }
    }
}
