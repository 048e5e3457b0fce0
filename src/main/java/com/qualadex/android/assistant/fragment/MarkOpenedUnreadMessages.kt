package com.qualadex.android.assistant.fragment

import com.qualadex.android.R
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.assistant.Mira
import com.qualadex.android.assistant.database.model.MessageData
import com.qualadex.android.assistant.database.model.MessageStatus
import com.qualadex.android.assistant.database.model.MessageType

/**
 * Scans messages from [firstUnreadIndex] onward and marks AI messages with POSTED status as VIEWED.
 * If the AI event is found in neither Mira.aiEvents nor Mira.aiNotifications, no analytics event is fired.
 */
internal fun MiraFragment.markOpenedUnreadMessages(
    messages: List<MessageData>,
    firstUnreadIndex: Int
) {
    // subList throws IndexOutOfBoundsException if firstUnreadIndex is negative or above
    // messages.size. If it equals the size, the range is empty and nothing changes.
    messages.subList(firstUnreadIndex, messages.size).forEach { message ->
        if (message.type == MessageType.ASSISTANT && message.status == MessageStatus.POSTED) {
            // The status changes to VIEWED even when the analytics lookup below finds no asset.
            messageViewModel.updateMessageStatus(message.id, MessageStatus.VIEWED)

            // Track unread message opened analytics event for AI events/notifications
            // that are still present in Mira.aiEvents / Mira.aiNotifications.
            // Skip analytics if the asset is not found.
            message.ai_event_id?.toInt()?.let { eventId ->
                val asset = Mira.aiEvents?.firstOrNull { it.id == eventId }
                    ?: Mira.aiNotifications?.firstOrNull { it.id == eventId }
                // aiEvents is searched first; aiNotifications is searched only when aiEvents is
                // null or has no matching id.
                if (asset != null) {
                    Analytics.trackEvent(
                        activityContext,
                        getString(R.string.event_mira_opened_unread_message),
                        hashMapOf(getString(R.string.property_title) to message.title)
                    )
                }
            }
        }
    }
}
