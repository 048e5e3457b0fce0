/*
 * Manages the daily study goal: it stores the goal as a user profile state entry, shows a
 * celebration dialog when today's answered count reaches it, and drives a daily reminder
 * notification. The reminder on/off flag and time of day live in default shared preferences under
 * keys that contain the active user's id. schedulePushNotification reads the goal, the flag and
 * the time, then either cancels or sets a repeating alarm whose broadcast targets AppReceiver with
 * STUDY_GOAL_ALARM_ACTION. showPushNotification decides at display time whether the goal is still
 * open before posting the reminder. setNotificationEnabled reschedules right after writing, so the
 * alarm follows the flag.
 */
package com.qualadex.android;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.preference.PreferenceManager;

import com.qualadex.android.analytics.Analytics;
import com.qualadex.android.dialog.CustomDialogFragment;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.QuestionsAnsweredCountState;
import com.qualadex.android.model.UserProfileConfigurationAsset;
import com.qualadex.android.model.UserProfileStateEntry;
import com.qualadex.android.sync.SyncUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.apache.commons.lang3.time.DateFormatUtils;

import unnamed.AppUtils;

public class StudyGoalHelper {
    /**
     * The %1$d slot takes the active user's id, so each user on the device keeps a separate flag;
     * the stored value is true when reminders are wanted, as setNotificationEnabled writes it.
     */
    private static final String KEY_STUDY_GOAL_NOTIFICATION_DISABLED_USER_X = "key_study_goal_notification_disabled_user_%1$d";
    /**
     * Holds epoch millis of which only the hour and minute are used; see setNotificationTime.
     */
    private static final String KEY_STUDY_GOAL_NOTIFICATION_TIME_USER_X = "key_study_goal_notification_time_user_%1$d";

    /**
     * Serves as both the id of the posted notification and the request code of the alarm
     * PendingIntent, so the create and lookup of the alarm intent match.
     */
    private static final int NOTIFICATION_ID = 150;

    public static final int DEFAULT_GOAL = 10;
    public static final String USER_PROFILE_CONFIG_STUDY_GOAL = "study_goal";
    public static final String STUDY_GOAL_ALARM_ACTION = "com.gwhizmobile.dummiesasvab.study_goal_alarm";

    /**
     * 17 means 5 PM, used when no reminder time has been saved.
     */
    private static final int DEFAULT_NOTIFICATION_HOUR = 17;

    /**
     * Returns the study goal profile configuration.
     *
     * @param context Context
     * @return The study goal {@link UserProfileConfigurationAsset}, or null if not configured.
     */
    public static UserProfileConfigurationAsset getStudyGoalConfig(Context context) {
        return AssetHelper.loadUserProfileConfigurationAsset(context, USER_PROFILE_CONFIG_STUDY_GOAL);
    }

    /**
     * Returns the current study goal
     *
     * @param context Context
     * @return The current study goal
     */
    public static int getUserStudyGoal(Context context) {
        // A goal is read only when the study goal config asset exists; with no config or no stored
        // entry the result is 0, which schedulePushNotification treats as no goal and cancels the
        // alarm.
        if (getStudyGoalConfig(context) != null) {
            UserProfileStateEntry asset = AssetHelper.loadUserProfileStateEntry(context, StudyGoalHelper.USER_PROFILE_CONFIG_STUDY_GOAL);

            return ((asset != null) ? asset.getValueAsInt() : 0);
        }

        return 0;
    }

    /**
     * Checks to see if the user reached what is set for their study goal for
     * the current day.  If so, a custom dialog is displayed
     * letting the user know they have met their goal.
     *
     * @param context Context
     */
    public static void checkStudyGoalCompletedForToday(Context context) {
        int studyGoal = StudyGoalHelper.getUserStudyGoal(context);

        // Search database to find if goal is met.
        QuestionsAnsweredCountState state = AssetHelper.loadQuestionsAnsweredCountForDate(context.getContentResolver(), Calendar.getInstance(), null);

        // Uses exact equality, so the dialog and the completed-goal event come only when today's
        // count equals the goal, e.g. with goal 10 a count of 10 fires and a count of 11 does not.
        if (state != null && state.getCount() == studyGoal) {
            new CustomDialogFragment.Builder(context)
                    .setIcon(R.drawable.ic_boom)
                    .setIconHeight(R.dimen.dialog_icon_size_large)
                    .setTitle(R.string.boom)
                    .setSubTitle(R.string.daily_goal_achieved)
                    .setPositiveButton(R.string.keep_going_exclaimation, null)
                    .setNegativeButton(R.string.view_performance, (dialog, which) -> onViewPerformanceClick(context, dialog, which))
                    .setCancelable(true)
                    .create()
                    .show();

            HashMap<String, String> properties = new HashMap<String, String>();
            properties.put(context.getString(R.string.property_daily_goal), String.valueOf(studyGoal));
            Analytics.trackEvent(context, context.getString(R.string.event_completed_goal), properties);
        }
    }

