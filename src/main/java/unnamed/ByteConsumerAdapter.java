/*
 * Exposes FailableByteConsumer.b as an instance consumer. It has no fields, so one instance can
 * serve every call.
 */
package unnamed;

import org.apache.commons.lang3.function.FailableByteConsumer;

public final /* synthetic */ class ByteConsumerAdapter implements FailableByteConsumer {
    @Override // org.apache.commons.lang3.function.FailableByteConsumer
    public final /* synthetic */ void accept(byte value) {
        FailableByteConsumer.b(value);
    }
}
