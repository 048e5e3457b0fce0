/*
 * Password-change screen built on the shared user-account layout. It hides the parts not needed
 * here and shows only a new-password field and a continue button. A valid password is handed to
 * the hosting UserAccountActivity.
 */
package com.qualadex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.activity.UserAccountActivity;
import com.qualadex.android.model.NavigationItemAsset;

public class UpdatePasswordFragment extends BaseUserAccountFragment {

    public static UpdatePasswordFragment newInstance(NavigationItemAsset navigationItemAsset) {
        Debug.v();
        UpdatePasswordFragment fragment = new UpdatePasswordFragment();
        Bundle args = new Bundle();
        args.putParcelable("key_navigation_item_asset", navigationItemAsset);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void enableAllButtons(boolean isEnabled) {
        super.enableAllButtons(isEnabled);
        // The continue button stays disabled while the password field is empty, even when the base
        // class enables all buttons.
        setContinueButtonEnabled(isEnabled && mPasswordState != InputFieldState.EMPTY);
    }

    @Override
    public void onContinueButtonClick() {
        // Only a VALID password is submitted; any other state, EMPTY included, shows the
        // invalid-password error on the field. The host must be a UserAccountActivity for the cast
        // below.
        if (mPasswordState == InputFieldState.VALID) {
            super.onContinueButtonClick();
            ((UserAccountActivity) activityContext).updatePassword(getFieldText(mPasswordInput));
        } else {
            setFieldError(mPasswordTextInputLayout, mErrorPasswordInvalid);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mainView = inflater.inflate(R.layout.fragment_user_accounts, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupUpArrow();
        // One layout serves several account screens, so the change-flow group, the subtitle and
        // the terms link are hidden here.
        view.findViewById(R.id.change_flow_group).setVisibility(View.GONE);
        view.findViewById(R.id.subtitle).setVisibility(View.GONE);
        view.findViewById(R.id.terms_of_use).setVisibility(View.GONE);
        setupTitleView(R.string.update_password_screen_main_header_text, R.string.change_password);
        setupPasswordInput();
        mPasswordInput.setHint(R.string.create_new_password);
        setupContinueButton(R.string.update_password_action_button_text);
    }
}
