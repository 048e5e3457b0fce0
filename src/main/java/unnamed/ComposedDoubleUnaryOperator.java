/*
 * Holds two FailableDoubleUnaryOperator values. On each applyAsDouble call it hands both, plus the
 * input, to a static FailableDoubleUnaryOperator helper chosen by kind, so an instance stands for
 * a pairing of the two operators evaluated on demand.
 */
package unnamed;

import org.apache.commons.lang3.function.FailableDoubleUnaryOperator;

public final class ComposedDoubleUnaryOperator implements FailableDoubleUnaryOperator {
    public final int kind;
    public final FailableDoubleUnaryOperator first;
    public final FailableDoubleUnaryOperator second;

    public ComposedDoubleUnaryOperator(FailableDoubleUnaryOperator failableDoubleUnaryOperator, FailableDoubleUnaryOperator failableDoubleUnaryOperator2, int i) {
        this.kind = i;
        this.first = failableDoubleUnaryOperator;
        this.second = failableDoubleUnaryOperator2;
    }

    /**
     * Kind 0 routes to d and every other kind to c; first and second are passed in that order in
     * both branches.
     */
    @Override // org.apache.commons.lang3.function.FailableDoubleUnaryOperator
    public final double applyAsDouble(double d) {
        switch (this.kind) {
            case 0:
                return FailableDoubleUnaryOperator.d(
                        this.first,
                        this.second,
                        d);
            default:
                return FailableDoubleUnaryOperator.c(
                        this.first,
                        this.second,
                        d);
        }
    }
}
