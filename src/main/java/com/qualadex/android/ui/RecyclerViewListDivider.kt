package com.qualadex.android.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.qualadex.android.R

/**
 * Draws a line under every row of a list, and over the first row too when
 * [firstChildHasTopDivider] is set. Subclasses leave rows out by their view id through
 * [isIgnoreViewId].
 */
open class RecyclerViewListDivider(context: Context) : RecyclerView.ItemDecoration() {

    private val drawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.flashcard_list_divider)?.mutate()

    var firstChildHasTopDivider = false

    open fun isIgnoreViewId(id: Int): Boolean = false

    fun setDividerTint(tint: ColorStateList?) {
        drawable?.setTintList(tint)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = drawable ?: return

        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        // Only attached children are visited, so rows that are scrolled off get no divider.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isIgnoreViewId(child.id)) {
                continue
            }

            // The line sits inside the row's bottom edge, overlapping its last pixels.
            divider.setBounds(left, child.bottom - divider.intrinsicHeight, right, child.bottom)
            divider.draw(c)

            if (firstChildHasTopDivider && parent.getChildAdapterPosition(child) == 0) {
                divider.setBounds(left, child.top, right, child.top + divider.intrinsicHeight)
                divider.draw(c)
            }
        }
    }
}
