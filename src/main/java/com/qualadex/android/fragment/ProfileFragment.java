/*
 * Lists rows that open the profile screens by destination, plus sign out, reset progress and
 * delete account. Each of the last three first shows a confirm dialog, and its positive button
 * calls the matching handler. The handlers for reset and delete do nothing without a loaded user.
 */
package com.qualadex.android.fragment;

import android.content.DialogInterface;

import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.UserUtils;
import com.qualadex.android.dialog.CustomDialogFragment;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.network.NetworkClient;
import com.qualadex.android.network.Response;

/**
 * The profile home (destination user_account, action 106): the profile screens, signing out,
 * resetting progress and deleting the account.
 */
public class ProfileFragment extends ProfileBaseFragment {

    public static ProfileFragment newInstance(NavigationItemAsset navigationItemAsset) {
        Debug.v();
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(createArguments(navigationItemAsset));
        return fragment;
    }

    @Override
    void addItems() {
        setToolbarTitle(getString(R.string.catalog_user_profile));
        // Each destination string is handed to openDestination unchanged.
        addRow(getString(R.string.profile_edit), view -> openDestination("internal_profile_edit"));
        addRow(getString(R.string.profile_account), view -> openDestination("internal_profile_account"));
        addRow(getString(R.string.profile_notifications), view -> openDestination("internal_profile_notifications"));
        addRow(getString(R.string.profile_help_and_support), view -> openDestination("internal_profile_help_and_support"));
        addRow(getString(R.string.profile_additional_settings), view -> openDestination("internal_profile_additional_settings"));
        // Sign out and reset use their own label for the positive button, while delete account
        // uses the generic delete label.
        addRow(getString(R.string.profile_sign_out), view -> confirm(R.string.profile_sign_out_confirm, R.string.profile_sign_out,
                this::onSignOutDialogClick));
        addRow(getString(R.string.profile_reset_progress), view -> confirm(R.string.profile_reset_progress_confirm,
                R.string.profile_reset_progress, this::onDiscardDialogClick));
        addRow(getString(R.string.profile_delete_account), view -> confirm(R.string.profile_delete_account_confirm, R.string.delete,
                this::onDeleteAccountDialogClick));
    }

    /**
     * The dialog shows the message as its subtitle and gives the cancel button no listener.
     */
    private void confirm(int messageResId, int positiveResId, DialogInterface.OnClickListener listener) {
        new CustomDialogFragment.Builder(activityContext)
                .setSubTitle(messageResId)
                .setPositiveButton(positiveResId, listener)
                .setNegativeButton(R.string.profile_cancel, null)
                .create()
                .show();
    }

    /**
     * Runs only from the positive button of the sign-out dialog.
     */
    private void onSignOutDialogClick(DialogInterface dialogInterface, int which) {
        Debug.v();
        UserUtils.logout(activityContext);
    }

    /**
     * Resets the user's progress on the server and deletes it here.
     */
    private void onDiscardDialogClick(DialogInterface dialogInterface, int which) {
        Debug.v();
        if (mUserAsset != null) {
            // mainView is passed as well as the user.
            UserUtils.clearProgress(activityContext, mainView, mUserAsset);
        }
    }

    /**
     * Once the server has deleted the account, the user is cleared and the app restarts.
     */
    private void onDeleteAccountDialogClick(DialogInterface dialogInterface, int which) {
        Debug.v();
        if (mUserAsset != null) {
            // The restart waits for the server's reply; a failure leaves the user in place and
            // shows the server's message.
            UserUtils.deleteAccount(activityContext, mUserAsset, new NetworkClient.Callback() {
                @Override
                public void success(Response response) {
                    UserUtils.resetUserAndRestartApp(activityContext, mUserAsset);
                }

                @Override
                public void failed(Response response) {
                    showMessage(response.getMessage());
                }
            });
        }
    }
}
