/*
 * Carries a render process client, its WebView and that view's render process as a Runnable. Its
 * run() passes all three to one of two static adapter methods chosen by the selector, on whatever
 * thread executes the task.
 */
package unnamed;

import android.webkit.WebView;

import androidx.webkit.WebViewRenderProcess;
import androidx.webkit.WebViewRenderProcessClient;
import androidx.webkit.internal.WebViewRenderProcessClientAdapter;
import androidx.webkit.internal.WebViewRenderProcessImpl;

public final class WebViewRenderProcessTask implements Runnable {
    public final int selector;
    public final WebViewRenderProcessClient webViewClient;
    public final WebView webView;
    /**
     * Stored under the WebViewRenderProcess interface, although the constructor accepts only the
     * concrete WebViewRenderProcessImpl.
     */
    public final WebViewRenderProcess renderProcess;

    public WebViewRenderProcessTask(WebViewRenderProcessClient webViewRenderProcessClient, WebView webView, WebViewRenderProcessImpl webViewRenderProcessImpl, int i) {
        this.selector = i;
        this.webViewClient = webViewRenderProcessClient;
        this.webView = webView;
        this.renderProcess = webViewRenderProcessImpl;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Value 0 calls one adapter method and any other value the other; both receive the client,
        // the view and the process in that order.
        switch (this.selector) {
            case 0:
                WebView webView = this.webView;
                WebViewRenderProcess renderProcess = this.renderProcess;
                WebViewRenderProcessClientAdapter.b(this.webViewClient, webView, renderProcess);
                return;
            default:
                WebView webView2 = this.webView;
                WebViewRenderProcess renderProcess2 = this.renderProcess;
                WebViewRenderProcessClientAdapter.a(this.webViewClient, webView2, renderProcess2);
                return;
        }
    }
}
