/*
 * Holds the state of one topic (its id, a status string and creation and update times) and
 * converts it between Gson JSON, database rows and a Parcel. The Cursor constructor reads bare
 * column names and getContentValues writes the same names after BaseState's values, while
 * getDatabaseUri names the content URI these rows belong to. Both timestamps go through a custom
 * JSON adapter.
 */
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

@Api(path = "topic_states")
class TopicState : BaseState {
    @Expose
    @SerializedName("topic_id")
    var topicId = 0

    /**
     * Compared against constants such as STATUS_VIEWED.
     */
    @Expose
    var status: String? = null

    @Expose
    @SerializedName("created_at")
    @JsonAdapter(EmptyOrZeroValueAsJsonNullSerializer::class)
    var createdAt: Long = 0

    @Expose
    @SerializedName("updated_at")
    @JsonAdapter(EmptyOrZeroValueAsJsonNullSerializer::class)
    var updatedAt: Long = 0

    override fun getDatabaseUri(): Uri {
        return DatabaseContract.TopicStates.CONTENT_URI
    }

    constructor()

    /**
     * Columns are looked up by unqualified names; a column missing from the cursor gives -1 and
     * the field keeps its default.
     */
    constructor(cursor: Cursor) : super(cursor) {
        var index = cursor.getColumnIndex("topic_id")
        if (index != -1) {
            topicId = cursor.getInt(index)
        }
        index = cursor.getColumnIndex("status")
        if (index != -1) {
            status = cursor.getString(index)
        }
        index = cursor.getColumnIndex("created_at")
        if (index != -1) {
            createdAt = cursor.getLong(index)
        }
        index = cursor.getColumnIndex("updated_at")
        if (index != -1) {
            updatedAt = cursor.getLong(index)
        }
    }

    /**
     * A null status is stored as null.
     */
    override fun getContentValues(): ContentValues {
        val values = super.getContentValues()
        values.put("topic_id", topicId)
        values.put("status", status)
        values.put("created_at", createdAt)
        values.put("updated_at", updatedAt)
        return values
    }

    /**
     * BaseState fields are read first, then topicId, status and both timestamps, in the order
     * writeToParcel writes them.
     */
    constructor(parcel: Parcel) : super(parcel) {
        topicId = parcel.readInt()
        status = parcel.readString()
        createdAt = parcel.readLong()
        updatedAt = parcel.readLong()
    }

    /**
     * BaseState fields are written first, then this class's fields. Any field added here must also
     * be read in the Parcel constructor, in the same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeInt(topicId)
        out.writeString(status)
        out.writeLong(createdAt)
        out.writeLong(updatedAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Status value marking a topic as viewed.
         */
        const val STATUS_VIEWED = "viewed"

        @JvmField
        val CREATOR: Parcelable.Creator<TopicState?> = object : Parcelable.Creator<TopicState?> {
            override fun createFromParcel(parcel: Parcel): TopicState? {
                return TopicState(parcel)
            }

            override fun newArray(size: Int): Array<TopicState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
