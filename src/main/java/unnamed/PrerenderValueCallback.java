/*
 * Bridges WebView ValueCallback results to a PrerenderOperationCallback through four static
 * WebViewProviderAdapter methods chosen by the case index. Indices 0 and 2 expect a Void value,
 * while 1 and any other value expect a Throwable.
 */
package unnamed;

import android.webkit.ValueCallback;

import androidx.webkit.PrerenderOperationCallback;
import androidx.webkit.internal.WebViewProviderAdapter;

public final class PrerenderValueCallback implements ValueCallback {
    public final int caseIndex;
    public final PrerenderOperationCallback callback;

    public PrerenderValueCallback(PrerenderOperationCallback callback, int caseIndex) {
        this.caseIndex = caseIndex;
        this.callback = callback;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        // A Void value can only be null, so cases 0 and 2 pass null along; the Throwable cases
        // throw ClassCastException on a non-Throwable value.
        switch (this.caseIndex) {
            case 0:
                WebViewProviderAdapter.c(this.callback, (Void) obj);
                return;
            case 1:
                WebViewProviderAdapter.a(this.callback, (Throwable) obj);
                return;
            case 2:
                WebViewProviderAdapter.b(this.callback, (Void) obj);
                return;
            default:
                WebViewProviderAdapter.d(this.callback, (Throwable) obj);
                return;
        }
    }
}
