/*
 * A Function that turns a DynamicScheme into one dynamic color of a MaterialDynamicColors
 * instance, with the color chosen once by an integer at construction. apply casts its argument to
 * DynamicScheme, calls one of thirty static helpers with the stored colors object and that scheme,
 * and returns the helper's result unchanged. Both fields are final, so one mapper can be reused
 * for any number of schemes.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

// Maps a dynamic scheme to the dynamic color selected by kind.
public final class ColorSchemeMapper implements Function
{
    /**
     * Valid selectors are 0 through 28; any other value, such as -1 or 29, silently reaches the
     * default branch instead of failing.
     */
    public final int kind;
    public final MaterialDynamicColors colors;
    
    /**
     * Note the argument order: the colors object comes first and the selector second.
     */
    public ColorSchemeMapper(final MaterialDynamicColors colors, final int kind) {
        this.kind = kind;
        this.colors = colors;
    }
    
    /**
     * A non-DynamicScheme argument throws ClassCastException in every branch, including default; a
     * null passes the cast and reaches the helper as null.
     */
    @Override
    public final Object apply(final Object o) {
        // Case 0 sits at the end of the switch, but position does not matter, so kind 0 still goes
        // to its own helper and not to default.
        switch (this.kind) {
            default: {
                // Reached for every value outside 0 to 28.
                return MaterialDynamicColors.w(this.colors, (DynamicScheme)o);
            }
            case 1: {
                // Each case passes the same two arguments and only the helper differs; existing
                // numbers already select existing helpers, so renumbering would change what
                // mappers built earlier return.
                return MaterialDynamicColors.B(this.colors, (DynamicScheme)o);
            }
            case 2: {
                return MaterialDynamicColors.z1(this.colors, (DynamicScheme)o);
            }
            case 3: {
                return MaterialDynamicColors.Q1(this.colors, (DynamicScheme)o);
            }
            case 4: {
                return MaterialDynamicColors.L1(this.colors, (DynamicScheme)o);
            }
            case 5: {
                return MaterialDynamicColors.g1(this.colors, (DynamicScheme)o);
            }
            case 6: {
                return MaterialDynamicColors.j0(this.colors, (DynamicScheme)o);
            }
            case 7: {
                return MaterialDynamicColors.l(this.colors, (DynamicScheme)o);
            }
            case 8: {
                return MaterialDynamicColors.K1(this.colors, (DynamicScheme)o);
            }
            case 9: {
                return MaterialDynamicColors.C0(this.colors, (DynamicScheme)o);
            }
            case 10: {
                return MaterialDynamicColors.V0(this.colors, (DynamicScheme)o);
            }
            case 11: {
                return MaterialDynamicColors.C(this.colors, (DynamicScheme)o);
            }
            case 12: {
                return MaterialDynamicColors.A(this.colors, (DynamicScheme)o);
            }
            case 13: {
                return MaterialDynamicColors.p0(this.colors, (DynamicScheme)o);
            }
            case 14: {
                return MaterialDynamicColors.X1(this.colors, (DynamicScheme)o);
            }
            case 15: {
                return MaterialDynamicColors.l1(this.colors, (DynamicScheme)o);
            }
            case 16: {
                return MaterialDynamicColors.I0(this.colors, (DynamicScheme)o);
            }
            case 17: {
                return MaterialDynamicColors.x(this.colors, (DynamicScheme)o);
            }
            case 18: {
                return MaterialDynamicColors.y1(this.colors, (DynamicScheme)o);
            }
            case 19: {
                return MaterialDynamicColors.S(this.colors, (DynamicScheme)o);
            }
            case 20: {
                return MaterialDynamicColors.n(this.colors, (DynamicScheme)o);
            }
            case 21: {
                return MaterialDynamicColors.a0(this.colors, (DynamicScheme)o);
            }
            case 22: {
                return MaterialDynamicColors.Z0(this.colors, (DynamicScheme)o);
            }
            case 23: {
                return MaterialDynamicColors.D1(this.colors, (DynamicScheme)o);
            }
            case 24: {
                return MaterialDynamicColors.P(this.colors, (DynamicScheme)o);
            }
            case 25: {
                return MaterialDynamicColors.G1(this.colors, (DynamicScheme)o);
            }
            case 26: {
                return MaterialDynamicColors.t(this.colors, (DynamicScheme)o);
            }
            case 27: {
                return MaterialDynamicColors.S1(this.colors, (DynamicScheme)o);
            }
            case 28: {
                return MaterialDynamicColors.g0(this.colors, (DynamicScheme)o);
            }
            case 0: {
                return MaterialDynamicColors.Z1(this.colors, (DynamicScheme)o);
            }
        }
    }
}
