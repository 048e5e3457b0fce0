/*
 * Models the store catalog, read from JSON, a cursor or a Parcel and stored in the catalogs table.
 * Its recommended page ids come only from JSON: createInsertDatabaseOperations turns them into
 * ordered rows under the catalog's recommended-pages URI, while the cursor constructor leaves them
 * null.
 */
package com.qualadex.android.model;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qualadex.android.annotation.Api;
import com.qualadex.android.provider.DatabaseContract;
import com.qualadex.android.provider.DatabaseContractHelper;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The store catalog: its sections of catalog pages, and the pages it recommends.
 */
@Api(path = "catalogs")
public class CatalogAsset extends BaseAsset {
    public static final Parcelable.Creator<CatalogAsset> CREATOR = new Parcelable.Creator<CatalogAsset>() {
        @Override // ^android.os.Parcelable.Creator
        public CatalogAsset createFromParcel(Parcel in) {
            return new CatalogAsset(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public CatalogAsset[] newArray(int size) {
            return new CatalogAsset[size];
        }
    };

    @Expose
    private String name;

    @Expose
    @SerializedName("updated_at")
    private long updatedAt;

    /**
     * Order matters: createInsertDatabaseOperations stores each id's position as its sort_order.
     */
    @Expose
    @SerializedName("recommended_catalog_page_ids")
    private int[] recommendedCatalogPageIds;

    public CatalogAsset() {
    }

    /**
     * Columns absent from the cursor leave their field at its default.
     */
    public CatalogAsset(Cursor cursor) {
        // recommendedCatalogPageIds is not a column of this row, so it stays null here.
        super(cursor);
        int index;
        index = cursor.getColumnIndex("name");
        if (index != -1) {
            name = cursor.getString(index);
        }
        index = cursor.getColumnIndex("updated_at");
        if (index != -1) {
            updatedAt = cursor.getLong(index);
        }
    }

    protected CatalogAsset(Parcel in) {
        super(in);
        name = in.readString();
        updatedAt = in.readLong();
        // createIntArray returns null for an array written as null, so a catalog read from the
        // cursor survives the round trip.
        recommendedCatalogPageIds = in.createIntArray();
    }

    /**
     * The write order here is the read order of CatalogAsset(Parcel).
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeLong(updatedAt);
        dest.writeIntArray(recommendedCatalogPageIds);
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.qualadex.android.model.BaseAsset
    public Uri getDatabaseUri() {
        return DatabaseContract.Catalogs.CONTENT_URI;
    }

    /**
     * The catalog's row, then its recommended pages in the order given (replacing the old ones).
     */
    @Override // com.qualadex.android.model.BaseAsset
    public ArrayList<ContentProviderOperation> createInsertDatabaseOperations() {
        // Starts with the catalog's own insert from BaseAsset.
        ArrayList<ContentProviderOperation> operations = super.createInsertDatabaseOperations();
        Uri uri = DatabaseContractHelper.setUriAsCalledFromSyncAdapter(
                DatabaseContract.CatalogPages.buildCatalogRecommendedPagesUri(String.valueOf(id)));
        // The delete has no selection, so it clears every row under this catalog's
        // recommended-pages URI before the inserts add the new list; with a null or empty list the
        // catalog ends with none. It must precede the inserts or it would remove them.
        operations.add(ContentProviderOperation.newDelete(uri).build());
        if (recommendedCatalogPageIds != null) {
            // The index becomes sort_order: ids [7, 3] give rows (7, 0) and (3, 1).
            for (int i = 0; i < recommendedCatalogPageIds.length; i++) {
                ContentValues values = new ContentValues();
                values.put("catalog_page_id", recommendedCatalogPageIds[i]);
                values.put("sort_order", i);
                operations.add(ContentProviderOperation.newInsert(uri).withValues(values).build());
            }
        }
        return operations;
    }

    /**
     * Gets the content values for all stored fields.
     */
    @Override
    public ContentValues getContentValues() {
        ContentValues values = super.getContentValues();
        values.put("name", name);
        values.put("updated_at", updatedAt);
        return values;
    }

    public String getName() {
        return name;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        CatalogAsset that = (CatalogAsset) o;
        // recommendedCatalogPageIds is left out of equality and of the hash.
        return Objects.equals(name, that.name) &&
                updatedAt == that.updatedAt;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the same fields equals compares.
        return Objects.hash(super.hashCode(), name, updatedAt);
    }
}
