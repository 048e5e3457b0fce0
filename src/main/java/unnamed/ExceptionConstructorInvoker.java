/*
 * Wraps a reflected exception Constructor as a one-argument Kotlin function. The function takes a
 * Throwable and returns what one of four static helpers in ExceptionsConstructorKt builds from the
 * constructor and that Throwable.
 */
package unnamed;

import java.lang.reflect.Constructor;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.internal.ExceptionsConstructorKt;

public final class ExceptionConstructorInvoker implements Function1 {

    public final Constructor constructor;
    // Chooses which exception constructor variant runs.
    public final int selector;

    public ExceptionConstructorInvoker(Constructor constructor, int selector) {
        this.selector = selector;
        this.constructor = constructor;
    }

    @Override
    public final Object invoke(Object obj) {
        // Selectors 0, 1 and 2 call e, d and c; any other value calls a. The argument is cast to
        // Throwable, so a non-Throwable input throws ClassCastException.
        return switch (selector) {
            case 0 ->
                    ExceptionsConstructorKt.e(constructor, (Throwable) obj);
            case 1 ->
                    ExceptionsConstructorKt.d(constructor, (Throwable) obj);
            case 2 ->
                    ExceptionsConstructorKt.c(constructor, (Throwable) obj);
            default ->
                    ExceptionsConstructorKt.a(constructor, (Throwable) obj);
        };
    }
}
