package com.qualadex.android.model

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.qualadex.android.annotation.Api
import com.qualadex.android.annotation.ExcludeSerialization
import com.qualadex.android.provider.DatabaseContract
import java.util.Objects

@Api(path = "todo_list_item_states")
class TodoListItemState : BaseState {
    @Expose
    @SerializedName("todo_list_item_id")
    var todoListItemId = 0

    @Expose
    @SerializedName("display_name")
    var displayName: String? = null

    @Expose
    var progress = 0

    @Expose
    @SerializedName("expires_at")
    var expiresAt: String? = null

    @Expose
    @SerializedName("completed_at")
    var completedAt: String? = null

    @Expose
    @SerializedName("created_at")
    @ExcludeSerialization
    var createdAt: Long = 0

    @Expose
    @SerializedName("updated_at")
    @ExcludeSerialization
    var updatedAt: Long = 0

    /**
     * Set only by the Cursor constructor, when the row comes from the joined projection.
     */
    var todoListItemAsset: TodoListItemAsset? = null

    var attachmentAsset: AttachmentAsset? = null

    override fun getDatabaseUri(): Uri {
        return DatabaseContract.TodoListItemStates.CONTENT_URI
    }

    constructor()

    constructor(cursor: Cursor) : super(cursor) {
        // Each lookup gives -1 when the cursor lacks that column, and the field then keeps its
        // default, so a partial projection still builds an object.
        var index = cursor.getColumnIndex("todo_list_item_states.todo_list_item_id")
        if (index != -1) {
            todoListItemId = cursor.getInt(index)
        }
        // Read by the alias that PROJECTION assigns with AS, not by the plain column name.
        index = cursor.getColumnIndex(TODO_LIST_ITEM_STATES_DISPLAY_NAME)
        if (index != -1) {
            displayName = cursor.getString(index)
        }
        index = cursor.getColumnIndex("todo_list_item_states.progress")
        if (index != -1) {
            progress = cursor.getInt(index)
        }
        index = cursor.getColumnIndex("todo_list_item_states.expires_at")
        if (index != -1) {
            expiresAt = cursor.getString(index)
        }
        index = cursor.getColumnIndex("todo_list_item_states.completed_at")
        if (index != -1) {
            completedAt = cursor.getString(index)
        }
        index = cursor.getColumnIndex("todo_list_item_states.created_at")
        if (index != -1) {
            createdAt = cursor.getLong(index)
        }
        index = cursor.getColumnIndex("todo_list_item_states.updated_at")
        if (index != -1) {
            updatedAt = cursor.getLong(index)
        }

        // Check for TodoListItemAsset. Assumes that the join was performed.
        if (cursor.getColumnIndex("todo_list_items.id") != -1) {
            todoListItemAsset = TodoListItemAsset(cursor)
        }
    }

    override fun getContentValues(): ContentValues {
        val values = super.getContentValues()
        values.put("todo_list_item_id", todoListItemId)
        values.put("display_name", displayName)
        values.put("progress", progress)
        values.put("expires_at", expiresAt)
        // A null completedAt is stored as an empty string, while null displayName and expiresAt
        // are put as null; for example, completedAt = null gives completed_at = "".
        values.put("completed_at", completedAt ?: "")
        values.put("created_at", createdAt)
        values.put("updated_at", updatedAt)
        return values
    }

    /**
     * Reads in exactly the order writeToParcel writes, after BaseState's fields; any change to one
     * side must be made to the other.
     */
    constructor(parcel: Parcel) : super(parcel) {
        todoListItemId = parcel.readInt()
        displayName = parcel.readString()
        progress = parcel.readInt()
        expiresAt = parcel.readString()
        completedAt = parcel.readString()
        createdAt = parcel.readLong()
        updatedAt = parcel.readLong()
    }

    /**
     * The asset fields are not written, so a copy rebuilt from the Parcel has null assets and
     * compares unequal to an original that had them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeInt(todoListItemId)
        parcel.writeString(displayName)
        parcel.writeInt(progress)
        parcel.writeString(expiresAt)
        parcel.writeString(completedAt)
        parcel.writeLong(createdAt)
        parcel.writeLong(updatedAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    //region Object methods
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || TodoListItemState::class != other::class) {
            return false
        }
        val that = other as TodoListItemState
        return todoListItemId == that.todoListItemId &&
                progress == that.progress &&
                createdAt == that.createdAt &&
                updatedAt == that.updatedAt &&
                displayName == that.displayName &&
                expiresAt == that.expiresAt &&
                completedAt == that.completedAt &&
                todoListItemAsset == that.todoListItemAsset &&
                attachmentAsset == that.attachmentAsset
    }

    override fun hashCode(): Int {
        // Hashes the same nine fields that equals compares, which keeps equal objects at equal
        // hash codes.
        return Objects.hash(
                todoListItemId,
                displayName,
                progress,
                expiresAt,
                completedAt,
                createdAt,
                updatedAt,
                todoListItemAsset,
                attachmentAsset
        )
    }
    //endregion

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TodoListItemState?> = object : Parcelable.Creator<TodoListItemState?> {
            override fun createFromParcel(parcel: Parcel): TodoListItemState? {
                return TodoListItemState(parcel)
            }

            override fun newArray(size: Int): Array<TodoListItemState?> {
                return arrayOfNulls(size)
            }
        }

        private const val TODO_LIST_ITEM_STATES_DISPLAY_NAME = "todo_list_item_states_display_name"

        @JvmField
        val PROJECTION = arrayOf(
                "todo_list_item_states._id",
                "todo_list_item_states.todo_list_item_id",
                "todo_list_item_states.display_name AS " + TODO_LIST_ITEM_STATES_DISPLAY_NAME,
                "todo_list_item_states.progress",
                "todo_list_item_states.expires_at",
                "todo_list_item_states.completed_at",
                "todo_list_item_states.created_at",
                "todo_list_item_states.updated_at"
        )

        @JvmField
        val PROJECTION_JOIN_TODO_LIST_ITEMS = PROJECTION + TodoListItemAsset.PROJECTION
    }
}
