/*
 * Models one checklist in three forms: JSON through the Gson-exposed fields, Android parcels, and
 * the local content provider through cursors, ContentValues and batched ContentProviderOperations.
 * The cursor constructor fills only the columns the query projects, including a joined checklist
 * state and an aliased checklist item id, while getContentValues writes only the checklist's own
 * columns. Insert operations cascade to the nested checklistItems, giving each live item this
 * checklist's id as its foreign key before building its operations, so the checklist row comes
 * first in the batch. The parcel constructor and writeToParcel must keep the same field order.
 */
package com.qualadex.android.model

import android.content.ContentProviderOperation
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.qualadex.android.annotation.Api
import com.qualadex.android.provider.DatabaseContract
import com.qualadex.android.provider.DatabaseContractHelper
import java.util.ArrayList
import java.util.Objects

@Api(path = "checklists")
class ChecklistAsset : BaseAsset {

    @Expose
    var context: String? = null

    @Expose
    @SerializedName("display_name")
    var displayName: String? = null

    @Expose
    @SerializedName("classification_id")
    var classificationId: Int? = null

    @Expose
    @SerializedName("checklist_items")
    var checklistItems: ArrayList<ChecklistItemAsset> = arrayListOf()

    @Expose
    @SerializedName("created_at")
    var createdAt: Long = 0

    @Expose
    @SerializedName("updated_at")
    var updatedAt: Long = 0

    /**
     * Filled only from the checklist_items_id alias in
     * PROJECTION_WITH_STATE_AND_CHECKLIST_ITEM_ID; it is not written to ContentValues or the
     * parcel.
     */
    var completedChecklistItemId: Int = 0

    /**
     * Built from the same cursor row only when a non-null checklist_id column is present;
     * otherwise it stays null.
     */
    var checklistState: ChecklistState? = null

    constructor()

    /**
     * Reads fields in exactly the order writeToParcel writes them after the base class;
     * checklistItems, completedChecklistItemId and checklistState are not in the parcel and keep
     * their defaults.
     */
    constructor(parcel: Parcel) : super(parcel) {
        context = parcel.readString()
        displayName = parcel.readString()
        // -1 marks null: null is written as -1 and read back as null, while 7 round-trips as 7;
        // any negative value reads back as null.
        classificationId = parcel.readInt().let { if (it < 0) null else it }
        createdAt = parcel.readLong()
        updatedAt = parcel.readLong()
    }

