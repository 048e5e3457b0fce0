package com.qualadex.android;

/**
 * Implemented by questionnaire fragments; the host tells them while the next question loads and
 * which error, if any, stopped it.
 */
public interface QuestionnaireNavigation
{
	void updateLoadingUi(boolean loading, String error);
}
