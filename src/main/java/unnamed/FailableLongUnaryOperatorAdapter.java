/*
 * Implements FailableLongUnaryOperator with no state beyond the selector, delegating each long to
 * one of two static methods on the interface.
 */
package unnamed;

import org.apache.commons.lang3.function.FailableLongUnaryOperator;

public final class FailableLongUnaryOperatorAdapter implements FailableLongUnaryOperator {

    // Chooses which operator runs.
    public final int selector;

    public FailableLongUnaryOperatorAdapter(int selector) {
        this.selector = selector;
    }

    @Override
    public final long applyAsLong(long j) {
        // Selector 0 calls c; any other value calls d.
        return switch (this.selector) {
            case 0 ->
                    FailableLongUnaryOperator.c(j);
            default ->
                    FailableLongUnaryOperator.d(j);
        };
    }
}
