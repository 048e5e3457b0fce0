/*
 * Holds string keys for shortcuts; HOME has the same value as ScopeKeys.HOME.
 */
package com.qualadex.android.assistant.util

object ShortcutKeys {
    const val HIGHLIGHT = "highlight"
    const val QUESTION = "question"
    const val RATIONALE = "rationale"
    const val BACK_FLIPCARD = "back_flipcard"
    const val FRONT_FLIPCARD = "front_flipcard"
    const val HOME = "home"
}
