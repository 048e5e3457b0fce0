/*
 * Wraps a stored predicate object as a java.util.function.BiPredicate, so code that expects the
 * standard interface can call it. The kind field picks which static helper receives the target and
 * both arguments.
 */
package unnamed;

import java.util.function.BiPredicate;

import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableBiPredicate;

public final class BiPredicateAdapter implements BiPredicate {
    public final int kind;
    public final Object target;

    public BiPredicateAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean test(Object first, Object second) {
        // Kind 0 casts target to the function-package FailableBiPredicate, and any other kind
        // casts it to the nested Functions.FailableBiPredicate. A target that does not match its
        // kind fails with ClassCastException when test runs, not at construction.
        switch (this.kind) {
            case 0:
                return Failable.s((FailableBiPredicate) this.target, first, second);
            default:
                return Functions.o((Functions.FailableBiPredicate) this.target, first, second);
        }
    }
}
