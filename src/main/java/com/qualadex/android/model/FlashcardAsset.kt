/*
 * A flashcard model that moves between three forms: rows read from a Cursor, ContentValues and
 * ContentProviderOperations written back through the content provider, and a Parcel. Fields marked
 * with Expose and SerializedName carry server data, while the rest are filled from joined tables
 * and views or set by callers. The Cursor constructor binds only the columns a query returned, so
 * the companion projection a caller picks decides which fields are filled. Those projections embed
 * subqueries built from the active user id and the current time. The Parcel form carries the base
 * state plus four fields, and it must be read back in the order it was written.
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
import com.qualadex.android.RateLimitHelper
import com.qualadex.android.UserHelper
import com.qualadex.android.annotation.Api
import com.qualadex.android.annotation.AssetType
import com.qualadex.android.provider.DatabaseContract
import com.qualadex.android.provider.DatabaseContractHelper

import java.util.Objects

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

/**
 * Equality and hashing cover nearly every field, including view-only state such as isFlipped and
 * scenarioBox, so two instances of the same flashcard compare unequal once either one's view state
 * changes.
 */
@AssetType(type = "Flashcard")
@Api(path = "flashcards", limit = 5000)
class FlashcardAsset : BaseAsset, AssetAssociable, Rateable {
    /**
     * No constructor shown fills these three fields; callers set them after construction.
     */
    var exhibitButtonText: String? = null
    var scenarioBox: TopicAsset? = null
    var isFlipped = false

    @SerializedName("v2_flashcard_id")
    @Expose
    var v2FlashcardId = 0
    @Expose var question: String? = null
    @Expose var rationale: String? = null
    /**
     * Raw server string behind the questionType property; the same string is stored in the
     * database and written to the Parcel.
     */
    @SerializedName("question_type")
    @Expose private var questionTypeString: String? = null
    @SerializedName("blank_text_columns")
    @Expose var blankTextColumns = 0
    @SerializedName("seconds_per_question_delta")
    @Expose var secondsPerQuestionDelta = 0
    @SerializedName("column_headers")
    @Expose var columnHeaders: ArrayList<String?>? = arrayListOf()
    @SerializedName("attachment_ids")
    @Expose var attachmentIds =  intArrayOf()
    @SerializedName("key_takeaway")
    @Expose var keyTakeaway: String? = null
    @SerializedName("exam_tip")
    @Expose var examTip: String? = null
    /**
     * Read and written only through getScoreRule and setScoreRule.
     */
    @SerializedName("score_rule")
    @Expose private var scoreRuleString: String? = null
    @SerializedName("num_selections")
    @Expose var numSelections = 0
    /**
     * Read and written only through getMatrixGridSelectionType and setMatrixGridSelectionType.
     */
    @SerializedName("matrix_grid_selection_type")
    @Expose private var matrixGridSelectionTypeString: String? = null

    // Non-server attributes (these are not parsed from the API response).
    var answers = arrayListOf<AnswerAsset>()
    var attachments = arrayListOf<AttachmentAsset>()
    var assetAssociables = arrayListOf<AssetAssociable>()
    var exhibitTopics = arrayListOf<TopicAsset>()
    var flashcardState: FlashcardState? = FlashcardState()
    override var ratingState = RatingState()

    // Views.
    override var assetAssociationButtonText: String? = null
    override var assetAssociationOrder = 0
    /**
     * Only the Cursor constructor assigns this field, from the aliased
     * asset_associations.asset_a_context column.
     */
    override var assetAssociationAssetAContext: String? = null
        private set

    // Perspectives.
    var groupingId = 0
    var assetTrayQuestionGroupingId = 0
    var assetTrayRationaleGroupingId = 0

    // Attributes and relationships wrapped in FlashcardStates.
    var flashcardStatusId = 0
    var correct: Boolean? = null
    var timeInSeconds = 0
    var categoryId = 0
    var secondaryCategoryId = 0
    var lessonId = 0

    // Specific to Scenario Box groupings (which are Topic assets)
    var scenarioOrder = 0
    var randomOrder = 0

    // Constructors.
    constructor() : super()

    // Restores the state written by writeToParcel.
    constructor(`in`: Parcel): super(`in`) {
        // These reads must follow writeToParcel's writes exactly, in type and order: three ints,
        // then one string. Reordering either side shifts every value after the change.
        categoryId = `in`.readInt()
        secondaryCategoryId = `in`.readInt()
        lessonId = `in`.readInt()
        questionTypeString = `in`.readString()
    }

