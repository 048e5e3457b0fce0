package com.qualadex.android.assistant.fragment

import com.qualadex.android.assistant.database.model.MessageData

/**
 * Retries a failed AI request by re-submitting the original user message with the same AI event.
 *
 * Checks [com.qualadex.android.assistant.database.model.MessageData.original_user_message_id] on
 * the error message. If the original user message no longer exists, deletes the error message
 * and returns without retrying. Otherwise, loads the AI event asset,
 * removes both user and error messages, and re-submits via [MiraFragment.submitText].
 *
 * @param errorMessage the error-type message the user tapped retry on.
 */
internal suspend fun MiraFragment.retryFailedRequest(errorMessage: MessageData) {
    // If either id is missing, the method returns and the error message is kept.
    val originalUserMsgId = errorMessage.original_user_message_id ?: return
    val aiEventId = errorMessage.ai_event_id ?: return

    // Check if original user message still exists
    val originalUserMessage = repository.getMessageById(originalUserMsgId)
    // This is the only path that deletes the error message without retrying.
    if (originalUserMessage == null) {
        // Original message is gone, nothing to retry
        messageViewModel.deleteMessage(errorMessage)
        return
    }

    // Load AI event asset
    val asset = messageViewModel.loadAiEventAsset(aiEventId)
    // No asset means no retry, and both messages stay in place.
    if (asset == null) {
        return
    }

    // For front-end user events, reuse the original message content as the prompt
    if (asset.event_type == "front_end_user_event") {
        // This changes the loaded asset object itself before it is submitted.
        asset.user_prompt = originalUserMessage.content
    }

    // Delete both messages
    messageViewModel.deleteMessage(errorMessage)
    // Both deletions are issued before submitText. The extras are still read from the errorMessage
    // object held here.
    messageViewModel.deleteMessage(originalUserMessage)

    // Re-submit with same parameters
    submitText(asset, errorMessage.extras)
}
