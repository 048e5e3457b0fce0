/*
 * Collects one email address and posts it as a JSON invite for the active user, keeping the dialog
 * open until the server reports success. display shows at most one instance under a fixed tag.
 * onCreateDialog builds the layout and validates the field on every edit. It attaches the send
 * handler only once the dialog is shown, because the positive button exists only then. sendInvite
 * checks the address with validateEmail, serializes an Invitee with Gson and sends it through
 * NetworkClient, whose callbacks toast and track the result. Cancel only records an event.
 */
package com.qualadex.android.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.qualadex.android.AssetHelper;
import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.UserHelper;
import com.qualadex.android.analytics.Analytics;
import com.qualadex.android.network.NetworkClient;
import com.qualadex.android.network.Response;

/**
 * Dialog fragment that displays the share free trial option to the user.
 */
public class ShareFreeTrialDialog extends DialogFragment {

    /**
     * Format patterns with one %1$s slot, so String.format with the value "42" yields
     * share_free_trial_reminder_user_42_1; nothing in this file reads them.
     */
    public static final String SHARED_PREFS_REMINDER_USER_X_1 = "share_free_trial_reminder_user_%1$s_1";
    public static final String SHARED_PREFS_REMINDER_USER_X_2 = "share_free_trial_reminder_user_%1$s_2";

    /**
     * The field names are serialized verbatim as JSON keys, so an invite becomes
     * {"invite":{"invitee_email":"..."}}. The name fields stay null, and Gson's default settings
     * leave null fields out of the output.
     */
    public static class Invitee {
        public Invite invite;
        public Invitee(Invite invite) {
            this.invite = invite;
        }
        public static class Invite {
            public String invitee_email;
            public String invitee_first_name;
            public String invitee_last_name;

            public Invite(String invitee_email) {
                this.invitee_email = invitee_email;
            }
        }
    }

    private static void onCancelClicked(@NonNull Context context, DialogInterface dialog, int which) {
        Debug.v();
        Analytics.trackEvent(context, context.getString(R.string.event_viewed_ab_share_popup_cancel));
        // Actual dismiss is handled for us from within AlertDialog.Builder.
    }


    public static void display(@NonNull FragmentManager fragmentManager) {
        Debug.v();

        // Find the fragment object if it is still hanging around.
        ShareFreeTrialDialog fragment = (ShareFreeTrialDialog) fragmentManager.findFragmentByTag("ShareFreeTrialDialog");

        // Show the fragment being created if it is new.
        if (fragment == null) {
            fragment = new ShareFreeTrialDialog();
            fragment.show(fragmentManager, "ShareFreeTrialDialog");
        }
    }


    private boolean validateEmail(TextInputEditText emailInput) {
        Debug.v();

        Editable email = emailInput.getText();
        // An empty or missing field becomes "" or "null", and neither matches the pattern, so no
        // request is sent for blank input.
        if (!Patterns.EMAIL_ADDRESS.matcher(String.valueOf(email)).matches()) {
            emailInput.setError("Not a valid email");
            return false;
        }
        return true;
    }

    private void sendInvite(TextInputEditText emailInput, Context context, AlertDialog dialog, View button) {
        Debug.v();

        String emailAddress = String.valueOf(emailInput.getText());
        Debug.v("emailAddress: %s", emailAddress);

        // Invalid input sends nothing and shows a toast on top of the field error already set by
        // validateEmail.
        if (validateEmail(emailInput)) {
            Debug.v("email is valid");

            Invitee invitee = new Invitee(new Invitee.Invite(emailAddress));
            Gson gson = new Gson();
            String inviteJson = gson.toJson(invitee);
            Debug.v("invite: %s", inviteJson);

            NetworkClient.Builder builder = new NetworkClient.Builder(context)
                    .method(NetworkClient.Method.POST)
                    .requestBody(inviteJson)
                    .url("https://backend.example/api/v3/invites")
                    .userAsset(AssetHelper.loadUser(context, UserHelper.getActiveUser(context)))
                    .callback(new NetworkClient.Callback() {

                        @Override
                        public void failed(Response response) {
                            Toast.makeText(context, R.string.share_free_trial_invitation_send_error, Toast.LENGTH_LONG).show();
                            Analytics.trackEvent(context, context.getString(R.string.event_ab_share_popup_error));
                        }

                        @Override
                        public void success(Response response) {
                            Toast.makeText(context, R.string.share_free_trial_invitation_send, Toast.LENGTH_LONG).show();
                            Analytics.trackEvent(context, context.getString(R.string.event_ab_share_popup_success));
                            // The dialog is dismissed only on success, so after a failure it stays
                            // open and the user can retry with the same text.
                            dialog.dismiss();
                        }
                    });
            builder.buildAndExecute();
        } else {
            Debug.v("email is not valid");
            Toast.makeText(context, R.string.share_free_trial_invalid_email_address, Toast.LENGTH_LONG).show();
        }

        // Runs after every press of the positive button, whether the address was valid or not.
        Analytics.trackEvent(context, context.getString(R.string.event_viewed_ab_share_popup_share));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Debug.v();
        // The fragment's own flag decides whether back presses and outside touches close the
        // dialog. With it off, only the cancel button or a successful send closes the dialog.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Context context = getContext();

        // Create the dialog builder.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Inflate the dialog layout.
        View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_share_free_trial, null);

        TextView messageTextView = dialogLayout.findViewById(R.id.message);
        messageTextView.setText(R.string.share_free_trial_message_days);

        View labelTextView = dialogLayout.findViewById(R.id.label);
        labelTextView.setVisibility(View.GONE);

        ViewStub emailViewStub = dialogLayout.findViewById(R.id.text_input);
        emailViewStub.setLayoutResource(R.layout.input_email);
        // inflate swaps the stub for the input_email layout and returns that layout's root view.
        // The cast therefore needs the root view to be a TextInputEditText.
        TextInputEditText emailInput = (TextInputEditText) emailViewStub.inflate();

        // Validate the email address as the user types.
        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // No-op.
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, so the error follows the text as it changes.
                validateEmail(emailInput);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // No-op.
            }
        });

        // The field starts empty, so this marks it with the error before the user types anything.
        validateEmail(emailInput);

        // The positive listener is left null here and replaced in the show listener. AlertDialog's
        // own handling would close the dialog on any button press, before the network reply
        // arrives.
        builder.setView(dialogLayout)
                .setCancelable(false)
                .setPositiveButton(R.string.share_free_trial_positive_button, null)
                .setNegativeButton(android.R.string.cancel, (dialogInterface, which) -> onCancelClicked(context, dialogInterface, which));

        AlertDialog dialog = builder.create();

        // getButton only returns the button once the dialog has been shown, so the click handler
        // can't be attached any earlier.
        dialog.setOnShowListener(dialogInterface -> configurePositiveButton(dialog, emailInput, context, dialogInterface));

        return dialog;
    }


    /**
     * The view-level listener replaces AlertDialog's built-in handling, so a press runs sendInvite
     * without closing the dialog.
     */
    private void configurePositiveButton(AlertDialog dialog, TextInputEditText emailInput, Context context, DialogInterface dialogI) {
        // Replace the default click handling so the dialog stays open until the invite is sent.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(view -> sendInvite(emailInput, context, dialog, view));
    }

}
