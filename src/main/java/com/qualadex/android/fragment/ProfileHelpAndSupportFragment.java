/*
 * Offers three rows: one starts the support email intent from the activity, and two open a page in
 * Custom Tabs for the privacy policy and the terms. Both pages pass the same user-account string
 * resource as the third argument.
 */
package com.qualadex.android.fragment;

import android.app.Activity;

import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.Utils;
import com.qualadex.android.model.NavigationItemAsset;

/**
 * Help and support (internal_profile_help_and_support): contact support, privacy policy and terms.
 */
public class ProfileHelpAndSupportFragment extends ProfileBaseFragment {

    public static ProfileHelpAndSupportFragment newInstance(NavigationItemAsset navigationItemAsset) {
        Debug.v();
        ProfileHelpAndSupportFragment fragment = new ProfileHelpAndSupportFragment();
        fragment.setArguments(createArguments(navigationItemAsset));
        return fragment;
    }

    @Override
    void addItems() {
        setToolbarTitle(getString(R.string.profile_help_and_support));
        addRow(getString(R.string.profile_contact_support),
                view -> new Utils.SupportEmailIntentBuilder((Activity) activityContext).startIntent());
        addRow(getString(R.string.profile_privacy_policy), view -> Utils.openUrlInCustomTabs(activityContext,
                "https://company.example/privacy", getString(R.string.value_user_account)));
        addRow(getString(R.string.profile_terms_of_use), view -> Utils.openUrlInCustomTabs(activityContext,
                "https://company.example/eula", getString(R.string.value_user_account)));
    }
}
