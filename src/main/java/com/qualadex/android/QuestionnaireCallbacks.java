package com.qualadex.android;

import java.util.ArrayList;

/**
 * Implemented by the questionnaire host; its question fragments call it to move through the
 * questionnaire.
 */
public interface QuestionnaireCallbacks
{
	void onFinishQuestionnaire(boolean completed);

	void onStartNextQuestion(String response);

	void onStartNextQuestion(ArrayList<String> responses);

	void onStartNextQuestion();

	void onStartPreviousQuestion(boolean fromSummary);
}
