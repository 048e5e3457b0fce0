package com.qualadex.android.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.model.NavigationItemAsset;

import java.util.ArrayList;

/**
 * Select-all-that-apply step. Any number of answers can be toggled, and they are sent as a list
 * when next is pressed.
 */
public class QuestionnaireQuestionSATAFragment extends QuestionnaireQuestionBaseFragment {

    private View nextButton;

    public static QuestionnaireQuestionSATAFragment newInstance(NavigationItemAsset navigationItemAsset) {
        Debug.v();

        QuestionnaireQuestionSATAFragment fragment = new QuestionnaireQuestionSATAFragment();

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
    public void additionalSetup() {
        // Setup the next button
        nextButton = mainView.findViewById(R.id.btn_next);
        // The layout must contain R.id.btn_next. With no flashcard asset this never runs and
        // nextButton stays null, hence the null check in updateLoadingUi.
        nextButton.setOnClickListener(this::goToNextQuestion);

        for (Button button : mAnswerButtons) {
            button.setOnClickListener((view) -> toggleAnswer(button, view));
        }
    }

    @Override
    public void updateLoadingUi(boolean isLoading, String errorMessage) {
        super.updateLoadingUi(isLoading, errorMessage);

        // Disable the next button while loading occurs
        if (nextButton != null) {
            // After loading ends, next is re-enabled only if an answer is still selected. The
            // alpha is only adjusted in toggleAnswer.
            nextButton.setEnabled(!isLoading && isNextButtonEnabled());
        }
    }

    /**
     * Toggle an answer on or off.
     *
     * @param answerChoice the answer Button being clicked.
     */
    private void toggleAnswer(Button answerChoice, View view) {
        // Toggle the chosen button's selected state
        answerChoice.setSelected(!answerChoice.isSelected());

        // Enable/disable the button
        boolean isNextButtonEnabled = isNextButtonEnabled();
        // Next is enabled once at least one answer is selected. An alpha of 0.3 marks it as
        // disabled.
        nextButton.setEnabled(isNextButtonEnabled);

        // Adjust the alpha accordingly
        nextButton.setAlpha(isNextButtonEnabled ? 1f : 0.3f);
    }

    /**
     * Processes the selection of answer choices and advances to the next question
     *
     * @param view the View where the click was performed
     */
    private void goToNextQuestion(View view) {
        if (mQuestionnaireCallbacks != null) {
            // Get the selected button answers to process it at the handler level
            ArrayList<String> selectedAnswers = new ArrayList<>();
            // Selected answers follow button order, which is answer order, not the order they were
            // clicked.
            for (Button answerButton : mAnswerButtons) {
                if (answerButton.isSelected()) {
                    selectedAnswers.add(answerButton.getTag().toString());
                }
            }

            // Advance to the next question with the given answer set
            mQuestionnaireCallbacks.onStartNextQuestion(selectedAnswers);
        }
    }

    /**
     * Checks if any of the answer buttons are selected
     *
     * @return True if one or more answer choices are selected. False otherwise.
     */
    private boolean isNextButtonEnabled() {
        // Returns false when there are no answer buttons at all.
        for (Button answerButton : mAnswerButtons) {
            if (answerButton.isSelected()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public float getAnswerWidthFraction() {
        // Always two answers per row, whatever the answer count.
        return 0.45f;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_questionnaire_question_sata;
    }

}
