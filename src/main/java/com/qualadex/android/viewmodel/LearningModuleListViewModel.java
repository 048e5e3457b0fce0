/*
 * Loads the learning modules for a navigation item. The item's resource id is passed as the
 * download entity id, along with an int array of category ids read from the item's extra bundle
 * under the key declared here. setNavigationItemAsset must run before doWork.
 */
package com.qualadex.android.viewmodel;

import android.content.Context;

import com.qualadex.android.AssetHelper;
import com.qualadex.android.model.LearningModuleAsset;
import com.qualadex.android.model.NavigationItemAsset;

import java.util.ArrayList;

public class LearningModuleListViewModel extends BaseViewModel<ArrayList<LearningModuleAsset>>
{

	/**
	 * Callers must store the category ids under this key as an int array. getIntArray yields null
	 * when the key is absent or holds another type, and that null is passed on to the helper
	 * unchanged.
	 */
	public static final String EXTRA_LEARNING_MODULES_CATEGORY_IDS = "extra_learning_modules_category_ids";

	private NavigationItemAsset mNavigationItemAsset;

	@Override
	public ArrayList<LearningModuleAsset> doWork(Context context)
	{
		final int downloadEntityId = mNavigationItemAsset.getResourceId();
		final int[] learningModuleCategoryIds = mNavigationItemAsset.getExtraBundle()
				.getIntArray(EXTRA_LEARNING_MODULES_CATEGORY_IDS);
		return AssetHelper.loadLearningModuleAssets(context, downloadEntityId, learningModuleCategoryIds);
	}

	public void setNavigationItemAsset(NavigationItemAsset navigationItemAsset)
	{
		mNavigationItemAsset = navigationItemAsset;
	}
}
