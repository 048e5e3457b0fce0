/*
 * Shared behaviour for the login and registration screens. Subclasses call the setup methods to
 * inflate view stubs for the email, password and third-party login areas, and to fill the title,
 * subtitle, continue button and terms text from product variables. Text watchers reclassify each
 * field as EMPTY, INVALID or VALID on every change. Focus listeners turn that state into an error
 * when focus leaves the field, and clear it otherwise. onNavigate writes an enter transition into
 * the next screen's navigation extras, and onCreate reads it back from this fragment's own extras.
 */
package com.qualadex.android.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

import androidx.fragment.app.FragmentActivity;
import androidx.transition.Transition;
import androidx.transition.TransitionInflater;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.qualadex.android.AssetHelper;
import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.Utils;
import com.qualadex.android.activity.UserAccountActivity;
import com.qualadex.android.analytics.Analytics;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.ui.CustomClickableSpan;

/**
 * Base class for all fragments in Login and Registration flow
 */
public abstract class BaseUserAccountFragment extends BaseFragment {

    /**
     * Extra bundle key under which onNavigate stores the next fragment's enter transition
     * resource; when the key is absent, onCreate reads 0 and sets no transition.
     */
    private static final String KEY_ENTER_TRANSITION = "key_enter_transition";

    /**
     * View fields stay null until the matching setup method runs; mFacebookButton stays null when
     * Facebook login is disabled, which is why the button helpers check for null.
     */
    TextInputLayout mEmailTextInputLayout;
    TextInputLayout mPasswordTextInputLayout;
    TextInputEditText mEmailInput;
    TextInputEditText mPasswordInput;
    Button mContinueButton;
    View mFacebookButton;
    View mGoogleButton;

    /**
     * Error strings are resolved once in onCreate and reused by the focus handlers.
     */
    String mErrorFieldRequired;
    String mErrorFirstNameInvalid;
    String mErrorEmailInvalid;
    String mErrorPasswordInvalid;
    /**
     * Bottom margin in pixels given to a field's layout while it shows an error and has no helper
     * text; setFieldFocused puts it back to 0.
     */
    int mErrorFieldTopMargin;

    public enum InputFieldState {
        EMPTY,
        INVALID,
        VALID
    }

    /**
     * Both fields start EMPTY, so leaving an untouched field shows the required-field error.
     */
    InputFieldState mEmailState = InputFieldState.EMPTY;
    InputFieldState mPasswordState = InputFieldState.EMPTY;

    /**
     * Despite the parameter name, this toggles the enabled state, not visibility, and only of the
     * third-party buttons. It is called with false on continue and with true on every text change
     * in either field.
     */
    public void enableAllButtons(boolean visible) {
        if (mFacebookButton != null) {
            mFacebookButton.setEnabled(visible);
        }

        if (mGoogleButton != null) {
            mGoogleButton.setEnabled(visible);
        }
    }

    public String getFieldText(TextInputEditText input) {
        String text;
        Editable editable = input.getText();

        if (editable != null) {
            text = editable.toString();
        } else {
            text = "";
        }

        if (input.equals(mEmailInput)) {
            return text.toLowerCase(Locale.ROOT).trim();
        }

        return text;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mErrorFieldRequired = getString(R.string.ua_required);
        mErrorFirstNameInvalid = getString(R.string.ua_invalid_characters_found);
        mErrorEmailInvalid = getString(R.string.ua_email_invalid);
        mErrorPasswordInvalid = getString(R.string.ua_must_be_at_least_8_characters);

        mErrorFieldTopMargin = getResources().getDimensionPixelSize(R.dimen.global_padding_medium);

        // Handle this fragment's enter transition
        Bundle extraBundle = navigationItemAsset.getExtraBundle();

        // getInt returns 0 when the key is missing, and 0 is taken to mean no transition.
        int resId = extraBundle.getInt(KEY_ENTER_TRANSITION);

        if (resId != 0) {
            Transition transition = TransitionInflater.from(activityContext).inflateTransition(resId);
            setEnterTransition(transition);
        }
    }

    /**
     * Reached both from the continue button and from the password keyboard action. It hides the
     * keyboard and disables the third-party buttons until the user types again.
     */
    public void onContinueButtonClick() {
        Utils.hideKeyboard(activityContext, mContinueButton);
        enableAllButtons(false);
    }

