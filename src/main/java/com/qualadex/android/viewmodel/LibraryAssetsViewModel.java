/*
 * Pairs a primary library tag with its secondary tags and their assets. The tag given to
 * setPrimaryTagAsset is copied into a new Data result, and doWork fills the secondary list by
 * passing that same tag to the asset helper.
 */
package com.qualadex.android.viewmodel;

import android.content.Context;

import com.qualadex.android.AssetHelper;
import com.qualadex.android.model.TagAsset;

import java.util.ArrayList;

public class LibraryAssetsViewModel extends BaseViewModel<LibraryAssetsViewModel.Data>
{
	public static class Data
	{
		public TagAsset primaryTagAsset;
		/**
		 * This empty list is replaced by whatever the helper returns in doWork.
		 */
		public ArrayList<TagAsset> secondaryTagAssets = new ArrayList<>();
	}

	private TagAsset mPrimaryTagAsset;

	@Override
	public Data doWork(Context context)
	{
		Data data = new Data();
		data.primaryTagAsset = mPrimaryTagAsset;
		data.secondaryTagAssets = AssetHelper.loadSecondaryLibraryTagsWithAssets(context, data.primaryTagAsset);
		return data;
	}

	public void setPrimaryTagAsset(TagAsset primaryTagAsset)
	{
		mPrimaryTagAsset = primaryTagAsset;
	}
}
