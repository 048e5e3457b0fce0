/*
 * Draws a divider line over the list rows that a FlashcardAdapter reports as its answer rows.
 * onDrawOver runs after the rows are drawn and reads the answer range from the adapter on every
 * pass. It paints a line along the bottom edge of each answer row, plus one along the top edge of
 * the first answer row, so the answer block is framed.
 */
package com.qualadex.android.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.qualadex.android.R
import com.qualadex.android.adapter.FlashcardAdapter

class FlashcardRecyclerViewListDivider(context: Context) : RecyclerView.ItemDecoration() {

    val drawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.flashcard_list_divider)

    /**
     * True for adapter positions in the half-open range from offset to offset + count; with offset
     * 2 and count 3 that is positions 2, 3 and 4.
     */
    private fun hasDivider(index: Int, offset: Int, count: Int): Boolean {
        return index in offset until offset + count
    }
    
    private fun hasTopDivider(index: Int, offset: Int): Boolean {
        return index == offset
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter
        // Lists backed by any other adapter get no dividers at all.
        if (adapter !is FlashcardAdapter) {
            return
        }

        val topDividerOffset = adapter.answersItemOffset
        val dividerCount = adapter.answersItemCount

        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // A child that is being removed reports -1, which lies outside any range that starts
            // at zero or above.
            val position = parent.getChildAdapterPosition(child)

            if (hasDivider(position, topDividerOffset, dividerCount)) {
                val bottom = child.bottom
                // The line lies inside the row's bottom edge and is as tall as the drawable's
                // intrinsic height, so it covers the row's own content rather than the space after
                // it.
                val top = bottom - drawable!!.intrinsicHeight

                drawable.setBounds(left, top, right, bottom)
                drawable.draw(c)
                
                // Only the first answer row also gets a line along its top edge.
                if (hasTopDivider(position, topDividerOffset)) {
                    val topTop = child.top
                    val topBottom = topTop + drawable.intrinsicHeight

                    drawable.setBounds(left, topTop, right, topBottom)
                    drawable.draw(c)
                }
            }
        }
    }
}
