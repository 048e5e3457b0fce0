/*
 * Implements FailableBiPredicate by handing both stored predicates and the two tested arguments to
 * one of two static combining methods on FailableBiPredicate, picked by the selector.
 */
package unnamed;

import org.apache.commons.lang3.function.FailableBiPredicate;

public final class CombinedFailableBiPredicate implements FailableBiPredicate {

    public final FailableBiPredicate first;
    public final FailableBiPredicate second;
    // Chooses how the two predicates are combined.
    public final int selector;

    public CombinedFailableBiPredicate(FailableBiPredicate failableBiPredicate, FailableBiPredicate failableBiPredicate2, int selector) {
        this.selector = selector;
        this.first = failableBiPredicate;
        this.second = failableBiPredicate2;
    }

    @Override
    public final boolean test(Object obj, Object obj2) {
        // Selector 0 uses d and every other value uses e. The predicates are always passed in
        // constructor order, first then second.
        return switch (selector) {
            case 0 ->
                    FailableBiPredicate.d(this.first, this.second, obj, obj2);
            default ->
                    FailableBiPredicate.e(this.first, this.second, obj, obj2);
        };
    }
}
