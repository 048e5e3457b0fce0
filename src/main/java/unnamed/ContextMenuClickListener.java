/*
 * Routes a menu item click from a text-selection action mode to one of four handlers on
 * ContentWebView or HighlightableTextView. The view, a payload whose type depends on kind, and the
 * ActionMode are captured at construction and passed along with the clicked MenuItem.
 */
package unnamed;

import android.text.style.ClickableSpan;
import android.view.ActionMode;
import android.view.MenuItem;
import android.view.View;

import com.qualadex.android.activity.BaseActivity;
import com.qualadex.android.ui.ContentWebView;
import com.qualadex.android.ui.HighlightableTextView;

public final class ContextMenuClickListener implements MenuItem.OnMenuItemClickListener {

    public final int kind;
    public final View view;
    public final Object payload;
    public final ActionMode actionMode;

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // The payload must match the kind: a String for 0, a BaseActivity for 1 and 2, and a
        // ClickableSpan otherwise. The view must be a ContentWebView for 0 and 1 and a
        // HighlightableTextView otherwise, or the cast throws ClassCastException. The returned
        // boolean is the handler's own result.
        switch (this.kind) {
            case 0:
                return ContentWebView.onTextMenuItemClick((ContentWebView) this.view, (String) this.payload, this.actionMode, menuItem);
            case 1:
                return ContentWebView.onActivityMenuItemClick((ContentWebView) this.view, (BaseActivity) this.payload, this.actionMode, menuItem);
            case 2:
                return HighlightableTextView.onActivityMenuItemClick((HighlightableTextView) this.view, (BaseActivity) this.payload, this.actionMode, menuItem);
            default:
                return HighlightableTextView.onSpanMenuItemClick((HighlightableTextView) this.view, (ClickableSpan) this.payload, this.actionMode, menuItem);
        }
    }

    public ContextMenuClickListener(View view, Object obj, ActionMode actionMode, int i) {
        this.kind = i;
        this.view = view;
        this.payload = obj;
        this.actionMode = actionMode;
    }
}
