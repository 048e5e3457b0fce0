/*
 * Runnable that performs one of five actions on a stored SearchView, picked by the case index:
 * three static SearchView helpers, show, or requestFocusAndShowKeyboardIfNeeded.
 */
package unnamed;

import com.google.android.material.search.SearchView;

public final class SearchViewRunnable implements Runnable {
    public final int caseIndex;
    public final SearchView view;

    public SearchViewRunnable(SearchView view, int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
    }

    @Override
    public final void run() {
        // Index 2 calls show directly; 4 and every higher or negative index fall to the
        // focus-and-keyboard call.
        switch (this.caseIndex) {
            case 0:
                SearchView.g(this.view);
                return;
            case 1:
                SearchView.k(this.view);
                return;
            case 2:
                this.view.show();
                return;
            case 3:
                SearchView.h(this.view);
                return;
            default:
                this.view.requestFocusAndShowKeyboardIfNeeded();
                return;
        }
    }
}
