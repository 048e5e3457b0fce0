/*
 * Advances a questionnaire by one step on each doWork call. The questionnaire comes from
 * setArguments, then from the navigation item's extra bundle, and otherwise is a new one seeded
 * with the active user's data; it is kept in a field so later runs reuse it. Unless the welcome
 * screen is to be kept, doWork moves to the previous or next question. If a forward step leaves no
 * question available, it finalizes the questionnaire using the bundle's "key_type". setArguments
 * must run before doWork.
 */
package com.qualadex.android.viewmodel;

import android.content.Context;

import com.qualadex.android.AssetHelper;
import com.qualadex.android.Debug;
import com.qualadex.android.QuestionnaireHelper;
import com.qualadex.android.UserHelper;
import com.qualadex.android.model.CatalogPageAsset;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.questionnaire.Questionnaire;

public class QuestionnaireViewModel extends BaseViewModel<Questionnaire>
{
	private NavigationItemAsset mNavigationItemAsset;
	/**
	 * Kept across doWork calls. setArguments replaces it, and passing null makes the next doWork
	 * reload it from the bundle or create a new one.
	 */
	private Questionnaire mQuestionnaire;
	private CatalogPageAsset mCatalogPageAsset;
	private boolean bIncludesWelcome;
	private boolean bGoBack;

	@Override
	public Questionnaire doWork(Context context)
	{
		if (mQuestionnaire == null)
		{
			mQuestionnaire = mNavigationItemAsset.getExtraBundle().getParcelable("args_extra_bundle_questionnaire");
			if (mQuestionnaire == null)
			{
				// happens when it's not passed in,.. meaning this is the start of a new questionnaire.
				mQuestionnaire = new Questionnaire();
				mQuestionnaire.setId(mNavigationItemAsset.getResourceId());
				QuestionnaireHelper.setupQuestionnaireWithUserData(context, mQuestionnaire,
						AssetHelper.loadUser(context, UserHelper.getActiveUser(context)), mCatalogPageAsset);
			}
		}

		// Skip the welcome question if applicable
		if (!(bIncludesWelcome && QuestionnaireHelper.isWelcomeScreen(mQuestionnaire)))
		{
			// Set previous or next question
			Debug.v("Loading question data..");

			// Going back never finalizes; only a forward step that leaves no question available
			// does.
			if (bGoBack)
				QuestionnaireHelper.getPreviousQuestion(context, mQuestionnaire);
			else
			{
				QuestionnaireHelper.getNextQuestion(context, mQuestionnaire);
				if (!QuestionnaireHelper.isQuestionAvailable(mQuestionnaire))
				{
					final String type = mNavigationItemAsset.getExtraBundle().getString("key_type");
					QuestionnaireHelper.finalizeQuestionnaire(context, mQuestionnaire, type, mCatalogPageAsset);
				}
			}
		}

		Debug.v("questionnaire: %s", mQuestionnaire);

		return mQuestionnaire;
	}

	/**
	 * Also reads the item's extra bundle for logging, so navigationItemAsset must be non-null here
	 * as well as in doWork.
	 */
	public void setArguments(NavigationItemAsset navigationItemAsset,
							 Questionnaire questionnaire,
							 CatalogPageAsset catalogPageAsset,
							 boolean bIncludesWelcome,
							 boolean bGoBack)
	{
		mNavigationItemAsset = navigationItemAsset;
		mQuestionnaire = questionnaire;
		mCatalogPageAsset = catalogPageAsset;
		this.bIncludesWelcome = bIncludesWelcome;
		this.bGoBack = bGoBack;

		Debug.v("type: %s, goBack: %b, bIncludesWelcome: %b, questionnaire: %s, mCatalogPageAsset: %s",
				mNavigationItemAsset.getExtraBundle().getString("key_type"), this.bGoBack, this.bIncludesWelcome, mQuestionnaire, mCatalogPageAsset);
	}
}
