/*
 * Shows a category's performance figures: percent correct with a progress ring, unique questions
 * answered out of a total, correct answers out of answered, average time and longest streak.
 * setData reads the totals from a CategoryInfoHolder, picks where the longest streak comes from,
 * then either writes the final texts directly or calls startPerformanceSectionAnimations. That
 * method builds one ValueAnimator per figure and plays them together in one AnimatorSet, so all
 * counters climb from zero and reach their targets at the same moment. The companion helpers
 * format each animation frame into the bound text views.
 */
package com.qualadex.android.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import com.qualadex.android.AssetHelper
import com.qualadex.android.R
import com.qualadex.android.databinding.PerformanceStatsViewBinding
import com.qualadex.android.model.CategoryInfo
import com.qualadex.android.model.CategoryInfoHolder
import com.qualadex.android.model.NavigationItemAsset
import java.text.NumberFormat
import kotlin.math.roundToInt

class PerformanceStatsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: PerformanceStatsViewBinding
    
    companion object {
        /**
         * On each frame the answered count is the animator's fraction times its target, while the
         * total is the animator's own value; both start at zero, so a target of 50 out of 200
         * shows 25 of 100 halfway through.
         */
        private fun updateUniqueQuestionsAnswered(
            view: PerformanceStatsView,
            uniqueQuestionFormat: String,
            numberFormat: NumberFormat,
            uniqueQuestionsTotal: Int,
            uniqueQuestionsTotalFormat: String,
            valueAnimator: ValueAnimator,
        ) {
            view.binding.uniqueQuestionsAnswered.text = String.format(
                uniqueQuestionFormat,
                numberFormat.format((uniqueQuestionsTotal * valueAnimator.animatedFraction).toLong())
            )
            view.binding.questionsTotal.text = String.format(
                uniqueQuestionsTotalFormat,
                numberFormat.format(view.getAnimatedValue(valueAnimator))
            )
        }

        /**
         * The animated value is read as seconds and split into minutes and remaining seconds: 135
         * gives 2 and 15.
         */
        private fun updateAverageTime(
            view: PerformanceStatsView,
            timeFormat: String,
            valueAnimator: ValueAnimator
        ) {
            view.binding.time.text = String.format(
                timeFormat,
                view.getAnimatedValue(valueAnimator) / 60,
                view.getAnimatedValue(valueAnimator) % 60
            )
        }

        /**
         * Same scheme as for unique questions: the correct count scales by the fraction, and the
         * answered total follows the animator's value.
         */
        private fun updateAnsweredCorrectly(
            view: PerformanceStatsView,
            answeredFormat: String,
            numberFormat: NumberFormat,
            correctlyAnsweredTotal: Int,
            correctlyAnsweredTotalFormat: String,
            valueAnimator: ValueAnimator,
        ) {
            view.binding.answeredCorrectly.text = String.format(
                answeredFormat,
                numberFormat.format((correctlyAnsweredTotal * valueAnimator.animatedFraction).toLong())
            )
            view.binding.answeredTotal.text = String.format(
                correctlyAnsweredTotalFormat,
                numberFormat.format(view.getAnimatedValue(valueAnimator))
            )
        }
    }


    init {
        binding = PerformanceStatsViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * The cast holds because every animator in this class is built with ofInt.
     */
    private fun getAnimatedValue(valueAnimator: ValueAnimator): Long = (valueAnimator.animatedValue as Int).toLong()

    private fun uniqueQuestionsAnsweredAnimator(
        uniqueQuestionsTotal: Int,
        uniqueQuestionsTotalOverall: Int
    ): Animator {
        // NumberFormat.getInstance follows the default locale, so large counts get that locale's
        // grouping separators.
        val numberFormat = NumberFormat.getInstance()
        val uniqueQuestionFormat = context.getString(R.string.x_value)
        val uniqueQuestionsTotalFormat = context.getString(R.string.of_x)

        // The animator counts up to the overall total; the answered count is derived from its
        // fraction in the update helper.
        val valueAnimator = ValueAnimator.ofInt(0, uniqueQuestionsTotalOverall)
        valueAnimator.addUpdateListener {
            updateUniqueQuestionsAnswered(
                this,
                uniqueQuestionFormat,
                numberFormat,
                uniqueQuestionsTotal,
                uniqueQuestionsTotalFormat,
                it
            )
        }
        return valueAnimator
    }

    private fun avgTimeAnimation(totalTime: Int): Animator {
        val timeFormat = context.getString(R.string.time_format)

        // Counts seconds from zero up to the average time.
        val valueAnimator = ValueAnimator.ofInt(0, totalTime)
        valueAnimator.addUpdateListener { updateAverageTime(this, timeFormat, it) }
        return valueAnimator
    }

    private fun answeredCorrectAnimator(
        correctlyAnsweredTotal: Int,
        correctlyAnsweredTotalOverall: Int
    ): Animator {
        val numberFormat = NumberFormat.getInstance()
        val answeredFormat = context.getString(R.string.x_value)
        val correctlyAnsweredTotalFormat = context.getString(R.string.of_x)

        // The animator counts up to the answered total, which is the denominator shown beside the
        // correct count.
        val valueAnimator = ValueAnimator.ofInt(0, correctlyAnsweredTotalOverall)
        valueAnimator.addUpdateListener {
            updateAnsweredCorrectly(
                this,
                answeredFormat,
                numberFormat,
                correctlyAnsweredTotal,
                correctlyAnsweredTotalFormat,
                it
            )
        }
        return valueAnimator
    }

    /**
     * General counter for a text view whose format string takes a single integer.
     */
    private fun valueAnimator(textView: TextView, formatId: Int, totalValue: Int): Animator {
        val valueFormat = context.getString(formatId)
        val valueAnimator = ValueAnimator.ofInt(0, totalValue)
        valueAnimator.addUpdateListener {
            textView.text = String.format(valueFormat, getAnimatedValue(it))
        }
        return valueAnimator
    }

    fun setData(
        navigationItemAsset: NavigationItemAsset,
        categoryInfoHolder: CategoryInfoHolder?,
        parentCategoryInfo: CategoryInfo?,
        displayOverallPerformance: Boolean,
        animate: Boolean
    ) {
        // A null holder turns every figure into zero.
        val questionsTotal = categoryInfoHolder?.allUniqueTotal ?: 0
        val questionsAnsweredTotal = categoryInfoHolder?.allUniqueAnsweredTotal ?: 0
        val correctlyAnsweredTotal = categoryInfoHolder?.allUniqueCorrectTotal ?: 0
        val percentCorrect = categoryInfoHolder?.calculateUniquePercentCorrect() ?: 0
        val timeAverage = categoryInfoHolder?.calculateAverageTime() ?: 0

        // Determine the longest streak.
        var longestStreak = 0
        // The streak comes from the parent category info if present, else from the holder when the
        // asset has a nonzero resourceId, else from AssetHelper with a null argument.
        if (parentCategoryInfo != null) {
            longestStreak = parentCategoryInfo.longestStreak
        } else if (navigationItemAsset.resourceId != 0) {
            // Use the local child categories' longest streak.
            if (categoryInfoHolder != null) {
                longestStreak = categoryInfoHolder.allLongestStreak
            }
        } else {
            longestStreak = AssetHelper.getLongestStreak(context, null)
        }

        // Display the perform title and section.
        binding.uniqueQuestionsHolder.visibility = if (displayOverallPerformance) VISIBLE else GONE
        binding.lblUniqueQuestionsAnswered.visibility =
            if (displayOverallPerformance) VISIBLE else GONE

        // The animated path computes percent correct itself from the counts and does not use
        // calculateUniquePercentCorrect.
        if (animate) {
            startPerformanceSectionAnimations(
                correctlyAnsweredTotal,
                questionsAnsweredTotal,
                questionsTotal,
                timeAverage,
                longestStreak
            )
        } else {
            // Update the values without animation.
            val numberFormat = NumberFormat.getInstance()

            binding.progressRing.setProgress(percentCorrect, false)
            binding.percentCorrect.text = context.getString(R.string.value_percent, percentCorrect)

            binding.uniqueQuestionsAnswered.text = context.getString(
                R.string.x_value,
                numberFormat.format(questionsAnsweredTotal.toLong())
            )
            binding.questionsTotal.text = context.getString(
                R.string.of_x,
                numberFormat.format(questionsTotal.toLong())
            )

            binding.answeredCorrectly.text = context.getString(
                R.string.x_value,
                numberFormat.format(correctlyAnsweredTotal.toLong())
            )
            binding.answeredTotal.text = context.getString(
                R.string.of_x,
                numberFormat.format(questionsAnsweredTotal.toLong())
            )

            // Same minutes and seconds split as updateAverageTime.
            binding.time.text =
                context.getString(R.string.time_format, timeAverage / 60, timeAverage % 60)

            binding.longestStreak.text = longestStreak.toString()
        }
    }

    fun setLongestStreakVisible(visible: Boolean) {
        binding.longestStreakGroup.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * The title view is hidden when title is null, but the click listener is attached either way.
     */
    fun setTitle(title: String?, onClickListener: OnClickListener) {
        binding.overallPerformance.visibility = if (title != null) VISIBLE else GONE
        binding.overallPerformance.text = title
        binding.overallPerformance.setOnClickListener(onClickListener)
    }

    fun startPerformanceSectionAnimations(
        correctlyAnsweredTotal: Int,
        questionsAnsweredTotal: Int,
        questionsTotal: Int,
        timeAverage: Int,
        longestStreak: Int = 0
    ) {
        // Computes 100 / answered * correct, then rounds: 6 correct of 8 answered gives 75. Zero
        // answered yields 0, because a zero divisor would give a non-finite float here, and
        // roundToInt throws on NaN.
        val percentCorrect = if (questionsAnsweredTotal != 0) {
            (100f / questionsAnsweredTotal * correctlyAnsweredTotal)
        } else {
            0f
        }.roundToInt()

        val animatorList = arrayListOf<Animator>(
            valueAnimator(
                binding.percentCorrect,
                R.string.value_percent,
                percentCorrect
            ),
            uniqueQuestionsAnsweredAnimator(questionsAnsweredTotal, questionsTotal),
            answeredCorrectAnimator(correctlyAnsweredTotal, questionsAnsweredTotal),
            avgTimeAnimation(timeAverage),
            valueAnimator(binding.longestStreak, R.string.x_value, longestStreak)
        )

        // Start the progress ring animation.
        binding.progressRing.setProgress(percentCorrect)

        val animatorSet = AnimatorSet()
        // All counters start together; the set's interpolator and duration are applied to every
        // child animator.
        animatorSet.playTogether(animatorList)
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        // The duration comes from an integer resource and is read as milliseconds.
        animatorSet.duration = resources.getInteger(R.integer.progress_animation_duration).toLong()
        animatorSet.start()
    }

}
