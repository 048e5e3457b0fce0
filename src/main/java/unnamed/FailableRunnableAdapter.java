/*
 * FailableRunnable that binds an int to a target so a later run can pass it on. Kind 0 calls
 * Failable.j with a FailableIntConsumer; any other kind calls Functions.b with an array of
 * Functions.FailableRunnable.
 */
package unnamed;

import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableIntConsumer;
import org.apache.commons.lang3.function.FailableRunnable;

public final class FailableRunnableAdapter implements FailableRunnable {
    public final int kind;
    public final Object target;
    public final int index;

    /**
     * Parameter order is target, index, kind. Swapping the two ints silently changes both the
     * branch and the value passed.
     */
    public FailableRunnableAdapter(Object obj, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.index = i;
    }

    @Override // org.apache.commons.lang3.function.FailableRunnable
    public final void run() {
        switch (this.kind) {
            case 0:
                Failable.j((FailableIntConsumer) this.target, this.index);
                return;
            default:
                Functions.b((Functions.FailableRunnable[]) this.target, this.index);
                return;
        }
    }
}
