/*
 * Implements FailableFunction by passing its input, together with two stored FailableFunction
 * instances, to one of two static FailableFunction helpers: c for case index 0 and d otherwise.
 */
package unnamed;

import org.apache.commons.lang3.function.FailableFunction;

public final class ComposedFailableFunction implements FailableFunction {
    public final int caseIndex;
    public final FailableFunction primaryFunction;
    public final FailableFunction secondaryFunction;

    public ComposedFailableFunction(FailableFunction primaryFunction, FailableFunction secondaryFunction, int caseIndex) {
        this.caseIndex = caseIndex;
        this.primaryFunction = primaryFunction;
        this.secondaryFunction = secondaryFunction;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.caseIndex) {
            case 0:
                // Argument order is input, primary, secondary; swapping the two stored functions
                // changes which one the helper receives first.
                return FailableFunction.c(obj, this.primaryFunction, this.secondaryFunction);
            default:
                return FailableFunction.d(obj, this.primaryFunction, this.secondaryFunction);
        }
    }
}
