/*
 * Models a lesson that is filled from the JSON API, from a database cursor or from a parcel, and
 * is turned into content provider operations for local storage. The companion's getProjection
 * builds the select list for a lessons query. That list includes two correlated subqueries, and
 * the cursor constructor reads their aliases into totalCount and answeredCount. Storing a lesson
 * inserts its row plus one row per product association id into a join table, and deleting targets
 * both tables by lesson id. A parcel carries what BaseAsset writes plus the name, so the other
 * fields return to their defaults after a parcel round trip.
 */
package com.qualadex.android.model

import android.content.ContentProviderOperation
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import androidx.core.content.contentValuesOf

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.qualadex.android.UserHelper
import com.qualadex.android.annotation.Api
import com.qualadex.android.provider.DatabaseContract

import java.util.Objects

@Api(path = "lessons")
class LessonAsset : BaseAsset {
    /**
     * Holds seconds as received from the API; getContentValues scales it to milliseconds for the
     * database.
     */
    @Expose
    @SerializedName("created_at")
    var createdAt = 0L

    @Expose
    var name: String? = null

    @Expose
    var description: String? = null

    /**
     * Ids of the product associations that the lesson groups; on insert, each one becomes a row in
     * the lessons-product-associations table.
     */
    @Expose
    @SerializedName(value = "product_association_ids")
    var productAssociationIds = intArrayOf()

    /**
     * The API sends this under the key order, and it is stored in the sort_order column.
     */
    @Expose
    @SerializedName("order")
    var sortOrder = 0

    /**
     * This field is not exposed to Gson and is not read or written by any storage path in this
     * class.
     */
    var flashcardAssets: ArrayList<FlashcardAsset> = ArrayList()

    /**
     * Filled only from the total_count alias of the projection and never written by
     * getContentValues.
     */
    var totalCount = 0

    var answeredCount = 0

    var averageTime = 0

    var correctCount = 0

    constructor() {}
    /**
     * Every column is optional. getColumnIndex returns -1 when the cursor lacks it, and the field
     * then keeps its default, so cursors built from partial projections are accepted.
     */
    constructor(cursor: Cursor) : super(cursor) {

        /*
         * Parse the necessary columns from the cursor.
         */

        // lessons.name
        var columnIndex = cursor.getColumnIndex("lessons.name")
        if (columnIndex != -1) {
            name = cursor.getString(columnIndex)
        }

        // lessons.description
        columnIndex = cursor.getColumnIndex("lessons.description")
        if (columnIndex != -1) {
            description = cursor.getString(columnIndex)
        }

        // lessons.sort_order
        columnIndex = cursor.getColumnIndex("lessons.sort_order")
        if (columnIndex != -1) {
            sortOrder = cursor.getInt(columnIndex)
        }

        // total_count
        columnIndex = cursor.getColumnIndex(TOTAL_COUNT)
        // Present only when the query used getProjection, whose subquery is aliased to this name.
        if (columnIndex != -1) {
            totalCount = cursor.getInt(columnIndex)
        }

        // answered_count
        columnIndex = cursor.getColumnIndex(ANSWERED_COUNT)
        if (columnIndex != -1) {
            answeredCount = cursor.getInt(columnIndex)
        }
    }

    /**
     * Reads must follow the order that writeToParcel writes: base fields first, then name.
     */
    constructor(inParcel: Parcel) : super(inParcel) {
        name = inParcel.readString()
    }

    /**
     * Targets the lesson by its id both in the lessons table and in the
     * lessons-product-associations table.
     */
    override public fun createDeleteDatabaseOperations(): ArrayList<ContentProviderOperation> {
        return arrayListOf(
                ContentProviderOperation.newDelete(DatabaseContract.Lessons.buildLessonUri(id.toString())).build(),
                ContentProviderOperation.newDelete(DatabaseContract.LessonsProductAssociations.buildLessonUri(id.toString())).build())
    }

    override public fun createInsertDatabaseOperations(): ArrayList<ContentProviderOperation> {
        var operations = arrayListOf(
                ContentProviderOperation.newInsert(getDatabaseUri()).withValues(getContentValues()).build())
        // Adds one join row per association id. For ids [4, 7] the list holds three operations,
        // and an empty array yields only the lesson insert.
        for (productAssociationId in productAssociationIds) {
            operations.add(ContentProviderOperation.newInsert(DatabaseContract.LessonsProductAssociations.CONTENT_URI)
                    .withValues(contentValuesOf(
                            "lesson_id" to id,
                            "product_association_id" to productAssociationId)).build())
        }
        return operations
    }

    override public fun describeContents(): Int {
        return 0
    }

