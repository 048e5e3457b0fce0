/*
 * Supplies the combiner step of stream collectors, which merges two partial results into one. For
 * the builder, StringBuilder and StringJoiner cases, the second partial is merged into the first
 * and the first is returned. Kinds 0 to 9 and the default cover Guava immutable-collection
 * builders, and 10 handles multisets. Kinds 11 and 12 join text, and 13 to 15 delegate to Commons
 * Lang and jsoup helpers. The instance holds no state beyond kind.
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
import com.google.common.collect.ImmutableSortedMultiset;
import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.ImmutableTable;
import com.google.common.collect.Multiset;

import java.util.List;
import java.util.StringJoiner;
import java.util.function.BinaryOperator;

import org.apache.commons.lang3.stream.Streams;
import org.jsoup.internal.StringUtil;

// Collector combiners selected by kind
public final class CollectorCombiner implements BinaryOperator {
    /**
     * A fixed choice of combiner. Any value outside 0 to 15 falls through to the ImmutableTable
     * builder.
     */
    public final int kind;

    public CollectorCombiner(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(final Object o, final Object o2) {
        switch (this.kind) {
            case 0: {
                return ((ImmutableBiMap.Builder) o).combine((ImmutableBiMap.Builder) o2);
            }
            case 1: {
                return ((ImmutableRangeSet.Builder) o).combine((ImmutableRangeSet.Builder) o2);
            }
            // Combining list builders keeps order: the elements of o come before those of o2,
            // which ordered streams rely on.
            case 2: {
                return ((ImmutableList.Builder) o).combine((ImmutableList.Builder) o2);
            }
            case 3: {
                return ((ImmutableSet.Builder) o).combine((ImmutableSet.Builder) o2);
            }
            case 4: {
                return ((ImmutableRangeMap.Builder) o).combine((ImmutableRangeMap.Builder) o2);
            }
            // Duplicate keys across the two map partials are not resolved here. Guava rejects them
            // when the merged builder is built.
            case 5: {
                return ((ImmutableMap.Builder) o).combine((ImmutableMap.Builder) o2);
            }
            case 6: {
                return ((ImmutableSortedSet.Builder) o).combine((ImmutableSortedSet.Builder) o2);
            }
            case 7: {
                return ((ImmutableListMultimap.Builder) o).combine((ImmutableListMultimap.Builder) o2);
            }
            case 8: {
                return ((ImmutableSetMultimap.Builder) o).combine((ImmutableSetMultimap.Builder) o2);
            }
            case 9: {
                return ((ImmutableSortedMap.Builder) o).combine((ImmutableSortedMap.Builder) o2);
            }
            case 10: {
                return ImmutableSortedMultiset.f((Multiset) o, (Multiset) o2);
            }
            // Mutates and returns the first StringBuilder. For example, "ab" and "cd" become
            // "abcd", held by o.
            case 11: {
                return ((StringBuilder) o).append((StringBuilder) o2);
            }
            // merge adds the content of o2 without o2's prefix and suffix, using o's delimiter,
            // and adds nothing if o2 is empty. For example, with delimiter "," and brackets as
            // prefix and suffix, "[a,b]" merged with "[c]" gives "[a,b,c]".
            case 12: {
                return ((StringJoiner) o).merge((StringJoiner) o2);
            }
            // Kinds 13 and 14 pass two lists to same-named ArrayCollector classes in two different
            // Commons Lang packages.
            case 13: {
                return Streams.ArrayCollector.b((List) o, (List) o2);
            }
            case 14: {
                return org.apache.commons.lang3.Streams.ArrayCollector.b((List) o, (List) o2);
            }
            case 15: {
                return StringUtil.a((StringUtil.StringJoiner) o, (StringUtil.StringJoiner) o2);
            }
            default: {
                return ((ImmutableTable.Builder) o).combine((ImmutableTable.Builder) o2);
            }
        }
    }
}
