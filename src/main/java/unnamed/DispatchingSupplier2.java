/*
 * A Supplier that puts off a three-argument call until get. Kind 0 sends a Class and two arrays to
 * ArrayUtils.l, and any other kind sends three character sequences to LangCollectors.b. get
 * returns that call's result.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.stream.LangCollectors;

public final class DispatchingSupplier2 implements Supplier {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    @Override // java.util.function.Supplier
    public final Object get() {
        int kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                return ArrayUtils.l((Class) first, (Object[]) second, (Object[]) third);
            default:
                return LangCollectors.b((CharSequence) first, (CharSequence) second, (CharSequence) third);
        }
    }

    /**
     * kind is the second parameter, between first and the two remaining objects.
     */
    public DispatchingSupplier2(Object first, int kind, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
