/*
 * Combines two FailablePredicate instances into a third. Its test passes both, with the tested
 * value, to one of two static FailablePredicate helpers; kind 0 selects a and any other kind
 * selects c.
 */
package unnamed;

import org.apache.commons.lang3.function.FailablePredicate;

public final /* synthetic */ class FailablePredicatePair implements FailablePredicate {
    public final /* synthetic */ int kind;
    public final /* synthetic */ FailablePredicate first;
    public final /* synthetic */ FailablePredicate second;

    public /* synthetic */ FailablePredicatePair(FailablePredicate failablePredicate, FailablePredicate otherPredicate, int kind) {
        this.kind = kind;
        this.first = failablePredicate;
        this.second = otherPredicate;
    }

    @Override // org.apache.commons.lang3.function.FailablePredicate
    public final boolean test(Object value) {
        switch (this.kind) {
            case 0:
                // The first predicate is always passed before the second, so swapping them at
                // construction changes the argument order the helper sees.
                return FailablePredicate.a(this.first, this.second, value);
            default:
                return FailablePredicate.c(this.first, this.second, value);
        }
    }
}
