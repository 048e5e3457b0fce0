/*
 * Makes a RecyclerView snap like a pager, but only onto the middle item of consecutive groups of
 * groupSize items, counting groups from position 0. Both findSnapView and findTargetSnapPosition
 * take the position the base PagerSnapHelper picks and move it to the center of that item's group.
 * findSnapView also records the view it settles on, which callers read through
 * getNextSnapPosition.
 */
package com.qualadex.android.ui;

import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class GroupPagerSnapHelper extends PagerSnapHelper {

    private final int mGroupSize;
    private final int mCountFromGroupStartToCenter;

    /**
     * Last position that findSnapView resolved to. It stays NO_POSITION until a snap view is
     * found.
     */
    private int mNextSnapPosition = RecyclerView.NO_POSITION;

    public GroupPagerSnapHelper(int groupSize) {
        // An odd size gives each group a single middle item. For example, a size of 3 puts the
        // center at offset 1.
        if (groupSize % 2 == 0) {
            throw new IllegalArgumentException("Group size must be odd number");
        }

        mGroupSize = groupSize;
        mCountFromGroupStartToCenter = groupSize / 2;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        View snapView = super.findSnapView(layoutManager);
        if (snapView != null) {
            int snapPosition = layoutManager.getPosition(snapView);
            int remainder = snapPosition % mGroupSize;
            if (remainder != mCountFromGroupStartToCenter) {
                // The center item may not be laid out, in which case findViewByPosition gives
                // null. The method then returns null and leaves mNextSnapPosition unchanged.
                snapView = layoutManager.findViewByPosition(getCenterPositionForGroup(snapPosition, remainder));
            }
            if (snapView != null) {
                mNextSnapPosition = layoutManager.getPosition(snapView);
            }
        }
        return snapView;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int nextSnapPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        if (nextSnapPosition == RecyclerView.NO_POSITION) {
            return nextSnapPosition;
        }
        int remainder = nextSnapPosition % mGroupSize;
        if (remainder == mCountFromGroupStartToCenter) {
            return nextSnapPosition;
        }
        return getCenterPositionForGroup(nextSnapPosition, remainder);
    }

    private int getCenterPositionForGroup(int snapPosition, int remainder) {
        // With a group size of 3, positions 6, 7 and 8 all map to 7: for example, 8 - 2 + 1 = 7.
        return snapPosition - remainder + mCountFromGroupStartToCenter;
    }

    public int getNextSnapPosition() {
        return mNextSnapPosition;
    }

}
