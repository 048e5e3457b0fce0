/*
 * Shows a single first-name row that opens the name editing screen. onResume reloads the user and
 * rebuilds the rows, so a name saved on that screen shows here on return. The row text joins the
 * label and the name only when a name exists.
 */
package com.qualadex.android.fragment;

import android.text.TextUtils;

import com.qualadex.android.AssetHelper;
import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.UserHelper;
import com.qualadex.android.model.NavigationItemAsset;

/**
 * Edit profile (internal_profile_edit): the user's name, edited on its own screen.
 */
public class ProfileEditFragment extends ProfileBaseFragment {

    public static ProfileEditFragment newInstance(NavigationItemAsset navigationItemAsset) {
        Debug.v();
        ProfileEditFragment fragment = new ProfileEditFragment();
        fragment.setArguments(createArguments(navigationItemAsset));
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The name may have changed on the name screen.
        mUserAsset = AssetHelper.loadUser(activityContext, UserHelper.getActiveUser(activityContext));
        // The base onViewCreated has already added rows, so they are cleared before addItems runs
        // again, otherwise the row would appear twice.
        mProfileItems.removeAllViews();
        addItems();
    }

    @Override
    void addItems() {
        setToolbarTitle(getString(R.string.profile_edit));
        String firstName = mUserAsset != null ? mUserAsset.getFirstName() : null;
        // Example: a first name of Ana gives the label, a colon and Ana; a null or empty name
        // gives the label alone.
        addRow(getString(R.string.profile_first_name) + (TextUtils.isEmpty(firstName) ? "" : ": " + firstName),
                view -> openDestination("internal_profile_name_edit"));
    }
}
