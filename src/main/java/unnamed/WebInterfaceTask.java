/*
 * Turns a content web view's script interface into a Runnable. On run, it calls one of two static
 * tasks on that interface, chosen by the selector: 0 for the first task and any other value for
 * the secondary one.
 */
package unnamed;

import com.qualadex.android.ui.ContentWebView;

public final class WebInterfaceTask implements Runnable {
    public final int selector;
    public final ContentWebView.WebInterface webInterface;

    public WebInterfaceTask(ContentWebView.WebInterface webInterface, int i) {
        this.selector = i;
        this.webInterface = webInterface;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.selector) {
            case 0:
                ContentWebView.WebInterface.runUiTask(this.webInterface);
                return;
            default:
                ContentWebView.WebInterface.runSecondaryUiTask(this.webInterface);
                return;
        }
    }
}
