/*
 * Turns a list of catalog sections into one flat RecyclerView list in which every section
 * contributes a header row followed by one row per page. The two position lookups walk the
 * sections and work out which section a row belongs to and, for page rows, which page it is. The
 * view type, the holder class and the data passed to bind all follow from those lookups. Page rows
 * are styled in one of two ways: sections with id 0 get the highlighted look, and all other
 * sections get the plain one. Nothing is shown until updateData supplies the list.
 */
package com.qualadex.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.qualadex.android.Callback;
import com.qualadex.android.CatalogHelper;
import com.qualadex.android.Debug;
import com.qualadex.android.FragmentFactory;
import com.qualadex.android.R;
import com.qualadex.android.model.CatalogPageAsset;
import com.qualadex.android.model.CatalogSectionAsset;
import com.qualadex.android.model.NavigationItemAsset;

import java.util.ArrayList;
import java.util.HashMap;

public class CatalogAdapter extends RecyclerView.Adapter<CatalogAdapter.ItemHolder> {
    /**
     * Row kinds returned by getItemViewType and switched on in onCreateViewHolder: page cards and
     * section headers.
     */
    private static final int TYPE_CATALOG_PAGE = 1;
    private static final int TYPE_CATALOG_SECTION = 2;

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private final Callback mCallback;

    /**
     * Sections in display order. The field stays null until updateData is called, and getItemCount
     * reports 0 while it is null, so neither lookup runs on a null list.
     */
    private ArrayList<CatalogSectionAsset> mCatalogSectionAssets = null;

