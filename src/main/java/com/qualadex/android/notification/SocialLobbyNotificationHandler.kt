/*
 * Builds and posts the app's social notifications on two channels registered at construction:
 * friend invites and achievements. Each show method builds the notification from localized strings
 * and posts it under an ID taken from a string's hashCode, so a repeated badge name, friend ID or
 * invite ID replaces the earlier notification. Where a tap target is needed, the method wraps an
 * intent in an immutable PendingIntent. Friend invite notifications carry accept and decline
 * actions delivered to SocialLobbyNotificationReceiver, which cancels the notification by the same
 * invite-ID hash. Tap intents open BaseActivity with extras keyed by the companion constants.
 */
package com.qualadex.android.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat

import com.qualadex.android.R
import com.qualadex.android.activity.BaseActivity
import com.qualadex.android.model.social.FriendInvite

class SocialLobbyNotificationHandler(private val context: Context) {

    /**
     * ACCEPT and DECLINE are set as the intent action of broadcasts to the receiver, while the
     * VIEW and FRIEND_INVITE values travel as the EXTRA_ACTION_TYPE extra of activity intents; the
     * receiver reads EXTRA_INVITE_ID with the same key.
     */
    companion object {
        const val CHANNEL_ID_FRIEND_INVITES = "friend_invites"
        const val CHANNEL_ID_ACHIEVEMENTS = "achievements"

        const val ACTION_ACCEPT_INVITE = "action_accept_invite"
        const val ACTION_DECLINE_INVITE = "action_decline_invite"
        const val ACTION_VIEW_BADGES = "action_view_badges"
        const val ACTION_VIEW_FRIEND = "action_view_friend"
        const val ACTION_FRIEND_INVITE = "action_friend_invite"

        const val EXTRA_INVITE_ID = "extra_invite_id"
        const val EXTRA_ACTION_TYPE = "extra_action_type"
        const val EXTRA_FRIEND_ID = "extra_friend_id"
    }

    /**
     * Looked up once per handler instance and reused by every show and cancel call.
     */
    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Channels must exist before any notify call, because on Android 8.0 and later a notification
     * posted to an unregistered channel is not shown.
     */
    init {
        createNotificationChannels()
    }

    /**
     * Registering an existing channel ID again creates no duplicate, so each new handler can run
     * this; the importance given here applies only when the channel is first created, and after
     * that the user's settings win.
     */
    private fun createNotificationChannels() {
        val friendInvitesChannel = NotificationChannel(
            CHANNEL_ID_FRIEND_INVITES,
            "Friend Invites",
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = "Notifications for friend invite requests"
            enableVibration(true)
        }

        val achievementsChannel = NotificationChannel(
            CHANNEL_ID_ACHIEVEMENTS,
            "Achievements",
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            description = "Notifications for earned badges and achievements"
        }

        notificationManager.createNotificationChannel(friendInvitesChannel)
        notificationManager.createNotificationChannel(achievementsChannel)
    }

    /**
     * Expects the same hashCode-based ID the show methods pass to notify, for example
     * inviteId.hashCode() for an invite.
     */
    fun cancelNotification(notificationId: Int) {
        notificationManager.cancel(notificationId)
    }

    fun showBadgeEarnedNotification(badgeName: String, badgeDescription: String) {
        val intent = Intent(context, BaseActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra(EXTRA_ACTION_TYPE, ACTION_VIEW_BADGES)
        }

        // Request code badgeName.hashCode() keeps PendingIntents for different badges apart;
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing one with the same code, and
        // FLAG_IMMUTABLE blocks changes by whoever fires it.
        val pendingIntent = PendingIntent.getActivity(
            context,
            badgeName.hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification = NotificationCompat.Builder(context, CHANNEL_ID_ACHIEVEMENTS)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.social_lobby_notification_badge_earned_title))
            .setContentText(context.getString(R.string.social_lobby_notification_badge_earned_text, badgeName, badgeDescription))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()

