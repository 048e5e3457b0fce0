/*
 * Produces the category shown for a navigation item. setArguments stores the item and a category
 * id, and doWork either builds an in-memory category for a user quiz or loads the stored category
 * by that id.
 */
package com.qualadex.android.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;

import com.qualadex.android.AssetHelper;
import com.qualadex.android.Debug;
import com.qualadex.android.model.CategoryAsset;
import com.qualadex.android.model.NavigationDestination;
import com.qualadex.android.model.NavigationItemAsset;

public class CategoryAssetViewModel extends BaseViewModel<CategoryAsset> {
    private NavigationItemAsset mNavigationItemAsset;
    private int mCategoryId;

    @NonNull
    @Override
    public CategoryAsset doWork(@NonNull Context context) {
        CategoryAsset categoryAsset;
        // For a user quiz, a bare CategoryAsset carries only the given id and the item's name. The
        // item must be non-null, since it is read first.
        if (NavigationDestination.isUserQuiz(mNavigationItemAsset.getNavigationDestination())) {
            Debug.v("Custom quiz");

            //Special category object for custom quizzes
            categoryAsset = new CategoryAsset();
            categoryAsset.setId(mCategoryId);
            categoryAsset.setName(mNavigationItemAsset.getName());
        } else {
            categoryAsset = AssetHelper.loadCategory(context, mCategoryId, false, false);
        }

        Debug.v("categoryAsset: %s", categoryAsset);
        return categoryAsset;
    }

    public void setArguments(NavigationItemAsset navigationItemAsset, int categoryId) {
        mNavigationItemAsset = navigationItemAsset;
        mCategoryId = categoryId;
    }
}
