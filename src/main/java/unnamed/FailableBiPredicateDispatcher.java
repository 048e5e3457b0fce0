/*
 * Stateless FailableBiPredicate that passes both arguments to FailableBiPredicate.a when the
 * selector is 0, and to FailableBiPredicate.b for any other selector.
 */
package unnamed;

import org.apache.commons.lang3.function.FailableBiPredicate;

public final class FailableBiPredicateDispatcher implements FailableBiPredicate {
  public final int selector;

  public FailableBiPredicateDispatcher(int selector) {
    this.selector = selector;
  }

  @Override
  public final boolean test(Object first, Object second) {
    switch (selector) {
      case 0:
        return FailableBiPredicate.a(first, second);
      default:
        return FailableBiPredicate.b(first, second);
    }
  }
}
