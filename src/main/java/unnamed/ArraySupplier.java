/*
 * Produces a value on demand from a type code, a target and an int count: types 0 and 1 pass a
 * component Class and the count to ArrayUtils, and type 2 passes the count and a Comparator to
 * Guava's Comparators.
 */
package unnamed;

import com.google.common.collect.Comparators;

import java.util.Comparator;
import java.util.function.Supplier;

import org.apache.commons.lang3.ArrayUtils;

public final class ArraySupplier implements Supplier {
    // Selects which value this supplier produces.
    public final int type;
    // A Class for the array cases, a Comparator otherwise.
    public final Object target;
    public final int count;

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.type) {
            case 0:
                return ArrayUtils.t((Class) this.target, this.count);
            case 1:
                return ArrayUtils.d((Class) this.target, this.count);
            default:
                Comparator comparator = (Comparator) this.target;
                return Comparators.a(this.count, comparator);
        }
    }

    /**
     * This constructor fixes type 2, so only the Comparator case is reachable through it; the
     * three-argument constructor can select any type, and giving it a Class with type 2 fails at
     * the Comparator cast.
     */
    public ArraySupplier(int i, Comparator comparator) {
        this.type = 2;
        this.count = i;
        this.target = comparator;
    }

    public ArraySupplier(Class componentType, int i, int type) {
        this.type = type;
        this.target = componentType;
        this.count = i;
    }
}
