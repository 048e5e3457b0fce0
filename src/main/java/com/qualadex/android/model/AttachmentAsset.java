/*
 * Models one media attachment and moves it between server JSON, the local SQLite tables behind the
 * content provider, and parcels. The static methods build SQL projections for query screens, and
 * the cursor constructor reads back their aliases, so getCardsProjection pairs with
 * fullyQualifiedNames true and the other projections with false. Writes go through
 * getContentValues and the insert and delete operation lists, which also rewrite this attachment's
 * tag links. The bookmark flag, purchase flags, difficulty label and content source name come from
 * subqueries in the projection, not from getContentValues.
 */
package com.qualadex.android.model;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qualadex.android.UserHelper;
import com.qualadex.android.annotation.Api;
import com.qualadex.android.annotation.AssetType;
import com.qualadex.android.provider.DatabaseContract;
import com.qualadex.android.provider.DatabaseContractHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * A media file (video, audio, PDF, image) with its URLs, shown in the library, on description
 * pages and next to flashcards and topics.
 */
@AssetType(type = "Attachment")
@Api(path = "attachments")
public class AttachmentAsset extends BaseAsset implements AssetAssociable, AssetDescription, Taggable, Rateable {
    /**
     * Alias shared by getBookmarkQuery and the cursor constructor, which reads it unprefixed in
     * every projection, so both places depend on this one value.
     */
    private static final String BOOKMARK_DELETED = "attachment_bookmark_deleted";

    /**
     * The attachment with the asset_associations row it was reached through.
     */
    public static final String[] PROJECTION_ASSET_ASSOCIATION = new String[]{
            DatabaseContractHelper.formatQueryDistinctParameter("attachments.id"),
            "attachments.name",
            "attachments.display_title",
            "attachments.content_content_type",
            "attachments.url",
            "attachments.small_content_url",
            "attachments.large_content_url",
            "attachments.small_preserved_ratio_url",
            "attachments.duration",
            "asset_associations.button_text AS asset_association_button_text",
            "asset_associations.sort_order AS asset_association_order",
            "asset_associations.asset_a_context AS asset_association_asset_a_context",
            "asset_associations.display_type AS asset_association_display_type"
    };

