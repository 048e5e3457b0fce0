package unnamed;

import org.apache.commons.lang3.function.BooleanConsumer;

// Forwards each boolean to BooleanConsumer's static handler.
public final class BooleanConsumerDelegate implements BooleanConsumer
{
    @Override
    public final void accept(final boolean b) {
        // This class holds no state, so one instance can be shared.
        BooleanConsumer.b(b);
    }
}
