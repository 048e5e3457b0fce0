/*
 * Runs one of two static web-view members with a stored ButtonLayoutView, picked by an integer
 * fixed at construction.
 */
package unnamed;

import com.urbanairship.android.layout.view.ButtonLayoutView;
import com.urbanairship.android.layout.widget.TouchAwareAirshipWebView;
import com.urbanairship.android.layout.widget.TouchAwareWebView;

public final class WebViewTouchRunnable implements Runnable {
    /** Selects which callback {@link #run()} delegates to. */
    public final int variant;
    public final ButtonLayoutView view;

    public WebViewTouchRunnable(ButtonLayoutView buttonLayoutView, int variant) {
        this.variant = variant;
        this.view = buttonLayoutView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                TouchAwareAirshipWebView.f(this.view);
                return;
            // Every variant other than 0 runs the TouchAwareWebView member, negatives included.
            default:
                TouchAwareWebView.a(this.view);
                return;
        }
    }
}
