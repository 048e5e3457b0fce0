/*
 * Loads the navigation items of one group, including ownership data, and fills in each item's
 * counts before returning them. setNavigationGroupAssetId must run first; otherwise the default of
 * 0 is passed to the helper.
 */
package com.qualadex.android.viewmodel;

import android.content.Context;

import com.qualadex.android.AssetHelper;
import com.qualadex.android.model.ListData;
import com.qualadex.android.model.NavigationItemAsset;

import java.util.ArrayList;

public class NavigationItemViewModel extends BaseViewModel<ArrayList<NavigationItemAsset>>
{
	private int mNavigationGroupAssetId;

	/**
	 * Loads the navigation items of the group and sets their counts.
	 */
	@Override
	public ArrayList<NavigationItemAsset> doWork(Context context)
	{
		final ListData<NavigationItemAsset> groupNavItem = AssetHelper.loadNavigationItemsByGroupIdWithOwnership(context,
				mNavigationGroupAssetId, null);

		final ArrayList<NavigationItemAsset> navigationItems = groupNavItem.getItems();
		// The counts are set on each item in place, with one helper call per item, so the returned
		// list carries them.
		for (NavigationItemAsset navigationItemAsset : navigationItems)
		{
			AssetHelper.setNavItemCounts(context, navigationItemAsset);
		}

		return navigationItems;
	}

	public void setNavigationGroupAssetId(int navigationGroupAssetId)
	{
		mNavigationGroupAssetId = navigationGroupAssetId;
	}
}
