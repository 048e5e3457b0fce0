package com.qualadex.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receives the app's own broadcasts: the share chooser's report of the app picked for a share, and
 * the daily study-goal alarm.
 */
class AppReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Debug.v("action: %s", intent.action)

        when (intent.action) {
            ShareHelper.ACTION_SHARE -> ShareHelper.onShareCompleted(context, intent)
            StudyGoalHelper.STUDY_GOAL_ALARM_ACTION -> StudyGoalHelper.showPushNotification(context)
        }
    }
}
