/*
 * Layers two kinds of views over a screen's content: an upgrade button created on first need at
 * the bottom start corner, and a full-size dim layer holding one tour tip at a time.
 * showUserOnboardingTip records the step, closes any earlier tip, finds the target by tag and
 * places the card just below it. Both the layer's touch handler and the card's click close the tip
 * through dismissTip. dismissTip removes the layer and calls the tour's onDismiss once. mTipTarget
 * and bDisableTipTarget carry the current step's target from showing to touch handling.
 */
package com.qualadex.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.qualadex.android.Debug;
import com.qualadex.android.FragmentFactory;
import com.qualadex.android.R;
import com.qualadex.android.TourHelper;
import com.qualadex.android.UserHelper;
import com.qualadex.android.model.NavigationItemAsset;

/**
 * The root of a screen. Above its content it can show an upgrade button for users who can
 * upgrade, and the tips of the onboarding tours.
 */
public class CustomBaseLayout extends FrameLayout {

    /**
     * Created by the first check that finds an upgrade possible; later checks only show or hide
     * it.
     */
    private ExtendedFloatingActionButton mUpgradeFab;
    /**
     * The layer of the tip now showing, or null; dismissTip uses it to tell whether a tip is up.
     */
    private View mTipOverlay;
    private View mTipTarget;
    /**
     * Set for each tip; when true, taps on the target are swallowed along with all other touches.
     */
    private boolean bDisableTipTarget;
    private TourHelper.TourInterface mTourInterface;

    public CustomBaseLayout(Context context) {
        super(context);
    }