    /**
     * Returns the current study goal notification state from shared preferences.
     *
     * @param context Context
     * @return the current study goal notification state from shared preferences.
     */
    public static boolean isNotificationEnabled(Context context) {
        String format = String.format(Locale.US, KEY_STUDY_GOAL_NOTIFICATION_DISABLED_USER_X, UserHelper.getActiveUser(context));

        // True only when the user flag is set (false if never written) and the study goal
        // notification channel is enabled too, so a channel turned off in system settings disables
        // reminders without changing the stored flag.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(format, false) && NotificationHelper.isStudyGoalChannelEnabled(context);
    }

    /**
     * Sets the new state of the study goal notification.
     *
     * @param context Context
     * @param enabled Whether or not notifications should be enabled
     */
    public static void setNotificationEnabled(Context context, boolean enabled) {
        Debug.v("Study goal notification enabled: %b; notification channel enabled: %b", enabled,
                NotificationHelper.isStudyGoalChannelEnabled(context));

        String format = String.format(Locale.US, KEY_STUDY_GOAL_NOTIFICATION_DISABLED_USER_X, UserHelper.getActiveUser(context));
        // commit writes synchronously, so the schedulePushNotification call below already reads
        // the new value through isNotificationEnabled.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(format, enabled).commit();

        schedulePushNotification(context);
    }

    /**
     * Returns the current study goal notification time from shared preferences.
     *
     * @param context Context
     * @return the current study goal notification time (hour/min) from shared preferences.
     */
    public static Calendar getNotificationTime(Context context) {
        String key = String.format(Locale.US, KEY_STUDY_GOAL_NOTIFICATION_TIME_USER_X, UserHelper.getActiveUser(context));
        Calendar time = Calendar.getInstance();

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Only HOUR_OF_DAY and MINUTE of the result matter; the date part is the epoch day, and
        // schedulePushNotification replaces it with today.
        time.setTimeInMillis(sharedPrefs.getLong(key, 0));

        // The default is DEFAULT_NOTIFICATION_HOUR on the hour, whatever minute the epoch gives
        // locally, e.g. 05:30 in a UTC+5:30 zone.
        if (!sharedPrefs.contains(key)) {
            time.set(Calendar.HOUR_OF_DAY, DEFAULT_NOTIFICATION_HOUR);
            time.set(Calendar.MINUTE, 0);
            time.set(Calendar.SECOND, 0);
        }

        return time;
    }

    /**
     * Sets the new time of the study goal notification time.
     *
     * @param context Context
     * @param hour Hour of day
     * @param minute Minute
     */
    public static void setNotificationTime(Context context, int hour, int minute) {
        Calendar time = Calendar.getInstance();
        // Anchoring to epoch 0 keeps the stored long independent of the day the time was picked;
        // the date becomes the epoch's local day, e.g. 31 Dec 1969 in zones west of UTC. Seconds
        // and milliseconds are not set, so they keep the epoch's local values.
        time.setTimeInMillis(0);
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);

