/*
 * Snaps a horizontally scrolling RecyclerView so that the child whose decorated start lies nearest
 * the padded start edge settles flush against it. findSnapView picks that child, and
 * calculateDistanceToFinalSnap gives the x offset that scrolls it there. Both use one cached
 * OrientationHelper, which is rebuilt when a different layout manager is passed.
 */
package com.qualadex.android.ui

import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps a horizontal list so that the item nearest the start edge comes to rest aligned with it.
 */
class StartSnapHelper : LinearSnapHelper() {

    private var horizontalHelper: OrientationHelper? = null

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val distance = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            val helper = getHorizontalHelper(layoutManager)
            // A positive value scrolls forward; for example, a start of 130 with 16 padding gives
            // 114. The y entry stays 0.
            distance[0] = helper.getDecoratedStart(targetView) - helper.startAfterPadding
        }
        return distance
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (!layoutManager.canScrollHorizontally()) {
            return super.findSnapView(layoutManager)
        }
        val helper = getHorizontalHelper(layoutManager)
        var closestChild: View? = null
        var closestDistance = Int.MAX_VALUE
        for (index in 0 until layoutManager.childCount) {
            val child = layoutManager.getChildAt(index) ?: continue
            // The absolute value lets a child partly scrolled past the edge still win, and the
            // strict test keeps the earlier child on a tie.
            val distance = Math.abs(helper.getDecoratedStart(child) - helper.startAfterPadding)
            if (distance < closestDistance) {
                closestDistance = distance
                closestChild = child
            }
        }
        return closestChild
    }

    private fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        val helper = horizontalHelper
        // A helper made for another layout manager measures that manager's views, so it is
        // compared by identity and replaced.
        if (helper == null || helper.layoutManager !== layoutManager) {
            return OrientationHelper.createHorizontalHelper(layoutManager).also { horizontalHelper = it }
        }
        return helper
    }
}
