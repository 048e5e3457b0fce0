/*
 * Maps a DynamicScheme to one of thirty MaterialDynamicColors static accessors, chosen by kind, so
 * that a single Function type can stand in for many method references. Cases 0 to 28 select
 * distinct methods, and every other value, negative or above 28, falls to Q0. The argument is cast
 * without a check, so passing anything that is not a DynamicScheme throws ClassCastException.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction2 implements Function {
    /**
     * Fixed at construction, so each instance always calls the same accessor; for example, an
     * instance built with 12 calls L0 on every apply.
     */
    public final int kind;

    public DynamicColorFunction2(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0:
                return MaterialDynamicColors.V1((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.s((DynamicScheme) obj);
            case 2:
                return MaterialDynamicColors.A1((DynamicScheme) obj);
            case 3:
                return MaterialDynamicColors.b0((DynamicScheme) obj);
            case 4:
                return MaterialDynamicColors.d2((DynamicScheme) obj);
            case 5:
                return MaterialDynamicColors.d1((DynamicScheme) obj);
            case 6:
                return MaterialDynamicColors.x0((DynamicScheme) obj);
            case 7:
                return MaterialDynamicColors.E1((DynamicScheme) obj);
            case 8:
                return MaterialDynamicColors.g((DynamicScheme) obj);
            case 9:
                return MaterialDynamicColors.t1((DynamicScheme) obj);
            case 10:
                return MaterialDynamicColors.L((DynamicScheme) obj);
            case 11:
                return MaterialDynamicColors.d0((DynamicScheme) obj);
            case 12:
                return MaterialDynamicColors.L0((DynamicScheme) obj);
            case 13:
                return MaterialDynamicColors.M0((DynamicScheme) obj);
            case 14:
                return MaterialDynamicColors.U((DynamicScheme) obj);
            case 15:
                return MaterialDynamicColors.a1((DynamicScheme) obj);
            case 16:
                return MaterialDynamicColors.N1((DynamicScheme) obj);
            case 17:
                return MaterialDynamicColors.o1((DynamicScheme) obj);
            case 18:
                return MaterialDynamicColors.c((DynamicScheme) obj);
            case 19:
                return MaterialDynamicColors.P0((DynamicScheme) obj);
            case 20:
                return MaterialDynamicColors.k0((DynamicScheme) obj);
            case 21:
                return MaterialDynamicColors.H1((DynamicScheme) obj);
            case 22:
                return MaterialDynamicColors.R1((DynamicScheme) obj);
            case 23:
                return MaterialDynamicColors.b((DynamicScheme) obj);
            case 24:
                return MaterialDynamicColors.m0((DynamicScheme) obj);
            case 25:
                return MaterialDynamicColors.Y0((DynamicScheme) obj);
            case 26:
                return MaterialDynamicColors.E((DynamicScheme) obj);
            case 27:
                return MaterialDynamicColors.T0((DynamicScheme) obj);
            case 28:
                return MaterialDynamicColors.v1((DynamicScheme) obj);
            // Reached by 29 and by any other unlisted value, so adding a numbered case for such a
            // value changes what existing instances built with that number return.
            default:
                return MaterialDynamicColors.Q0((DynamicScheme) obj);
        }
    }
}
