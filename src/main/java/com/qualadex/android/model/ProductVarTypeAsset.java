/*
 * Holds the type of a product variable, a key and a display name, built from exposed JSON fields,
 * from a cursor, or from a parcel. Each path handles the BaseAsset fields first and then the key
 * and name. getContentValues writes both strings beside the base values into the ProductVarTypes
 * table, and equality adds them to the base comparison.
 */
package com.qualadex.android.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.qualadex.android.annotation.Api;
import com.qualadex.android.provider.DatabaseContract;

import java.util.Objects;

/**
 * The type (key and name) of a product variable.
 */
@Api(path = "product_var_types")
public class ProductVarTypeAsset extends BaseAsset {
    /**
     * Creates instances through the protected Parcel constructor, whose reads must match
     * writeToParcel one for one.
     */
    public static final Parcelable.Creator<ProductVarTypeAsset> CREATOR = new Parcelable.Creator<ProductVarTypeAsset>() {
        @Override // ^android.os.Parcelable.Creator
        public ProductVarTypeAsset createFromParcel(Parcel in) {
            return new ProductVarTypeAsset(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public ProductVarTypeAsset[] newArray(int size) {
            return new ProductVarTypeAsset[size];
        }
    };

    /**
     * Both strings map to JSON keys equal to their field names and may be null when the JSON lacks
     * them.
     */
    @Expose
    private String key;

    @Expose
    private String name;

    public ProductVarTypeAsset() {
    }

    /**
     * Columns absent from the cursor leave their field at its default.
     */
    public ProductVarTypeAsset(Cursor cursor) {
        super(cursor);
        int index;
        // A column the cursor lacks gives index -1 and leaves the field null.
        index = cursor.getColumnIndex("key");
        if (index != -1) {
            key = cursor.getString(index);
        }
        index = cursor.getColumnIndex("name");
        if (index != -1) {
            name = cursor.getString(index);
        }
    }

    protected ProductVarTypeAsset(Parcel in) {
        // Base fields are read first, matching super.writeToParcel at the head of writeToParcel;
        // swapping key and name on one side only would swap their values.
        super(in);
        key = in.readString();
        name = in.readString();
    }

    /**
     * The write order here is the read order of ProductVarTypeAsset(Parcel).
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(key);
        dest.writeString(name);
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.qualadex.android.model.BaseAsset
    public Uri getDatabaseUri() {
        return DatabaseContract.ProductVarTypes.CONTENT_URI;
    }

    /**
     * Gets the content values for all stored fields.
     */
    @Override
    public ContentValues getContentValues() {
        // Null strings go into the row as SQL NULL.
        ContentValues values = super.getContentValues();
        values.put("key", key);
        values.put("name", name);
        return values;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Class equality, not instanceof, so a subclass instance never compares equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ProductVarTypeAsset that = (ProductVarTypeAsset) o;
        return Objects.equals(key, that.key) &&
                Objects.equals(name, that.name);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Built from the same fields as equals, keeping the equals and hashCode contract.
        return Objects.hash(super.hashCode(), key, name);
    }
}
