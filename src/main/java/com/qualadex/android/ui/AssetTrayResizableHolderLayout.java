package com.qualadex.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.activity.ViewPagerActivity;

import unnamed.CommonUtils;

public class AssetTrayResizableHolderLayout extends FrameLayout implements View.OnTouchListener {

    public interface ResizeNotification {
        void onResize(int percentage);
        void onOpen();
        void onClose();
    }

    public interface UserTabSelectedNotification {
        void interacted();
    }

    private static final int MAX_PERCENTAGE = 100;
    private static final int PERCENTAGE_INCREASE = 25; // percentages snap to multiples of 25
    private static final int NO_PERCENTAGE = -1;

    private final GestureDetector mGestureDetector;
    private boolean mIsHorizontalPageSwipingEnabled = false;
    private int mHeight;
    private final int mMinHeight;
    private int mPercentage = NO_PERCENTAGE; // used to track the last percentage recorded and send desired notifications
    private ResizeNotification mResizeNotification;
    private float mY;

    public AssetTrayResizableHolderLayout(Context context) {
        this(context, null);
    }

    public AssetTrayResizableHolderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with no root, so addView gives the child FrameLayout default params instead of
        // the root's own layout attributes.
        View view = View.inflate(context, R.layout.asset_tray_resizable_layout, null);
        addView(view);

        // set touch listener on drag handle
        View dragHandle = findViewById(R.id.drag_handle);
        dragHandle.setOnTouchListener(this);

        mMinHeight = getResources().getDimensionPixelSize(R.dimen.asset_tray_height_min);

