/*
 * Returns answered-question counts as a map from string key to count, read through the content
 * resolver with a null second argument; no setup is needed.
 */
package com.qualadex.android.viewmodel;

import android.content.Context;

import com.qualadex.android.AssetHelper;

import java.util.HashMap;

public class QuestionAnsweredCountsViewModel extends BaseViewModel<HashMap<String, Integer>>
{

	@Override
	public HashMap<String, Integer> doWork(Context context)
	{
		return AssetHelper.loadQuestionsAnsweredCounts(context.getContentResolver(), null);
	}
}
