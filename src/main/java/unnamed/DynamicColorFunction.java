/*
 * Wraps thirty static MaterialDynamicColors lookups as one java.util.function.Function over
 * DynamicScheme, with id choosing which lookup apply runs. This lets a scheme-to-value lookup be
 * stored and passed around as an object, while each instance holds nothing but its selector.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction implements Function {
    /**
     * Ids 0 to 28 map to named cases. Any other value, negatives included, uses the default lookup
     * q1.
     */
    public final int id;

    public DynamicColorFunction(int i) {
        this.id = i;
    }

    @Override
    public final Object apply(Object obj) {
        // The argument is cast to DynamicScheme in every branch, so an input of another type
        // throws ClassCastException whatever the id. A null input passes the cast and reaches the
        // chosen lookup. The mapping from id to lookup is not ordered by name, so a new id must be
        // added with its own case rather than by shifting existing numbers.
        switch (this.id) {
            case 0:
                return MaterialDynamicColors.J0((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.O0((DynamicScheme) obj);
            case 2:
                return MaterialDynamicColors.U0((DynamicScheme) obj);
            case 3:
                return MaterialDynamicColors.T((DynamicScheme) obj);
            case 4:
                return MaterialDynamicColors.U1((DynamicScheme) obj);
            case 5:
                return MaterialDynamicColors.W((DynamicScheme) obj);
            case 6:
                return MaterialDynamicColors.q((DynamicScheme) obj);
            case 7:
                return MaterialDynamicColors.C1((DynamicScheme) obj);
            case 8:
                return MaterialDynamicColors.e0((DynamicScheme) obj);
            case 9:
                return MaterialDynamicColors.l0((DynamicScheme) obj);
            case 10:
                return MaterialDynamicColors.v0((DynamicScheme) obj);
            case 11:
                return MaterialDynamicColors.N((DynamicScheme) obj);
            case 12:
                return MaterialDynamicColors.y0((DynamicScheme) obj);
            case 13:
                return MaterialDynamicColors.r0((DynamicScheme) obj);
            case 14:
                return MaterialDynamicColors.b1((DynamicScheme) obj);
            case 15:
                return MaterialDynamicColors.K0((DynamicScheme) obj);
            case 16:
                return MaterialDynamicColors.D((DynamicScheme) obj);
            case 17:
                return MaterialDynamicColors.w1((DynamicScheme) obj);
            case 18:
                return MaterialDynamicColors.f2((DynamicScheme) obj);
            case 19:
                return MaterialDynamicColors.O1((DynamicScheme) obj);
            case 20:
                return MaterialDynamicColors.c1((DynamicScheme) obj);
            case 21:
                return MaterialDynamicColors.H0((DynamicScheme) obj);
            case 22:
                return MaterialDynamicColors.j((DynamicScheme) obj);
            case 23:
                return MaterialDynamicColors.r1((DynamicScheme) obj);
            case 24:
                return MaterialDynamicColors.c2((DynamicScheme) obj);
            case 25:
                return MaterialDynamicColors.u((DynamicScheme) obj);
            case 26:
                return MaterialDynamicColors.Z((DynamicScheme) obj);
            case 27:
                return MaterialDynamicColors.n0((DynamicScheme) obj);
            case 28:
                return MaterialDynamicColors.F1((DynamicScheme) obj);
            // This default covers id 29 as well as every unlisted id, so adding a case 29 would
            // take that id away from q1.
            default:
                return MaterialDynamicColors.q1((DynamicScheme) obj);
        }
    }
}
