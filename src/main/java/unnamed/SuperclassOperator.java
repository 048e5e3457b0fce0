/*
 * Maps a Class to its direct superclass; the result is null for Object, interfaces and primitive
 * types.
 */
package unnamed;

import java.util.function.UnaryOperator;

public final class SuperclassOperator implements UnaryOperator {
    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return ((Class) obj).getSuperclass();
    }
}