        String key = String.format(Locale.US, KEY_STUDY_GOAL_NOTIFICATION_TIME_USER_X, UserHelper.getActiveUser(context));

        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, time.getTimeInMillis()).commit();
    }

    public static void onViewPerformanceClick(Context context, DialogInterface dialog, int which) {
        openProgressScreen(context, dialog, which);
    }

    public static void onEnableNotificationsClick(Activity activity, DialogInterface dialog, int which) {
        requestNotificationsEnable(activity, dialog, which);
    }

    private static void openProgressScreen(Context context, DialogInterface dialog, int which) {
        // The dialog may be built from a non-Activity context; navigation to the progress
        // destination happens only when an Activity can be resolved from it.
        Activity activity = Utils.getActivity(context);

        if (activity != null) {
            NavigationItemAsset asset = new NavigationItemAsset();
            asset.setNavigationDestination("progress");
            FragmentFactory.setFragment(activity, asset);
        }
    }

    private static void requestNotificationsEnable(Activity activity, DialogInterface dialog, int which) {
        // Passes the same channel id used when building the notification in showPushNotification.
        NotificationHelper.startNotificationsRequest(activity, "hlt_notification_channel_study_goal");
    }

    public static void promptUserToEnableNotifications(Activity activity) {
        new CustomDialogFragment.Builder(activity)
                .setTitle(R.string.enable_notifications)
                .setSubTitle(R.string.notifications_need_to_be_enabled)
                .setPositiveButton(R.string.yes, (dialog, which) -> onEnableNotificationsClick(activity, dialog, which))
                .setNegativeButton(R.string.close, null)
                .create()
                .show();
    }

    private static PendingIntent getNotificationAlarmPendingIntent(Context context, boolean shouldCreate) {
        Intent intent = new Intent(context, AppReceiver.class);
        intent.setAction(STUDY_GOAL_ALARM_ACTION);

        // With FLAG_NO_CREATE, getBroadcast returns null when no matching alarm intent exists,
        // which lets the cancel path skip when nothing was scheduled; FLAG_UPDATE_CURRENT reuses
        // the existing one. Matching depends on AppReceiver, STUDY_GOAL_ALARM_ACTION and
        // NOTIFICATION_ID being identical in both modes.
        int flags = (PendingIntent.FLAG_IMMUTABLE | (shouldCreate ? PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_NO_CREATE));

        return PendingIntent.getBroadcast(context, NOTIFICATION_ID, intent, flags);
    }

    private static PendingIntent getNotificationPendingIntent(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.gwhizmobile.dummiesasvab");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // FLAG_CANCEL_CURRENT drops the intent from an earlier notification and makes a fresh one;
        // request code 0 is shared with the manage action, which stays distinct through its deep
        // link data.
        int flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT;

        return PendingIntent.getActivity(context, 0, intent, flags);
    }

    public static void schedulePushNotification(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (alarmManager != null) {
            // A goal of 0 or less, or disabled reminders (flag or channel), means no alarm should
            // exist.
            if (getUserStudyGoal(context) <= 0 || !isNotificationEnabled(context)) {
                PendingIntent alarmPendingIntent = getNotificationAlarmPendingIntent(context, false);

                if (alarmPendingIntent != null) {
                    Debug.v("Cancelling study goal notification alarm");

                    alarmManager.cancel(alarmPendingIntent);
                }
            } else {
                Calendar now = Calendar.getInstance();
                Calendar notificationTime = getNotificationTime(context);
                // Only the hour and minute survive from the stored time, while year, month and day
                // come from now; e.g. a stored 17:00 checked at 18:10 gives today 17:00, which is
                // before now and moves to tomorrow 17:00 below.
                notificationTime.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));

                if (notificationTime.before(now)) {
                    notificationTime.add(Calendar.DAY_OF_MONTH, 1);
                }

                Debug.v("Schedule study goal notification at %s", DateFormatUtils.format(notificationTime, "yyyy-MM-dd::hh:mm:ss a"));

                PendingIntent alarmPendingIntent = getNotificationAlarmPendingIntent(context, true);

                // Passing the same PendingIntent replaces any earlier alarm, so repeated calls do
                // not stack alarms; it fires every 24 hours from the first trigger and wakes the
                // device.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, notificationTime.getTimeInMillis(), (AlarmManager.INTERVAL_HOUR * 24), alarmPendingIntent);
            }
        }
    }

    public static void showPushNotification(Context context) {
        boolean isStudyGoalReached;

        // If rate limiting and showing upgrade then base study goal count on counted credits
        if (RateLimitHelper.isRateLimitEnabled(context) && (UserHelper.getUpgradeStatus(context).status != UserHelper.UpgradeStatus.Status.NO_UPGRADE_AVAILABLE)) {
            // With credits exhausted, the day's allowance counts as the goal being met, whatever
            // the answered count.
            isStudyGoalReached = !RateLimitHelper.hasRemainingCredits();
        } else {
            QuestionsAnsweredCountState state = AssetHelper.loadQuestionsAnsweredCountForDate(context.getContentResolver(), Calendar.getInstance(), null);

            // Unlike the dialog check this uses >=, so any count at or past the goal suppresses
            // the reminder; with no record for today the goal counts as not reached.
            isStudyGoalReached = ((state != null) && (state.getCount() >= getUserStudyGoal(context)));
        }

        Debug.v("Study goal reached: %b", isStudyGoalReached);

        // Only show the notification if the study goal isn't reached yet.
        if (!isStudyGoalReached && isNotificationEnabled(context)) {
            Debug.v("Show study goal notification");

            String title = context.getString(R.string.study_goal_notification_title);
            String message = context.getString(R.string.study_goal_notification_body);

            // Build the notification
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "hlt_notification_channel_study_goal")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setContentIntent(getNotificationPendingIntent(context))
                .addAction(getManageNotificationsAction(context));

            // Reusing NOTIFICATION_ID replaces a still-visible reminder from an earlier day
            // instead of adding another.
            NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build());
        }
    }

    private static NotificationCompat.Action getManageNotificationsAction(Context context) {
        NavigationItemAsset item = AppUtils.createNavigationItem("internal_profile_notifications");

        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.gwhizmobile.dummiesasvab");
        // The deep link URI carries the profile notifications navigation item; because it changes
        // the intent data, this PendingIntent stays separate from the content intent even though
        // both use request code 0.
        intent.setData(Utils.createDeeplinkUri(item));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, (PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT));

        return new NotificationCompat.Action.Builder(0, context.getString(R.string.manage_notifications), pendingIntent).build();
    }

    /**
     * Sets the new study goal.
     *
     * @param context Context
     * @param goal The new study goal to set
     * @param trackEvent boolean if we should track
     */
    public static void setUserStudyGoal(Context context, int goal, boolean trackEvent) {
        UserProfileStateEntry asset = new UserProfileStateEntry();
        asset.setKey(StudyGoalHelper.USER_PROFILE_CONFIG_STUDY_GOAL);
        asset.setValue(String.valueOf(goal));
        // Saves the goal locally first, then hands the profile states to SyncUtils for upload.
        AssetHelper.saveState(context, asset);

        SyncUtils.uploadUserProfileStates(context);

        if (trackEvent) {
            // Passing trackEvent false lets callers set the goal without counting the "Set Study
            // Goal" checklist action.
            ChecklistHelper.completedChecklistAction(context, "Set Study Goal");
        }
    }
}
