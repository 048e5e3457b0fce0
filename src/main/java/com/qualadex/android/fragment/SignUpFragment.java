package com.qualadex.android.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.activity.UserAccountActivity;
import com.qualadex.android.analytics.Analytics;
import com.qualadex.android.model.NavigationItemAsset;

/**
 * Fragment for showing form to collect user details to sign up
 * or navigate to {@link SignInFragment} to sign in instead.
 */
public class SignUpFragment extends BaseUserAccountFragment {
    /**
     * Starts as EMPTY so continue stays disabled until a first name has been typed.
     */
    private InputFieldState mFirstNameState = InputFieldState.EMPTY;
    private TextInputEditText mFirstNameInput;

    /**
     * Default public no-args constructor.
     */
    public SignUpFragment() {
    }

    /**
     * Create a new instance of {@link SignUpFragment}
     * with the specified {@link NavigationItemAsset}.
     *
     * @param navigationItemAsset The navigation item asset
     *                            for the fragment.
     * @return The newly created fragment instance.
     */
    public static SignUpFragment newInstance(NavigationItemAsset navigationItemAsset) {
        Debug.v();

        SignUpFragment fragment = new SignUpFragment();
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
        super.enableAllButtons(enable);

        boolean enableContinue;
        // The first name and email must be VALID, but the password only needs to be non-empty. An
        // INVALID password still enables continue and is rejected in onContinueButtonClick.
        if (!enable
                || mFirstNameState != InputFieldState.VALID
                || mEmailState != InputFieldState.VALID
                || mPasswordState == InputFieldState.EMPTY) {
            // Continue is enabled when all fields are valid.
            enableContinue = false;
        } else {
            enableContinue = true;
        }
        setContinueButtonEnabled(enableContinue);
    }

    /**
     * Invoked when continue button is clicked.
     */
    @Override
    public void onContinueButtonClick() {
        // Validate password before continuing.
        if (mPasswordState == InputFieldState.VALID) {
            // The base click handling and the sign up happen only for a VALID password.
            super.onContinueButtonClick();

            // Perform default action in activity.
            UserAccountActivity activity = (UserAccountActivity) activityContext;
            activity.signUp(
                    getFieldText(mFirstNameInput),
                    getFieldText(mEmailInput),
                    getFieldText(mPasswordInput));
        } else {
            // A password that is not VALID shows the invalid-password error, and no sign up is
            // attempted.
            setFieldError(mPasswordTextInputLayout, mErrorPasswordInvalid);
        }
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
        setupChangeFlowLabel(R.string.have_an_account);
        setupChangeFlowAction(R.string.log_in, v -> navigateToHaveAccount(v));

        setupTitleView(R.string.create_account_screen_main_header_text, R.string.create_free_account);
        setupSubtitleView(R.string.create_account_screen_main_subheader_text);

        // Setup EditText input to enter first name.
        ViewStub stub = view.findViewById(R.id.first_name_holder);
        // A ViewStub removes itself from the hierarchy when it is inflated, so this lookup and
        // inflate work only once per view.
        View firstNameHolder = stub.inflate();

        TextView label = firstNameHolder.findViewById(R.id.label);
        label.setText(R.string.first_name);

        TextInputLayout textInputLayout = firstNameHolder.findViewById(R.id.text_input_layout);
        // This is a second stub inside the holder, and its layout resource must be set before
        // inflate is called.
        stub = firstNameHolder.findViewById(R.id.text_input);
        stub.setLayoutResource(R.layout.input_first_name);
        mFirstNameInput = (TextInputEditText) stub.inflate();
        mFirstNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Allows ASCII letters, whitespace and the characters . , ' and -. For example,
                // "Mary-Jane O'Neil" is VALID, "José" is INVALID because é is outside A-Za-z, and
                // "" is EMPTY.
                mFirstNameState = TextUtils.isEmpty(s)
                        ? InputFieldState.EMPTY
                        : s.toString().matches("^[A-Za-z\\s.,'-]+$")
                        ? InputFieldState.VALID
                        : InputFieldState.INVALID;
                // Runs on every keystroke, so the continue button always matches the current field
                // states.
                enableAllButtons(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Errors are shown when focus leaves the field rather than while the user is typing.
        mFirstNameInput.setOnFocusChangeListener(
                (v, hasFocus) -> applyFirstNameFocus(textInputLayout, v, hasFocus));

        // Setup EditText input to enter email.
        setupEmailInput();

        // Add help button to show why we require the email address.
        mEmailTextInputLayout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
        // The mode is set to custom first, and this drawable and the click listener below then
        // define the end icon.
        mEmailTextInputLayout.setEndIconDrawable(R.drawable.ic_help);
        mEmailTextInputLayout.setEndIconOnClickListener(v -> showWhyShareEmail(v));

        // Setup EditText input to enter password.
        setupPasswordInput();
        // The length rule is only shown as helper text here; validity comes from mPasswordState.
        mPasswordTextInputLayout.setHelperText(getString(R.string.password_8_characters));
        mPasswordInput.setHint(R.string.create_a_password);

        // Setup the legal terms of service.
        setupTermsOfUse();

        // Setup the continue button.
        setupContinueButton(R.string.create_account_screen_action_button_text);

        // Setup third party login buttons
        setupThirdPartyLoginButtons();
    }

    /**
     * {@link android.view.View.OnFocusChangeListener} implementation
     * to handle focus changes for the {@link UserAccountActivity}
     * first name input field.
     *
     * @param hasFocus Flag whether the first name has focus.
     */
    private void applyFirstNameFocus(TextInputLayout textInputLayout, View v, boolean hasFocus) {
        // When focus leaves, an empty field shows the required error and an invalid one shows the
        // name format error. Every other case goes through setFieldFocused.
        if (!hasFocus && mFirstNameState == InputFieldState.EMPTY) {
            setFieldError(textInputLayout, mErrorFieldRequired);
        } else if (!hasFocus && mFirstNameState == InputFieldState.INVALID) {
            setFieldError(textInputLayout, mErrorFirstNameInvalid);
        } else {
            setFieldFocused(textInputLayout, mFirstNameInput, hasFocus);
        }
    }

    /**
     * Show a rationale explaining why we need access to the user's email.
     *
     * @param v Interacted view.
     */
    private void showWhyShareEmail(View v) {
        // The event is tracked before the dialog opens, so every tap is counted.
        Analytics.trackEvent(
                activityContext,
                getString(R.string.event_tapped_why_share_email));

        // Create the dialog.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activityContext);

        // Set the dialog title, content and button actions.
        builder.setTitle(R.string.ua_why_share_email)
                .setMessage(R.string.ua_share_email_rationale)
                .setPositiveButton(R.string.continue_button, null)
                .show();
    }

    /**
     * Perform navigation to {@link SignInFragment}.
     *
     * @param v Interacted view.
     */
    private void navigateToHaveAccount(View v) {
        // These transitions are the reverse of the ones SignInFragment uses to open sign up.
        onNavigate(100,
                R.transition.slide_top,
                R.transition.slide_bottom,
                getString(R.string.event_tapped_i_have_account_from_sign_up));
    }
}
