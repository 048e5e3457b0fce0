/*
 * Models one catalog page, read from JSON, from a cursor built with getProjection or
 * getProjectionCatalogSection, or from a Parcel, and stored in the catalog_pages table. The
 * projection adds two receipt subqueries that the cursor constructor reads into nullable Longs,
 * keeping NULL (no receipt) apart from 0. Section membership arrives as catalog_section_ids in
 * JSON and is written by createInsertDatabaseOperations as join rows; sort order comes only from a
 * query that supplies it. Marquee and review lists are attached from outside through setters.
 */
package com.qualadex.android.model;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qualadex.android.annotation.Api;
import com.qualadex.android.provider.DatabaseContract;
import com.qualadex.android.provider.DatabaseContractHelper;

import java.util.ArrayList;
import java.util.Objects;

/**
 * A page of the store catalog for one purchase order (a product or add-on): its texts and
 * images, and when the user's latest free and paid receipts for the order expire (null without
 * one, 0 for never).
 */
@Api(path = "catalog_pages")
public class CatalogPageAsset extends BaseAsset {
    /**
     * Rebuilds a page through the protected constructor, which reads fields in writeToParcel's
     * order; newArray serves typed arrays.
     */
    public static final Parcelable.Creator<CatalogPageAsset> CREATOR = new Parcelable.Creator<CatalogPageAsset>() {
        @Override // ^android.os.Parcelable.Creator
        public CatalogPageAsset createFromParcel(Parcel in) {
            return new CatalogPageAsset(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public CatalogPageAsset[] newArray(int size) {
            return new CatalogPageAsset[size];
        }
    };

    @Expose
    private String title;

    @Expose
    @SerializedName("short_description")
    private String shortDescription;

    @Expose
    @SerializedName("hero_image_url")
    private String heroImageUrl;

    @Expose
    @SerializedName("icon_url")
    private String iconUrl;

    /**
     * The purchase order the page sells; the receipt subqueries match orders whose parent_id is
     * this id.
     */
    @Expose
    @SerializedName("purchase_order_id")
    private int purchaseOrderId;

    /**
     * Stored through ContentValues as a boolean and read back as true only for a stored 1.
     */
    @Expose
    @SerializedName("purchase_enabled")
    private boolean purchaseEnabled;

    @Expose
    @SerializedName("questionnaire_id")
    private int questionnaireId;

    /**
     * The add_, remove_, enable_button_ and rate_limit_ texts are plain strings stored, parcelled
     * and compared one for one; a new text needs its column in the cursor constructor, both Parcel
     * methods, getContentValues, getProjection, equals and hashCode.
     */
    @Expose
    @SerializedName("add_title")
    private String addTitle;

    @Expose
    @SerializedName("add_description")
    private String addDescription;

    @Expose
    @SerializedName("add_icon_url")
    private String addIconUrl;

    @Expose
    @SerializedName("add_affirmative_button_text")
    private String addAffirmativeButtonText;

    @Expose
    @SerializedName("add_negative_button_text")
    private String addNegativeButtonText;

    @Expose
    @SerializedName("remove_title")
    private String removeTitle;

    @Expose
    @SerializedName("remove_description")
    private String removeDescription;

    @Expose
    @SerializedName("remove_icon_url")
    private String removeIconUrl;

    @Expose
    @SerializedName("remove_affirmative_button_text")
    private String removeAffirmativeButtonText;

    @Expose
    @SerializedName("remove_negative_button_text")
    private String removeNegativeButtonText;

    @Expose
    @SerializedName("enable_button_prefix")
    private String enableButtonPrefix;

    @Expose
    @SerializedName("enable_button_text")
    private String enableButtonText;

    @Expose
    @SerializedName("rate_limit_title")
    private String rateLimitTitle;

    @Expose
    @SerializedName("rate_limit_subtitle")
    private String rateLimitSubtitle;

    @Expose
    @SerializedName("rate_limit_affirmative_button_text")
    private String rateLimitAffirmativeButtonText;

    @Expose
    @SerializedName("rate_limit_negative_button_text")
    private String rateLimitNegativeButtonText;

    /**
     * Null when the user has no matching receipt, 0 when the chosen one never expires, else its
     * expires_at value; set only from the cursor, kept across a Parcel and never stored through
     * content values.
     */
    private Long purchaseReceiptExpiresAtFree;

    private Long purchaseReceiptExpiresAtPaid;

    /**
     * Read from a sort_order column, which getProjectionCatalogSection supplies from the section
     * join table; 0 otherwise.
     */
    private int sortOrder;

    /**
     * Read only if the cursor has a section_title column, which neither projection here adds.
     */
    private String sectionTitle;

    /**
     * Set through setters only: not read from the cursor, not parcelled and not stored, yet part
     * of equals and hashCode, like reviewAssets.
     */
    private ArrayList<CatalogPageMarqueeAsset> marqueeAssets;

    private ArrayList<CatalogPageReviewAsset> reviewAssets;

    /**
     * Comes only from JSON; createInsertDatabaseOperations writes one join row per id, while the
     * cursor, the Parcel and equality do not carry it.
     */
    @Expose
    @SerializedName("catalog_section_ids")
    private int[] catalogSectionIds;

    public CatalogPageAsset() {
    }

    /**
     * Columns absent from the cursor leave their field at its default.
     */
    public CatalogPageAsset(Cursor cursor) {
        // Reads id and the BaseAsset purchase flags; getProjection adds no purchase flag columns,
        // so both flags stay false for a page read with it.
        super(cursor);
        int index;
        // Text columns are read with getString, so a NULL in the row leaves the field null.
        index = cursor.getColumnIndex("title");
        if (index != -1) {
            title = cursor.getString(index);
        }
        index = cursor.getColumnIndex("short_description");
        if (index != -1) {
            shortDescription = cursor.getString(index);
        }
        index = cursor.getColumnIndex("hero_image_url");
        if (index != -1) {
            heroImageUrl = cursor.getString(index);
        }
        index = cursor.getColumnIndex("icon_url");
        if (index != -1) {
            iconUrl = cursor.getString(index);
        }
        index = cursor.getColumnIndex("purchase_order_id");
        if (index != -1) {
            purchaseOrderId = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("purchase_enabled");
        if (index != -1) {
            // Only a stored 1 counts as enabled.
            purchaseEnabled = cursor.getInt(index) == 1;
        }
        index = cursor.getColumnIndex("questionnaire_id");
        if (index != -1) {
            questionnaireId = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("add_title");
        if (index != -1) {
            addTitle = cursor.getString(index);
        }
        index = cursor.getColumnIndex("add_description");
        if (index != -1) {
            addDescription = cursor.getString(index);
        }
        index = cursor.getColumnIndex("add_icon_url");
        if (index != -1) {
            addIconUrl = cursor.getString(index);
        }
        index = cursor.getColumnIndex("add_affirmative_button_text");
        if (index != -1) {
            addAffirmativeButtonText = cursor.getString(index);
        }
        index = cursor.getColumnIndex("add_negative_button_text");
        if (index != -1) {
            addNegativeButtonText = cursor.getString(index);
        }
        index = cursor.getColumnIndex("remove_title");
        if (index != -1) {
            removeTitle = cursor.getString(index);
        }
        index = cursor.getColumnIndex("remove_description");
        if (index != -1) {
            removeDescription = cursor.getString(index);
        }
        index = cursor.getColumnIndex("remove_icon_url");
        if (index != -1) {
            removeIconUrl = cursor.getString(index);
        }
        index = cursor.getColumnIndex("remove_affirmative_button_text");
        if (index != -1) {
            removeAffirmativeButtonText = cursor.getString(index);
        }
        index = cursor.getColumnIndex("remove_negative_button_text");
        if (index != -1) {
            removeNegativeButtonText = cursor.getString(index);
        }
        index = cursor.getColumnIndex("enable_button_prefix");
        if (index != -1) {
            enableButtonPrefix = cursor.getString(index);
        }
        index = cursor.getColumnIndex("enable_button_text");
        if (index != -1) {
            enableButtonText = cursor.getString(index);
        }
        index = cursor.getColumnIndex("rate_limit_title");
        if (index != -1) {
            rateLimitTitle = cursor.getString(index);
        }
        index = cursor.getColumnIndex("rate_limit_subtitle");
        if (index != -1) {
            rateLimitSubtitle = cursor.getString(index);
        }
        index = cursor.getColumnIndex("rate_limit_affirmative_button_text");
        if (index != -1) {
            rateLimitAffirmativeButtonText = cursor.getString(index);
        }
        index = cursor.getColumnIndex("rate_limit_negative_button_text");
        if (index != -1) {
            rateLimitNegativeButtonText = cursor.getString(index);
        }
        index = cursor.getColumnIndex("purchase_receipt_expires_at_free");
        // A NULL expiry is kept as null rather than read through getLong, so no receipt and never
        // expires stay distinct.
        if (index != -1 && !cursor.isNull(index)) {
            purchaseReceiptExpiresAtFree = cursor.getLong(index);
        }
        index = cursor.getColumnIndex("purchase_receipt_expires_at_paid");
        if (index != -1 && !cursor.isNull(index)) {
            purchaseReceiptExpiresAtPaid = cursor.getLong(index);
        }
        index = cursor.getColumnIndex("sort_order");
        if (index != -1) {
            // Present only with getProjectionCatalogSection; otherwise sortOrder stays 0.
            sortOrder = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("section_title");
        if (index != -1) {
            sectionTitle = cursor.getString(index);
        }
    }

    protected CatalogPageAsset(Parcel in) {
        // Read order follows writeToParcel, base fields first; marqueeAssets, reviewAssets and
        // catalogSectionIds are not in the stream and come back null.
        super(in);
        title = in.readString();
        shortDescription = in.readString();
        heroImageUrl = in.readString();
        iconUrl = in.readString();
        purchaseOrderId = in.readInt();
        purchaseEnabled = in.readByte() != 0;
        questionnaireId = in.readInt();
        addTitle = in.readString();
        addDescription = in.readString();
        addIconUrl = in.readString();
        addAffirmativeButtonText = in.readString();
        addNegativeButtonText = in.readString();
        removeTitle = in.readString();
        removeDescription = in.readString();
        removeIconUrl = in.readString();
        removeAffirmativeButtonText = in.readString();
        removeNegativeButtonText = in.readString();
        enableButtonPrefix = in.readString();
        enableButtonText = in.readString();
        rateLimitTitle = in.readString();
        rateLimitSubtitle = in.readString();
        rateLimitAffirmativeButtonText = in.readString();
        rateLimitNegativeButtonText = in.readString();
        // readValue pairs with writeValue, which records a null, so a missing receipt stays null
        // after the round trip.
        purchaseReceiptExpiresAtFree = (Long) in.readValue(Long.class.getClassLoader());
        purchaseReceiptExpiresAtPaid = (Long) in.readValue(Long.class.getClassLoader());
        sortOrder = in.readInt();
        sectionTitle = in.readString();
    }

    /**
     * The write order here is the read order of CatalogPageAsset(Parcel).
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first, as the protected constructor reads them first through
        // BaseAsset(Parcel).
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(shortDescription);
        dest.writeString(heroImageUrl);
        dest.writeString(iconUrl);
        dest.writeInt(purchaseOrderId);
        dest.writeByte((byte) (purchaseEnabled ? 1 : 0));
        dest.writeInt(questionnaireId);
        dest.writeString(addTitle);
        dest.writeString(addDescription);
        dest.writeString(addIconUrl);
        dest.writeString(addAffirmativeButtonText);
        dest.writeString(addNegativeButtonText);
        dest.writeString(removeTitle);
        dest.writeString(removeDescription);
        dest.writeString(removeIconUrl);
        dest.writeString(removeAffirmativeButtonText);
        dest.writeString(removeNegativeButtonText);
        dest.writeString(enableButtonPrefix);
        dest.writeString(enableButtonText);
        dest.writeString(rateLimitTitle);
        dest.writeString(rateLimitSubtitle);
        dest.writeString(rateLimitAffirmativeButtonText);
        dest.writeString(rateLimitNegativeButtonText);
        // writeValue rather than writeLong, because these Longs may be null.
        dest.writeValue(purchaseReceiptExpiresAtFree);
        dest.writeValue(purchaseReceiptExpiresAtPaid);
        dest.writeInt(sortOrder);
        dest.writeString(sectionTitle);
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.qualadex.android.model.BaseAsset
    public Uri getDatabaseUri() {
        // The page row's table; its section join rows go to CatalogPagesCatalogSections instead.
        return DatabaseContract.CatalogPages.CONTENT_URI;
    }

    /**
     * The page's row, then its rows in the catalog sections it came with (replacing the old ones).
     */
    @Override // com.qualadex.android.model.BaseAsset
    public ArrayList<ContentProviderOperation> createInsertDatabaseOperations() {
        // Begins with the page's own insert from BaseAsset.
        ArrayList<ContentProviderOperation> operations = super.createInsertDatabaseOperations();
        Uri uri = DatabaseContractHelper.setUriAsCalledFromSyncAdapter(DatabaseContract.CatalogPagesCatalogSections.CONTENT_URI);
        // Removes every join row of this page, whatever the section, before the inserts, so the
        // page ends in exactly the sections it came with; a null or empty list leaves it in none.
        operations.add(ContentProviderOperation.newDelete(uri)
                .withSelection("catalog_page_id=?", new String[]{String.valueOf(id)}).build());
        if (catalogSectionIds != null) {
            // The ids are written as given, duplicates included, with no order column.
            for (int catalogSectionId : catalogSectionIds) {
                ContentValues values = new ContentValues();
                values.put("catalog_page_id", id);
                values.put("catalog_section_id", catalogSectionId);
                operations.add(ContentProviderOperation.newInsert(uri).withValues(values).build());
            }
        }
        // The list order is page insert, join delete, then join inserts; the delete must precede
        // the inserts or it would remove them.
        return operations;
    }

    /**
     * Gets the content values for all stored fields.
     */
    @Override
    public ContentValues getContentValues() {
        // Only the page's own columns are stored; the receipt expiries, sortOrder, sectionTitle
        // and the lists come from queries or setters, and section ids go through
        // createInsertDatabaseOperations.
        ContentValues values = super.getContentValues();
        values.put("title", title);
        values.put("short_description", shortDescription);
        values.put("hero_image_url", heroImageUrl);
        values.put("icon_url", iconUrl);
        values.put("purchase_order_id", purchaseOrderId);
        values.put("purchase_enabled", purchaseEnabled);
        values.put("questionnaire_id", questionnaireId);
        values.put("add_title", addTitle);
        values.put("add_description", addDescription);
        values.put("add_icon_url", addIconUrl);
        values.put("add_affirmative_button_text", addAffirmativeButtonText);
        values.put("add_negative_button_text", addNegativeButtonText);
        values.put("remove_title", removeTitle);
        values.put("remove_description", removeDescription);
        values.put("remove_icon_url", removeIconUrl);
        values.put("remove_affirmative_button_text", removeAffirmativeButtonText);
        values.put("remove_negative_button_text", removeNegativeButtonText);
        values.put("enable_button_prefix", enableButtonPrefix);
        values.put("enable_button_text", enableButtonText);
        values.put("rate_limit_title", rateLimitTitle);
        values.put("rate_limit_subtitle", rateLimitSubtitle);
        values.put("rate_limit_affirmative_button_text", rateLimitAffirmativeButtonText);
        values.put("rate_limit_negative_button_text", rateLimitNegativeButtonText);
        return values;
    }

    public String getTitle() {
        return title;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getHeroImageUrl() {
        return heroImageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getPurchaseOrderId() {
        return purchaseOrderId;
    }

    public boolean getPurchaseEnabled() {
        return purchaseEnabled;
    }

    public int getQuestionnaireId() {
        return questionnaireId;
    }

    public String getAddTitle() {
        return addTitle;
    }

    public String getAddDescription() {
        return addDescription;
    }

    public String getAddIconUrl() {
        return addIconUrl;
    }

    public String getAddAffirmativeButtonText() {
        return addAffirmativeButtonText;
    }

    public String getAddNegativeButtonText() {
        return addNegativeButtonText;
    }

    public String getRemoveTitle() {
        return removeTitle;
    }

    public String getRemoveDescription() {
        return removeDescription;
    }

    public String getRemoveIconUrl() {
        return removeIconUrl;
    }

    public String getRemoveAffirmativeButtonText() {
        return removeAffirmativeButtonText;
    }

    public String getRemoveNegativeButtonText() {
        return removeNegativeButtonText;
    }

    public String getEnableButtonPrefix() {
        return enableButtonPrefix;
    }

    public String getEnableButtonText() {
        return enableButtonText;
    }

    public String getRateLimitTitle() {
        return rateLimitTitle;
    }

    public String getRateLimitSubtitle() {
        return rateLimitSubtitle;
    }

    public String getRateLimitAffirmativeButtonText() {
        return rateLimitAffirmativeButtonText;
    }

    public String getRateLimitNegativeButtonText() {
        return rateLimitNegativeButtonText;
    }

    /**
     * Null means no free receipt for an add-on of this page's order; 0 means the chosen one never
     * expires.
     */
    public Long getPurchaseReceiptExpiresAtFree() {
        return purchaseReceiptExpiresAtFree;
    }

    public Long getPurchaseReceiptExpiresAtPaid() {
        return purchaseReceiptExpiresAtPaid;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    /**
     * Null until setMarqueeAssets; the cursor never fills it.
     */
    public ArrayList<CatalogPageMarqueeAsset> getMarqueeAssets() {
        return marqueeAssets;
    }

    public void setMarqueeAssets(ArrayList<CatalogPageMarqueeAsset> marqueeAssets) {
        this.marqueeAssets = marqueeAssets;
    }

    /**
     * Null until setReviewAssets; the cursor never fills it.
     */
    public ArrayList<CatalogPageReviewAsset> getReviewAssets() {
        return reviewAssets;
    }

    public void setReviewAssets(ArrayList<CatalogPageReviewAsset> reviewAssets) {
        this.reviewAssets = reviewAssets;
    }

    private static String getReceiptExpiresAtQuery(String userId, boolean isFree) {
        // Builds one aliased subquery for a page row: it joins receipts to their purchase orders,
        // keeps the user's undeleted receipts for orders whose parent is the page's purchase order
        // and whose is_free matches, and returns one expires_at. expires_at=0 DESC puts
        // never-expiring receipts first, then the rest by latest expiry: receipts at 0, 500 and
        // 900 give 0, while 500 and 900 give 900. No match gives NULL. The user id enters the text
        // as the digits of an int.
        return "(SELECT purchase_receipts.expires_at FROM purchase_receipts "
                + "INNER JOIN purchase_orders ON purchase_receipts.purchase_order_id=purchase_orders.id "
                + "WHERE purchase_orders.parent_id=catalog_pages.purchase_order_id "
                + "AND purchase_receipts.user_id=" + userId + " AND purchase_receipts.deleted=0 "
                + "AND purchase_orders.is_free=" + (isFree ? "1" : "0") + " "
                + "ORDER BY purchase_receipts.expires_at=0 DESC, purchase_receipts.expires_at DESC LIMIT 1) "
                + (isFree ? "purchase_receipt_expires_at_free" : "purchase_receipt_expires_at_paid");
    }

    /**
     * The page's columns and the expiry of the user's latest free and paid receipts of the
     * add-ons under its purchase order (their parent).
     */
    public static String[] getProjection(int userId) {
        // The cursor constructor finds columns by name, so their order here does not matter;
        // sort_order and section_title are not included.
        return new String[]{
                "catalog_pages.id",
                "catalog_pages.title",
                "catalog_pages.short_description",
                "catalog_pages.hero_image_url",
                "catalog_pages.icon_url",
                "catalog_pages.purchase_order_id",
                "catalog_pages.purchase_enabled",
                "catalog_pages.questionnaire_id",
                "catalog_pages.add_title",
                "catalog_pages.add_description",
                "catalog_pages.add_icon_url",
                "catalog_pages.add_affirmative_button_text",
                "catalog_pages.add_negative_button_text",
                "catalog_pages.remove_title",
                "catalog_pages.remove_description",
                "catalog_pages.remove_icon_url",
                "catalog_pages.remove_affirmative_button_text",
                "catalog_pages.remove_negative_button_text",
                "catalog_pages.enable_button_prefix",
                "catalog_pages.enable_button_text",
                "catalog_pages.rate_limit_title",
                "catalog_pages.rate_limit_subtitle",
                "catalog_pages.rate_limit_affirmative_button_text",
                "catalog_pages.rate_limit_negative_button_text",
                getReceiptExpiresAtQuery(String.valueOf(userId), true),
                getReceiptExpiresAtQuery(String.valueOf(userId), false)
        };
    }

    /**
     * getProjection plus the page's order within its catalog section.
     */
    public static String[] getProjectionCatalogSection(int userId) {
        // Starts from a fresh getProjection array and appends the join table's sort_order, which
        // the cursor constructor reads as sortOrder; a query using it has to include
        // catalog_pages_catalog_sections.
        ArrayList<String> projection = new ArrayList<>(java.util.Arrays.asList(getProjection(userId)));
        projection.add("catalog_pages_catalog_sections.sort_order");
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
        // Compares the BaseAsset fields first.
        if (!super.equals(o)) {
            return false;
        }
        CatalogPageAsset that = (CatalogPageAsset) o;
        // Covers every page field but catalogSectionIds, including the expiries, the section
        // fields and the attached lists.
        return Objects.equals(title, that.title) &&
                Objects.equals(shortDescription, that.shortDescription) &&
                Objects.equals(heroImageUrl, that.heroImageUrl) &&
                Objects.equals(iconUrl, that.iconUrl) &&
                purchaseOrderId == that.purchaseOrderId &&
                purchaseEnabled == that.purchaseEnabled &&
                questionnaireId == that.questionnaireId &&
                Objects.equals(addTitle, that.addTitle) &&
                Objects.equals(addDescription, that.addDescription) &&
                Objects.equals(addIconUrl, that.addIconUrl) &&
                Objects.equals(addAffirmativeButtonText, that.addAffirmativeButtonText) &&
                Objects.equals(addNegativeButtonText, that.addNegativeButtonText) &&
                Objects.equals(removeTitle, that.removeTitle) &&
                Objects.equals(removeDescription, that.removeDescription) &&
                Objects.equals(removeIconUrl, that.removeIconUrl) &&
                Objects.equals(removeAffirmativeButtonText, that.removeAffirmativeButtonText) &&
                Objects.equals(removeNegativeButtonText, that.removeNegativeButtonText) &&
                Objects.equals(enableButtonPrefix, that.enableButtonPrefix) &&
                Objects.equals(enableButtonText, that.enableButtonText) &&
                Objects.equals(rateLimitTitle, that.rateLimitTitle) &&
                Objects.equals(rateLimitSubtitle, that.rateLimitSubtitle) &&
                Objects.equals(rateLimitAffirmativeButtonText, that.rateLimitAffirmativeButtonText) &&
                Objects.equals(rateLimitNegativeButtonText, that.rateLimitNegativeButtonText) &&
                Objects.equals(purchaseReceiptExpiresAtFree, that.purchaseReceiptExpiresAtFree) &&
                Objects.equals(purchaseReceiptExpiresAtPaid, that.purchaseReceiptExpiresAtPaid) &&
                sortOrder == that.sortOrder &&
                Objects.equals(sectionTitle, that.sectionTitle) &&
                Objects.equals(marqueeAssets, that.marqueeAssets) &&
                Objects.equals(reviewAssets, that.reviewAssets);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the same fields equals compares, so equal pages hash alike; changing the attached
        // lists changes the hash.
        return Objects.hash(super.hashCode(), title, shortDescription, heroImageUrl, iconUrl, purchaseOrderId, purchaseEnabled, questionnaireId, addTitle, addDescription, addIconUrl, addAffirmativeButtonText, addNegativeButtonText, removeTitle, removeDescription, removeIconUrl, removeAffirmativeButtonText, removeNegativeButtonText, enableButtonPrefix, enableButtonText, rateLimitTitle, rateLimitSubtitle, rateLimitAffirmativeButtonText, rateLimitNegativeButtonText, purchaseReceiptExpiresAtFree, purchaseReceiptExpiresAtPaid, sortOrder, sectionTitle, marqueeAssets, reviewAssets);
    }
}