        // The same badge name gives the same ID, so earning it again replaces the shown
        // notification instead of adding a second one.
        notificationManager.notify(badgeName.hashCode(), notification)
    }

    fun showFriendInviteNotification(invite: FriendInvite) {
        // Intent to open the app
        val intent = Intent(context, BaseActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra(EXTRA_INVITE_ID, invite.inviteId)
            putExtra(EXTRA_ACTION_TYPE, ACTION_FRIEND_INVITE)
        }

        val pendingIntent = PendingIntent.getActivity(
            context,
            invite.inviteId.hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Intent for accepting the invite
        val acceptIntent = Intent(context, SocialLobbyNotificationReceiver::class.java).apply {
            action = ACTION_ACCEPT_INVITE
            putExtra(EXTRA_INVITE_ID, invite.inviteId)
        }

        // Request codes hash, hash + 1 and hash + 2 keep the content, accept and decline
        // PendingIntents distinct; for a hash of 100 they are 100, 101 and 102.
        val acceptPendingIntent = PendingIntent.getBroadcast(
            context,
            invite.inviteId.hashCode() + 1,
            acceptIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Intent for declining the invite
        val declineIntent = Intent(context, SocialLobbyNotificationReceiver::class.java).apply {
            action = ACTION_DECLINE_INVITE
            putExtra(EXTRA_INVITE_ID, invite.inviteId)
        }

        val declinePendingIntent = PendingIntent.getBroadcast(
            context,
            invite.inviteId.hashCode() + 2,
            declineIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification = NotificationCompat.Builder(context, CHANNEL_ID_FRIEND_INVITES)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.social_lobby_notification_friend_invite_title))
            .setContentText(context.getString(R.string.social_lobby_notification_friend_invite_text, invite.fromUserName))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .addAction(0, context.getString(R.string.social_lobby_notification_action_accept), acceptPendingIntent)
            .addAction(0, context.getString(R.string.social_lobby_notification_action_decline), declinePendingIntent)
            .build()

        // Posted under inviteId.hashCode(), the ID the receiver cancels after either action.
        notificationManager.notify(invite.inviteId.hashCode(), notification)
    }

    fun showFriendOnlineNotification(friendName: String, friendId: String) {
        val intent = Intent(context, BaseActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra(EXTRA_ACTION_TYPE, ACTION_VIEW_FRIEND)
            putExtra(EXTRA_FRIEND_ID, friendId)
        }

        val pendingIntent = PendingIntent.getActivity(
            context,
            friendId.hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification = NotificationCompat.Builder(context, CHANNEL_ID_FRIEND_INVITES)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.social_lobby_notification_friend_online_title))
            .setContentText(context.getString(R.string.social_lobby_notification_friend_online_text, friendName))
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()

        // Keyed by friend ID, so a second online event for the same friend replaces the earlier
        // notification.
        notificationManager.notify(friendId.hashCode(), notification)
    }

    fun showInviteAcceptedNotification(invite: FriendInvite, toUserName: String) {
        // No content intent is set, so tapping this notification opens no activity.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID_FRIEND_INVITES)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.social_lobby_notification_invite_accepted_title))
            .setContentText(context.getString(R.string.social_lobby_notification_invite_accepted_text, toUserName))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .build()

        // Reuses the invite's notification ID, so an invite notification with the same inviteId
        // that is still showing is replaced by this one.
        notificationManager.notify(invite.inviteId.hashCode(), notification)
    }

    fun showInviteDeclinedNotification(invite: FriendInvite, toUserName: String) {
        val notification = NotificationCompat.Builder(context, CHANNEL_ID_FRIEND_INVITES)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.social_lobby_notification_invite_declined_title))
            .setContentText(context.getString(R.string.social_lobby_notification_invite_declined_text, toUserName))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .build()

        // Same ID rule as the accepted notification, so accepted and declined results for one
        // invite also replace each other.
        notificationManager.notify(invite.inviteId.hashCode(), notification)
    }
}
