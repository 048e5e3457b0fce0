/*
 * Wraps one of two SyncUtils checks against a fixed LessonAsset as a java.util.function.Predicate.
 * Variant 0 expects each tested item to be an Asset, and any other variant expects a LessonAsset.
 * An item of the wrong type throws ClassCastException.
 */
package unnamed;

import com.qualadex.android.model.Asset;
import com.qualadex.android.model.LessonAsset;
import com.qualadex.android.sync.SyncUtils;

import java.util.function.Predicate;

public final class LessonAssetFilter implements Predicate {
    /** Selects which {@link SyncUtils} check {@link #test(Object)} delegates to. */
    public final int variant;
    public final LessonAsset lessonAsset;

    public LessonAssetFilter(LessonAsset lessonAsset, int variant) {
        this.variant = variant;
        this.lessonAsset = lessonAsset;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.variant) {
            case 0:
                return SyncUtils.matchesAsset(this.lessonAsset, (Asset) obj);
            default:
                return SyncUtils.matchesLessonAsset(this.lessonAsset, (LessonAsset) obj);
        }
    }
}
