/*
 * Lets the user pick the night mode from three labels, store the chosen label in the default
 * shared preferences and apply the matching mode at once. The row's text reads the stored label
 * each time it is refreshed. If nothing is stored yet, the system default label is shown.
 */
package com.qualadex.android.fragment;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import com.qualadex.android.App;
import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.dialog.CustomDialogFragment;
import com.qualadex.android.model.NavigationItemAsset;

/**
 * Additional settings (internal_profile_additional_settings): night mode (system default, light
 * or dark), kept in the preference the app applies at start.
 */
public class ProfileAdditionalSettingsFragment extends ProfileBaseFragment {
    /**
     * Kept so the row's text can be refreshed after a choice.
     */
    private TextView mNightModeView;

    public static ProfileAdditionalSettingsFragment newInstance(NavigationItemAsset navigationItemAsset) {
        Debug.v();
        ProfileAdditionalSettingsFragment fragment = new ProfileAdditionalSettingsFragment();
        fragment.setArguments(createArguments(navigationItemAsset));
        return fragment;
    }

    @Override
    void addItems() {
        setToolbarTitle(getString(R.string.profile_additional_settings));
        // The row starts with no text; updateNightModeView fills it right after.
        mNightModeView = addRow(null, view -> showNightModeOptions());
        updateNightModeView();
    }

    private String getNightModeSetting() {
        // The stored value is the label shown in the dialog, so it is in the language the app had
        // when it was chosen.
        return PreferenceManager.getDefaultSharedPreferences(activityContext)
                .getString(App.PREF_NIGHT_MODE_SETTING, getString(R.string.system_default));
    }

    private void updateNightModeView() {
        mNightModeView.setText(getString(R.string.profile_night_mode, getNightModeSetting()));
    }

    private void showNightModeOptions() {
        // The order of these options sets the which index mapped to a mode below: 0 is system
        // default, 1 is light and 2 is dark.
        String[] options = {getString(R.string.system_default), getString(R.string.light), getString(R.string.dark)};
        new CustomDialogFragment.Builder(activityContext)
                .setItems(options, (dialog, which) -> onSettingOptionSelected(options, dialog, which))
                .create()
                .show();
    }

    private void onSettingOptionSelected(String[] options, DialogInterface dialog, int which) {
        // The label at the tapped index is what gets stored and logged.
        String setting = options[which];
        Debug.v("night mode: %s", setting);
        PreferenceManager.getDefaultSharedPreferences(activityContext).edit()
                .putString(App.PREF_NIGHT_MODE_SETTING, setting)
                .apply();
        updateNightModeView();
        // Example: tapping Dark gives which 2 and MODE_NIGHT_YES, Light gives 1 and MODE_NIGHT_NO,
        // and any other index follows the system.
        AppCompatDelegate.setDefaultNightMode(which == 1 ? AppCompatDelegate.MODE_NIGHT_NO
                : which == 2 ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }
}