    public CatalogAdapter(@NonNull Context context, @Nullable Callback callback) {
        Debug.v();

        mContext = context;
        mCallback = callback;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Walks the sections while keeping a running row count and returns the page at this flat
     * position, or null when the position is a section header. The header test runs before the
     * section's pages are added. With sections A (2 pages) and B (1 page), the rows are 0=A
     * header, 1–2=A pages, 3=B header, 4=B page, so position 3 returns null.
     */
    private CatalogPageAsset getCatalogPageAsset(int position) {
        int count = 0;
        for (CatalogSectionAsset catalogSectionAsset : mCatalogSectionAssets) {
            count++;
            if (count > position) {
                return null;
            }
            count += catalogSectionAsset.getCatalogPageAssets().size();
            if (count > position) {
                // Turns the flat position into an index within this section by subtracting the
                // position of its first page (count minus size). For position 2 in the example,
                // count is 3 and size is 2, so the index is 2-(3-2)=1, which is A's second page.
                int index = position - (count - catalogSectionAsset.getCatalogPageAssets().size());
                return catalogSectionAsset.getCatalogPageAssets().get(index);
            }
        }
        return null;
    }

    /**
     * Returns the section that owns the row, whether the row is its header or one of its pages,
     * because each section spans size+1 rows. In the example, positions 0–2 map to A and 3–4 map
     * to B.
     */
    private CatalogSectionAsset getCatalogSectionAsset(int position) {
        int count = 0;
        for (CatalogSectionAsset catalogSectionAsset : mCatalogSectionAssets) {
            count += (catalogSectionAsset.getCatalogPageAssets().size() + 1);
            if (count > position) {
                return catalogSectionAsset;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Uses the same header-plus-pages layout as the two lookups, so all three must change
        // together if the row layout changes.
        int count = 0;
        if (mCatalogSectionAssets != null) {
            for(CatalogSectionAsset catalogSectionAsset : mCatalogSectionAssets) {
                count++; // section header
                count += catalogSectionAsset.getCatalogPageAssets().size(); // pages
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position that does not resolve to a page is treated as a section header.
        CatalogPageAsset catalogPageAsset = getCatalogPageAsset(position);
        // if section header
        if (catalogPageAsset == null) {
            return TYPE_CATALOG_SECTION;
        } else { // page
            return TYPE_CATALOG_PAGE;
        }
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        Debug.v();
        // Both lookups run on every bind. A header row gets a null page and its own section; a
        // page row gets its page and the section that holds it. Both cases also receive the whole
        // list.
        holder.bind(
                mContext,
                getCatalogPageAsset(position),
                getCatalogSectionAsset(position),
                mCatalogSectionAssets,
                mCallback);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Debug.v();
        ItemHolder holder;
        switch (viewType) {
            case TYPE_CATALOG_PAGE:
                // catalog page
                holder = new CatalogPageItemHolder(
                        mLayoutInflater.inflate(R.layout.item_catalog_page, parent, false));
                break;
            case TYPE_CATALOG_SECTION:
                // catalog section
                holder = new CatalogPageItemHolder.CatalogSectionItemHolder(
                        mLayoutInflater.inflate(R.layout.item_catalog_section, parent, false));
                break;
            default:
                // default empty
                holder = new CatalogAdapter.ItemHolder(new View(mContext)) {
                    @Override
                    public void bind(Context context, CatalogPageAsset catalogPageAsset, CatalogSectionAsset catalogSectionAsset, ArrayList<CatalogSectionAsset> catalogSectionAssets, Callback callback) {
                        // do nothing
                    }
                };
        }
        return holder;
    }

    /**
     * Keeps the given list itself rather than a copy, and redraws every row. Later changes to that
     * list show up only after another notify call.
     */
    public void updateData(ArrayList<CatalogSectionAsset> catalogSectionAssets) {
        Debug.v();
        mCatalogSectionAssets = catalogSectionAssets;
        notifyDataSetChanged();
    }

    /**
     * Base class for all rows, so onBindViewHolder can call bind through the DataBinder signature
     * without knowing the row kind.
     */
    public static abstract class ItemHolder extends RecyclerView.ViewHolder implements CatalogAdapter.DataBinder {
        public ItemHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for page rows. Views are looked up once in the constructor and then restyled on every
     * bind, because a recycled holder can move between the highlighted and plain looks.
     */
    public static class CatalogPageItemHolder extends CatalogAdapter.ItemHolder {
        CardView card;
        ImageView heroImage;
        ImageView icon;
        TextView title;
        TextView description;
        TextView tryFree;
        MaterialButton buttonAction;

        public CatalogPageItemHolder(View itemView) {
            super(itemView);
            Debug.v();
            card = itemView.findViewById(R.id.card_view);
            heroImage = itemView.findViewById(R.id.hero_image);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
            tryFree = itemView.findViewById(R.id.try_free);
            buttonAction = itemView.findViewById(R.id.button_action);
        }

        @Override
        public void bind(
                @NonNull Context context,
                @Nullable CatalogPageAsset catalogPageAsset,
                @Nullable CatalogSectionAsset catalogSectionAsset,
                ArrayList<CatalogSectionAsset> catalogSectionAssets,
                @Nullable Callback callback
        ) {
            Debug.v("catalogSectionAsset: %s", catalogSectionAsset);

            // Analytics properties that bind hands to both click listeners and to openCatalogPage.
            // The page's id and title are stored twice, under the add-on keys and under the source
            // keys, and the source type is fixed to the catalog home page.
            HashMap<String, String> analyticsSource = new HashMap<>();
            analyticsSource.put(context.getString(R.string.property_add_on_id), String.valueOf(catalogPageAsset.getId()));
            analyticsSource.put(context.getString(R.string.property_add_on_name), catalogPageAsset.getTitle());
            analyticsSource.put(context.getString(R.string.property_source_id), String.valueOf(catalogPageAsset.getId()));
            analyticsSource.put(context.getString(R.string.property_source_name), catalogPageAsset.getTitle());
            analyticsSource.put(context.getString(R.string.property_source_type), context.getString(R.string.value_catalog_home_page));

            title.setText(catalogPageAsset.getTitle());
            description.setText(
                    Html.fromHtml(catalogPageAsset.getShortDescription() == null ? "" : catalogPageAsset.getShortDescription(), Html.FROM_HTML_MODE_LEGACY));
            // Cancels any image load still pending from the row this holder showed before, then
            // clears the icon, so a recycled view does not keep an old icon when this page has no
            // icon URL.
            Glide.with(context).clear(icon);
            icon.setImageDrawable(null);
            if (!TextUtils.isEmpty(catalogPageAsset.getIconUrl())) {
                Glide.with(context).load(catalogPageAsset.getIconUrl()).into(icon);
            }

            // Read once, so the open-or-add decision is based on the time this row was bound.
            long currentTimeMillis = System.currentTimeMillis();
            // check to see if we should display the action button
            boolean displayActionButton = CatalogHelper.displayActionButton(catalogPageAsset);
            // check to see if the action button should be shown as an open button
            boolean displayActionButtonAsOpenButton = CatalogHelper.displayActionButtonAsOpenButton(catalogPageAsset, currentTimeMillis);
            Debug.v("displayActionButton: %b, displayActionButtonAsOpenButton: %b", displayActionButton, displayActionButtonAsOpenButton);

            // Three outcomes: no action button and no try-free label, an open button with no
            // label, or an add button with the label. The label shows the page's enable-button
            // prefix, or the default try-free string when the prefix is empty.
            if (displayActionButton) {
                buttonAction.setVisibility(View.VISIBLE);
                if (displayActionButtonAsOpenButton) {
                    tryFree.setVisibility(View.GONE);
                } else {
                    tryFree.setVisibility(View.VISIBLE);
                    tryFree.setText(
                            TextUtils.isEmpty(catalogPageAsset.getEnableButtonPrefix()) ?
                                    context.getString(R.string.catalog_text_try_free) :
                                    catalogPageAsset.getEnableButtonPrefix());
                }
            } else {
                buttonAction.setVisibility(View.GONE);
                tryFree.setVisibility(View.GONE);
            }

            int margin = 0;
            // Id 0 selects the highlighted styling: 14dp-resource margins, an optional hero image,
            // a tinted card and white text.
            if (catalogSectionAsset.getId() == 0) {
                // this is a section asset with id = 0 aka a "recommended" section
                Debug.v("page recommended");

                margin = context.getResources().getDimensionPixelSize(R.dimen.margin_14);

                // reset ui with recommended styles
                Glide.with(context).clear(heroImage);
                // The hero image is shown only when its URL is non-empty. The image resource is
                // reset before loading so the previous row's image does not show while the new one
                // loads.
                if (!TextUtils.isEmpty(catalogPageAsset.getHeroImageUrl())) {
                    heroImage.setVisibility(View.VISIBLE);
                    heroImage.setImageResource(0);
                    Glide.with(context).load(catalogPageAsset.getHeroImageUrl()).into(heroImage);
                } else {
                    heroImage.setVisibility(View.GONE);
                }
                card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.nav_item_5));
                title.setTextColor(ContextCompat.getColor(context, R.color.white));
                description.setTextColor(ContextCompat.getColor(context, R.color.white));

                if (displayActionButton) {
                    if (displayActionButtonAsOpenButton) {
                        buttonAction.setText(context.getString(R.string.catalog_button_open));
                        buttonAction.setTextColor(ContextCompat.getColor(context, R.color.nav_item_5));
                        // Clears any add icon left on this recycled button by an earlier bind in
                        // the add state.
                        buttonAction.setIconResource(0);
                        buttonAction.setBackgroundResource(R.drawable.btn_catalog_white);
                        buttonAction.setOnClickListener(CatalogHelper.createActionButtonOnClickListenerOpen(context, catalogPageAsset, analyticsSource));
                    } else {
                        buttonAction.setText(TextUtils.isEmpty(catalogPageAsset.getEnableButtonText()) ? context.getString(R.string.catalog_button_add) : catalogPageAsset.getEnableButtonText());
                        buttonAction.setTextColor(ContextCompat.getColor(context, R.color.nav_item_5));
                        buttonAction.setIconResource(R.drawable.icon_catalog_add);
                        buttonAction.setIconTintMode(PorterDuff.Mode.SRC_ATOP);
                        buttonAction.setIconTintResource(R.color.nav_item_5);
                        buttonAction.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);
                        buttonAction.setIconSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_14));
                        buttonAction.setBackgroundResource(R.drawable.btn_catalog_white);
                        buttonAction.setOnClickListener(CatalogHelper.createActionButtonOnClickListenerAdd(context, catalogPageAsset, analyticsSource));
                        // The try-free label is visible only in the add state, so its colour is
                        // set only in that branch.
                        tryFree.setTextColor(ContextCompat.getColor(context, R.color.white));
                    }
                }
            } else {
                Debug.v("page available");
                // Plain styling undoes everything the highlighted branch may have set on a
                // recycled holder: the hero image is hidden, the card colour is reset and the text
                // is black. The margin keeps its value of 0.
                heroImage.setVisibility(View.GONE);
                heroImage.setImageResource(0);
                card.setCardBackgroundColor(null);
                title.setTextColor(ContextCompat.getColor(context, R.color.black));
                description.setTextColor(ContextCompat.getColor(context, R.color.black));

                if (displayActionButton) {
                    if (displayActionButtonAsOpenButton) {
                        buttonAction.setText(R.string.catalog_button_open);
                        buttonAction.setTextColor(ContextCompat.getColor(context, R.color.nav_item_5));
                        buttonAction.setIconResource(0);
                        buttonAction.setBackgroundResource(R.drawable.btn_nav_item_five_outline);
                        buttonAction.setOnClickListener(CatalogHelper.createActionButtonOnClickListenerOpen(context, catalogPageAsset, analyticsSource));
                    } else {
                        buttonAction.setText(TextUtils.isEmpty(catalogPageAsset.getEnableButtonText()) ? context.getString(R.string.catalog_button_add) : catalogPageAsset.getEnableButtonText());
                        buttonAction.setTextColor(ContextCompat.getColor(context, R.color.white));
                        buttonAction.setIconResource(R.drawable.icon_catalog_add);
                        buttonAction.setIconTintMode(PorterDuff.Mode.SRC_ATOP);
                        buttonAction.setIconTintResource(R.color.white);
                        buttonAction.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);
                        buttonAction.setIconSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_14));
                        buttonAction.setBackgroundResource(R.drawable.btn_nav_item_5);
                        buttonAction.setOnClickListener(CatalogHelper.createActionButtonOnClickListenerAdd(context, catalogPageAsset, analyticsSource));
                        tryFree.setTextColor(ContextCompat.getColor(context, R.color.black));
                    }
                }
            }
            // Changes the card's existing layout params in place. The cast requires the card's
            // parent to be a FrameLayout.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) card.getLayoutParams();
            params.setMargins(margin, margin, margin, margin);

