/*
 * Models one checklist item in JSON, Android parcels and the local content provider, in the same
 * way as ChecklistAsset. The cursor constructor fills whichever columns the query projects,
 * including the navigation item columns aliased by getProjection, which go into a nested
 * NavigationItemAsset that is not parceled or stored. checklistId is the foreign key to the parent
 * checklist; ChecklistAsset sets it before calling createInsertDatabaseOperations, so
 * getContentValues writes the right parent. Delete and insert each produce a single operation on
 * this item's own row.
 */
package com.qualadex.android.model

import android.content.ContentProviderOperation
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.qualadex.android.UserHelper
import com.qualadex.android.provider.DatabaseContract
import com.qualadex.android.provider.DatabaseContractHelper
import java.util.ArrayList
import java.util.Objects
import kotlin.jvm.JvmStatic

class ChecklistItemAsset : BaseAsset {

    /**
     * Foreign key to the owning checklist's id; ChecklistAsset.createInsertDatabaseOperations
     * writes it just before this item's insert operation is built.
     */
    @Expose
    @SerializedName("checklist_id")
    var checklistId: Int = 0

    @Expose
    @SerializedName("display_name")
    var displayName: String? = null

    @Expose
    var action: String? = null

    @Expose
    var value: Int = 0

    @Expose
    @SerializedName("navigation_item_id")
    var navigationItemId: Int = 0

    @Expose
    @SerializedName(value = "sort_order")
    var sortOrder: Int = 0

    @Expose
    @SerializedName("created_at")
    var createdAt: Long = 0

    @Expose
    @SerializedName("updated_at")
    var updatedAt: Long = 0

    /**
     * Each item starts with its own empty NavigationItemAsset, which the cursor constructor fills
     * from aliased navigation_items columns; it is compared and hashed but not written to
     * ContentValues or the parcel.
     */
    var navigationItemAsset: NavigationItemAsset = NavigationItemAsset()

    constructor()

    /**
     * The read order must match writeToParcel field for field after the base class; changing one
     * without the other shifts every later read.
     */
    constructor(parcel: Parcel) : super(parcel) {
        checklistId = parcel.readInt()
        displayName = parcel.readString()
        action = parcel.readString()
        value = parcel.readInt()
        navigationItemId = parcel.readInt()
        sortOrder = parcel.readInt()
        createdAt = parcel.readLong()
        updatedAt = parcel.readLong()
    }

