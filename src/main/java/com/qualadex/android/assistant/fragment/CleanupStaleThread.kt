package com.qualadex.android.assistant.fragment

import com.qualadex.android.assistant.database.model.ThreadData

/**
 * Adds the context-reset boundary message if needed, then cleans up stale empty threads
 * for the current user.
 *
 * @param thread the observed thread.
 */
internal suspend fun MiraFragment.cleanupStaleThread(thread: ThreadData) {
    // The boundary message is added before the cleanup call, never after it.
    addContextMessageIfNeeded(thread)
    // userAsset may be null, and then a null user id is passed.
    repository.cleanupStaleEmptyThreads(thread.id, userAsset?.id)
}
