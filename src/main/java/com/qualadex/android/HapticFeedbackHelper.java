package com.qualadex.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.HapticFeedbackConstants;
import android.view.View;

import androidx.preference.PreferenceManager;

import java.util.Locale;

/**
 * Helper class containing functionality to perform haptic feedback vibrations or
 * check whether haptic feedback is enabled in user settings.
 */
public class HapticFeedbackHelper
{
    /**
     * The key is per user, e.g. active user 42 gives "user_haptic_feedback_enabled_user_42". Read
     * and write must build it identically, including the default locale, which decides the digits
     * %d produces.
     */
    private static final String HAPTIC_FEEDBACK_ENABLED_USER_X = "user_haptic_feedback_enabled_user_%1$d";

    /**
     * Convenience function to check if the user has enabled haptic feedback vibrations in the
     * user settings. By default, haptic feedback vibrations are disabled for users.
     *
     * @param context the context used to access system services and/or resources.
     * @return true if haptic feedback is enabled in the user settings, false otherwise.
     */
    public static boolean isHapticFeedbackSettingsEnabled(Context context)
    {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);

        boolean enabled = sharedPrefs.getBoolean(String.format(Locale.getDefault(), HAPTIC_FEEDBACK_ENABLED_USER_X, UserHelper.getActiveUser(context)), false);

        Debug.v("enabled: %b", enabled);

        return enabled;
    }

    /**
     * Convenience function to perform haptic feedback for the specified feedback constant, if the
     * user has enabled haptic feedback in user settings.
     *
     * @param context          the context used to access system services and/or resources.
     * @param feedbackConstant the haptic feedback constant to perform.
     */
    public static void performHapticFeedback(Context context, int feedbackConstant)
    {
        Debug.v();

        // Only an Activity has a window to vibrate through. Any other context type produces no
        // feedback, even when the setting is on.
        if (context instanceof Activity && HapticFeedbackHelper.isHapticFeedbackSettingsEnabled(context))
        {
            View decorView = ((Activity) context).getWindow().getDecorView();

            // The app's own user setting decides, so the global system setting is ignored.
            decorView.performHapticFeedback(feedbackConstant, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
    }

    /**
     * Convenience function to enable/disable haptic feedback vibrations in the user settings.
     *
     * @param context the context used to access system services and/or resources.
     * @param enabled true to enable haptic feedback vibrations, false to disable them.
     */
    public static void setHapticFeedbackSettings(Context context, boolean enabled)
    {
        Debug.v("enabled: %b", enabled);

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // apply() writes asynchronously; the in-memory preferences reflect the new value
        // immediately.
        sharedPrefs.edit().putBoolean(String.format(Locale.getDefault(), HAPTIC_FEEDBACK_ENABLED_USER_X, UserHelper.getActiveUser(context)), enabled).apply();
    }

}
