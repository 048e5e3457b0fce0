/*
 * FailableLongUnaryOperator that holds two other operators and hands both, together with the input
 * value, to static FailableLongUnaryOperator.b for selector 0 or .a for any other selector,
 * returning that long.
 */
package unnamed;

import org.apache.commons.lang3.function.FailableLongUnaryOperator;

public final class LongOperatorComposer implements FailableLongUnaryOperator {
  public final int selector;
  public final FailableLongUnaryOperator first;
  public final FailableLongUnaryOperator second;

  public LongOperatorComposer(FailableLongUnaryOperator first, FailableLongUnaryOperator second, int selector) {
    this.selector = selector;
    this.first = first;
    this.second = second;
  }

  @Override
  public final long applyAsLong(long value) {
    int selector = this.selector;
    FailableLongUnaryOperator second = this.second;
    FailableLongUnaryOperator first = this.first;
    // The selector is final, so every value passed to one instance takes the same branch.
    switch (selector) {
      case 0:
        return FailableLongUnaryOperator.b(first, second, value);
      default:
        return FailableLongUnaryOperator.a(first, second, value);
    }
  }
}
