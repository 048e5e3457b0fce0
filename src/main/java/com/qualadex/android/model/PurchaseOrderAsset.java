/*
 * Models a purchase order: its price, trial and store product fields, its type name, and the lists
 * of categories, attachments, navigation items, dashboards and features that go with it. It is
 * built from API JSON through the exposed fields, from a cursor over purchase_orders (optionally
 * joined with a receipt), or from a parcel, and a receipt and store ProductDetails can be attached
 * afterwards with setters. getContentValues gives only the purchase_orders row;
 * createInsertDatabaseOperations builds a batch that takes BaseAsset's operations, removes the
 * order's existing rows from the five join tables and then inserts new join rows from the lists.
 * createDeleteDatabaseOperations removes the order and all its join rows, and
 * getDaysUntilExpiration reads the attached receipt.
 */
package com.qualadex.android.model;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.billingclient.api.ProductDetails;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qualadex.android.annotation.Api;
import com.qualadex.android.provider.DatabaseContract;
import com.qualadex.android.provider.DatabaseContractHelper;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * A purchase order (a plan, subscription, add-on or free tier): its price and store product, and
 * the categories, attachments, navigation items, dashboards and features a receipt for it
 * opens. The join rows come from the id lists the API sends with it.
 */
@Api(path = "purchase_orders")
public class PurchaseOrderAsset extends BaseAsset {
    /**
     * A correlated subquery that looks up the order type's name under the alias
     * purchase_order_type_name, which the cursor constructor reads; it refers to purchase_orders,
     * so it only works in a query over that table, and it is not a stored column, so
     * getContentValues leaves it out.
     */
    private static final String TYPE_NAME = "(SELECT purchase_order_types.name FROM purchase_order_types "
            + "WHERE purchase_order_types.id=purchase_orders.purchase_order_type_id) purchase_order_type_name";

    /**
     * The stored columns of getContentValues, with the id, plus the computed type name.
     */
    public static final String[] PROJECTION = new String[]{
            "purchase_orders.id",
            "purchase_orders.name",
            "purchase_orders.parent_id",
            "purchase_orders.purchase_order_type_id",
            "purchase_orders.is_free",
            "purchase_orders.show_on_mobile",
            "purchase_orders.sort_order",
            "purchase_orders.user_classification",
            "purchase_orders.google_product_id",
            "purchase_orders.cost_in_cents",
            "purchase_orders.intro_pricing_in_cents",
            "purchase_orders.months_until_expiration",
            "purchase_orders.trial_period_in_days",
            "purchase_orders.is_one_time_sub",
            "purchase_orders.description_html",
            "purchase_orders.tagline_html",
            "purchase_orders.upgrade_image_url",
            TYPE_NAME
    };

    /**
     * PROJECTION plus the columns of the user's latest receipt for the order (joined as
     * purchase_receipts), read by PurchaseReceiptAsset(Cursor) from the same row.
     */
    public static final String[] PROJECTION_JOIN_RECEIPT = new String[]{
            "purchase_orders.id",
            "purchase_orders.name",
            "purchase_orders.parent_id",
            "purchase_orders.purchase_order_type_id",
            "purchase_orders.is_free",
            "purchase_orders.show_on_mobile",
            "purchase_orders.sort_order",
            "purchase_orders.user_classification",
            "purchase_orders.google_product_id",
            "purchase_orders.cost_in_cents",
            "purchase_orders.intro_pricing_in_cents",
            "purchase_orders.months_until_expiration",
            "purchase_orders.trial_period_in_days",
            "purchase_orders.is_one_time_sub",
            "purchase_orders.description_html",
            "purchase_orders.tagline_html",
            "purchase_orders.upgrade_image_url",
            TYPE_NAME,
            "purchase_receipts._id",
            "purchase_receipts.purchase_order_id",
            "purchase_receipts.platform",
            "purchase_receipts.platform_receipt",
            "purchase_receipts.payment_method",
            "purchase_receipts.purchased_at",
            "purchase_receipts.starts_at",
            "purchase_receipts.expires_at",
            "purchase_receipts.auto_renew",
            "purchase_receipts.unrealized",
            "purchase_receipts.trial_mode",
            "purchase_receipts.synced",
            "purchase_receipts.mobile_created_at",
            "purchase_receipts.deleted"
    };

