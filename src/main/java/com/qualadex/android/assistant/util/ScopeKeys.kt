/*
 * Holds fixed scope strings and builds flashcard scopes by adding the id to a prefix, so id 7
 * gives "flashcard_7".
 */
package com.qualadex.android.assistant.util

object ScopeKeys {
    const val WELCOME = "welcome"
    const val HOME = "home"

    private const val FLASHCARD_PREFIX = "flashcard_"

    @JvmStatic
    fun getFlashcardScope(flashcardId: Int): String {
        return "$FLASHCARD_PREFIX$flashcardId"
    }

    @JvmStatic
    fun isFlashcardScope(scope: String): Boolean {
        // Checks only the prefix, so any text after it matches.
        return scope.startsWith(FLASHCARD_PREFIX)
    }
}
