/*
 * Implements java.util.function.Function as a switch over twelve unrelated conversions chosen by
 * the mode. They range from string lookups and environment reads to thread names and finishing
 * builders.
 */
package unnamed;

import com.google.common.collect.ImmutableTable;

import java.util.concurrent.Future;
import java.util.function.Function;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.concurrent.UncheckedFuture;
import org.apache.commons.text.lookup.StringLookupFactory;
import org.jsoup.internal.StringUtil;
import org.jsoup.parser.TagSet;

public final class LookupFunctionDispatcher implements Function {
    public final int mode;

    public LookupFunctionDispatcher(int i) {
        this.mode = i;
    }

    public final Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                return StringLookupFactory.c((String) obj);
            case 1:
                return StringLookupFactory.b((String) obj);
            // getenv and getProperty return null when the name is not set, so callers of modes 2
            // and 4 must handle null.
            case 2:
                return System.getenv((String) obj);
            case 3:
                return StringLookupFactory.a((String) obj);
            case 4:
                return System.getProperty((String) obj);
            // For mode 5 the argument must be a jsoup StringJoiner, and for mode 7 a Guava
            // ImmutableTable.Builder; each is finished and its product returned.
            case 5:
                return ((StringUtil.StringJoiner) obj).complete();
            case 6:
                return ObjectUtils.toString(obj);
            case 7:
                return ((ImmutableTable.Builder) obj).build();
            case 8:
                return TagSet.l((String) obj);
            // Modes 9 and 10 read the name of a ThreadGroup or a Thread. Any mode below 0 or above
            // 10 expects a Future and wraps it with UncheckedFuture.on.
            case 9:
                return ((ThreadGroup) obj).getName();
            case 10:
                return ((Thread) obj).getName();
            default:
                return UncheckedFuture.on((Future) obj);
        }
    }
}