    // Only binds the columns present in the SQL projection.
    constructor(cursor: Cursor) : super(cursor) {
        // getColumnIndex returns -1 for a column the query did not select, and that field keeps
        // its default. With PROJECTION_SIMPLE, for example, rationale stays null and numSelections
        // stays 0.
        var columnIndex: Int

        //
        // Flashcards Table
        //
        columnIndex = cursor.getColumnIndex("v2_flashcard_id")
        if (columnIndex != -1) { v2FlashcardId = cursor.getInt(columnIndex) }
        columnIndex = cursor.getColumnIndex("question")
        if (columnIndex != -1) { question = cursor.getString(columnIndex) }
        columnIndex = cursor.getColumnIndex("rationale")
        if (columnIndex != -1) { rationale = cursor.getString(columnIndex) }
        columnIndex = cursor.getColumnIndex("question_type")
        if (columnIndex != -1) { questionTypeString = cursor.getString(columnIndex) }
        columnIndex = cursor.getColumnIndex("blank_text_columns")
        if (columnIndex != -1) { blankTextColumns = cursor.getInt(columnIndex) }
        columnIndex = cursor.getColumnIndex("seconds_per_question_delta")
        if (columnIndex != -1) { secondsPerQuestionDelta = cursor.getInt(columnIndex) }
        columnIndex = cursor.getColumnIndex("column_headers")
        if (columnIndex != -1) {
            // A NULL, blank or "[]" column gives null here, which yields a fresh empty list
            // without decoding. A value such as ["A",null] decodes to a two-element list.
            val json = cursor.getString(columnIndex)
                ?.takeIf { it.isNotBlank() && it != "[]" }

            columnHeaders = (json
                ?.let { Asset.json.decodeFromString<ArrayList<String?>?>(it) }
                ?: arrayListOf())
        }
        columnIndex = cursor.getColumnIndex("key_takeaway")
        if (columnIndex != -1) { keyTakeaway = cursor.getString(columnIndex) }
        columnIndex = cursor.getColumnIndex("exam_tip")
        if (columnIndex != -1) { examTip = cursor.getString(columnIndex) }
        columnIndex = cursor.getColumnIndex("score_rule")
        if (columnIndex != -1) { scoreRuleString = cursor.getString(columnIndex) }
        columnIndex = cursor.getColumnIndex("num_selections")
        if (columnIndex != -1) { numSelections = cursor.getInt(columnIndex) }
        columnIndex = cursor.getColumnIndex("matrix_grid_selection_type")
        if (columnIndex != -1) { matrixGridSelectionTypeString = cursor.getString(columnIndex) }

        //
        // FlashcardStates Relationship
        //
        columnIndex = cursor.getColumnIndex("flashcard_status_id")
        if (columnIndex != -1) { flashcardStatusId = cursor.getInt(columnIndex) }
        columnIndex = cursor.getColumnIndex("correct")
        // Tri-state: SQL NULL maps to null (no answer recorded), 1 maps to true, and any other
        // integer, such as 0 or 2, maps to false.
        if (columnIndex != -1) { correct = if (cursor.isNull(columnIndex)) null else cursor.getInt(columnIndex) == 1 }
        columnIndex = cursor.getColumnIndex("time_in_seconds")
        if (columnIndex != -1) { timeInSeconds = cursor.getInt(columnIndex) }
        // Projections alias different source columns to this name: categories.id in
        // getProjectionFilters and getProjectionFts, but asset_associations.id in
        // PROJECTION_QUIZ_GROUPINGS, so the meaning of categoryId depends on the query.
        columnIndex = cursor.getColumnIndex(CATEGORY_ID)
        if (columnIndex != -1) { categoryId = cursor.getInt(columnIndex) }
        columnIndex = cursor.getColumnIndex("lesson_id")
        if (columnIndex != -1) { lessonId = cursor.getInt(columnIndex) }

        //
        // AssetAssociationsView View
        //
        columnIndex = cursor.getColumnIndex("asset_association_button_text")
        if (columnIndex != -1) { assetAssociationButtonText = cursor.getString(columnIndex) }
        columnIndex = cursor.getColumnIndex("asset_association_order")
        if (columnIndex != -1) { assetAssociationOrder = cursor.getInt(columnIndex) }
        columnIndex = cursor.getColumnIndex("asset_association_asset_a_context")
        if (columnIndex != -1) { assetAssociationAssetAContext = cursor.getString(columnIndex) }

        //
        // Groupings Perspective
        //
        columnIndex = cursor.getColumnIndex(GROUPING_ID)
        if (columnIndex != -1) { groupingId = cursor.getInt(columnIndex) }
        columnIndex = cursor.getColumnIndex(ASSET_TRAY_QUESTION_GROUPING_ID)
        if (columnIndex != -1) { assetTrayQuestionGroupingId = cursor.getInt(columnIndex) }
        columnIndex = cursor.getColumnIndex(ASSET_TRAY_RATIONALE_GROUPING_ID)
        if (columnIndex != -1) { assetTrayRationaleGroupingId = cursor.getInt(columnIndex) }
        // Filled from the scenario box subquery alias that getProjectionFilters adds.
        columnIndex = cursor.getColumnIndex(SCENARIO_ORDER)
        if(columnIndex != -1) { scenarioOrder = cursor.getInt(columnIndex) }
    }

