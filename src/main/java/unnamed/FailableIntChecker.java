/*
 * Adapts an int test to the commons-lang failable predicate interface. Kind 0 uses one static
 * predicate helper and every other value uses the other, and the boolean result is returned
 * unchanged.
 */
package unnamed;

import org.apache.commons.lang3.function.FailableIntPredicate;

public final class FailableIntChecker implements FailableIntPredicate {
    // Selects which delegate test() calls.
    public final int kind;

    public FailableIntChecker(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(int value) {
        switch (this.kind) {
            case 0:
                return FailableIntPredicate.e(value);
            default:
                return FailableIntPredicate.d(value);
        }
    }
}
