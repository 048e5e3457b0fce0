/*
 * A click listener for a BookmarksListFragment that forwards the fragment and the clicked view to
 * one of two static handlers, picked by the mode given at construction.
 */
package unnamed;

import android.view.View;

import com.qualadex.android.fragment.BookmarksListFragment;
import com.qualadex.android.fragment.BookmarksListFragment$onCreate$1;

public final class BookmarksClickListener implements View.OnClickListener {
    public final BookmarksListFragment fragment;
    public final int mode;

    public BookmarksClickListener(BookmarksListFragment bookmarksListFragment, int i) {
        this.mode = i;
        this.fragment = bookmarksListFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Mode 0 calls BookmarksListFragment.f, and every other mode calls the handler on
        // BookmarksListFragment$onCreate$1.
        switch (this.mode) {
            case 0:
                BookmarksListFragment.f(this.fragment, view);
                return;
            default:
                BookmarksListFragment$onCreate$1.a(this.fragment, view);
                return;
        }
    }
}
