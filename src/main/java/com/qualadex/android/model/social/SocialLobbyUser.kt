package com.qualadex.android.model.social

/**
 * A user as the social lobby shows them to their friends: name, whether online or VIP, how many
 * practice questions they answered today and in total, and their badges.
 */
data class SocialLobbyUser(
    val userId: String = "",
    val displayName: String = "",
    val isOnline: Boolean = false,
    val isVip: Boolean = false,
    val todaysPracticeQuestions: Long = 0,
    val practiceQuestionsTotal: Long = 0,
    val badges: List<String> = emptyList()
)
