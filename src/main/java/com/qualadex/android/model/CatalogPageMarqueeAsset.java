/*
 * Carries one marquee slide of a catalog page: a parent page id, title, description, icon and
 * image URLs, and a sort position. It moves between four forms: a Gson-mapped JSON object, a
 * database Cursor row, ContentValues for writing back, and an Android Parcel. The cursor, parcel
 * and ContentValues paths each let BaseAsset handle the inherited fields first and then handle the
 * six fields declared here. For that reason the parcel write order and read order must stay
 * identical. getDatabaseUri names the content URI these values belong to, and equals and hashCode
 * cover the same six fields plus what the parent compares.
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
 * A highlight slide of a catalog page.
 */
@Api(path = "catalog_page_marquees")
public class CatalogPageMarqueeAsset extends BaseAsset {
    /**
     * Each column is qualified by the table name, which keeps it unambiguous in a query that joins
     * another table with the same column names.
     */
    public static final String[] PROJECTION = new String[]{
            "catalog_page_marquees.id",
            "catalog_page_marquees.catalog_page_id",
            "catalog_page_marquees.title",
            "catalog_page_marquees.description",
            "catalog_page_marquees.icon_url",
            "catalog_page_marquees.image_url",
            "catalog_page_marquees.sort_order"
    };

    /**
     * Android unparcels through this public static field named CREATOR; createFromParcel delegates
     * to the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<CatalogPageMarqueeAsset> CREATOR = new Parcelable.Creator<CatalogPageMarqueeAsset>() {
        @Override // ^android.os.Parcelable.Creator
        public CatalogPageMarqueeAsset createFromParcel(Parcel in) {
            return new CatalogPageMarqueeAsset(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public CatalogPageMarqueeAsset[] newArray(int size) {
            return new CatalogPageMarqueeAsset[size];
        }
    };

    /**
     * Gson fills this from the JSON key catalog_page_id, and the same name is the column used by
     * the Cursor constructor and getContentValues.
     */
    @Expose
    @SerializedName("catalog_page_id")
    private int catalogPageId;

    @Expose
    private String title;

    @Expose
    private String description;

    @Expose
    @SerializedName("icon_url")
    private String iconUrl;

    @Expose
    @SerializedName("image_url")
    private String imageUrl;

    /**
     * Read from the JSON key sort_order and stored in the column of the same name; it also takes
     * part in equals and hashCode.
     */
    @Expose
    @SerializedName("sort_order")
    private int sortOrder;

    public CatalogPageMarqueeAsset() {
    }

    /**
     * Columns absent from the cursor leave their field at its default.
     */
    public CatalogPageMarqueeAsset(Cursor cursor) {
        super(cursor);
        int index;
        // getColumnIndex returns -1 for a column the query did not select, so a narrower
        // projection skips that field instead of throwing.
        index = cursor.getColumnIndex("catalog_page_id");
        if (index != -1) {
            catalogPageId = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("title");
        if (index != -1) {
            title = cursor.getString(index);
        }
        index = cursor.getColumnIndex("description");
        if (index != -1) {
            description = cursor.getString(index);
        }
        index = cursor.getColumnIndex("icon_url");
        if (index != -1) {
            iconUrl = cursor.getString(index);
        }
        index = cursor.getColumnIndex("image_url");
        if (index != -1) {
            imageUrl = cursor.getString(index);
        }
        index = cursor.getColumnIndex("sort_order");
        if (index != -1) {
            sortOrder = cursor.getInt(index);
        }
    }

    /**
     * super(in) consumes the BaseAsset part first, and the reads must then follow writeToParcel
     * exactly; a reordered or added field here shifts every later read.
     */
    protected CatalogPageMarqueeAsset(Parcel in) {
        super(in);
        catalogPageId = in.readInt();
        title = in.readString();
        description = in.readString();
        iconUrl = in.readString();
        imageUrl = in.readString();
        sortOrder = in.readInt();
    }

    /**
     * The write order here is the read order of CatalogPageMarqueeAsset(Parcel).
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first because the Parcel constructor calls super(in) before reading
        // these.
        super.writeToParcel(dest, flags);
        dest.writeInt(catalogPageId);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(iconUrl);
        dest.writeString(imageUrl);
        dest.writeInt(sortOrder);
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override // com.qualadex.android.model.BaseAsset
    public Uri getDatabaseUri() {
        return DatabaseContract.CatalogPageMarquees.CONTENT_URI;
    }

    /**
     * Gets the content values for all stored fields.
     */
    @Override
    public ContentValues getContentValues() {
        // Starts from the parent's values and adds six columns; null strings go in as null
        // entries.
        ContentValues values = super.getContentValues();
        values.put("catalog_page_id", catalogPageId);
        values.put("title", title);
        values.put("description", description);
        values.put("icon_url", iconUrl);
        values.put("image_url", imageUrl);
        values.put("sort_order", sortOrder);
        return values;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals
        // this class, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        CatalogPageMarqueeAsset that = (CatalogPageMarqueeAsset) o;
        // Objects.equals treats two null strings as equal, so two assets that both lack a
        // description still match.
        return catalogPageId == that.catalogPageId &&
                Objects.equals(title, that.title) &&
                Objects.equals(description, that.description) &&
                Objects.equals(iconUrl, that.iconUrl) &&
                Objects.equals(imageUrl, that.imageUrl) &&
                sortOrder == that.sortOrder;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes exactly the fields equals compares, plus the parent's hash, so equal assets give
        // equal hashes.
        return Objects.hash(super.hashCode(), catalogPageId, title, description, iconUrl, imageUrl, sortOrder);
    }
}
