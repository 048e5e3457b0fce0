/*
 * Manages the daily study goal reminder through three rows: turning it on or off, picking its
 * time, and opening the system's notification settings for the app. StudyGoalHelper holds the
 * enabled state and the time. updateReminderViews reads both back after each change. The click
 * handlers are static and take the fragment as a parameter, reaching its context and views through
 * it.
 */
package com.qualadex.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.qualadex.android.Debug;
import com.qualadex.android.NotificationHelper;
import com.qualadex.android.R;
import com.qualadex.android.StudyGoalHelper;
import com.qualadex.android.model.NavigationItemAsset;

import java.util.Calendar;

/**
 * Notifications (internal_profile_notifications): the daily study goal reminder, switched on or off
 * and its time picked, and the system's notification settings of the app.
 */
public class ProfileNotificationsFragment extends ProfileBaseFragment {
    /**
     * Kept so their texts can be refreshed after each change.
     */
    private TextView mReminderView;
    private TextView mReminderTimeView;

    public static ProfileNotificationsFragment newInstance(NavigationItemAsset navigationItemAsset) {
        Debug.v();
        ProfileNotificationsFragment fragment = new ProfileNotificationsFragment();
        fragment.setArguments(createArguments(navigationItemAsset));
        return fragment;
    }

    @Override
    void addItems() {
        setToolbarTitle(getString(R.string.profile_notifications));
        // The rows start without text; updateReminderViews fills both.
        mReminderView = addRow(null, view -> onNotificationSettingClick(this, NotificationHelper.NotificationChannels.STUDY_GOAL, view));
        mReminderTimeView = addRow(null, view -> onNotificationsViewClick(this, view));
        updateReminderViews();
        // The settings intent names the app by its package, so the system opens this app's own
        // notification page.
        addRow(getString(R.string.manage_notifications), view -> startActivity(
                new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, activityContext.getPackageName())));
    }

    private void updateReminderViews() {
        mReminderView.setText(StudyGoalHelper.isNotificationEnabled(activityContext)
                ? R.string.profile_study_goal_reminder_on : R.string.profile_study_goal_reminder_off);
        // The kept time is formatted in the device's 12- or 24-hour style; example: 18:30 shows as
        // 6:30 PM or as 18:30.
        mReminderTimeView.setText(getString(R.string.profile_study_goal_reminder_time, DateFormat.getTimeFormat(activityContext)
                .format(StudyGoalHelper.getNotificationTime(activityContext).getTime())));
    }

    /**
     * Switches the daily reminder; switched on while its notification channel is off, it asks for
     * the channel.
     */
    public static void onNotificationSettingClick(ProfileNotificationsFragment fragment, String notificationChannel, View view) {
        Context context = fragment.activityContext;
        // The new state is the inverse of what the helper reports now.
        boolean enabled = !StudyGoalHelper.isNotificationEnabled(context);
        StudyGoalHelper.setNotificationEnabled(context, enabled);
        // If the helper still reports off after being set on, the notification request is started
        // for this channel; the cast requires the context to be an Activity.
        if (enabled && !StudyGoalHelper.isNotificationEnabled(context)) {
            NotificationHelper.startNotificationsRequest((Activity) context, notificationChannel);
        }
        // Refreshes both rows.
        fragment.updateReminderViews();
    }

    /**
     * The reminder time's row: a picker set to the time kept.
     */
    public static void onNotificationsViewClick(ProfileNotificationsFragment fragment, View view) {
        Calendar time = StudyGoalHelper.getNotificationTime(fragment.activityContext);
        MaterialTimePicker picker = new MaterialTimePicker.Builder()
                .setHour(time.get(Calendar.HOUR_OF_DAY))
                .setMinute(time.get(Calendar.MINUTE))
                .build();
        picker.addOnPositiveButtonClickListener(button -> onTimePickerClick(fragment, picker, button));
        // Shown through the child fragment manager without a tag.
        picker.show(fragment.getChildFragmentManager(), null);
    }

    /**
     * The picked time becomes the reminder's, and the daily alarm moves to it.
     */
    public static void onTimePickerClick(ProfileNotificationsFragment fragment, MaterialTimePicker picker, View view) {
        // The hour and minute are stored, then the notification is scheduled again from the stored
        // time, and the rows are refreshed to show it.
        StudyGoalHelper.setNotificationTime(fragment.activityContext, picker.getHour(), picker.getMinute());
        StudyGoalHelper.schedulePushNotification(fragment.activityContext);
        fragment.updateReminderViews();
    }
}