    override fun getDatabaseUri(): Uri =
        DatabaseContract.Flashcards.CONTENT_URI

    /**
     * The flashcard row insert comes first, followed by one intersection insert per attachment id.
     * For attachmentIds [4, 9] the list holds three operations, and an empty array yields only the
     * flashcard insert. Every URI is marked as coming from the sync adapter.
     */
    override fun createInsertDatabaseOperations(): ArrayList<ContentProviderOperation> {
        val operations = arrayListOf(
            ContentProviderOperation.newInsert(DatabaseContractHelper.setUriAsCalledFromSyncAdapter(databaseUri))
                .withValues(contentValues)
                .build()
        )

        // Flashcard/Attachment intersection table.
        val flashcardAttachmentsUri = DatabaseContractHelper.setUriAsCalledFromSyncAdapter(
            DatabaseContract.Flashcards.buildAttachmentsDirUri(id.toString())
        )
        attachmentIds.forEach {
            val operation = ContentProviderOperation.newInsert(flashcardAttachmentsUri)
                .withValues(contentValuesOf(
                    "flashcard_id" to id,
                    "attachment_id" to it
                ))
                .build()
            operations += operation
        }
        return operations
    }

    /**
     * Removes the flashcard row by id and every flashcard_states row that points at it, both
     * through sync-adapter URIs.
     */
    override fun createDeleteDatabaseOperations(): ArrayList<ContentProviderOperation> {
        val operations = arrayOf(
            ContentProviderOperation.newDelete(DatabaseContractHelper.setUriAsCalledFromSyncAdapter(databaseUri))
                .withSelection("id=?", arrayOf(id.toString()))
                .build(),
            ContentProviderOperation.newDelete(DatabaseContractHelper.setUriAsCalledFromSyncAdapter(DatabaseContract.FlashcardStates.CONTENT_URI))
                .withSelection("flashcard_id=?", arrayOf(id.toString()))
                .build()
        )
        return arrayListOf(*operations)
    }

    /**
     * Extends the base values with the flashcard columns. A null columnHeaders stores SQL NULL,
     * and a list is stored as its JSON text.
     */
    override fun getContentValues(): ContentValues {
            val contentValues = super.getContentValues()
            contentValues.put("v2_flashcard_id", v2FlashcardId)
            contentValues.put("question", question)
            contentValues.put("rationale", rationale)
            contentValues.put("question_type", questionTypeString)
            contentValues.put("blank_text_columns", blankTextColumns)
            contentValues.put("seconds_per_question_delta", secondsPerQuestionDelta)
            contentValues.put("column_headers", columnHeaders
                ?.let { Asset.json.encodeToString<ArrayList<String?>>(it) }
            )
            contentValues.put("key_takeaway", keyTakeaway)
            contentValues.put("exam_tip", examTip)
            contentValues.put("score_rule", scoreRuleString)
            contentValues.put("num_selections", numSelections)
            contentValues.put("matrix_grid_selection_type", matrixGridSelectionTypeString)
            return contentValues
        }
    /**
     * Fixed type string this class reports for ratings.
     */
    override val rateableType: String
        get() = "FlashcardExplanation"
    override val assetAssociationDisplayType: String?
        get() = null
    /**
     * The rateable and associable id is the asset's own id.
     */
    override val assetId: Int
        get() = id

    override fun describeContents(): Int = 0

