/*
 * Shows a vertical list whose first row is a header with the primary tag's name and whose other
 * rows are horizontal carousels, one per secondary tag. The whole data set arrives through
 * updateData, and row position p above zero maps to secondaryTagAssets index p - 1. Each carousel
 * row owns its own TagAssetsAdapter, and bind passes it the primary and secondary tag. Tapping
 * "view all" logs an analytics event with both tag ids, then opens the library list destination
 * through FragmentFactory with both tags in the bundle. That navigation casts the context, so the
 * adapter must be built with a BaseActivity.
 */
package com.qualadex.android.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.qualadex.android.FragmentFactory;
import com.qualadex.android.R;
import com.qualadex.android.activity.BaseActivity;
import com.qualadex.android.analytics.Analytics;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.TagAsset;
import com.qualadex.android.ui.StartSnapHelper;
import com.qualadex.android.viewholder.ViewHolderBinder;
import com.qualadex.android.viewmodel.LibraryAssetsViewModel;

import java.util.HashMap;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class LibraryAssetsAdapter extends RecyclerView.Adapter<ViewHolder> {

    private static final int ITEM_TYPE_HEADER = 0;
    private static final int ITEM_TYPE_ASSET = 1;

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;

    private LibraryAssetsViewModel.Data mLibraryAssetsData;

    public LibraryAssetsAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // One header row plus one row per secondary tag; for example, three secondary tags give
        // four rows. With no data the count is zero, so no holder ever reads mLibraryAssetsData
        // while it is null.
        return mLibraryAssetsData != null ? mLibraryAssetsData.secondaryTagAssets.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, and every later position is a carousel.
        switch (position) {
            case 0:
                return ITEM_TYPE_HEADER;
            default:
                return ITEM_TYPE_ASSET;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getItemViewType only yields the header and asset types, and both of their holders
        // implement ViewHolderBinder, so this cast holds.
        ViewHolderBinder viewHolderBinder = (ViewHolderBinder)holder;
        viewHolderBinder.bind();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder;

        switch (viewType) {
            case ITEM_TYPE_HEADER:
                View headerHolderView =
                    mLayoutInflater.inflate(R.layout.library_header, parent, false);
                viewHolder = new HeaderHolder(headerHolderView);
                break;
            case ITEM_TYPE_ASSET:
                View tagAssetsHolderView =
                    mLayoutInflater.inflate(R.layout.library_carousel_holder, parent, false);
                viewHolder = new TagAssetsHolder(tagAssetsHolderView);
                break;
            default:
                // Fallback for an unknown view type: an empty view in a bare holder.
                viewHolder = new ViewHolder(new View(mContext)) {};
                break;
        }

        return viewHolder;
    }

    public void updateData(LibraryAssetsViewModel.Data data) {
        mLibraryAssetsData = data;
        // Replaces the data wholesale and rebinds every row, including the header.
        notifyDataSetChanged();
    }

    public class HeaderHolder extends ViewHolder implements ViewHolderBinder {
        private final TextView mLblPrimaryTag;

        public HeaderHolder(View itemView) {
            super(itemView);
            mLblPrimaryTag = itemView.findViewById(R.id.lbl_primary_tag);
        }

        public void bind() {
            // Only reached when data is set, because the header row exists only for non-null data.
            String primaryTagAssetName = mLibraryAssetsData.primaryTagAsset.getName();
            mLblPrimaryTag.setText(primaryTagAssetName);
        }
    }

    public class TagAssetsHolder extends ViewHolder implements ViewHolderBinder {
        private final TextView mSecondaryTagName;
        private final TextView mItemCount;
        private final TextView mViewAll;
        private final RecyclerView mRecyclerView;
        private final TagAssetsAdapter mTagAssetsAdapter;

        public TagAssetsHolder(View itemView) {
            super(itemView);

            mSecondaryTagName = itemView.findViewById(R.id.secondary_tag_name);
            mItemCount = itemView.findViewById(R.id.item_count);
            mViewAll = itemView.findViewById(R.id.view_all);
            mRecyclerView = itemView.findViewById(R.id.recycler_view);

            // The inner adapter and layout manager are built once per holder; a recycled holder
            // keeps them, and bind only swaps the inner adapter's data.
            mTagAssetsAdapter = new TagAssetsAdapter(mContext);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            mRecyclerView.setContentDescription("Library Carousel");
            mRecyclerView.setAdapter(mTagAssetsAdapter);
            // Snaps carousel scrolling so an item settles at the start edge.
            new StartSnapHelper().attachToRecyclerView(mRecyclerView);

            // The listener is attached once, so it looks up the secondary tag at click time from
            // the holder's current position, which stays correct after the holder is recycled.
            mViewAll.setOnClickListener(v -> {
                TagAsset primaryTagAsset = mLibraryAssetsData.primaryTagAsset;
                TagAsset secondaryTagAsset = getSecondaryTagAsset();

                HashMap<String, String> parameters = new HashMap<>();
                parameters.put(
                    mContext.getString(R.string.property_parent_tag),
                    String.valueOf(primaryTagAsset.getId())
                );
                parameters.put(
                    mContext.getString(R.string.property_child_tag),
                    String.valueOf(secondaryTagAsset.getId())
                );
                Analytics.trackEvent(
                    mContext,
                    mContext.getString(R.string.event_viewed_all_from_library),
                    parameters
                );

                // The target screen is selected by its destination name, and both tags travel in
                // the item's extra bundle under fixed keys.
                NavigationItemAsset itemAsset = new NavigationItemAsset();
                itemAsset.setNavigationDestination("internal_library_list");

                Bundle args = itemAsset.getExtraBundle();
                args.putParcelable("args_primary_tag", primaryTagAsset);
                args.putParcelable("args_secondary_tag", secondaryTagAsset);

                // Requires mContext to be a BaseActivity, or this cast throws.
                FragmentFactory.setFragment((BaseActivity)mContext, itemAsset);
            });
        }

        private TagAsset getSecondaryTagAsset() {
            // Subtracts one to skip the header; position 1 reads index 0.
            return mLibraryAssetsData.secondaryTagAssets.get(getBindingAdapterPosition() - 1);
        }

        public void bind() {
            TagAsset primaryTagAsset = mLibraryAssetsData.primaryTagAsset;
            TagAsset secondaryTagAsset = getSecondaryTagAsset();
            int totalAssetCount = secondaryTagAsset.getTotalAssetCount();
            // The count is followed by the singular string only for exactly 1, so 1 becomes "1"
            // plus R.string.item, while 0 or 5 use R.string.items.
            String itemsLabel = totalAssetCount + " " + (totalAssetCount == 1 ? mContext.getString(R.string.item) : mContext.getString(R.string.items));

            mSecondaryTagName.setText(secondaryTagAsset.getName());
            mItemCount.setText(itemsLabel);
            mTagAssetsAdapter.updateData(primaryTagAsset, secondaryTagAsset);
        }
    }
}
