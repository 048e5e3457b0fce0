/*
 * Carries one review entry of a catalog page: a parent page id, author, title, body text, an
 * integer rating and a sort position. It converts between Gson-mapped JSON, a Cursor row,
 * ContentValues and an Android Parcel. The Cursor, Parcel and ContentValues paths each delegate to
 * BaseAsset before touching the six fields declared here. For that reason the parcel field order
 * must match in both directions. getDatabaseUri names the target table's content URI, and equals
 * and hashCode cover the local fields together with the parent's.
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

import java.util.Objects;

/**
 * A user review shown on a catalog page.
 */
@Api(path = "catalog_page_reviews")
public class CatalogPageReviewAsset extends BaseAsset {
    /**
     * Android finds this static CREATOR field by name when unparceling; it only forwards to the
     * Parcel constructor or allocates an empty array.
     */
    public static final Parcelable.Creator<CatalogPageReviewAsset> CREATOR = new Parcelable.Creator<CatalogPageReviewAsset>() {
        @Override // ^android.os.Parcelable.Creator
        public CatalogPageReviewAsset createFromParcel(Parcel in) {
            return new CatalogPageReviewAsset(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public CatalogPageReviewAsset[] newArray(int size) {
            return new CatalogPageReviewAsset[size];
        }
    };

    /**
     * Mapped from the JSON key catalog_page_id and stored under the column of the same name.
     */
    @Expose
    @SerializedName("catalog_page_id")
    private int catalogPageId;

    @Expose
    private String author;

    @Expose
    private String title;

    @Expose
    private String text;

    /**
     * Plain int taken as-is from JSON, Cursor or Parcel; no range is checked anywhere here.
     */
    @Expose
    private int rating;

    @Expose
    @SerializedName("sort_order")
    private int sortOrder;

    /**
     * Leaves strings null and numbers zero so that Gson can populate the exposed fields.
     */
    public CatalogPageReviewAsset() {
    }

    /**
     * Columns absent from the cursor leave their field at its default.
     */
    public CatalogPageReviewAsset(Cursor cursor) {
        super(cursor);
        int index;
        // A column missing from the cursor gives index -1, and that field keeps its default
        // instead of causing an error.
        index = cursor.getColumnIndex("catalog_page_id");
        if (index != -1) {
            catalogPageId = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("author");
        if (index != -1) {
            author = cursor.getString(index);
        }
        index = cursor.getColumnIndex("title");
        if (index != -1) {
            title = cursor.getString(index);
        }
        index = cursor.getColumnIndex("text");
        if (index != -1) {
            text = cursor.getString(index);
        }
        index = cursor.getColumnIndex("rating");
        if (index != -1) {
            rating = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("sort_order");
        if (index != -1) {
            sortOrder = cursor.getInt(index);
        }
    }

    /**
     * Reads happen in the same order writeToParcel writes, after BaseAsset has read its own part.
     */
    protected CatalogPageReviewAsset(Parcel in) {
        super(in);
        catalogPageId = in.readInt();
        author = in.readString();
        title = in.readString();
        text = in.readString();
        rating = in.readInt();
        sortOrder = in.readInt();
    }

    /**
     * The write order here is the read order of CatalogPageReviewAsset(Parcel).
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields are written first to match the super(in) call in the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeInt(catalogPageId);
        dest.writeString(author);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeInt(rating);
        dest.writeInt(sortOrder);
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.qualadex.android.model.BaseAsset
    public Uri getDatabaseUri() {
        return DatabaseContract.CatalogPageReviews.CONTENT_URI;
    }

    /**
     * Gets the content values for all stored fields.
     */
    @Override
    public ContentValues getContentValues() {
        // The parent's values come first, then the six local columns; a null author, title or text
        // is stored as a null entry.
        ContentValues values = super.getContentValues();
        values.put("catalog_page_id", catalogPageId);
        values.put("author", author);
        values.put("title", title);
        values.put("text", text);
        values.put("rating", rating);
        values.put("sort_order", sortOrder);
        return values;
    }

    public String getAuthor() {
        return author;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public int getRating() {
        return rating;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Objects of a subclass are never equal here, because the classes must match exactly.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        CatalogPageReviewAsset that = (CatalogPageReviewAsset) o;
        return catalogPageId == that.catalogPageId &&
                Objects.equals(author, that.author) &&
                Objects.equals(title, that.title) &&
                Objects.equals(text, that.text) &&
                rating == that.rating &&
                sortOrder == that.sortOrder;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Includes the parent hash and every field compared in equals, so the hashCode contract
        // holds.
        return Objects.hash(super.hashCode(), catalogPageId, author, title, text, rating, sortOrder);
    }
}
