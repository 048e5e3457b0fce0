/*
 * Supplier bound to one commons-lang StrBuilder: selector 0 returns the result of the static
 * StrBuilder.c on it, and any other selector returns the builder's current null text.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.commons.lang3.text.StrBuilder;

public final class StrBuilderSupplier implements Supplier {
  public StrBuilderSupplier(StrBuilder builder, int selector) {
    this.selector = selector;
    this.builder = builder;
  }

  @Override
  public final Object get() {
    switch(selector) {
      case 0: return StrBuilder.c(builder);
      default: break;
    }
    // The null text is read on each get, so a later setNullText on the same builder changes what
    // this returns.
    return builder.getNullText();
  }

  public final int selector;
  public final StrBuilder builder;
}
