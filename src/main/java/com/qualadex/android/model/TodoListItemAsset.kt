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
import java.util.Arrays
import java.util.Objects
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

/**
 * A class representing an individual todo list item asset.
 */
@Api(path = "todo_list_items")
class TodoListItemAsset : BaseAsset {
    @Expose
    @SerializedName("todo_list_id")
    var todoListId = 0

    @Expose
    @SerializedName("display_name")
    var displayName: String? = null

    @TodoItemType
    @Expose
    @SerializedName("todo_item_type")
    var todoItemType: String? = null

    /**
     * With no SerializedName, the JSON key is the property name itself, probability; the same
     * holds for num.
     */
    @Expose
    var probability = 0

    @Expose
    @SerializedName("initial_experience")
    var isInitialExperience = false

    @Expose
    @SerializedName("max_occurrences")
    var maxOccurrences = 0

    @Expose
    @SerializedName("max_completions")
    var maxCompletions = 0

    @Expose
    @SerializedName("expires_in_days")
    var expiresInDays = 0

    /**
     * Starts as an empty array rather than null, and the Parcel constructor also falls back to an
     * empty array, so callers can iterate without a null check.
     */
    @Expose
    @SerializedName("attachment_ids")
    var attachmentIds = IntArray(0)

    @Expose
    var num = 0

    @Expose
    @SerializedName("navigation_destination")
    var navigationDestination: String? = null

    @Expose
    @SerializedName("asset_id")
    var assetId = 0

    @Expose
    @SerializedName("category_id")
    var categoryId = 0

    @Expose
    @SerializedName("enabled")
    var isEnabled = false

    @Expose
    @SerializedName("sort_order")
    var sortOrder = 0

    /**
     * Not exposed to Gson, not in PROJECTION and not in getContentValues, so it is 0 after JSON or
     * cursor loading and survives only parceling. It still counts in equals and hashCode.
     */
    var duration: Long = 0

    /**
     * Retrieves the database uri for the asset.
     *
     * @return the database uri.
     */
    override fun getDatabaseUri(): Uri =
        DatabaseContract.TodoListItems.CONTENT_URI

