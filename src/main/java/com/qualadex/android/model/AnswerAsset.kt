/*
 * Models one flashcard answer and moves it between four forms: JSON fields marked with @Expose,
 * rows of the local content provider through the Cursor constructor and getContentValues, a Parcel
 * for passing between Android components, and ContentProviderOperation batches for insert and
 * delete. The four UI flags and matrixGridSelected have no @Expose, and getContentValues doesn't
 * write them, but the Parcel form keeps them. The Parcel constructor and writeToParcel must read
 * and write the same fields in the same order, after the fields of BaseAsset. matrixGridCorrect is
 * stored in the database as a JSON array string and decoded again on load.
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
import com.qualadex.android.annotation.AssetType
import com.qualadex.android.provider.DatabaseContract
import com.qualadex.android.provider.DatabaseContractHelper
import java.util.Objects
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

@AssetType(type = "Answer")
@Api(path = "answers", limit = 10000)
class AnswerAsset : BaseAsset {

    /**
     * Local view state. It is filled only from a Parcel and is never read from a Cursor or stored
     * in ContentValues, so reloading from the database resets it to false.
     */
    var isSelected: Boolean = false
    var isHidden: Boolean = false
    var isDisabled: Boolean = false
    var isExpanded: Boolean = false

    @Expose
    @SerializedName("flashcard_id")
    var flashcardId: Int = 0

    @Expose
    @SerializedName("v2_answer_id")
    var v2AnswerId: Int = 0

    @Expose
    var text: String? = null

    @Expose
    @SerializedName("raw_content")
    var rawContent: String? = null

    @Expose
    var correct: Boolean = false

    @Expose
    @SerializedName("sort_order")
    var sortOrder: Int = 0

    @Expose
    @SerializedName("raw_rationale")
    var rawRationale: String? = null

    @Expose
    @SerializedName("correct_order")
    var correctOrder: Int = 0

    /**
     * The JSON key is navigation_item, but the database column is navigation_item_id, as both the
     * Cursor constructor and getContentValues use it.
     */
    @Expose
    @SerializedName("navigation_item")
    var navigationItemId: Int = 0

    /**
     * Holds one entry per grid cell, or null when the answer has no grid, and is stored as a JSON
     * array string such as [true,false].
     */
    @Expose
    @SerializedName("matrix_grid_correct")
    var matrixGridCorrect: ArrayList<Boolean>? = null

    /**
     * Holds the user's choices, matched by index to matrixGridCorrect.
     */
    var matrixGridSelected: ArrayList<Boolean>? = null

    @Expose
    @SerializedName("drop_down_identifier")
    var dropDownIdentifier: String? = null

    constructor() : super()

    /**
     * Each column is read only when the cursor has it, since getColumnIndex returns -1 otherwise,
     * so a narrower projection leaves the missing fields at their defaults.
     */
    constructor(cursor: Cursor) : super(cursor) {

        cursor.getColumnIndex("flashcard_id").takeIf { it != -1 }?.let {
            flashcardId = cursor.getInt(it)
        }

        cursor.getColumnIndex("v2_answer_id").takeIf { it != -1 }?.let {
            v2AnswerId = cursor.getInt(it)
        }

        cursor.getColumnIndex("text").takeIf { it != -1 }?.let {
            text = cursor.getString(it)
        }

        cursor.getColumnIndex("raw_content").takeIf { it != -1 }?.let {
            rawContent = cursor.getString(it)
        }

        cursor.getColumnIndex("correct").takeIf { it != -1 }?.let {
            // The column holds an integer, and only 1 counts as true.
            correct = cursor.getInt(it) == 1
        }

        cursor.getColumnIndex("sort_order").takeIf { it != -1 }?.let {
            sortOrder = cursor.getInt(it)
        }

        cursor.getColumnIndex("raw_rationale").takeIf { it != -1 }?.let {
            rawRationale = cursor.getString(it)
        }

        cursor.getColumnIndex("correct_order").takeIf { it != -1 }?.let {
            correctOrder = cursor.getInt(it)
        }

        cursor.getColumnIndex("navigation_item_id").takeIf { it != -1 }?.let {
            navigationItemId = cursor.getInt(it)
        }

        cursor.getColumnIndex("matrix_grid_correct").takeIf { it != -1 }?.let {
            // Blank values and empty JSON arrays are treated as no grid
            matrixGridCorrect = cursor.getString(it)
                ?.takeIf { string -> string.isNotBlank() && string != "[]" }
                ?.let { matrixGridCorrect ->
                    Asset.json.decodeFromString(ListSerializer(Boolean.serializer()), matrixGridCorrect) as ArrayList<Boolean>
                }

            // Runs each time the grid column is present, so any earlier selections are dropped.
            // For example, a grid of [true,false,true] gives [false,false,false], and a null grid
            // gives a null selection list.
            matrixGridSelected = matrixGridCorrect?.map { false } as ArrayList<Boolean>?
        }

        cursor.getColumnIndex("drop_down_identifier").takeIf { it != -1 }?.let {
            dropDownIdentifier = cursor.getString(it)
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes, so changing one without the other shifts
     * every later field.
     */
    constructor(parcel: Parcel) : super(parcel) {
        isSelected = parcel.readInt() == 1
        isHidden = parcel.readInt() == 1
        isDisabled = parcel.readInt() == 1
        isExpanded = parcel.readInt() == 1
        flashcardId = parcel.readInt()
        v2AnswerId = parcel.readInt()
        text = parcel.readString()
        rawContent = parcel.readString()
        correct = parcel.readInt() == 1
        sortOrder = parcel.readInt()
        rawRationale = parcel.readString()
        correctOrder = parcel.readInt()
        navigationItemId = parcel.readInt()
        // readValue returns the list that writeValue stored, or null.
        @Suppress("UNCHECKED_CAST")
        matrixGridCorrect = parcel.readValue(AnswerAsset::class.java.classLoader) as ArrayList<Boolean>?
        @Suppress("UNCHECKED_CAST")
        matrixGridSelected = parcel.readValue(AnswerAsset::class.java.classLoader) as ArrayList<Boolean>?
        dropDownIdentifier = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The superclass writes first so that BaseAsset's fields come before these, which matches
        // the super(parcel) call in the Parcel constructor.
        super.writeToParcel(dest, flags)
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeInt(if (isHidden) 1 else 0)
        dest.writeInt(if (isDisabled) 1 else 0)
        dest.writeInt(if (isExpanded) 1 else 0)
        dest.writeInt(flashcardId)
        dest.writeInt(v2AnswerId)
        dest.writeString(text)
        dest.writeString(rawContent)
        dest.writeInt(if (correct) 1 else 0)
        dest.writeInt(sortOrder)
        dest.writeString(rawRationale)
        dest.writeInt(correctOrder)
        dest.writeInt(navigationItemId)
        dest.writeValue(matrixGridCorrect)
        dest.writeValue(matrixGridSelected)
        dest.writeString(dropDownIdentifier)
    }

    override fun getDatabaseUri(): Uri =
        DatabaseContract.Answers.CONTENT_URI

    /**
     * Deletes the row whose id column equals this asset's id, through the URI returned by
     * setUriAsCalledFromSyncAdapter.
     */
    override fun createDeleteDatabaseOperations(): ArrayList<ContentProviderOperation> {
        return arrayListOf(
            ContentProviderOperation.newDelete(DatabaseContractHelper.setUriAsCalledFromSyncAdapter(databaseUri))
                .withSelection("id=?", arrayOf("$id"))
                .build()
        )
    }

    /**
     * Inserts the result of getContentValues, so only the base columns plus the columns listed
     * there are written.
     */
    override fun createInsertDatabaseOperations(): ArrayList<ContentProviderOperation> {
        return arrayListOf(
            ContentProviderOperation.newInsert(DatabaseContractHelper.setUriAsCalledFromSyncAdapter(databaseUri))
                .withValues(contentValues)
                .build()
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so a subclass instance is never equal even with identical
        // fields.
        if (other?.javaClass != this@AnswerAsset::class.java) return false
        if (!super.equals(other)) return false
        other as AnswerAsset
        // Compares the UI flags and matrixGridSelected as well, so two copies of one answer that
        // differ only in selection state are unequal.
        return flashcardId == other.flashcardId
                && v2AnswerId == other.v2AnswerId
                && text == other.text
                && rawContent == other.rawContent
                && correct == other.correct
                && sortOrder == other.sortOrder
                && rawRationale == other.rawRationale
                && correctOrder == other.correctOrder
                && navigationItemId == other.navigationItemId
                && matrixGridCorrect == other.matrixGridCorrect
                && dropDownIdentifier == other.dropDownIdentifier
                && matrixGridSelected == other.matrixGridSelected
                && isSelected == other.isSelected
                && isHidden == other.isHidden
                && isDisabled == other.isDisabled
                && isExpanded == other.isExpanded
    }

    override fun hashCode(): Int {
        // Hashes the same fields that equals compares, so equal answers hash alike. Because the
        // fields are mutable, changing one while the answer sits in a hash set or map changes its
        // hash.
        return Objects.hash(
            super.hashCode(),
            flashcardId,
            v2AnswerId,
            text,
            rawContent,
            correct,
            sortOrder,
            rawRationale,
            correctOrder,
            navigationItemId,
            matrixGridCorrect,
            dropDownIdentifier,
            matrixGridSelected,
            isSelected,
            isHidden,
            isDisabled,
            isExpanded,
        )
    }

    /**
     * Parses [AnswerAsset.text] as JSON and returns its date format, or null if it can't be read
     */
    fun getAnswerAsDateFormat(): String? {
        return try {
            // A null text becomes an empty string, which fails to parse. Text that isn't an object
            // makes jsonObject throw, and a missing key makes getValue throw. For example,
            // {"date_format":"MM/dd/yyyy"} returns MM/dd/yyyy.
            Asset.json.parseToJsonElement(text ?: "")
                .jsonObject.getValue("date_format").jsonPrimitive.content
        } catch (e: Exception) {
            // Every failure is printed and turned into null, so callers can't tell a missing key
            // from malformed JSON.
            e.printStackTrace()
            null
        }
    }

    /**
     * Parses [AnswerAsset.text] as a numeric entry layout, falling back to a default one
     */
    fun getAnswerAsNumericEntry(): AnswerNumericEntry {
        return try {
            // Null, empty or malformed text falls through to the catch, which returns
            // AnswerNumericEntry() with its default values.
            Asset.json
                .decodeFromString(AnswerNumericEntry.serializer(), text ?: "")
        } catch (e: Exception) {
            e.printStackTrace()
            AnswerNumericEntry()
        }
    }

    override fun getContentValues(): ContentValues {
            // Starts from the base columns and adds this class's columns.
            val contentValues = super.getContentValues()

            contentValues.put("flashcard_id", flashcardId)
            contentValues.put("v2_answer_id", v2AnswerId)
            contentValues.put("text", text)
            contentValues.put("raw_content", rawContent)
            // Stored as a boolean value, and the Cursor constructor reads it back by comparing
            // with 1.
            contentValues.put("correct", correct)
            contentValues.put("sort_order", sortOrder)
            contentValues.put("raw_rationale", rawRationale)
            contentValues.put("correct_order", correctOrder)
            contentValues.put("navigation_item_id", navigationItemId)
            // A null grid writes a null column. An empty list writes [], which the Cursor
            // constructor reads back as null.
            contentValues.put(
                "matrix_grid_correct",
                matrixGridCorrect?.let { Asset.json.encodeToString(ListSerializer(Boolean.serializer()), it) },
            )
            contentValues.put("drop_down_identifier", dropDownIdentifier)

            return contentValues
        }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AnswerAsset> = object : Parcelable.Creator<AnswerAsset> {
            override fun createFromParcel(source: Parcel): AnswerAsset {
                return AnswerAsset(source)
            }

            override fun newArray(size: Int): Array<AnswerAsset?> {
                return arrayOfNulls(size)
            }
        }
    }
}
