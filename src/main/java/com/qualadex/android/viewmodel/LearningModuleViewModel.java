/*
 * Loads one learning module by id and works out where the learner stands in it.
 * buildAssetIndexPath walks the sections, each section's assets and any grouping's inner assets in
 * order, and records in the module's current asset the indices of the last one whose state is
 * "viewed". If that asset is the final item of the module, the module is marked completed. doWork
 * runs this only when a module is found, then attaches the featured image.
 */
package com.qualadex.android.viewmodel;

import android.content.Context;

import com.qualadex.android.AssetHelper;
import com.qualadex.android.Debug;
import com.qualadex.android.model.AssetAssociation;
import com.qualadex.android.model.GroupingAssetAssociation;
import com.qualadex.android.model.LearningModuleAsset;
import com.qualadex.android.model.ModuleSectionAsset;

import java.util.ArrayList;

public class LearningModuleViewModel extends BaseViewModel<LearningModuleAsset>
{

	private int mLearningModuleId;

	private void buildAssetIndexPath(LearningModuleAsset learningModuleAsset)
	{
		Debug.v();

		final LearningModuleAsset.CurrentAsset currentAsset = learningModuleAsset.getCurrentAsset();
		// Resetting first means a module with nothing viewed points at section 0 with no section
		// or grouping index.
		currentAsset.setIndices(0, null, null);

		final ArrayList<ModuleSectionAsset> moduleSectionAssets = learningModuleAsset.getModuleSectionAssets();
		for (ModuleSectionAsset moduleSectionAsset : moduleSectionAssets)
		{
			final int moduleSectionIndex = moduleSectionAssets.indexOf(moduleSectionAsset);
			final ArrayList<AssetAssociation> sectionAssets = moduleSectionAsset.getSectionAssets();
			for (AssetAssociation assetAssociation : sectionAssets)
			{
				final int sectionAssetIndex = sectionAssets.indexOf(assetAssociation);
				if (assetAssociation instanceof GroupingAssetAssociation)
				{
					final ArrayList<AssetAssociation> groupingAssetAssociations = ((GroupingAssetAssociation)assetAssociation).getGroupingAssetAssociations();
					for (AssetAssociation groupingAssetAssociation : groupingAssetAssociations)
					{
						final int groupingAssetIndex = groupingAssetAssociations.indexOf(groupingAssetAssociation);
						// Each viewed asset overwrites the indices, so after the loops they mark
						// the last viewed asset in traversal order. For example, with viewed
						// assets A0, A1 and B0 in sections A and B, the result is (1, 0, null).
						if ("viewed".equals(groupingAssetAssociation.getState()))
						{
							currentAsset.setIndices(moduleSectionIndex, sectionAssetIndex, groupingAssetIndex);
						}
					}
				}
				else
				{
					if ("viewed".equals(assetAssociation.getState()))
					{
						currentAsset.setIndices(moduleSectionIndex, sectionAssetIndex, null);
					}
				}
			}
		}

		final int moduleSectionIndex = currentAsset.getModuleSectionIndex();
		// Completion needs the last viewed entry to be the final element at every level. With 2
		// sections and 3 plain assets in the second, (1, 2, null) completes the module but (1, 1,
		// null) does not. The -1 checks stop an empty list, whose size - 1 is -1, from matching an
		// index of -1.
		if (moduleSectionIndex == moduleSectionAssets.size() - 1 && moduleSectionIndex != -1)
		{
			final ArrayList<AssetAssociation> sectionAssets = moduleSectionAssets.get(moduleSectionIndex).getSectionAssets();
			final int sectionAssetIndex = currentAsset.getSectionAssetIndex();
			if (sectionAssetIndex == sectionAssets.size() - 1 && sectionAssetIndex != -1)
			{
				final AssetAssociation assetAssociation = sectionAssets.get(sectionAssetIndex);
				if (assetAssociation instanceof GroupingAssetAssociation)
				{
					final ArrayList<AssetAssociation> groupingAssetAssociations = ((GroupingAssetAssociation)assetAssociation).getGroupingAssetAssociations();
					final int groupingAssetIndex = currentAsset.getGroupingAssetIndex();
					// When the last section asset is a grouping, its final inner asset must also
					// be the last one viewed.
					if (groupingAssetIndex == groupingAssetAssociations.size() - 1 && groupingAssetIndex != -1)
					{
						learningModuleAsset.setCompleted(true);
					}
				}
				else
				{
					// A plain final asset needs no deeper check.
					learningModuleAsset.setCompleted(true);
				}
			}
		}
	}

	@Override
	public LearningModuleAsset doWork(Context context)
	{
		final LearningModuleAsset learningModuleAsset = AssetHelper.loadLearningModuleAsset(
				context.getContentResolver(), mLearningModuleId);
		// A null module is returned as is, skipping index building and the image load.
		if (learningModuleAsset != null)
		{
			buildAssetIndexPath(learningModuleAsset);
			learningModuleAsset.setFeaturedImage(AssetHelper.loadAttachment(context,
					learningModuleAsset.getFeaturedAttachmentId()));
		}
		return learningModuleAsset;
	}

	public void setLearningModuleId(int learningModuleId)
	{
		mLearningModuleId = learningModuleId;
	}
}
