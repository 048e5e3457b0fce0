/*
 * Tests a value against a stored Class in one of four ways, chosen by the type code.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.Predicate;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.apache.commons.lang3.reflect.MethodUtils;
import org.jsoup.nodes.Node;

public final class ClassPredicate implements Predicate {
    public final int type;
    public final Class targetClass;

    public ClassPredicate(Class targetClass, int type) {
        this.type = type;
        this.targetClass = targetClass;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object value) {
        switch (this.type) {
            case 0:
                // The cast to Node runs first, so a value that is not a Node throws
                // ClassCastException instead of returning false; null passes the cast, and
                // isInstance then returns false.
                return this.targetClass.isInstance((Node) value);
            case 1:
                return FieldUtils.a(this.targetClass, (Field) value);
            case 2:
                return MethodUtils.h(this.targetClass, (Method) value);
            default:
                // Types 3 and above skip any cast, so any object, or null, can be tested.
                return this.targetClass.isInstance(value);
        }
    }
}
