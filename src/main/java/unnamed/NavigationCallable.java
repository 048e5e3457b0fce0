/*
 * Wraps a WebViewNavigationBoundaryInterface in a Callable whose result comes from one of three
 * WebNavigationClientAdapter methods: kind 0 selects a, 1 selects d, and anything else selects e.
 */
package unnamed;

import androidx.webkit.internal.WebNavigationClientAdapter;

import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.WebViewNavigationBoundaryInterface;

public final class NavigationCallable implements Callable {
    public final WebViewNavigationBoundaryInterface navigation;
    public final int kind;

    public NavigationCallable(WebViewNavigationBoundaryInterface webViewNavigationBoundaryInterface, int i) {
        this.kind = i;
        this.navigation = webViewNavigationBoundaryInterface;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                return WebNavigationClientAdapter.a(this.navigation);
            case 1:
                return WebNavigationClientAdapter.d(this.navigation);
            default:
                return WebNavigationClientAdapter.e(this.navigation);
        }
    }
}
