/*
 * Receives a String value and hands it, with the captured ContentWebView and ActionMode, to one of
 * two ContentWebView static methods: kind 0 selects finishDeleteHighlight, and any other value
 * selects saveHighlight.
 */
package unnamed;

import android.view.ActionMode;
import android.webkit.ValueCallback;

import com.qualadex.android.ui.ContentWebView;

public final class WebViewValueCallback implements ValueCallback {
    public final int kind;
    public final ActionMode mode;
    public final ContentWebView webView;

    public WebViewValueCallback(ContentWebView contentWebView, ActionMode actionMode, int i) {
        this.kind = i;
        this.webView = contentWebView;
        this.mode = actionMode;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        int i = this.kind;
        ActionMode actionMode = this.mode;
        ContentWebView contentWebView = this.webView;
        // The delivered value is cast to String before dispatch, so a non-String value throws
        // ClassCastException, while null passes the cast and reaches the target.
        String str = (String) obj;
        switch (i) {
            case 0:
                ContentWebView.finishDeleteHighlight(contentWebView, actionMode, str);
                return;
            default:
                ContentWebView.saveHighlight(contentWebView, actionMode, str);
                return;
        }
    }
}
