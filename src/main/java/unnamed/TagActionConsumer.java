/*
 * Packs several single-argument actions into one Consumer type, picked by the variant set at
 * construction. The actions are a non-null check, running a failable runnable, emptying a
 * concurrent map, or one of fourteen static TagSet operations on a parsed HTML tag. The consumer
 * holds no other state, so one instance can be applied to any number of elements, as with forEach.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.concurrent.ConcurrentMap;
import java.util.function.Consumer;

import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableRunnable;
import org.jsoup.parser.Tag;
import org.jsoup.parser.TagSet;

public final class TagActionConsumer implements Consumer {
    public final int variant;

    public TagActionConsumer(int i) {
        this.variant = i;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.variant) {
            case 0:
                // The return value is discarded. Only the NullPointerException thrown for a null
                // element has any effect.
                Preconditions.checkNotNull(obj);
                return;
            case 1:
                Failable.n((FailableRunnable) obj);
                return;
            case 2:
                ((ConcurrentMap) obj).clear();
                return;
            case 3:
                // Variants 3 to 15 each hand the tag to a different TagSet method. Variant 16 and
                // all other values go to the default method.
                TagSet.h((Tag) obj);
                return;
            case 4:
                TagSet.c((Tag) obj);
                return;
            case 5:
                TagSet.d((Tag) obj);
                return;
            case 6:
                TagSet.g((Tag) obj);
                return;
            case 7:
                TagSet.k((Tag) obj);
                return;
            case 8:
                TagSet.m((Tag) obj);
                return;
            case 9:
                TagSet.n((Tag) obj);
                return;
            case 10:
                TagSet.b((Tag) obj);
                return;
            case 11:
                TagSet.j((Tag) obj);
                return;
            case 12:
                TagSet.i((Tag) obj);
                return;
            case 13:
                TagSet.e((Tag) obj);
                return;
            case 14:
                TagSet.a((Tag) obj);
                return;
            case 15:
                TagSet.f((Tag) obj);
                return;
            default:
                TagSet.o((Tag) obj);
                return;
        }
    }
}
