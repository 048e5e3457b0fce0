/*
 * Function whose kind picks one of thirty conversions of the argument. Kinds 0 to 15 pass a
 * DynamicScheme to MaterialDynamicColors accessors. Kinds 16 to 21 work on classes, methods and
 * method arrays, except 19, which hands an Integer to MethodUtils. Kinds 22 to 29 cover jsoup node
 * HTML, supplier results, absolute paths, object strings, and RuntimeEnvironment and StrBuilder
 * helpers. Instances hold nothing but kind.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Stream;

import org.apache.commons.lang3.ClassUtils;
import org.apache.commons.lang3.RuntimeEnvironment;
import org.apache.commons.lang3.reflect.MethodUtils;
import org.apache.commons.lang3.text.StrBuilder;
import org.jsoup.nodes.Node;

public final class MultiFunctionMapper implements Function {

    public final int kind;

    @Override
    public final Object apply(Object obj) {
        // The expected argument type depends on kind, and a mismatch throws ClassCastException
        // when apply runs, not at construction.
        switch (this.kind) {
            case 0:
                return MaterialDynamicColors.X((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.B1((DynamicScheme) obj);
            case 2:
                return MaterialDynamicColors.R((DynamicScheme) obj);
            case 3:
                return MaterialDynamicColors.u0((DynamicScheme) obj);
            case 4:
                return MaterialDynamicColors.w0((DynamicScheme) obj);
            case 5:
                return MaterialDynamicColors.K((DynamicScheme) obj);
            case 6:
                return MaterialDynamicColors.Y1((DynamicScheme) obj);
            case 7:
                return MaterialDynamicColors.O((DynamicScheme) obj);
            case 8:
                return MaterialDynamicColors.d((DynamicScheme) obj);
            case 9:
                return MaterialDynamicColors.J((DynamicScheme) obj);
            case 10:
                return MaterialDynamicColors.S0((DynamicScheme) obj);
            case 11:
                return MaterialDynamicColors.X0((DynamicScheme) obj);
            case 12:
                return MaterialDynamicColors.q0((DynamicScheme) obj);
            case 13:
                return MaterialDynamicColors.i0((DynamicScheme) obj);
            case 14:
                return MaterialDynamicColors.W1((DynamicScheme) obj);
            case 15:
                return MaterialDynamicColors.P1((DynamicScheme) obj);
            case 16:
                // String.valueOf gives "null" for a null class, whereas case 17 dereferences the
                // Method and throws NullPointerException on null.
                return String.valueOf((Class) obj);
            case 17:
                return ((Method) obj).toString();
            case 18:
                return ClassUtils.getName((Class) obj);
            case 19:
                return MethodUtils.i((Integer) obj);
            case 20:
                // Returns methods declared by the class itself at any access level, excluding
                // inherited ones. Case 21 can then turn such an array into a Stream.
                return ((Class) obj).getDeclaredMethods();
            case 21:
                return Stream.of((Method[]) obj);
            case 22:
                return ((Node) obj).outerHtml();
            case 23:
                // Calls the supplier during apply, so its work is repeated on every apply with
                // this kind.
                return ((Supplier) obj).get();
            case 24:
                // Resolves a relative path against the current working directory; the file need
                // not exist.
                return ((Path) obj).toAbsolutePath();
            case 25:
                // Objects.toString gives "null" for null, unlike case 17.
                return Objects.toString(obj);
            case 26:
                return RuntimeEnvironment.b((String) obj);
            case 27:
                return RuntimeEnvironment.c((String[]) obj);
            case 28:
                return StrBuilder.b((Integer) obj);
            default:
                return StrBuilder.d((Integer) obj);
        }
    }

    public MultiFunctionMapper(int i) {
        this.kind = i;
    }
}
