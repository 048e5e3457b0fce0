/*
 * Models a deck of cards and how it is read, stored and passed between components. Rows come in
 * through the cursor constructors, either with plain column names from PROJECTION or with
 * decks_-prefixed aliases produced by getCardsProjection, which rewrites every PROJECTION entry.
 * Saving uses getContentValues for the decks row plus createInsertDatabaseOperations, which
 * replaces the deck's rows in the tag-asset table; createDeleteDatabaseOperations removes both.
 * The difficulty bounds, content source details and createdAt have neither @Expose nor a cursor
 * column, so only setters and parcels fill them. The related assets and the cards list live only
 * in memory and are neither parcelled nor stored.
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
import java.util.Objects;

/**
 * A deck (a series) of cards, each card pointing at a topic, attachment, category, grouping or
 * learning module; shown in carousels and on its description page.
 */
@AssetType(type = "Deck")
@Api(path = "decks")
public class DeckAsset extends BaseAsset implements AssetDescription, Taggable {
    /**
     * display_attachment_url is looked up from the attachments table and deck_card_count counts
     * this deck's rows in cards; both are computed at query time and never written by
     * getContentValues. getCardsProjection relies on each entry being either a decks.-prefixed
     * column or an expression that ends in a space and an alias.
     */
    public static final String[] PROJECTION = new String[]{
            "decks.id",
            "decks.title",
            "decks.deck_type",
            "decks.display_title",
            "decks.description",
            "decks.display_attachment_id",
            "decks.icon_url",
            "decks.image_icon_default_url",
            "decks.updated_at",
            "(SELECT small_preserved_ratio_url FROM attachments AS a WHERE decks.display_attachment_id=a.id) display_attachment_url",
            "(SELECT COUNT(*) FROM cards WHERE cards.deck_id=decks.id) deck_card_count"
    };

    /**
     * Rebuilds decks through the protected Parcel constructor; newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<DeckAsset> CREATOR = new Parcelable.Creator<DeckAsset>() {
        @Override // ^android.os.Parcelable.Creator
        public DeckAsset createFromParcel(Parcel in) {
            return new DeckAsset(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public DeckAsset[] newArray(int size) {
            return new DeckAsset[size];
        }
    };

    @Expose
    private String title;

    @Expose
    @SerializedName("deck_type")
    private String deckType;

    @Expose
    @SerializedName("display_title")
    private String displayTitle;

    @Expose
    private String description;

    @Expose
    @SerializedName("display_attachment_id")
    private int displayAttachmentId;

    @Expose
    @SerializedName("icon_url")
    private String iconUrl;

    @Expose
    @SerializedName("image_icon_default_url")
    private String imageIconDefaultUrl;

    @Expose
    @SerializedName("updated_at")
    private long updatedAt;

    /**
     * tag_ids is not a decks column: createInsertDatabaseOperations turns it into tag-asset rows,
     * and neither cursor constructor reads it.
     */
    @Expose
    @SerializedName("tag_ids")
    private int[] tagIds;

    /**
     * Filled only from the PROJECTION subquery alias or from a parcel; never stored.
     */
    private String displayAttachmentUrl;

    private int deckCardCount;

    private int difficultyLowerBound;

    private int difficultyUpperBound;

    private String difficultyLowerBoundLabel;

    private int contentSourceId;

    private String contentSourceName;

    private String contentSourcePreviewUrl;

    private long createdAt;

    /**
     * These two fields and cards are not parcelled. A parcelled copy has both of them null and an
     * empty cards list, because the field initializer for cards runs in every constructor.
     */
    private ContentSourceAsset contentSourceAsset;

    private AssetViewAsset assetViewAsset;

    private ArrayList<CardAsset> cards = new ArrayList<>();

    public DeckAsset() {
    }

    /**
     * Columns absent from the cursor leave their field at its default.
     */
    public DeckAsset(Cursor cursor) {
        this(cursor, false);
    }

