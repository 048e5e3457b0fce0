/*
 * Holds one user's progress through a checklist: which item ids are complete, whether the whole
 * checklist is done, and its created and updated times. It moves between three forms: database
 * rows through the Cursor constructor and getContentValues, Android parcels through writeToParcel
 * and the Parcel constructor, and JSON through the Gson field annotations. In the database the
 * completed ids sit in one text column as a JSON array, converted with the set type that
 * IntegerHashSetSerializer exposes. The superclass handles its own part first in each direction,
 * so this class's reads and writes must keep the same order on both sides.
 */
package com.qualadex.android.model

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.qualadex.android.annotation.Api
import com.qualadex.android.provider.DatabaseContract
import java.util.Objects

@Api(path = "checklist_states")
class ChecklistState : BaseState {

    @Expose
    @SerializedName("user_id")
    var userId = 0

    /**
     * With nullSafe off, a JSON null reaches the adapter and becomes an empty set rather than
     * null.
     */
    @Expose
    @SerializedName("completed_checklist_item_ids")
    @JsonAdapter(value = IntegerHashSetSerializer::class, nullSafe = false)
    var completedChecklistItemIds = HashSet<Int>()

    @Expose
    @SerializedName("checklist_id")
    var checklistId = 0

    @Expose
    @SerializedName("completed")
    var isCompleted = false

    @Expose
    @SerializedName("created_at")
    var createdAt: Long = 0

    @Expose
    @SerializedName("updated_at")
    var updatedAt: Long = 0

    override fun getDatabaseUri(): Uri =
        DatabaseContract.ChecklistStates.CONTENT_URI

    constructor()

    /**
     * Constructs a new instance and sets the values using values pulled from
     * the <tt>Cursor</tt>.
     * @param cursor
     */
    constructor(cursor: Cursor) : super(cursor) {
        // Each column is read only when present, since getColumnIndex gives -1 otherwise, so a
        // projection that lacks a column leaves that field at its default.
        cursor.getColumnIndex("checklist_id").also { index ->
            if (index != -1) {
                checklistId = cursor.getInt(index)
            }
        }
        // The column holds a JSON array string, so "[3,7]" parses to a set of 3 and 7; a SQL NULL
        // keeps the empty default set.
        cursor.getColumnIndex("completed_checklist_item_ids").also { index ->
            if (index != -1 && !cursor.isNull(index)) {
                completedChecklistItemIds = Gson().fromJson(cursor.getString(index), IntegerHashSetSerializer.type)
            }
        }
        cursor.getColumnIndex("completed").also { index ->
            if (index != -1) {
                // Any stored value other than 1, including 0, reads as not completed.
                isCompleted = cursor.getInt(index) == 1
            }
        }
        cursor.getColumnIndex("created_at").also { index ->
            if (index != -1) {
                createdAt = cursor.getLong(index)
            }
        }
        cursor.getColumnIndex("updated_at").also { index ->
            if (index != -1) {
                updatedAt = cursor.getLong(index)
            }
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them after the superclass part;
     * changing one side without the other shifts every later value.
     */
    constructor(parcel: Parcel) : super(parcel) {
        checklistId = parcel.readInt()
        userId = parcel.readInt()
        completedChecklistItemIds = parcel.readSerializable() as HashSet<Int>
        isCompleted = parcel.readInt() == 1
        createdAt = parcel.readLong()
        updatedAt = parcel.readLong()
    }

    fun addCompletedChecklistItemId(checklistItemId: Int) {
        completedChecklistItemIds.add(checklistItemId)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        dest.writeInt(checklistId)
        dest.writeInt(userId)
        dest.writeSerializable(completedChecklistItemIds)
        dest.writeInt(if (isCompleted) 1 else 0)
        dest.writeLong(createdAt)
        dest.writeLong(updatedAt)
    }

    override fun getContentValues(): ContentValues {
        val values = super.getContentValues()

        values.put("checklist_id", checklistId)
        // Written with the explicit set type so the column holds a plain JSON array such as [3,7],
        // which the cursor constructor parses back.
        values.put("completed_checklist_item_ids", Gson().toJson(completedChecklistItemIds, IntegerHashSetSerializer.type))
        values.put("completed", isCompleted)
        values.put("created_at", createdAt)
        values.put("updated_at", updatedAt)

        return values
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other?.javaClass != javaClass -> false
            else -> {
                other as ChecklistState
                // Set comparison ignores order, so {3,7} and {7,3} count as equal.
                this.checklistId == other.checklistId &&
                        this.isCompleted == other.isCompleted &&
                        this.createdAt == other.createdAt &&
                        this.updatedAt == other.updatedAt &&
                        this.completedChecklistItemIds == other.completedChecklistItemIds
            }
        }
    }

    override fun hashCode(): Int {
        // Hashes the same five fields that equals compares, so equal states hash alike.
        return Objects.hash(checklistId, completedChecklistItemIds, isCompleted, createdAt, updatedAt)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChecklistState> = object : Parcelable.Creator<ChecklistState> {
            override fun createFromParcel(source: Parcel): ChecklistState {
                return ChecklistState(source)
            }

            override fun newArray(size: Int): Array<ChecklistState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
