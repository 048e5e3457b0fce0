package com.qualadex.android.assistant.database.model

import androidx.room.Embedded

/**
 * A thread with whether it holds an answer that has not been viewed yet.
 */
data class ThreadWithUnreadStatus(
    @Embedded
    val thread: ThreadData,
    val hasNewMessages: Boolean
)
