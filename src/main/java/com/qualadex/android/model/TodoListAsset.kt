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
import java.util.Objects

/**
 * A class representing an individual todo lists asset.
 */
@Api(path = "todo_lists")
class TodoListAsset : BaseAsset {
    @Expose
    @SerializedName("display_name")
    var displayName: String? = null

    @Expose
    @SerializedName("type")
    var listType: String? = null

    @Expose
    @SerializedName("max_active_todo_list_items")
    var maxActiveTodoListItems = 0

    @Expose
    @SerializedName("enabled")
    var isEnabled = false

    /**
     * Retrieves the database uri for the asset.
     *
     * @return the database uri.
     */
    override fun getDatabaseUri(): Uri =
        DatabaseContract.TodoLists.CONTENT_URI

    /**
     * Create a new [TodoListAsset] using a [Cursor] as the data model.
     *
     * @param cursor the cursor to act as the data model.
     */
    constructor(cursor: Cursor) : super(cursor) {
       // Each column is looked up by the qualified name used in PROJECTION. A missing column gives
       // index -1, so that field keeps its default instead of throwing.
       cursor.getColumnIndex("todo_lists.display_name").takeIf { it != -1 }?.let { displayName = cursor.getString(it) }
       cursor.getColumnIndex("todo_lists.type").takeIf { it != -1 }?.let { listType = cursor.getString(it) }
       cursor.getColumnIndex("todo_lists.max_active_todo_list_items").takeIf { it != -1 }?.let { maxActiveTodoListItems = cursor.getInt(it) }
       // The flag is stored as an integer, so only a stored 1 reads as true; 0 or any other value
       // gives false.
       cursor.getColumnIndex("todo_lists.enabled").takeIf { it != -1 }?.let { isEnabled = cursor.getInt(it) == 1 }
    }

    /**
     * Default constructor
     */
    constructor()

    /**
     * Constructor used for parcel.
     *
     * @param parcel the parcel to create the object from.
     */
    constructor(parcel: Parcel) : super(parcel) {
        // Reads must follow exactly the order in which writeToParcel writes, after the base class
        // has read its own fields.
        displayName = parcel.readString()
        listType = parcel.readString()
        maxActiveTodoListItems = parcel.readInt()
        isEnabled = parcel.readBoolean()
    }

    /**
     * Deletes the row whose id column equals this asset's id.
     */
    override fun createDeleteDatabaseOperations(): ArrayList<ContentProviderOperation> {
        return arrayListOf(
                ContentProviderOperation.newDelete(DatabaseContractHelper.setUriAsCalledFromSyncAdapter(databaseUri))
                .withSelection("id=?", arrayOf(id.toString()))
                .build())
    }

    override fun createInsertDatabaseOperations(): ArrayList<ContentProviderOperation> {
        return arrayListOf(
                ContentProviderOperation.newInsert(DatabaseContractHelper.setUriAsCalledFromSyncAdapter(databaseUri))
                .withValues(getContentValues())
                .build())
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Extends the base class values with this class's columns under plain column names, unlike the
     * qualified names the cursor constructor reads.
     */
    override fun getContentValues(): ContentValues {
        return super.getContentValues().apply {
            put("display_name", displayName)
            put("type", listType)
            put("max_active_todo_list_items", maxActiveTodoListItems)
            put("enabled", isEnabled)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        if (!super.equals(other)) return false

        other as TodoListAsset
        return displayName == other.displayName &&
                listType == other.listType &&
                maxActiveTodoListItems == other.maxActiveTodoListItems &&
                isEnabled == other.isEnabled
    }

    /**
     * Hashes the same fields that equals compares, so equal assets give equal hashes.
     */
    override fun hashCode(): Int {
        return Objects.hash(
                super.hashCode(),
                displayName,
                listType,
                maxActiveTodoListItems,
                isEnabled
        )
    }

    /**
     * Writes the base fields first, then these four in the order the Parcel constructor reads
     * them. Reordering either side corrupts unparceled objects.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.run {
            writeString(displayName)
            writeString(listType)
            writeInt(maxActiveTodoListItems)
            writeBoolean(isEnabled)
        }
    }

    companion object {
        /**
         *  A projection containing all the columns that will
         *  be used when querying asset tables.
         */
        val PROJECTION = arrayOf(
                "todo_lists.id",
                "todo_lists.display_name",
                "todo_lists.type",
                "todo_lists.max_active_todo_list_items",
                "todo_lists.enabled"
        )

        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TodoListAsset?> = object : Parcelable.Creator<TodoListAsset?> {
            override fun createFromParcel(parcel: Parcel): TodoListAsset? {
                return TodoListAsset(parcel)
            }

            override fun newArray(size: Int): Array<TodoListAsset?> {
                return arrayOfNulls(size)
            }
        }
    }
}
