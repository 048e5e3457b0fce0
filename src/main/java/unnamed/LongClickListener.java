/*
 * A stateless long-click listener that hands every long press to ContentWebView.consumeLongClick
 * and returns its answer on whether the event was consumed.
 */
package unnamed;

import android.view.View;

import com.qualadex.android.ui.ContentWebView;

public final class LongClickListener implements View.OnLongClickListener {
    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        return ContentWebView.consumeLongClick(view);
    }
}
