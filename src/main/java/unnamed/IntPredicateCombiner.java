/*
 * FailableIntPredicate built from two other predicates. Its test passes both predicates and the
 * int to one of two static combinators on the interface, chosen by kind.
 */
package unnamed;

public final class IntPredicateCombiner implements org.apache.commons.lang3.function.FailableIntPredicate {
    /**
     * 0 uses combinator a; any other value uses b.
     */
    public final int kind;
    public final org.apache.commons.lang3.function.FailableIntPredicate first;
    public final org.apache.commons.lang3.function.FailableIntPredicate second;

    public IntPredicateCombiner(org.apache.commons.lang3.function.FailableIntPredicate first, org.apache.commons.lang3.function.FailableIntPredicate second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean test(int i) {
        switch (this.kind) {
            case 0:
                return org.apache.commons.lang3.function.FailableIntPredicate.a(this.first, this.second, i);
            default:
                return org.apache.commons.lang3.function.FailableIntPredicate.b(this.first, this.second, i);
        }
    }
}
