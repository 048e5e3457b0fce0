/*
 * An insets listener that keeps no state; it passes the view and insets to a static
 * ViewGroupCompat helper and returns that helper's insets.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.ViewGroupCompat;

// Forwards window insets to ViewGroupCompat.
public final class WindowInsetsApplier implements View.OnApplyWindowInsetsListener
{
    @Override
    public final WindowInsets onApplyWindowInsets(final View view, final WindowInsets windowInsets) {
        return ViewGroupCompat.b(view, windowInsets);
    }
}
