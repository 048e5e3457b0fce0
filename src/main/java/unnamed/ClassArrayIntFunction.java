/*
 * IntFunction over a captured Class array that forwards the int to ClassUtils.d when kind is 0 and
 * to ClassUtils.c otherwise.
 */
package unnamed;

import java.util.function.IntFunction;

import org.apache.commons.lang3.ClassUtils;

public final class ClassArrayIntFunction implements IntFunction {
    public final int kind;
    /**
     * Held by reference, so later writes to the caller's array are seen by apply.
     */
    public final Class[] classes;

    public ClassArrayIntFunction(Class[] classes, int i) {
        this.kind = i;
        this.classes = classes;
    }

    @Override // java.util.function.IntFunction
    public final Object apply(int i) {
        switch (this.kind) {
            case 0:
                return ClassUtils.d(this.classes, i);
            default:
                return ClassUtils.c(this.classes, i);
        }
    }
}
