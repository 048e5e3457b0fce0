/*
 * Deletes the loading placeholder and the user's question from the message store after a question
 * job is cancelled, so neither message is left behind.
 */
package com.qualadex.android.assistant

import com.qualadex.android.Debug
import com.qualadex.android.assistant.database.MiraRepository

suspend fun cleanUpAskQuestionMessages(repository: MiraRepository,
                                       loadingMessageId: Long,
                                       userMessageId: Long) {

    // Cancelled during question processing.
    // Delete the loading and user messages.

    Debug.v("askQuestion Job cancelled. Cleaning up messages.")

    repository.messageDao.deleteById(loadingMessageId)
    repository.messageDao.deleteById(userMessageId)
}
