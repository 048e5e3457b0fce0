/*
 * A click listener that routes a view click to one of six handlers on a BaseUserAccountFragment,
 * passing the fragment and the clicked view. caseIndex 0 to 4 select the continue, up-arrow,
 * Facebook-login, Google-login and EULA handlers, and any other value selects the privacy-policy
 * handler. Several buttons can therefore share this class, each with its own instance whose index
 * is fixed at construction.
 */
package unnamed;

import android.view.View;

import com.qualadex.android.fragment.BaseUserAccountFragment;

public final class SwitchClickListener implements View.OnClickListener {
    // Selects which fragment click handler is called.
    public final int caseIndex;
    public final BaseUserAccountFragment fragment;

    public SwitchClickListener(final BaseUserAccountFragment fragment, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final int caseIndex = this.caseIndex;
        final BaseUserAccountFragment baseUserAccountFragment = this.fragment;
        switch (caseIndex) {
            default: {
                // Reached, for example, by caseIndex 5 or any negative index.
                BaseUserAccountFragment.onPrivacyPolicyClicked(baseUserAccountFragment, view);
                return;
            }
            case 4: {
                BaseUserAccountFragment.onEulaClicked(baseUserAccountFragment, view);
                return;
            }
            case 3: {
                // The social-login cases, 2 and 3, receive the same fragment and view as every
                // other branch; only the handler differs.
                BaseUserAccountFragment.onGoogleLoginClicked(baseUserAccountFragment, view);
                return;
            }
            case 2: {
                BaseUserAccountFragment.onFacebookLoginClicked(baseUserAccountFragment, view);
                return;
            }
            case 1: {
                BaseUserAccountFragment.onUpArrowClicked(baseUserAccountFragment, view);
                return;
            }
            case 0: {
                BaseUserAccountFragment.onContinueButtonClicked(baseUserAccountFragment, view);
                return;
            }
        }
    }
}
