/*
 * Supplier that captures one int and, on each get, returns what MethodUtils.b (selector 0) or
 * StrBuilder.a (any other selector) yields for it, calling again every time rather than caching.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.commons.lang3.reflect.MethodUtils;
import org.apache.commons.lang3.text.StrBuilder;

public final class SupplierDispatcher2 implements Supplier {
  public final int selector;
  public final int value;

  public SupplierDispatcher2(int value, int selector) {
    this.selector = selector;
    this.value = value;
  }

  @Override
  public final Object get() {
    int selector = this.selector;
    int value = this.value;
    switch (selector) {
      case 0:
        return MethodUtils.b(value);
      default:
        return StrBuilder.a(value);
    }
  }
}
