/*
 * Models one purchase order type row, which can be filled from a database cursor, a Parcel or Gson
 * and written back as ContentValues under the purchase order types content URI. The only field
 * declared here is name, layered on the BaseAsset part. The Parcel constructor and writeToParcel
 * both handle the BaseAsset part first and then name, so the two must stay in step. Equality and
 * hashing add name to whatever BaseAsset already compares.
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
 * A kind of purchase order ("Subscription", "Add On", ...).
 */
@Api(path = "purchase_order_types")
public class PurchaseOrderTypeAsset extends BaseAsset {
    /**
     * Android rebuilds instances through this creator, which only hands the Parcel to the
     * protected constructor or allocates an empty array.
     */
    public static final Parcelable.Creator<PurchaseOrderTypeAsset> CREATOR = new Parcelable.Creator<PurchaseOrderTypeAsset>() {
        @Override // ^android.os.Parcelable.Creator
        public PurchaseOrderTypeAsset createFromParcel(Parcel in) {
            return new PurchaseOrderTypeAsset(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public PurchaseOrderTypeAsset[] newArray(int size) {
            return new PurchaseOrderTypeAsset[size];
        }
    };

    /**
     * Expose marks name for Gson when Gson is built to honour that annotation; fields without it
     * are skipped in that setup.
     */
    @Expose
    private String name;

    public PurchaseOrderTypeAsset() {
    }

    /**
     * Columns absent from the cursor leave their field at its default.
     */
    public PurchaseOrderTypeAsset(Cursor cursor) {
        super(cursor);
        int index;
        // getColumnIndex gives -1 when the cursor has no name column, so a narrow projection
        // leaves name null instead of throwing.
        index = cursor.getColumnIndex("name");
        if (index != -1) {
            name = cursor.getString(index);
        }
    }

    protected PurchaseOrderTypeAsset(Parcel in) {
        // The superclass reads its fields first because writeToParcel writes them first; reading
        // name earlier would take bytes meant for the base fields.
        super(in);
        name = in.readString();
    }

    /**
     * The write order here is the read order of PurchaseOrderTypeAsset(Parcel).
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.qualadex.android.model.BaseAsset
    public Uri getDatabaseUri() {
        return DatabaseContract.PurchaseOrderTypes.CONTENT_URI;
    }

    /**
     * Gets the content values for all stored fields.
     */
    @Override
    public ContentValues getContentValues() {
        // Starts from the BaseAsset values so the stored row keeps the shared columns as well as
        // name.
        ContentValues values = super.getContentValues();
        values.put("name", name);
        return values;
    }

    public String getName() {
        return name;
    }

    /**
     * The purchase order types the app offers, as purchase_order_types.name holds them.
     */
    public static String[] getSupportedPurchaseOrderTypes() {
        // A new array is built on each call, so a caller that changes it does not affect later
        // calls.
        return new String[]{"Subscription", "Tiered Pricing", "Add On", "Extension"};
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
        PurchaseOrderTypeAsset that = (PurchaseOrderTypeAsset) o;
        // Objects.equals counts two null names as equal, so two instances made with the
        // no-argument constructor match whenever super.equals agrees.
        return Objects.equals(name, that.name);
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Objects.hash(super.hashCode(), name);
    }
}
