/*
 * Runs a short completion dialog for one category. newInstance puts the category name in the
 * arguments, and onCreateView inflates the layout into mDialogLayout. onViewCreated formats the
 * message and animates the progress bar from empty to full. When that animation ends,
 * fadeOutAndDismiss fades the whole view to transparent and only then dismisses the dialog, so the
 * fill, the fade and the dismissal always run in that order.
 */
package com.qualadex.android.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualadex.android.Debug;
import com.qualadex.android.R;

/**
 * Shown when the last question of a category has been answered: the category's progress fills up
 * under "You've completed the ... category!", then the dialog fades out and dismisses itself.
 */
public class CategoryCompletedTransitionFragment extends BaseDialogFragment {

    /**
     * Bundle key under which newInstance stores the category name and onViewCreated reads it back.
     */
    private static final String ARGS_CATEGORY_NAME = "args_category_name";

    /**
     * Kept in a field so onDestroyView can stop it; null until onViewCreated runs.
     */
    private ValueAnimator mProgressAnimator;

    public static CategoryCompletedTransitionFragment newInstance(String categoryName) {
        Debug.v("categoryName: %s", categoryName);
        CategoryCompletedTransitionFragment fragment = new CategoryCompletedTransitionFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARGS_CATEGORY_NAME, categoryName);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is also stored in mDialogLayout; this class itself never reads that field.
        return mDialogLayout = inflater.inflate(R.layout.dialog_category_completed_transition, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no arguments, or no name stored in them, categoryName is null and is still passed
        // to the format string.
        String categoryName = getArguments() != null ? getArguments().getString(ARGS_CATEGORY_NAME) : null;
        TextView message = view.findViewById(R.id.category_completed_message);
        message.setText(getString(R.string.you_ve_completed_the_x_category, categoryName));

        ProgressBar progressBar = view.findViewById(R.id.category_completed_progress);
        // Counting from 0 to the bar's own max makes the bar end full whatever max the layout
        // sets. For example, with max 100 the update listener moves the progress through the ints
        // from 0 up to 100.
        mProgressAnimator = ValueAnimator.ofInt(0, progressBar.getMax());
        mProgressAnimator.setDuration(getResources().getInteger(R.integer.progress_animation_duration));
        mProgressAnimator.addUpdateListener(animator -> progressBar.setProgress((Integer) animator.getAnimatedValue()));
        // cancel() on a ValueAnimator also calls onAnimationEnd, which is why onDestroyView
        // removes the listeners before cancelling; otherwise an early close would still start the
        // fade.
        mProgressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                fadeOutAndDismiss(view);
            }
        });
        mProgressAnimator.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A dialog closed early stops its animation, so nothing runs on the destroyed view.
        if (mProgressAnimator != null) {
            mProgressAnimator.removeAllListeners();
            mProgressAnimator.cancel();
        }
    }

    /**
     * Fades the given view's alpha to 0 over the animation_duration resource, then dismisses.
     * dismissAllowingStateLoss still works if the activity's state has been saved before the fade
     * ends.
     */
    private void fadeOutAndDismiss(View view) {
        view.animate()
                .alpha(0f)
                .setDuration(getResources().getInteger(R.integer.animation_duration))
                .withEndAction(this::dismissAllowingStateLoss)
                .start();
    }
}
