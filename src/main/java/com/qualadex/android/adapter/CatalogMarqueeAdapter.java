/*
 * Binds a fixed list of marquee slides, supplied at construction, to slide views that each show an
 * icon, a title, a main image and an HTML description. Every bind resets both images before
 * loading new ones, so recycled slides do not show images from earlier slides.
 */
package com.qualadex.android.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.model.CatalogPageMarqueeAsset;

import java.util.ArrayList;

public class CatalogMarqueeAdapter extends RecyclerView.Adapter<CatalogMarqueeAdapter.SlideHolder> {

    Context mContext;
    /**
     * Kept as passed to the constructor. getItemCount reads its size, so it must not be null.
     */
    ArrayList<CatalogPageMarqueeAsset> mMarqueeAssets;

    public CatalogMarqueeAdapter(Context context, ArrayList<CatalogPageMarqueeAsset> marqueeAssets) {
        mContext = context;
        mMarqueeAssets = marqueeAssets;
        Debug.v("mMarqueeAssets: %s", marqueeAssets);
    }

    @Override
    public int getItemCount() {
        return mMarqueeAssets.size();
    }

    @Override
    public void onBindViewHolder(SlideHolder holder, int position) {
        CatalogPageMarqueeAsset catalogPageMarqueeAsset = mMarqueeAssets.get(position);
        // Cancels any Glide load still pending for the recycled view and blanks it. An empty URL
        // then leaves the slot blank rather than showing the previous slide's picture.
        Glide.with(mContext).clear(holder.icon);
        holder.icon.setImageDrawable(null);
        if (!TextUtils.isEmpty(catalogPageMarqueeAsset.getIconUrl())) {
            Glide.with(mContext).load(catalogPageMarqueeAsset.getIconUrl()).into(holder.icon);
        }
        holder.title.setText(catalogPageMarqueeAsset.getTitle());
        Glide.with(mContext).clear(holder.image);
        holder.image.setImageDrawable(null);
        if (!TextUtils.isEmpty(catalogPageMarqueeAsset.getImageUrl())) {
            Glide.with(mContext).load(catalogPageMarqueeAsset.getImageUrl()).into(holder.image);
        }
        // A null description becomes an empty string before HTML parsing, so the text view is
        // cleared instead of keeping old text.
        holder.description.setText(
                Html.fromHtml(catalogPageMarqueeAsset.getDescription() == null ? "" : catalogPageMarqueeAsset.getDescription(), Html.FROM_HTML_MODE_LEGACY));
    }

    @Override
    public SlideHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SlideHolder(
                LayoutInflater.from(mContext).inflate(R.layout.marquee_slide_item, parent, false));
    }

    public static class SlideHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        ImageView image;
        TextView description;

        /**
         * The four child views are found once here and reused on every bind of this holder.
         */
        public SlideHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            title = (TextView) itemView.findViewById(R.id.title);
            image = (ImageView) itemView.findViewById(R.id.image);
            description = (TextView) itemView.findViewById(R.id.description);
        }
    }
}
