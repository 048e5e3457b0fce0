/*
 * Replaces a text range with a rounded, colored background drawn behind that text, while keeping
 * any metric-affecting spans inside the range in effect. getSize and draw both build the same
 * styled runs and width. As a result, the space reserved for the span matches what is painted,
 * even when inner spans change text size or weight.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.Spanned
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.text.style.ReplacementSpan
import kotlin.math.roundToInt

class RoundedBackgroundSpan(
    private val backgroundColor: Int,
    private val cornerRadius: Float = 0f
) : ReplacementSpan() {

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // The float width is rounded here. For example, 41.6 reserves 42 pixels, while draw uses
        // the unrounded width for the background.
        return styledWidth(styledRuns(paint, text, start, end), paint, text, start, end).roundToInt()
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // The Paint is supplied by the caller and changed below. Its color is restored before the
        // text is drawn, so only the background uses backgroundColor.
        val originalColor = paint.color

        val runs = styledRuns(paint, text, start, end)
        val width = styledWidth(runs, paint, text, start, end)
        // The background spans from the line top down to the baseline plus descent, so it ends
        // just under the glyphs rather than at bottom.
        val rect = RectF(x, top.toFloat(), x + width, y + paint.descent())

        paint.color = backgroundColor
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)

        paint.color = originalColor
        if (runs != null) {
            // Draw each run between span boundaries with the metric-affecting spans that cover it.
            var offset = x
            for ((segStart, segEnd, segPaint) in runs) {
                // Each run is shifted vertically by its paint's baselineShift. The offset then
                // advances by that run's own measured width, so the runs sit end to end.
                canvas.drawText(text, segStart, segEnd, offset, y.toFloat() + segPaint.baselineShift, segPaint)
                offset += segPaint.measureText(text, segStart, segEnd)
            }
            return
        }
        canvas.drawText(text, start, end, x, y.toFloat(), paint)
    }

    // Width of start..end with the metric-affecting spans of each run applied, as draw uses them.
    private fun styledWidth(runs: List<Triple<Int, Int, TextPaint>>?, paint: Paint, text: CharSequence, start: Int, end: Int): Float =
        runs?.fold(0f) { total, (segStart, segEnd, segPaint) -> total + segPaint.measureText(text, segStart, segEnd) }
            ?: paint.measureText(text, start, end)

    // The runs of start..end between the boundaries of its metric-affecting spans, each with its
    // own paint; null when no such span lies in the range.
    private fun styledRuns(paint: Paint, text: CharSequence, start: Int, end: Int): List<Triple<Int, Int, TextPaint>>? {
        if (text !is Spanned) return null
        val spans = text.getSpans(start, end, MetricAffectingSpan::class.java)
        if (spans.isEmpty()) return null
        // Example: with start 0, end 10 and one span over 3..20, the boundaries are {0, 3, 10},
        // which gives runs 0..3 and 3..10. The clamping keeps span ends outside the range from
        // adding extra runs.
        val boundaries = sortedSetOf(start, end)
        for (span in spans) {
            boundaries.add(text.getSpanStart(span).coerceIn(start, end))
            boundaries.add(text.getSpanEnd(span).coerceIn(start, end))
        }
        return boundaries.toList().zipWithNext().filter { (segStart, segEnd) -> segStart < segEnd }
            .map { (segStart, segEnd) ->
                val segPaint = TextPaint(paint)
                text.getSpans(segStart, segEnd, MetricAffectingSpan::class.java)
                    .forEach { it.updateDrawState(segPaint) }
                Triple(segStart, segEnd, segPaint)
            }
    }
}
