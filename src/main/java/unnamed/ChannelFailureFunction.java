/*
 * Wraps a BufferedChannel, a SelectInstance and a captured value as a Function3, so they can be
 * handed to code that expects a three-argument function; on invoke all of them, plus the three
 * arguments, go to BufferedChannel.a.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.selects.SelectInstance;

public final class ChannelFailureFunction implements Function3 {
    public final Object value;
    public final BufferedChannel channel;
    public final SelectInstance selectInstance;

    public ChannelFailureFunction(BufferedChannel bufferedChannel, SelectInstance selectInstance, Object obj) {
        this.value = obj;
        this.channel = bufferedChannel;
        this.selectInstance = selectInstance;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The first argument must be a Throwable and the third a CoroutineContext, or the cast
        // throws ClassCastException before BufferedChannel.a runs.
        return BufferedChannel.a(this.value, this.channel, this.selectInstance, (Throwable) obj, obj2, (CoroutineContext) obj3);
    }
}
