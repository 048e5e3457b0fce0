package com.qualadex.android

import android.content.Context
import com.qualadex.android.model.QuestionsAnsweredCountState
import java.util.Calendar

/**
 * Counts the daily streak: the run of consecutive days, ending today, on which at least one
 * question was answered.
 */
object DailyStreakHelper {

    /**
     * The counts are keyed by QuestionsAnsweredCountState's formatted date. A day without answers
     * ends the run, except today, which may still be answered: with nothing answered yet today,
     * the run ending yesterday is kept.
     */
    @JvmStatic
    fun getDailyStreak(context: Context, questionsAnsweredCounts: Map<String, Int>?): Int {
        Debug.v()
        if (questionsAnsweredCounts.isNullOrEmpty()) {
            return 0
        }
        val calendar = Calendar.getInstance()
        if (getCount(questionsAnsweredCounts, calendar) <= 0) {
            calendar.add(Calendar.DAY_OF_YEAR, -1)
        }
        var streak = 0
        while (getCount(questionsAnsweredCounts, calendar) > 0) {
            streak++
            calendar.add(Calendar.DAY_OF_YEAR, -1)
        }
        return streak
    }

    @JvmStatic
    fun getDailyStreakText(context: Context, streakLength: Int): String {
        return context.getString(
            if (streakLength == 1) R.string.streak_x_day_singular else R.string.streak_x_day_plural,
            streakLength
        )
    }

    private fun getCount(questionsAnsweredCounts: Map<String, Int>, calendar: Calendar): Int =
        questionsAnsweredCounts[QuestionsAnsweredCountState.getFormattedDate(calendar)] ?: 0
}
