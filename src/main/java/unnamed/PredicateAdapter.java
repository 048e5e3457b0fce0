/*
 * Adapts five different tests to the androidx Predicate interface, with target supplying the other
 * side of each test.
 */
package unnamed;

import android.content.ClipData;
import android.content.ComponentName;
import android.content.UriMatcher;
import android.net.Uri;

import androidx.core.content.UriMatcherCompat;
import androidx.core.util.Predicate;

public final class PredicateAdapter implements Predicate {
    public final int id;
    public final Object target;

    public PredicateAdapter(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final boolean test(Object obj) {
        // Id 0 delegates to a java.util.function.Predicate on a ClipData.Item, 1 checks
        // ComponentName equality, and 2 and 3 use static Predicate helpers. Any other id matches a
        // Uri against a UriMatcher.
        switch (this.id) {
            case 0:
                return ((java.util.function.Predicate) this.target).test((ClipData.Item) obj);
            case 1:
                // A null obj casts without error and ComponentName.equals then returns false, so
                // id 1 yields false rather than throwing on null.
                return ((ComponentName) this.target).equals((ComponentName) obj);
            case 2:
                return Predicate.c(this.target, obj);
            case 3:
                return Predicate.a((Predicate) this.target, obj);
            default:
                return UriMatcherCompat.a((UriMatcher) this.target, (Uri) obj);
        }
    }
}
