/*
 * Combines two long predicates into one by passing both, along with the tested value, to a static
 * FailableLongPredicate helper picked by the selector: 0 uses a and any other value uses c. How
 * the two outcomes are joined is up to those helpers.
 */
package unnamed;

import org.apache.commons.lang3.function.FailableLongPredicate;

public final class LongPredicateCombiner implements FailableLongPredicate {
    public final FailableLongPredicate first;
    public final FailableLongPredicate second;
    public final int type;

    public LongPredicateCombiner(FailableLongPredicate failableLongPredicate, FailableLongPredicate failableLongPredicate2, int type) {
        this.type = type;
        this.first = failableLongPredicate;
        this.second = failableLongPredicate2;
    }

    public final boolean test(long value) {
        switch (this.type) {
            case 0:
                return FailableLongPredicate.a(this.first, this.second, value);
            default:
                return FailableLongPredicate.c(this.first, this.second, value);
        }
    }
}
