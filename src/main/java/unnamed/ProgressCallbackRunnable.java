/*
 * Carries two long values and a target so that a progress report can be posted later as a
 * Runnable. Kind 0 passes them to a media pre-cache helper, and any other kind to a Graph request
 * progress callback.
 */
package unnamed;

import androidx.media3.exoplayer.source.preload.PreCacheHelper;

import com.facebook.GraphRequest;
import com.facebook.RequestProgress;

public final class ProgressCallbackRunnable implements Runnable {
    // Selects which delegate run() calls.
    public final int kind;
    public final long first;
    public final long second;
    public final Object target;

    /**
     * Kind comes first here. The two longs reach the helper in the order given, so swapping them
     * at construction swaps them in the callback.
     */
    public ProgressCallbackRunnable(int kind, long first, long second, Object obj) {
        this.kind = kind;
        this.target = obj;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        long second = this.second;
        long first = this.first;
        switch (this.kind) {
            case 0:
                PreCacheHelper.b((PreCacheHelper) obj, first, second);
                return;
            default:
                RequestProgress.a((GraphRequest.OnProgressCallback) obj, first, second);
                return;
        }
    }
}
