/*
 * Kotlin Function0 that captures one String and, on each invoke, returns RetryingQueue.b of it for
 * selector 0, or ThomasModelFactory.g of it for any other selector.
 */
package unnamed;

import com.urbanairship.android.layout.ThomasModelFactory;
import com.urbanairship.automation.utils.RetryingQueue;

import kotlin.jvm.functions.Function0;

public final class StringFunction0 implements Function0 {
  public final int selector;
  public final String value;

  public StringFunction0(String value, int selector) {
    this.selector = selector;
    this.value = value;
  }

  @Override
  public final Object invoke() {
    int selector = this.selector;
    String value = this.value;
    switch (selector) {
      case 0:
        return RetryingQueue.b(value);
      default:
        return ThomasModelFactory.g(value);
    }
  }
}
