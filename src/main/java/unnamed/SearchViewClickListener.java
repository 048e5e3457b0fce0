/*
 * Click listener that forwards a click on some view to a static SearchView method, along with the
 * stored SearchView.
 */
package unnamed;

import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchViewClickListener implements View.OnClickListener {
    public final int kind;
    public final SearchView view;

    public SearchViewClickListener(SearchView searchView, int i) {
        this.kind = i;
        this.view = searchView;
    }

    /**
     * Kind 0 calls d, 1 calls a and any other value calls e. The field and the parameter are both
     * named view, so this.view is the SearchView and the bare view is the clicked one.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SearchView.d(this.view, view);
                return;
            case 1:
                SearchView.a(this.view, view);
                return;
            default:
                SearchView.e(this.view, view);
                return;
        }
    }
}
