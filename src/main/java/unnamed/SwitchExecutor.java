/*
 * An Executor whose execute sends each runnable to one of four owners chosen by kind. Kinds 0 and
 * 1 go to static helpers of Guava's service base classes, kind 2 goes to
 * BackgroundThreadStateHandler.runInBackground, and any other kind goes to SimpleBasePlayer.s. The
 * owner, not this class, decides on which thread the runnable runs.
 */
package unnamed;

import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.BackgroundThreadStateHandler;

import com.google.common.util.concurrent.AbstractExecutionThreadService;
import com.google.common.util.concurrent.AbstractIdleService;

import java.util.concurrent.Executor;

public final class SwitchExecutor implements Executor {
    public final Object target;
    public final int kind;

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                AbstractExecutionThreadService.a((AbstractExecutionThreadService) target, runnable);
                break;
            case 1:
                AbstractIdleService.a((AbstractIdleService) target, runnable);
                break;
            case 2:
                ((BackgroundThreadStateHandler) target).runInBackground(runnable);
                break;
            default:
                SimpleBasePlayer.s((SimpleBasePlayer) target, runnable);
                break;
        }
    }

    /**
     * kind is stored without a range check, so any value other than 0 to 2 uses the
     * SimpleBasePlayer branch.
     */
    public SwitchExecutor(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
