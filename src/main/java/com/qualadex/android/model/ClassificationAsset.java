/*
 * Holds one user classification with its name, display name and preferred purchase order id, and
 * moves it between three forms: a cursor row, an Android Parcel and ContentValues for writing
 * back. In each form the base class's part comes first: the constructors call super before reading
 * their own fields, and writeToParcel and getContentValues start from the base class's output.
 * Gson fills the @Expose fields by their serialized names, and these match the column names used
 * with the cursor and ContentValues.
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
 * A user classification (the kind of user a dashboard, checklist or profile field is for).
 */
@Api(path = "classifications")
public class ClassificationAsset extends BaseAsset {
    /**
     * Lets Android rebuild instances from a Parcel through the protected Parcel constructor;
     * newArray only allocates the array, so every slot starts null.
     */
    public static final Parcelable.Creator<ClassificationAsset> CREATOR = new Parcelable.Creator<ClassificationAsset>() {
        @Override // ^android.os.Parcelable.Creator
        public ClassificationAsset createFromParcel(Parcel in) {
            return new ClassificationAsset(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public ClassificationAsset[] newArray(int size) {
            return new ClassificationAsset[size];
        }
    };

    @Expose
    private String name;

    @Expose
    @SerializedName("display_name")
    private String displayName;

    @Expose
    @SerializedName("preferred_purchase_order_id")
    private int preferredPurchaseOrderId;

    public ClassificationAsset() {
    }

    /**
     * Columns absent from the cursor leave their field at its default.
     */
    public ClassificationAsset(Cursor cursor) {
        // getColumnIndex returns -1 for a column the query did not project, so each field is read
        // only when present; a projection without preferred_purchase_order_id leaves that field at
        // 0.
        super(cursor);
        int index;
        index = cursor.getColumnIndex("name");
        if (index != -1) {
            name = cursor.getString(index);
        }
        index = cursor.getColumnIndex("display_name");
        if (index != -1) {
            displayName = cursor.getString(index);
        }
        index = cursor.getColumnIndex("preferred_purchase_order_id");
        if (index != -1) {
            preferredPurchaseOrderId = cursor.getInt(index);
        }
    }

    protected ClassificationAsset(Parcel in) {
        // The base class's values sit first in the parcel, because writeToParcel calls super
        // before writing its own fields.
        super(in);
        name = in.readString();
        displayName = in.readString();
        preferredPurchaseOrderId = in.readInt();
    }

    /**
     * The write order here is the read order of ClassificationAsset(Parcel).
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeString(displayName);
        dest.writeInt(preferredPurchaseOrderId);
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.qualadex.android.model.BaseAsset
    public Uri getDatabaseUri() {
        return DatabaseContract.Classifications.CONTENT_URI;
    }

    /**
     * Gets the content values for all stored fields.
     */
    @Override
    public ContentValues getContentValues() {
        // The base values are extended, not replaced, so this table's three columns are added to
        // whatever the base class supplies.
        ContentValues values = super.getContentValues();
        values.put("name", name);
        values.put("display_name", displayName);
        values.put("preferred_purchase_order_id", preferredPurchaseOrderId);
        return values;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getPreferredPurchaseOrderId() {
        return preferredPurchaseOrderId;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means an instance never equals an
        // instance of a subclass, even when every field matches.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ClassificationAsset that = (ClassificationAsset) o;
        return Objects.equals(name, that.name) &&
                Objects.equals(displayName, that.displayName) &&
                preferredPurchaseOrderId == that.preferredPurchaseOrderId;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal classifications get equal hashes.
        return Objects.hash(super.hashCode(), name, displayName, preferredPurchaseOrderId);
    }
}
