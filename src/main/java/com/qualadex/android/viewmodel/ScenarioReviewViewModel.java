/*
 * Loads the topic asset for the scenario category whose id is the navigation item's resource id.
 * setArguments stores and logs the item, and it must run before doWork, which reads the item's
 * resource id without a null check.
 */
package com.qualadex.android.viewmodel;

import android.content.Context;

import com.qualadex.android.AssetHelper;
import com.qualadex.android.Debug;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.TopicAsset;

public class ScenarioReviewViewModel extends BaseViewModel<TopicAsset>
{
	private NavigationItemAsset mNavigationItemAsset;

	@Override
	public TopicAsset doWork(Context context)
	{
		Debug.v();

		return AssetHelper.loadTopicAssetScenarioCategory(context,
				mNavigationItemAsset.getResourceId());
	}

	public void setArguments(NavigationItemAsset navigationItemAsset)
	{
		Debug.v("navigation item: %s", navigationItemAsset);

		mNavigationItemAsset = navigationItemAsset;
	}
}
