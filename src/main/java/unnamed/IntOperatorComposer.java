/*
 * Joins two FailableIntUnaryOperator instances into one operator. applyAsInt hands both, with the
 * input, to static method d when selector is 0 and to c otherwise. First and second keep the order
 * given to the constructor.
 */
package unnamed;

import org.apache.commons.lang3.function.FailableIntUnaryOperator;

public final class IntOperatorComposer implements FailableIntUnaryOperator {
    public final int selector;
    public final FailableIntUnaryOperator first;
    public final FailableIntUnaryOperator second;

    public IntOperatorComposer(FailableIntUnaryOperator failableIntUnaryOperator, FailableIntUnaryOperator failableIntUnaryOperator2, int i) {
        this.selector = i;
        this.first = failableIntUnaryOperator;
        this.second = failableIntUnaryOperator2;
    }

    @Override // org.apache.commons.lang3.function.FailableIntUnaryOperator
    public final int applyAsInt(int i) {
        // No branch changes the result; the static method's int is returned directly.
        switch (this.selector) {
            case 0:
                return FailableIntUnaryOperator.d(this.first, this.second, i);
            default:
                return FailableIntUnaryOperator.c(this.first, this.second, i);
        }
    }
}
