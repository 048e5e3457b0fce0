/*
 * Robolectric tests drive the social lobby through Firestore, notifications and broadcasts.
 * setOnline makes a user active, sends the online status and polls that user's Firestore document
 * through lobbyUser until the stored flag matches. The invite test has user 202 accept through the
 * notification's action, waits for the receiver's asynchronous work to finish, then checks both
 * friend lists and the pending invites. The study-goal test delivers the alarm broadcast straight
 * to AppReceiver and checks the single notification it posts.
 */
package com.qualadex.android

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.qualadex.android.notification.SocialLobbyNotificationHandler
import com.qualadex.android.notification.SocialLobbyNotificationReceiver
import com.qualadex.android.repository.SocialLobbyRepository
import com.qualadex.android.social.SocialLobbyManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBroadcastPendingResult

/** The social lobby (invites, presence) and the study-goal alarm's notification. */
@RunWith(RobolectricTestRunner::class)
class SocialLobbyTest {

    /**
     * A getter rather than a stored field, so each use reads the application of the test now
     * running.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    /**
     * Tasks.await refuses to block the main thread, so the read runs on an IO thread while
     * runBlocking holds the test thread.
     */
    private fun lobbyUser(userId: Int): DocumentSnapshot = runBlocking(Dispatchers.IO) {
        Tasks.await(
            FirebaseFirestore.getInstance().collection(SocialLobbyRepository.USERS_COLLECTION)
                .document(userId.toString()).get()
        )
    }

    /** The app going to the foreground or background for the signed-in [userId]. */
    private fun setOnline(userId: Int, online: Boolean) {
        UserHelper.setActiveUser(context, userId)
        SocialLobbyManager.updateOnlineStatus(context, online)
        // The status is written asynchronously, so this polls the stored document until its flag
        // equals online, for example true after setOnline(301, true).
        TestSupport.waitFor { lobbyUser(userId).getBoolean(SocialLobbyRepository.FIELD_IS_ONLINE) == online }
    }

    @Test
    fun onlineStatusFollowsForegroundAndBackground() {
        setOnline(301, true)
        assertEquals(true, lobbyUser(301).getBoolean(SocialLobbyRepository.FIELD_IS_ONLINE))
        setOnline(301, false)
        assertEquals(false, lobbyUser(301).getBoolean(SocialLobbyRepository.FIELD_IS_ONLINE))
    }

    @Test
    fun inviteAcceptedByTheOtherUserMakesBothFriends() {
        setOnline(201, true)
        setOnline(202, true)
        val repository = SocialLobbyRepository()
        val invites = runBlocking {
            // Inviting oneself comes back as a failed Result, not as an exception.
            assertTrue(repository.sendInvite("201", "201").isFailure)
            repository.sendInvite("201", "202").getOrThrow()
            repository.getPendingInvites("202").getOrThrow()
        }
        assertEquals(listOf("201"), invites.map { it.fromUserId })
        // 202 taps Accept on the invite's notification; the broadcast is held until the invite is answered.
        SocialLobbyNotificationHandler(context).showFriendInviteNotification(invites.single())
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        // Sending the first action's PendingIntent delivers the broadcast as a tap on Accept
        // would, and idling the main looper lets the receiver run.
        notifications.allNotifications.single().actions[0].actionIntent.send()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val receiver = shadowOf(context as Application).registeredReceivers.map { it.broadcastReceiver }
            .filterIsInstance<SocialLobbyNotificationReceiver>().single()
        // The receiver called goAsync, so its answer completes later; the test polls until the
        // pending result's future is done, which means the receiver has finished.
        assertTrue(shadowOf(receiver).wentAsync())
        TestSupport.waitFor { shadowOf(receiver).originalPendingResult.let { Shadow.extract<ShadowBroadcastPendingResult>(it).future.isDone } }
        assertTrue(notifications.allNotifications.isEmpty())
        runBlocking {
            assertEquals(listOf("202"), repository.getFriends("201").getOrThrow().map { it.userId })
            assertEquals(listOf("201"), repository.getFriends("202").getOrThrow().map { it.userId })
            // After the accept, each user lists the other as a friend and 202 has no invite left.
            assertTrue(repository.getPendingInvites("202").getOrThrow().isEmpty())
            // An invite once answered cannot be answered again.
            assertTrue(repository.declineInvite(invites.single().inviteId).isFailure)
        }
        // A friend going to the background shows as away in the other's list.
        setOnline(202, false)
        runBlocking {
            // 201's single friend is 202, now shown as offline.
            assertEquals(false, repository.getFriends("201").getOrThrow().single().isOnline)
        }
    }

    @Test
    fun studyGoalAlarmPostsItsNotification() {
        UserHelper.setActiveUser(context, 1)
        StudyGoalHelper.setNotificationEnabled(context, true)
        // The intent names AppReceiver explicitly, so only that receiver gets the alarm action;
        // the active user and the enabled setting are set first.
        context.sendBroadcast(Intent(StudyGoalHelper.STUDY_GOAL_ALARM_ACTION).setClass(context, AppReceiver::class.java))
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(1, notifications.size)
        assertEquals(
            context.getString(R.string.study_goal_notification_title),
            shadowOf(notifications.single()).contentTitle
        )
    }
}
