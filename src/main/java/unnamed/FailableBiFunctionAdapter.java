/*
 * Stateless FailableBiFunction whose apply hands both arguments straight to the static
 * FailableBiFunction.a and returns its result.
 */
package unnamed;

import org.apache.commons.lang3.function.FailableBiFunction;

public final class FailableBiFunctionAdapter implements FailableBiFunction {
    public FailableBiFunctionAdapter() {
    }

    @Override // org.apache.commons.lang3.function.FailableBiFunction
    public Object apply(Object obj, Object obj2) {
        return FailableBiFunction.a(obj, obj2);
    }
}
