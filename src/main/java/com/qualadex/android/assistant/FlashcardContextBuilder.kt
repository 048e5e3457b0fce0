package com.qualadex.android.assistant

import com.qualadex.android.model.FlashcardAsset
import org.jsoup.Jsoup

/**
 * Turns the flashcard on screen into plain text the assistant gets as context: one "Label: text"
 * line for each part the card holds, HTML removed and white space collapsed.
 */
object FlashcardContextBuilder {

    private val whitespace = Regex("\\s+")

    @JvmStatic
    fun build(flashcard: FlashcardAsset): String {
        // The back of the card (rationale, takeaway, tip) is only given once the card is flipped.
        val parts = linkedMapOf("Question" to flashcard.question)
        if (flashcard.isFlipped) {
            parts["Rationale"] = flashcard.rationale
            parts["Key takeaway"] = flashcard.keyTakeaway
            parts["Exam tip"] = flashcard.examTip
        }
        return parts.entries
            .filter { !it.value.isNullOrBlank() }
            .joinToString("\n") { formatEntry(it) }
    }

    @JvmStatic
    fun formatEntry(entry: Map.Entry<String, String?>): String {
        val text = Jsoup.parse(entry.value ?: "").text()
        return "${entry.key}: ${whitespace.replace(text) { replaceMatch(it) }.trim()}"
    }

    @JvmStatic
    fun replaceMatch(match: MatchResult): CharSequence = " "
}
