/*
 * Forwards a menu item click to one of three static handlers, picked by the type code fixed at
 * construction, passing the stored target and the clicked item; the handler's boolean becomes the
 * listener's result.
 */
package unnamed;

import android.view.ActionMode;
import android.view.MenuItem;
import android.widget.Button;

import com.google.android.material.button.MaterialButtonGroup;
import com.qualadex.android.ui.ContentWebView;
import com.qualadex.android.ui.HighlightableTextView;

public final class ActionMenuClickListener implements MenuItem.OnMenuItemClickListener {
    // Selects which click handler this listener forwards to.
    public final int type;
    public final Object target;

    public ActionMenuClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.MenuItem.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Object obj = this.target;
        // Types 0 and 1 expect an ActionMode target and every other value a Button; a target of
        // another class fails with ClassCastException at the cast.
        switch (this.type) {
            case 0:
                return ContentWebView.onActionMenuItemClick((ActionMode) obj, menuItem);
            case 1:
                return HighlightableTextView.onActionMenuItemClick((ActionMode) obj, menuItem);
            default:
                return MaterialButtonGroup.a((Button) obj, menuItem);
        }
    }
}
