package com.qualadex.android.fragment;

import android.content.Intent;
import android.provider.Settings;

import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.model.NavigationItemAsset;

/**
 * Notifications (internal_profile_notifications): opens the system's notification settings of
 * the app.
 */
public class ProfileNotificationsFragment extends ProfileBaseFragment {

    public static ProfileNotificationsFragment newInstance(NavigationItemAsset navigationItemAsset) {
        Debug.v();
        ProfileNotificationsFragment fragment = new ProfileNotificationsFragment();
        fragment.setArguments(createArguments(navigationItemAsset));
        return fragment;
    }

    @Override
    void addItems() {
        setToolbarTitle(getString(R.string.profile_notifications));
        addRow(getString(R.string.manage_notifications), view -> startActivity(
                new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, activityContext.getPackageName())));
    }
}
