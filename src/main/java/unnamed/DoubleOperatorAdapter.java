/*
 * Wraps one of two static double operators behind FailableDoubleUnaryOperator, choosing between
 * them by the integer given at construction.
 */
package unnamed;

import org.apache.commons.lang3.function.FailableDoubleUnaryOperator;

public final class DoubleOperatorAdapter implements FailableDoubleUnaryOperator {
    // Selects which operator is applied.
    public final int kind;

    public DoubleOperatorAdapter(int i) {
        this.kind = i;
    }

    @Override
    public final double applyAsDouble(double d) {
        // Only kind 0 selects b. Every other value, such as 1 or -5, applies a to the input.
        switch (this.kind) {
            case 0:
                return FailableDoubleUnaryOperator.b(d);
            default:
                return FailableDoubleUnaryOperator.a(d);
        }
    }
}
