/*
 * IntFunction that applies an index to a captured array through a helper for that array's type.
 * Kinds 1 to 8 cover the eight primitive array types in ArrayUtils, kind 0 a Character array in
 * AlphabetConverter, kind 9 an Object array in ClassUtils, and any other value a FailableRunnable
 * array in Functions.
 */
package unnamed;

import java.util.function.IntFunction;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.ClassUtils;
import org.apache.commons.lang3.Functions;
import org.apache.commons.text.AlphabetConverter;

public final class IndexedArrayFunction implements IntFunction {

    public final int kind;
    public final Object array;

    @Override
    public final Object apply(int i) {
        // The stored array's runtime type must match the kind; for example, a float array under
        // kind 3 fails the cast with ClassCastException. The index is passed on as is.
        switch (this.kind) {
            case 0:
                return AlphabetConverter.b((Character[]) this.array, i);
            case 1:
                return ArrayUtils.x((float[]) this.array, i);
            case 2:
                return ArrayUtils.v((char[]) this.array, i);
            case 3:
                return ArrayUtils.u((int[]) this.array, i);
            case 4:
                return ArrayUtils.e((boolean[]) this.array, i);
            case 5:
                return ArrayUtils.p((double[]) this.array, i);
            case 6:
                return ArrayUtils.s((long[]) this.array, i);
            case 7:
                return ArrayUtils.o((short[]) this.array, i);
            case 8:
                return ArrayUtils.g((byte[]) this.array, i);
            case 9:
                return ClassUtils.f((Object[]) this.array, i);
            default:
                return Functions.d((Functions.FailableRunnable[]) this.array, i);
        }
    }

    public IndexedArrayFunction(Object obj, int i) {
        this.kind = i;
        this.array = obj;
    }
}
