/*
 * A Kotlin no-argument function that binds a WorkManagerImpl and a work id. When invoked, it
 * passes both to one CancelWorkRunnable static method and returns that method's result. The
 * constructor overload picks the method: (workManager, workId) leads to CancelWorkRunnable.h and
 * (workId, workManager) to CancelWorkRunnable.a.
 */
package unnamed;

import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.CancelWorkRunnable;

import kotlin.jvm.functions.Function0;

public final class SwitchWorkFunction implements Function0 {
    // Chosen by the constructor used: 0 or 1.
    public final int caseIndex;
    public final WorkManagerImpl workManager;
    public final String workId;

    public SwitchWorkFunction(final WorkManagerImpl workManager, final String workId) {
        this.caseIndex = 0;
        this.workManager = workManager;
        this.workId = workId;
    }

    /**
     * Only the argument order separates this overload from the one above, so swapping the two
     * arguments changes which method runs.
     */
    public SwitchWorkFunction(final String workId, final WorkManagerImpl workManager) {
        this.caseIndex = 1;
        this.workId = workId;
        this.workManager = workManager;
    }

    @Override
    public final Object invoke() {
        // Both branches pass the manager before the id, whichever constructor set them.
        final int caseIndex = this.caseIndex;
        final WorkManagerImpl workManager = this.workManager;
        final String workId = this.workId;
        switch (caseIndex) {
            default: {
                return CancelWorkRunnable.a(workManager, workId);
            }
            case 0: {
                return CancelWorkRunnable.h(workManager, workId);
            }
        }
    }
}