    public CustomBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomBaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the upgrade button while the active user can upgrade, and hides it otherwise.
     */
    public void checkUpgradeFAB(Context context) {
        // With no active user the status stays null, so the button is hidden.
        UserHelper.UpgradeStatus.Status status = UserHelper.getActiveUser(context) > 0
                ? UserHelper.getUpgradeStatus(context).status : null;
        // Only UPGRADE_AVAILABLE and TRIAL_EXPIRED show the button; every other status hides it.
        boolean canUpgrade = status == UserHelper.UpgradeStatus.Status.UPGRADE_AVAILABLE
                || status == UserHelper.UpgradeStatus.Status.TRIAL_EXPIRED;
        Debug.v("status: %s", status);
        if (canUpgrade && mUpgradeFab == null) {
            mUpgradeFab = new ExtendedFloatingActionButton(context);
            mUpgradeFab.setText(R.string.action_upgrade);
            mUpgradeFab.setOnClickListener(view -> FragmentFactory.showUpgradeScreen(context));
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.START);
            int margin = getResources().getDimensionPixelSize(R.dimen.global_padding);
            layoutParams.setMargins(margin, margin, margin, margin);
            // Added as the last child, so the FrameLayout draws it above content added earlier.
            addView(mUpgradeFab, layoutParams);
        }
        if (mUpgradeFab != null) {
            mUpgradeFab.setVisibility(canUpgrade ? VISIBLE : GONE);
        }
    }

    /**
     * Shows one step of a tour: a tip below the view tagged with tag (centred when none is), over
     * a dim layer. The step is recorded as shown. Its button, named after navigationItemAsset
     * when one is given, closes the tip and opens that item. A tap on the target closes the tip
     * and reaches the target, unless disableTarget is set.
     */
    public void showUserOnboardingTip(Context context, TourHelper.TourInterface tourInterface, TourHelper.TourConfig tourConfig,
                                      String title, String text, Object tag, boolean disableTarget,
                                      NavigationItemAsset navigationItemAsset, String tour, int userId, int sequenceNumber,
                                      Object... params) {
        Debug.v("tour: %s, sequenceNumber: %d, tag: %s", tour, sequenceNumber, tag);

        // The event is tracked before the step is recorded, while it still counts as not shown.
        TourHelper.trackEvent(context, tour, tourConfig, userId, sequenceNumber, title, text, params);
        TourHelper.updateUniqueKey(context, tour, userId, sequenceNumber);

        // Closing the previous tip runs its tour's onDismiss before the new tour interface
        // replaces it.
        dismissTip();
        mTourInterface = tourInterface;
        // findViewWithTag searches this layout and its descendants; no match leaves the target
        // null and the card centred.
        mTipTarget = tag != null ? findViewWithTag(tag) : null;
        bDisableTipTarget = disableTarget;

        FrameLayout overlay = new FrameLayout(context);
        overlay.setBackgroundResource(R.color.black_90_transparent);
        overlay.setOnTouchListener((view, motionEvent) -> onTipTouch(view, motionEvent));

        TooltipCard tooltipCard = new TooltipCard(context);
        tooltipCard.setVisibility(VISIBLE);
        setTipText(tooltipCard.findViewById(R.id.tooltip_title), title);
        setTipText(tooltipCard.findViewById(R.id.tooltip_text), text);
        // Without a named item the action view keeps the text the card already had.
        if (navigationItemAsset != null && !TextUtils.isEmpty(navigationItemAsset.getName())) {
            ((TextView) tooltipCard.findViewById(R.id.tooltip_action)).setText(navigationItemAsset.getName());
        }
        // The whole card takes the click, not only the action view.
        tooltipCard.setOnClickListener(view -> onTipActionClick(context, navigationItemAsset));

        LayoutParams cardParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
        // Example: a target whose bottom edge is 300 px down this layout gives the card a top
        // margin of 300, so it sits just under the target.
        if (mTipTarget != null) {
            Rect targetRect = getTargetRect();
            cardParams.gravity = Gravity.TOP;
            cardParams.topMargin = targetRect.bottom;
        }
        overlay.addView(tooltipCard, cardParams);

        mTipOverlay = overlay;
        // The full-size layer goes on top of every child, the upgrade button included.
        addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void setTipText(TextView textView, String text) {
        textView.setText(text);
        // Null or empty text hides the view, so a tip with no title shows only its text.
        textView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    private boolean onTipTouch(View view, MotionEvent motionEvent) {
        // Only the lifted finger counts. Because the layer fills this layout, the touch point is
        // compared with the target's rectangle in this layout's coordinates.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            View target = mTipTarget;
            boolean onTarget = target != null && getTargetRect().contains((int) motionEvent.getX(), (int) motionEvent.getY());
            // A tap elsewhere, or on a disabled target, leaves the tip up.
            if (onTarget && !bDisableTipTarget) {
                // The tip closes before the click, so the target's handler runs with the layer
                // gone and onDismiss already called.
                dismissTip();
                target.performClick();
            }
        }
        // The layer takes every touch, so nothing below it reacts while the tip shows.
        return true;
    }

    private void onTipActionClick(Context context, NavigationItemAsset navigationItemAsset) {
        // The tip always closes; with no item or no activity, that is all the click does.
        dismissTip();
        Activity activity = getActivity(context);
        if (navigationItemAsset != null && activity != null) {
            FragmentFactory.setFragment(activity, navigationItemAsset);
        }
    }

    private void dismissTip() {
        if (mTipOverlay != null) {
            removeView(mTipOverlay);
            mTipOverlay = null;
            TourHelper.TourInterface tourInterface = mTourInterface;
            // The field is cleared before onDismiss, so a new tip shown from inside onDismiss
            // keeps its own interface.
            mTourInterface = null;
            if (tourInterface != null) {
                tourInterface.onDismiss();
            }
        }
    }

    /**
     * The drawing rectangle is in the target's own coordinates and is shifted into this layout's.
     * mTipTarget must be non-null and a descendant of this layout.
     */
    private Rect getTargetRect() {
        Rect rect = new Rect();
        mTipTarget.getDrawingRect(rect);
        offsetDescendantRectToMyCoords(mTipTarget, rect);
        return rect;
    }

    private static Activity getActivity(Context context) {
        // Unwraps context wrappers until an Activity is found: a themed wrapper around an activity
        // yields that activity, while the application context yields null.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }
}
