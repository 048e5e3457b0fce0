package com.qualadex.android.assistant.database.model

/**
 * The user's feedback on an answer, stored by name; no rating is stored as NULL.
 */
enum class MessageRating {
    POSITIVE,
    NEGATIVE
}