        // setup tap detection
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                tabSelected(true);
                return false;
            }
        });
    }

    //region Private methods

    /**
     * This method purpose is to take in the generated height that was calculated
     * based on the user's interaction with the view. This method will then determine
     * whether the calculated height is within the max and min height parameters. If
     * it is outside of those bounds then it will set the height to whichever threshold
     * it has passed.
     *
     * @param height    generated height
     * @param minHeight minimum available height
     * @param maxHeight maximum available height
     * @return return the pass or failed height
     */
    private int calculateHeight(int height, int minHeight, int maxHeight) {
        // Clamps to [minHeight, maxHeight]. If maxHeight is below minHeight, minHeight wins: (300,
        // 100, 50) gives 100.
        return Math.max(Math.min(height, maxHeight), minHeight);
    }

    private int calculatePercentage(float height, int minHeight, int maxHeight) {
        // Position between min and max as a percentage, snapped to the nearest 25. Example: min
        // 100, max 500, height 260 gives 40, 40 / 25 = 1.6, which rounds to 2, so the result is
        // 50. Heights are not clamped here, so the result can fall below 0 or above 100. For
        // example, height 0 gives -25.
        float percentage = ((height - minHeight) / (float) (maxHeight - minHeight)) * MAX_PERCENTAGE;
        float closestPercentage = percentage / PERCENTAGE_INCREASE;
        closestPercentage = Math.round(closestPercentage);
        return (int) closestPercentage * PERCENTAGE_INCREASE;
    }

    private void enableHorizontalPageSwiping(boolean enable) {
        Debug.v("enable: %b", enable);

        Context context = getContext();
        if (context instanceof ViewPagerActivity) {
            if (enable) {
                ((ViewPagerActivity) context).enableSwiping();
            } else {
                ((ViewPagerActivity) context).disableSwiping();
            }
        }
    }

    private int getMaxHeight() {
        // Requires the parent to be a View. Before layout its height is 0.
        return ((View) getParent()).getHeight();
    }

    private boolean isHorizontalPageSwipingEnabled() {
        Debug.v();
        Context context = getContext();
        return (context instanceof ViewPagerActivity) && ((ViewPagerActivity) context).isSwipingEnabled();
    }

    private void setAssetTrayHeight(int height) {
        Debug.v();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = height;
        setLayoutParams(layoutParams);
        // mHeight follows every applied height so tabSelected and the next drag start from it.
        // Layout params must exist, so the view must already be in a parent.
        mHeight = height;
    }

    private void setAssetTrayHeightHalfway(int maxHeight) {
        int halfwayHeight = CommonUtils.subtractDivideAdd(maxHeight, mMinHeight, 2, mMinHeight);
        setAssetTrayHeight(halfwayHeight);
    }

    //endregion

    //region Public methods

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Debug.v();
        // Fed every event first so a single tap on the handle runs tabSelected(true) while drag
        // handling still goes on below.
        mGestureDetector.onTouchEvent(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Debug.v("Motion down");
                mY = event.getRawY();
                // get the current height of the immediate view
                mHeight = getHeight();
                mIsHorizontalPageSwipingEnabled = isHorizontalPageSwipingEnabled();
                // Pager swiping is turned off during the drag only if it was on. The saved flag
                // makes UP turn it back on only in that case.
                if (mIsHorizontalPageSwipingEnabled) {
                    enableHorizontalPageSwiping(false);
                }
                // Returning true from DOWN is needed to receive the MOVE and UP events of this
                // gesture.
                return true;

            // Raw Y shrinks as the finger moves up, so deltaY is positive when dragging up and
            // grows the tray. mY and mHeight are both updated on every move, so each event adds
            // only the change since the previous one. The percentage is taken from the unclamped
            // height.
            case MotionEvent.ACTION_MOVE:
                Debug.v("Motion move");

                // calculate the change in y movement
                int deltaY = (int) (mY - event.getRawY());

                // increase the height of the current asset tray
                int height = mHeight + deltaY;

                // establishes the max height be the be height of the parent
                int maxHeight = getMaxHeight();

                // set the Y to the raw value dragged
                mY = event.getRawY();

                // sets the height given the min and max
                setAssetTrayHeight(calculateHeight(height, mMinHeight, maxHeight));

                // determine percentage from min and max height
                int percentage = calculatePercentage(height, mMinHeight, maxHeight);

                // make sure only different percentages are sent out
                if (mPercentage != percentage) {
                    mPercentage = percentage;

                    // Open and close fire only when the snapped percentage newly becomes 0. Moving
                    // up or not at all reports open, moving down reports close. Because
                    // mPercentage must change first, staying at 0 does not repeat the call.
                    if (mResizeNotification != null && percentage == 0) {
                        if (deltaY >= 0) {
                            mResizeNotification.onOpen();
                        } else {
                            mResizeNotification.onClose();
                        }
                    }
                }

                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The final percentage uses the clamped height, so it stays within 0 to 100.
                // mPercentage is reset so the next drag can report open or close again.
                Debug.v("Motion up / cancel");

                // make sure that there is a resize notification installed
                if (mResizeNotification != null) {
                    // set the new size and determine percentage
                    int measuredMaxHeight = getMaxHeight();
                    int resizedHeight = calculateHeight(mHeight, mMinHeight, measuredMaxHeight);
                    int finalPercentage = calculatePercentage(resizedHeight, mMinHeight, measuredMaxHeight);
                    mResizeNotification.onResize(finalPercentage);
                }

                if (mIsHorizontalPageSwipingEnabled) {
                    // re-enable view pager swiping
                    enableHorizontalPageSwiping(true);
                }

                // resets the percentage to no percentage
                mPercentage = NO_PERCENTAGE;

                return true;
        }

        return true;
    }

    public void popOpenAssetTray(int height) {
        // height is the extra space above the minimum, so 0 gives the minimum height.
        setAssetTrayHeight(height + mMinHeight);
    }

    public void resetHeight() {
        Debug.v();
        setAssetTrayHeight(mMinHeight);
    }

    public void setOnResizeNotification(ResizeNotification resizeNotification) {
        this.mResizeNotification = resizeNotification;
    }

    public void tabSelected(boolean resetHeight) {
        Debug.v("resetHeight: %b", resetHeight);

        int maxHeight = getMaxHeight();
        // With resetHeight true, only a snapped 0 opens the tray halfway, and any other value
        // collapses it to the minimum. With false, 0 or below opens halfway and anything larger is
        // left unchanged. mHeight is 0 until a height has been applied or a drag has started.
        int percentage = calculatePercentage(mHeight, mMinHeight, maxHeight);
        Debug.v("percentage: %d", percentage);

        // check to see if the tray contents are being shown, i.e. percentage != 0
        if (percentage == 0 || (!resetHeight && percentage <= 0)) {
            // set the asset tray height halfway, don't reset the height (should be showing some
            // portion of the asset tray)
            setAssetTrayHeightHalfway(maxHeight);
        } else if (resetHeight) {
            // reset the height (minimize the asset tray)
            resetHeight();
        }
    }

    //endregion
}