    /**
     * The exact class check means a subclass instance never equals a FlashcardAsset. The base
     * state is compared before the field list.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (FlashcardAsset::class.java != other?.javaClass) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        other as FlashcardAsset
        // The array is compared by content because == on arrays compares identity.
        return v2FlashcardId == other.v2FlashcardId &&
                question == other.question &&
                rationale == other.rationale &&
                questionTypeString == other.questionTypeString &&
                blankTextColumns == other.blankTextColumns &&
                attachmentIds.contentEquals(other.attachmentIds) &&
                secondsPerQuestionDelta == other.secondsPerQuestionDelta &&
                columnHeaders == other.columnHeaders &&
                keyTakeaway == other.keyTakeaway &&
                examTip == other.examTip &&
                scoreRuleString == other.scoreRuleString &&
                numSelections == other.numSelections &&
                matrixGridSelectionTypeString == other.matrixGridSelectionTypeString &&
                answers == other.answers &&
                attachments == other.attachments &&
                assetAssociables == other.assetAssociables &&
                exhibitButtonText == other.exhibitButtonText &&
                exhibitTopics == other.exhibitTopics &&
                flashcardState == other.flashcardState &&
                ratingState == other.ratingState &&
                assetAssociationButtonText == other.assetAssociationButtonText &&
                assetAssociationOrder == other.assetAssociationOrder &&
                assetAssociationAssetAContext == other.assetAssociationAssetAContext &&
                flashcardStatusId == other.flashcardStatusId &&
                correct == other.correct &&
                timeInSeconds == other.timeInSeconds &&
                categoryId == other.categoryId &&
                secondaryCategoryId == other.secondaryCategoryId &&
                lessonId == other.lessonId &&
                groupingId == other.groupingId &&
                assetTrayQuestionGroupingId == other.assetTrayQuestionGroupingId &&
                assetTrayRationaleGroupingId == other.assetTrayRationaleGroupingId &&
                scenarioBox == other.scenarioBox &&
                scenarioOrder == other.scenarioOrder &&
                isFlipped == other.isFlipped
    }

    /**
     * Hashes the same fields that equals compares, so changing any of them after the instance is
     * placed in a HashSet or used as a HashMap key makes it unfindable.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            super.hashCode(),
            v2FlashcardId,
            question,
            rationale,
            questionTypeString,
            blankTextColumns,
            attachmentIds.contentHashCode(),
            secondsPerQuestionDelta,
            columnHeaders,
            keyTakeaway,
            examTip,
            scoreRuleString,
            numSelections,
            matrixGridSelectionTypeString,
            answers,
            attachments,
            assetAssociables,
            exhibitButtonText,
            exhibitTopics,
            flashcardState,
            ratingState,
            assetAssociationButtonText,
            assetAssociationOrder,
            assetAssociationAssetAContext,
            flashcardStatusId,
            correct,
            timeInSeconds,
            categoryId,
            secondaryCategoryId,
            lessonId,
            groupingId,
            assetTrayQuestionGroupingId,
            assetTrayRationaleGroupingId,
            scenarioBox,
            scenarioOrder,
            isFlipped
        )
    }

    /**
     * Typed view over questionTypeString; the setter stores the enum's string, which is the form
     * persisted and parcelled.
     */
    var questionType: QuestionType
        get() = QuestionType.getQuestionTypeFromString(this.questionTypeString)
        set(questionType) {
            questionTypeString = questionType.questionType
        }

    /**
     * Converts the stored raw string on each call, so the result always reflects the latest
     * setScoreRule or Cursor load.
     */
    fun getScoreRule() =
        ScoreRule.getScoreRuleFromString(this.scoreRuleString)

    fun setScoreRule(scoreRule: ScoreRule) {
        scoreRuleString = scoreRule.scoreRule
    }

    /**
     * Stores the enum's string form, which getContentValues writes to the
     * matrix_grid_selection_type column.
     */
    fun setMatrixGridSelectionType(
        matrixGridSelectionType: MatrixGridSelectionType
    ) {
        matrixGridSelectionTypeString =
            matrixGridSelectionType.matrixGridSelectionType
    }

    fun getMatrixGridSelectionType() = MatrixGridSelectionType.getMatrixGridSelectionTypeFromString(
        this.matrixGridSelectionTypeString
    )

