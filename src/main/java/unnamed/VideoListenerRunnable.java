/*
 * Runs one of three static VideoListenerInterface methods on a TouchAwareWebView: kind 0 calls b,
 * 1 calls a, and any other value calls e, each with the view.
 */
package unnamed;

import com.urbanairship.android.layout.widget.TouchAwareWebView;

public final class VideoListenerRunnable implements Runnable {
    public final int kind;
    /**
     * Held strongly, so the view stays reachable for as long as this runnable is queued.
     */
    public final TouchAwareWebView view;

    public VideoListenerRunnable(TouchAwareWebView touchAwareWebView, int i) {
        this.kind = i;
        this.view = touchAwareWebView;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                TouchAwareWebView.VideoListenerInterface.b(view);
                return;
            case 1:
                TouchAwareWebView.VideoListenerInterface.a(view);
                return;
            default:
                TouchAwareWebView.VideoListenerInterface.e(view);
                return;
        }
    }
}
