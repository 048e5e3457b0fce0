/*
 * java.util.function.Predicate bound to one String that tests each candidate against it through
 * one of eight static Apache Commons Lang helpers. The selector fixes both the helper and what the
 * tested object must be: a Pair, a Locale, a Method or a String.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.function.Predicate;

import org.apache.commons.lang3.LocaleUtils;
import org.apache.commons.lang3.RuntimeEnvironment;
import org.apache.commons.lang3.exception.DefaultExceptionContext;
import org.apache.commons.lang3.reflect.MethodUtils;
import org.apache.commons.lang3.tuple.Pair;

public final class StringMatchPredicate implements Predicate {
  public final int selector;
  public final String value;

  public StringMatchPredicate(String value, int selector) {
    this.selector = selector;
    this.value = value;
  }

  @Override
  public final boolean test(final Object o) {
    int selector = this.selector;
    String value = this.value;
    // Selectors 0 to 2 expect a Pair, 3 and 4 a Locale, 5 and 6 a Method, and any other value a
    // String; a mismatch throws ClassCastException.
    switch (selector) {
      case 0:
        return DefaultExceptionContext.a(value, (Pair)o);
      case 1:
        return DefaultExceptionContext.c(value, (Pair)o);
      case 2:
        return DefaultExceptionContext.b(value, (Pair)o);
      case 3:
        return LocaleUtils.d(value, (Locale)o);
      case 4:
        return LocaleUtils.a(value, (Locale)o);
      case 5:
        return MethodUtils.f(value, (Method)o);
      case 6:
        return MethodUtils.e(value, (Method)o);
      default:
        return RuntimeEnvironment.a(value, (String)o);
    }
  }
}
