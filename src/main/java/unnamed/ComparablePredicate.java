/*
 * A predicate that tests each argument against two captured values. Modes 0 and 1 delegate to
 * ComparableUtils, using the first and second values as Comparables. Other modes go to
 * MethodUtils, reading the first value as a String and the second as a Class array.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.function.Predicate;

import org.apache.commons.lang3.compare.ComparableUtils;
import org.apache.commons.lang3.reflect.MethodUtils;

public final class ComparablePredicate implements Predicate {
    public final Comparable first;
    public final Object second;
    public final int mode;

    public ComparablePredicate(Comparable comparable, Object obj, int i) {
        this.mode = i;
        this.first = comparable;
        this.second = obj;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.mode) {
            case 0:
                return ComparableUtils.c(this.first, (Comparable) this.second, (Comparable) obj);
            case 1:
                return ComparableUtils.a(this.first, (Comparable) this.second, (Comparable) obj);
            default:
                // These casts need first to hold a String and second a Class array; a non-null
                // value of another type makes test throw ClassCastException.
                return MethodUtils.a((String) this.first, (Class[]) this.second, (Method) obj);
        }
    }
}