    /**
     * The DISTINCT projections below each select a single column through
     * DatabaseContractHelper.formatQueryDistinctParameter, so a query over many orders lists each
     * joined value once.
     */
    public static final String[] PROJECTION_ATTACHMENT_ID_DISTINCT = new String[]{
            DatabaseContractHelper.formatQueryDistinctParameter("purchase_orders_attachments.attachment_id")
    };

    public static final String[] PROJECTION_CATEGORY_ID_DISTINCT = new String[]{
            DatabaseContractHelper.formatQueryDistinctParameter("purchase_orders_categories.category_id")
    };

    public static final String[] PROJECTION_FEATURE_DISTINCT = new String[]{
            DatabaseContractHelper.formatQueryDistinctParameter("purchase_orders_features.feature")
    };

    /**
     * This one reads product_associations.asset_id rather than a purchase_orders join table, so
     * its query must include product_associations.
     */
    public static final String[] PROJECTION_TOPIC_ID_DISTINCT = new String[]{
            DatabaseContractHelper.formatQueryDistinctParameter("product_associations.asset_id")
    };

    /**
     * Rebuilds through the protected Parcel constructor; the fields it skips (features, receipt
     * and product details) come back null.
     */
    public static final Parcelable.Creator<PurchaseOrderAsset> CREATOR = new Parcelable.Creator<PurchaseOrderAsset>() {
        @Override // ^android.os.Parcelable.Creator
        public PurchaseOrderAsset createFromParcel(Parcel in) {
            return new PurchaseOrderAsset(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public PurchaseOrderAsset[] newArray(int size) {
            return new PurchaseOrderAsset[size];
        }
    };

    @Expose
    private String name;

    @Expose
    @SerializedName("parent_id")
    private int parentId;

    @Expose
    @SerializedName("purchase_order_type_id")
    private int purchaseOrderTypeId;

    @Expose
    @SerializedName("is_free")
    private boolean isFree;

    @Expose
    @SerializedName("show_on_mobile")
    private boolean showOnMobile;

    @Expose
    @SerializedName("sort_order")
    private int sortOrder;

    @Expose
    @SerializedName("user_classification")
    private String userClassification;

    @Expose
    @SerializedName("google_product_id")
    private String googleProductId;

    @Expose
    @SerializedName("cost_in_cents")
    private int costInCents;

    @Expose
    @SerializedName("intro_pricing_in_cents")
    private int introPricingInCents;

    @Expose
    @SerializedName("months_until_expiration")
    private int monthsUntilExpiration;

    @Expose
    @SerializedName("trial_period_in_days")
    private int trialPeriodInDays;

    @Expose
    @SerializedName("is_one_time_sub")
    private boolean isOneTimeSub;

    @Expose
    @SerializedName("description_html")
    private String descriptionHtml;

    @Expose
    @SerializedName("tagline_html")
    private String taglineHtml;

    @Expose
    @SerializedName("upgrade_image_url")
    private String upgradeImageUrl;

    /**
     * Not exposed to JSON and not stored; it is set only from the TYPE_NAME column of a cursor or
     * from a parcel.
     */
    private String purchaseOrderTypeName;

    /**
     * These id arrays, from JSON or the setters, are not columns of the order's row;
     * createInsertDatabaseOperations turns each id into a join row, and a null array adds no rows.
     */
    @Expose
    @SerializedName("category_ids")
    private int[] categoryIds;

    @Expose
    @SerializedName("attachment_ids")
    private int[] attachmentIds;

    @Expose
    @SerializedName("navigation_item_ids")
    private int[] navigationItemIds;

    @Expose
    @SerializedName("app_dashboard_ids")
    private int[] appDashboardIds;

    /**
     * Read only from JSON; neither the cursor nor the parcel constructor sets it, and each string
     * becomes one purchase_orders_features row on insert.
     */
    @Expose
    private ArrayList<String> features;

    /**
     * Set only through setPurchaseReceipt; it takes part in equals and hashCode and is what
     * getDaysUntilExpiration reads.
     */
    private PurchaseReceiptAsset purchaseReceipt;

    /**
     * Play Billing product details attached with a setter; left out of the parcel, equals and
     * hashCode.
     */
    private ProductDetails productDetails;

    public PurchaseOrderAsset() {
    }

    /**
     * Columns absent from the cursor leave their field at its default.
     */
    public PurchaseOrderAsset(Cursor cursor) {
        // The base columns are read by super first; each column below is optional, so a projection
        // without it leaves the default.
        super(cursor);
        int index;
        index = cursor.getColumnIndex("name");
        if (index != -1) {
            name = cursor.getString(index);
        }
        index = cursor.getColumnIndex("parent_id");
        if (index != -1) {
            parentId = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("purchase_order_type_id");
        if (index != -1) {
            purchaseOrderTypeId = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("is_free");
        if (index != -1) {
            // Booleans are stored as integers and only 1 reads as true; a stored 2 would read as
            // false.
            isFree = cursor.getInt(index) == 1;
        }
        index = cursor.getColumnIndex("show_on_mobile");
        if (index != -1) {
            showOnMobile = cursor.getInt(index) == 1;
        }
        index = cursor.getColumnIndex("sort_order");
        if (index != -1) {
            sortOrder = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("user_classification");
        if (index != -1) {
            userClassification = cursor.getString(index);
        }
        index = cursor.getColumnIndex("google_product_id");
        if (index != -1) {
            googleProductId = cursor.getString(index);
        }
        index = cursor.getColumnIndex("cost_in_cents");
        if (index != -1) {
            costInCents = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("intro_pricing_in_cents");
        if (index != -1) {
            introPricingInCents = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("months_until_expiration");
        if (index != -1) {
            monthsUntilExpiration = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("trial_period_in_days");
        if (index != -1) {
            trialPeriodInDays = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("is_one_time_sub");
        if (index != -1) {
            isOneTimeSub = cursor.getInt(index) == 1;
        }
        index = cursor.getColumnIndex("description_html");
        if (index != -1) {
            descriptionHtml = cursor.getString(index);
        }
        index = cursor.getColumnIndex("tagline_html");
        if (index != -1) {
            taglineHtml = cursor.getString(index);
        }
        index = cursor.getColumnIndex("upgrade_image_url");
        if (index != -1) {
            upgradeImageUrl = cursor.getString(index);
        }
        // Present only when the query selected TYPE_NAME, as PROJECTION and
        // PROJECTION_JOIN_RECEIPT do.
        index = cursor.getColumnIndex("purchase_order_type_name");
        if (index != -1) {
            purchaseOrderTypeName = cursor.getString(index);
        }
    }

    protected PurchaseOrderAsset(Parcel in) {
        // The reads follow writeToParcel in exact order, with the three booleans taken back from
        // single bytes.
        super(in);
        name = in.readString();
        parentId = in.readInt();
        purchaseOrderTypeId = in.readInt();
        isFree = in.readByte() != 0;
        showOnMobile = in.readByte() != 0;
        sortOrder = in.readInt();
        userClassification = in.readString();
        googleProductId = in.readString();
        costInCents = in.readInt();
        introPricingInCents = in.readInt();
        monthsUntilExpiration = in.readInt();
        trialPeriodInDays = in.readInt();
        isOneTimeSub = in.readByte() != 0;
        descriptionHtml = in.readString();
        taglineHtml = in.readString();
        upgradeImageUrl = in.readString();
        purchaseOrderTypeName = in.readString();
        // createIntArray returns null when writeIntArray was given null, so a null list survives
        // the round trip as null.
        categoryIds = in.createIntArray();
        attachmentIds = in.createIntArray();
        navigationItemIds = in.createIntArray();
        appDashboardIds = in.createIntArray();
    }

    /**
     * The write order here is the read order of PurchaseOrderAsset(Parcel).
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields first, then the own fields in the order the parcel constructor reads them;
        // features, purchaseReceipt and productDetails are not written.
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeInt(parentId);
        dest.writeInt(purchaseOrderTypeId);
        dest.writeByte((byte) (isFree ? 1 : 0));
        dest.writeByte((byte) (showOnMobile ? 1 : 0));
        dest.writeInt(sortOrder);
        dest.writeString(userClassification);
        dest.writeString(googleProductId);
        dest.writeInt(costInCents);
        dest.writeInt(introPricingInCents);
        dest.writeInt(monthsUntilExpiration);
        dest.writeInt(trialPeriodInDays);
        dest.writeByte((byte) (isOneTimeSub ? 1 : 0));
        dest.writeString(descriptionHtml);
        dest.writeString(taglineHtml);
        dest.writeString(upgradeImageUrl);
        dest.writeString(purchaseOrderTypeName);
        dest.writeIntArray(categoryIds);
        dest.writeIntArray(attachmentIds);
        dest.writeIntArray(navigationItemIds);
        dest.writeIntArray(appDashboardIds);
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.qualadex.android.model.BaseAsset
    public Uri getDatabaseUri() {
        return DatabaseContract.PurchaseOrders.CONTENT_URI;
    }

    /**
     * Gets the content values for all stored fields.
     */
    @Override
    public ContentValues getContentValues() {
        // Only the purchase_orders columns go here; the type name is computed and the id lists and
        // features go to join tables in createInsertDatabaseOperations.
        ContentValues values = super.getContentValues();
        values.put("name", name);
        values.put("parent_id", parentId);
        values.put("purchase_order_type_id", purchaseOrderTypeId);
        values.put("is_free", isFree);
        values.put("show_on_mobile", showOnMobile);
        values.put("sort_order", sortOrder);
        values.put("user_classification", userClassification);
        values.put("google_product_id", googleProductId);
        values.put("cost_in_cents", costInCents);
        values.put("intro_pricing_in_cents", introPricingInCents);
        values.put("months_until_expiration", monthsUntilExpiration);
        values.put("trial_period_in_days", trialPeriodInDays);
        values.put("is_one_time_sub", isOneTimeSub);
        values.put("description_html", descriptionHtml);
        values.put("tagline_html", taglineHtml);
        values.put("upgrade_image_url", upgradeImageUrl);
        return values;
    }

    public String getName() {
        return name;
    }

    public int getParentId() {
        return parentId;
    }

    public boolean isFree() {
        return isFree;
    }

    public String getUserClassification() {
        return userClassification;
    }

    public String getGoogleProductId() {
        return googleProductId;
    }

    public int getCostInCents() {
        return costInCents;
    }

    public int getIntroPricingInCents() {
        return introPricingInCents;
    }

    public int getMonthsUntilExpiration() {
        return monthsUntilExpiration;
    }

    public int getTrialPeriodInDays() {
        return trialPeriodInDays;
    }

    public boolean isOneTimeSub() {
        return isOneTimeSub;
    }

    public String getDescriptionHtml() {
        return descriptionHtml;
    }

    public String getTaglineHtml() {
        return taglineHtml;
    }

    public String getUpgradeImageUrl() {
        return upgradeImageUrl;
    }

    public String getPurchaseOrderTypeName() {
        return purchaseOrderTypeName;
    }

    public void setCategoryIds(int[] categoryIds) {
        this.categoryIds = categoryIds;
    }

    public void setAttachmentIds(int[] attachmentIds) {
        this.attachmentIds = attachmentIds;
    }

    public void setNavigationItemIds(int[] navigationItemIds) {
        this.navigationItemIds = navigationItemIds;
    }

    public void setAppDashboardIds(int[] appDashboardIds) {
        this.appDashboardIds = appDashboardIds;
    }

    public PurchaseReceiptAsset getPurchaseReceipt() {
        return purchaseReceipt;
    }

    public void setPurchaseReceipt(PurchaseReceiptAsset purchaseReceipt) {
        this.purchaseReceipt = purchaseReceipt;
    }

    public ProductDetails getProductDetails() {
        return productDetails;
    }

    public void setProductDetails(ProductDetails productDetails) {
        this.productDetails = productDetails;
    }

    /**
     * Whole days from now until the receipt expires (0 without a receipt or an expiry).
     */
    public long getDaysUntilExpiration() {
        // Returns 0 when no receipt is attached or its expiry is 0 or negative.
        if (purchaseReceipt == null || purchaseReceipt.getExpiresAt() <= 0) {
            return 0;
        }
        // Treats the expiry as epoch milliseconds and truncates to whole days: 36 hours ahead
        // gives 1, while an expiry 5 hours past truncates to 0 and one 3 days past gives -3, which
        // max raises to 0.
        return Math.max(TimeUnit.MILLISECONDS.toDays(purchaseReceipt.getExpiresAt() - System.currentTimeMillis()), 0);
    }

    /**
     * Adds one insert per id, each row holding the order id and the joined id under the given
     * column; a null array adds nothing, and a repeated id gives a repeated insert. The URI is
     * marked as called from the sync adapter.
     */
    private static void addJoinRows(ArrayList<ContentProviderOperation> operations, Uri uri, String column, int purchaseOrderId, int[] ids) {
        if (ids != null) {
            for (int joinedId : ids) {
                ContentValues values = new ContentValues();
                values.put("purchase_order_id", purchaseOrderId);
                values.put(column, joinedId);
                operations.add(ContentProviderOperation.newInsert(DatabaseContractHelper.setUriAsCalledFromSyncAdapter(uri))
                        .withValues(values).build());
            }
        }
    }

    /**
     * The order's row, then its join rows (categories, attachments, navigation items, dashboards,
     * features) replaced by the lists it came with.
     */
    @Override // com.qualadex.android.model.BaseAsset
    public ArrayList<ContentProviderOperation> createInsertDatabaseOperations() {
        // Starts with the join deletes and then puts BaseAsset's operations in front of them at
        // index 0, giving the order: base operations, join deletes, join inserts. Deleting before
        // inserting replaces the old links instead of adding to them: an order linked to
        // categories 1 and 2 that arrives with [2, 3] ends linked to 2 and 3.
        ArrayList<ContentProviderOperation> operations = createDeleteJoinOperations();
        operations.addAll(0, super.createInsertDatabaseOperations());
        // id is the order's id from BaseAsset, the same value each delete selects on.
        addJoinRows(operations, DatabaseContract.PurchaseOrdersCategories.CONTENT_URI, "category_id", id, categoryIds);
        addJoinRows(operations, DatabaseContract.PurchaseOrdersAttachments.CONTENT_URI, "attachment_id", id, attachmentIds);
        addJoinRows(operations, DatabaseContract.PurchaseOrdersNavigationItems.CONTENT_URI, "navigation_item_id", id, navigationItemIds);
        addJoinRows(operations, DatabaseContract.PurchaseOrdersAppDashboards.CONTENT_URI, "app_dashboard_id", id, appDashboardIds);
        // Features are strings, not ids, so they are added here in the same way rather than
        // through addJoinRows; a null list adds none.
        if (features != null) {
            for (String feature : features) {
                ContentValues values = new ContentValues();
                values.put("purchase_order_id", id);
                values.put("feature", feature);
                operations.add(ContentProviderOperation.newInsert(DatabaseContractHelper.setUriAsCalledFromSyncAdapter(DatabaseContract.PurchaseOrdersFeatures.CONTENT_URI))
                        .withValues(values).build());
            }
        }
        return operations;
    }

    @Override // com.qualadex.android.model.BaseAsset
    public ArrayList<ContentProviderOperation> createDeleteDatabaseOperations() {
        // BaseAsset's delete operations come first, then the removal of every join row of this
        // order.
        ArrayList<ContentProviderOperation> operations = super.createDeleteDatabaseOperations();
        operations.addAll(createDeleteJoinOperations());
        return operations;
    }

    private ArrayList<ContentProviderOperation> createDeleteJoinOperations() {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        // One delete per join table, five in all, each matching rows by purchase_order_id.
        for (Uri uri : new Uri[]{DatabaseContract.PurchaseOrdersCategories.CONTENT_URI, DatabaseContract.PurchaseOrdersAttachments.CONTENT_URI,
                DatabaseContract.PurchaseOrdersNavigationItems.CONTENT_URI, DatabaseContract.PurchaseOrdersAppDashboards.CONTENT_URI,
                DatabaseContract.PurchaseOrdersFeatures.CONTENT_URI}) {
            operations.add(ContentProviderOperation.newDelete(DatabaseContractHelper.setUriAsCalledFromSyncAdapter(uri))
                    .withSelection("purchase_order_id=?", new String[]{String.valueOf(id)})
                    .build());
        }
        return operations;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Class equality, not instanceof, so a subclass instance never equals a
        // PurchaseOrderAsset.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        PurchaseOrderAsset that = (PurchaseOrderAsset) o;
        // Arrays are compared by content with Arrays.equals; productDetails is left out, so two
        // orders differing only in attached store details are equal.
        return Objects.equals(name, that.name) &&
                parentId == that.parentId &&
                purchaseOrderTypeId == that.purchaseOrderTypeId &&
                isFree == that.isFree &&
                showOnMobile == that.showOnMobile &&
                sortOrder == that.sortOrder &&
                Objects.equals(userClassification, that.userClassification) &&
                Objects.equals(googleProductId, that.googleProductId) &&
                costInCents == that.costInCents &&
                introPricingInCents == that.introPricingInCents &&
                monthsUntilExpiration == that.monthsUntilExpiration &&
                trialPeriodInDays == that.trialPeriodInDays &&
                isOneTimeSub == that.isOneTimeSub &&
                Objects.equals(descriptionHtml, that.descriptionHtml) &&
                Objects.equals(taglineHtml, that.taglineHtml) &&
                Objects.equals(upgradeImageUrl, that.upgradeImageUrl) &&
                Objects.equals(purchaseOrderTypeName, that.purchaseOrderTypeName) &&
                java.util.Arrays.equals(categoryIds, that.categoryIds) &&
                java.util.Arrays.equals(attachmentIds, that.attachmentIds) &&
                java.util.Arrays.equals(navigationItemIds, that.navigationItemIds) &&
                java.util.Arrays.equals(appDashboardIds, that.appDashboardIds) &&
                Objects.equals(features, that.features) &&
                Objects.equals(purchaseReceipt, that.purchaseReceipt);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Arrays.hashCode hashes the arrays by content to match Arrays.equals in equals; passing
        // the arrays directly would hash them by identity.
        return Objects.hash(super.hashCode(), name, parentId, purchaseOrderTypeId, isFree, showOnMobile, sortOrder, userClassification, googleProductId, costInCents, introPricingInCents, monthsUntilExpiration, trialPeriodInDays, isOneTimeSub, descriptionHtml, taglineHtml, upgradeImageUrl, purchaseOrderTypeName, java.util.Arrays.hashCode(categoryIds), java.util.Arrays.hashCode(attachmentIds), java.util.Arrays.hashCode(navigationItemIds), java.util.Arrays.hashCode(appDashboardIds), features, purchaseReceipt);
    }
}
