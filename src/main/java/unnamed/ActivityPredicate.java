/*
 * Adapts a two-way check on an Activity to the Predicate interface: type 0 tests against a
 * BannerLayout target, any other type against a DefaultViewEnvironment target, and the static
 * method's result is returned unchanged.
 */
package unnamed;

import android.app.Activity;

import com.urbanairship.Predicate;
import com.urbanairship.android.layout.environment.DefaultViewEnvironment;
import com.urbanairship.android.layout.ui.BannerLayout;

public final class ActivityPredicate implements Predicate {
    // Selects which check this predicate runs.
    public final int type;
    public final Object target;

    public ActivityPredicate(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // com.urbanairship.Predicate
    public final boolean apply(Object obj) {
        Object obj2 = this.target;
        // The target must be of the class the chosen case casts to, or apply throws before any
        // check runs.
        switch (this.type) {
            case 0:
                return BannerLayout.a((BannerLayout) obj2, (Activity) obj);
            default:
                return DefaultViewEnvironment.c((DefaultViewEnvironment) obj2, (Activity) obj);
        }
    }
}
