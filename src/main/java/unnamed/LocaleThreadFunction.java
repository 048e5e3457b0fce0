/*
 * Fixes a stored name as the first argument of one of three static calls and takes the second
 * argument from apply. Kinds 0 and 1 expect a String and call LocaleUtils, and any other kind
 * expects a ThreadGroup and calls ThreadUtils.
 */
package unnamed;

import java.util.function.Function;

import org.apache.commons.lang3.LocaleUtils;
import org.apache.commons.lang3.ThreadUtils;

public final class LocaleThreadFunction implements Function {
    // Selects which of the calls below this instance makes
    public final int kind;
    public final String name;

    public LocaleThreadFunction(String str, int i) {
        this.kind = i;
        this.name = str;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return LocaleUtils.b(this.name, (String) obj);
            case 1:
                return LocaleUtils.c(this.name, (String) obj);
            default:
                return ThreadUtils.c(this.name, (ThreadGroup) obj);
        }
    }
}
