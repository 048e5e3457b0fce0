/*
 * An Executor whose mode chooses where each submitted Runnable goes: one of two ArchTaskExecutor
 * helpers, a direct run on the calling thread, PlaybackVideoGraphWrapper.a, or one of two
 * WebStorageCompat helpers.
 */
package unnamed;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.media3.exoplayer.video.PlaybackVideoGraphWrapper;
import androidx.webkit.WebStorageCompat;

import java.util.concurrent.Executor;

public final class ExecutorDispatcher implements Executor {
    public final int mode;

    public ExecutorDispatcher(int i) {
        this.mode = i;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                ArchTaskExecutor.a(runnable);
                return;
            case 1:
                ArchTaskExecutor.b(runnable);
                return;
            case 2:
                // Mode 2 runs the task synchronously, so execute does not return until the task
                // finishes, and any exception the task throws reaches the caller.
                runnable.run();
                return;
            case 3:
                PlaybackVideoGraphWrapper.a(runnable);
                return;
            case 4:
                WebStorageCompat.b(runnable);
                return;
            default:
                WebStorageCompat.a(runnable);
                return;
        }
    }
}
