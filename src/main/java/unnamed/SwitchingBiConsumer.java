/*
 * Performs one add-element-to-container step, with the container as the first argument and the
 * element as the second. The kind selects the container type, except for kind 0, which passes two
 * classes to ClassUtils.a. The consumer has no state of its own, so every effect lands on the
 * object passed in.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableRangeSet;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.Range;

import java.util.List;
import java.util.function.BiConsumer;

import org.apache.commons.lang3.ClassUtils;
import org.jsoup.internal.StringUtil;

public final class SwitchingBiConsumer implements BiConsumer {
    // Selects which of the calls below this instance makes
    public final int kind;

    @Override
    public final void accept(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ClassUtils.a((Class) obj, (Class) obj2);
                return;
            case 1:
                ((ImmutableList.Builder) obj).add(obj2);
                return;
            case 2:
                ((ImmutableSet.Builder) obj).add(obj2);
                return;
            case 3:
                ((ImmutableRangeSet.Builder) obj).add((Range) obj2);
                return;
            case 4:
                ((ImmutableSortedSet.Builder) obj).add(obj2);
                return;
            case 5:
                ((StringBuilder) obj).append(obj2);
                return;
            case 6:
                ((List) obj).add(obj2);
                return;
            default:
                ((StringUtil.StringJoiner) obj).add((CharSequence) obj2);
                return;
        }
    }

    public SwitchingBiConsumer(int i) {
        this.kind = i;
    }
}
