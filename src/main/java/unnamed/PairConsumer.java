/*
 * Adapts two unrelated two-argument callbacks to BiConsumer, each with two captured values. Kind 0
 * passes a Function and a ToIntFunction, plus the received Multiset and element, to
 * ImmutableSortedMultiset.c. Any other kind passes two HashMaps, plus a String key and a
 * BackgroundInitializer, to MultiBackgroundInitializer.c.
 */
package unnamed;

import com.google.common.collect.ImmutableSortedMultiset;
import com.google.common.collect.Multiset;

import java.util.HashMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.ToIntFunction;

import org.apache.commons.lang3.concurrent.BackgroundInitializer;
import org.apache.commons.lang3.concurrent.MultiBackgroundInitializer;

public final class PairConsumer implements BiConsumer {
    public final int kind;
    public final Object first;
    public final Object second;

    public PairConsumer(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void accept(Object t, Object u) {
        switch (kind) {
            case 0:
                ImmutableSortedMultiset.c((Function) first, (ToIntFunction) second, (Multiset) t, u);
                return;
            default:
                MultiBackgroundInitializer.c((HashMap) first, (HashMap) second, (String) t, (BackgroundInitializer) u);
                return;
        }
    }
}
