package com.qualadex.android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.preference.PreferenceManager;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.Strictness;
import com.google.gson.stream.JsonReader;
import com.qualadex.android.analytics.Analytics;
import com.qualadex.android.model.PurchaseReceiptAsset;
import com.qualadex.android.model.UserAsset;
import com.qualadex.android.model.user.UserLogin;
import com.qualadex.android.model.user.UserPasswordReset;
import com.qualadex.android.model.user.UserRegistration;
import com.qualadex.android.network.AssetData;
import com.qualadex.android.network.NetworkClient;
import com.qualadex.android.network.Response;
import com.qualadex.android.sync.SyncUtils;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Static helpers for account actions. Requests go through NetworkClient; each post-execute task
 * may mark the response failed or replace its message, and does not call the callback itself.
 */
public class UserUtils {

    private static final String SHARED_PREFS_DATA_RESET_USER = "prefs_active_user_data";

    /**
     * Static helper to change a user's password.
     *
     * @param context The application context.
     * @param userAsset The user asset being processed.
     */
    public static void changePassword(final Context context, final UserAsset userAsset, final NetworkClient.Callback callback) {
        Debug.v(userAsset);
        NetworkClient.PostExecuteTask postExecuteTask = new NetworkClient.PostExecuteTask() {
            @Override
            public void success(Response response) {
                // Success needs a JSON object holding a non-empty reset_password_token. Otherwise
                // the response is marked failed, and the user is only saved once the token is set.
                JsonElement jsonElement = JsonParser.parseString(response.getContent());
                if (jsonElement.isJsonObject()) {
                    JsonObject json = jsonElement.getAsJsonObject();
                    String resetPasswordToken = json.has("reset_password_token") && !json.get("reset_password_token").isJsonNull() ? json.get("reset_password_token").getAsString() : null;
                    if (!TextUtils.isEmpty(resetPasswordToken)) {
                        userAsset.setResetPasswordToken(resetPasswordToken);
                        // Finally, update our user in local storage.
                        AssetHelper.saveUser(context, userAsset);
                        return;
                    }
                }
                response.setSuccessful(false);
            }

            @Override
            public void failed(Response response) {
                response.setMessage(getResponseErrorMessage(response, context.getString(R.string.ua_message_user_unable_to_reset_password)));
            }
        };

        // Post to the server and get a reset password token
        new NetworkClient.Builder(context)
                .method(NetworkClient.Method.POST)
                .url("https://api.example/api/v3/passwords")
                .requestBody("")
                .userAsset(userAsset)
                .postExecuteTask(postExecuteTask)
                .callback(callback)
                .buildAndExecute();
    }

    /**
     * Delete user and all related assets.
     *
     * @param context The application context.
     * @param view An anchor view.
     * @param userAsset The user asset being reset.
     */
    public static void clearProgress(final Context context, final View view, final UserAsset userAsset) {
        // The server reset is only requested here, and deleteStates does not wait for its
        // callback, so local states are removed whether or not the server reset succeeds.
        Debug.v("user: %s", userAsset);
        // Reset all progress via the external site.
        resetUser(context, view, userAsset);

        // Delete all states associated to this user.
        SyncUtils.deleteStates(context, String.valueOf(userAsset.getId()), 0L);
    }

    /**
     * Static helper to delete userAsset account.
     *
     * @param context The application context.
     * @param userAsset The user asset being processed.
     */
    public static void deleteAccount(final Context context, final UserAsset userAsset, final NetworkClient.Callback callback) {
        Debug.v("Deleting user account");

        new NetworkClient.Builder(context)
                .method(NetworkClient.Method.DELETE)
                .url("https://api.example/api/v3/user")
                .requestBody("")
                .userAsset(userAsset)
                .callback(callback)
                .buildAndExecute();
    }

