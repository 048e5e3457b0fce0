/*
 * Airship Predicate whose selector decides how apply tests its argument: selector 0 casts it to an
 * Activity and asks DisplayTimer.a, and other selectors treat it as a String.
 */
package unnamed;

import android.app.Activity;

import com.urbanairship.Predicate;
import com.urbanairship.android.layout.reporting.DisplayTimer;
import com.urbanairship.util.IvyVersionMatcher;

public final class PredicateDispatcher implements Predicate {
  public final int selector;

  public PredicateDispatcher(int selector) {
    this.selector = selector;
  }

  @Override
  public final boolean apply(final Object o) {
    switch (selector) {
      case 0:
        return DisplayTimer.a((Activity)o);
      default:
        return ((IvyVersionMatcher.Companion)null).d((String)o);
    }
  }
}
