/*
 * Adapts four kotlinx.coroutines internal callbacks to a three-argument Kotlin Function3. The
 * receiver object is held in target, and kind chooses which callback runs.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.selects.SelectInstance;
import kotlinx.coroutines.sync.MutexImpl;
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl;

public final class CoroutineInvoker3 implements Function3 {
    public final int kind;
    public final Object target;

    public CoroutineInvoker3(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        // Kinds 0 and 2 treat the first argument as a SelectInstance and pass the other two
        // through untyped. Kind 1 and the default treat the first as a Throwable and the third as
        // a CoroutineContext. Target must be a BufferedChannel, a Function1, a MutexImpl or a
        // SemaphoreAndMutexImpl respectively, and the default branch also needs a Unit second
        // argument.
        switch (this.kind) {
            case 0:
                return BufferedChannel.b((BufferedChannel) this.target, (SelectInstance) first, second, third);
            case 1:
                return CancellableContinuationImpl.a((Function1) this.target, (Throwable) first, second,
                        (CoroutineContext) third);
            case 2:
                return MutexImpl.c((MutexImpl) this.target, (SelectInstance) first, second, third);
            default:
                return SemaphoreAndMutexImpl.a((SemaphoreAndMutexImpl) this.target, (Throwable) first,
                        (Unit) second, (CoroutineContext) third);
        }
    }
}
