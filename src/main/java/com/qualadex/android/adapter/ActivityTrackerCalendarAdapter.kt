/*
 * Turns a map of answered counts into a fixed window of day view models, and binds each one to a
 * DateHolder that colours its day from the goal and the count. [setData] rebuilds [dates] and
 * moves [selectedIndex] to the last day. A tap goes through [select], which stores the new index,
 * refreshes the old and new rows and reports that day's timestamp to [selectionUpdatedCallback].
 * Holders read [selectedIndex] when they bind, so it must be set before the rows are notified.
 */
package com.qualadex.android.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.qualadex.android.R
import com.qualadex.android.model.QuestionsAnsweredCountState
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The activity tracker's days, oldest first and ending today, each coloured by the questions
 * answered that day against the daily goal. Tapping a day selects it and reports its time.
 */
class ActivityTrackerCalendarAdapter(
    private val context: Context,
    private val selectionUpdatedCallback: SelectionUpdatedCallback
) : RecyclerView.Adapter<ActivityTrackerCalendarAdapter.DateHolder>() {

    /**
     * Receives the timestamp of the tapped day. That value carries the time of day of the `today`
     * passed to [setData], since every day is that calendar moved by whole days.
     */
    fun interface SelectionUpdatedCallback {
        fun updatedSelectionTimestamp(timestamp: Long)
    }

    /**
     * [date] is the formatted key used to look up the day's count and also serves as the row's
     * content description.
     */
    data class DateViewModel(
        val date: String,
        val timestamp: Long,
        val questionsAnswered: Int,
        val goalMet: Boolean
    )

    private val layoutInflater = LayoutInflater.from(context)

    var dates: List<DateViewModel> = emptyList()
        private set

    /**
     * Stays -1 until [setData] runs, and [select] skips refreshing a previous row while it is -1.
     */
    var selectedIndex = -1
        private set

    /**
     * Builds the days up to today from the answered counts (keyed by formatted date). A goal of
     * 0 or less is never met. The selection moves to today.
     */
    fun setData(questionsAnsweredCounts: Map<String, Int>, dailyStudyGoal: Int, today: Calendar = Calendar.getInstance()) {
        // Works on a clone, so moving it day by day leaves the caller's `today` unchanged.
        val calendar = today.clone() as Calendar
        // Moves back DAYS - 1 days. With DAYS = 14 the window starts 13 days ago, so the last of
        // the 14 entries falls on today.
        calendar.add(Calendar.DAY_OF_YEAR, -(DAYS - 1))
        dates = (0 until DAYS).map {
            val date = QuestionsAnsweredCountState.getFormattedDate(calendar)
            val count = questionsAnsweredCounts[date] ?: 0
            // The `dailyStudyGoal > 0` check keeps a goal of 0 from counting as met, because any
            // count is >= 0. With a goal of 5, a count of 5 meets it and a count of 4 does not.
            DateViewModel(date, calendar.timeInMillis, count, dailyStudyGoal > 0 && count >= dailyStudyGoal).also {
                // The calendar moves forward only after the day is built, so each map step sees
                // the next day.
                calendar.add(Calendar.DAY_OF_YEAR, 1)
            }
        }
        // Selects the newest entry, index 13, which is today.
        selectedIndex = dates.lastIndex
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = dates.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DateHolder(layoutInflater.inflate(R.layout.item_activity_tracker_day, parent, false))

    override fun onBindViewHolder(holder: DateHolder, position: Int) {
        holder.bind(position, dates[position])
    }

    private fun select(index: Int) {
        val previous = selectedIndex
        selectedIndex = index
        // Refreshes the old row so it loses its bold, selected state, since holders compare
        // against [selectedIndex] at bind time.
        if (previous >= 0) {
            notifyItemChanged(previous)
        }
        notifyItemChanged(index)
        selectionUpdatedCallback.updatedSelectionTimestamp(dates[index].timestamp)
    }

    inner class DateHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val dayOfWeek: TextView = itemView.findViewById<TextView>(R.id.day_of_week)!!
        private val dayOfMonth: TextView = itemView.findViewById<TextView>(R.id.day_of_month)!!

        fun bind(index: Int, dateViewModel: DateViewModel) {
            val calendar = Calendar.getInstance().apply { timeInMillis = dateViewModel.timestamp }
            dayOfWeek.text = SimpleDateFormat("EEEEE", Locale.getDefault()).format(calendar.time)
            dayOfMonth.text = calendar.get(Calendar.DAY_OF_MONTH).toString()
            // A met goal takes priority over having some answers, and a day with no answers gets
            // the grey colour.
            val color = when {
                dateViewModel.goalMet -> R.color.accent_one
                dateViewModel.questionsAnswered > 0 -> R.color.accent_three
                else -> R.color.mastery_grey_100
            }
            dayOfMonth.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
            dayOfMonth.setTextColor(
                ContextCompat.getColor(context, if (dateViewModel.goalMet) R.color.white else R.color.mastery_blue_grey_700)
            )
            // Both the bold type and the selected state come from [selectedIndex], so they change
            // only when [select] rebinds the row.
            dayOfMonth.setTypeface(null, if (index == selectedIndex) Typeface.BOLD else Typeface.NORMAL)
            itemView.isSelected = index == selectedIndex
            itemView.contentDescription = dateViewModel.date
            // The listener is replaced on every bind and captures this bind's index.
            itemView.setOnClickListener { onDateClick(index) }
        }

        private fun onDateClick(index: Int) {
            select(index)
        }
    }

    companion object {
        private const val DAYS = 14
    }
}
