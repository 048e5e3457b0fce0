/*
 * Models a learning topic that moves between the API's JSON (fields marked @Expose), the local
 * topics table, cursors built from the companion's SQL projections, and Android parcels. The
 * companion builds column lists for several screens, including per-user subqueries for bookmark
 * state and for active free or premium purchase receipts. The cursor constructor reads back
 * whichever of those columns exist. Write paths go through getContentValues and the
 * ContentProviderOperation builders, which also replace the topic's rows in the tag link table.
 * writeToParcel and the Parcel constructor must list the same fields in the same order.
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
import com.qualadex.android.annotation.AssetType
import com.qualadex.android.provider.DatabaseContract
import com.qualadex.android.provider.DatabaseContractHelper

import java.util.Objects

@Api(path = "topics")
@AssetType(type = "Topic")
class TopicAsset : BaseAsset, AssetAssociable, Taggable, Rateable, AssetDescription {

    companion object {

        /**
         * Column alias shared by every projection that selects bookmark state and by the cursor
         * constructor, which turns it into isBookmarked.
         */
        private const val BOOKMARK_DELETED = "topic_bookmark_deleted"
        /**
         * Unprefixed alias that getProjectionCategoryList writes and the cursor constructor reads
         * back into categoryId.
         */
        private const val CATEGORY_ID = "category_id"
        private const val STATUS = "status"
        /**
         * Public so callers can read the root topic id column that getProjectionFts derives.
         */
        const val ROOT_ID = "root_id"
        private const val ROOT_TITLE = "root_title"

        /**
         * Builds one projection entry of the form "(SELECT EXISTS (...)) alias", which is 1 when
         * the user holds at least one matching receipt and 0 otherwise. A receipt matches when its
         * order's category is linked to this topic or to the topic's root, the receipt is
         * currently active, it belongs to the user, and its order's is_free flag equals
         * requiresFreeAsset. currentTime and user are pasted into the SQL text as they are, so
         * callers pass plain numeric strings.
         */
        private fun getPurchasableInfoQuery(currentTime: String, user: String, requiresFreeAsset: Boolean): String {
            var purchasableInfoQuery = "(SELECT EXISTS "
            purchasableInfoQuery += "(SELECT 1 FROM purchase_receipts "
            purchasableInfoQuery += "LEFT OUTER JOIN purchase_orders ON "
            purchasableInfoQuery += "purchase_receipts.purchase_order_id"
            purchasableInfoQuery += "=purchase_orders.id "
            purchasableInfoQuery += "LEFT OUTER JOIN purchase_orders_categories ON "
            purchasableInfoQuery += "purchase_receipts.purchase_order_id"
            purchasableInfoQuery += "=purchase_orders_categories.purchase_order_id "
            purchasableInfoQuery += "LEFT OUTER JOIN product_associations ON "
            purchasableInfoQuery += "purchase_orders_categories.category_id"
            purchasableInfoQuery += "=product_associations.category_id "
            purchasableInfoQuery += "AND product_associations.asset_type='Topic' "
            purchasableInfoQuery += "WHERE (product_associations.asset_id"
            purchasableInfoQuery += "=topics.id OR "
            purchasableInfoQuery += "product_associations.asset_id"
            // Takes the path segment before the first dot as the root id: for path "12.34", INSTR
            // gives 3 and SUBSTR(path, 0, 3) yields "12". A root topic has no dot, so this gives
            // an empty string and the topics.id comparison on the line above does the matching
            // instead.
            purchasableInfoQuery += "=SUBSTR(topics.path, 0, INSTR(topics.path, '.'))) AND "
            // A receipt is active when it has started and either has expires_at 0, meaning no
            // expiry, or expires after currentTime. All three values are compared as numbers in
            // the same millisecond unit.
            purchasableInfoQuery += "(purchase_receipts.starts_at<=$currentTime "
            purchasableInfoQuery += "AND (purchase_receipts.expires_at=0 "
            purchasableInfoQuery += "OR purchase_receipts.expires_at>$currentTime)) AND "
            purchasableInfoQuery += "(purchase_receipts.user_id=$user) AND "
            purchasableInfoQuery += "(purchase_orders.is_free="
            // The same subquery serves both flags: "1" selects receipts from free orders and "0"
            // selects receipts from paid orders.
            purchasableInfoQuery += (if (requiresFreeAsset) "1" else "0")
            purchasableInfoQuery += "))) "
            // The alias tells the two results apart, since getProjection and similar builders add
            // this entry once with each flag value.
            purchasableInfoQuery += if (requiresFreeAsset) "purchase_order_free" else "purchase_order_premium_purchased"
            return purchasableInfoQuery
        }

        /**
         * Every column is aliased with a "topics_" prefix so the cursor constructor must be called
         * with fullyQualifiedNames = true to read them. The source name and preview url subqueries
         * return NULL when the source is hidden and the active user is not a previewer.
         */
        @JvmStatic
        fun getCardsProjection(context: Context): Array<String> {
            // The active user's id is built into the SQL, so the projection is tied to whoever is
            // active when it is built and must be rebuilt after the user changes.
            val user = UserHelper.getActiveUser(context).toString()
            // Content source details are only shown when the source is visible or the user is a previewer
            val contentSourceVisibility = "(content_sources.visibility IS 1 OR (SELECT previewer FROM user WHERE user.id=$user) IS 1)"
            return arrayOf(
                    "topics.id AS topics_id",

                    "topics.topic_type AS topics_topic_type",
                    "topics.display_title AS topics_display_title",
                    "topics.display_description AS topics_display_description",
                    "topics.content AS topics_content",
                    "topics.content_source_id AS topics_content_source_id",


                    "(SELECT small_preserved_ratio_url FROM attachments AS a "
                            + "WHERE topics.display_attachment_id=a.id) topics_display_attachment_url",

                    "(SELECT label FROM difficulty_levels "
                            + "WHERE topics.difficulty_lower_bound"
                            + "=difficulty_levels.difficulty_level) topics_difficulty_lower_bound_label",

                    "(SELECT name FROM content_sources "
                            + "WHERE topics.content_source_id"
                            + "=content_sources.id "
                            + "AND $contentSourceVisibility) topics_content_source_name",

                    "(SELECT small_preserved_ratio_url FROM content_sources "
                            + "LEFT OUTER JOIN attachments AS a ON "
                            + "content_sources.preview_attachment_id=a.id "
                            + "WHERE topics.content_source_id"
                            + "=content_sources.id "
                            + "AND $contentSourceVisibility) topics_content_source_preview_url",

                    "(SELECT bookmarks.deleted FROM bookmarks "
                            + "WHERE topics.id=bookmarks.bookmarkable_id"
                            + " AND bookmarks.bookmarkable_type='Topic'"
                            + " AND bookmarks.user_id=$user) $BOOKMARK_DELETED"
            )
        }

        /**
         * Projection for topics joined with asset_associations. The asset_association_* aliases
         * and display_attachment_url match the unprefixed names the cursor constructor reads when
         * fullyQualifiedNames is false.
         */
        @JvmField
        val PROJECTION_ASSET_ASSOCIATION: Array<String> = arrayOf(
                DatabaseContractHelper.formatQueryDistinctParameter("topics.id"),
                "topics.title",
                "topics.content",
                "topics.topic_type",
                "topics.display_title",
                "asset_associations.button_text AS asset_association_button_text",
                "asset_associations.sort_order AS asset_association_order",
                "asset_associations.asset_a_context AS asset_association_asset_a_context",
                "asset_associations.display_type AS asset_association_display_type",
                "(SELECT small_preserved_ratio_url FROM attachments AS a "
                        + "WHERE topics.display_attachment_id=a.id) display_attachment_url"
        )

        /**
         * Rebuilds instances through the Parcel constructor, which reads fields in the order
         * writeToParcel wrote them.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TopicAsset> = object : Parcelable.Creator<TopicAsset> {
            override fun createFromParcel(parcel: Parcel): TopicAsset {
                return TopicAsset(parcel)
            }

            override fun newArray(size: Int): Array<TopicAsset?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Splits a dotted id path into integers, so "3.17.42" gives [3, 17, 42]. A null path gives
         * an empty list. Any segment that does not parse makes the whole result empty, not
         * partial: both "" and "3..4" hit the catch because of an empty segment.
         */
        @JvmStatic
        fun getPathAsList(path: String?) : ArrayList<Int> {
            try{
                return ArrayList<Int>().apply {
                    path?.split(".")?.forEach { add(it.toInt()) }
                }
            }catch (nfe: Exception){
                return ArrayList()
            }
        }

        /**
         * Full topic row plus the two purchase flags. The time is read once, so both flag
         * subqueries test receipt validity against the same instant.
         */
        @JvmStatic
        fun getProjection(context: Context): Array<String> {
            val user = UserHelper.getActiveUser(context).toString()
            val currentTime = System.currentTimeMillis().toString()
            return arrayOf(
                    DatabaseContractHelper.formatQueryDistinctParameter("topics.id"),
                    "topics.parent_id",
                    "topics.title",
                    "topics.content",
                    "topics.sort_order",
                    "topics.path",
                    "topics.topic_type",
                    "topics.created_at",
                    "topics.updated_at",
                    "topics.content_source_id",
                    "topics.display_attachment_id",
                    "topics.display_title",
                    "topics.display_description",
                    "topics.difficulty_lower_bound",
                    "topics.difficulty_upper_bound",
                    getPurchasableInfoQuery(currentTime, user, true),
                    getPurchasableInfoQuery(currentTime, user, false))
        }

        /**
         * Column set for category listings. It aliases the id as plain "id", and the category id
         * and status under the names the cursor constructor looks up. The query that uses it must
         * join categories and topic_states for those columns to resolve.
         */
        @JvmStatic
        fun getProjectionCategoryList(context: Context): Array<String> {
            val user = UserHelper.getActiveUser(context).toString()
            val currentTime = System.currentTimeMillis().toString()
            return arrayOf(
                    DatabaseContractHelper.formatQueryDistinctParameter("topics.id AS id"),
                    "topics.title",
                    "topics.topic_type",
                    "categories.id AS $CATEGORY_ID",
                    "topic_states.status AS $STATUS",
                    ("(SELECT bookmarks.deleted FROM bookmarks "
                            + "WHERE topics.id=bookmarks.bookmarkable_id"
                            + " AND bookmarks.bookmarkable_type='Topic'"
                            + " AND bookmarks.user_id=$user) $BOOKMARK_DELETED"),
                    getPurchasableInfoQuery(currentTime, user, true),
                    getPurchasableInfoQuery(currentTime, user, false))
        }

        /**
         * Search projection that also derives the root id and root title. ROOT_ID is topics.id for
         * a root (parent_id 0) and otherwise the path prefix before the first dot, for example 12
         * for path "12.34". The query must join topics_root, product_associations, categories and
         * topic_states.
         */
        @JvmStatic
        fun getProjectionFts(context: Context): Array<String> {
            val user = UserHelper.getActiveUser(context).toString()
            val currentTime = System.currentTimeMillis().toString()
            return arrayOf(
                    DatabaseContractHelper.formatQueryDistinctParameter("topics.id"),
                    "topics.parent_id",
                    "topics.title",
                    "topics.topic_type",
                    "topics.path",
                    ("CASE WHEN topics.parent_id != 0 THEN "
                            + "SUBSTR(topics.path, 0, INSTR(topics.path, '.')) "
                            + "ELSE topics.id END AS $ROOT_ID"),
                    ("(SELECT bookmarks.deleted FROM bookmarks "
                            + "WHERE topics.id=bookmarks.bookmarkable_id"
                            + " AND bookmarks.bookmarkable_type='Topic'"
                            + " AND bookmarks.user_id=$user) $BOOKMARK_DELETED"),
                    ("topics_root.title AS $ROOT_TITLE"),
                    ("product_associations.category_id"),
                    ("product_associations.sort_order"),
                    ("product_associations.visibility"),
                    ("categories.category_type_id"),
                    ("topic_states.status"),
                    getPurchasableInfoQuery(currentTime, user, true),
                    getPurchasableInfoQuery(currentTime, user, false))
        }

        /**
         * Appends the topic state columns and the bookmark flag to getProjection's columns. The
         * query that uses it must join topic_states for those names to resolve.
         */
        @JvmStatic
        fun getProjectionWithState(context: Context): Array<String> {
            val user = UserHelper.getActiveUser(context).toString()
            // plus returns a new array, so the base projection's order is kept and the state
            // columns come after the purchase flags.
            return getProjection(context).plus(arrayOf(
                    "topic_states.status",
                    "topic_states.mobile_created_at",
                    "(SELECT bookmarks.deleted FROM bookmarks "
                            + "WHERE topics.id=bookmarks.bookmarkable_id"
                            + " AND bookmarks.bookmarkable_type='Topic'"
                            + " AND bookmarks.user_id=$user) $BOOKMARK_DELETED")
            )
        }

    }

    @Expose
    var title: String? = null
    /**
     * Only set by callers. It is not read from cursors, not written to parcels or ContentValues,
     * yet it still takes part in equals and hashCode.
     */
    var categoryName: String? = null

    @Expose
    var content: String? = null

    @Expose
    @SerializedName("parent_id")
    var parentId: Int = 0

    @Expose
    var order: Int = 0

    @Expose
    var path: String? = null

    /**
     * Stored as the raw string so unknown values survive round trips. Callers go through
     * topicType, which converts on each read.
     */
    @Expose
    @SerializedName("topic_type")
    private var _topicType: String? = null

    @Expose
    @SerializedName("featured_attachment_id")
    var featuredAttachmentId: Int = 0

    @Expose
    @SerializedName("created_at")
    private var _createdAt: Long = 0

    @Expose
    @SerializedName("updated_at")
    var updatedAt: Long = 0

    @Expose
    @SerializedName("tag_ids")
    private var _tagIds: IntArray? = null
    /**
     * Tree and UI state built by callers. Neither field is parceled or persisted; the copy
     * constructor carries isExpanded but not subTopics.
     */
    var subTopics: ArrayList<TopicAsset> = ArrayList()
    var isExpanded: Boolean = false

    @Expose
    @SerializedName("content_source_id")
    private var _contentSourceId: Int = 0

    @Expose
    @SerializedName("display_attachment_id")
    private var _displayAttachmentId: Int = 0

    @Expose
    @SerializedName("display_title")
    private var _displayTitle: String? = null

    @Expose
    @SerializedName("display_description")
    private var _displayDescription: String? = null

    @Expose
    @SerializedName("difficulty_lower_bound")
    private var _difficultyLowerBound: Int = 0

    @Expose
    @SerializedName("difficulty_upper_bound")
    private var _difficultyUpperBound: Int = 0

    /**
     * Values that only subqueries in the projections produce. They are filled from the cursor or a
     * parcel and are never written back to the database.
     */
    private var _displayAttachmentUrl: String? = null
    private var _difficultyLowerBoundLabel: String? = null
    private var _contentSourceName: String? = null
    private var _contentSourcePreviewUrl: String? = null

    /**
     * Filled from the unprefixed cursor aliases CATEGORY_ID, STATUS, ROOT_ID and ROOT_TITLE, and
     * carried in parcels, but not stored in the topics row.
     */
    var categoryId: Int = 0
    var status : String? = null
    var rootId: Int = 0
    var rootTitle : String? = null

    /**
     * Set only from asset_associations columns in the cursor constructor. They are not parceled,
     * so they come back with default values after a parcel round trip.
     */
    private var _assetAssociationButtonText: String? = null
    private var _assetAssociationOrder: Int = 0
    private var _assetAssociationAssetAContext: String? = null
    private var _assetAssociationDisplayType: String? = null

    /**
     * Only written and read in the parcel code in this class.
     */
    var subTopicPath: String? = null

    var assetAssociablePrimary: AssetAssociable? = null
    var assetAssociables: ArrayList<AssetAssociable> = ArrayList()
    var topicStateMobileCreatedAt: Long = 0

    private var _contentSourceAsset: ContentSourceAsset? = null
    private var _assetViewAsset: AssetViewAsset? = null
    /**
     * Starts as a fresh RatingState instead of null, so the non-null ratingState getter always has
     * a value.
     */
    private var _ratingState: RatingState = RatingState()

    override var ratingState: RatingState
        get() = _ratingState
        set(value) {
            _ratingState = value
        }

    var isBookmarked: Boolean = false

    override var contentSourceAsset: ContentSourceAsset?
        get() = _contentSourceAsset
        set(value) {
            _contentSourceAsset = value
        }

    override var assetViewAsset: AssetViewAsset?
        get() = _assetViewAsset
        set(value) {
            _assetViewAsset = value
        }

    override var difficultyLowerBound: Int
        get() = _difficultyLowerBound
        set(value) { _difficultyLowerBound = value }
    override var difficultyUpperBound: Int
        get() = _difficultyUpperBound
        set(value) { _difficultyUpperBound = value }

    /**
     * Every read converts _topicType through TopicType.getTopicTypeFromString. Setting it stores
     * the enum's topicType string, so the raw column value and the enum stay consistent.
     */
    var topicType: TopicType
        get() =  TopicType.getTopicTypeFromString(_topicType)
        set(value) {
            this._topicType = value.topicType
        }

    override var createdAt: Long
        get() = _createdAt
        set(value) { _createdAt = value }

    /**
     * The tags are persisted through createInsertDatabaseOperations into the tag link table, not
     * as a column of the topics row.
     */
    override fun getTagIds(): IntArray? = _tagIds

    override fun setTagIds(tagIds: IntArray?) {
        _tagIds = tagIds
    }

    override val rateableType: String
        get() = "Topic"

    override fun isHighlightable(): Boolean = true

    override var contentSourceId: Int
        get() = _contentSourceId
        set(value) { this._contentSourceId = value }

    override var displayAttachmentId: Int
        get() = _displayAttachmentId
        set(value) {
            _displayAttachmentId = value
        }

    override fun getDisplayTitle(): String? = _displayTitle
    override var displayDescription: String?
        get() = _displayDescription
        set(value) { this._displayDescription = value }

    override var displayAttachmentUrl: String?
        get() = _displayAttachmentUrl
        set(value) { _displayAttachmentUrl = value }

    override var difficultyLowerBoundLabel: String?
        get() = _difficultyLowerBoundLabel
        set(value) { _difficultyLowerBoundLabel = value }

    override var contentSourceName: String?
        get() = _contentSourceName
        set(value) { this._contentSourceName = value }

    override var contentSourcePreviewUrl: String?
        get() = _contentSourcePreviewUrl
        set(value) { this._contentSourcePreviewUrl = value }

    override var assetAssociationButtonText: String?
        get() = _assetAssociationButtonText
        set(value) { _assetAssociationButtonText = value }
    override var assetAssociationOrder: Int
        get() = _assetAssociationOrder
        set(value) { _assetAssociationOrder = value }
    override val assetAssociationAssetAContext: String?
        get() = _assetAssociationAssetAContext
    override val assetAssociationDisplayType: String?
        get() = _assetAssociationDisplayType
    /**
     * Associations refer to a topic by its own id.
     */
    override val assetId: Int
        get() = id

    /**
     * Target table for getContentValues and for the topic row operations below.
     */
    override fun getDatabaseUri(): Uri = DatabaseContract.Topics.CONTENT_URI

    constructor() : super()

    /**
     * Copies the identity, tree position, content, type, category and status fields. Every other
     * field, including subTopics, tags, display and difficulty values and bookmark state, starts
     * at its default.
     */
    constructor(topicAsset: TopicAsset) : super() {
        id = topicAsset.id
        parentId = topicAsset.parentId
        title = topicAsset.title
        content = topicAsset.content
        order = topicAsset.order
        path = topicAsset.path
        topicType = topicAsset.topicType
        featuredAttachmentId = topicAsset.featuredAttachmentId
        isExpanded = topicAsset.isExpanded
        categoryId = topicAsset.categoryId
        status = topicAsset.status
    }

    /**
     * Reads only columns present in the cursor; getColumnIndex returns -1 for a missing one, and
     * that field keeps its default. This lets the same constructor serve every projection in the
     * companion. Column names are matched exactly, so a renamed alias in a projection silently
     * leaves the field unset.
     */
    @JvmOverloads
    constructor(cursor: Cursor, fullyQualifiedNames: Boolean = false) : super(cursor) {
        // With fullyQualifiedNames true, "display_title" is looked up as "topics_display_title",
        // which matches getCardsProjection's aliases. The later aliases, from CATEGORY_ID onward,
        // are always looked up without the prefix.
        val prefix = if (fullyQualifiedNames) "topics_" else ""
        cursor.getColumnIndex("${prefix}id").takeIf { it != -1 }?.let { id = cursor.getInt(it) }
        cursor.getColumnIndex("${prefix}parent_id").takeIf { it != -1 }?.let { parentId = cursor.getInt(it) }
        cursor.getColumnIndex("${prefix}title").takeIf { it != -1 }?.let { title = cursor.getString(it) }
        cursor.getColumnIndex("${prefix}content").takeIf { it != -1 }?.let { content = cursor.getString(it) }
        cursor.getColumnIndex("${prefix}sort_order").takeIf { it != -1 }?.let { order = cursor.getInt(it) }
        cursor.getColumnIndex("${prefix}path").takeIf { it != -1 }?.let { path = cursor.getString(it) }
        cursor.getColumnIndex("${prefix}topic_type").takeIf { it != -1 }?.let { _topicType = cursor.getString(it) }
        cursor.getColumnIndex("${prefix}featured_attachment_id").takeIf { it != -1 }?.let { featuredAttachmentId = cursor.getInt(it) }
        cursor.getColumnIndex("${prefix}created_at").takeIf { it != -1 }?.let { _createdAt = cursor.getLong(it) }
        cursor.getColumnIndex("${prefix}updated_at").takeIf { it != -1 }?.let { updatedAt = cursor.getLong(it) }
        cursor.getColumnIndex("${prefix}content_source_id").takeIf { it != -1 }?.let { _contentSourceId = cursor.getInt(it) }
        cursor.getColumnIndex("${prefix}display_attachment_id").takeIf { it != -1 }?.let { _displayAttachmentId = cursor.getInt(it) }
        cursor.getColumnIndex("${prefix}display_title").takeIf { it != -1 }?.let { _displayTitle = cursor.getString(it) }
        cursor.getColumnIndex("${prefix}display_description").takeIf { it != -1 }?.let { _displayDescription = cursor.getString(it) }
        cursor.getColumnIndex("${prefix}difficulty_lower_bound").takeIf { it != -1 }?.let { _difficultyLowerBound = cursor.getInt(it) }
        cursor.getColumnIndex("${prefix}difficulty_upper_bound").takeIf { it != -1 }?.let { _difficultyUpperBound = cursor.getInt(it) }
        cursor.getColumnIndex("${prefix}display_attachment_url").takeIf { it != -1 }?.let { _displayAttachmentUrl = cursor.getString(it) }
        cursor.getColumnIndex("${prefix}difficulty_lower_bound_label").takeIf { it != -1 }?.let { _difficultyLowerBoundLabel = cursor.getString(it) }
        cursor.getColumnIndex("${prefix}content_source_name").takeIf { it != -1 }?.let { _contentSourceName = cursor.getString(it) }
        cursor.getColumnIndex("${prefix}content_source_preview_url").takeIf { it != -1 }?.let { _contentSourcePreviewUrl = cursor.getString(it) }
        // These aliases come from getProjectionCategoryList and getProjectionFts. Note that
        // getProjectionFts selects topic_states.status without an alias, so a STATUS read there
        // depends on the column name SQLite reports.
        cursor.getColumnIndex(CATEGORY_ID).takeIf { it != -1 }?.let { categoryId = cursor.getInt(it) }
        cursor.getColumnIndex(STATUS).takeIf { it != -1 }?.let { status = cursor.getString(it) }
        cursor.getColumnIndex(ROOT_ID).takeIf { it != -1 }?.let { rootId = cursor.getInt(it) }
        cursor.getColumnIndex(ROOT_TITLE).takeIf { it != -1 }?.let { rootTitle = cursor.getString(it) }
        cursor.getColumnIndex("asset_association_button_text").takeIf { it != -1 }?.let { _assetAssociationButtonText = cursor.getString(it) }
        cursor.getColumnIndex("asset_association_order").takeIf { it != -1 }?.let { _assetAssociationOrder = cursor.getInt(it) }
        cursor.getColumnIndex("asset_association_asset_a_context").takeIf { it != -1 }?.let {
            _assetAssociationAssetAContext = cursor.getString(it)
        }
        cursor.getColumnIndex("asset_association_display_type").takeIf { it != -1 }?.let {
            _assetAssociationDisplayType = cursor.getString(it)
        }
        // Taken from topic_states.mobile_created_at in getProjectionWithState.
        cursor.getColumnIndex("mobile_created_at").takeIf { it != -1 }?.let { topicStateMobileCreatedAt = cursor.getLong(it) }
        // The subquery yields NULL when the user has no bookmark row, 0 for a live bookmark and 1
        // for a deleted one. Only 0 marks the topic as bookmarked, so both NULL and 1 give false.
        cursor.getColumnIndex(BOOKMARK_DELETED).takeIf { it != -1 }?.let {
            isBookmarked = !cursor.isNull(it) && cursor.getInt(it) == 0
        }
    }

    /**
     * Must read after BaseAsset's fields, in exactly the order writeToParcel writes them. A
     * mismatch shifts every later value into the wrong field.
     */
    constructor(parcel: Parcel) : super(parcel) {
        parentId = parcel.readInt()
        title = parcel.readString()
        content = parcel.readString()
        order = parcel.readInt()
        path = parcel.readString()
        _topicType = parcel.readString()
        featuredAttachmentId = parcel.readInt()
        _createdAt = parcel.readLong()
        updatedAt = parcel.readLong()
        categoryId = parcel.readInt()
        status = parcel.readString();
        rootId = parcel.readInt()
        rootTitle = parcel.readString();
        subTopicPath = parcel.readString();
        _contentSourceId = parcel.readInt()
        _displayAttachmentId = parcel.readInt()
        _displayAttachmentUrl = parcel.readString()
        _difficultyLowerBoundLabel = parcel.readString()
        _contentSourceName = parcel.readString()
        _contentSourcePreviewUrl = parcel.readString()
        _displayTitle = parcel.readString()
        _displayDescription = parcel.readString()
        _difficultyLowerBound = parcel.readInt()
        _difficultyUpperBound = parcel.readInt()
    }

    /**
     * Removes the topic row and every tag link of this asset type for its id, so no tag rows are
     * left pointing at a deleted topic.
     */
    override fun createDeleteDatabaseOperations(): ArrayList<ContentProviderOperation> {
        return arrayListOf(
                ContentProviderOperation.newDelete(DatabaseContractHelper.setUriAsCalledFromSyncAdapter(getDatabaseUri()))
                        .withSelection("id=?", arrayOf(id.toString())).build(),
                ContentProviderOperation.newDelete(DatabaseContractHelper.setUriAsCalledFromSyncAdapter(DatabaseContract.TagsAssets.CONTENT_URI))
                        .withSelection("asset_id=? AND asset_type='$type'", arrayOf(id.toString()))
                        .build()
        )
    }

    /**
     * The operations run in list order, so old tag links are deleted before the current ones are
     * inserted, and the result replaces the set rather than adding to it. For tagIds [5, 9] the
     * list has four operations: topic insert, link delete, then two link inserts. A null or empty
     * array gives just the first two, which clears all links.
     */
    override fun createInsertDatabaseOperations(): ArrayList<ContentProviderOperation> {
        val operations = arrayListOf(
                ContentProviderOperation.newInsert(DatabaseContractHelper.setUriAsCalledFromSyncAdapter(getDatabaseUri()))
                        .withValues(getContentValues()).build()
        )

        // Remove all existing tags for this topic
        operations.add(
                ContentProviderOperation.newDelete(DatabaseContractHelper.setUriAsCalledFromSyncAdapter(DatabaseContract.TagsAssets.CONTENT_URI))
                        .withSelection("asset_id=? AND asset_type='$type'", arrayOf(id.toString()))
                        .build()
        )

        // Add the current tags
        tagIds?.let { tagsIds ->
            for (i in tagsIds.indices) {
                // Each link row copies _displayTitle and updatedAt, so these rows hold their own
                // copy of the title and time at write time.
                val data = contentValuesOf(
                        Pair("tag_id", tagsIds[i]),
                        Pair("asset_id", id),
                        Pair("asset_type", type),
                        Pair("asset_title", _displayTitle),
                        Pair("asset_last_updated_at", updatedAt)
                )
                operations.add(
                        ContentProviderOperation.newInsert(DatabaseContractHelper.setUriAsCalledFromSyncAdapter(DatabaseContract.TagsAssets.CONTENT_URI))
                                .withValues(data).build()
                )
            }
        }

        return operations
    }

    /**
     * Adds the topic columns on top of BaseAsset's values. Cursor-only, category and bookmark
     * fields are left out because they are not columns of the topics table.
     */
    override fun getContentValues(): ContentValues = super.getContentValues().apply {
        put("parent_id", parentId)
        put("title", title)
        put("content", content)
        put("sort_order", order)
        put("path", path)
        put("topic_type", _topicType)
        put("featured_attachment_id", featuredAttachmentId)
        put("created_at", _createdAt)
        put("updated_at", updatedAt)
        put("content_source_id", _contentSourceId)
        put("display_attachment_id", _displayAttachmentId)
        put("display_title", _displayTitle)
        put("display_description", _displayDescription)
        put("difficulty_lower_bound", _difficultyLowerBound)
        put("difficulty_upper_bound", _difficultyUpperBound)
    }

    override fun describeContents(): Int = 0

    /**
     * Writes BaseAsset's part first, then this class's fields, in the order the Parcel constructor
     * reads them. Tags, subTopics, categoryName, association fields and bookmark state are not
     * written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(parentId)
        dest.writeString(title)
        dest.writeString(content)
        dest.writeInt(order)
        dest.writeString(path)
        dest.writeString(_topicType)
        dest.writeInt(featuredAttachmentId)
        dest.writeLong(_createdAt)
        dest.writeLong(updatedAt)
        dest.writeInt(categoryId)
        dest.writeString(status)
        dest.writeInt(rootId)
        dest.writeString(rootTitle)
        dest.writeString(subTopicPath)
        dest.writeInt(_contentSourceId)
        dest.writeInt(_displayAttachmentId)
        dest.writeString(_displayAttachmentUrl)
        dest.writeString(_difficultyLowerBoundLabel)
        dest.writeString(_contentSourceName)
        dest.writeString(_contentSourcePreviewUrl)
        dest.writeString(_displayTitle)
        dest.writeString(_displayDescription)
        dest.writeInt(_difficultyLowerBound)
        dest.writeInt(_difficultyUpperBound)
    }

    /**
     * Compares every field of this class, including UI and derived state such as isExpanded,
     * subTopics and isBookmarked. Two copies of the same database row are therefore unequal if
     * either has been expanded or given child topics.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as TopicAsset

        if (parentId != other.parentId) return false
        if (title != other.title) return false
        if (content != other.content) return false
        if (order != other.order) return false
        if (path != other.path) return false
        if (topicType != other.topicType) return false
        if (featuredAttachmentId != other.featuredAttachmentId) return false
        if (_createdAt != other._createdAt) return false
        if (updatedAt != other.updatedAt) return false
        // IntArray has reference equality, so the arrays are compared by content, with null equal
        // only to null.
        if (_tagIds != null) {
            if (other._tagIds == null) return false
            if (!_tagIds.contentEquals(other.tagIds)) return false
        } else if (other._tagIds != null) return false
        if (_contentSourceId != other._contentSourceId) return false
        if (_displayAttachmentId != other._displayAttachmentId) return false
        if (_displayTitle != other._displayTitle) return false
        if (_displayDescription != other._displayDescription) return false
        if (_difficultyLowerBound != other._difficultyLowerBound) return false
        if (_difficultyUpperBound != other._difficultyUpperBound) return false
        // ArrayList equality compares elements in order with their own equals, so the check
        // recurses through the whole subtree.
        if (subTopics != other.subTopics) return false
        if (isExpanded != other.isExpanded) return false
        if (categoryId != other.categoryId) return false
        if (categoryName != other.categoryName) return false
        if (status != other.status) return false
        if (rootId != other.rootId) return false
        if (rootTitle != other.rootTitle) return false
        if (subTopicPath != other.subTopicPath) return false
        if (_assetAssociationButtonText != other._assetAssociationButtonText) return false
        if (_assetAssociationOrder != other._assetAssociationOrder) return false
        if (_assetAssociationAssetAContext != other._assetAssociationAssetAContext) return false
        if (_assetAssociationDisplayType != other._assetAssociationDisplayType) return false
        if (assetAssociables != other.assetAssociables) return false
        if (assetAssociablePrimary != other.assetAssociablePrimary) return false
        if (topicStateMobileCreatedAt != other.topicStateMobileCreatedAt) return false
        if (_ratingState != other.ratingState) return false
        if (isBookmarked != other.isBookmarked) return false
        if (_displayAttachmentUrl != other._displayAttachmentUrl) return false
        if (_difficultyLowerBoundLabel != other._difficultyLowerBoundLabel) return false
        if (_contentSourceName != other._contentSourceName) return false
        if (_contentSourcePreviewUrl != other._contentSourcePreviewUrl) return false
        if (_contentSourceAsset != other.contentSourceAsset) return false
        if (_assetViewAsset != other.assetViewAsset) return false

        return true
    }

    /**
     * Hashes the same fields equals compares, taking the tag array by content; contentHashCode
     * gives 0 for a null array. Any object that may change one of these fields should not be kept
     * in a hash-based set or map key.
     */
    override fun hashCode(): Int {
        return Objects.hash(super.hashCode(), parentId, title, content, order, path, topicType, featuredAttachmentId, _createdAt, updatedAt,
                _tagIds.contentHashCode(), _contentSourceId, _displayAttachmentId, _displayTitle, _displayDescription, _difficultyLowerBound, _difficultyUpperBound,
                subTopics, isExpanded, categoryId, categoryName, status, rootId, rootTitle, subTopicPath, _assetAssociationButtonText,
                _assetAssociationOrder, _assetAssociationAssetAContext, _assetAssociationDisplayType,
                assetAssociables, assetAssociablePrimary, topicStateMobileCreatedAt, _ratingState, isBookmarked, _displayAttachmentUrl,
                _difficultyLowerBoundLabel, _contentSourceName, _contentSourcePreviewUrl, _contentSourceAsset, _assetViewAsset)
    }
}
