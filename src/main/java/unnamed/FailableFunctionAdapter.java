/*
 * Acts as a FailableFunction that passes its argument unchanged to one of two static
 * FailableFunction methods and returns their result; type 0 chooses the first.
 */
package unnamed;

import org.apache.commons.lang3.function.FailableFunction;

public final class FailableFunctionAdapter implements FailableFunction {
    public final int type;

    public FailableFunctionAdapter(int type) {
        this.type = type;
    }

    @Override // org.apache.commons.lang3.function.FailableFunction
    public final Object apply(Object value) {
        switch (this.type) {
            case 0:
                return FailableFunction.a(value);
            default:
                return FailableFunction.b(value);
        }
    }
}