    /**
     * With fullyQualifiedNames the table's own columns are read under their decks_ prefix, as the
     * cards projection names them.
     */
    public DeckAsset(Cursor cursor, boolean fullyQualifiedNames) {
        super(cursor);
        // For example, with fullyQualifiedNames the title is read from decks_title, the alias that
        // getCardsProjection gives decks.title.
        String prefix = fullyQualifiedNames ? "decks_" : "";
        // id is read here as well because, under the prefix, it arrives as decks_id; with no
        // prefix this reads the plain id column again.
        int index = cursor.getColumnIndex(prefix + "id");
        if (index != -1) {
            id = cursor.getInt(index);
        }
        index = cursor.getColumnIndex(prefix + "title");
        if (index != -1) {
            title = cursor.getString(index);
        }
        index = cursor.getColumnIndex(prefix + "deck_type");
        if (index != -1) {
            deckType = cursor.getString(index);
        }
        index = cursor.getColumnIndex(prefix + "display_title");
        if (index != -1) {
            displayTitle = cursor.getString(index);
        }
        index = cursor.getColumnIndex(prefix + "description");
        if (index != -1) {
            description = cursor.getString(index);
        }
        index = cursor.getColumnIndex(prefix + "display_attachment_id");
        if (index != -1) {
            displayAttachmentId = cursor.getInt(index);
        }
        index = cursor.getColumnIndex(prefix + "icon_url");
        if (index != -1) {
            iconUrl = cursor.getString(index);
        }
        index = cursor.getColumnIndex(prefix + "image_icon_default_url");
        if (index != -1) {
            imageIconDefaultUrl = cursor.getString(index);
        }
        index = cursor.getColumnIndex(prefix + "updated_at");
        if (index != -1) {
            updatedAt = cursor.getLong(index);
        }
        index = cursor.getColumnIndex(prefix + "display_attachment_url");
        if (index != -1) {
            displayAttachmentUrl = cursor.getString(index);
        }
        // deck_card_count exists only when the query used the COUNT subquery; otherwise the count
        // stays 0 whatever the real number of cards.
        index = cursor.getColumnIndex(prefix + "deck_card_count");
        if (index != -1) {
            deckCardCount = cursor.getInt(index);
        }
    }

    protected DeckAsset(Parcel in) {
        super(in);
        title = in.readString();
        deckType = in.readString();
        displayTitle = in.readString();
        description = in.readString();
        displayAttachmentId = in.readInt();
        iconUrl = in.readString();
        imageIconDefaultUrl = in.readString();
        updatedAt = in.readLong();
        // createIntArray returns null when a null array was written, so a deck with no tag ids
        // keeps tagIds null after a round trip.
        tagIds = in.createIntArray();
        displayAttachmentUrl = in.readString();
        deckCardCount = in.readInt();
        difficultyLowerBound = in.readInt();
        difficultyUpperBound = in.readInt();
        difficultyLowerBoundLabel = in.readString();
        contentSourceId = in.readInt();
        contentSourceName = in.readString();
        contentSourcePreviewUrl = in.readString();
        createdAt = in.readLong();
    }

    /**
     * The write order here is the read order of DeckAsset(Parcel).
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(deckType);
        dest.writeString(displayTitle);
        dest.writeString(description);
        dest.writeInt(displayAttachmentId);
        dest.writeString(iconUrl);
        dest.writeString(imageIconDefaultUrl);
        dest.writeLong(updatedAt);
        dest.writeIntArray(tagIds);
        dest.writeString(displayAttachmentUrl);
        dest.writeInt(deckCardCount);
        dest.writeInt(difficultyLowerBound);
        dest.writeInt(difficultyUpperBound);
        dest.writeString(difficultyLowerBoundLabel);
        dest.writeInt(contentSourceId);
        dest.writeString(contentSourceName);
        dest.writeString(contentSourcePreviewUrl);
        dest.writeLong(createdAt);
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.qualadex.android.model.BaseAsset
    public Uri getDatabaseUri() {
        return DatabaseContract.Decks.CONTENT_URI;
    }

    /**
     * Gets the content values for all stored fields.
     */
    @Override
    public ContentValues getContentValues() {
        // Only the decks table's own columns are put here. tagIds go through
        // createInsertDatabaseOperations, and the derived URL and card count are not written.
        ContentValues values = super.getContentValues();
        values.put("title", title);
        values.put("deck_type", deckType);
        values.put("display_title", displayTitle);
        values.put("description", description);
        values.put("display_attachment_id", displayAttachmentId);
        values.put("icon_url", iconUrl);
        values.put("image_icon_default_url", imageIconDefaultUrl);
        values.put("updated_at", updatedAt);
        return values;
    }

