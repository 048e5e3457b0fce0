/*
 * Routes a menu item click to a view together with a stored source object. Types 0 and 1 treat the
 * source as the ActionMode of a ContentWebView or HighlightableTextView; any other value passes
 * the view uncast and the source as a MenuItem to OverflowLinearLayout.
 */
package unnamed;

import android.view.ActionMode;
import android.view.MenuItem;
import android.view.View;

import com.google.android.material.overflow.OverflowLinearLayout;
import com.qualadex.android.ui.ContentWebView;
import com.qualadex.android.ui.HighlightableTextView;

public final class MenuItemClickAdapter implements MenuItem.OnMenuItemClickListener {
    public final int type;
    public final Object source;
    public final View view;

    public MenuItemClickAdapter(View view, int type, Object source) {
        this.type = type;
        this.view = view;
        this.source = source;
    }

    @Override // android.view.MenuItem.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // The boolean returned is the target's own; for this listener, true marks the click as
        // handled.
        switch (this.type) {
            case 0:
                return ContentWebView.onActionModeItemClick((ContentWebView) this.view, (ActionMode) this.source, menuItem);
            case 1:
                return HighlightableTextView.onActionModeItemClick((HighlightableTextView) this.view, (ActionMode) this.source, menuItem);
            default:
                return OverflowLinearLayout.a(this.view, (MenuItem) this.source, menuItem);
        }
    }
}