    /**
     * While rate limiting is enabled, a flashcard counts as free exactly when the user still has
     * credits, and the base class rule is ignored. Otherwise the base rule decides.
     */
    override fun isPurchaseOrderFree(context: Context): Boolean =
        if (RateLimitHelper.isRateLimitEnabled(context)) {
            RateLimitHelper.hasRemainingCredits()
        } else super.isPurchaseOrderFree(context)

    /**
     * Writes after the base state, in the order the Parcel constructor reads them back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(categoryId)
        dest.writeInt(secondaryCategoryId)
        dest.writeInt(lessonId)
        dest.writeString(questionTypeString)
    }

    companion object {
        /**
         * Smallest list-view projection. The Cursor constructor leaves every field outside these
         * six columns at its default.
         */
        @JvmField
        val PROJECTION_SIMPLE = arrayOf(
            "flashcards.id",
            "flashcards.question",
            "flashcards.question_type",
            "product_associations.category_id",
            "flashcard_states.correct",
            "flashcard_states.time_in_seconds"
        )

        /**
         * Returns distinct flashcard ids, and the association id is exposed under the category_id
         * name.
         */
        @JvmField
        val PROJECTION_QUIZ_GROUPINGS = arrayOf(
            "flashcards.id".let { DatabaseContractHelper.formatQueryDistinctParameter(it) },
            "flashcards.question",
            "asset_associations.id AS category_id",
            "flashcard_states.correct",
            "flashcard_states.time_in_seconds"
        )

        /**
         * Aliases the association columns to the names the Cursor constructor reads in its
         * AssetAssociationsView block.
         */
        @JvmField
        val PROJECTION_ASSET_ASSOCIATION = arrayOf(
            "flashcards.id".let { DatabaseContractHelper.formatQueryDistinctParameter(it) },
            "flashcards.question_type",
            "asset_associations.button_text AS asset_association_button_text",
            "asset_associations.sort_order AS asset_association_order",
            "asset_associations.asset_a_context AS asset_association_asset_a_context"
        )

        /**
         * Used by the Android Parcelable machinery to rebuild instances through the Parcel
         * constructor.
         */
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<FlashcardAsset> =
            object : Parcelable.Creator<FlashcardAsset> {
                override fun createFromParcel(`in`: Parcel): FlashcardAsset {
                    return FlashcardAsset(`in`)
                }

                override fun newArray(size: Int): Array<FlashcardAsset?> {
                    return arrayOfNulls(size)
                }
            }

        /**
         * Built on every call because the purchase subqueries embed the current millisecond time
         * and the active user id. Caching the array would freeze the time check. Both subqueries
         * share one captured instant.
         */
        @JvmStatic
        fun getProjection(context: Context): Array<String> {
            val userId = UserHelper.getActiveUser(context).toString()
            val time = System.currentTimeMillis().toString()
            return arrayOf(
                "flashcards.id",
                "flashcards.v2_flashcard_id",
                "flashcards.question",
                "flashcards.rationale",
                "flashcards.question_type",
                "flashcards.blank_text_columns",
                "flashcards.seconds_per_question_delta",
                "flashcards.column_headers",
                "flashcards.key_takeaway",
                "flashcards.exam_tip",
                "flashcards.score_rule",
                "flashcards.num_selections",
                "flashcards.matrix_grid_selection_type",
                "product_associations.category_id",
                getPurchasableInfoQuery(time, userId, true, true),
                getPurchasableInfoQuery(time, userId, false, true)
            )
        }

