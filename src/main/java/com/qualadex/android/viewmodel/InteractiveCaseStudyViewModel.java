/*
 * Loads case study information for a navigation item: doWork loads the grouping whose id is the
 * item's resource id, logs it, and hands it to the case study helper. setNavigationItemAsset must
 * be called before doWork, because doWork reads the stored item without a null check.
 */
package com.qualadex.android.viewmodel;

import android.content.Context;

import com.qualadex.android.AssetHelper;
import com.qualadex.android.Debug;
import com.qualadex.android.InteractiveCaseStudyHelper;
import com.qualadex.android.model.GroupingAsset;
import com.qualadex.android.model.NavigationItemAsset;

public class InteractiveCaseStudyViewModel extends BaseViewModel<InteractiveCaseStudyHelper.CaseStudyInfo>
{
	private NavigationItemAsset mNavigationItemAsset;

	@Override
	public InteractiveCaseStudyHelper.CaseStudyInfo doWork(Context context)
	{
		final GroupingAsset groupingAsset = AssetHelper.loadGrouping(context,
				mNavigationItemAsset.getResourceId());

		Debug.v("groupingAsset: %s", groupingAsset);

		return InteractiveCaseStudyHelper.loadCaseStudyInfo(context, groupingAsset);
	}

	public void setNavigationItemAsset(NavigationItemAsset navigationItemAsset)
	{
		mNavigationItemAsset = navigationItemAsset;
	}
}
