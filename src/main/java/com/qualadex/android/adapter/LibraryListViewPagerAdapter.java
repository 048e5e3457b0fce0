/*
 * Feeds a pager with one page per tab, each page being a vertical list backed by its own
 * LibraryListAdapter. updateData replaces the whole tab list and rebinds all pages, and
 * getTabTitle supplies each tab's label from that same list. On bind, a page hands its tab data to
 * its inner adapter.
 */
package com.qualadex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualadex.android.R;
import com.qualadex.android.ui.RecyclerViewListDivider;
import com.qualadex.android.viewholder.ViewHolderBinder;
import com.qualadex.android.viewmodel.LibraryListViewModel;

import java.util.ArrayList;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class LibraryListViewPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;

    private ArrayList<LibraryListViewModel.TabData> tabDatas;

    public LibraryListViewPagerAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // No tab list yet means no pages.
        return tabDatas != null ? tabDatas.size() : 0;
    }

    public String getTabTitle(int position) {
        // Only valid after updateData and for a position within the tab list, since it indexes
        // tabDatas directly.
        return tabDatas.get(position).tabText;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((AssetListHolder)holder).bind();
    }

    @NonNull
    @Override
    public AssetListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =
            mLayoutInflater.inflate(R.layout.plain_recycler_view, parent, false);

        return new AssetListHolder(view);
    }

    public void updateData(ArrayList<LibraryListViewModel.TabData> tabDatas) {
        this.tabDatas = tabDatas;
        notifyDataSetChanged();
    }

    public class AssetListHolder extends RecyclerView.ViewHolder implements ViewHolderBinder {
        private final RecyclerView mRecyclerView;
        private final LibraryListAdapter mLibraryListAdapter;

        public AssetListHolder(View itemView) {
            super(itemView);

            // Small horizontal padding on both sides, with none at top or bottom.
            int globalPaddingSmall =
                mContext.getResources().getDimensionPixelSize(R.dimen.global_padding_small);

            mLibraryListAdapter = new LibraryListAdapter(mContext);
            mRecyclerView = itemView.findViewById(R.id.recycler_view);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            mRecyclerView.setPadding(
                globalPaddingSmall, 0, globalPaddingSmall, 0
            );
            mRecyclerView.setClipToPadding(true);
            // An anonymous subclass turns on the divider above the first row as well.
            mRecyclerView.addItemDecoration(new RecyclerViewListDivider(mContext) {{
                setFirstChildHasTopDivider(true);
            }});
            mRecyclerView.setAdapter(mLibraryListAdapter);
        }

        public void bind() {
            // Looks up the tab at the holder's current position, so a recycled page picks up the
            // right tab.
            LibraryListViewModel.TabData tabData = tabDatas.get(getBindingAdapterPosition());
            mLibraryListAdapter.setTabData(tabData);
        }
    }
}
