/*
 * Picks between two static FailableIntUnaryOperator functions without holding any operand.
 * applyAsInt passes its int straight to b for kind 0, or to a for every other kind, and returns
 * that result.
 */
package unnamed;

import org.apache.commons.lang3.function.FailableIntUnaryOperator;

public final class IntUnaryOperatorSwitch implements FailableIntUnaryOperator {
    // Selects which of the calls below this instance makes
    public final int kind;

    @Override // org.apache.commons.lang3.function.FailableIntUnaryOperator
    public final int applyAsInt(int i) {
        switch (this.kind) {
            case 0:
                return FailableIntUnaryOperator.b(i);
            default:
                return FailableIntUnaryOperator.a(i);
        }
    }

    public IntUnaryOperatorSwitch(int i) {
        this.kind = i;
    }
}
