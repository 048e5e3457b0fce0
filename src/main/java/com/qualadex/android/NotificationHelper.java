/*
 * Manages the app's notification channels, sends the user to grant notification access, and keeps
 * saved state that spaces out a dashboard notification prompt. setupNotificationChannels registers
 * the channel ids in NotificationChannels. The public channel checks all go through the private
 * areNotificationsEnabled, which needs app-wide notifications on and, for a channel, a registered
 * channel whose importance is not none. The cool-down methods share three keys in the default
 * SharedPreferences: updateNotificationModalCoolDownState records a view and lengthens the wait,
 * isNotificationModalCoolDownFinished compares the current time against it, and
 * resetNotificationModalCoolDown clears it.
 */
package com.qualadex.android;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.format.DateUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.preference.PreferenceManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NotificationHelper {
	/**
	 * The annotation is kept in source only; its members serve as the String channel ids passed to
	 * the channel builders and checks.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface NotificationChannels {
		String GENERAL = "hlt_notification_channel_general";
		String PLAYER = "hlt_notification_channel_player";
		String STUDY_GOAL = "hlt_notification_channel_study_goal";
		String APP_UPDATES = "hlt_notification_channel_app_updates";
		String ASSISTANT = "hlt_notification_channel_assistant";
	}

	private static final String KEY_DASHBOARD_NOTIFICATION_MODAL_ELIGIBLE = "key_dashboard_notification_modal_eligible";
	private static final String KEY_NOTIFICATION_MODAL_PREVIOUS_COOL_DOWN_DAYS = "key_notification_modal_previous_cool_down_days";
	private static final String KEY_NOTIFICATION_MODAL_CURRENT_COOL_DOWN_DAYS = "key_notification_modal_current_cool_down_days";
	private static final String KEY_NOTIFICATION_MODAL_LAST_VIEWED_TIME = "key_notification_modal_last_viewed_time";

	public static void setupNotificationChannels(Context context) {
		Debug.v();

		// PLAYER gets low importance and every other channel gets default importance; vibration is
		// off on all five.
		NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

		// General notifications.
		notificationManager.createNotificationChannel(new NotificationChannelCompat.Builder(NotificationChannels.GENERAL, NotificationManagerCompat.IMPORTANCE_DEFAULT)
				.setName(context.getResources().getString(R.string.notification_channel_general_notifications))
				.setVibrationEnabled(false)
				.build());

		// Player notifications.
		notificationManager.createNotificationChannel(new NotificationChannelCompat.Builder(NotificationChannels.PLAYER, NotificationManagerCompat.IMPORTANCE_LOW)
				.setName(context.getResources().getString(R.string.notification_channel_player))
				.setVibrationEnabled(false)
				.build());

		// Study goal notifications.
		notificationManager.createNotificationChannel(new NotificationChannelCompat.Builder(NotificationChannels.STUDY_GOAL, NotificationManagerCompat.IMPORTANCE_DEFAULT)
				.setName((context.getResources().getString(R.string.notification_channel_study_goal_reminders)))
				.setVibrationEnabled(false)
				.build());

		// In app updates
		notificationManager.createNotificationChannel(new NotificationChannelCompat.Builder(NotificationChannels.APP_UPDATES, NotificationManagerCompat.IMPORTANCE_DEFAULT)
				.setName((context.getResources().getString(R.string.notification_channel_app_updates)))
				.setVibrationEnabled(false)
				.build());

		// Assistant notifications
		notificationManager.createNotificationChannel(new NotificationChannelCompat.Builder(NotificationChannels.ASSISTANT, NotificationManagerCompat.IMPORTANCE_DEFAULT)
				.setName((context.getResources().getString(R.string.notification_channel_assistant)))
				.setVibrationEnabled(false)
				.build());
	}

	public static void startNotificationsRequest(Activity activity, String notificationChannel) {
		Debug.v();

		NotificationManagerCompat notificationManager = NotificationManagerCompat.from(activity);

		boolean areNotificationsEnabled = notificationManager.areNotificationsEnabled();

		// On Android 13 and later, a disabled app gets the POST_NOTIFICATIONS prompt, and its
		// result goes to the activity's permission callback. Older versions, or an app whose
		// notifications are already on, go to system settings instead.
		if (supportsNotificationRuntimePermission() && !areNotificationsEnabled) {
			ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 82);
		}
		else {
			Intent intent = new Intent();

			if (areNotificationsEnabled && notificationChannel != null) {
				intent.setAction(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
				intent.putExtra(Settings.EXTRA_CHANNEL_ID, notificationChannel);
			}
			else {
				intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
			}

			intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());

			// Skipping an intent that no activity can handle avoids the ActivityNotFoundException
			// that startActivity would throw; in that case nothing opens.
			if (intent.resolveActivity(activity.getPackageManager()) != null) {
				activity.startActivity(intent);
			}
		}
	}

	private static boolean supportsNotificationRuntimePermission() {
		// TIRAMISU is API 33, where POST_NOTIFICATIONS became a runtime permission.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
	}

	public static boolean areNotificationsEnabled(Context context) {
		return areNotificationsEnabled(context, null);
	}

	public static boolean isGeneralChannelEnabled(Context context) {
		return areNotificationsEnabled(context, NotificationChannels.GENERAL);
	}

	public static boolean isStudyGoalChannelEnabled(Context context) {
		return areNotificationsEnabled(context, NotificationChannels.STUDY_GOAL);
	}

	public static boolean isAppUpdateChannelEnabled(Context context) {
		return areNotificationsEnabled(context, NotificationChannels.APP_UPDATES);
	}

	public static boolean isAssistantChannelEnabled(Context context) {
		return areNotificationsEnabled(context, NotificationChannels.ASSISTANT);
	}

	/**
	 * Passing null checks only the app-wide switch; the public wrappers pass a channel id.
	 */
	private static boolean areNotificationsEnabled(Context context, String notificationChannel) {
		NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

		if (!notificationManager.areNotificationsEnabled()) {
			return false;
		}

		if (notificationChannel != null) {
			NotificationChannel channel = notificationManager.getNotificationChannel(notificationChannel);

			// A channel that was never registered or was deleted reads as null and counts as
			// disabled, as does one the user set to none importance.
			return channel != null && channel.getImportance() != NotificationManagerCompat.IMPORTANCE_NONE;
		}

		return true;
	}

	public static boolean isEligibleForDashboardNotificationModal(Context context) {
		// False until setEligibleForDashboardNotificationModal stores a value.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_DASHBOARD_NOTIFICATION_MODAL_ELIGIBLE, false);
	}

	public static void setEligibleForDashboardNotificationModal(Context context, boolean dashboardNotificationModalEligible) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean(KEY_DASHBOARD_NOTIFICATION_MODAL_ELIGIBLE, dashboardNotificationModalEligible)
				.apply();
	}

	public static boolean isNotificationModalCoolDownFinished(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

		int currentCoolDownDays = sharedPreferences.getInt(KEY_NOTIFICATION_MODAL_CURRENT_COOL_DOWN_DAYS, 0);
		long lastViewedTime = sharedPreferences.getLong(KEY_NOTIFICATION_MODAL_LAST_VIEWED_TIME, 0);

		// With nothing stored both values are 0, so the cool-down counts as already finished. The
		// product is computed in long because DAY_IN_MILLIS is long; for example, with 3 days
		// after a view at time T, the check turns true once now passes T + 259,200,000 ms.
		return System.currentTimeMillis() > lastViewedTime + currentCoolDownDays * DateUtils.DAY_IN_MILLIS;
	}

	public static void updateNotificationModalCoolDownState(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

		int previousCoolDownDays = sharedPreferences.getInt(KEY_NOTIFICATION_MODAL_PREVIOUS_COOL_DOWN_DAYS, 0);
		int currentCoolDownDays = sharedPreferences.getInt(KEY_NOTIFICATION_MODAL_CURRENT_COOL_DOWN_DAYS, 0);
		int newCoolDownDays;
		int newPreviousCoolDownDays;

		// Starting from no stored state, successive calls store (previous, current) as (0,1),
		// (1,1), (1,2), (2,3), (3,5), so the waits run 1, 1, 2, 3, 5 days and keep growing like
		// the Fibonacci series.
		if (currentCoolDownDays == 0) {
			// 0 -> 1
			newPreviousCoolDownDays = 0;
			newCoolDownDays = 1;
		}
		else {
			// next_current = previous + current
			newPreviousCoolDownDays = currentCoolDownDays;
			newCoolDownDays = previousCoolDownDays + currentCoolDownDays;
		}

		// The view time is saved together with the new length, so the next wait is measured from
		// this call.
		sharedPreferences.edit()
				.putLong(KEY_NOTIFICATION_MODAL_LAST_VIEWED_TIME, System.currentTimeMillis())
				.putInt(KEY_NOTIFICATION_MODAL_PREVIOUS_COOL_DOWN_DAYS, newPreviousCoolDownDays)
				.putInt(KEY_NOTIFICATION_MODAL_CURRENT_COOL_DOWN_DAYS, newCoolDownDays)
				.apply();
	}

	/**
	 * With all three keys removed the getters fall back to 0, so the next check passes at once and
	 * the next update restarts the series at 1 day.
	 */
	public static void resetNotificationModalCoolDown(Context context) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.remove(KEY_NOTIFICATION_MODAL_PREVIOUS_COOL_DOWN_DAYS)
				.remove(KEY_NOTIFICATION_MODAL_CURRENT_COOL_DOWN_DAYS)
				.remove(KEY_NOTIFICATION_MODAL_LAST_VIEWED_TIME)
				.apply();
	}
}
