package com.qualadex.android.assistant.fragment

/**
 * Looks up the [com.qualadex.android.assistant.database.model.MessageData] by [messageId],
 * resolves its parent thread, and activates that thread. No-op if either record is missing.
 *
 * @param messageId the id of the message to navigate to.
 */
internal suspend fun MiraFragment.openMessageThread(messageId: Long) {
    val message = repository.messageDao.getMessageById(messageId) ?: return
    val thread = repository.getThreadById(message.thread_id) ?: return

    // Reached only when both the message and its thread exist. Otherwise the active thread stays
    // as it was.
    sharedViewModel.setActiveThread(thread)
}