    /**
     * Requires the exact class, not a subclass, and matching base fields. It then compares name,
     * description, sortOrder and the four counters; createdAt, productAssociationIds and
     * flashcardAssets are not compared.
     */
    override public fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other?.javaClass != LessonAsset::class.java) {
            return false
        }

        if (!super.equals(other)) {
            return false
        }

        val that: LessonAsset = other as LessonAsset
        return (name == that.name && description == that.description && sortOrder == that.sortOrder && totalCount == that.totalCount && answeredCount == that.answeredCount && correctCount == that.correctCount && averageTime == that.averageTime)

    }

    public override fun getContentValues(): ContentValues {
        val contentValues = super.getContentValues()
        contentValues.put("name", name)
        contentValues.put("description", description)
        contentValues.put("sort_order", sortOrder)

        // Convert the date into milliseconds.
        contentValues.put("created_at", createdAt * 1000)
        return contentValues
    }

    override public fun getDatabaseUri(): Uri {
        return DatabaseContract.Lessons.CONTENT_URI
    }

    /**
     * Hashes the same fields that equals compares, keeping the two consistent.
     */
    override public fun hashCode(): Int {
        return Objects.hash(super.hashCode(), name, description, sortOrder, totalCount, answeredCount, correctCount, averageTime)
    }

    override public fun writeToParcel(outParcel: Parcel, flags: Int) {
        super.writeToParcel(outParcel, flags)
        outParcel.writeString(name)
    }

    companion object {
        // query columns
        const val TOTAL_COUNT = "total_count"
        const val ANSWERED_COUNT = "answered_count"
        /**
         * Lets Android rebuild a LessonAsset from a parcel through the Parcel constructor.
         */
        @JvmField val CREATOR: Parcelable.Creator<LessonAsset> = object : Parcelable.Creator<LessonAsset> {
            override fun createFromParcel(`in`: Parcel): LessonAsset {
                return LessonAsset(`in`)
            }

            override fun newArray(size: Int): Array<LessonAsset?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Builds a subquery that counts distinct flashcards reachable from the outer lesson
         * through its product associations. Each association must be visible, belong to a
         * published category and point at a V3Flashcard asset. Left joins turn non-matching rows
         * into nulls, which COUNT(DISTINCT) skips. Flashcard states join only for category 0, the
         * same lesson and the given user.
         */
        private fun getCountLessonFlashcardsQuery(userId: String, onlyAnsweredFlashcards: Boolean): String {
            // The user id fills the "?" placeholder of the flashcard_states.user_id condition.
            var query = "SELECT COUNT(DISTINCT flashcards.id) FROM " +
                    ("lessons_product_associations " +
                        "LEFT OUTER JOIN product_associations " +
                            "ON lessons_product_associations.product_association_id=product_associations.id " +
                            "AND product_associations.visibility=1 " +
                        "LEFT OUTER JOIN categories " +
                            "ON product_associations.category_id=categories.id " +
                            "AND categories.published=1 " +
                        "LEFT OUTER JOIN flashcards " +
                            "ON product_associations.asset_id=flashcards.id " +
                            "AND product_associations.asset_type='V3Flashcard' " +
                        "LEFT OUTER JOIN flashcard_states " +
                            "ON flashcards.id=flashcard_states.flashcard_id " +
                            "AND flashcard_states.category_id=0 " +
                            "AND lessons_product_associations.lesson_id=flashcard_states.lesson_id " +
                            "AND flashcard_states.user_id=?").replace("?", userId) +
                    " WHERE lessons_product_associations.lesson_id=lessons.id"

            // Answered mode keeps only flashcards whose state row for this user has a correct
            // value. For example, three linked flashcards with two answered give a total of 3 and
            // an answered count of 2.
            query += if (onlyAnsweredFlashcards)
                " AND flashcard_states.correct IS NOT NULL"
            else
                ""

            // The WHERE clause refers to lessons.id from the enclosing query, so this text is only
            // valid as a subquery inside a select over lessons.
            return query
        }

        /**
         * Need to pass in active user id so we can properly filter flashcard_states.
         */
        @JvmStatic fun getProjection(context: Context): Array<String?> {
            // The active user is resolved on each call, so a projection built before a user switch
            // still counts states for the earlier user.
            val userId = UserHelper.getActiveUser(context).toString()
            // Each subquery is wrapped in parentheses and followed by its alias, and the Cursor
            // constructor looks up that alias by the same constant.
            return arrayOf(
                    "lessons.id",
                    "lessons.name",
                    "lessons.description",
                    "lessons.sort_order",
                    "(" + getCountLessonFlashcardsQuery(userId, false) + ")" + " " + TOTAL_COUNT,
                    "(" + getCountLessonFlashcardsQuery(userId, true)  + ")" + " " + ANSWERED_COUNT)
        }
    }
}