    /**
     * Returns the first entry of an "errors" array, else the default. Null content, a non-object
     * body, a missing or empty array, or an empty first entry all give the default.
     */
    private static String getResponseErrorMessage(Response response, String defaultErrorMessage) {
        String errorMessage = null;

        /* The following handles errors in the following structure:
         * { "errors": [ "error message" ] }
         */
        if (response.getContent() != null) {
            JsonReader jsonReader = new JsonReader(new StringReader(response.getContent()));
            // Lenient parsing accepts bodies that strict JSON would reject, such as unquoted names
            // or single-quoted strings.
            jsonReader.setStrictness(Strictness.LENIENT);
            JsonElement jsonElement = JsonParser.parseReader(jsonReader);
            if (jsonElement.isJsonObject()) {
                JsonObject json = jsonElement.getAsJsonObject();
                JsonArray errorsJson = json.getAsJsonArray("errors");
                // The size check keeps get(0) from running on an empty array.
                if (errorsJson != null && errorsJson.size() != 0) {
                    errorMessage = errorsJson.get(0).getAsString();
                }
            }
        }

        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = defaultErrorMessage;
        }

        return errorMessage;
    }

    /**
     * Static helper to log user out.
     *
     * @param context The application context.
     */
    public static void logout(Context context) {
        Debug.v();
        // Upload all states associated to the user being logged out, then reset and restart.
        UserAsset activeUser = AssetHelper.loadUser(context, UserHelper.getActiveUser(context));
        // If no active user can be loaded, nothing is uploaded, cleared or restarted.
        if (activeUser != null) {
            // The restart runs once the upload finishes, whatever its result, so a failed upload
            // never blocks logging out.
            SyncUtils.uploadStates(context, activeUser, false, successful -> {
                Debug.v();
                resetUserAndRestartApp(context, activeUser);
            });
        }
    }

    /**
     * Static helper to register new userAsset.
     *
     * @param context The application context.
     * @param userAsset The user asset being processed.
     */
    public static void registerUser(final Context context, final UserAsset userAsset, final NetworkClient.Callback callback) {
        Debug.v();
        // Quick validation, detailed validation takes place on API side
        if (TextUtils.isEmpty(userAsset.getEmail()) ||
                TextUtils.isEmpty(userAsset.getPassword()) ||
                !Patterns.EMAIL_ADDRESS.matcher(userAsset.getEmail().trim()).matches()) {
            // The callback may be null. Invalid input never reaches the network.
            if (callback != null) {
                callback.failed(new Response(null, 0, 0, context.getString(R.string.ua_message_email_or_password_is_not_valid)));
            }
            return;
        }

        NetworkClient.PostExecuteTask postExecuteTask = new NetworkClient.PostExecuteTask() {
            @Override
            public void success(Response response) {
                Debug.v("response: %s", response);
                UserAsset user = AssetFactory.createAssetFromResponse(UserAsset.class, response.getContent());
                Debug.v(user);
                if (user == null) {
                    response.setSuccessful(false);
                    return;
                }

                // The email from the request is copied onto the user built from the response.
                user.setEmail(userAsset.getEmail());

                // After registering a user, that user must be logged in.
                // Download the user's states.
                AssetData assetData = SyncUtils.downloadStates(context, user, UserAsset.class);
                // The account may already exist on the server at this point. Registration still
                // counts as failed if the state download fails or returns no user, and the message
                // tells the user that only sign-in failed.
                if (!assetData.getSuccessful() || assetData.getAssets().isEmpty()) {
                    response.setMessage(context.getString(R.string.ua_message_user_registered_successfully_signin_failed));
                    response.setSuccessful(false);
                    return;
                }

                // Finally, set the user as the active userAsset.
                UserAsset savedUser = (UserAsset) assetData.getAssets().get(0);
                if (savedUser != null) {
                    UserHelper.setActiveUser(context, savedUser.getId());
                    RateLimitHelper.initUserSession(context);
                }
            }

            @Override
            public void failed(Response response) {
                Debug.v("response: %s", response);
                response.setMessage(getResponseErrorMessage(response, context.getString(R.string.ua_message_user_unable_to_register)));
            }
        };

        // Post to the server and get a user auth token
        UserRegistration userRegistration = new UserRegistration(userAsset.getFirstName(), userAsset.getEmail(), userAsset.getPassword());
        Debug.v("userRegistration: %s", userRegistration);
        new NetworkClient.Builder(context)
                .method(NetworkClient.Method.POST)
                .url("https://api.example/api/v3/registrations")
                .requestBody(userRegistration.toString())
                .userAsset(userAsset)
                .postExecuteTask(postExecuteTask)
                .callback(callback)
                .buildAndExecute();
    }

    // Restarts the app from its launch activity in a fresh task.
    public static void resetActivity(Context context) {
        // The launch intent is null when the package has no launchable activity; then no restart
        // happens.
        Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage("com.gwhizmobile.dummiesasvab");
        if (mStartActivity != null) {
            // NEW_TASK lets a non-activity context start the activity; CLEAR_TASK drops the
            // existing task so the app starts fresh.
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mStartActivity);
        }
    }

    /**
     * Static helper to reset userAsset progress.
     *
     * @param context The application context.
     * @param userAsset The user asset being processed.
     */
    private static void resetUser(final Context context, final View view, final UserAsset userAsset) {
        Debug.v("Resetting user on api..");
        NetworkClient.Callback resetUserCallback = new NetworkClient.Callback() {
            @Override
            public void success(Response response) {
                Debug.v("Resetting user success: %s", response);
                // If the reset was successful, restart the app
                resetActivity(context);
                Snackbar.make(view, context.getString(R.string.your_progress_has_been_reset), Snackbar.LENGTH_LONG).show();

                Map<String,String> properties;

                properties = new HashMap<>();
                properties.put(
                        context.getString(R.string.property_status),
                        context.getString(R.string.value_success));
                Analytics.trackEvent(
                        context,
                        context.getString(R.string.event_clicked_on_reset_your_progress),
                        properties);
                Analytics.updateLastResetAt(context);
            }

            @Override
            public void failed(Response response) {
                Debug.v("Resetting user error: %s", response);
                // If the reset was unsuccessful for whatever reason, show the user an error
                Snackbar.make(view, context.getString(R.string.could_not_reset_progress), Snackbar.LENGTH_LONG).show();

                Map<String,String> properties;

                properties = new HashMap<>();
                properties.put(
                        context.getString(R.string.property_status),
                        context.getString(R.string.value_success));
                Analytics.trackEvent(
                        context,
                        context.getString(R.string.event_clicked_on_reset_your_progress),
                        properties);
            }
        };

        new NetworkClient.Builder(context)
                .method(NetworkClient.Method.POST)
                .url("https://api.example/api/v3/user/reset")
                .requestBody("")
                .userAsset(userAsset)
                .callback(resetUserCallback)
                .buildAndExecute();
    }

    /**
     * Static helper to reset user authToken and restart app.
     *
     * @param context The application context.
     * @param userAsset The user asset being processed.
     */
    public static void resetUserAndRestartApp(Context context, UserAsset userAsset) {
        Debug.v();
        // The token is cleared before the save so the stored user is logged out; resetActivity
        // runs last, after the save and the sign-out calls have been started.
        userAsset.setAuthenticationToken(null);

        // Persist the cleared authentication token.
        AssetHelper.saveUser(context, userAsset);

        if (FacebookSdk.isInitialized()) {
            LoginManager.getInstance().logOut();
        }

        // For Google Sign-In, use the Credential Manager to reset our credential state.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        ClearCredentialStateRequest clearCredentialStateRequest = new ClearCredentialStateRequest();
        CredentialManager credentialManager = CredentialManager.create(context);
        credentialManager.clearCredentialStateAsync(clearCredentialStateRequest,
                null,
                executor,
                new CredentialManagerCallback<Void, ClearCredentialException>() {
                    @Override
                    public void onResult(Void unused) {
                        Debug.v("Google credential cleared.");
                        handler.post(executor::shutdown);
                    }
                    @Override
                    public void onError(ClearCredentialException e) {
                        Debug.v("Unable to clear Google credential.");
                        handler.post(executor::shutdown);
                    }
                }
        );

        // Report the app reset to analytics.
        Map<String,String> userTraits = new HashMap<>();
        userTraits.put(
                context.getString(R.string.property_result_code),
                String.valueOf(203));
        Analytics.identify(context, userTraits);

        resetActivity(context);
    }

    /**
     * Restore saved user data.
     *
     * @param context The application context.
     */
    public static void restoreUserForAppReset(Context context) {
        Debug.v();
        // Get the saved user data.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Pairs with saveUserDataForAppReset. The entry is removed even when parsing gives null,
        // so a saved user is restored at most once.
        if (sharedPreferences.contains(SHARED_PREFS_DATA_RESET_USER)) {
            // Uses the same Gson setup as the save, so only fields marked with @Expose round-trip.
            final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            UserAsset user = gson.fromJson(sharedPreferences.getString(SHARED_PREFS_DATA_RESET_USER, null), UserAsset.class);
            Debug.v("Restored user: %s", user);
            // Finally, save the restored user.
            if (user != null) {
                AssetHelper.saveUser(context, user);
            }
            // Commit now, must be synchronous.
            sharedPreferences.edit().remove(SHARED_PREFS_DATA_RESET_USER).commit();
        }
    }

    /**
     * Save user data.
     *
     * @param context The application context.
     * @param user The user asset being saved.
     */
    public static void saveUserDataForAppReset(Context context, UserAsset user) {
        Debug.v();
        // Save the current user.
        final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        // Only fields marked with @Expose are written. commit blocks until the value is stored, so
        // it is kept across a restart that follows right away.
        String json = gson.toJson(user);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(SHARED_PREFS_DATA_RESET_USER, json)
                .commit();
    }

    /**
     * Static helper to perform send reset email.
     *
     * @param context The application context.
     * @param email The user email address.
     */
    public static void sendResetEmail(final Context context, final String email, final NetworkClient.Callback callback) {
        Debug.v(email);
        // Quick validation, detailed validation takes place on API side
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
            if (callback != null) {
                callback.failed(new Response(context.getString(R.string.ua_message_email_or_password_is_not_valid)));
            }
            return;
        }

        // Ask the server to send a password reset email
        UserPasswordReset userPasswordReset = new UserPasswordReset(email);
        Debug.v("userPasswordReset: %s", userPasswordReset);
        new NetworkClient.Builder(context)
                .method(NetworkClient.Method.POST)
                .url("https://api.example/api/v3/send_reset_email")
                .requestBody(userPasswordReset.toString())
                .callback(callback)
                .buildAndExecute();
    }

    /**
     * Static helper to start a user session (log in).
     *
     * @param context The application context.
     * @param userAsset The user asset being processed.
     */
    public static void startSession(final Context context, final UserAsset userAsset, final NetworkClient.Callback callback) {
        Debug.v("email: %s, password: %s, facebook token: %s, google token: %s",
                userAsset.getEmail(), userAsset.getPassword() == null ? null : "***",
                userAsset.getFacebookAuthenticationToken() == null ? null : "***",
                userAsset.getGoogleAuthenticationToken() == null ? null : "***");

        // Quick validation, detailed validation takes place on API side
        if (TextUtils.isEmpty(userAsset.getFacebookAuthenticationToken()) &&
                TextUtils.isEmpty(userAsset.getGoogleAuthenticationToken()) &&
                TextUtils.isEmpty(userAsset.getAdminLoginToken()) &&
                (TextUtils.isEmpty(userAsset.getEmail()) ||
                        TextUtils.isEmpty(userAsset.getPassword()) ||
                        !Patterns.EMAIL_ADDRESS.matcher(userAsset.getEmail().trim()).matches())) {
            if (callback != null) {
                callback.failed(new Response(null, 0, 0, context.getString(R.string.ua_message_email_or_password_is_not_valid)));
            }
            return;
        }

        NetworkClient.PostExecuteTask postExecuteTask = new NetworkClient.PostExecuteTask() {
            @Override
            public void success(Response response) {
                UserAsset user = AssetFactory.createAssetFromResponse(UserAsset.class, response.getContent());
                Debug.v(user);
                if (user == null) {
                    response.setSuccessful(false);
                    return;
                }

                Debug.v("Successfully started session.");

                // A Facebook or Google login that returns user id 0 is a failure. On success the
                // token is copied onto the returned user so the saved user keeps it. Email logins
                // are not checked for id 0.
                if (!TextUtils.isEmpty(userAsset.getFacebookAuthenticationToken())) {
                    if (user.getId() == 0) {
                        response.setMessage(context.getString(R.string.ua_message_unable_to_log_in_with_facebook_account));
                        response.setSuccessful(false);
                        return;
                    }
                    user.setFacebookAuthenticationToken(userAsset.getFacebookAuthenticationToken());
                }

                if (!TextUtils.isEmpty(userAsset.getGoogleAuthenticationToken())) {
                    if (user.getId() == 0) {
                        response.setMessage(context.getString(R.string.ua_message_unable_to_log_in_with_google_account));
                        response.setSuccessful(false);
                        return;
                    }
                    user.setGoogleAuthenticationToken(userAsset.getGoogleAuthenticationToken());
                }

                // Finally, update our user in local storage.
                AssetHelper.saveUser(context, user);

                // Set the new user as the active user.
                UserHelper.setActiveUser(context, user.getId());

                // Perform a lightweight sync of all receipts associated with the account being logged into.
                SyncUtils.downloadStates(context, user, PurchaseReceiptAsset.class);

                RateLimitHelper.initUserSession(context);
            }

            @Override
            public void failed(Response response) {
                // Unlike the other calls, server error text is ignored here, and this generic
                // message is always shown.
                response.setMessage(context.getString(R.string.ua_message_email_or_password_is_not_valid));
            }
        };

        // Post to the server and get a user auth token
        UserLogin userLogin = new UserLogin(userAsset);
        Debug.v("userLogin: %s", userLogin);
        new NetworkClient.Builder(context)
                .method(NetworkClient.Method.POST)
                .url("https://api.example/api/v3/sessions")
                .userAsset(userAsset)
                .requestBody(userLogin.toString())
                .postExecuteTask(postExecuteTask)
                .callback(callback)
                .buildAndExecute();
    }

    /**
     * Static helper to perform password update.
     *
     * @param context The application context.
     * @param userAsset The user asset to update.
     * @param password The new password.
     */
    public static void updatePassword(final Context context, final UserAsset userAsset, final String password,
            final NetworkClient.Callback callback) {
        Debug.v(userAsset);
        // Quick validation, detailed validation takes place on API side
        if (TextUtils.isEmpty(userAsset.getResetPasswordToken()) || TextUtils.isEmpty(password)) {
            if (callback != null) {
                callback.failed(new Response(null, 0, 0, context.getString(R.string.ua_message_user_unable_to_reset_password)));
            }
            return;
        }

        NetworkClient.PostExecuteTask postExecuteTask = new NetworkClient.PostExecuteTask() {
            @Override
            public void success(Response response) {
                JsonElement jsonElement = JsonParser.parseString(response.getContent());
                if (jsonElement.isJsonObject()) {
                    JsonObject json = jsonElement.getAsJsonObject();
                    // The new authentication token replaces the old one, and the reset token is
                    // cleared so it is not sent again. A body without a non-empty token is turned
                    // into a failure with its own message.
                    String authenticationToken = json.has("authentication_token") && !json.get("authentication_token").isJsonNull() ? json.get("authentication_token").getAsString() : null;
                    if (!TextUtils.isEmpty(authenticationToken)) {
                        userAsset.setAuthenticationToken(authenticationToken);
                        userAsset.setResetPasswordToken(null);
                        // Finally, update our user in local storage.
                        AssetHelper.saveUser(context, userAsset);
                        return;
                    }
                }
                response.setMessage(context.getString(R.string.api_user_account_no_token_returned));
                response.setSuccessful(false);
            }

            @Override
            public void failed(Response response) {
                response.setMessage(getResponseErrorMessage(response, context.getString(R.string.ua_message_user_unable_to_reset_password)));
            }
        };

        // Put to the server and get a user auth token
        UserPasswordReset userPasswordReset = new UserPasswordReset(userAsset.getResetPasswordToken(), password);
        Debug.v("userPasswordReset: %s", userPasswordReset);
        new NetworkClient.Builder(context)
                .method(NetworkClient.Method.PUT)
                .url("https://api.example/api/v3/passwords")
                .requestBody(userPasswordReset.toString())
                .postExecuteTask(postExecuteTask)
                .callback(callback)
                .buildAndExecute();
    }
}
