package com.qualadex.android.model

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.qualadex.android.annotation.Api
import com.qualadex.android.provider.DatabaseContract
import com.qualadex.android.provider.DatabaseContractHelper

/**
 * A class meant to contain user-level bookmark state that is tied to a bookmarked item (the "bookmarkable")
 * and an optional context item, stored locally and exchanged with the "bookmarks" API path.
 */
@Api(path = "bookmarks")
class BookmarkState : BaseState {

    /**
     * _The ID of the bookmarked item._
     */
    @SerializedName("bookmarkable_id")
    @Expose
    @JsonAdapter(EmptyOrZeroValueAsJsonNullSerializer::class)
    var bookmarkableId: Int = 0

    /**
     * _The type of the bookmarked item._
     */
    @SerializedName("bookmarkable_type")
    @Expose
    @JsonAdapter(EmptyOrZeroValueAsJsonNullSerializer::class)
    var bookmarkableType: String? = null

    /**
     * _The ID of the context item for the bookmarkable indicated by the [bookmarkableId] and the [bookmarkableType]._
     */
    @SerializedName("context_id")
    @Expose
    @JsonAdapter(EmptyOrZeroValueAsJsonNullSerializer::class)
    var contextId: Int = 0

    /**
     * _The type of the context item for the bookmarkable indicated by the [bookmarkableId] and the [bookmarkableType]._
     */
    @SerializedName("context_type")
    @Expose
    @JsonAdapter(EmptyOrZeroValueAsJsonNullSerializer::class)
    var contextType: String? = null

    /**
     * A default constructor.
     */
    constructor()

    /**
     * A standard constructor that converts a set of values from a [Cursor] into a properly formatted instance of this class.
     * Empty type strings are read back as null.
     *
     * @param cursor an [Cursor] to construct the bookmark state from
     */
    constructor(cursor: Cursor) : super(cursor) {
        // Each column is optional. A projection without it leaves that field at its default.
        var columnIndex = cursor.getColumnIndex("bookmarkable_id")
        if (columnIndex != -1) {
            bookmarkableId = cursor.getInt(columnIndex)
        }
        columnIndex = cursor.getColumnIndex("bookmarkable_type")
        if (columnIndex != -1) {
            // Null types are stored as empty strings (see getContentValues), so an empty value is
            // mapped back to null here.
            val value = cursor.getString(columnIndex)
            bookmarkableType = if (value.isEmpty()) {
                null
            } else {
                value
            }
        }
        columnIndex = cursor.getColumnIndex("context_id")
        if (columnIndex != -1) {
            contextId = cursor.getInt(columnIndex)
        }
        columnIndex = cursor.getColumnIndex("context_type")
        if (columnIndex != -1) {
            val value = cursor.getString(columnIndex)
            contextType = if (value.isEmpty()) {
                null
            } else {
                value
            }
        }
        columnIndex = cursor.getColumnIndex("deleted")
        if (columnIndex != -1) {
            // Only a stored 1 reads as deleted; any other value reads as not deleted.
            isDeleted = cursor.getInt(columnIndex) == 1
        }
    }

    /**
     * A standard constructor that converts set of values into a properly formatted instance of this class.
     */
    constructor(bookmarkableAsset: Syncable, contextAsset: Syncable?, deleted: Boolean) : this() {

        // Set column values.
        mobileCreatedAt = System.currentTimeMillis()
        // The creation time is the current wall-clock time in milliseconds, taken when this
        // constructor runs.
        bookmarkableId = bookmarkableAsset.id
        bookmarkableType = bookmarkableAsset.type
        // Without a context asset, the context is kept as id 0 with a null type, which is stored
        // as an empty string.
        contextId = contextAsset?.id ?: 0
        contextType = contextAsset?.type
        isDeleted = deleted
    }

    /**
     * A constructor that converts [Parcel] into a properly formatted instance of this class.
     */
    constructor(parcel: Parcel) : super(parcel) {
        bookmarkableId = parcel.readInt()
        bookmarkableType = parcel.readString()
        contextId = parcel.readInt()
        contextType = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeInt(bookmarkableId)
        parcel.writeString(bookmarkableType)
        parcel.writeInt(contextId)
        parcel.writeString(contextType)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * These column names must match those read by the cursor constructor and listed in PROJECTION.
     */
    override fun getContentValues(): ContentValues {
        val contentValues = super.getContentValues()
        contentValues.put("bookmarkable_id", bookmarkableId)
        // Null types are written as empty strings; the cursor constructor turns them back into
        // null.
        contentValues.put("bookmarkable_type", bookmarkableType ?: "")
        contentValues.put("context_id", contextId)
        contentValues.put("context_type", contextType ?: "")
        contentValues.put("mobile_created_at", mobileCreatedAt)
        // The deleted flag is stored so that true reads back as 1 in the cursor constructor.
        contentValues.put("deleted", isDeleted)
        return contentValues
    }

    override fun getDatabaseUri(): Uri {
        return DatabaseContract.Bookmarks.CONTENT_URI
    }

    companion object {

        /**
         * A projection containing the standard bookmark columns.
         */
        val PROJECTION = arrayOf(
            DatabaseContractHelper.formatQueryDistinctParameter("_id"),
            "bookmarkable_id",
            "bookmarkable_type",
            "context_id",
            "context_type",
            "mobile_created_at",
            "deleted"
        )

        @JvmField val CREATOR = object : Parcelable.Creator<BookmarkState> {
            override fun createFromParcel(parcel: Parcel) = BookmarkState(parcel)
            override fun newArray(size: Int) = arrayOfNulls<BookmarkState>(size)
        }
    }
}
