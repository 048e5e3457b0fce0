/*
 * Wraps a WorkManagerImpl in a no-argument function that can run later. Kind 0 calls
 * CancelWorkRunnable.g on the manager, and any other kind calls WorkManagerImpl.a. invoke returns
 * whatever that call returns.
 */
package unnamed;

import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.CancelWorkRunnable;

import kotlin.jvm.functions.Function0;

// WorkManager thunk selected by kind
public final class WorkManagerThunk implements Function0 {
    public final int kind;
    public final WorkManagerImpl manager;

    public WorkManagerThunk(final WorkManagerImpl manager, final int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return CancelWorkRunnable.g(this.manager);
            }
            default: {
                return WorkManagerImpl.a(this.manager);
            }
        }
    }
}
