package com.qualadex.android.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.activity.UserAccountActivity;
import com.qualadex.android.model.NavigationItemAsset;

/**
 * Reset password step of the account flow. It shares the fragment_user_accounts layout and adds an
 * email field whose validity gates the continue button.
 */
public class ResetPasswordFragment extends BaseUserAccountFragment {

    /**
     * Creates a new instance of a ResetPasswordFragment.
     *
     * @return ResetPasswordFragment
     */
    public static ResetPasswordFragment newInstance(NavigationItemAsset navigationItemAsset) {
        Debug.v();

        ResetPasswordFragment fragment = new ResetPasswordFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("key_navigation_item_asset", navigationItemAsset);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Enable or disable all buttons on this page. The continue button also requires a valid email.
     */
    @Override
    public void enableAllButtons(boolean enabled) {
        super.enableAllButtons(enabled);
        // The other buttons follow the requested state. Continue is enabled only when the request
        // allows it and the email state is VALID.
        enabled = enabled && mEmailState == InputFieldState.VALID;
        setContinueButtonEnabled(enabled);
    }

    /**
     * Handle click events for the continue button.
     */
    @Override
    public void onContinueButtonClick() {
        super.onContinueButtonClick();

        // The host activity has to be a UserAccountActivity, otherwise this cast throws
        // ClassCastException.
        UserAccountActivity activity = (UserAccountActivity) activityContext;
        activity.resetPassword(getFieldText(mEmailInput));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_user_accounts, container, false);

        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Set page values
        setupUpArrow();
        setupChangeFlowLabel(R.string.dont_have_an_account);
        setupChangeFlowAction(R.string.sign_up, this::navigateToSignUp);
        setupTitleView(R.string.reset_password_screen_main_header_text,
                R.string.reset_password);
        setupSubtitleView(R.string.reset_password_screen_subheader_text);
        setupEmailInput();
        // The keyboard shows a send action, and it runs the same path as the continue button.
        mEmailInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
        mEmailInput.setOnEditorActionListener(this::onEditorActionContinue);
        setupTermsOfUse();
        setupContinueButton(R.string.reset_password_action_button_text);
    }

    /* Button click handlers. */

    /**
     * Navigate to the sign up page.
     *
     * @param owner The clicked view.
     */
    private void navigateToSignUp(View owner) {
        onNavigate(101,
                R.transition.slide_bottom,
                R.transition.slide_top,
                getString(R.string.event_tapped_sign_up_from_reset_password));
    }

    /* Editor action handlers. */
    private boolean onEditorActionContinue(TextView view, int actionID, KeyEvent event) {
        // Every editor action is consumed, whatever the action id or key event, and is treated as
        // continue only when the email state is VALID.
        if (mEmailState == InputFieldState.VALID) {
            onContinueButtonClick();
        }
        return true;
    }
}