        /**
         * Visible rows pass, and so do all rows when the active user is a previewer. The joined
         * condition reads "(product_associations.visibility IS 1 OR (SELECT previewer FROM user
         * WHERE user.id=<id>) IS 1)".
         */
        @JvmStatic
        fun getProjectionFilters(context: Context): Array<String> {
            val userId = UserHelper.getActiveUser(context).toString()
            val time = System.currentTimeMillis().toString()

            val conditions = arrayListOf(
                "product_associations.visibility IS 1",
                "(SELECT previewer FROM user WHERE user.id=$userId) IS 1"
            )
            val condition = conditions.joinToString(" OR ", "(", ")")
            // A correlated subquery that needs categories, flashcards and product_associations in
            // the outer query. It returns the sort order of this flashcard inside a Scenario Box
            // grouping of the same category, or NULL when there is no such association.
            val scenarioBoxQuestionOrder = "(" +
                    "SELECT asset_associations.sort_order " +
                    "FROM asset_associations " +
                    "LEFT OUTER JOIN product_associations" +
                    " as pas" +
                    " ON pas.category_id=categories.id AND pas.asset_type='Grouping' " +
                    "LEFT OUTER JOIN groupings " +
                    "ON groupings.id=pas.asset_id AND groupings.grouping_type='Scenario Box' " +
                    "WHERE asset_associations.asset_a_type='Grouping' AND asset_associations.asset_b_type='V3Flashcard' AND asset_associations.asset_b_id=flashcards.id AND asset_associations.asset_a_id=groupings.id " +
                    "AND $condition) $SCENARIO_ORDER"

            // Distinct flashcards for filtering, carrying category, lesson, correctness, scenario
            // order and both purchase flags.
            return arrayOf(
                "flashcards.id".let { DatabaseContractHelper.formatQueryDistinctParameter(it) },
                "flashcards.question",
                "categories.id AS $CATEGORY_ID",
                "flashcards.question_type",
                "flashcard_states.lesson_id",
                "flashcard_states.correct",
                scenarioBoxQuestionOrder,
                getPurchasableInfoQuery(time, userId, true, true),
                getPurchasableInfoQuery(time, userId, false, true)
            )
        }

        /**
         * Search projection made distinct on the aliased category id, with the flashcard fields
         * used for full-text matching.
         */
        @JvmStatic
        fun getProjectionFts(context: Context): Array<String> {
            val userId = UserHelper.getActiveUser(context).toString()
            val time = System.currentTimeMillis().toString()
            return arrayOf(
                "categories.id AS $CATEGORY_ID".let { DatabaseContractHelper.formatQueryDistinctParameter(it) },

                // Flashcard fields to search.
                "flashcards.id",
                "flashcards.question",
                getPurchasableInfoQuery(time, userId, true, true),
                getPurchasableInfoQuery(time, userId, false, true)
            )
        }

        /**
         * Builds an EXISTS subquery asking whether the user holds an active receipt for an order
         * covering this flashcard's category. Active means starts_at <= time and expires_at is 0
         * or > time. With time 1000, a receipt starting at 500 that expires at 0 counts, while one
         * expiring at 900 does not. isFree selects both the is_free value matched and the alias.
         */
        fun getPurchasableInfoQuery(time: String, userId: String, isFree: Boolean, includeAlias: Boolean): String {
            val isFreeInt = if (isFree) 1 else 0

            val alias = if (isFree) "purchase_order_free" else "purchase_order_premium_purchased"
            val availableForFreeUserQuery = arrayOf(
                "SELECT 1 FROM purchase_receipts",
                " INNER JOIN purchase_orders ON purchase_receipts.purchase_order_id=purchase_orders.id",
                " INNER JOIN purchase_orders_categories",
                " ON purchase_receipts.purchase_order_id=purchase_orders_categories.purchase_order_id",
                " INNER JOIN product_associations as pas",
                " ON purchase_orders_categories.category_id=pas.category_id AND pas.asset_type='V3Flashcard'",
                " WHERE (pas.asset_id=flashcards.id AND pas.category_id=product_associations.category_id)",
                " AND (purchase_receipts.starts_at<=$time AND (purchase_receipts.expires_at=0 OR purchase_receipts.expires_at>$time))",
                " AND (purchase_receipts.user_id=$userId)",
                " AND (purchase_orders.is_free=$isFreeInt)"
            ).joinToString("")

            // Evaluates to 1 or 0. For example: (SELECT EXISTS (...)) purchase_order_free. The
            // outer query must supply the flashcards and product_associations tables the subquery
            // refers to.
            return "(SELECT EXISTS ($availableForFreeUserQuery))${if (includeAlias) " $alias" else ""}"
        }

        /**
         * Used both as the alias in projections and as the name the Cursor constructor reads, so
         * the two must stay the same.
         */
        private const val CATEGORY_ID = "category_id"
        private const val GROUPING_ID = "grouping_id"
        private const val ASSET_TRAY_QUESTION_GROUPING_ID = "asset_tray_question_grouping_id"
        private const val ASSET_TRAY_RATIONALE_GROUPING_ID = "asset_tray_rationale_grouping_id"
        /**
         * Alias for the scenario box order column, public so queries elsewhere can sort on it.
         */
        const val SCENARIO_ORDER = "scenario_order"
        const val EXTRA_FLASHCARD_CATEGORY_ID = "extra_flashcard_category_id"
    }
}
