/*
 * Holds one product variable, made of the id of its type and a string value, built from exposed
 * JSON fields, from a cursor over product_vars, or from a parcel. The base fields come first in
 * each path, from the BaseAsset constructors or writer, and the two own fields follow.
 * getContentValues and getDatabaseUri give the row and table used to store it, and equality adds
 * the type id and value to whatever the base compares.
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
 * A product variable: the value of one product_var_type (by key) for this app, often a JSON
 * configuration.
 */
@Api(path = "product_vars")
public class ProductVarAsset extends BaseAsset {
    /**
     * Columns are table-qualified here, but the cursor constructor looks them up by bare name, so
     * a field is filled only when the cursor reports that column under the bare name.
     */
    public static final String[] PROJECTION = new String[]{
            "product_vars.id",
            "product_vars.product_var_type_id",
            "product_vars.value"
    };

    /**
     * Rebuilds through the protected Parcel constructor, so its read order must stay in step with
     * writeToParcel.
     */
    public static final Parcelable.Creator<ProductVarAsset> CREATOR = new Parcelable.Creator<ProductVarAsset>() {
        @Override // ^android.os.Parcelable.Creator
        public ProductVarAsset createFromParcel(Parcel in) {
            return new ProductVarAsset(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public ProductVarAsset[] newArray(int size) {
            return new ProductVarAsset[size];
        }
    };

    /**
     * Stays 0 when neither the JSON nor the cursor supplied it.
     */
    @Expose
    @SerializedName("product_var_type_id")
    private int productVarTypeId;

    /**
     * With no SerializedName, Gson maps the JSON key "value" by the field name; it may be null,
     * which equals and hashCode handle through Objects.
     */
    @Expose
    private String value;

    public ProductVarAsset() {
    }

    /**
     * Columns absent from the cursor leave their field at its default.
     */
    public ProductVarAsset(Cursor cursor) {
        super(cursor);
        int index;
        // getColumnIndex returns -1 for a column the query did not select, so a narrower
        // projection leaves this field at 0 or null rather than failing.
        index = cursor.getColumnIndex("product_var_type_id");
        if (index != -1) {
            productVarTypeId = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("value");
        if (index != -1) {
            value = cursor.getString(index);
        }
    }

    protected ProductVarAsset(Parcel in) {
        // Base fields are read first because writeToParcel calls super.writeToParcel before its
        // own two writes.
        super(in);
        productVarTypeId = in.readInt();
        value = in.readString();
    }

    /**
     * The write order here is the read order of ProductVarAsset(Parcel).
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(productVarTypeId);
        dest.writeString(value);
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.qualadex.android.model.BaseAsset
    public Uri getDatabaseUri() {
        return DatabaseContract.ProductVars.CONTENT_URI;
    }

    /**
     * Gets the content values for all stored fields.
     */
    @Override
    public ContentValues getContentValues() {
        // The base values come first, then the two own columns; a null value is stored as SQL
        // NULL.
        ContentValues values = super.getContentValues();
        values.put("product_var_type_id", productVarTypeId);
        values.put("value", value);
        return values;
    }

    public String getValue() {
        return value;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing classes rather than using instanceof keeps equals symmetric: an instance of a
        // subclass never equals a ProductVarAsset.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ProductVarAsset that = (ProductVarAsset) o;
        return productVarTypeId == that.productVarTypeId &&
                Objects.equals(value, that.value);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal objects get equal hashes.
        return Objects.hash(super.hashCode(), productVarTypeId, value);
    }
}
