/*
 * Stateless FailableIntConsumer whose accept passes each int to the interface's static a method.
 */
package unnamed;

import org.apache.commons.lang3.function.FailableIntConsumer;

public final class IntConsumerForwarder implements FailableIntConsumer {
    @Override // org.apache.commons.lang3.function.FailableIntConsumer
    public final void accept(int i) {
        FailableIntConsumer.a(i);
    }
}
