/*
 * Models a readiness level that Gson fills from its exposed fields, that is stored through the
 * content provider, and that passes between Android components as a Parcelable. The Cursor
 * constructor fills fields from whatever columns the query returned. getContentValues and the two
 * operation builders turn the object back into provider inserts and deletes. The Parcel
 * constructor and writeToParcel must keep the same field order. The attached PopReadinessState
 * travels only in parcels and takes part in equality, and this class never reads it from or writes
 * it to the database.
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
import java.util.Objects

@Api(path = "pop_readiness_levels")
class PopReadinessLevelAsset : BaseAsset {
    @Expose
    var name: String? = null

    @Expose
    var description: String? = null
        get() = field

    @Expose
    @SerializedName("next_step_description")
    var nextStepDescription: String? = null
        get() = field

    @Expose
    @SerializedName("color_code_hex")
    var colorCodeHex: String? = null

    /**
     * The JSON key is "order" while the database column is "sort_order", so both names map to this
     * one property.
     */
    @Expose
    @SerializedName("order")
    var sortOrder = 0

    var popReadinessState: PopReadinessState? = null

    /**
     * Each column is read only when the cursor has it, and a missing column leaves the default in
     * place. For example, a query with only "id" and "name" leaves sortOrder at 0 and the other
     * strings null.
     */
    constructor(cursor: Cursor) : super(cursor) {
        var index = cursor.getColumnIndex("name")
        if (index != -1) {
            name = cursor.getString(index)
        }
        index = cursor.getColumnIndex("description")
        if (index != -1) {
            description = cursor.getString(index)
        }
        index = cursor.getColumnIndex("next_step_description")
        if (index != -1) {
            nextStepDescription = cursor.getString(index)
        }
        index = cursor.getColumnIndex("color_code_hex")
        if (index != -1) {
            colorCodeHex = cursor.getString(index)
        }
        index = cursor.getColumnIndex("sort_order")
        if (index != -1) {
            sortOrder = cursor.getInt(index)
        }
    }

    constructor() : super()
    /**
     * The base constructor consumes its fields first, then these are read in exactly the order
     * writeToParcel writes them; reordering either side shifts every later value.
     */
    constructor(`in`: Parcel) : super(`in`) {
        name = `in`.readString()
        description = `in`.readString()
        nextStepDescription = `in`.readString()
        colorCodeHex = `in`.readString()
        sortOrder = `in`.readInt()
        popReadinessState = `in`.readParcelable(PopReadinessState::class.java.classLoader)
    }

    /**
     * Starts from the base class values so inherited columns are included; popReadinessState is
     * deliberately absent because it has no column.
     */
    public override fun getContentValues(): ContentValues {
        val values = super.getContentValues()
        values.put("name", name)
        values.put("description", description)
        values.put("next_step_description", nextStepDescription)
        values.put("color_code_hex", colorCodeHex)
        values.put("sort_order", sortOrder)
        return values
    }

    public override fun getDatabaseUri(): Uri {
        return DatabaseContract.PopReadinessLevels.CONTENT_URI
    }

    /**
     * The insert targets the collection URI, and the single operation is returned in a list so
     * callers can batch it with others.
     */
    public override fun createInsertDatabaseOperations(): ArrayList<ContentProviderOperation> {
        val databaseOperations = ArrayList<ContentProviderOperation>()
        databaseOperations.add(ContentProviderOperation.newInsert(databaseUri).withValues(contentValues).build())
        return databaseOperations
    }

    public override fun createDeleteDatabaseOperations(): ArrayList<ContentProviderOperation> {
        val databaseOperations = ArrayList<ContentProviderOperation>()
        // The delete targets the row URI built from this object's id, so id must be set before
        // this is called.
        val uri = DatabaseContract.PopReadinessLevels.buildPopReadinessLevelUri(id.toString());
        databaseOperations.add(ContentProviderOperation.newDelete(uri).build())
        return databaseOperations
    }

    override fun describeContents(): Int {
        return 0
    }

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeString(nextStepDescription)
        dest.writeString(colorCodeHex)
        dest.writeInt(sortOrder)
        dest.writeParcelable(popReadinessState, flags)
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj)
            return true
        if (obj == null)
            return false
        // Compares exact runtime classes, so a subclass instance never equals a plain
        // PopReadinessLevelAsset.
        if (javaClass != obj.javaClass)
            return false
        if (!super.equals(obj))
            return false
        val other = obj as PopReadinessLevelAsset
        return (name == other.name
                && description == other.description
                && nextStepDescription == other.nextStepDescription
                && colorCodeHex == other.colorCodeHex
                && sortOrder == other.sortOrder
                && popReadinessState == other.popReadinessState)
    }

    /**
     * Hashes the same fields that equals compares, so equal objects produce equal hashes.
     */
    override fun hashCode(): Int {
        return Objects.hash(super.hashCode(), name, description, nextStepDescription, colorCodeHex, sortOrder,
            popReadinessState)
    }

    companion object {
        /**
         * Column names match the ones the Cursor constructor looks up, so a query using this
         * projection fills every database-backed field.
         */
        val PROJECTION = arrayOf(
            "id",
            "name",
            "description",
            "next_step_description",
            "color_code_hex",
            "sort_order",
        );

        @JvmField
        val CREATOR: Parcelable.Creator<PopReadinessLevelAsset> =
            object : Parcelable.Creator<PopReadinessLevelAsset> {
                override fun createFromParcel(`in`: Parcel): PopReadinessLevelAsset {
                    return PopReadinessLevelAsset(`in`)
                }

                override fun newArray(size: Int): Array<PopReadinessLevelAsset?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