            // A tap on the card opens the page's detail screen with the same analytics map the
            // buttons use.
            card.setOnClickListener(view -> openCatalogPage(context, catalogPageAsset, analyticsSource, view));
        }

        /**
         * Builds a navigation request for the catalog page destination, keyed by the page id, and
         * hands it to FragmentFactory.
         */
        public static void openCatalogPage(Context context, CatalogPageAsset catalogPageAsset, HashMap<String, String> analyticsSource, View view) {
            Debug.v();
            NavigationItemAsset navigationItemAsset = new NavigationItemAsset();
            navigationItemAsset.setNavigationDestination("catalog_page");
            navigationItemAsset.setResourceId(catalogPageAsset.getId());
            // HashMap implements Serializable, which is what allows the analytics map to go into
            // the bundle.
            navigationItemAsset.getExtraBundle().putSerializable("bundle_extra_analytics_source_catalog_home_screen", analyticsSource);
            // The cast requires the context passed to bind to be an Activity.
            FragmentFactory.setFragment((Activity) context, navigationItemAsset);
        }

        /**
         * Header row: shows the section title and decides whether a divider line appears above it.
         */
        public static class CatalogSectionItemHolder extends CatalogAdapter.ItemHolder {
            TextView header;
            View divider;

            public CatalogSectionItemHolder(View itemView) {
                super(itemView);
                Debug.v();
                header = itemView.findViewById(R.id.header);
                divider = itemView.findViewById(R.id.divider);
            }

            @Override
            public void bind(
                    @NonNull Context context,
                    @Nullable CatalogPageAsset catalogPageAsset,
                    @Nullable CatalogSectionAsset catalogSectionAsset,
                    ArrayList<CatalogSectionAsset> catalogSectionAssets,
                    @Nullable Callback callback
            ) {
                Debug.v();
                int index = catalogSectionAssets.indexOf(catalogSectionAsset);
                // The divider is hidden for id-0 sections, and for the section at index 1 when
                // index 0 has id 0, so no line separates the highlighted block from the section
                // after it. For sections [id 0, id 5, id 7], only the id 7 header shows a divider.
                // indexOf returns the first equal element.
                boolean showDivider = catalogSectionAsset.getId() != 0 &&
                        !(index == 1 && catalogSectionAssets.size() > 0 && catalogSectionAssets.get(0).getId() == 0);
                header.setText(catalogSectionAsset.getTitle());
                divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * One bind signature shared by every holder. Page rows get a non-null page; header rows get
     * null for the page.
     */
    public interface DataBinder {
        public void bind(
                @NonNull Context context,
                @Nullable CatalogPageAsset catalogPageAsset,
                @Nullable CatalogSectionAsset catalogSectionAsset,
                ArrayList<CatalogSectionAsset> catalogSectionAssets,
                @Nullable Callback callback
        );
    }
}
