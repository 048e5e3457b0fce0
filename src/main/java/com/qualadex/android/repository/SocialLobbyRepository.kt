package com.qualadex.android.repository

import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.qualadex.android.model.social.FriendInvite
import com.qualadex.android.model.social.SocialLobbyUser
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The social lobby in Firestore. Each user has a document in [USERS_COLLECTION], keyed by their
 * user id: name, presence, practice counts, badges and the ids of their friends. A friendship is
 * kept on both users' documents. Friend invites are documents in [INVITES_COLLECTION] that stay
 * pending until the invited user accepts or declines them.
 */
class SocialLobbyRepository {

    private val db: FirebaseFirestore = FirebaseFirestore.getInstance()

    private val users get() = db.collection(USERS_COLLECTION)

    private val invites get() = db.collection(INVITES_COLLECTION)

    /**
     * The users who have [userId] among their friends.
     */
    suspend fun getFriends(userId: String): Result<List<SocialLobbyUser>> = call {
        Tasks.await(users.whereArrayContains(FIELD_FRIENDS, userId).get()).documents.map(::toSocialLobbyUser)
    }

    /**
     * The invites sent to [userId] that are still open.
     */
    suspend fun getPendingInvites(userId: String): Result<List<FriendInvite>> = call {
        Tasks.await(
            invites.whereEqualTo(FIELD_TO_USER_ID, userId).whereEqualTo(FIELD_STATUS, STATUS_PENDING).get()
        ).documents.map(::toFriendInvite)
    }

    /**
     * Invites [toUserId] to be a friend of [fromUserId]. Fails when [toUserId] is the sender or has
     * no lobby document.
     */
    suspend fun sendInvite(fromUserId: String, toUserId: String): Result<Unit> = call {
        require(toUserId != fromUserId) { "A user cannot invite themselves" }
        require(Tasks.await(users.document(toUserId).get()).exists()) { "No lobby user $toUserId" }
        val fromUser = Tasks.await(users.document(fromUserId).get())
        Tasks.await(
            invites.add(
                hashMapOf(
                    FIELD_FROM_USER_ID to fromUserId,
                    FIELD_FROM_USER_NAME to fromUser.getString(FIELD_DISPLAY_NAME).orEmpty(),
                    FIELD_TO_USER_ID to toUserId,
                    FIELD_STATUS to STATUS_PENDING,
                    FIELD_CREATED_AT to Date()
                )
            )
        )
    }

    /**
     * Makes the two users of a pending invite friends of each other and closes the invite.
     */
    suspend fun acceptInvite(inviteId: String): Result<Unit> = call {
        val invite = loadPendingInvite(inviteId)
        val batch = db.batch()
        batch.update(users.document(invite.toUserId), FIELD_FRIENDS, FieldValue.arrayUnion(invite.fromUserId))
        batch.update(users.document(invite.fromUserId), FIELD_FRIENDS, FieldValue.arrayUnion(invite.toUserId))
        batch.update(invites.document(inviteId), FIELD_STATUS, STATUS_ACCEPTED)
        Tasks.await(batch.commit())
    }

    /**
     * Closes a pending invite without making a friendship.
     */
    suspend fun declineInvite(inviteId: String): Result<Unit> = call {
        loadPendingInvite(inviteId)
        Tasks.await(invites.document(inviteId).update(FIELD_STATUS, STATUS_DECLINED))
    }

    /**
     * Ends the friendship of [userId] and [friendId] on both documents.
     */
    suspend fun removeFriend(userId: String, friendId: String): Result<Unit> = call {
        Tasks.await(users.document(userId).update(FIELD_FRIENDS, FieldValue.arrayRemove(friendId)))
        Tasks.await(users.document(friendId).update(FIELD_FRIENDS, FieldValue.arrayRemove(userId)))
    }

    private fun loadPendingInvite(inviteId: String): FriendInvite {
        val document = Tasks.await(invites.document(inviteId).get())
        require(document.exists() && document.getString(FIELD_STATUS) == STATUS_PENDING) {
            "No pending invite $inviteId"
        }
        return toFriendInvite(document)
    }

    /**
     * Runs the blocking Firestore calls off the main thread; any failure becomes the result.
     */
    private suspend fun <T> call(block: () -> T): Result<T> = withContext(Dispatchers.IO) {
        runCatching(block)
    }

    companion object {
        const val USERS_COLLECTION = "social_lobby_users"
        const val INVITES_COLLECTION = "social_lobby_invites"

        const val FIELD_DISPLAY_NAME = "display_name"
        const val FIELD_IS_ONLINE = "is_online"
        const val FIELD_IS_VIP = "is_vip"
        const val FIELD_LAST_SEEN = "last_seen"
        const val FIELD_FRIENDS = "friends"
        const val FIELD_BADGES = "badges"
        const val FIELD_PRACTICE_QUESTIONS_TODAY = "practice_questions_today"
        const val FIELD_PRACTICE_QUESTIONS_TOTAL = "practice_questions_total"
        const val FIELD_LAST_PRACTICE_DATE = "last_practice_date"

        const val FIELD_FROM_USER_ID = "from_user_id"
        const val FIELD_FROM_USER_NAME = "from_user_name"
        const val FIELD_TO_USER_ID = "to_user_id"
        const val FIELD_STATUS = "status"
        const val FIELD_CREATED_AT = "created_at"

        const val STATUS_PENDING = "pending"
        const val STATUS_ACCEPTED = "accepted"
        const val STATUS_DECLINED = "declined"

        @JvmStatic
        fun toSocialLobbyUser(document: DocumentSnapshot): SocialLobbyUser {
            // The daily count is only started over by the next tracked question, so a count from
            // an earlier day reads as none today.
            val lastPracticeDate = document.getDate(FIELD_LAST_PRACTICE_DATE)
            val startOfToday = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.time
            val practicedToday = lastPracticeDate != null && !lastPracticeDate.before(startOfToday)
            return SocialLobbyUser(
                userId = document.id,
                displayName = document.getString(FIELD_DISPLAY_NAME).orEmpty(),
                isOnline = document.getBoolean(FIELD_IS_ONLINE) == true,
                isVip = document.getBoolean(FIELD_IS_VIP) == true,
                todaysPracticeQuestions = if (practicedToday) document.getLong(FIELD_PRACTICE_QUESTIONS_TODAY) ?: 0 else 0,
                practiceQuestionsTotal = document.getLong(FIELD_PRACTICE_QUESTIONS_TOTAL) ?: 0,
                badges = (document.get(FIELD_BADGES) as? List<*>)?.filterIsInstance<String>().orEmpty()
            )
        }

        @JvmStatic
        fun toFriendInvite(document: DocumentSnapshot): FriendInvite = FriendInvite(
            inviteId = document.id,
            fromUserId = document.getString(FIELD_FROM_USER_ID).orEmpty(),
            fromUserName = document.getString(FIELD_FROM_USER_NAME).orEmpty(),
            toUserId = document.getString(FIELD_TO_USER_ID).orEmpty()
        )
    }
}