    /**
     * Columns missing from the projection keep their defaults; getProjection, for example, has no
     * checklist_id, value, sort_order or timestamps, so those stay 0.
     */
    constructor(cursor: Cursor) : super(cursor) {

        cursor.getColumnIndex("checklist_id").let { columnIndex ->
            if (columnIndex != -1) {
                checklistId = cursor.getInt(columnIndex)
            }
        }

        cursor.getColumnIndex("display_name").let { columnIndex ->
            if (columnIndex != -1) {
                displayName = cursor.getString(columnIndex)
            }
        }

        cursor.getColumnIndex("action").let { columnIndex ->
            if (columnIndex != -1) {
                action = cursor.getString(columnIndex)
            }
        }

        cursor.getColumnIndex("value").let { columnIndex ->
            if (columnIndex != -1) {
                value = cursor.getInt(columnIndex)
            }
        }

        cursor.getColumnIndex("navigation_item_id").let { columnIndex ->
            if (columnIndex != -1) {
                navigationItemId = cursor.getInt(columnIndex)
            }
        }

        cursor.getColumnIndex("sort_order").let { columnIndex ->
            if (columnIndex != -1) {
                sortOrder = cursor.getInt(columnIndex)
            }
        }

        cursor.getColumnIndex("created_at").let { columnIndex ->
            if (columnIndex != -1) {
                createdAt = cursor.getLong(columnIndex)
            }
        }

        cursor.getColumnIndex("updated_at").let { columnIndex ->
            if (columnIndex != -1) {
                updatedAt = cursor.getLong(columnIndex)
            }
        }

        // These aliased names must match the AS clauses in getProjection; renaming one side
        // without the other leaves the field at its default without any error.
        cursor.getColumnIndex("navigation_items_id").let { columnIndex ->
            if (columnIndex != -1) {
                navigationItemAsset.id = cursor.getInt(columnIndex)
            }
        }

        cursor.getColumnIndex("navigation_items_resource_id").let { columnIndex ->
            if (columnIndex != -1) {
                navigationItemAsset.resourceId = cursor.getInt(columnIndex)
            }
        }

        cursor.getColumnIndex("navigation_items_navigation_destination").let { columnIndex ->
            if (columnIndex != -1) {
                navigationItemAsset.navigationDestination = cursor.getString(columnIndex)
            }
        }

        // Only the integer 1 counts as true: 1 gives true, while 0 or 2 give false.
        cursor.getColumnIndex("purchase_order_free").let { columnIndex ->
            if (columnIndex != -1) {
                navigationItemAsset.purchaseOrderFree = cursor.getInt(columnIndex) == 1
            }
        }

        cursor.getColumnIndex("purchase_order_premium_purchased").let { columnIndex ->
            if (columnIndex != -1) {
                navigationItemAsset.purchaseOrderPremiumPurchased = cursor.getInt(columnIndex) == 1
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {

        // Normal equality checks.
        if (this === other) {
            return true
        }

        // Exact class match, so subclass instances never compare equal.
        if (javaClass != other?.javaClass) {
            return false
        }

        if (!super.equals(other)) {
            return false
        }

        // navigationItemAsset takes part in the comparison through its own equals, so two items
        // with the same stored columns but different joined navigation data are unequal.
        other as ChecklistItemAsset

        // Ensure matching fields.
        if (checklistId != other.checklistId
            || value != other.value
            || navigationItemId != other.navigationItemId
            || sortOrder != other.sortOrder
            || createdAt != other.createdAt
            || updatedAt != other.updatedAt
            || displayName != other.displayName
            || action != other.action
            || navigationItemAsset != other.navigationItemAsset
        ) {
            return false
        }

        return true
    }

    /**
     * checklistId is written as the foreign key, so it must already hold the parent's id; the
     * nested navigationItemAsset is not stored, and only navigationItemId links to it.
     */
    override fun getContentValues(): ContentValues {

        // Retrieve base ContentValues.
        return super.getContentValues().apply {
            put("checklist_id", checklistId)
            put("display_name", displayName)
            put("action", action)
            put("value", value)
            put("navigation_item_id", navigationItemId)
            put("sort_order", sortOrder)
            put("created_at", createdAt)
            put("updated_at", updatedAt)
        }
    }

    override fun getDatabaseUri(): Uri = DatabaseContract.ChecklistItems.CONTENT_URI

    override fun hashCode(): Int {

        // Hashes exactly the fields that equals compares.
        return Objects.hash(
                super.hashCode(),
                checklistId,
                displayName,
                action,
                value,
                navigationItemId,
                sortOrder,
                createdAt,
                updatedAt,
                navigationItemAsset
        )
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.apply {
            writeInt(checklistId)
            writeString(displayName)
            writeString(action)
            writeInt(value)
            writeInt(navigationItemId)
            writeInt(sortOrder)
            writeLong(createdAt)
            writeLong(updatedAt)
        }
    }

    /**
     * A single operation deleting only this row by id; ChecklistAsset adds it to its own batch for
     * items marked deleted.
     */
    override fun createDeleteDatabaseOperations(): ArrayList<ContentProviderOperation> {

        // Create ContentProviderOperation for deleting the checklist item record.
        return arrayListOf(
                ContentProviderOperation.newDelete(DatabaseContractHelper.setUriAsCalledFromSyncAdapter(databaseUri))
                        .withSelection("id=?", arrayOf(id.toString()))
                        .build()
        )
    }

    /**
     * A single insert carrying getContentValues; through ChecklistAsset it runs only after
     * checklistId has been assigned.
     */
    override fun createInsertDatabaseOperations(): ArrayList<ContentProviderOperation> {

        // Create ContentProviderOperation for inserting / updating the checklist item record.
        return arrayListOf(
                ContentProviderOperation.newInsert(DatabaseContractHelper.setUriAsCalledFromSyncAdapter(databaseUri))
                        .withValues(contentValues)
                        .build()
        )
    }

    companion object {

        /**
         * Builds the projection fresh on each call, because the two purchasable-info columns take
         * the active user and the current time in milliseconds at call time. The query must join
         * checklist_items and navigation_items, since every other column is prefixed by one of
         * those tables.
         */
        @JvmStatic
        fun getProjection(context: Context): Array<String> {
            val activeUser = UserHelper.getActiveUser(context).toString()
            val currentTime = System.currentTimeMillis().toString()
            return arrayOf(
                    "checklist_items.id",
                    "checklist_items.display_name",
                    "checklist_items.action",
                    "navigation_items.id AS navigation_items_id",
                    "navigation_items.resource_id AS navigation_items_resource_id",
                    "navigation_items.navigation_destination AS navigation_items_navigation_destination",
                    NavigationItemAsset.getPurchasableInfoQuery(currentTime, activeUser, true), // Free
                    NavigationItemAsset.getPurchasableInfoQuery(currentTime, activeUser, false) // Non-Free
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ChecklistItemAsset> {
            override fun createFromParcel(parcel: Parcel) = ChecklistItemAsset(parcel)
            override fun newArray(size: Int): Array<ChecklistItemAsset?> = arrayOfNulls(size)
        }
    }
}
