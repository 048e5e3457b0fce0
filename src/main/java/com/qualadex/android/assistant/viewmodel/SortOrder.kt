/*
 * Two orderings: newest first or oldest first.
 */
package com.qualadex.android.assistant.viewmodel

enum class SortOrder {
    NEWEST,
    OLDEST
}
