/*
 * Models one purchase receipt, filled from a cursor, a Parcel or Gson and written back as
 * ContentValues under the purchase receipts content URI. The cursor constructor and
 * getContentValues cover ten columns on top of BaseState. The Parcel path also carries free, which
 * is never read from or written to the database and changes only through setFree or unparcelling.
 * PROJECTION lists the table-qualified columns a query can select for this class. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them.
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
 * A receipt for a purchase order: who holds it (user_id, set by the provider), the store
 * receipt, and when it starts and expires (0 = never). Content opens only while a receipt of a
 * covering purchase order is current.
 */
@Api(path = "purchase_receipts")
public class PurchaseReceiptAsset extends BaseState {
    /**
     * Each column is qualified with the table name, so it stays unambiguous if a query joins
     * another table that has a column of the same name.
     */
    public static final String[] PROJECTION = new String[]{
            "purchase_receipts._id",
            "purchase_receipts.purchase_order_id",
            "purchase_receipts.platform",
            "purchase_receipts.platform_receipt",
            "purchase_receipts.payment_method",
            "purchase_receipts.purchased_at",
            "purchase_receipts.starts_at",
            "purchase_receipts.expires_at",
            "purchase_receipts.auto_renew",
            "purchase_receipts.unrealized",
            "purchase_receipts.trial_mode",
            "purchase_receipts.synced",
            "purchase_receipts.mobile_created_at",
            "purchase_receipts.deleted"
    };

