/*
 * One click listener class serves four WelcomeFragment buttons. The selector picks sign-up for 0,
 * log-in for 1, privacy policy for 2 and terms of use for any other value. The clicked view is
 * forwarded to the chosen handler.
 */
package unnamed;

import android.view.View;

import com.qualadex.android.fragment.WelcomeFragment;

public final class WelcomeFragmentClickListener implements View.OnClickListener {
    // Selects which click handler this instance dispatches to.
    public final int switching_field;
    public final WelcomeFragment fragment;

    public WelcomeFragmentClickListener(WelcomeFragment welcomeFragment, int i) {
        this.switching_field = i;
        this.fragment = welcomeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // A selector above 2, or a negative one, opens terms of use instead of failing.
        switch (this.switching_field) {
            case 0:
                WelcomeFragment.onSignUpClick(this.fragment, view);
                break;
            case 1:
                WelcomeFragment.onLogInClick(this.fragment, view);
                break;
            case 2:
                WelcomeFragment.onPrivacyPolicyClick(this.fragment, view);
                break;
            default:
                WelcomeFragment.onTermsOfUseClick(this.fragment, view);
                break;
        }
    }
}
