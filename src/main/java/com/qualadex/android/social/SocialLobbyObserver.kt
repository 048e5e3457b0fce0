package com.qualadex.android.social

import android.content.Context
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import com.qualadex.android.Debug
import com.qualadex.android.R
import com.qualadex.android.UserHelper
import com.qualadex.android.notification.NotificationTracker
import com.qualadex.android.notification.SocialLobbyNotificationHandler
import com.qualadex.android.repository.SocialLobbyRepository

/**
 * Watches the social lobby for the signed-in user while the app runs: each friend invite sent to
 * them is notified once, and a friend seen offline is notified when they come online.
 */
object SocialLobbyObserver {

    private const val NOTIFICATION_FRIEND_INVITE = "friend_invite_"

    private val registrations = ArrayList<ListenerRegistration>()

    /**
     * The online state last seen for each friend, by user id. Snapshots arrive on the main thread.
     */
    private val friendsOnline = HashMap<String, Boolean>()

    /**
     * Starts the lobby listeners for the active user, replacing any started before. Does nothing
     * when nobody is signed in.
     */
    @JvmStatic
    fun startObserving(context: Context) {
        registrations.forEach { it.remove() }
        registrations.clear()
        friendsOnline.clear()

        val userId = UserHelper.getActiveUser(context)
        if (userId <= 0) {
            Debug.v("SocialLobby: Cannot observe the lobby - no active user")
            return
        }
        val appContext = context.applicationContext ?: context
        val db = FirebaseFirestore.getInstance()
        registrations.add(
            db.collection(SocialLobbyRepository.INVITES_COLLECTION)
                .whereEqualTo(SocialLobbyRepository.FIELD_TO_USER_ID, userId.toString())
                .whereEqualTo(SocialLobbyRepository.FIELD_STATUS, SocialLobbyRepository.STATUS_PENDING)
                .addSnapshotListener { snapshot, error -> onLobbySnapshot(appContext, snapshot, error) }
        )
        registrations.add(
            db.collection(SocialLobbyRepository.USERS_COLLECTION)
                .whereArrayContains(SocialLobbyRepository.FIELD_FRIENDS, userId.toString())
                .addSnapshotListener { snapshot, error -> onLobbyListSnapshot(appContext, snapshot, error) }
        )
    }

    /**
     * The pending invites sent to the user: each one not notified before gets its notification,
     * whose buttons accept or decline it.
     */
    @JvmStatic
    fun onLobbySnapshot(context: Context, snapshot: QuerySnapshot?, error: FirebaseFirestoreException?) {
        if (error != null || snapshot == null) {
            Debug.e("SocialLobby: Failed to observe invites - %s", error?.message)
            return
        }
        val invites = snapshot.documents.map(SocialLobbyRepository::toFriendInvite)
            .filter { !NotificationTracker.hasBeenShown(context, NOTIFICATION_FRIEND_INVITE + it.inviteId) }
        if (invites.isNotEmpty()) {
            val notificationHandler = SocialLobbyNotificationHandler(context)
            invites.forEach { invite ->
                notificationHandler.showFriendInviteNotification(invite)
                NotificationTracker.markAsShown(context, NOTIFICATION_FRIEND_INVITE + invite.inviteId)
            }
        }
    }

    /**
     * The user's friends: one seen offline before and online now has just come online. A friend
     * seen for the first time is only remembered.
     */
    @JvmStatic
    fun onLobbyListSnapshot(context: Context, snapshot: QuerySnapshot?, error: FirebaseFirestoreException?) {
        if (error != null || snapshot == null) {
            Debug.e("SocialLobby: Failed to observe friends - %s", error?.message)
            return
        }
        snapshot.documents.map(SocialLobbyRepository::toSocialLobbyUser).forEach { friend ->
            if (friend.isOnline && friendsOnline[friend.userId] == false) {
                val friendName = friend.displayName.ifEmpty {
                    context.getString(R.string.social_lobby_fallback_user_display_name, friend.userId)
                }
                SocialLobbyNotificationHandler(context).showFriendOnlineNotification(friendName, friend.userId)
            }
            friendsOnline[friend.userId] = friend.isOnline
        }
    }
}
