package com.qualadex.android.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import com.qualadex.android.R

/**
 * A ring that fills clockwise from the top to a percentage, over a full track. A disabled ring
 * shows the track only.
 */
class ProgressRing @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val strokeWidth = resources.getDimension(R.dimen.progress_ring_stroke_width)

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@ProgressRing.strokeWidth
        color = ContextCompat.getColor(context, R.color.day_night_border_secondary)
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = this@ProgressRing.strokeWidth
        color = ContextCompat.getColor(context, R.color.mastery_green)
    }

    private val bounds = RectF()

    private var animator: ValueAnimator? = null

    /**
     * The percentage drawn now, 0 to 100.
     */
    var progress = 0f
        private set

    /**
     * Moves the ring to [progress] percent (kept within 0 and 100), counting up from zero when
     * [animate] is true.
     */
    @JvmOverloads
    fun setProgress(progress: Float, animate: Boolean = true) {
        val target = progress.coerceIn(0f, 100f)
        animator?.cancel()
        if (animate) {
            animator = ValueAnimator.ofFloat(0f, target).apply {
                duration = resources.getInteger(R.integer.progress_animation_duration).toLong()
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener { applyAnimatedValue(this@ProgressRing, it) }
                start()
            }
        } else {
            this.progress = target
            invalidate()
        }
    }

    @JvmOverloads
    fun setProgress(progress: Int, animate: Boolean = true) {
        setProgress(progress.toFloat(), animate)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = strokeWidth / 2
        bounds.set(
            paddingLeft + inset,
            paddingTop + inset,
            width - paddingRight - inset,
            height - paddingBottom - inset
        )
        canvas.drawOval(bounds, trackPaint)
        if (isEnabled && progress > 0f) {
            canvas.drawArc(bounds, -90f, 360f * progress / 100f, false, progressPaint)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        invalidate()
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    companion object {
        @JvmStatic
        fun applyAnimatedValue(ring: ProgressRing, valueAnimator: ValueAnimator) {
            ring.progress = valueAnimator.animatedValue as Float
            ring.invalidate()
        }
    }
}
