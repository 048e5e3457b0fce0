/*
 * Implements one java.util.function.Function whose behaviour is chosen by a selector. The cases
 * cover jsoup node and element access, map entry keys and values, enum, field and locale names,
 * text conversions, and Material dynamic color lookups on a DynamicScheme. The input is cast to
 * the type the chosen case needs, so any other input throws ClassCastException. The instance holds
 * no other state, so one instance gives the same mapping on every call.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;
import java.util.function.Function;

import org.apache.commons.text.lookup.StringLookup;
import org.jsoup.internal.Functions;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.parser.TokenQueue;

public final class FunctionDispatcher2 implements Function {

    /**
     * Values 0 to 28 pick their own case; every other value maps to the color lookup in the
     * default branch.
     */
    public final int selector;

    public FunctionDispatcher2(int i) {
        this.selector = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (selector) {
            case 0:
                return Element.b((Node) obj);
            case 1:
                return TokenQueue.escapeCssIdentifier((String) obj);
            case 2:
                return ((Element) obj).html();
            case 3:
                return ((Element) obj).text();
            case 4:
                // Cases 4 and 5 cast the entry value or key to CharSequence, so an entry holding
                // non-text data fails here.
                return (CharSequence) ((Map.Entry) obj).getValue();
            case 5:
                return (CharSequence) ((Map.Entry) obj).getKey();
            case 6:
                return ((Enum) obj).name();
            case 7:
                // The int length is boxed to an Integer; for example, a three-character string
                // yields 3.
                return ((String) obj).length();
            case 8:
                return Functions.a(obj);
            case 9:
                return Functions.c(obj);
            case 10:
                return Functions.d(obj);
            case 11:
                return Functions.b(obj);
            case 12:
                return ((Field) obj).getName();
            case 13:
                // Unlike case 4, the entry value here is cast to a StringLookup rather than text.
                return (StringLookup) ((Map.Entry) obj).getValue();
            case 14:
                return ((StringBuilder) obj).toString();
            case 15:
                return ((StringJoiner) obj).toString();
            case 16:
                return ((Locale) obj).toString();
            case 17:
                // Cases 17 onward all take a DynamicScheme and return whatever the named color
                // method yields for that scheme.
                return MaterialDynamicColors.m1((DynamicScheme) obj);
            case 18:
                return MaterialDynamicColors.b2((DynamicScheme) obj);
            case 19:
                return MaterialDynamicColors.M((DynamicScheme) obj);
            case 20:
                return MaterialDynamicColors.k((DynamicScheme) obj);
            case 21:
                return MaterialDynamicColors.m((DynamicScheme) obj);
            case 22:
                return MaterialDynamicColors.o0((DynamicScheme) obj);
            case 23:
                return MaterialDynamicColors.r((DynamicScheme) obj);
            case 24:
                return MaterialDynamicColors.e((DynamicScheme) obj);
            case 25:
                return MaterialDynamicColors.F((DynamicScheme) obj);
            case 26:
                return MaterialDynamicColors.c0((DynamicScheme) obj);
            case 27:
                return MaterialDynamicColors.f0((DynamicScheme) obj);
            case 28:
                return MaterialDynamicColors.G0((DynamicScheme) obj);
            default:
                return MaterialDynamicColors.i((DynamicScheme) obj);
        }
    }
}
