/*
 * Routes a click to one of two static sign-up fragment handlers, passing the fragment captured at
 * construction and the clicked view.
 */
package unnamed;

import android.view.View;

import com.qualadex.android.fragment.SignUpFragment;

public final class SignUpClickListener implements View.OnClickListener {

    // Chooses which sign-up click handler runs.
    public final int selector;
    public final SignUpFragment fragment;

    public SignUpClickListener(SignUpFragment signUpFragment, int i) {
        this.selector = i;
        this.fragment = signUpFragment;
    }

    @Override
    public final void onClick(View view) {
        int selector = this.selector;
        SignUpFragment signUpFragment = this.fragment;
        // Selector 0 handles the have-account click; any other value handles the why-share-email
        // click.
        switch (selector) {
            case 0:
                SignUpFragment.onHaveAccountClick(signUpFragment, view);
                return;
            default:
                SignUpFragment.onWhyShareEmailClick(signUpFragment, view);
                return;
        }
    }
}
