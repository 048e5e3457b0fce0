/*
 * Reads one value from a WebView page boundary object when called, so the read can be handed to
 * anything that accepts a Callable. The boundary interface is bound once and passed to one of four
 * static adapter helpers chosen by kind.
 */
package unnamed;

import androidx.webkit.internal.WebNavigationClientAdapter;

import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.WebViewPageBoundaryInterface;

public final class WebNavigationCallable implements Callable {
    // Selects which page value is read.
    public final int kind;
    public final WebViewPageBoundaryInterface mBoundaryInterface;

    public WebNavigationCallable(WebViewPageBoundaryInterface webViewPageBoundaryInterface, int i) {
        this.kind = i;
        this.mBoundaryInterface = webViewPageBoundaryInterface;
    }

    @Override
    public final Object call() {
        // Kind 0 uses g, 1 uses f, 2 uses c, and any other value uses b.
        switch (this.kind) {
            case 0:
                return WebNavigationClientAdapter.g(this.mBoundaryInterface);
            case 1:
                return WebNavigationClientAdapter.f(this.mBoundaryInterface);
            case 2:
                return WebNavigationClientAdapter.c(this.mBoundaryInterface);
            default:
                return WebNavigationClientAdapter.b(this.mBoundaryInterface);
        }
    }
}
