package com.qualadex.android.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.flexbox.FlexboxLayout;
import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.model.AnswerAsset;
import com.qualadex.android.model.FlashcardAsset;
import com.qualadex.android.ui.ContentSmartView;

import java.util.ArrayList;

/**
 * The base fragment class that handles most of the onboarding question/answer set work for inheriting question fragments.
 * Answer widths, answer layout and flexbox attributes can be modified by overriding the
 * appropriate abstract and base methods
 */
public abstract class QuestionnaireQuestionBaseFragment extends QuestionnaireBaseFragment {

	/**
	 * Holds the buttons in answer order. It is cleared together with the container's views so a
	 * recreated view keeps no stale buttons.
	 */
	ArrayList<Button> mAnswerButtons = new ArrayList<>();
	FlashcardAsset mFlashcardAsset;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// With no question, mFlashcardAsset stays null. The view then shows no question or
		// answers, and additionalSetup never runs.
		if (mQuestionnaire.getQuestion() != null) {
			mFlashcardAsset = mQuestionnaire.getQuestion().getFlashcardAsset();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Debug.v();

		// Inflate the fragment layout
		mainView = inflater.inflate(getContentView(), container, false);

		// Set the question and answers text
		if (mFlashcardAsset != null) {
			// Setup the question
			ContentSmartView question = (ContentSmartView) mainView.findViewById(R.id.question);
			question.setTextFontWeight(getResources().getInteger(R.integer.font_weight_bold));
			question.setContent(null, mFlashcardAsset.getQuestion());

			// Add all answers
			ArrayList<AnswerAsset> answers = mFlashcardAsset.getAnswers();
			FlexboxLayout answerButtonsContainer = (FlexboxLayout) mainView.findViewById(R.id.answers);
			answerButtonsContainer.removeAllViews();
			mAnswerButtons.clear();
			for (AnswerAsset answer : answers) {
				Button answerButton = (Button) inflater.inflate(R.layout.questionnaire_button, answerButtonsContainer, false);

				// Size to use a subclass-defined percent of the available width
				FlexboxLayout.LayoutParams answerButtonParams = (FlexboxLayout.LayoutParams) answerButton.getLayoutParams();
				// This is a fraction of the container width. For example, 0.45 fits two buttons
				// per row and 0.9 fits one.
				answerButtonParams.setFlexBasisPercent(getAnswerWidthFraction());

				// Set the tag as the text
				answerButton.setTag(answer.getText());
				answerButton.setText(Html.fromHtml(answer.getText(), Html.FROM_HTML_MODE_LEGACY));

				// Add it
				answerButtonsContainer.addView(answerButton);

				// Add the button to the list to iterate over later
				mAnswerButtons.add(answerButton);
			}

			// Run any additional setup in child methods
			additionalSetup();
		}

		return mainView;
	}

	@Override
	public void updateLoadingUi(boolean isLoading, String errorMessage) {
		super.updateLoadingUi(isLoading, errorMessage);

		// Disable the answer buttons from being clicked while loading occurs
		if (mAnswerButtons != null) {
			for (Button button : mAnswerButtons) {
				button.setClickable(!isLoading);
			}
		}
	}

	public void additionalSetup() {}

	/**
	 * The layout must contain R.id.question and a FlexboxLayout with R.id.answers.
	 */
	public abstract int getContentView();
	public abstract float getAnswerWidthFraction();

}
