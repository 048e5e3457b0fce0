/*
 * Adds the flingable layout to BaseDialogFragment. Dragging the container fades the whole dialog
 * layout in step with the drag, and a finished fling or a close-button tap dismisses the dialog,
 * which reaches any OnDismissListener through BaseDialogFragment.onDismiss.
 */
package com.qualadex.android.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualadex.android.R;
import com.qualadex.android.ui.FlingableContainer;


/**
 * A simple implementation of {@link BaseDialogFragment} utilizing a {@link FlingableContainer}
 * view.
 *
 * <p>Every time a fling gesture finishes the dialog is dismissed and the calling context
 * is notified if an {@link OnDismissListener} has been specified.
 */
public class BaseFlingableDialogFragment extends BaseDialogFragment {

    View mCloseButton;
    FlingableContainer mFlingContainer;

    public static void onCloseClick(BaseFlingableDialogFragment fragment, View view) {
        fragment.onCloseButtonClicked(view);
    }

    private void onCloseButtonClicked(View view) {
        dismissAllowingStateLoss();
    }

    @Override
    public int getStyle() {
        // Read by BaseDialogFragment.onCreate, which passes it to setStyle.
        return R.style.HLT_Fullscreen_Transparent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in mDialogLayout so that the fling listener can change the alpha of the whole
        // layout.
        return mDialogLayout = inflater.inflate(R.layout.fragment_flingable_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mCloseButton = view.findViewById(R.id.btn_close);
        mCloseButton.setOnClickListener(v -> onCloseClick(this, v));

        mFlingContainer = (FlingableContainer) view.findViewById(R.id.flingable_container);
        mFlingContainer.setFlingDragListener(new FlingableContainer.FlingDragListener() {
            @Override
            public void onFlingDragUpdate(float fraction) {
                // The fade follows fraction^1.5. For example, a fraction of 0.25 gives 1 − 0.125 =
                // 0.875, and a fraction of 1 gives 0.
                float alpha = 1f - ((float) Math.pow(fraction, 1.5));
                mDialogLayout.setAlpha(alpha);
            }

            @Override
            public void onFlingEnd() {
                dismissAllowingStateLoss();
            }
        });
    }
}
