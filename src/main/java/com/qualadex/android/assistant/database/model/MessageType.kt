package com.qualadex.android.assistant.database.model

/**
 * The kind of a chat row. value is the text stored in the messages table (MessageTypeConverter),
 * which the literal filters of MessageDao_Impl ('User', 'Error') compare against.
 */
enum class MessageType(val value: String) {
    USER("User"),
    ASSISTANT("Assistant"),
    LOADING("Loading"),
    ERROR("Error"),
    CONTEXT("Context")
}
