/*
 * A Predicate that pairs a String with a java.util.function.Function and forwards each test to a
 * commons-lang helper. Constructor argument order sets kind: (String, Function) routes to
 * EnumUtils.d with the argument as an Enum, and (Function, String) routes to ThreadUtils.b.
 */
package unnamed;

import java.util.function.Function;
import java.util.function.Predicate;

import org.apache.commons.lang3.EnumUtils;
import org.apache.commons.lang3.ThreadUtils;

public final class FunctionPredicate implements Predicate {

    public final int kind;
    public final String fieldName;
    public final Function mapper;

    public FunctionPredicate(String value, Function getter) {
        this.kind = 0;
        this.fieldName = value;
        this.mapper = getter;
    }

    public FunctionPredicate(Function getter, String value) {
        this.kind = 1;
        this.mapper = getter;
        this.fieldName = value;
    }

    @Override
    public final boolean test(Object arg) {
        switch (this.kind) {
            case 0:
                // Because of the cast to Enum, kind 0 throws ClassCastException for any input that
                // is not an enum constant.
                return EnumUtils.d(fieldName, mapper, (Enum) arg);
            default:
                return ThreadUtils.b(mapper, fieldName, arg);
        }
    }
}
