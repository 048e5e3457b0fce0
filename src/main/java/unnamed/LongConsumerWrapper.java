/*
 * A stateless FailableLongConsumer whose accept passes the long straight to the interface's static
 * helper b.
 */
package unnamed;

import org.apache.commons.lang3.function.FailableLongConsumer;

public final class LongConsumerWrapper implements FailableLongConsumer {

    @Override
    public final void accept(long arg) {
        FailableLongConsumer.b(arg);
    }

}