    /**
     * Each column is optional: getColumnIndex returns -1 for a column the query did not project,
     * and the field keeps its default, so PROJECTION_WITH_STATE, which has no created_at or
     * updated_at, leaves both at 0.
     */
    constructor(cursor: Cursor) : super(cursor) {

        cursor.getColumnIndex("context").let { columnIndex ->
            if (columnIndex != -1) {
                context = cursor.getString(columnIndex)
            }
        }

        cursor.getColumnIndex("display_name").let { columnIndex ->
            if (columnIndex != -1) {
                displayName = cursor.getString(columnIndex)
            }
        }

        cursor.getColumnIndex("classification_id").let { columnIndex ->
            if (columnIndex != -1) {
                // The isNull check keeps a SQL NULL as null instead of reading it as a number.
                classificationId = if (cursor.isNull(columnIndex)) null else cursor.getInt(columnIndex)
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

        cursor.getColumnIndex("checklist_items_id").let { columnIndex ->
            if(columnIndex != -1) {
                completedChecklistItemId = cursor.getInt(columnIndex)
            }
        }

        // checklist_id comes from checklist_states in PROJECTION_WITH_STATE; when it is null, no
        // ChecklistState is built.
        cursor.getColumnIndex("checklist_id").let { columnIndex ->
            if(columnIndex != -1 && !cursor.isNull(columnIndex)) {
                checklistState = ChecklistState(cursor)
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

        // Exact class comparison, so an instance of a subclass never equals a ChecklistAsset.
        if (javaClass != other?.javaClass) {
            return false
        }

        if (!super.equals(other)) {
            return false
        }

        // The comparison also covers fields that are not persisted (checklistItems,
        // completedChecklistItemId, checklistState), so two objects with the same stored columns
        // can still differ.
        other as ChecklistAsset

        // Ensure matching fields.
        if (createdAt != other.createdAt
            || updatedAt != other.updatedAt
            || completedChecklistItemId != other.completedChecklistItemId
            || context != other.context
            || displayName != other.displayName
            || classificationId != other.classificationId
            || checklistItems != other.checklistItems
            || checklistState != other.checklistState
        ) {
            return false
        }

        return true
    }

    /**
     * Only the checklist's own columns are written; nested items are stored by their own
     * operations in createInsertDatabaseOperations.
     */
    override fun getContentValues(): ContentValues {

        // Retrieve base ContentValues.
        return super.getContentValues().apply {
            put("context", context)
            put("display_name", displayName)
            put("classification_id", classificationId)
            put("created_at", createdAt)
            put("updated_at", updatedAt)
        }

    }

    override fun getDatabaseUri(): Uri = DatabaseContract.Checklists.CONTENT_URI

    override fun hashCode(): Int {

        // Hashes the same fields that equals compares, so equal objects get equal hashes.
        return Objects.hash(
                super.hashCode(),
                context,
                displayName,
                classificationId,
                checklistItems,
                createdAt,
                updatedAt,
                completedChecklistItemId,
                checklistState
        )
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.apply {
            writeString(context)
            writeString(displayName)
            writeInt(classificationId ?: -1)
            writeLong(createdAt)
            writeLong(updatedAt)
        }
    }

    /**
     * Returns two operations: one deletes the checklist row by id, the other deletes every
     * checklist item row whose checklist_id matches. Both use URIs marked by
     * setUriAsCalledFromSyncAdapter, and for id 12 both selections bind "12".
     */
    override fun createDeleteDatabaseOperations(): ArrayList<ContentProviderOperation> {

        // Create ContentProviderOperation for deleting the checklist record.
        return arrayListOf(
                ContentProviderOperation.newDelete(DatabaseContractHelper.setUriAsCalledFromSyncAdapter(databaseUri))
                        .withSelection("id=?", arrayOf(id.toString()))
                        .build()
        ).apply {

            // Create ContentProviderOperation for deleting the checklist items record.
            add(
                    ContentProviderOperation.newDelete(DatabaseContractHelper.setUriAsCalledFromSyncAdapter(DatabaseContract.ChecklistItems.CONTENT_URI))
                            .withSelection("checklist_id=?", arrayOf(id.toString()))
                            .build()
            )
        }
    }

    /**
     * Builds the batch in order. For checklist 12 with item A marked deleted and item B live, it
     * yields [insert checklist, delete A, insert B], and B's checklistId is set to 12 before B
     * builds its ContentValues. This mutates each live item.
     */
    override fun createInsertDatabaseOperations(): ArrayList<ContentProviderOperation> {

        // Create ContentProviderOperation for inserting / updating the checklist record.
        return arrayListOf(
                ContentProviderOperation.newInsert(DatabaseContractHelper.setUriAsCalledFromSyncAdapter(databaseUri))
                        .withValues(contentValues)
                        .build()
        ).apply {

            // Process any checklist items.
            checklistItems.forEach { item ->
                item.apply {
                    // Inside item.apply the item is the nearest receiver, so isDeleted,
                    // checklistId and the create operation calls resolve on the item, while addAll
                    // falls through to the outer ArrayList being built.
                    if (isDeleted) {

                        // Create ContentProviderOperations for deleting the checklist item record.
                        addAll(createDeleteDatabaseOperations())
                    } else {

                        // Update checklist ID for foreign key.
                        checklistId = this@ChecklistAsset.id

                        // Create ContentProviderOperations for inserting / updating the checklist item record.
                        addAll(createInsertDatabaseOperations())
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Columns for a query joining checklists with checklist_states; the cursor constructor
         * fills context, displayName, classificationId and the state from it.
         */
        @JvmField
        val PROJECTION_WITH_STATE = arrayOf(
                "checklists.id",
                "checklists.context",
                "checklists.display_name",
                "checklists.classification_id",
                "checklist_states.checklist_id",
                "checklist_states.completed_checklist_item_ids",
                "checklist_states.completed"
        )

        /**
         * Adds the checklist item id under the alias checklist_items_id, which the cursor
         * constructor reads into completedChecklistItemId.
         */
        @JvmField
        val PROJECTION_WITH_STATE_AND_CHECKLIST_ITEM_ID = arrayOf(
                *PROJECTION_WITH_STATE,
                "checklist_items.id AS checklist_items_id"
        )

        @JvmField
        val CREATOR = object : Parcelable.Creator<ChecklistAsset> {
            override fun createFromParcel(parcel: Parcel) = ChecklistAsset(parcel)
            override fun newArray(size: Int): Array<ChecklistAsset?> = arrayOfNulls(size)
        }
    }
}
