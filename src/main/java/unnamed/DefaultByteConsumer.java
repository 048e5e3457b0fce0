/*
 * ByteConsumer whose accept passes each byte straight to the interface's static b method.
 */
package unnamed;

public final class DefaultByteConsumer implements org.apache.commons.lang3.function.ByteConsumer {
    @Override
    public final void accept(byte value) {
        org.apache.commons.lang3.function.ByteConsumer.b(value);
    }
}
