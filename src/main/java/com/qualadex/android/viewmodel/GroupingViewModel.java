/*
 * Loads the groupings for a category type id set through setCategoryTypeId, returning whatever
 * AssetHelper.loadGroupings gives, which doWork declares may be null.
 */
package com.qualadex.android.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualadex.android.AssetHelper;
import com.qualadex.android.model.GroupingAsset;

import java.util.ArrayList;

public class GroupingViewModel extends BaseViewModel<ArrayList<GroupingAsset>> {
    /**
     * Stays 0 when setCategoryTypeId is never called.
     */
    private int mCategoryTypeId;

    @Nullable
    @Override
    public ArrayList<GroupingAsset> doWork(@NonNull Context context) {
        return AssetHelper.loadGroupings(context, mCategoryTypeId);
    }

    public void setCategoryTypeId(int categoryTypeId) {
        mCategoryTypeId = categoryTypeId;
    }
}
