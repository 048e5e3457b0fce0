/*
 * One click listener for two sign-in buttons. Mode 0 forwards the click to
 * SignInFragment.onSignUpClick and any other mode to onForgotPasswordClick, each with the stored
 * fragment and the clicked view.
 */
package unnamed;

import android.view.View;

import com.qualadex.android.fragment.SignInFragment;

public final class SignInClickListener implements View.OnClickListener {
    public final SignInFragment fragment;
    public final int mode;

    public SignInClickListener(SignInFragment signInFragment, int i) {
        this.mode = i;
        this.fragment = signInFragment;
    }

    public final void onClick(View view) {
        int i = this.mode;
        SignInFragment signInFragment = this.fragment;
        switch (i) {
            case 0:
                SignInFragment.onSignUpClick(signInFragment, view);
                return;
            default:
                SignInFragment.onForgotPasswordClick(signInFragment, view);
                return;
        }
    }
}