    /**
     * When focus leaves the field, the error matches the state: required for EMPTY, invalid
     * address for INVALID. Gaining focus, or leaving while VALID, clears the error and margin
     * instead.
     */
    public void onEmailInputFocusChanged(boolean hasFocus) {
        if (!hasFocus && mEmailState == InputFieldState.EMPTY) {
            setFieldError(mEmailTextInputLayout, mErrorFieldRequired);
        } else if (!hasFocus && mEmailState == InputFieldState.INVALID) {
            setFieldError(mEmailTextInputLayout, mErrorEmailInvalid);
        } else {
            setFieldFocused(mEmailTextInputLayout, mEmailInput, hasFocus);
        }
    }

    /**
     * action, enterTransition and event are passed on; exitTransition is applied to this fragment.
     * The exit transition is set before setFragment so it is in place when this fragment is
     * replaced. The new asset is built from this fragment's asset, and its extras carry the user
     * action and the enter transition that onCreate reads.
     */
    public void onNavigate(int action, int exitTransition, int enterTransition, String event) {
        // Handle this fragment's exit transition
        Transition transition = TransitionInflater.from(activityContext).inflateTransition(exitTransition);
        setExitTransition(transition);

        // Set the new fragment with enter transition
        NavigationItemAsset navigationItemAsset = new NavigationItemAsset(activityContext, this.navigationItemAsset);
        navigationItemAsset.getExtraBundle().putInt("key_user_action", action);
        navigationItemAsset.getExtraBundle().putInt(KEY_ENTER_TRANSITION, enterTransition);
        setFragment(navigationItemAsset);

        // Track an event
        Analytics.trackEvent(activityContext, event);
    }

    /**
     * Same rules as the email handler, but an INVALID password reports the minimum-length message.
     */
    public void onPasswordInputFocusChanged(boolean hasFocus) {
        if (!hasFocus && mPasswordState == InputFieldState.EMPTY) {
            setFieldError(mPasswordTextInputLayout, mErrorFieldRequired);
        } else if (!hasFocus && mPasswordState == InputFieldState.INVALID) {
            setFieldError(mPasswordTextInputLayout, mErrorPasswordInvalid);
        } else {
            setFieldFocused(mPasswordTextInputLayout, mPasswordInput, hasFocus);
        }
    }

    public void setContinueButtonEnabled(boolean enabled) {
        if (mContinueButton != null) {
            mContinueButton.setEnabled(enabled);
        }
    }

    /**
     * Posting defers setText until the view's message queue runs it; the email text watcher then
     * recomputes mEmailState from the new text.
     */
    public void setEmailInputValue(String value) {
        mEmailInput.post(() -> applyEmailInputValue(value));
    }

