/*
 * Models a deck card, which comes from the API as JSON (the @Expose and @SerializedName fields),
 * from a database row, or from a Parcel, and is written back through getContentValues into the
 * cards table. getProjection builds the card query: besides the card's own columns it adds one
 * correlated subquery per column of each asset type a card may open, plus CASE columns for the
 * purchase flags of a category card. The cursor constructor reads the card's columns first, then
 * createAsset builds the opened asset from that same row, typed by asset_type and given asset_id
 * as its id. displayNameSingular, displayNamePlural and totalItems are filled only through setters
 * and travel only in a Parcel.
 */
package com.qualadex.android.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.qualadex.android.UserHelper;
import com.qualadex.android.annotation.Api;
import com.qualadex.android.provider.DatabaseContract;

import java.util.ArrayList;
import java.util.Objects;

/**
 * One card of a deck: the asset it opens (by asset_type and asset_id), its title, image and
 * configuration (card_config JSON).
 */
@Api(path = "cards")
public class CardAsset extends BaseAsset {
    /**
     * Rebuilds a card from a Parcel through the protected constructor, which reads in the order
     * writeToParcel wrote; newArray serves typed arrays.
     */
    public static final Parcelable.Creator<CardAsset> CREATOR = new Parcelable.Creator<CardAsset>() {
        @Override // ^android.os.Parcelable.Creator
        public CardAsset createFromParcel(Parcel in) {
            return new CardAsset(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public CardAsset[] newArray(int size) {
            return new CardAsset[size];
        }
    };

    @Expose
    @SerializedName("deck_id")
    private int deckId;

    @Expose
    @SerializedName("asset_id")
    private int assetId;

    @Expose
    @SerializedName("asset_type")
    private String assetType;

    @Expose
    private String title;

    @Expose
    private String description;

    @Expose
    @SerializedName("featured_image_url")
    private String featuredImageUrl;

    @Expose
    @SerializedName("completion_time")
    private int completionTime;

    /**
     * Kept as the raw JSON text of card_config and stored as such; getCardConfig parses it on each
     * call.
     */
    @Expose
    @SerializedName("card_config")
    @JsonAdapter(RawJsonAdapter.class)
    private String cardConfig;

    @Expose
    @SerializedName("sort_order")
    private int sortOrder;

    /**
     * Not read from the cursor or stored by getContentValues; like displayNamePlural and
     * totalItems it is set from outside and kept only across a Parcel.
     */
    private String displayNameSingular;

    private String displayNamePlural;

    private int totalItems;

    /**
     * The asset the card opens, built by createAsset from the cursor row; writeToParcel does not
     * write it, so a card rebuilt from a Parcel has it null until setAsset.
     */
    private BaseAsset asset;

    public CardAsset() {
    }

    /**
     * Columns absent from the cursor leave their field at its default.
     */
    public CardAsset(Cursor cursor) {
        // Reads id and the purchase flags; with getProjection the flags come from its CASE
        // columns, so they describe the category the card opens while being stored on the card
        // itself.
        super(cursor);
        int index;
        index = cursor.getColumnIndex("deck_id");
        if (index != -1) {
            deckId = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("asset_id");
        if (index != -1) {
            assetId = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("asset_type");
        if (index != -1) {
            assetType = cursor.getString(index);
        }
        index = cursor.getColumnIndex("title");
        if (index != -1) {
            title = cursor.getString(index);
        }
        index = cursor.getColumnIndex("description");
        if (index != -1) {
            description = cursor.getString(index);
        }
        index = cursor.getColumnIndex("featured_image_url");
        if (index != -1) {
            featuredImageUrl = cursor.getString(index);
        }
        index = cursor.getColumnIndex("completion_time");
        if (index != -1) {
            completionTime = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("card_config");
        if (index != -1) {
            cardConfig = cursor.getString(index);
        }
        index = cursor.getColumnIndex("sort_order");
        if (index != -1) {
            sortOrder = cursor.getInt(index);
        }
        // Runs last because createAsset needs the assetType and assetId read above; a row without
        // asset_type gives a null asset.
        asset = createAsset(cursor);
    }

    protected CardAsset(Parcel in) {
        // The base fields come first, matching super.writeToParcel at the head of writeToParcel;
        // asset is not in the stream.
        super(in);
        deckId = in.readInt();
        assetId = in.readInt();
        assetType = in.readString();
        title = in.readString();
        description = in.readString();
        featuredImageUrl = in.readString();
        completionTime = in.readInt();
        cardConfig = in.readString();
        sortOrder = in.readInt();
        displayNameSingular = in.readString();
        displayNamePlural = in.readString();
        totalItems = in.readInt();
    }

    /**
     * The write order here is the read order of CardAsset(Parcel).
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(deckId);
        dest.writeInt(assetId);
        dest.writeString(assetType);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(featuredImageUrl);
        dest.writeInt(completionTime);
        dest.writeString(cardConfig);
        dest.writeInt(sortOrder);
        dest.writeString(displayNameSingular);
        dest.writeString(displayNamePlural);
        dest.writeInt(totalItems);
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.qualadex.android.model.BaseAsset
    public Uri getDatabaseUri() {
        return DatabaseContract.Cards.CONTENT_URI;
    }

    /**
     * Gets the content values for all stored fields.
     */
    @Override
    public ContentValues getContentValues() {
        // Adds the stored columns to id; displayNameSingular, displayNamePlural, totalItems and
        // asset are not columns and stay out.
        ContentValues values = super.getContentValues();
        values.put("deck_id", deckId);
        values.put("asset_id", assetId);
        values.put("asset_type", assetType);
        values.put("title", title);
        values.put("description", description);
        values.put("featured_image_url", featuredImageUrl);
        values.put("completion_time", completionTime);
        values.put("card_config", cardConfig);
        values.put("sort_order", sortOrder);
        return values;
    }

    public int getAssetId() {
        return assetId;
    }

    public String getAssetType() {
        return assetType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getFeaturedImageUrl() {
        return featuredImageUrl;
    }

    public int getCompletionTime() {
        return completionTime;
    }

    public String getDisplayNameSingular() {
        return displayNameSingular;
    }

    public void setDisplayNameSingular(String displayNameSingular) {
        this.displayNameSingular = displayNameSingular;
    }

    public String getDisplayNamePlural() {
        return displayNamePlural;
    }

    public void setDisplayNamePlural(String displayNamePlural) {
        this.displayNamePlural = displayNamePlural;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }

    public BaseAsset getAsset() {
        return asset;
    }

    public void setAsset(BaseAsset asset) {
        this.asset = asset;
    }

    /**
     * The card's configuration, or null without one.
     */
    public CardConfig getCardConfig() {
        // Parses a new CardConfig on each call; text that is not valid JSON for it makes Gson
        // throw JsonSyntaxException.
        return cardConfig != null ? new Gson().fromJson(cardConfig, CardConfig.class) : null;
    }

    /**
     * The asset the card opens, read from the *_-prefixed columns of getProjection for its type;
     * null for an unknown type.
     */
    private BaseAsset createAsset(Cursor cursor) {
        // A card read without an asset_type value opens nothing.
        if (assetType == null) {
            return null;
        }
        BaseAsset cardAsset;
        switch (assetType) {
            case "Attachment":
                cardAsset = new AttachmentAsset(cursor, true);
                break;
            case "Topic":
                cardAsset = new TopicAsset(cursor, true);
                break;
            case "Deck":
                cardAsset = new DeckAsset(cursor, true);
                break;
            // Category and CategoryType assets are built empty, without reading the row, so they
            // carry only the id set below; the purchase flags read for a category card sit on the
            // card, not on this asset.
            case "Category":
                cardAsset = new CategoryAsset();
                break;
            case "CategoryType":
                cardAsset = new CategoryTypeAsset();
                break;
            case "Grouping":
                cardAsset = new GroupingAsset(cursor, true);
                break;
            case "LearningModule":
                cardAsset = new LearningModuleAsset(cursor, true);
                break;
            // Any other type string gives a null asset rather than an error.
            default:
                return null;
        }
        // Shared by every branch: the opened asset's id is the card's asset_id, whatever the
        // prefixed columns hold.
        cardAsset.setId(assetId);
        return cardAsset;
    }

    /**
     * Builds one correlated subquery that yields a column of the row with the card's asset_id,
     * only when the card's asset_type equals type, aliased table_column. For example
     * subquery("decks", "title", "Deck") gives (SELECT decks.title FROM decks WHERE
     * decks.id=cards.asset_id AND cards.asset_type='Deck') decks_title, which is NULL on a Topic
     * card.
     */
    private static String subquery(String table, String column, String type) {
        return "(SELECT " + table + "." + column + " FROM " + table + " WHERE " + table + ".id=cards.asset_id "
                + "AND cards.asset_type='" + type + "') " + table + "_" + column;
    }

    /**
     * The card's columns, with the columns of the asset it opens (of whichever type) aliased
     * {table}_{column} and the purchase flags of a category card.
     */
    public static String[] getProjection(Context context) {
        // The active user and the current time are fixed into the query text, so the receipt check
        // reflects the moment of this call, not the moment the query runs.
        String userId = String.valueOf(UserHelper.getActiveUser(context));
        String time = String.valueOf(System.currentTimeMillis());
        ArrayList<String> projection = new ArrayList<>(java.util.Arrays.asList(
                "cards.id", "cards.deck_id", "cards.asset_id", "cards.asset_type", "cards.title", "cards.description",
                "cards.featured_image_url", "cards.completion_time", "cards.card_config", "cards.sort_order"));
        // One subquery per column and type; for any card only the columns of its own asset_type
        // can be non-NULL.
        for (String column : new String[]{"name", "display_title", "description", "content_content_type", "url",
                "small_content_url", "large_content_url", "small_preserved_ratio_url", "large_custom_preview_url", "duration"}) {
            projection.add(subquery("attachments", column, "Attachment"));
        }
        for (String column : new String[]{"title", "content", "topic_type", "path", "display_title", "display_description"}) {
            projection.add(subquery("topics", column, "Topic"));
        }
        for (String column : new String[]{"title", "deck_type", "display_title", "icon_url", "image_icon_default_url"}) {
            projection.add(subquery("decks", column, "Deck"));
        }
        for (String column : new String[]{"name", "grouping_type", "description"}) {
            projection.add(subquery("groupings", column, "Grouping"));
        }
        for (String column : new String[]{"title", "description", "featured_attachment_id"}) {
            projection.add(subquery("learning_modules", column, "LearningModule"));
        }
        // Two passes give the two purchase columns, free first and paid second, each aliased with
        // the column name the BaseAsset cursor constructor reads.
        for (boolean isFree : new boolean[]{true, false}) {
            String alias = isFree ? "purchase_order_free" : "purchase_order_premium_purchased";
            String query = CategoryAsset.getPurchasableInfoQuery(time, userId, isFree);
            // Cuts the returned query at its last space, dropping its final word, and points its
            // categories.id at cards.asset_id so the category query correlates with the card row.
            query = query.substring(0, query.lastIndexOf(' ')).replace("categories.id", "cards.asset_id");
            // Non-category cards get 0 here, so BaseAsset reads both flags as false for them.
            projection.add("CASE WHEN cards.asset_type='Category' THEN " + query + " ELSE 0 END " + alias);
        }
        return projection.toArray(new String[0]);
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Compares the BaseAsset fields first; the card fields below include asset and the
        // unstored display fields.
        if (!super.equals(o)) {
            return false;
        }
        CardAsset that = (CardAsset) o;
        return deckId == that.deckId &&
                assetId == that.assetId &&
                Objects.equals(assetType, that.assetType) &&
                Objects.equals(title, that.title) &&
                Objects.equals(description, that.description) &&
                Objects.equals(featuredImageUrl, that.featuredImageUrl) &&
                completionTime == that.completionTime &&
                Objects.equals(cardConfig, that.cardConfig) &&
                sortOrder == that.sortOrder &&
                Objects.equals(displayNameSingular, that.displayNameSingular) &&
                Objects.equals(displayNamePlural, that.displayNamePlural) &&
                totalItems == that.totalItems &&
                Objects.equals(asset, that.asset);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the same fields equals compares, so equal cards hash alike.
        return Objects.hash(super.hashCode(), deckId, assetId, assetType, title, description, featuredImageUrl, completionTime, cardConfig, sortOrder, displayNameSingular, displayNamePlural, totalItems, asset);
    }
}