    public static final Parcelable.Creator<AttachmentAsset> CREATOR = new Parcelable.Creator<AttachmentAsset>() {
        @Override // ^android.os.Parcelable.Creator
        public AttachmentAsset createFromParcel(Parcel in) {
            return new AttachmentAsset(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public AttachmentAsset[] newArray(int size) {
            return new AttachmentAsset[size];
        }
    };

    @Expose
    private String name;

    /**
     * Also copied as asset_title onto each tag link that createInsertDatabaseOperations writes.
     */
    @Expose
    @SerializedName("display_title")
    private String displayTitle;

    /**
     * Backs the displayDescription property: getDisplayDescription returns this field and
     * setDisplayDescription writes it.
     */
    @Expose
    private String description;

    @Expose
    @SerializedName("content_content_type")
    private String contentContentType;

    @Expose
    private String url;

    @Expose
    @SerializedName("small_content_url")
    private String smallContentUrl;

    @Expose
    @SerializedName("large_content_url")
    private String largeContentUrl;

    /**
     * Preferred small preview: getImageUrl falls back to smallContentUrl when this is null or
     * empty, and getColumns also exposes it as display_attachment_url.
     */
    @Expose
    @SerializedName("small_preserved_ratio_url")
    private String smallPreservedRatioUrl;

    /**
     * Preferred large preview, with largeContentUrl as getImageUrl's fallback; it is stored and
     * parceled but is not in PROJECTION_ASSET_ASSOCIATION, so association cursors leave it null.
     */
    @Expose
    @SerializedName("large_custom_preview_url")
    private String largeCustomPreviewUrl;

    @Expose
    private long duration;

    @Expose
    @SerializedName("difficulty_lower_bound")
    private int difficultyLowerBound;

    @Expose
    @SerializedName("content_source_id")
    private int contentSourceId;

    @Expose
    @SerializedName("created_at")
    private long createdAt;

    /**
     * Copied into asset_last_updated_at on each tag link.
     */
    @Expose
    @SerializedName("updated_at")
    private long updatedAt;

    /**
     * Not part of getContentValues; createInsertDatabaseOperations turns each id into a tag link
     * row, and a null or empty array leaves the attachment with no links after the delete step.
     */
    @Expose
    @SerializedName("tag_ids")
    private int[] tagIds;

    private int difficultyUpperBound;

    private int displayAttachmentId;

    private String displayAttachmentUrl;

    private String difficultyLowerBoundLabel;

    private String contentSourceName;

    private String contentSourcePreviewUrl;

    /**
     * Set only from the asset_association_* aliases that PROJECTION_ASSET_ASSOCIATION supplies;
     * cursors from the other projections leave these null or 0.
     */
    private String assetAssociationButtonText;

    private int assetAssociationOrder;

    private String assetAssociationAssetAContext;

    private String assetAssociationDisplayType;

    /**
     * Stays 0 unless the cursor has a category_id column, which getProjectionWithStateAndCategory
     * provides.
     */
    private int categoryId;

    private boolean bookmarked;

    /**
     * Starts as an empty state; the cursor constructor replaces it only when the attachment_states
     * columns are present.
     */
    private AttachmentState attachmentState = new AttachmentState();

    private ContentSourceAsset contentSourceAsset;

    private AssetViewAsset assetViewAsset;

    private RatingState ratingState = new RatingState();

    /**
     * getSourceProperties hands out this same map, so callers change it in place; it is not
     * parceled and takes no part in equals or hashCode.
     */
    private HashMap<String, String> sourceProperties = new HashMap<>();

    public AttachmentAsset() {
    }

    /**
     * Columns absent from the cursor leave their field at its default.
     */
    public AttachmentAsset(Cursor cursor) {
        this(cursor, false);
    }

    /**
     * With fullyQualifiedNames the table's own columns are read under their attachments_ prefix, as the
     * cards projection names them.
     */
    public AttachmentAsset(Cursor cursor, boolean fullyQualifiedNames) {
        super(cursor);
        // Only the attachment's own columns take the prefix; association, category, bookmark and
        // state columns are read under the same names either way. Example: with
        // fullyQualifiedNames true, name is read from attachments_name, which getCardsProjection
        // writes as attachments.name AS attachments_name.
        String prefix = fullyQualifiedNames ? "attachments_" : "";
        // id is set here from the prefixed column, so a cards cursor, where it is aliased
        // attachments_id, still fills it.
        int index = cursor.getColumnIndex(prefix + "id");
        if (index != -1) {
            id = cursor.getInt(index);
        }
        index = cursor.getColumnIndex(prefix + "name");
        if (index != -1) {
            name = cursor.getString(index);
        }
        index = cursor.getColumnIndex(prefix + "display_title");
        if (index != -1) {
            displayTitle = cursor.getString(index);
        }
        index = cursor.getColumnIndex(prefix + "description");
        if (index != -1) {
            description = cursor.getString(index);
        }
        index = cursor.getColumnIndex(prefix + "content_content_type");
        if (index != -1) {
            contentContentType = cursor.getString(index);
        }
        index = cursor.getColumnIndex(prefix + "url");
        if (index != -1) {
            url = cursor.getString(index);
        }
        index = cursor.getColumnIndex(prefix + "small_content_url");
        if (index != -1) {
            smallContentUrl = cursor.getString(index);
        }
        index = cursor.getColumnIndex(prefix + "large_content_url");
        if (index != -1) {
            largeContentUrl = cursor.getString(index);
        }
        index = cursor.getColumnIndex(prefix + "small_preserved_ratio_url");
        if (index != -1) {
            smallPreservedRatioUrl = cursor.getString(index);
        }
        index = cursor.getColumnIndex(prefix + "large_custom_preview_url");
        if (index != -1) {
            largeCustomPreviewUrl = cursor.getString(index);
        }
        index = cursor.getColumnIndex(prefix + "duration");
        if (index != -1) {
            duration = cursor.getLong(index);
        }
        index = cursor.getColumnIndex(prefix + "difficulty_lower_bound");
        if (index != -1) {
            difficultyLowerBound = cursor.getInt(index);
        }
        index = cursor.getColumnIndex(prefix + "content_source_id");
        if (index != -1) {
            contentSourceId = cursor.getInt(index);
        }
        index = cursor.getColumnIndex(prefix + "created_at");
        if (index != -1) {
            createdAt = cursor.getLong(index);
        }
        index = cursor.getColumnIndex(prefix + "updated_at");
        if (index != -1) {
            updatedAt = cursor.getLong(index);
        }
        // display_attachment_url is the small_preserved_ratio_url alias added by getColumns, so
        // this reads the same column under a second name.
        index = cursor.getColumnIndex(prefix + "display_attachment_url");
        if (index != -1) {
            displayAttachmentUrl = cursor.getString(index);
        }
        // With the prefix this matches the attachments_difficulty_lower_bound_label alias from
        // getCardsProjection; without it, the alias from getProjection.
        index = cursor.getColumnIndex(prefix + "difficulty_lower_bound_label");
        if (index != -1) {
            difficultyLowerBoundLabel = cursor.getString(index);
        }
        index = cursor.getColumnIndex(prefix + "content_source_name");
        if (index != -1) {
            contentSourceName = cursor.getString(index);
        }
        index = cursor.getColumnIndex(prefix + "content_source_preview_url");
        if (index != -1) {
            contentSourcePreviewUrl = cursor.getString(index);
        }
        index = cursor.getColumnIndex("asset_association_button_text");
        if (index != -1) {
            assetAssociationButtonText = cursor.getString(index);
        }
        index = cursor.getColumnIndex("asset_association_order");
        if (index != -1) {
            assetAssociationOrder = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("asset_association_asset_a_context");
        if (index != -1) {
            assetAssociationAssetAContext = cursor.getString(index);
        }
        index = cursor.getColumnIndex("asset_association_display_type");
        if (index != -1) {
            assetAssociationDisplayType = cursor.getString(index);
        }
        index = cursor.getColumnIndex("category_id");
        if (index != -1) {
            categoryId = cursor.getInt(index);
        }
        // The bookmark subquery is NULL without a bookmark row, so only a row whose deleted flag is
        // 0 counts as bookmarked.
        index = cursor.getColumnIndex(BOOKMARK_DELETED);
        if (index != -1) {
            bookmarked = !cursor.isNull(index) && cursor.getInt(index) == 0;
        }
        // getProjectionWithState adds attachment_states_attachment_id, so a cursor from it or from
        // getProjectionWithStateAndCategory builds the state, and any other cursor keeps the empty
        // default.
        if (cursor.getColumnIndex("attachment_states_attachment_id") != -1) {
            attachmentState = new AttachmentState(cursor, true);
        }
    }

    /**
     * Reads fields in writeToParcel's order after super; attachmentState, ratingState and
     * sourceProperties get fresh initial values and contentSourceAsset and assetViewAsset stay
     * null, since none of them is in the parcel.
     */
    protected AttachmentAsset(Parcel in) {
        super(in);
        name = in.readString();
        displayTitle = in.readString();
        description = in.readString();
        contentContentType = in.readString();
        url = in.readString();
        smallContentUrl = in.readString();
        largeContentUrl = in.readString();
        smallPreservedRatioUrl = in.readString();
        largeCustomPreviewUrl = in.readString();
        duration = in.readLong();
        difficultyLowerBound = in.readInt();
        contentSourceId = in.readInt();
        createdAt = in.readLong();
        updatedAt = in.readLong();
        // createIntArray returns null when null was written, so a missing tag list stays null
        // after the round trip instead of becoming empty.
        tagIds = in.createIntArray();
        difficultyUpperBound = in.readInt();
        displayAttachmentId = in.readInt();
        displayAttachmentUrl = in.readString();
        difficultyLowerBoundLabel = in.readString();
        contentSourceName = in.readString();
        contentSourcePreviewUrl = in.readString();
        assetAssociationButtonText = in.readString();
        assetAssociationOrder = in.readInt();
        assetAssociationAssetAContext = in.readString();
        assetAssociationDisplayType = in.readString();
        categoryId = in.readInt();
        // The boolean travels as one byte, 1 for true and 0 for false, as writeToParcel encodes
        // it.
        bookmarked = in.readByte() != 0;
    }

    /**
     * The write order here is the read order of AttachmentAsset(Parcel).
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first, matching super(in) at the start of the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeString(displayTitle);
        dest.writeString(description);
        dest.writeString(contentContentType);
        dest.writeString(url);
        dest.writeString(smallContentUrl);
        dest.writeString(largeContentUrl);
        dest.writeString(smallPreservedRatioUrl);
        dest.writeString(largeCustomPreviewUrl);
        dest.writeLong(duration);
        dest.writeInt(difficultyLowerBound);
        dest.writeInt(contentSourceId);
        dest.writeLong(createdAt);
        dest.writeLong(updatedAt);
        dest.writeIntArray(tagIds);
        dest.writeInt(difficultyUpperBound);
        dest.writeInt(displayAttachmentId);
        dest.writeString(displayAttachmentUrl);
        dest.writeString(difficultyLowerBoundLabel);
        dest.writeString(contentSourceName);
        dest.writeString(contentSourcePreviewUrl);
        dest.writeString(assetAssociationButtonText);
        dest.writeInt(assetAssociationOrder);
        dest.writeString(assetAssociationAssetAContext);
        dest.writeString(assetAssociationDisplayType);
        dest.writeInt(categoryId);
        dest.writeByte((byte) (bookmarked ? 1 : 0));
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.qualadex.android.model.BaseAsset
    public Uri getDatabaseUri() {
        return DatabaseContract.Attachments.CONTENT_URI;
    }

    /**
     * Gets the content values for all stored fields.
     */
    @Override
    public ContentValues getContentValues() {
        // Keys are the unprefixed column names the cursor constructor reads, so a row written here
        // reads back through getProjection; tag ids go to the tag links instead.
        ContentValues values = super.getContentValues();
        values.put("name", name);
        values.put("display_title", displayTitle);
        values.put("description", description);
        values.put("content_content_type", contentContentType);
        values.put("url", url);
        values.put("small_content_url", smallContentUrl);
        values.put("large_content_url", largeContentUrl);
        values.put("small_preserved_ratio_url", smallPreservedRatioUrl);
        values.put("large_custom_preview_url", largeCustomPreviewUrl);
        values.put("duration", duration);
        values.put("difficulty_lower_bound", difficultyLowerBound);
        values.put("content_source_id", contentSourceId);
        values.put("created_at", createdAt);
        values.put("updated_at", updatedAt);
        return values;
    }

    public String getName() {
        return name;
    }

    public String getDisplayTitle() {
        return displayTitle;
    }

    public String getDisplayDescription() {
        return description;
    }

    public String getContentContentType() {
        return contentContentType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSmallContentUrl() {
        return smallContentUrl;
    }

    public void setSmallContentUrl(String smallContentUrl) {
        this.smallContentUrl = smallContentUrl;
    }

    public String getLargeContentUrl() {
        return largeContentUrl;
    }

    public void setLargeContentUrl(String largeContentUrl) {
        this.largeContentUrl = largeContentUrl;
    }

    public String getSmallPreservedRatioUrl() {
        return smallPreservedRatioUrl;
    }

    public void setSmallPreservedRatioUrl(String smallPreservedRatioUrl) {
        this.smallPreservedRatioUrl = smallPreservedRatioUrl;
    }

    public String getLargeCustomPreviewUrl() {
        return largeCustomPreviewUrl;
    }

    public long getDuration() {
        return duration;
    }

    public int getDifficultyLowerBound() {
        return difficultyLowerBound;
    }

    public void setDifficultyLowerBound(int difficultyLowerBound) {
        this.difficultyLowerBound = difficultyLowerBound;
    }

    public int getContentSourceId() {
        return contentSourceId;
    }

    public void setContentSourceId(int contentSourceId) {
        this.contentSourceId = contentSourceId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public int[] getTagIds() {
        return tagIds;
    }

    public void setTagIds(int[] tagIds) {
        this.tagIds = tagIds;
    }

    public int getDifficultyUpperBound() {
        return difficultyUpperBound;
    }

    public void setDifficultyUpperBound(int difficultyUpperBound) {
        this.difficultyUpperBound = difficultyUpperBound;
    }

    public int getDisplayAttachmentId() {
        return displayAttachmentId;
    }

    public void setDisplayAttachmentId(int displayAttachmentId) {
        this.displayAttachmentId = displayAttachmentId;
    }

    public String getDisplayAttachmentUrl() {
        return displayAttachmentUrl;
    }

    public void setDisplayAttachmentUrl(String displayAttachmentUrl) {
        this.displayAttachmentUrl = displayAttachmentUrl;
    }

    public String getDifficultyLowerBoundLabel() {
        return difficultyLowerBoundLabel;
    }

    public void setDifficultyLowerBoundLabel(String difficultyLowerBoundLabel) {
        this.difficultyLowerBoundLabel = difficultyLowerBoundLabel;
    }

    public String getContentSourceName() {
        return contentSourceName;
    }

    public void setContentSourceName(String contentSourceName) {
        this.contentSourceName = contentSourceName;
    }

    public String getContentSourcePreviewUrl() {
        return contentSourcePreviewUrl;
    }

    public void setContentSourcePreviewUrl(String contentSourcePreviewUrl) {
        this.contentSourcePreviewUrl = contentSourcePreviewUrl;
    }

    public String getAssetAssociationButtonText() {
        return assetAssociationButtonText;
    }

    public void setAssetAssociationButtonText(String assetAssociationButtonText) {
        this.assetAssociationButtonText = assetAssociationButtonText;
    }

    public int getAssetAssociationOrder() {
        return assetAssociationOrder;
    }

    public void setAssetAssociationOrder(int assetAssociationOrder) {
        this.assetAssociationOrder = assetAssociationOrder;
    }

    public String getAssetAssociationAssetAContext() {
        return assetAssociationAssetAContext;
    }

    public String getAssetAssociationDisplayType() {
        return assetAssociationDisplayType;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public boolean isBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }

    public AttachmentState getAttachmentState() {
        return attachmentState;
    }

    public void setAttachmentState(AttachmentState attachmentState) {
        this.attachmentState = attachmentState;
    }

    public ContentSourceAsset getContentSourceAsset() {
        return contentSourceAsset;
    }

    public void setContentSourceAsset(ContentSourceAsset contentSourceAsset) {
        this.contentSourceAsset = contentSourceAsset;
    }

    public AssetViewAsset getAssetViewAsset() {
        return assetViewAsset;
    }

    public void setAssetViewAsset(AssetViewAsset assetViewAsset) {
        this.assetViewAsset = assetViewAsset;
    }

    public RatingState getRatingState() {
        return ratingState;
    }

    public void setRatingState(RatingState ratingState) {
        this.ratingState = ratingState;
    }

    public HashMap<String, String> getSourceProperties() {
        return sourceProperties;
    }

    /**
     * The URL of the attachment's preview image: 0 for the small one, 1 for the large one, null
     * for any other size.
     */
    public String getImageUrl(int imageSize) {
        if (imageSize == 0) {
            // TextUtils.isEmpty treats null and "" alike: with smallPreservedRatioUrl empty and
            // smallContentUrl set, size 0 returns smallContentUrl, and if both are empty the empty
            // or null fallback is returned as is.
            return !android.text.TextUtils.isEmpty(smallPreservedRatioUrl) ? smallPreservedRatioUrl : smallContentUrl;
        } else if (imageSize == 1) {
            return !android.text.TextUtils.isEmpty(largeCustomPreviewUrl) ? largeCustomPreviewUrl : largeContentUrl;
        }
        // Any other size, such as 2, yields null, so callers must handle a missing URL.
        return null;
    }

    @Override // com.qualadex.android.model.Rateable
    public String getRateableType() {
        // The same Attachment literal filters bookmarks and product_associations in the subqueries
        // below.
        return "Attachment";
    }

    @Override // com.qualadex.android.model.AssetAssociable
    public int getAssetId() {
        // The association id is the attachment's own row id.
        return id;
    }

    @Override // com.qualadex.android.model.AssetDescription
    public void setDisplayDescription(String displayDescription) {
        this.description = displayDescription;
    }

    /**
     * Removes the row and this attachment's tag links, both through the sync-adapter URI.
     */
    @Override // com.qualadex.android.model.BaseAsset
    public ArrayList<ContentProviderOperation> createDeleteDatabaseOperations() {
        ArrayList<ContentProviderOperation> operations = super.createDeleteDatabaseOperations();
        // Matches the same id and getType() pair that the insert writes, so only this attachment's
        // links are removed.
        operations.add(ContentProviderOperation.newDelete(DatabaseContractHelper.setUriAsCalledFromSyncAdapter(DatabaseContract.TagsAssets.CONTENT_URI))
                .withSelection("asset_id=? AND asset_type=?", new String[]{String.valueOf(id), getType()})
                .build());
        return operations;
    }

    /**
     * The attachment row, then its tag links replaced by the current tag ids.
     */
    @Override // com.qualadex.android.model.BaseAsset
    public ArrayList<ContentProviderOperation> createInsertDatabaseOperations() {
        ArrayList<ContentProviderOperation> operations = super.createInsertDatabaseOperations();
        Uri tagsUri = DatabaseContractHelper.setUriAsCalledFromSyncAdapter(DatabaseContract.TagsAssets.CONTENT_URI);
        // Clearing the links before inserting keeps a resync from piling up rows: tags {3, 5}
        // after {3, 4} leave exactly links 3 and 5, since the operations run in list order.
        operations.add(ContentProviderOperation.newDelete(tagsUri)
                .withSelection("asset_id=? AND asset_type=?", new String[]{String.valueOf(id), getType()})
                .build());
        if (tagIds != null) {
            // Each id gives one insert, so an id repeated in the array gives a repeated link row.
            for (int tagId : tagIds) {
                ContentValues values = new ContentValues();
                values.put("tag_id", tagId);
                values.put("asset_id", id);
                values.put("asset_type", getType());
                // Title and update time are copied onto the link as they stand on this object when
                // the batch is built.
                values.put("asset_title", displayTitle);
                values.put("asset_last_updated_at", updatedAt);
                operations.add(ContentProviderOperation.newInsert(tagsUri).withValues(values).build());
            }
        }
        return operations;
    }

    private static String[] getColumns(String prefix) {
        String[] columns = new String[]{"id", "name", "display_title", "description", "content_content_type", "url",
                "small_content_url", "large_content_url", "small_preserved_ratio_url", "large_custom_preview_url",
                "duration", "difficulty_lower_bound", "content_source_id", "created_at", "updated_at"};
        // One extra slot holds the display_attachment_url alias, so the 15 columns give 16
        // entries.
        String[] projection = new String[columns.length + 1];
        for (int i = 0; i < columns.length; i++) {
            // Example: with prefix attachments_, id becomes attachments.id AS attachments_id; with
            // an empty prefix it stays attachments.id and the cursor sees it as id.
            projection[i] = "attachments." + columns[i] + (prefix.isEmpty() ? "" : " AS " + prefix + columns[i]);
        }
        // an attachment is its own display attachment (as a topic's or deck's display_attachment_url reads it)
        projection[columns.length] = "attachments.small_preserved_ratio_url AS " + prefix + "display_attachment_url";
        return projection;
    }

    private static String getBookmarkQuery(String userId) {
        // Correlated on attachments.id and limited to this user's Attachment bookmarks; it yields
        // the deleted flag rather than a count, so an existing row with deleted 1 reads as not
        // bookmarked.
        return "(SELECT bookmarks.deleted FROM bookmarks "
                + "WHERE attachments.id=bookmarks.bookmarkable_id"
                + " AND bookmarks.bookmarkable_type='Attachment'"
                + " AND bookmarks.user_id=" + userId + ") " + BOOKMARK_DELETED;
    }

    /**
     * The attachment's own columns, its bookmark flag and its purchase flags, as of now and for
     * the active user.
     */
    public static String[] getProjection(Context context) {
        String userId = String.valueOf(UserHelper.getActiveUser(context));
        // One timestamp serves both purchase subqueries, so the free and premium flags are judged
        // at the same instant; it is fixed in the SQL text, so a projection kept and reused later
        // still compares against this moment.
        String time = String.valueOf(System.currentTimeMillis());
        String[] columns = getColumns("");
        // Only the id column goes through formatQueryDistinctParameter, the same treatment
        // PROJECTION_ASSET_ASSOCIATION gives attachments.id.
        columns[0] = DatabaseContractHelper.formatQueryDistinctParameter(columns[0]);
        ArrayList<String> projection = new ArrayList<>(java.util.Arrays.asList(columns));
        // Scalar subquery: NULL when no difficulty level matches difficulty_lower_bound, which
        // leaves difficultyLowerBoundLabel null.
        projection.add("(SELECT label FROM difficulty_levels WHERE attachments.difficulty_lower_bound"
                + "=difficulty_levels.difficulty_level) difficulty_lower_bound_label");
        projection.add(getBookmarkQuery(userId));
        // Appends two 0-or-1 columns, purchase_order_free and then
        // purchase_order_premium_purchased, built with the same time and user.
        projection.add(getPurchasableInfoQuery(time, userId, true));
        projection.add(getPurchasableInfoQuery(time, userId, false));
        return projection.toArray(new String[0]);
    }

    /**
     * getProjection plus the user's attachment state, aliased attachment_states_*.
     */
    public static String[] getProjectionWithState(Context context) {
        ArrayList<String> projection = new ArrayList<>(java.util.Arrays.asList(getProjection(context)));
        for (String column : new String[]{"attachment_id", "elapsed_seconds", "current_timestamp", "total_time"}) {
            // Column names are double-quoted because current_timestamp is an SQL keyword and would
            // otherwise be read as the current time rather than the column.
            projection.add("attachment_states.\"" + column + "\" AS attachment_states_" + column);
        }
        return projection.toArray(new String[0]);
    }

    /**
     * getProjectionWithState plus the category the attachment was reached through.
     */
    public static String[] getProjectionWithStateAndCategory(Context context) {
        ArrayList<String> projection = new ArrayList<>(java.util.Arrays.asList(getProjectionWithState(context)));
        // The outer query must join product_associations; the cursor constructor reads this column
        // as category_id.
        projection.add("product_associations.category_id");
        return projection.toArray(new String[0]);
    }

    /**
     * The columns of a library card, every one aliased attachments_*; read them with
     * fullyQualifiedNames.
     */
    public static String[] getCardsProjection(Context context) {
        String userId = String.valueOf(UserHelper.getActiveUser(context));
        // Cards get no purchase flags and no state columns, so a card cursor leaves
        // attachmentState at its empty default.
        ArrayList<String> projection = new ArrayList<>(java.util.Arrays.asList(getColumns("attachments_")));
        projection.add("(SELECT label FROM difficulty_levels WHERE attachments.difficulty_lower_bound"
                + "=difficulty_levels.difficulty_level) attachments_difficulty_lower_bound_label");
        // The name is shown only when the source is visible or the active user is a previewer, and
        // is NULL otherwise; IS 1 gives 0 rather than NULL when either value is NULL.
        projection.add("(SELECT name FROM content_sources WHERE attachments.content_source_id=content_sources.id "
                + "AND (content_sources.visibility IS 1 OR (SELECT previewer FROM user WHERE user.id=" + userId + ") IS 1)) "
                + "attachments_content_source_name");
        projection.add(getBookmarkQuery(userId));
        return projection.toArray(new String[0]);
    }

    /**
     * Builds a correlated subquery that yields 1 when the active user holds a receipt, current at
     * time (started at or before it, and never expiring or expiring after it), for a free
     * (isFree) or paid purchase order that covers this attachment, directly or through one of its
     * categories. It is aliased purchase_order_free or purchase_order_premium_purchased and needs
     * attachments in the outer query.
     */
    private static String getPurchasableInfoQuery(String time, String userId, boolean isFree) {
        // EXISTS turns any number of matching receipts into 1 and none into 0. Example with time
        // 1000: a receipt starting at 900 with expires_at 0 counts; one expiring at 1000 does not,
        // because the test is strictly greater; one starting at 1001 does not count yet.
        return "(SELECT EXISTS (SELECT 1 FROM purchase_receipts "
                + "INNER JOIN purchase_orders ON purchase_receipts.purchase_order_id=purchase_orders.id "
                + "WHERE (purchase_receipts.purchase_order_id IN "
                + "(SELECT purchase_order_id FROM purchase_orders_attachments WHERE purchase_orders_attachments.attachment_id=attachments.id) "
                + "OR purchase_receipts.purchase_order_id IN "
                + "(SELECT purchase_orders_categories.purchase_order_id FROM purchase_orders_categories "
                + "INNER JOIN product_associations AS pas ON purchase_orders_categories.category_id=pas.category_id "
                + "AND pas.asset_type='Attachment' WHERE pas.asset_id=attachments.id)) "
                + "AND (purchase_receipts.starts_at<=" + time + " "
                + "AND (purchase_receipts.expires_at=0 OR purchase_receipts.expires_at>" + time + ")) "
                + "AND (purchase_receipts.user_id=" + userId + ") "
                + "AND (purchase_orders.is_free=" + (isFree ? "1" : "0") + "))) "
                + (isFree ? "purchase_order_free" : "purchase_order_premium_purchased");
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass rather than instanceof, so a subclass instance never equals a plain
        // AttachmentAsset, keeping equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        AttachmentAsset that = (AttachmentAsset) o;
        // Compares the same fields that hashCode hashes, with tagIds compared by content;
        // sourceProperties is left out of both, so two attachments that differ only there are
        // equal.
        return Objects.equals(name, that.name) &&
                Objects.equals(displayTitle, that.displayTitle) &&
                Objects.equals(description, that.description) &&
                Objects.equals(contentContentType, that.contentContentType) &&
                Objects.equals(url, that.url) &&
                Objects.equals(smallContentUrl, that.smallContentUrl) &&
                Objects.equals(largeContentUrl, that.largeContentUrl) &&
                Objects.equals(smallPreservedRatioUrl, that.smallPreservedRatioUrl) &&
                Objects.equals(largeCustomPreviewUrl, that.largeCustomPreviewUrl) &&
                duration == that.duration &&
                difficultyLowerBound == that.difficultyLowerBound &&
                contentSourceId == that.contentSourceId &&
                createdAt == that.createdAt &&
                updatedAt == that.updatedAt &&
                java.util.Arrays.equals(tagIds, that.tagIds) &&
                difficultyUpperBound == that.difficultyUpperBound &&
                displayAttachmentId == that.displayAttachmentId &&
                Objects.equals(displayAttachmentUrl, that.displayAttachmentUrl) &&
                Objects.equals(difficultyLowerBoundLabel, that.difficultyLowerBoundLabel) &&
                Objects.equals(contentSourceName, that.contentSourceName) &&
                Objects.equals(contentSourcePreviewUrl, that.contentSourcePreviewUrl) &&
                Objects.equals(assetAssociationButtonText, that.assetAssociationButtonText) &&
                assetAssociationOrder == that.assetAssociationOrder &&
                Objects.equals(assetAssociationAssetAContext, that.assetAssociationAssetAContext) &&
                Objects.equals(assetAssociationDisplayType, that.assetAssociationDisplayType) &&
                categoryId == that.categoryId &&
                bookmarked == that.bookmarked &&
                Objects.equals(attachmentState, that.attachmentState) &&
                Objects.equals(contentSourceAsset, that.contentSourceAsset) &&
                Objects.equals(assetViewAsset, that.assetViewAsset) &&
                Objects.equals(ratingState, that.ratingState);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Arrays.hashCode hashes tagIds by content, like Arrays.equals in equals, so equal objects
        // get equal hashes.
        return Objects.hash(super.hashCode(), name, displayTitle, description, contentContentType, url, smallContentUrl, largeContentUrl, smallPreservedRatioUrl, largeCustomPreviewUrl, duration, difficultyLowerBound, contentSourceId, createdAt, updatedAt, java.util.Arrays.hashCode(tagIds), difficultyUpperBound, displayAttachmentId, displayAttachmentUrl, difficultyLowerBoundLabel, contentSourceName, contentSourcePreviewUrl, assetAssociationButtonText, assetAssociationOrder, assetAssociationAssetAContext, assetAssociationDisplayType, categoryId, bookmarked, attachmentState, contentSourceAsset, assetViewAsset, ratingState);
    }
}
