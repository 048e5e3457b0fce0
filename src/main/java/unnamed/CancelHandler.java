/*
 * Adapts a three-argument callback to a buffered channel or a mutex, passing the stored target and
 * element together with the Throwable, second value and CoroutineContext supplied at call time.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.sync.MutexImpl;

public final class CancelHandler implements Function3 {
    // Selects which cancellation callback this handler forwards to.
    public final int type;
    // A Function1 for the channel case, a MutexImpl otherwise.
    public final Object target;
    public final Object element;

    public CancelHandler(Object target, Object element, int type) {
        this.type = type;
        this.target = target;
        this.element = element;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Type 0 needs a Function1 target and any other value a MutexImpl; the first invoke
        // argument must be a Throwable and the third a CoroutineContext, while the second is
        // passed through uncast.
        switch (this.type) {
            case 0:
                Function1 handler = (Function1) this.target;
                return BufferedChannel.c(handler, this.element, (Throwable) obj, obj2, (CoroutineContext) obj3);
            default:
                MutexImpl mutexImpl = (MutexImpl) this.target;
                return MutexImpl.b(mutexImpl, this.element, (Throwable) obj, obj2, (CoroutineContext) obj3);
        }
    }
}
