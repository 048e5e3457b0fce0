/*
 * Loads the primary library tags through the asset helper; it takes no arguments, so no setup call
 * is needed.
 */
package com.qualadex.android.viewmodel;

import android.content.Context;

import com.qualadex.android.AssetHelper;
import com.qualadex.android.model.TagAsset;

import java.util.ArrayList;

public class LibraryPrimaryTagsViewModel extends BaseViewModel<ArrayList<TagAsset>>
{

	@Override
	public ArrayList<TagAsset> doWork(Context context)
	{
		return AssetHelper.loadPrimaryLibraryTags(context);
	}
}