    public String getTitle() {
        return title;
    }

    public String getDeckType() {
        return deckType;
    }

    public String getDisplayTitle() {
        return displayTitle;
    }

    /**
     * Returns the description field, the same field that setDisplayDescription writes.
     */
    public String getDisplayDescription() {
        return description;
    }

    public int getDisplayAttachmentId() {
        return displayAttachmentId;
    }

    public void setDisplayAttachmentId(int displayAttachmentId) {
        this.displayAttachmentId = displayAttachmentId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageIconDefaultUrl() {
        return imageIconDefaultUrl;
    }

    public void setImageIconDefaultUrl(String imageIconDefaultUrl) {
        this.imageIconDefaultUrl = imageIconDefaultUrl;
    }

    public int[] getTagIds() {
        return tagIds;
    }

    /**
     * Keeps the caller's array itself, so later changes to that array change the tag rows the next
     * insert writes.
     */
    public void setTagIds(int[] tagIds) {
        this.tagIds = tagIds;
    }

    public String getDisplayAttachmentUrl() {
        return displayAttachmentUrl;
    }

    public void setDisplayAttachmentUrl(String displayAttachmentUrl) {
        this.displayAttachmentUrl = displayAttachmentUrl;
    }

    public int getDeckCardCount() {
        return deckCardCount;
    }

    public int getDifficultyLowerBound() {
        return difficultyLowerBound;
    }

    public void setDifficultyLowerBound(int difficultyLowerBound) {
        this.difficultyLowerBound = difficultyLowerBound;
    }

    public int getDifficultyUpperBound() {
        return difficultyUpperBound;
    }

    public void setDifficultyUpperBound(int difficultyUpperBound) {
        this.difficultyUpperBound = difficultyUpperBound;
    }

    public String getDifficultyLowerBoundLabel() {
        return difficultyLowerBoundLabel;
    }

    public void setDifficultyLowerBoundLabel(String difficultyLowerBoundLabel) {
        this.difficultyLowerBoundLabel = difficultyLowerBoundLabel;
    }

    public int getContentSourceId() {
        return contentSourceId;
    }

    public void setContentSourceId(int contentSourceId) {
        this.contentSourceId = contentSourceId;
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

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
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

    /**
     * Returns the live list, not a copy, so changes made through it change this deck and its
     * equals result.
     */
    public ArrayList<CardAsset> getCards() {
        return cards;
    }

    public void setCards(ArrayList<CardAsset> cards) {
        this.cards = cards;
    }

    @Override // com.qualadex.android.model.AssetDescription
    public void setDisplayDescription(String displayDescription) {
        this.description = displayDescription;
    }

    /**
     * The deck row, then its tag links replaced by the current tag ids.
     */
    @Override // com.qualadex.android.model.BaseAsset
    public ArrayList<ContentProviderOperation> createInsertDatabaseOperations() {
        ArrayList<ContentProviderOperation> operations = super.createInsertDatabaseOperations();
        // The delete and the inserts both use the sync-adapter form of the tag-asset URI.
        Uri tagsUri = DatabaseContractHelper.setUriAsCalledFromSyncAdapter(DatabaseContract.TagsAssets.CONTENT_URI);
        // Every existing link for this deck's id and getType() is deleted first, so the inserts
        // that follow leave exactly the current tag set; with tagIds null the deck ends with no
        // links. Example: tagIds {4, 9} yields one delete, then one row for tag 4 and one for tag
        // 9.
        operations.add(ContentProviderOperation.newDelete(tagsUri)
                .withSelection("asset_id=? AND asset_type=?", new String[]{String.valueOf(id), getType()})
                .build());
        if (tagIds != null) {
            for (int tagId : tagIds) {
                ContentValues values = new ContentValues();
                values.put("tag_id", tagId);
                values.put("asset_id", id);
                values.put("asset_type", getType());
                // Each link row also copies the display title and updatedAt, so these rows carry
                // the deck's values as of this insert.
                values.put("asset_title", displayTitle);
                values.put("asset_last_updated_at", updatedAt);
                operations.add(ContentProviderOperation.newInsert(tagsUri).withValues(values).build());
            }
        }
        return operations;
    }

    /**
     * Removes the row and this deck's tag links, both through the sync-adapter URI.
     */
    @Override // com.qualadex.android.model.BaseAsset
    public ArrayList<ContentProviderOperation> createDeleteDatabaseOperations() {
        ArrayList<ContentProviderOperation> operations = super.createDeleteDatabaseOperations();
        // Uses the same selection as createInsertDatabaseOperations, matching on both asset id and
        // getType().
        operations.add(ContentProviderOperation.newDelete(DatabaseContractHelper.setUriAsCalledFromSyncAdapter(DatabaseContract.TagsAssets.CONTENT_URI))
                .withSelection("asset_id=? AND asset_type=?", new String[]{String.valueOf(id), getType()})
                .build());
        return operations;
    }

    /**
     * The columns of a library card, every one aliased decks_*; read them with
     * fullyQualifiedNames.
     */
    public static String[] getCardsProjection(Context context) {
        // The result has the same length and order as PROJECTION.
        String[] projection = new String[PROJECTION.length];
        for (int i = 0; i < PROJECTION.length; i++) {
            String column = PROJECTION[i];
            // A plain column such as decks.title becomes "decks.title AS decks_title". A subquery
            // entry keeps everything up to its last space and prefixes the alias, so "(SELECT
            // COUNT(*) ... ) deck_card_count" ends in decks_deck_card_count.
            projection[i] = column.startsWith("decks.")
                    ? column + " AS decks_" + column.substring("decks.".length())
                    : column.substring(0, column.lastIndexOf(' ') + 1) + "decks_" + column.substring(column.lastIndexOf(' ') + 1);
        }
        return projection;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        DeckAsset that = (DeckAsset) o;
        // tagIds are compared by content through Arrays.equals, and the in-memory related assets
        // and cards also take part in the comparison.
        return Objects.equals(title, that.title) &&
                Objects.equals(deckType, that.deckType) &&
                Objects.equals(displayTitle, that.displayTitle) &&
                Objects.equals(description, that.description) &&
                displayAttachmentId == that.displayAttachmentId &&
                Objects.equals(iconUrl, that.iconUrl) &&
                Objects.equals(imageIconDefaultUrl, that.imageIconDefaultUrl) &&
                updatedAt == that.updatedAt &&
                java.util.Arrays.equals(tagIds, that.tagIds) &&
                Objects.equals(displayAttachmentUrl, that.displayAttachmentUrl) &&
                deckCardCount == that.deckCardCount &&
                difficultyLowerBound == that.difficultyLowerBound &&
                difficultyUpperBound == that.difficultyUpperBound &&
                Objects.equals(difficultyLowerBoundLabel, that.difficultyLowerBoundLabel) &&
                contentSourceId == that.contentSourceId &&
                Objects.equals(contentSourceName, that.contentSourceName) &&
                Objects.equals(contentSourcePreviewUrl, that.contentSourcePreviewUrl) &&
                createdAt == that.createdAt &&
                Objects.equals(contentSourceAsset, that.contentSourceAsset) &&
                Objects.equals(assetViewAsset, that.assetViewAsset) &&
                Objects.equals(cards, that.cards);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Arrays.hashCode matches the Arrays.equals used for tagIds, so the hash stays consistent
        // with equals.
        return Objects.hash(super.hashCode(), title, deckType, displayTitle, description, displayAttachmentId, iconUrl, imageIconDefaultUrl, updatedAt, java.util.Arrays.hashCode(tagIds), displayAttachmentUrl, deckCardCount, difficultyLowerBound, difficultyUpperBound, difficultyLowerBoundLabel, contentSourceId, contentSourceName, contentSourcePreviewUrl, createdAt, contentSourceAsset, assetViewAsset, cards);
    }
}
