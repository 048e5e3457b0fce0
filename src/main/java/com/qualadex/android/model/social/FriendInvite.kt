package com.qualadex.android.model.social

/**
 * An invitation from one social lobby user to another to become friends.
 */
data class FriendInvite(
    val inviteId: String = "",
    val fromUserId: String = "",
    val fromUserName: String = "",
    val toUserId: String = ""
)
