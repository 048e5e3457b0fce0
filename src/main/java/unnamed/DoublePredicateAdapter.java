/*
 * Exposes one of two FailableDoublePredicate static tests as a predicate instance, chosen by kind:
 * 0 selects one test, and any other value selects the other. No other state is held.
 */
package unnamed;

import org.apache.commons.lang3.function.FailableDoublePredicate;

public final class DoublePredicateAdapter implements FailableDoublePredicate {
    public final int kind;

    public DoublePredicateAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(double value) {
        switch (this.kind) {
            case 0:
                return FailableDoublePredicate.c(value);
            default:
                return FailableDoublePredicate.b(value);
        }
    }
}
