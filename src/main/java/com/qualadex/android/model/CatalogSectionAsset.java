/*
 * Holds a catalog section: a parent catalog id, a title, a sort position and an in-memory list of
 * page assets. The three scalar fields follow the same Gson, Cursor, ContentValues and Parcel
 * paths as the other assets, each after BaseAsset handles its own part. The page list is never
 * read from a Cursor, parcelled or put into ContentValues, so callers fill it through the setter
 * or the live getter. Even so, equals and hashCode include the list.
 */
package com.qualadex.android.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qualadex.android.annotation.Api;
import com.qualadex.android.provider.DatabaseContract;

import java.util.ArrayList;
import java.util.Objects;

/**
 * A section of the catalog with its pages in order.
 */
@Api(path = "catalog_sections")
public class CatalogSectionAsset extends BaseAsset {
    /**
     * Android looks up this static CREATOR by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<CatalogSectionAsset> CREATOR = new Parcelable.Creator<CatalogSectionAsset>() {
        @Override // ^android.os.Parcelable.Creator
        public CatalogSectionAsset createFromParcel(Parcel in) {
            return new CatalogSectionAsset(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public CatalogSectionAsset[] newArray(int size) {
            return new CatalogSectionAsset[size];
        }
    };

    @Expose
    @SerializedName("catalog_id")
    private int catalogId;

    @Expose
    private String title;

    @Expose
    @SerializedName("sort_order")
    private int sortOrder;

    /**
     * Not exposed to Gson and not persisted; an instance built from a Cursor or Parcel starts with
     * this empty list because field initializers run after the super call.
     */
    private ArrayList<CatalogPageAsset> catalogPageAssets = new ArrayList<>();

    public CatalogSectionAsset() {
    }

    /**
     * Columns absent from the cursor leave their field at its default.
     */
    public CatalogSectionAsset(Cursor cursor) {
        // Only catalog_id, title and sort_order are read, and each is read only when the cursor
        // contains that column.
        super(cursor);
        int index;
        index = cursor.getColumnIndex("catalog_id");
        if (index != -1) {
            catalogId = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("title");
        if (index != -1) {
            title = cursor.getString(index);
        }
        index = cursor.getColumnIndex("sort_order");
        if (index != -1) {
            sortOrder = cursor.getInt(index);
        }
    }

    /**
     * Reads the three scalar fields in writeToParcel's order; the page list is left at its empty
     * default.
     */
    protected CatalogSectionAsset(Parcel in) {
        super(in);
        catalogId = in.readInt();
        title = in.readString();
        sortOrder = in.readInt();
    }

    /**
     * The write order here is the read order of CatalogSectionAsset(Parcel).
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // Writes BaseAsset's fields first, then the three scalar fields; the pages are not
        // written.
        super.writeToParcel(dest, flags);
        dest.writeInt(catalogId);
        dest.writeString(title);
        dest.writeInt(sortOrder);
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.qualadex.android.model.BaseAsset
    public Uri getDatabaseUri() {
        return DatabaseContract.CatalogSections.CONTENT_URI;
    }

    /**
     * Gets the content values for all stored fields.
     */
    @Override
    public ContentValues getContentValues() {
        // Adds only the three scalar columns to the parent's values; pages would have to be stored
        // through their own assets.
        ContentValues values = super.getContentValues();
        values.put("catalog_id", catalogId);
        values.put("title", title);
        values.put("sort_order", sortOrder);
        return values;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the live list, so adding or removing pages changes this section's equals and
     * hashCode results.
     */
    public ArrayList<CatalogPageAsset> getCatalogPageAssets() {
        return catalogPageAssets;
    }

    /**
     * Stores the given reference without copying; a null list is accepted, and equals and hashCode
     * handle it through Objects.
     */
    public void setCatalogPageAssets(ArrayList<CatalogPageAsset> catalogPageAssets) {
        this.catalogPageAssets = catalogPageAssets;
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
        CatalogSectionAsset that = (CatalogSectionAsset) o;
        // Two sections are equal only when their page lists hold equal pages in the same order, as
        // ArrayList.equals requires.
        return catalogId == that.catalogId &&
                Objects.equals(title, that.title) &&
                sortOrder == that.sortOrder &&
                Objects.equals(catalogPageAssets, that.catalogPageAssets);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // The hash mixes in the page list, so a section used as a map key must not have its pages
        // changed while stored.
        return Objects.hash(super.hashCode(), catalogId, title, sortOrder, catalogPageAssets);
    }
}
