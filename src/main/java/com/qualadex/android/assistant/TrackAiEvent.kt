package com.qualadex.android.assistant

import android.content.Context
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.assistant.database.MiraRepository
import com.qualadex.android.assistant.database.model.MessageData
import com.qualadex.android.assistant.database.model.MessageStatus
import com.qualadex.android.assistant.database.model.MessageType

suspend fun trackAiEvent(context: Context, eventName: String, properties: Map<String, String>?) {

    // This method checks if we have any AI messages to send for the event & properties.

    val miraRepository = MiraRepository.getInstance(context)
    // With no event assets loaded there is nothing to send, so it returns before any message
    // query.
    val assetList = Mira.aiEvents ?: return
    val filteredAssetList = assetList.filter { it.event_name == eventName }
    for (asset in filteredAssetList) {

        // Ignore repeat count zero or less, and events that reached their repeat limit.

        val repeatCount = asset.repeat_count?.toInt()
        // A null repeat_count means no limit; e.g. repeat_count 3 with 3 stored messages skips the
        // asset.
        if (repeatCount != null &&
            (repeatCount <= 0 || miraRepository.getMessageIdCount(asset.id) >= repeatCount)) {
            continue
        }

        // Setup local properties for all events.
        //
        // This will simplify filtering on all tracked events.
        // Dimension 9 is the session count, dimension 10 the question count.

        val propertiesTemp = properties?.toMutableMap() ?: mutableMapOf()
        propertiesTemp["session_count"] = Analytics.getLocalyticsDimension(9)
        propertiesTemp["question_count"] = Analytics.getLocalyticsDimension(10)

        // Ignore filters that don't match.

        if (!Mira.propertiesMatchFilters(propertiesTemp, asset.parsedFilters)) {
            continue
        }

        // Ignore free users when only paid users.
        // Ignore paid users when only free users.

        val userAsset = Mira.getUserAsset()
        val userPaid = userAsset?.isPaid ?: false
        // An asset flagged for both free and paid users matches everyone; one with neither flag
        // matches no one.
        if (!((asset.free_user && !userPaid) || (asset.paid_user && userPaid))) {
            continue
        }

        // We have a message to add for event.
        //
        // Create a new message.

        val eventRepository = MiraRepository.getInstance(context)
        val messageScope = "event_${asset.id}"
        val threadData = eventRepository.getOrCreateThreadForScope(messageScope, Mira.getUserAsset()?.id)
        // Chains the new request to the last response in this event's thread, if any.
        val previous_response_id = eventRepository.messageDao.getLastResponseIdForThread(threadData.id)
        val askQuestionApiResponse = Mira.askQuestionTask(context, asset, null, previous_response_id)
        val structuredResponse = askQuestionApiResponse.structured_response

        // Insert message.

        if (structuredResponse?.isValid == true) {
            val messageData = MessageData(
                thread_id = threadData.id,
                type = MessageType.ASSISTANT,
                ai_event_id = asset.id,
                content = structuredResponse.content,
                hint = structuredResponse.hint,
                title = structuredResponse.title,
                action = structuredResponse.action,
                event_name = asset.event_name,
                status = MessageStatus.POSTED,
                suggestions = structuredResponse.suggestions,
                show_in_app_message = asset.show_in_app_message,
                userId = Mira.getUserAsset()?.id,
                response_id = askQuestionApiResponse.response_id )
            eventRepository.insertMessageAndUpdateThread(
                messageData)
            // Counted only after insertion, so the repeat check sees only messages actually
            // stored.
            eventRepository.incrementMessageIdCount(asset.id)
        }
    }
}
