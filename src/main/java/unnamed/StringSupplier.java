/*
 * Supplies a value computed afresh on each get call by passing the stored string to a static
 * method on jsoup's StringUtil or on Commons Lang's SystemProperties.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.commons.lang3.SystemProperties;
import org.jsoup.internal.StringUtil;

public final class StringSupplier implements Supplier {

    public final String value;
    // Chooses which string source is used.
    public final int selector;

    public StringSupplier(String str, int selector) {
        this.selector = selector;
        this.value = str;
    }

    @Override
    public final Object get() {
        // Selector 0 uses StringUtil.b; any other value uses SystemProperties.a.
        return switch (this.selector) {
            case 0 ->
                    StringUtil.b(value);
            default ->
                    SystemProperties.a(value);
        };
    }
}
