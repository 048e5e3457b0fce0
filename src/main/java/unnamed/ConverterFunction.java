/*
 * A stateless java.util.function.Function whose apply performs one of thirty conversions, chosen
 * by kind. The conversions are ArrayUtils helpers on Integer or Object input, bit counting,
 * reading the key or value of a Map.Entry or Pair, a ClassUtils call, building or copying Guava
 * immutable collections, and wrapping a List as unmodifiable. Each instance keeps one conversion
 * for its whole life. An input whose type does not match the chosen case throws
 * ClassCastException.
 */
package unnamed;

import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableRangeMap;
import com.google.common.collect.ImmutableRangeSet;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.ImmutableSortedMap;
import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.SetMultimap;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.ClassUtils;
import org.apache.commons.lang3.tuple.Pair;

public final class ConverterFunction implements Function {
    /**
     * Values 0 to 28 select explicit cases; anything else, including negatives, reaches the
     * unmodifiable-list default.
     */
    public final int kind;

    public ConverterFunction(int i) {
        this.kind = i;
    }

    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return ArrayUtils.i((Integer) obj);
            case 1:
                return ArrayUtils.k((Integer) obj);
            case 2:
                return ArrayUtils.f(obj);
            case 3:
                return ArrayUtils.h((Integer) obj);
            case 4:
                return ArrayUtils.j((Integer) obj);
            case 5:
                return ArrayUtils.w((Integer) obj);
            case 6:
                return ArrayUtils.n((Integer) obj);
            case 7:
                return ArrayUtils.r((Integer) obj);
            case 8:
                return ArrayUtils.c((Integer) obj);
            case 9:
                // Counts set bits in the two's-complement form, so 5 (binary 101) gives 2 and -1
                // gives 32; a null input throws NullPointerException on unboxing.
                return Integer.bitCount((Integer) obj);
            case 10:
                // Cases 10 and 11 cast the value or key to String, so an entry holding a
                // non-String there fails with ClassCastException.
                return (String) ((Map.Entry) obj).getValue();
            case 11:
                return (String) ((Map.Entry) obj).getKey();
            case 12:
                return ClassUtils.b((Class) obj);
            case 13:
                // buildOrThrow throws IllegalArgumentException on duplicate keys, and for a bimap
                // also on duplicate values.
                return ((ImmutableBiMap.Builder) obj).buildOrThrow();
            case 14:
                return ((ImmutableRangeSet.Builder) obj).build();
            case 15:
                return ((ImmutableList.Builder) obj).build();
            case 16:
                return ((ImmutableSet.Builder) obj).build();
            case 17:
                return ImmutableListMultimap.copyOf((ListMultimap) obj);
            case 18:
                return ImmutableSetMultimap.copyOf((SetMultimap) obj);
            case 19:
                // Cases 17, 18, 19 and 25 copy a mutable map or multimap into an immutable one;
                // case 19 requires a TreeMap, and the result keeps that map's comparator order.
                return ImmutableSortedMap.copyOfSorted((TreeMap) obj);
            case 20:
                return ((ImmutableRangeMap.Builder) obj).build();
            case 21:
                return ((ImmutableMap.Builder) obj).buildOrThrow();
            case 22:
                return ((ImmutableSortedSet.Builder) obj).build();
            case 23:
                return ((ImmutableListMultimap.Builder) obj).build();
            case 24:
                return ((ImmutableSetMultimap.Builder) obj).build();
            case 25:
                return ImmutableMap.copyOf((LinkedHashMap) obj);
            case 26:
                return ((ImmutableSortedMap.Builder) obj).buildOrThrow();
            case 27:
                // Case 27 returns the Pair's value with no cast, while case 28 casts the key to
                // String.
                return ( (Pair) obj).getValue();
            case 28:
                return (String) ( (Pair) obj).getKey();
            default:
                // Wraps rather than copies, so later changes to the underlying list stay visible
                // through the result, while writes through the result throw
                // UnsupportedOperationException.
                return Collections.unmodifiableList((List) obj);
        }
    }
}
