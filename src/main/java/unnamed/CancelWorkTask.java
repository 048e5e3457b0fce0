/*
 * Runnable that defers a step on named work. Nothing runs at construction; the captured
 * WorkDatabase, name and WorkManagerImpl are read only when run is called, on whatever thread
 * calls it. They then go to one of two static CancelWorkRunnable entry points chosen by index.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.CancelWorkRunnable;

public final class CancelWorkTask implements Runnable {
    public final WorkDatabase database;
    /**
     * 0 routes run to CancelWorkRunnable.b; any other value, such as 1 or -1, routes to e, with
     * the same three arguments in the same order.
     */
    public final int index;
    public final WorkManagerImpl manager;
    public final String workName;

    public CancelWorkTask(WorkDatabase workDatabase, String str, WorkManagerImpl workManagerImpl, int index) {
        this.index = index;
        this.database = workDatabase;
        this.workName = str;
        this.manager = workManagerImpl;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int index = this.index;
        WorkManagerImpl workManagerImpl = this.manager;
        String str = this.workName;
        WorkDatabase workDatabase = this.database;
        switch (index) {
            case 0:
                CancelWorkRunnable.b(workDatabase, str, workManagerImpl);
                return;
            default:
                CancelWorkRunnable.e(workDatabase, str, workManagerImpl);
                return;
        }
    }
}
