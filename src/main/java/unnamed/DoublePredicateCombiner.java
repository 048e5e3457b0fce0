/*
 * Combines two FailableDoublePredicate instances into one. The test method hands both of them, in
 * constructor order, plus the tested double to a static method on the interface: e for kind 0 and
 * a for any other kind.
 */
package unnamed;

import org.apache.commons.lang3.function.FailableDoublePredicate;

public final class DoublePredicateCombiner implements FailableDoublePredicate {
    public final int kind;
    public final FailableDoublePredicate first;
    public final FailableDoublePredicate second;

    /**
     * The first predicate is always passed ahead of the second, so swapping the constructor
     * arguments changes which operand the static method receives first.
     */
    public DoublePredicateCombiner(FailableDoublePredicate failableDoublePredicate, FailableDoublePredicate failableDoublePredicate2, int i) {
        this.kind = i;
        this.first = failableDoublePredicate;
        this.second = failableDoublePredicate2;
    }

    @Override
    public final boolean test(double value) {
        switch (kind) {
            case 0:
                FailableDoublePredicate failableDoublePredicate = first;
                return FailableDoublePredicate.e(failableDoublePredicate, this.second, value);
            default:
                failableDoublePredicate = first;
                return FailableDoublePredicate.a(failableDoublePredicate, this.second, value);
        }
    }
}
