/*
 * Maps an int through one of two static library methods: type 0 uses CharUtils and any other value
 * ReflectionToStringBuilder. The int is passed unchanged, and the instance holds only the type.
 */
package unnamed;

import java.util.function.IntFunction;

import org.apache.commons.lang3.CharUtils;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

public final class CharIntFunction implements IntFunction {
    public final int type;

    public CharIntFunction(int type) {
        this.type = type;
    }

    @Override // java.util.function.IntFunction
    public final Object apply(int value) {
        switch (this.type) {
            case 0:
                return CharUtils.a(value);
            default:
                return ReflectionToStringBuilder.a(value);
        }
    }
}
