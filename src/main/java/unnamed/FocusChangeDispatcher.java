/*
 * Routes focus changes of account form fields back into BaseUserAccountFragment. Kind 0 goes to
 * the primary-field handler and any other kind to the secondary-field handler. Each receives the
 * fragment, the view whose focus changed, and whether that view now has focus.
 */
package unnamed;

import android.view.View;

import com.qualadex.android.fragment.BaseUserAccountFragment;

// Focus listener forwarding to the handler selected by kind
public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    public final int kind;
    public final BaseUserAccountFragment fragment;

    public FocusChangeDispatcher(final BaseUserAccountFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    public final void onFocusChange(final View view, final boolean b) {
        switch (this.kind) {
            case 0: {
                BaseUserAccountFragment.onPrimaryFieldFocusChange(this.fragment, view, b);
                break;
            }
            default: {
                BaseUserAccountFragment.onSecondaryFieldFocusChange(this.fragment, view, b);
                break;
            }
        }
    }
}
