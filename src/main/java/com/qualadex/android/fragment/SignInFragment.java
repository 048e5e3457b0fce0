package com.qualadex.android.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualadex.android.AssetHelper;
import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.UserHelper;
import com.qualadex.android.activity.UserAccountActivity;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.UserAsset;

/**
 * Fragment for showing form to collect email/password to sign in
 * or navigate to {@link SignUpFragment} to sign up instead.
 */
public class SignInFragment extends BaseUserAccountFragment {
    /**
     * Assigned only in onViewCreated, so enableAllButtons must not run before the view exists or
     * this field is still null.
     */
    private TextView mForgotPassword;

    /**
     * Default public no-args constructor.
     */
    public SignInFragment() {
    }

    /**
     * Create a new instance of {@link SignInFragment}
     * with the specified {@link NavigationItemAsset}.
     *
     * @param navigationItemAsset The navigation item asset
     *                            for the fragment.
     * @return The newly created fragment instance.
     */
    public static SignInFragment newInstance(NavigationItemAsset navigationItemAsset) {
        Debug.v();

        SignInFragment fragment = new SignInFragment();
        Bundle args = new Bundle();
        args.putParcelable("key_navigation_item_asset", navigationItemAsset);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Enable or disable all supported buttons.
     *
     * @param enable Flag whether to enable the buttons.
     */
    @Override
    public void enableAllButtons(boolean enable) {
        // The continue and forgot-password states are set after the base call, so the rules below
        // are the last ones applied to those two views.
        super.enableAllButtons(enable);

        // Continue is enabled when email and password are entered.
        setContinueButtonEnabled(enable
                && mEmailState == InputFieldState.VALID
                && mPasswordState != InputFieldState.EMPTY);

        // Forgot Password needs to be toggled independently.
        mForgotPassword.setEnabled(enable);
    }

    /**
     * Invoked when continue button is clicked.
     */
    @Override
    public void onContinueButtonClick() {
        super.onContinueButtonClick();

        // Perform default action in activity.
        UserAccountActivity activity = (UserAccountActivity) activityContext;
        // The three trailing arguments are always null in the email/password flow.
        activity.signIn(
                getFieldText(mEmailInput),
                getFieldText(mPasswordInput),
                null,
                null,
                null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_user_accounts, container, false);
        return mainView;
    }

    /**
     * super.onViewCreated is deliberately not called here, which is why the lint check is
     * suppressed.
     */
    @SuppressLint({"MissingSuperCall"})
    @SuppressWarnings({"NullableProblems"})
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupUpArrow();

        // Setup the label and action for the flow.
        setupChangeFlowLabel(R.string.dont_have_an_account);
        setupChangeFlowAction(R.string.sign_up, v -> navigateToSignUp(v));

        setupTitleView(R.string.log_in_screen_main_header_text, R.string.log_in);
        setupSubtitleView(R.string.log_in_screen_main_subheader_text);

        // Setup EditText input to enter email.
        //
        // Only pre-populate email for non third party logins.
        setupEmailInput();

        // Check for active user email.
        Context context = activityContext;
        // loadUser can return null, for example when there is no active user, so every read of the
        // user is guarded.
        UserAsset user = AssetHelper.loadUser(context, UserHelper.getActiveUser(context));
        if (user != null) {
            String email = user.getEmail();
            String facebookAuthenticationToken = user.getFacebookAuthenticationToken();
            String googleAuthenticationToken = user.getGoogleAuthenticationToken();
            // The email is pre-filled only for a non-empty address with no Facebook or Google
            // token, so an account from a third-party login never fills the form.
            if (!TextUtils.isEmpty(email)
                    && TextUtils.isEmpty(facebookAuthenticationToken)
                    && TextUtils.isEmpty(googleAuthenticationToken)) {
                setEmailInputValue(email);
            }
        }

        // Setup EditText input to enter password.
        setupPasswordInput();
        mPasswordInput.setHint(R.string.enter_your_password);

        // Setup the forgot password listener.
        mForgotPassword = view.findViewById(R.id.forgot_password);
        // The layout is shared with SignUpFragment, which leaves this link hidden, so it must be
        // made visible here.
        mForgotPassword.setVisibility(View.VISIBLE);
        mForgotPassword.setOnClickListener(v -> navigateToForgotPassword(v));

        // Setup the legal terms of service.
        setupTermsOfUse();

        // Setup the continue button.
        setupContinueButton(R.string.log_in_screen_action_button_text);

        // Setup third party login buttons
        setupThirdPartyLoginButtons();
    }

    /**
     * Perform navigation to the forgot password screen.
     *
     * @param v Interacted view.
     */
    private void navigateToForgotPassword(View v) {
        onNavigate(103,
                R.transition.slide_left,
                R.transition.slide_right,
                getString(R.string.event_clicked_on_forgot_password));
    }

    /**
     * Perform navigation to {@link SignUpFragment}.
     *
     * @param v Interacted view.
     */
    private void navigateToSignUp(View v) {
        onNavigate(101,
                R.transition.slide_bottom,
                R.transition.slide_top,
                getString(R.string.event_tapped_sign_up_from_sign_in));
    }

    /**
     * {@link android.view.View.OnFocusChangeListener} implementation
     * to handle focus changes for the {@link UserAccountActivity}
     * password input field.
     *
     * @param hasFocus Flag whether the password has focus.
     */
    @Override
    public void onPasswordInputFocusChanged(boolean hasFocus) {
        // Only an empty password is flagged when focus leaves; any non-empty value is accepted in
        // this flow.
        if (!hasFocus && mPasswordState == InputFieldState.EMPTY) {
            setFieldError(mPasswordTextInputLayout, mErrorFieldRequired);
        } else {
            setFieldFocused(mPasswordTextInputLayout, mPasswordInput, hasFocus);
        }
    }
}
