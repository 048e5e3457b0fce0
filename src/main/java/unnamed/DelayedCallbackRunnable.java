/*
 * Bundles a target, an argument and a boolean so that one of two static calls can run later, on
 * whatever thread executes this Runnable. Kind 0 reports completion of a list to a message
 * callback. Any other kind passes a work id and the flag to the work processor.
 */
package unnamed;

import androidx.work.impl.Processor;
import androidx.work.impl.model.WorkGenerationalId;

import com.qualadex.android.MessageHelper;

import java.util.List;

public final class DelayedCallbackRunnable implements Runnable {
    // Selects which delegate run() calls.
    public final int kind;
    public final boolean flag;
    public final Object target;
    public final Object argument;

    /**
     * Target and argument are stored as Object, so a mismatch between kind and the types passed
     * here only shows up as a ClassCastException when run() executes.
     */
    public DelayedCallbackRunnable(Object obj, int kind, Object obj2, boolean flag) {
        this.kind = kind;
        this.target = obj;
        this.argument = obj2;
        this.flag = flag;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        boolean flag = this.flag;
        Object obj2 = this.argument;
        switch (this.kind) {
            case 0:
                MessageHelper.notifyCompleted((MessageHelper.Callback) obj, (List) obj2, flag);
                return;
            default:
                Processor.b((Processor) obj, (WorkGenerationalId) obj2, flag);
                return;
        }
    }
}
