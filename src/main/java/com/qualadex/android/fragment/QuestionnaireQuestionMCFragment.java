package com.qualadex.android.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.model.NavigationItemAsset;

/**
 * This QuestionnaireQuestionMCFragment is displayed for a multiple choice question type in the onboarding questionnaire.
 * One question with single possible answer(state) choice
 */
public class QuestionnaireQuestionMCFragment extends QuestionnaireQuestionBaseFragment {

    @Override
    public void additionalSetup() {
        for (Button button : mAnswerButtons) {
            // Any click answers the question at once, so each click sends exactly one answer.
            button.setOnClickListener((view) -> selectAnswerAndAdvance(button, view));
        }
    }

    /**
     * Retrieves the answer text from the button's tag and
     * makes a call back into the questionnaire handler to advance to the next question
     *
     * @param answerChoice the Button being clicked defining the answer choice.
     */
    private void selectAnswerAndAdvance(Button answerChoice, View view) {
        // Toggle the chosen button's selected state
        answerChoice.setSelected(!answerChoice.isSelected());

        // The button's selection still toggles when there are no callbacks. What gets sent is the
        // tag, the raw answer text.
        if (mQuestionnaireCallbacks != null) {
            // Get the answer text to process it at the handler level
            String answer = answerChoice.getTag().toString();

            // Advance to the next question
            mQuestionnaireCallbacks.onStartNextQuestion(answer);
        }
    }

    public static QuestionnaireQuestionMCFragment newInstance(NavigationItemAsset navigationItemAsset) {
        Debug.v();

        QuestionnaireQuestionMCFragment fragment = new QuestionnaireQuestionMCFragment();

        Bundle args = new Bundle();
        args.putParcelable("key_navigation_item_asset", navigationItemAsset);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Debug.v();
    }

    @Override
    public float getAnswerWidthFraction() {
        // More than two answers gives one button per row at 90% width. Two or fewer sit side by
        // side at 45% each.
        return mFlashcardAsset.getAnswers().size() > 2 ? 0.9f : 0.45f;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_questionnaire_question_mc;
    }

}
