/*
 * Keeps a boolean flag per notification ID in a private SharedPreferences file, so callers can
 * check hasBeenShown before posting and call markAsShown afterwards; an ID that was never marked
 * reads as false.
 */
package com.qualadex.android.notification

import android.content.Context
import android.content.SharedPreferences

/**
 * Tracker to prevent duplicate notifications from being shown
 */
object NotificationTracker {

    private const val PREFS_NAME = "notification_tracker_prefs"

    private fun getPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun hasBeenShown(context: Context, notificationId: String): Boolean {
        return getPrefs(context).getBoolean(notificationId, false)
    }

    fun markAsShown(context: Context, notificationId: String) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // later hasBeenShown call in this process returns true.
        getPrefs(context).edit().putBoolean(notificationId, true).apply()
    }
}
