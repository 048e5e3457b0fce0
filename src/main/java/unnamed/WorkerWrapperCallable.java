/*
 * Callable that returns the result of WorkerWrapper.c for case index 0, or WorkerWrapper.b
 * otherwise, for a stored WorkerWrapper.
 */
package unnamed;

import androidx.work.impl.WorkerWrapper;

import java.util.concurrent.Callable;

public final class WorkerWrapperCallable implements Callable {
    public final int caseIndex;
    /**
     * The same wrapper is used on every call, so repeated calls act on one instance.
     */
    public final WorkerWrapper wrapper;

    public WorkerWrapperCallable(WorkerWrapper wrapper, int caseIndex) {
        this.caseIndex = caseIndex;
        this.wrapper = wrapper;
    }

    @Override
    public final Object call() {
        switch (this.caseIndex) {
            case 0:
                return WorkerWrapper.c(this.wrapper);
            default:
                return WorkerWrapper.b(this.wrapper);
        }
    }
}
