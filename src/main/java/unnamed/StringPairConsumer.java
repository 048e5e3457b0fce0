/*
 * Adapts six two-argument operations to BiConsumer, with one captured target per instance. Kinds 0
 * and 1 pass a StringBuilder or String array target, plus an Integer and String pair, to
 * AlphabetConverter.a or CalendarUtils.a. Kinds 2 and 3 run a failable bi-consumer through
 * Failable.g or Functions.n. Kind 4 passes a StringJoiner and an element to LangCollectors.a.
 */
package unnamed;

import java.net.HttpURLConnection;
import java.util.StringJoiner;
import java.util.function.BiConsumer;
import java.util.function.Function;

import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableBiConsumer;
import org.apache.commons.lang3.stream.LangCollectors;
import org.apache.commons.lang3.time.CalendarUtils;
import org.apache.commons.text.AlphabetConverter;

public final class StringPairConsumer implements BiConsumer {
    public final int kind;
    public final Object target;

    public StringPairConsumer(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object t, Object u) {
        switch (kind) {
            case 0:
                // The argument order differs between cases: kind 0 expects the Integer then the
                // String, while kind 1 expects the String then the Integer.
                AlphabetConverter.a((StringBuilder) target, (Integer) t, (String) u);
                return;
            case 1:
                CalendarUtils.a((String[]) target, (String) t, (Integer) u);
                return;
            case 2:
                Failable.g((FailableBiConsumer) target, t, u);
                return;
            case 3:
                Functions.n((Functions.FailableBiConsumer) target, t, u);
                return;
            case 4:
                LangCollectors.a((Function) target, (StringJoiner) t, u);
                return;
            // Any kind above 4 or below 0 adds a request property: with t "Accept" and u
            // "text/plain", the connection gains that header next to any existing value for the
            // key, because addRequestProperty appends rather than replaces. The connection must
            // not be connected yet.
            default:
                ((HttpURLConnection) target).addRequestProperty((String) t, (String) u);
                return;
        }
    }
}
