/*
 * Lets the user drag the container's content up or down by scrolling the container itself, then
 * either springs the content back to rest or flings it out past the view's own height.
 * onInterceptTouchEvent records the pointer and starting Y, and claims the gesture once the finger
 * moves. onTouch first passes each event to a GestureDetector, whose onFling may start the
 * fling-out spring; otherwise it scrolls by the finger's movement and decides on release. The
 * start threshold and end position come from onMeasure, so they are zero until the view is
 * measured. Drag progress and fling end are reported to an optional FlingDragListener, and
 * fling-out only happens when one is set.
 */
package com.qualadex.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

public class FlingableContainer extends FrameLayout implements View.OnTouchListener {

    private FlingDragListener mFlingDragListener;
    private GestureDetector mGestureDetector;

    /**
     * Scroll distance, in pixels from rest in either direction, that must be passed before a
     * release or fling throws the content out.
     */
    private int mFlingStartThreshold;
    /**
     * Scroll offset, in pixels from rest, where the fling-out spring settles. At 5/4 of the
     * height, the content has fully left the view.
     */
    private int mFlingEndPosition;
    /**
     * Pointer whose Y drives the drag, so a second finger does not make the content jump.
     */
    private int mActivePointerId;
    /**
     * Y of the previous event, used to turn each move into a scroll delta.
     */
    private float mPreviousY;

    public FlingableContainer(Context context) {
        this(context, null);
    }

    public FlingableContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlingableContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnTouchListener(this);

        mGestureDetector = new GestureDetector(getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        return onFlingEvent(velocityY);
                    }
                });
    }

    private void onFlingDragUpdate() {
        if (mFlingDragListener != null) {
            // Progress is the distance from rest as a fraction of the fling end position,
            // whichever way the drag goes. With a height of 1000 the end is 1250, so a scrollY of
            // -625 reports 0.5, and a finished fling-out reports 1.
            float progress = Math.abs((float) getScrollY() / mFlingEndPosition);
            mFlingDragListener.onFlingDragUpdate(progress);
        }
    }

    private boolean onFlingEvent(float velocityY) {
        // A fling only throws the content out once the drag has already passed the start
        // threshold. Returning false leaves the event to the ACTION_UP branch of onTouch, which
        // springs the content back.
        if (mFlingDragListener != null && Math.abs(getScrollY()) > mFlingStartThreshold) {
            // Velocity is negated because a downward finger (positive velocityY) moves content
            // down, which makes scrollY smaller, so the spring must start moving toward negative
            // values.
            startFlingOutAnimation((int) -velocityY);
            return true;
        }
        return false;
    }

    private void startFlingOutAnimation(int startVelocity) {
        // The content leaves on the side it was dragged toward. A positive scrollY (content moved
        // up) targets +mFlingEndPosition; zero or negative targets the negative end.
        final float flingFinalPosition = getScrollY() > 0 ? mFlingEndPosition : -mFlingEndPosition;

        SpringAnimation animation = new SpringAnimation(this, DynamicAnimation.SCROLL_Y, flingFinalPosition)
                .setStartVelocity(startVelocity)
                .addUpdateListener((animation1, value, velocity) -> {
                    onFlingDragUpdate();
                })
                .addEndListener((animation1, canceled, value, velocity) -> {
                    // The end listener runs whether the spring finished or was canceled, so
                    // onFlingEnd is reported in both cases.
                    if (mFlingDragListener != null) {
                        mFlingDragListener.onFlingEnd();
                    }
                });

        animation.getSpring()
                .setStiffness(SpringForce.STIFFNESS_LOW)
                .setDampingRatio(SpringForce.DAMPING_RATIO_NO_BOUNCY);

        animation.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Updated on every intercepted event, so the first move after the parent takes over
        // measures its delta from the last Y a child saw.
        mPreviousY = event.getY();
        final int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Save the ID of this pointer
                mActivePointerId = event.getPointerId(0);
                break;
            }
        }
        // Only moves are stolen from children. Taps (down/up without a move) still reach child
        // views, while any drag is handled here.
        return action == MotionEvent.ACTION_MOVE;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int height = getMeasuredHeight();
        // Example: a measured height of 1000 gives a start threshold of 200 and an end position of
        // 1250.
        mFlingStartThreshold = height / 5;
        mFlingEndPosition = 5 * height / 4;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector only consumes an event when onFlingEvent returned true. In that case this
        // release must skip the ACTION_UP handling below, or a second spring would be started.
        if (mGestureDetector.onTouchEvent(event)) {
            return true;
        }

        float yPosition;
        int pointerIndex;
        final int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                pointerIndex = event.findPointerIndex(mActivePointerId);
                // findPointerIndex returns -1 when the tracked pointer is not in this event, so
                // the primary pointer's Y is used instead.
                if (pointerIndex != -1) {
                    yPosition = event.getY(pointerIndex);
                } else {
                    yPosition = event.getY();
                }
                // Scrolling by previous minus current Y makes the content follow the finger:
                // dragging down 30 px scrolls by -30.
                scrollBy(0, (int) (mPreviousY - yPosition));
                onFlingDragUpdate();
                mPreviousY = yPosition;
                return true;
            }
            case MotionEvent.ACTION_UP: {
                // A slow release past the threshold still flings out, with zero starting velocity.
                // A shorter drag springs back to 0 and reports progress on the way, but onFlingEnd
                // is not called.
                if (mFlingDragListener != null && Math.abs(getScrollY()) > mFlingStartThreshold) {
                    startFlingOutAnimation(0);
                } else if (getScrollY() != 0) {
                    SpringAnimation animation = new SpringAnimation(this, DynamicAnimation.SCROLL_Y, 0)
                            .addUpdateListener((animation1, value, velocity) -> {
                                onFlingDragUpdate();
                            });
                    animation.getSpring().setDampingRatio(SpringForce.DAMPING_RATIO_NO_BOUNCY);
                    animation.start();
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex2 = event.getActionIndex();
                final int pointerId = event.getPointerId(pointerIndex2);

                if (pointerId == mActivePointerId) {
                    // This was our active pointer going up. Choose a new active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex2 == 0 ? 1 : 0;
                    mActivePointerId = event.getPointerId(newPointerIndex);
                    mPreviousY = event.getY(newPointerIndex);
                    return true;
                }
                break;
            }
        }
        // Every event is reported as handled so this view keeps receiving the rest of the gesture.
        return true;
    }

    public void setFlingDragListener(FlingDragListener flingDragListener) {
        mFlingDragListener = flingDragListener;
    }

    public interface FlingDragListener {
        void onFlingDragUpdate(float progress);
        void onFlingEnd();
    }

}
