/*
 * Defers one of five web interface actions to run time, each taking the same captured string.
 * Kinds 0 to 3 pick the cloze dropdown, highlight select, highlight removal and image opening
 * handlers. Any other value starts highlight action mode.
 */
package unnamed;

import com.qualadex.android.ui.ContentWebView;

/**
* Runs one of several web interface actions with a string argument, selected by kind.
*/
public final class WebInterfaceRunnable implements Runnable {
    public final int kind;
    public final ContentWebView.WebInterface webInterface;
    /**
     * Named webView but holds the plain string passed as the constructor's second argument, not a
     * view.
     */
    public final String webView;

    public WebInterfaceRunnable(ContentWebView.WebInterface webInterface, String str, int i) {
        this.kind = i;
        this.webInterface = webInterface;
        this.webView = str;
    }

    @Override
    public final void run() {
        int i = this.kind;
        String str = this.webView;
        ContentWebView.WebInterface webInterface = this.webInterface;
        switch (i) {
            case 0:
                ContentWebView.WebInterface.invokeClozeDropdownSelected(webInterface, str);
                return;
            case 1:
                ContentWebView.WebInterface.invokeHighlightSelected(webInterface, str);
                return;
            case 2:
                ContentWebView.WebInterface.invokeRemoveHighlight(webInterface, str);
                return;
            case 3:
                ContentWebView.WebInterface.invokeOpenImage(webInterface, str);
                return;
            // Kinds beyond 3, including negatives, all start the action mode.
            default:
                ContentWebView.WebInterface.startHighlightActionMode(webInterface, str);
                return;
        }
    }
}
