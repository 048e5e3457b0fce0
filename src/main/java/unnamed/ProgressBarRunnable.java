/*
 * Runs one of four static ContentLoadingProgressBar routines for a given bar, chosen by kind: 0
 * calls d, 1 calls c, 2 calls a, and any other value calls b.
 */
package unnamed;

import androidx.core.widget.ContentLoadingProgressBar;

public final class ProgressBarRunnable implements Runnable {
    public final int kind;
    /**
     * Every run targets this same bar instance, and because kind never changes, repeated runs
     * repeat the same call.
     */
    public final ContentLoadingProgressBar bar;

    public ProgressBarRunnable(ContentLoadingProgressBar contentLoadingProgressBar, int i) {
        this.kind = i;
        this.bar = contentLoadingProgressBar;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ContentLoadingProgressBar.d(bar);
                return;
            case 1:
                ContentLoadingProgressBar.c(bar);
                return;
            case 2:
                ContentLoadingProgressBar.a(bar);
                return;
            default:
                ContentLoadingProgressBar.b(bar);
                return;
        }
    }
}
