/*
 * Adapts three-argument helpers from Apache Commons Lang to a one-argument Consumer, for example
 * for use with forEach. Two values are fixed at construction, and each accepted element is cast
 * and passed as the third argument. The variant decides which helper runs and which types the held
 * values and the element must have.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.EnumSet;
import java.util.TreeMap;
import java.util.function.Consumer;

import org.apache.commons.lang3.EnumUtils;
import org.apache.commons.lang3.builder.Diff;
import org.apache.commons.lang3.builder.DiffBuilder;
import org.apache.commons.lang3.builder.DiffResult;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.reflect.MethodUtils;

public final class DiffConsumer implements Consumer {
    public final int variant;
    public final Object receiver;
    public final Object argument;

    public DiffConsumer(Object obj, Object obj2, int i) {
        this.variant = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Cases 0 and 1 take Diff elements, 2 takes enum constants with a long[] and an EnumSet,
        // and 3 and above take Method objects with a Class[] and a TreeMap. A mismatched type
        // throws ClassCastException.
        switch (this.variant) {
            case 0:
                DiffBuilder.G((DiffBuilder) this.receiver, (String) this.argument, (Diff) obj);
                return;
            case 1:
                DiffResult.a((ToStringBuilder) this.receiver, (ToStringBuilder) this.argument, (Diff) obj);
                return;
            case 2:
                EnumUtils.b((long[]) this.receiver, (EnumSet) this.argument, (Enum) obj);
                return;
            default:
                MethodUtils.g((Class[]) this.receiver, (TreeMap) this.argument, (Method) obj);
                return;
        }
    }
}
