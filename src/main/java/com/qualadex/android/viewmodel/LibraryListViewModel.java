/*
 * Builds six library tabs (all, video, audio, articles, images, series) for a primary and a
 * secondary tag. doWork loads every taggable asset for the tags into the first tab, copies each
 * one into a type tab chosen by its type and, for attachments, by media content type, and then
 * appends each tab's item count to its label. setArguments supplies the tags and must be called
 * first.
 */
package com.qualadex.android.viewmodel;

import android.content.Context;

import com.qualadex.android.AssetHelper;
import com.qualadex.android.MediaHelper;
import com.qualadex.android.R;
import com.qualadex.android.model.AttachmentAsset;
import com.qualadex.android.model.TagAsset;
import com.qualadex.android.model.Taggable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Locale;

public class LibraryListViewModel extends BaseViewModel<ArrayList<LibraryListViewModel.TabData>>
{
	/**
	 * Holds one tab's label, icon resource, the tags it was built for, its assets and its selected
	 * sort order.
	 */
	public static class TabData
	{
		public String tabText;
		public int tabIcon;
		public TagAsset primaryTagAsset;
		public TagAsset secondaryTagAsset;
		public ArrayList<Taggable> assets = new ArrayList<>();
		/**
		 * Defaults to A to Z. Any value other than Z_A is read as ascending by
		 * getTaggableAtPosition.
		 */
		@SortType
		public String selectedSortType = SortType.A_Z;

		@Retention(RetentionPolicy.SOURCE)
		public @interface SortType
		{
			String A_Z = "A - Z";
			String Z_A = "Z - A";
		}

		/**
		 * Lists the sort choices in display order.
		 */
		public final ArrayList<String> sortOptions = new ArrayList<String>()
		{
			{
				add(SortType.A_Z);
				add(SortType.Z_A);
			}
		};

		public TabData(String tabText, int tabIcon, TagAsset primaryTagAsset, TagAsset secondaryTagAsset)
		{
			this.tabText = tabText;
			this.tabIcon = tabIcon;
			this.primaryTagAsset = primaryTagAsset;
			this.secondaryTagAsset = secondaryTagAsset;
		}

		public Taggable getTaggableAtPosition(int position)
		{
			int idx = position;
			if (SortType.Z_A.equals(selectedSortType))
			{
				// Z to A reads the same list backwards instead of re-sorting it. With 5 assets,
				// position 0 maps to index 4 and position 4 maps to index 0, so the A to Z view is
				// simply the loaded order.
				idx = assets.size() - position - 1;
			}

			return assets.get(idx);
		}
	}

	private void setupTabTexts(ArrayList<TabData> tabDatas)
	{
		for (TabData tabData : tabDatas)
		{
			// This must run once, after every tab is filled, because each call appends another
			// count; for example, a "Video" tab holding 3 assets becomes "Video (3)". Locale.US
			// keeps the digits ASCII.
			tabData.tabText = String.format(Locale.US, "%s (%d)", tabData.tabText, tabData.assets.size());
		}
	}

	private TagAsset mPrimaryTagAsset;
	private TagAsset mSecondaryTagAsset;

	@Override
	public ArrayList<TabData> doWork(Context context)
	{
		final ArrayList<TabData> tabDatas = new ArrayList<>();
		// The tab positions are fixed, and the sorting loop adds to tabs by these indices.
		// Reordering these lines would put assets under the wrong labels.
		tabDatas.add(0, new TabData(context.getString(R.string.all), 0, mPrimaryTagAsset, mSecondaryTagAsset));
		tabDatas.add(1, new TabData(context.getString(R.string.video), R.drawable.ic_asset_description_video, mPrimaryTagAsset, mSecondaryTagAsset));
		tabDatas.add(2, new TabData(context.getString(R.string.audio), R.drawable.ic_asset_description_audio, mPrimaryTagAsset, mSecondaryTagAsset));
		tabDatas.add(3, new TabData(context.getString(R.string.articles), R.drawable.ic_asset_description_topic, mPrimaryTagAsset, mSecondaryTagAsset));
		tabDatas.add(4, new TabData(context.getString(R.string.images), R.drawable.ic_asset_description_image, mPrimaryTagAsset, mSecondaryTagAsset));
		tabDatas.add(5, new TabData(context.getString(R.string.series), R.drawable.ic_asset_description_series, mPrimaryTagAsset, mSecondaryTagAsset));

		tabDatas.get(0).assets = AssetHelper.loadLibraryTaggableAssets(context, mPrimaryTagAsset, mSecondaryTagAsset, null);

		// Only the all tab comes from the helper; the other tabs share the same objects, added by
		// reference.
		for (Taggable taggable : tabDatas.get(0).assets)
		{
			switch (taggable.getType())
			{
			// Attachments that are not video, audio or image, and any type other than these three
			// cases, appear only in the all tab. The all count can therefore exceed the sum of the
			// others.
			case "Attachment":
				AttachmentAsset attachmentAsset = (AttachmentAsset)taggable;
				if (MediaHelper.isMediaTypeVideo(attachmentAsset.getContentContentType()))
				{
					tabDatas.get(1).assets.add(taggable);
				}
				else if (MediaHelper.isMediaTypeAudio(attachmentAsset.getContentContentType()))
				{
					tabDatas.get(2).assets.add(taggable);
				}
				else if (MediaHelper.isMediaTypeImage(attachmentAsset.getContentContentType()))
				{
					tabDatas.get(4).assets.add(taggable);
				}
				break;
			case "Topic":
				tabDatas.get(3).assets.add(taggable);
				break;
			case "Deck":
				tabDatas.get(5).assets.add(taggable);
				break;
			}
		}

		setupTabTexts(tabDatas);
		return tabDatas;
	}

	public void setArguments(TagAsset primaryTagAsset, TagAsset secondaryTagAsset)
	{
		mPrimaryTagAsset = primaryTagAsset;
		mSecondaryTagAsset = secondaryTagAsset;
	}
}