    /**
     * The extra bottom margin is added only when the layout has no helper text.
     */
    public void setFieldError(TextInputLayout layout, String message) {
        layout.setError(message);

        if (TextUtils.isEmpty(layout.getHelperText())) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
            layoutParams.bottomMargin = mErrorFieldTopMargin;
        }
    }

    /**
     * Always clears the error and resets the margin; the keyboard is shown only when the field has
     * focus.
     */
    public void setFieldFocused(TextInputLayout layout, TextInputEditText input, boolean hasFocus) {
        layout.setError(null);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
        layoutParams.bottomMargin = 0;

        if (hasFocus) {
            Utils.showKeyboard(activityContext, input);
        }
    }

    public void setupChangeFlowAction(int textResId, View.OnClickListener listener) {
        TextView textView = mainView.findViewById(R.id.change_flow_action);
        textView.setText(textResId);
        textView.setOnClickListener(listener);
    }

    public void setupChangeFlowLabel(int textResId) {
        TextView textView = mainView.findViewById(R.id.change_flow_label);
        textView.setText(textResId);
    }

    /**
     * productVarKeyResId names a string holding the product variable key. No default text is
     * given, so the button keeps its layout text when the variable is empty.
     */
    public void setupContinueButton(int productVarKeyResId) {
        mContinueButton = mainView.findViewById(R.id.continue_button);
        mContinueButton.setOnClickListener(v -> handleContinueButtonClick(v));
        setupTextViewWithPvar(mContinueButton, productVarKeyResId, 0 /* defaultTextResId */ );
    }

    /**
     * Replaces the email stub with its layout, so it needs mainView and must run only once.
     */
    public void setupEmailInput() {
        // Email Input Holder
        ViewStub viewStub = mainView.findViewById(R.id.email_holder);
        View emailHolder = viewStub.inflate();

        // Email Label
        TextView emailLabel = emailHolder.findViewById(R.id.label);
        emailLabel.setText(R.string.email_address);

        // Email Text Input Layout
        mEmailTextInputLayout = emailHolder.findViewById(R.id.text_input_layout);

        // Email Text Input Edit Text
        viewStub = emailHolder.findViewById(R.id.text_input);
        // The inner stub's layout is chosen here, so the same holder layout serves both email and
        // password fields.
        viewStub.setLayoutResource(R.layout.input_email);
        mEmailInput = (TextInputEditText) viewStub.inflate();
        mEmailInput.setOnFocusChangeListener((v, hasFocus) -> handleEmailFocusChanged(v, hasFocus));
        mEmailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mEmailState = TextUtils.isEmpty(s) ? InputFieldState.EMPTY :
                              Patterns.EMAIL_ADDRESS.matcher(s).matches() ? InputFieldState.VALID : InputFieldState.INVALID;
                enableAllButtons(true);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Prefill the email value passed in the navigation extras
        Bundle extraBundle = navigationItemAsset.getExtraBundle();
        // An email passed in the navigation extras is prefilled through the posted setter.
        String email = extraBundle.getString("key_email");

        if (!TextUtils.isEmpty(email)) {
            setEmailInputValue(email);
        }
    }

    public void setupPasswordInput() {
        // Password Input Holder
        ViewStub viewStub = mainView.findViewById(R.id.password_holder);
        View passwordHolder = viewStub.inflate();

        // Password Label
        TextView passwordLabel = passwordHolder.findViewById(R.id.label);
        passwordLabel.setText(R.string.password);

        // Password Text Input Layout
        mPasswordTextInputLayout = passwordHolder.findViewById(R.id.text_input_layout);
        // The password end icon toggles visibility, and ic_eye replaces the default icon.
        mPasswordTextInputLayout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        mPasswordTextInputLayout.setEndIconDrawable(R.drawable.ic_eye);

        // Password Text Input Edit Text
        viewStub = passwordHolder.findViewById(R.id.text_input);
        viewStub.setLayoutResource(R.layout.input_password);
        mPasswordInput = (TextInputEditText) viewStub.inflate();
        mPasswordInput.setOnFocusChangeListener((v, hasFocus) -> handlePasswordFocusChanged(v, hasFocus));
        mPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The previous state is kept so the error is cleared only on the change into
                // VALID, not on every keystroke while already valid.
                InputFieldState currentState = mPasswordState;
                // Minimum length is 8 characters: "abc" is INVALID and "abcdefgh" is VALID.
                mPasswordState = TextUtils.isEmpty(s) ? InputFieldState.EMPTY : ((s.length() < 8) ? InputFieldState.INVALID : InputFieldState.VALID);

                // We display the error message when the user moves from the field,
                // but we hide the error message when the text is valid iterating through the characters
                if (mPasswordState == InputFieldState.VALID && currentState != mPasswordState) {
                    setFieldFocused(mPasswordTextInputLayout, mPasswordInput, mPasswordInput.hasFocus());
                }

                enableAllButtons(true);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The keyboard action key on the password field acts like the continue button.
        mPasswordInput.setOnEditorActionListener((v, actionId, event) -> handlePasswordEditorAction(v, actionId, event));
    }

    public void setupSubtitleView(int productVarKeyResId) {
        TextView textView = mainView.findViewById(R.id.subtitle);
        setupTextViewWithPvar(textView, productVarKeyResId, 0 /* defaultTextResId */ );
    }

    /**
     * Builds the agreement sentence and makes the terms and privacy titles clickable.
     */
    public void setupTermsOfUse() {
        Debug.v();

        // Terms And Conditions
        String termsAndConditions = getString(R.string.terms_and_conditions);
        String privacyPolicy = getString(R.string.privacy_policy);
        String tos = getString(R.string.by_continuing_you_agree_to_the);
        // The sentence is the prefix, the terms title, the "and" string and the privacy title
        // joined in that order.
        tos += termsAndConditions + getString(R.string.and) + privacyPolicy;
        SpannableString ss = new SpannableString(tos);

        CustomClickableSpan clickableSpan = new CustomClickableSpan(activityContext,
                                                                    R.color.mastery_blue_500,
                                                                    v -> openEula(v));
        // Each span covers the first occurrence of its title in the joined text, for the title's
        // full length.
        int start = ss.toString()
                      .indexOf(termsAndConditions);
        ss.setSpan(clickableSpan, start, start + termsAndConditions.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        clickableSpan = new CustomClickableSpan(activityContext,
                                                R.color.mastery_blue_500,
                                                v -> openPrivacyPolicy(v));
        start = ss.toString()
                  .indexOf(privacyPolicy);
        ss.setSpan(clickableSpan, start, start + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView textView = mainView.findViewById(R.id.terms_of_use);
        // LinkMovementMethod is what delivers taps to the clickable spans; without it the links do
        // not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(ss);
    }

    public void setupThirdPartyLoginButtons() {
        Debug.v();

        // Third Party Login Buttons Holder
        ViewStub viewStub = mainView.findViewById(R.id.third_party_login_holder);
        viewStub.inflate();

        // Assumes the host activity is a UserAccountActivity. When Facebook login is disabled, the
        // button is never made visible or wired, and mFacebookButton stays null.
        if (((UserAccountActivity) activityContext).isFacebookLoginEnabled()) {
            // Facebook Button
            mFacebookButton = mainView.findViewById(R.id.facebook_button);
            mFacebookButton.setVisibility(View.VISIBLE);
            mFacebookButton.setOnClickListener(v -> startFacebookLoginFromButton(v));
        }

        // Google Button
        mGoogleButton = mainView.findViewById(R.id.google_button);
        mGoogleButton.setOnClickListener(v -> startGoogleLoginFromButton(v));
    }

    public void setupTitleView(int productVarKeyResId, int defaultTextResId) {
        TextView textView = mainView.findViewById(R.id.title);
        setupTextViewWithPvar(textView, productVarKeyResId, defaultTextResId);
    }

    public void setupUpArrow() {
        View view = mainView.findViewById(R.id.up_arrow);
        view.setOnClickListener(v -> handleUpArrowClick(v));
    }

    private void applyEmailInputValue(String value) {
        mEmailInput.setText(value);
    }

    private void handleContinueButtonClick(View view) {
        onContinueButtonClick();
    }

    private void handleEmailFocusChanged(View view, boolean hasFocus) {
        onEmailInputFocusChanged(hasFocus);
    }

    private void handlePasswordFocusChanged(View view, boolean hasFocus) {
        onPasswordInputFocusChanged(hasFocus);
    }

    /**
     * Returns true for every actionId, so no editor action falls through to default handling. It
     * continues only when the continue button is enabled, as a tap on the button would.
     */
    private boolean handlePasswordEditorAction(TextView view, int actionId, KeyEvent event) {
        if (mContinueButton != null && mContinueButton.isEnabled()) {
            onContinueButtonClick();
        }
        return true;
    }

    private void openEula(View view) {
        // Opens the end-user license agreement page in a Custom Tab.
        Utils.openUrlInCustomTabs(activityContext, "https://app.example/eula", activityContext.getString(R.string.value_user_account));
    }

    private void openPrivacyPolicy(View view) {
        // Opens the privacy policy page in a Custom Tab.
        Utils.openUrlInCustomTabs(activityContext, "https://app.example/privacy", activityContext.getString(R.string.value_user_account));
    }

    private void startFacebookLoginFromButton(View view) {
        ((UserAccountActivity) activityContext).startFacebookLogin();
    }

    private void startGoogleLoginFromButton(View view) {
        ((UserAccountActivity) activityContext).startGoogleLogin();
    }

    /**
     * Sends the up arrow through the back-press dispatcher, so it follows the same path as the
     * system back action, including any registered callbacks.
     */
    private void handleUpArrowClick(View view) {
        FragmentActivity activity = requireActivity();
        activity.getOnBackPressedDispatcher()
                .onBackPressed();
    }

    /**
     * The key string is resolved first, and a default is passed only when defaultTextResId is
     * non-zero. An empty or null result leaves the view's current text. Values are parsed as HTML,
     * so markup such as bold tags renders.
     */
    private void setupTextViewWithPvar(TextView textView, int productVarKeyResId, int defaultTextResId) {
        String key = getString(productVarKeyResId);
        String defaultValue = defaultTextResId != 0 ? getString(defaultTextResId) : null;
        String value = AssetHelper.loadProductVar(activityContext, key, defaultValue);

        if (!TextUtils.isEmpty(value)) {
            Spanned spanned = Html.fromHtml(value, Html.FROM_HTML_MODE_COMPACT);
            textView.setText(spanned);
        }
    }
}
