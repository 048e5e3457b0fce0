/*
 * A card that shows one performance metric. setData fills the title, icon and card color from
 * resource IDs, sets the value text and the view tag, and returns the view so calls can be
 * chained. The companion holds four string constants.
 */
package com.qualadex.android.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.qualadex.android.databinding.PerformanceOverallItemViewBinding

class WidgetPerformanceOverallItemView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attr, defStyleAttr) {
    /**
     * Inflated straight into this FrameLayout, because attachToParent is true.
     */
    private val binding = PerformanceOverallItemViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setData(tag: String?, title: Int, icon: Int, color: Int, value: String): WidgetPerformanceOverallItemView {
        binding.also {
            // Inside also, this still refers to the item view, so the view's own tag is set, not a
            // field of the binding.
            this.tag = tag
            it.cardTitle.setText(title)
            it.itemCardIcon.setImageDrawable(ContextCompat.getDrawable(context, icon))
            // color is a color resource ID resolved through getColor, not an ARGB value.
            it.itemCardColor.setCardBackgroundColor(context.getColor(color))
            it.cardValue.text = value
        }
        return this
    }


    companion object {
        const val QUESTIONS_ANSWERED = "questions_answered"
        const val PERCENT_CORRECT = "percent_correct"
        const val TIME_PER_QUESTION = "time_per_question"
        const val LONGEST_STREAK = "longest_streak"

    }
}