    public static final Parcelable.Creator<PurchaseReceiptAsset> CREATOR = new Parcelable.Creator<PurchaseReceiptAsset>() {
        @Override // ^android.os.Parcelable.Creator
        public PurchaseReceiptAsset createFromParcel(Parcel in) {
            return new PurchaseReceiptAsset(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public PurchaseReceiptAsset[] newArray(int size) {
            return new PurchaseReceiptAsset[size];
        }
    };

    /**
     * Gson maps each SerializedName key, such as purchase_order_id, to its field; the same
     * snake_case names serve as the column names in the cursor constructor and getContentValues.
     */
    @Expose
    @SerializedName("purchase_order_id")
    private int purchaseOrderId;

    @Expose
    private String platform;

    @Expose
    @SerializedName("platform_receipt")
    private String platformReceipt;

    @Expose
    @SerializedName("payment_method")
    private String paymentMethod;

    @Expose
    @SerializedName("purchased_at")
    private long purchasedAt;

    @Expose
    @SerializedName("starts_at")
    private long startsAt;

    @Expose
    @SerializedName("expires_at")
    private long expiresAt;

    @Expose
    @SerializedName("auto_renew")
    private boolean autoRenew;

    @Expose
    private boolean unrealized;

    @Expose
    @SerializedName("trial_mode")
    private boolean trialMode;

    /**
     * free has no Expose annotation and no column, so it lives only in memory and in Parcels; a
     * receipt loaded from a cursor always starts with free false.
     */
    private boolean free;

    public PurchaseReceiptAsset() {
    }

    /**
     * Columns absent from the cursor leave their field at its default.
     */
    public PurchaseReceiptAsset(Cursor cursor) {
        super(cursor);
        int index;
        index = cursor.getColumnIndex("purchase_order_id");
        if (index != -1) {
            purchaseOrderId = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("platform");
        if (index != -1) {
            platform = cursor.getString(index);
        }
        index = cursor.getColumnIndex("platform_receipt");
        if (index != -1) {
            platformReceipt = cursor.getString(index);
        }
        index = cursor.getColumnIndex("payment_method");
        if (index != -1) {
            paymentMethod = cursor.getString(index);
        }
        index = cursor.getColumnIndex("purchased_at");
        if (index != -1) {
            purchasedAt = cursor.getLong(index);
        }
        index = cursor.getColumnIndex("starts_at");
        if (index != -1) {
            startsAt = cursor.getLong(index);
        }
        index = cursor.getColumnIndex("expires_at");
        if (index != -1) {
            expiresAt = cursor.getLong(index);
        }
        index = cursor.getColumnIndex("auto_renew");
        if (index != -1) {
            // Booleans are stored as integers and only exactly 1 reads as true, so a stored 2 or
            // -1 would load as false.
            autoRenew = cursor.getInt(index) == 1;
        }
        index = cursor.getColumnIndex("unrealized");
        if (index != -1) {
            unrealized = cursor.getInt(index) == 1;
        }
        index = cursor.getColumnIndex("trial_mode");
        if (index != -1) {
            trialMode = cursor.getInt(index) == 1;
        }
    }

    protected PurchaseReceiptAsset(Parcel in) {
        // BaseState's fields come first in the Parcel, matching the super.writeToParcel call at
        // the start of writeToParcel.
        super(in);
        purchaseOrderId = in.readInt();
        platform = in.readString();
        platformReceipt = in.readString();
        paymentMethod = in.readString();
        purchasedAt = in.readLong();
        startsAt = in.readLong();
        expiresAt = in.readLong();
        // Each boolean travels as one byte, and any nonzero byte reads back as true.
        autoRenew = in.readByte() != 0;
        unrealized = in.readByte() != 0;
        trialMode = in.readByte() != 0;
        free = in.readByte() != 0;
    }

    /**
     * The write order here is the read order of PurchaseReceiptAsset(Parcel).
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(purchaseOrderId);
        dest.writeString(platform);
        dest.writeString(platformReceipt);
        dest.writeString(paymentMethod);
        dest.writeLong(purchasedAt);
        dest.writeLong(startsAt);
        dest.writeLong(expiresAt);
        dest.writeByte((byte) (autoRenew ? 1 : 0));
        dest.writeByte((byte) (unrealized ? 1 : 0));
        dest.writeByte((byte) (trialMode ? 1 : 0));
        // free is written last, so the Parcel constructor reads it last; inserting a field
        // anywhere in one list but not the other would shift every later read.
        dest.writeByte((byte) (free ? 1 : 0));
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.qualadex.android.model.BaseState
    public Uri getDatabaseUri() {
        return DatabaseContract.PurchaseReceipts.CONTENT_URI;
    }

    /**
     * Gets the content values for all stored fields.
     */
    @Override
    public ContentValues getContentValues() {
        // Builds on BaseState's values and leaves free out, so storing a receipt and loading it
        // again drops that flag.
        ContentValues values = super.getContentValues();
        values.put("purchase_order_id", purchaseOrderId);
        values.put("platform", platform);
        values.put("platform_receipt", platformReceipt);
        values.put("payment_method", paymentMethod);
        values.put("purchased_at", purchasedAt);
        values.put("starts_at", startsAt);
        values.put("expires_at", expiresAt);
        // ContentValues keeps these as Boolean, which SQLite binding stores as 1 or 0; that
        // matches the == 1 check in the cursor constructor.
        values.put("auto_renew", autoRenew);
        values.put("unrealized", unrealized);
        values.put("trial_mode", trialMode);
        return values;
    }

    public int getPurchaseOrderId() {
        return purchaseOrderId;
    }

    public void setPurchaseOrderId(int purchaseOrderId) {
        this.purchaseOrderId = purchaseOrderId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatformReceipt() {
        return platformReceipt;
    }

    public void setPlatformReceipt(String platformReceipt) {
        this.platformReceipt = platformReceipt;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public long getPurchasedAt() {
        return purchasedAt;
    }

    public void setPurchasedAt(long purchasedAt) {
        this.purchasedAt = purchasedAt;
    }

    public long getStartsAt() {
        return startsAt;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public boolean isAutoRenew() {
        return autoRenew;
    }

    public boolean isUnrealized() {
        return unrealized;
    }

    public boolean isTrialMode() {
        return trialMode;
    }

    /**
     * Reflects only setFree or an unparcelled value, never data read from the database.
     */
    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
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
        PurchaseReceiptAsset that = (PurchaseReceiptAsset) o;
        // All eleven fields, free included, are compared, so two receipts from the same stored row
        // differ if only one was marked free.
        return purchaseOrderId == that.purchaseOrderId &&
                Objects.equals(platform, that.platform) &&
                Objects.equals(platformReceipt, that.platformReceipt) &&
                Objects.equals(paymentMethod, that.paymentMethod) &&
                purchasedAt == that.purchasedAt &&
                startsAt == that.startsAt &&
                expiresAt == that.expiresAt &&
                autoRenew == that.autoRenew &&
                unrealized == that.unrealized &&
                trialMode == that.trialMode &&
                free == that.free;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal receipts always share a hash code.
        return Objects.hash(super.hashCode(), purchaseOrderId, platform, platformReceipt, paymentMethod, purchasedAt, startsAt, expiresAt, autoRenew, unrealized, trialMode, free);
    }
}
