/*
 * Stateless FailableBiConsumer whose selector picks one of six two-argument actions, mostly Apache
 * Commons Lang helpers that write to an Appendable. Any throwable leaves accept unwrapped.
 */
package unnamed;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import org.apache.commons.lang3.AppendableJoiner;
import org.apache.commons.lang3.function.FailableBiConsumer;
import org.apache.commons.lang3.reflect.TypeUtils;

public final class FailableBiConsumerDispatcher implements FailableBiConsumer {
  public final int selector;

  public FailableBiConsumerDispatcher(int selector) {
    this.selector = selector;
  }

  @Override
  public final void accept(Object first, Object second) {
    int selector = this.selector;
    try {
      switch (selector) {
        case 0:
          AppendableJoiner.a((Appendable)first, second);
          return;
        case 1:
          FailableBiConsumer.b(first, second);
          return;
        case 2:
          // first is milliseconds as a Long and second is extra nanoseconds as an Integer;
          // Thread.sleep throws IllegalArgumentException for negative millis or for nanos outside
          // 0 to 999999.
          Thread.sleep(((Long)first).longValue(), ((Integer)second).intValue());
          return;
        case 3:
          TypeUtils.c((Appendable)first, (Type)second);
          return;
        case 4:
          TypeUtils.a((Appendable)first, (TypeVariable)second);
          return;
        default:
          TypeUtils.d((Appendable)first, second);
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  // Rethrows a checked exception without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast is erased, so the throwable leaves unchanged; the return type only lets callers
    // write throw rethrow(...).
    throw (T) thrown;
  }
}
