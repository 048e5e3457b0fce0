/*
 * Forwards focus changes to a static handler on one of two fragment types. It passes the stored
 * fragment, the stored target view, the view whose focus changed and whether that view now has
 * focus.
 */
package unnamed;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.qualadex.android.fragment.BaseFragment;
import com.qualadex.android.fragment.FlashcardBackFragment;
import com.qualadex.android.fragment.SignUpFragment;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;
    public final View targetView;
    public final BaseFragment fragment;

    public FocusChangeListener(BaseFragment baseFragment, View view, int i) {
        this.kind = i;
        this.fragment = baseFragment;
        this.targetView = view;
    }

    /**
     * The casts depend on kind: kind 0 needs a FlashcardBackFragment, and any other kind needs a
     * SignUpFragment whose target view is a TextInputLayout. Anything else throws
     * ClassCastException on the first focus event.
     */
    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        switch (this.kind) {
            case 0:
                FlashcardBackFragment.onCommentFocusChanged((FlashcardBackFragment) this.fragment, this.targetView, view, z);
                return;
            default:
                SignUpFragment.onFirstNameFocusChanged((SignUpFragment) this.fragment, (TextInputLayout) this.targetView, view, z);
                return;
        }
    }
}
