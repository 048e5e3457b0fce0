/*
 * Base for the front and back faces of a terminology card, each showing content in
 * ContentSmartView widgets inside a question container. A tap on the container, or on web-rendered
 * content, asks a parent TerminologyContainerFragment to flip the card with the unanswered status.
 * When the flashcard changes, the question and first answer are rendered again and click handling
 * is reapplied. Embedded web media is paused on pause, and the container's minimum height is
 * recomputed on configuration changes.
 */
package com.qualadex.android.fragment;

import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.model.AnswerAsset;
import com.qualadex.android.model.FlashcardStatus;
import com.qualadex.android.ui.ContentSmartView;
import com.qualadex.android.ui.ContentWebView;

public abstract class BaseTerminologyFragment extends SuperFlashcardFragment {

    /**
     * Used without null checks when mQuestionView is set and in setMinimumCardHeight, so it must
     * be assigned before either runs.
     */
    View mQuestionContainer;

    ContentSmartView mQuestionView;
    ContentSmartView mAnswerView;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.question_container) {
            int status = FlashcardStatus.getInstance(activityContext).unanswered;
            flip(status);
        }
    }

    @Override
    public void onFlashcardUpdated() {
        if (mFlashcardAsset != null) {
            if (mQuestionView != null) {
                String question = mFlashcardAsset.getQuestion();
                mQuestionView.setContent(mFlashcardAsset, question);
                // The description joins the id and the question text, e.g. "42::What is X".
                mQuestionContainer.setContentDescription(mFlashcardAsset.getId() + "::" + question);
            }
            if (mAnswerView != null) {
                // Only the first answer is shown; an empty list leaves the answer view as it was.
                if (mFlashcardAsset.getAnswers().size() > 0) {
                    AnswerAsset answer = mFlashcardAsset.getAnswers().get(0);
                    mAnswerView.setContent(answer, answer.getRawContent());
                }
            }

            // Click handling runs after the content is set because it acts on whatever view
            // getRenderedView returns at that moment.
            setContentClickable();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Debug.v();
        stopEmbeddedMediaPlayback(mQuestionView, mAnswerView);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Debug.v();

        setMinimumCardHeight();
    }

    @Override
    public void onCategoryUpdated() {
        Debug.v("Updating category: %s", mCategoryAsset);
    }

    private void setContentClickable() {
        setSmartViewClickable(mQuestionView, mAnswerView);
    }

    private void setSmartViewClickable(ContentSmartView... contentSmartViews) {
        Debug.v();

        if (contentSmartViews == null) {
            return;
        }

        for (ContentSmartView contentSmartView : contentSmartViews) {
            if (contentSmartView != null) {
                View view = contentSmartView.getRenderedView();
                if (view instanceof ContentWebView) {
                    // Web content consumes move events and flips the card on click.
                    contentSmartView.setClickable(true);
                    view.setHorizontalScrollBarEnabled(false);
                    // Returning true only for ACTION_MOVE swallows drags so the web view does not
                    // scroll. Down and up events still reach it, so the click listener below can
                    // fire.
                    view.setOnTouchListener((touchedView, event) -> event.getAction() == MotionEvent.ACTION_MOVE);
                    view.setOnClickListener(clickedView -> flip(FlashcardStatus.getInstance(activityContext).unanswered));
                } else {
                    // Other rendered views stay unclickable and have touches intercepted instead.
                    contentSmartView.setClickable(false);
                    contentSmartView.setInterceptTouch(true);
                }
            }
        }
    }

    private void stopEmbeddedMediaPlayback(ContentSmartView... contentSmartViews) {
        Debug.v();

        if (contentSmartViews == null) {
            return;
        }

        for (ContentSmartView contentSmartView : contentSmartViews) {
            if (contentSmartView != null) {
                View view = contentSmartView.getRenderedView();
                if (view instanceof ContentWebView) {
                    ((ContentWebView) view).pauseEmbeddedMedia();
                }
            }
        }
    }

    public void flip(int status) {
        Debug.v("status: %d", status);
        Fragment fragment = getParentFragment();
        // With any other parent, or none, the flip request is silently ignored.
        if (fragment instanceof TerminologyContainerFragment) {
            ((TerminologyContainerFragment) fragment).flip(status);
        }
    }

    public void setMinimumCardHeight() {
        Debug.v();

        // The limit is 40% of the current display height, e.g. 2000 px gives 800; it is recomputed
        // on each configuration change because the height changes with orientation.
        final int MINIMUM_HEIGHT = (int) (getResources().getDisplayMetrics().heightPixels * 0.4);

        int cardHeight = MINIMUM_HEIGHT;

        // The back of the card leaves room for the navigation bar.
        if (this instanceof TerminologyBackFragment) {
            // The back face subtracts the navigation bar height, e.g. 800 − 56 = 744.
            cardHeight -= activityContext.getResources().getDimensionPixelSize(R.dimen.navigation_bar_height);
        }

        mQuestionContainer.setMinimumHeight(cardHeight);
    }
}
