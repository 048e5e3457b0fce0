package com.qualadex.android.assistant.database.model

/**
 * Stored by name. A message is PENDING until it is posted; a posted answer counts as unread until
 * it is VIEWED.
 */
enum class MessageStatus {
    PENDING,
    POSTED,
    VIEWED
}
