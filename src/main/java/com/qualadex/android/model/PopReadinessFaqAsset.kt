/*
 * Models a question-and-answer FAQ entry that is filled from the JSON API, from a database cursor
 * using PROJECTION, or from a parcel. It is stored through a single insert or delete operation on
 * the FAQ table. isExpanded is display state: it travels in parcels and counts toward equality and
 * hashing. It is neither exposed to Gson nor written to content values, so it is false again after
 * the entry is read back from the database.
 */
package com.qualadex.android.model

import android.content.ContentProviderOperation
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.qualadex.android.annotation.Api
import com.qualadex.android.provider.DatabaseContract

import java.util.Objects

@Api(path = "pop_readiness_faqs")
class PopReadinessFaqAsset : BaseAsset {

    @Expose
    var question: String? = null

    @Expose
    var answer: String? = null

    var isExpanded: Boolean = false

    constructor()

    /**
     * A column missing from the cursor leaves its field null, so a cursor without question or
     * answer still builds an asset.
     */
    constructor(cursor: Cursor) : super(cursor) {
        // question
        var columnIndex: Int = cursor.getColumnIndex("question")
        if (columnIndex != -1) {
            question = cursor.getString(columnIndex)
        }

        // answer
        columnIndex = cursor.getColumnIndex("answer")
        if (columnIndex != -1) {
            answer = cursor.getString(columnIndex)
        }
    }

    /**
     * Reads in the same order that writeToParcel writes: base fields, question, answer, then
     * isExpanded.
     */
    constructor(inParcel: Parcel) : super(inParcel) {
        question = inParcel.readString()
        answer = inParcel.readString()
        isExpanded = inParcel.readBoolean()
    }

    //
    // BaseAsset implementation
    //

    public override fun createDeleteDatabaseOperations(): ArrayList<ContentProviderOperation> = arrayListOf(
        ContentProviderOperation.newDelete(DatabaseContract.PopReadinessFaqs.buildPopReadinessFaqUri(id.toString())).build()
    )

    public override fun createInsertDatabaseOperations(): ArrayList<ContentProviderOperation> = arrayListOf(
        ContentProviderOperation.newInsert(databaseUri).withValues(contentValues).build()
    )

    override fun describeContents(): Int = 0

    /**
     * Requires the exact class and matching base fields before comparing question, answer and
     * isExpanded.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other?.javaClass != PopReadinessFaqAsset::class.java) {
            return false
        }

        if (!super.equals(other)) {
            return false
        }

        other as PopReadinessFaqAsset
        return (question == other.question && answer == other.answer && isExpanded == other.isExpanded)
    }

    public override fun getContentValues(): ContentValues = super.getContentValues().apply {
        put("question", question)
        put("answer", answer)
    }

    public override fun getDatabaseUri(): Uri = DatabaseContract.PopReadinessFaqs.CONTENT_URI

    override fun hashCode(): Int = Objects.hash(super.hashCode(), question, answer, isExpanded)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(question)
        dest.writeString(answer)
        dest.writeBoolean(isExpanded)
    }

    //
    // Static member data
    //

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PopReadinessFaqAsset> {
            override fun createFromParcel(source: Parcel): PopReadinessFaqAsset = PopReadinessFaqAsset(source)
            override fun newArray(size: Int): Array<PopReadinessFaqAsset?> = arrayOfNulls(size)
        }

        /**
         * Column list for FAQ queries; question and answer match the names that the Cursor
         * constructor looks up.
         */
        val PROJECTION = arrayOf(
            "id",
            "question",
            "answer",
        )
    }
}
