/*
 * Builds the list of catalog sections shown for the active user's catalog. doWork reads the
 * catalog from PurchaseOrderHelper's purchase data. It puts a built "recommended" section first
 * when recommended pages exist, then adds each stored section that has at least one page for this
 * user. With no active user or no catalog it returns an empty list.
 */
package com.qualadex.android.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;

import com.qualadex.android.AssetHelper;
import com.qualadex.android.Debug;
import com.qualadex.android.PurchaseOrderHelper;
import com.qualadex.android.R;
import com.qualadex.android.UserHelper;
import com.qualadex.android.model.BaseAsset;
import com.qualadex.android.model.CatalogPageAsset;
import com.qualadex.android.model.CatalogSectionAsset;
import com.qualadex.android.model.UserAsset;

import java.util.ArrayList;

public class CatalogSectionsViewModel extends BaseViewModel<ArrayList<CatalogSectionAsset>> {
    @NonNull
    @Override
    public ArrayList<CatalogSectionAsset> doWork(@NonNull Context context) {
        ArrayList<CatalogSectionAsset> items = new ArrayList<>();

        UserAsset userAsset = AssetHelper.loadUser(context, UserHelper.getActiveUser(context));
        if (userAsset != null) {
            // The catalog comes from the purchase data held by the PurchaseOrderHelper instance,
            // not from any argument, so the result follows whatever purchase state is current.
            BaseAsset catalogAsset = PurchaseOrderHelper.getInstance(context).getPurchaseData().catalogAsset;
            Debug.v("catalogAsset: %s", catalogAsset);
            if (catalogAsset != null) {
                //Build a section for the recommended add-on page
                Debug.v("Loading recommended pages");
                ArrayList<CatalogPageAsset> recommendedAssets = AssetHelper.loadCatalogPageRecommendedAssets(context,
                        catalogAsset.getId(), userAsset.getId());
                // The recommended section is built in memory with a localized title and added
                // before any stored section, so it is always first when present.
                if (recommendedAssets.size() > 0) {
                    //We want to inject the recommended pages to the top of the list
                    CatalogSectionAsset recommendedSection = new CatalogSectionAsset();
                    recommendedSection.setTitle(context.getString(R.string.catalog_recommended_addon));
                    recommendedSection.setCatalogPageAssets(recommendedAssets);
                    items.add(recommendedSection);
                }

                Debug.v("Load sections");
                ArrayList<CatalogSectionAsset> sectionAssets = AssetHelper.loadCatalogSectionAssets(context, catalogAsset.getId());
                for (CatalogSectionAsset catalogSectionAsset : sectionAssets) {
                    Debug.v("catalogSectionAsset: %s", catalogSectionAsset);
                    ArrayList<CatalogPageAsset> pageAssets = AssetHelper.loadCatalogPageAssets(context, catalogSectionAsset.getId(),
                            userAsset.getId());
                    // Sections with no pages for this user are dropped, so sections with 2, 0 and
                    // 5 pages give two entries, in the loader's order.
                    int size = pageAssets.size();
                    Debug.v("size: %d", size);

                    //Make sure there are pages within this section that can be selected
                    if (size > 0) {
                        catalogSectionAsset.setCatalogPageAssets(pageAssets);
                        items.add(catalogSectionAsset);
                    }
                }
            }
        }

        Debug.v("items: %s", items);
        return items;
    }
}
