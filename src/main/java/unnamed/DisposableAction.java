/*
 * DisposableHandle whose dispose call runs one of two static methods chosen by the case index:
 * HandlerContext.b with a Runnable for 0, or MulticastFileObserver.Companion.a with a String key
 * and a Function1 for any other index.
 */
package unnamed;

import androidx.datastore.core.MulticastFileObserver;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.android.HandlerContext;

public final class DisposableAction implements DisposableHandle {
    public final int caseIndex;
    public final Object callback;
    /**
     * Holds a HandlerContext for case 0 and a String for every other index, and the callback field
     * must be a Runnable or a Function1 to match.
     */
    public final Object keyOrContext;

    public DisposableAction(Object keyOrContext, Object callback, int caseIndex) {
        this.caseIndex = caseIndex;
        this.keyOrContext = keyOrContext;
        this.callback = callback;
    }

    @Override
    public final void dispose() {
        switch (this.caseIndex) {
            case 0:
                HandlerContext.b((HandlerContext) this.keyOrContext, (Runnable) this.callback);
                return;
            default:
                MulticastFileObserver.Companion.a((String) this.keyOrContext, (Function1) this.callback);
                return;
        }
    }
}
