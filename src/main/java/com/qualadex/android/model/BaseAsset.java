package com.qualadex.android.model;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.qualadex.android.annotation.AssetType;
import com.qualadex.android.provider.DatabaseContractHelper;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Base class of the content assets stored in the local database. A row read through a projection
 * that carries the purchase_order_free and purchase_order_premium_purchased subqueries knows
 * whether the active user holds a current receipt that opens it; without those columns both flags
 * stay false and the asset counts as locked.
 */
public abstract class BaseAsset extends Asset implements Syncable {
    @Expose
    protected int id;

    @Expose
    protected boolean deleted;

    /**
     * 1 in the purchase_order_free column: a current receipt for a free purchase order covers it.
     */
    public boolean purchaseOrderFree;

    /**
     * 1 in the purchase_order_premium_purchased column: a current receipt for a paid purchase
     * order covers it.
     */
    public boolean purchaseOrderPremiumPurchased;

    public BaseAsset() {
    }

    /**
     * Columns absent from the cursor leave their field at its default.
     */
    public BaseAsset(Cursor cursor) {
        int index = cursor.getColumnIndex("id");
        if (index != -1) {
            id = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("purchase_order_free");
        if (index != -1) {
            purchaseOrderFree = cursor.getInt(index) == 1;
        }
        index = cursor.getColumnIndex("purchase_order_premium_purchased");
        if (index != -1) {
            purchaseOrderPremiumPurchased = cursor.getInt(index) == 1;
        }
    }

    protected BaseAsset(Parcel in) {
        id = in.readInt();
        deleted = in.readByte() != 0;
        purchaseOrderFree = in.readByte() != 0;
        purchaseOrderPremiumPurchased = in.readByte() != 0;
    }

    /**
     * The write order here is the read order of BaseAsset(Parcel).
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeByte((byte) (deleted ? 1 : 0));
        dest.writeByte((byte) (purchaseOrderFree ? 1 : 0));
        dest.writeByte((byte) (purchaseOrderPremiumPurchased ? 1 : 0));
    }

    public abstract Uri getDatabaseUri();

    /**
     * Gets the content values for the columns every asset table has.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        return values;
    }

    /**
     * Inserts this asset's row through the sync-adapter URI.
     */
    public ArrayList<ContentProviderOperation> createInsertDatabaseOperations() {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        operations.add(ContentProviderOperation.newInsert(DatabaseContractHelper.setUriAsCalledFromSyncAdapter(getDatabaseUri()))
                .withValues(getContentValues())
                .build());
        return operations;
    }

    /**
     * Deletes this asset's row through the sync-adapter URI.
     */
    public ArrayList<ContentProviderOperation> createDeleteDatabaseOperations() {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        operations.add(ContentProviderOperation.newDelete(DatabaseContractHelper.setUriAsCalledFromSyncAdapter(getDatabaseUri()))
                .withSelection("id=?", new String[]{String.valueOf(id)})
                .build());
        return operations;
    }

    @Override // com.qualadex.android.model.Syncable
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The type named by the class's {@link AssetType} annotation, or null without one.
     */
    @Override // com.qualadex.android.model.Syncable
    public String getType() {
        AssetType assetType = getClass().getAnnotation(AssetType.class);
        return assetType != null ? assetType.type() : null;
    }

    @Override // com.qualadex.android.model.Syncable
    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    @Override // com.qualadex.android.model.Syncable
    public boolean isHighlightable() {
        return false;
    }

    /**
     * True only when the row was read with a current receipt for a free purchase order.
     */
    public boolean isPurchaseOrderFree(Context context) {
        return purchaseOrderFree;
    }

    public void setPurchaseOrderFree(boolean purchaseOrderFree) {
        this.purchaseOrderFree = purchaseOrderFree;
    }

    /**
     * True only when the row was read with a current receipt for a paid purchase order.
     */
    public boolean isPurchaseOrderPremiumPurchased() {
        return purchaseOrderPremiumPurchased;
    }

    public void setPurchaseOrderPremiumPurchased(boolean purchaseOrderPremiumPurchased) {
        this.purchaseOrderPremiumPurchased = purchaseOrderPremiumPurchased;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BaseAsset that = (BaseAsset) o;
        return id == that.id &&
                deleted == that.deleted &&
                purchaseOrderFree == that.purchaseOrderFree &&
                purchaseOrderPremiumPurchased == that.purchaseOrderPremiumPurchased;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Objects.hash(id, deleted, purchaseOrderFree, purchaseOrderPremiumPurchased);
    }
}
