/*
 * A FailablePredicate that delegates each test to a static FailablePredicate method, d for mode 0
 * and b for every other mode, with no captured state.
 */
package unnamed;

import org.apache.commons.lang3.function.FailablePredicate;

public final class FailablePredicateDispatcher implements FailablePredicate {
    public final int mode;

    public FailablePredicateDispatcher(int i) {
        this.mode = i;
    }

    @Override // org.apache.commons.lang3.function.FailablePredicate
    public final boolean test(Object obj) {
        switch (this.mode) {
            case 0:
                return FailablePredicate.d(obj);
            default:
                return FailablePredicate.b(obj);
        }
    }
}
