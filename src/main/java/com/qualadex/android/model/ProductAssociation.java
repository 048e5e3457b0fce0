package com.qualadex.android.model;

import android.content.ContentValues;
import android.net.Uri;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qualadex.android.annotation.Api;
import com.qualadex.android.provider.DatabaseContract;

/**
 * A link from a category to one of its assets (a flashcard, topic, attachment, grouping or
 * learning module), in order: the product_associations rows the category lists, counts and
 * purchase checks join.
 */
@Api(path = "product_associations")
public class ProductAssociation extends BaseAsset {
    @Expose
    @SerializedName("category_id")
    private int categoryId;

    @Expose
    @SerializedName("asset_id")
    private int assetId;

    @Expose
    @SerializedName("asset_type")
    private String assetType;

    @Expose
    @SerializedName("sort_order")
    private int sortOrder;

    @Expose
    @SerializedName("visibility")
    private boolean visibility = true;

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.qualadex.android.model.BaseAsset
    public Uri getDatabaseUri() {
        return DatabaseContract.ProductAssociations.CONTENT_URI;
    }

    /**
     * Gets the content values for all stored fields.
     */
    @Override
    public ContentValues getContentValues() {
        ContentValues values = super.getContentValues();
        values.put("category_id", categoryId);
        values.put("asset_id", assetId);
        values.put("asset_type", assetType);
        values.put("sort_order", sortOrder);
        values.put("visibility", visibility);
        return values;
    }
}
