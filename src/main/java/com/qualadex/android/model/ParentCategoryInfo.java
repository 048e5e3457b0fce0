package com.qualadex.android.model;

import android.os.Parcel;

/**
 * A category shown as the "all" row above its subcategories in a category list: a copy of the
 * category and its progress, marked by its class as the parent.
 */
public class ParentCategoryInfo extends CategoryInfo {
    public ParentCategoryInfo(CategoryInfo categoryInfo) {
        this(categoryInfo, copyOf(categoryInfo));
    }

    private ParentCategoryInfo(CategoryInfo categoryInfo, Parcel parcel) {
        super(parcel);
        parcel.recycle();
        setCategoryState(categoryInfo.getCategoryState());
        setCategoryType(categoryInfo.getCategoryType());
    }

    /**
     * The category's parceled form, read back by CategoryInfo(Parcel).
     */
    private static Parcel copyOf(CategoryInfo categoryInfo) {
        Parcel parcel = Parcel.obtain();
        categoryInfo.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return parcel;
    }
}
