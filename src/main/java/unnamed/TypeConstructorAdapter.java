/*
 * Acts both as a Gson ObjectConstructor and as a Commons Lang Typed for one stored Type. construct
 * delegates to one of two static ConstructorConstructor methods picked by the selector. getType
 * returns the result of TypeUtils.e on the same Type.
 */
package unnamed;

import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.Type;

import org.apache.commons.lang3.reflect.TypeUtils;
import org.apache.commons.lang3.reflect.Typed;

public final class TypeConstructorAdapter implements ObjectConstructor, Typed {

    // Chooses which constructor factory runs.
    public final int selector;
    public final Type type;

    public TypeConstructorAdapter(int selector, Type type) {
        this.selector = selector;
        this.type = type;
    }

    @Override
    public Object construct() {
        // Selector 0 calls d; any other value calls b.
        return switch (selector) {
            case 0 ->
                    ConstructorConstructor.d(type);
            default ->
                    ConstructorConstructor.b(type);
        };
    }

    @Override
    public Type getType() {
        return TypeUtils.e(type);
    }
}
