/*
 * Shows the signed-in user's email as a plain row and a row that starts a password change. The
 * change asks the server through UserUtils. On success it opens the user account destination with
 * a user action extra; on failure it shows the server's message.
 */
package com.qualadex.android.fragment;

import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.UserUtils;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.network.NetworkClient;
import com.qualadex.android.network.Response;

/**
 * Account (internal_profile_account): the user's email and changing the password.
 */
public class ProfileAccountFragment extends ProfileBaseFragment {

    /**
     * Builds the fragment with the shared profile arguments holding the navigation item.
     */
    public static ProfileAccountFragment newInstance(NavigationItemAsset navigationItemAsset) {
        Debug.v();
        ProfileAccountFragment fragment = new ProfileAccountFragment();
        fragment.setArguments(createArguments(navigationItemAsset));
        return fragment;
    }

    @Override
    void addItems() {
        setToolbarTitle(getString(R.string.profile_account));
        // Without a loaded user only the title is set and the screen has no rows.
        if (mUserAsset != null) {
            // A null listener leaves the email row not clickable.
            addRow(mUserAsset.getEmail(), null);
            addRow(getString(R.string.profile_change_password), view -> changePassword());
        }
    }

    /**
     * Asks the server for a reset token, then opens the new-password screen (user action 104).
     */
    private void changePassword() {
        UserUtils.changePassword(activityContext, mUserAsset, new NetworkClient.Callback() {
            @Override
            public void success(Response response) {
                // The new asset names only the destination and carries the action in its extra
                // bundle for the screen that opens.
                NavigationItemAsset navigationItemAsset = new NavigationItemAsset();
                navigationItemAsset.setNavigationDestination("user_account");
                navigationItemAsset.getExtraBundle().putInt("key_user_action", 104);
                setFragment(navigationItemAsset);
            }

            @Override
            public void failed(Response response) {
                // showMessage drops a null message, so a failure without one shows nothing.
                showMessage(response.getMessage());
            }
        });
    }
}