    /**
     * Create a new [TodoListItemAsset] using a [Cursor] as the data model.
     *
     * @param cursor the cursor to act as the data model.
     */
    constructor(cursor: Cursor) : super(cursor) {
        cursor.getColumnIndex("todo_list_items.todo_list_id").takeIf { it != -1 }?.let { todoListId = cursor.getInt(it) }
        cursor.getColumnIndex(TODO_LIST_ITEMS_DISPLAY_NAME).takeIf { it != -1 }?.let { displayName = cursor.getString(it) }
        cursor.getColumnIndex("todo_list_items.todo_item_type").takeIf { it != -1 }?.let { todoItemType = cursor.getString(it) }
        cursor.getColumnIndex("todo_list_items.probability").takeIf { it != -1 }?.let { probability = cursor.getInt(it) }
        // Booleans are stored as integers, so only 1 reads as true.
        cursor.getColumnIndex("todo_list_items.initial_experience").takeIf { it != -1 }?.let { isInitialExperience = cursor.getInt(it) == 1 }
        cursor.getColumnIndex("todo_list_items.max_occurrences").takeIf { it != -1 }?.let { maxOccurrences = cursor.getInt(it) }
        cursor.getColumnIndex("todo_list_items.max_completions").takeIf { it != -1 }?.let { maxCompletions = cursor.getInt(it) }
        cursor.getColumnIndex("todo_list_items.expires_in_days").takeIf { it != -1 }?.let { expiresInDays = cursor.getInt(it) }
        // The column holds JSON text written by getContentValues, so a stored [3,7] decodes to an
        // array holding 3 and 7, and [] decodes to an empty array.
        cursor.getColumnIndex("todo_list_items.attachment_ids").takeIf { it != -1 }?.let { attachmentIds = Asset.json.decodeFromString(cursor.getString(it)) }
        cursor.getColumnIndex("todo_list_items.num").takeIf { it != -1 }?.let { num = cursor.getInt(it) }
        cursor.getColumnIndex("todo_list_items.navigation_destination").takeIf { it != -1 }?.let { navigationDestination = cursor.getString(it) }
        cursor.getColumnIndex("todo_list_items.asset_id").takeIf { it != -1 }?.let { assetId = cursor.getInt(it) }
        cursor.getColumnIndex("todo_list_items.category_id").takeIf { it != -1 }?.let { categoryId = cursor.getInt(it) }
        cursor.getColumnIndex("todo_list_items.enabled").takeIf { it != -1 }?.let { isEnabled = cursor.getInt(it) == 1 }
        cursor.getColumnIndex("todo_list_items.sort_order").takeIf { it != -1 }?.let { sortOrder = cursor.getInt(it) }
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
        // Reads must match writeToParcel field for field and in the same order, after the base
        // class reads its part.
        todoListId = parcel.readInt()
        displayName = parcel.readString()
        todoItemType = parcel.readString()
        probability = parcel.readInt()
        // writeToParcel writes this flag as an int, 1 or 0. readBoolean reads an int and treats
        // non-zero as true, so the two agree.
        isInitialExperience = parcel.readBoolean()
        maxOccurrences = parcel.readInt()
        maxCompletions = parcel.readInt()
        expiresInDays = parcel.readInt()
        // createIntArray returns null when a null array was written; the fallback keeps the field
        // non-null.
        attachmentIds = parcel.createIntArray() ?: IntArray(0)
        num = parcel.readInt()
        navigationDestination = parcel.readString()
        assetId = parcel.readInt()
        categoryId = parcel.readInt()
        isEnabled = parcel.readBoolean()
        sortOrder = parcel.readInt()
        // Read last because it is written last; it has no database column.
        duration = parcel.readLong()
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
     * Writes plain column names and leaves out duration, which has no column.
     */
    override fun getContentValues(): ContentValues {
        return super.getContentValues().apply {
            put("todo_list_id", todoListId)
            put("display_name", displayName)
            put("todo_item_type", todoItemType)
            put("probability", probability)
            put("initial_experience", isInitialExperience)
            put("max_occurrences", maxOccurrences)
            put("max_completions", maxCompletions)
            put("expires_in_days", expiresInDays)
            // Stored as JSON text so the cursor constructor can decode it; an empty array becomes
            // [].
            put("attachment_ids", Asset.json.encodeToString(attachmentIds))
            put("num", num)
            put("navigation_destination", navigationDestination)
            put("asset_id", assetId)
            put("category_id", categoryId)
            put("enabled", isEnabled)
            put("sort_order", sortOrder)
        }
    }

    /**
     * Requires the exact same runtime class and equal base fields, then compares every field,
     * including duration. The ids are compared by content with contentEquals, because == on arrays
     * compares references.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        if (!super.equals(other)) return false

        other as TodoListItemAsset
        return todoListId == other.todoListId &&
                displayName == other.displayName &&
                todoItemType == other.todoItemType &&
                probability == other.probability &&
                isInitialExperience == other.isInitialExperience &&
                maxOccurrences == other.maxOccurrences &&
                maxCompletions == other.maxCompletions &&
                expiresInDays == other.expiresInDays &&
                attachmentIds.contentEquals(other.attachmentIds) &&
                num == other.num &&
                navigationDestination == other.navigationDestination &&
                assetId == other.assetId &&
                categoryId == other.categoryId &&
                isEnabled == other.isEnabled &&
                sortOrder == other.sortOrder &&
                duration == other.duration
    }

    /**
     * Hashes the fields that equals compares. Arrays.hashCode hashes the ids by content, so two
     * items with equal arrays hash alike.
     */
    override fun hashCode(): Int {
        return Objects.hash(
                super.hashCode(),
                todoListId,
                displayName,
                todoItemType,
                probability,
                isInitialExperience,
                maxOccurrences,
                maxCompletions,
                expiresInDays,
                Arrays.hashCode(attachmentIds),
                num,
                navigationDestination,
                assetId,
                categoryId,
                isEnabled,
                sortOrder,
                duration
        )
    }

    /**
     * Base fields come first, then each field in the order the Parcel constructor reads them,
     * ending with duration.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.run {
            writeInt(todoListId)
            writeString(displayName)
            writeString(todoItemType)
            writeInt(probability)
            // Booleans go out as int 1 or 0, which the readBoolean calls in the Parcel constructor
            // read back.
            writeInt(if (isInitialExperience) 1 else 0)
            writeInt(maxOccurrences)
            writeInt(maxCompletions)
            writeInt(expiresInDays)
            // writeIntArray records the length before the values, and createIntArray uses it to
            // rebuild the array.
            writeIntArray(attachmentIds)
            writeInt(num)
            writeString(navigationDestination)
            writeInt(assetId)
            writeInt(categoryId)
            writeInt(if (isEnabled) 1 else 0)
            writeInt(sortOrder)
            writeLong(duration)
        }
    }

    /**
     * PROJECTION lists the columns the cursor constructor reads; duration has none.
     */
    companion object {
        /**
         * Alias for the display name column in PROJECTION, and the name the cursor constructor
         * uses to look it up.
         */
        private const val TODO_LIST_ITEMS_DISPLAY_NAME = "todo_list_items_display_name"
        /**
         *  A projection containing all the columns that will
         *  be used when querying asset tables.
         */
        @JvmField
        val PROJECTION = arrayOf(
                "todo_list_items.id",
                "todo_list_items.todo_list_id",
                "todo_list_items.display_name AS " + TODO_LIST_ITEMS_DISPLAY_NAME,
                "todo_list_items.todo_item_type",
                "todo_list_items.probability",
                "todo_list_items.initial_experience",
                "todo_list_items.max_occurrences",
                "todo_list_items.max_completions",
                "todo_list_items.expires_in_days",
                "todo_list_items.attachment_ids",
                "todo_list_items.num",
                "todo_list_items.navigation_destination",
                "todo_list_items.asset_id",
                "todo_list_items.category_id",
                "todo_list_items.enabled",
                "todo_list_items.sort_order"
        )

        /**
         * Exposed as a static field through JvmField so that Android can find it when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TodoListItemAsset?> = object : Parcelable.Creator<TodoListItemAsset?> {
            override fun createFromParcel(parcel: Parcel): TodoListItemAsset? {
                return TodoListItemAsset(parcel)
            }

            override fun newArray(size: Int): Array<TodoListItemAsset?> {
                return arrayOfNulls(size)
            }
        }
    }
}
