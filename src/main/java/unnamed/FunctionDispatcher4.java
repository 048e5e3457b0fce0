/*
 * Wraps a Function and, by the selector fixed at construction, either applies it to the argument
 * cast to Enum (selector 0) or passes function and argument to Memoizer.d.
 */
package unnamed;

import java.util.function.Function;

import org.apache.commons.lang3.concurrent.Memoizer;

public final class FunctionDispatcher4 implements Function {
    public final Function function;
    public final int selector;

    public FunctionDispatcher4(Function function, int i) {
        this.function = function;
        this.selector = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.selector) {
            case 0:
                // A non-Enum argument throws ClassCastException here.
                return this.function.apply((Enum) obj);
            default:
                return Memoizer.d(this.function, obj);
        }
    }
}
