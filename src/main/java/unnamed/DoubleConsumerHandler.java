/*
 * Takes each double and passes it straight to the static FailableDoubleConsumer.b, with no state
 * or checks of its own.
 */
package unnamed;

import org.apache.commons.lang3.function.FailableDoubleConsumer;

public final class DoubleConsumerHandler implements FailableDoubleConsumer {
   @Override
   public void accept(double value) {
      FailableDoubleConsumer.b(value);
   }
}
