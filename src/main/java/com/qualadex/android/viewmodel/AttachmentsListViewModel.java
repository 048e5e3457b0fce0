/*
 * Loads the attachment list for a navigation item, choosing between a category-id lookup and a
 * category-type lookup from the item's extra bundle. setNavigationItemAsset must supply a non-null
 * item before doWork, which reads it directly.
 */
package com.qualadex.android.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualadex.android.AssetHelper;
import com.qualadex.android.model.AssetDescription;
import com.qualadex.android.model.NavigationItemAsset;

import java.util.ArrayList;

public class AttachmentsListViewModel extends BaseViewModel<ArrayList<AssetDescription>> {
    /**
     * Bundle key under which a navigation item may carry an integer list of attachment category
     * ids.
     */
    public static final String EXTRA_ATTACHMENTS_CATEGORY_IDS = "extra_attachments_category_ids";

    private NavigationItemAsset mNavigationItemAsset;

    @NonNull
    @Override
    public ArrayList<AssetDescription> doWork(@NonNull Context context) {
        ArrayList<Integer> attachmentsCategoryIds = mNavigationItemAsset
                .getExtraBundle()
                .getIntegerArrayList(EXTRA_ATTACHMENTS_CATEGORY_IDS);

        // When ids are present, only supported attachments from those categories load; a missing
        // or empty list falls back to the item's resource id, used as a category type id.
        if (attachmentsCategoryIds != null && !attachmentsCategoryIds.isEmpty()) {
            return new ArrayList<>(AssetHelper.loadSupportedAttachmentsForCategories(context, attachmentsCategoryIds));
        } else {
            return new ArrayList<>(AssetHelper.loadAttachmentsForCategoryTypeId(context, mNavigationItemAsset.getResourceId()));
        }
    }

    public void setNavigationItemAsset(@Nullable NavigationItemAsset navigationItemAsset) {
        mNavigationItemAsset = navigationItemAsset;
    }
}
