/*
 * Predicate that tests a candidate version string against a stored pattern using one of two
 * IvyVersionMatcher companion methods: c for selector 0 and a otherwise.
 */
package unnamed;

import com.urbanairship.Predicate;
import com.urbanairship.util.IvyVersionMatcher;

public final class VersionPredicate implements Predicate {
  public VersionPredicate(String pattern, int selector) {
    this.selector = selector;
    this.pattern = pattern;
  }

  @Override
  public final boolean apply(Object candidate) {
    // Non-String candidates make this cast throw ClassCastException, while null passes and reaches
    // the matcher as null.
    String version = (String) candidate;
    switch(selector) {
      // The pattern is passed first and the candidate version second.
      case 0: return ((IvyVersionMatcher.Companion) null).c(pattern, version);
      default: break;
    }
    return ((IvyVersionMatcher.Companion) null).a(pattern, version);
  }

  public final int selector;
  public final String pattern;
}
