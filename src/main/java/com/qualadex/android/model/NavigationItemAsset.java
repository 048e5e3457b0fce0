/*
 * Carries one navigation entry between server JSON, a database row, ContentValues and a Parcel,
 * plus state the app keeps only in memory. The server fields map to columns of the same names,
 * except order, which is stored as sort_order. getProjection adds two receipt subqueries to the
 * column list, so a cursor row also shows whether the active user currently holds a free or a paid
 * purchase for the item. The extras bundle, extraSource and asset counts travel through the Parcel
 * but not into ContentValues. The loaded assets list travels through neither.
 */
package com.qualadex.android.model;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qualadex.android.UserHelper;
import com.qualadex.android.annotation.Api;
import com.qualadex.android.annotation.AssetType;
import com.qualadex.android.provider.DatabaseContract;

import java.util.ArrayList;
import java.util.Objects;

/**
 * One entry of a navigation group: where it leads (navigation_destination and resource_id), its
 * label and icon. Items opened by the app carry their extras in extraBundle.
 */
@AssetType(type = "NavigationItem")
@Api(path = "navigation_items")
public class NavigationItemAsset extends BaseAsset {
    /**
     * Android rebuilds an item from a Parcel through this creator, which can reach the private
     * Parcel constructor because it is nested in the class.
     */
    public static final Parcelable.Creator<NavigationItemAsset> CREATOR = new Parcelable.Creator<NavigationItemAsset>() {
        @Override // ^android.os.Parcelable.Creator
        public NavigationItemAsset createFromParcel(Parcel in) {
            return new NavigationItemAsset(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public NavigationItemAsset[] newArray(int size) {
            return new NavigationItemAsset[size];
        }
    };

    @Expose
    @SerializedName("navigation_group_id")
    private int navigationGroupId;

    @Expose
    private String name;

    @Expose
    @SerializedName("active_name")
    private String activeName;

    @Expose
    @SerializedName("navigation_destination")
    private String navigationDestination;

    @Expose
    @SerializedName("resource_id")
    private int resourceId;

    @Expose
    @SerializedName("navigation_icon_id")
    private int navigationIconId;

    @Expose
    @SerializedName("active_navigation_icon_id")
    private int activeNavigationIconId;

    @Expose
    @SerializedName("theme_color_key")
    private String themeColorKey;

    @Expose
    private int order;

    // Non-server attributes.
    private Bundle extraBundle = new Bundle();
    /**
     * Set only through setExtraSource. It is parceled and copied, and, unlike the other in-memory
     * fields, it is compared in equals, but it is never stored in the database.
     */
    private String extraSource;
    /**
     * Not parceled, stored or copied by the copy constructor. It starts empty and is replaced
     * through setAssets.
     */
    private ArrayList<Asset> assets = new ArrayList<>();
    /**
     * Set together with totalAssetsCount through setAssetCounts. Both survive parceling and the
     * copy constructor but are left out of equals, hashCode and ContentValues.
     */
    private int purchasedAssetsCount;
    private int totalAssetsCount;

    public NavigationItemAsset() {
    }

    /**
     * A copy of the item with its own extras bundle, so changes to the copy leave the original as
     * it was. The loaded assets list is not copied.
     */
    public NavigationItemAsset(Context context, NavigationItemAsset other) {
        // id, deleted and the two purchase flags are base-class fields; copying them gives the
        // copy the original's identity, deletion flag and purchase flags.
        id = other.id;
        deleted = other.deleted;
        purchaseOrderFree = other.purchaseOrderFree;
        purchaseOrderPremiumPurchased = other.purchaseOrderPremiumPurchased;
        navigationGroupId = other.navigationGroupId;
        name = other.name;
        activeName = other.activeName;
        navigationDestination = other.navigationDestination;
        resourceId = other.resourceId;
        navigationIconId = other.navigationIconId;
        activeNavigationIconId = other.activeNavigationIconId;
        themeColorKey = other.themeColorKey;
        order = other.order;
        // new Bundle(Bundle) copies the key-value mappings only, so mutable objects stored as
        // values stay shared with the original. getExtraBundle cannot return null here because
        // every constructor leaves extraBundle set.
        extraBundle = new Bundle(other.getExtraBundle());
        extraSource = other.extraSource;
        purchasedAssetsCount = other.purchasedAssetsCount;
        totalAssetsCount = other.totalAssetsCount;
    }

    /**
     * Columns absent from the cursor leave their field at its default.
     */
    public NavigationItemAsset(Cursor cursor) {
        super(cursor);
        // A -1 index means the projection lacks the column and leaves the field at its default: 0
        // for the int ids and order, null for the strings.
        int index = cursor.getColumnIndex("navigation_group_id");
        if (index != -1) {
            navigationGroupId = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("name");
        if (index != -1) {
            name = cursor.getString(index);
        }
        index = cursor.getColumnIndex("active_name");
        if (index != -1) {
            activeName = cursor.getString(index);
        }
        index = cursor.getColumnIndex("navigation_destination");
        if (index != -1) {
            navigationDestination = cursor.getString(index);
        }
        index = cursor.getColumnIndex("resource_id");
        if (index != -1) {
            resourceId = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("navigation_icon_id");
        if (index != -1) {
            navigationIconId = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("active_navigation_icon_id");
        if (index != -1) {
            activeNavigationIconId = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("theme_color_key");
        if (index != -1) {
            themeColorKey = cursor.getString(index);
        }
        // The stored column is sort_order while the JSON key is order; getContentValues writes the
        // value back under sort_order.
        index = cursor.getColumnIndex("sort_order");
        if (index != -1) {
            order = cursor.getInt(index);
        }
    }

    private NavigationItemAsset(Parcel in) {
        super(in);
        navigationGroupId = in.readInt();
        name = in.readString();
        activeName = in.readString();
        navigationDestination = in.readString();
        resourceId = in.readInt();
        navigationIconId = in.readInt();
        activeNavigationIconId = in.readInt();
        themeColorKey = in.readString();
        order = in.readInt();
        // The class loader is handed to readBundle for the bundle's values. A null bundle is
        // replaced with an empty one, so getExtraBundle and the copy constructor never receive
        // null.
        extraBundle = in.readBundle(getClass().getClassLoader());
        if (extraBundle == null) {
            extraBundle = new Bundle();
        }
        extraSource = in.readString();
        purchasedAssetsCount = in.readInt();
        totalAssetsCount = in.readInt();
    }

    /**
     * The write order here is the read order of NavigationItemAsset(Parcel).
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor field for field. The in-memory extras,
        // extraSource and counts follow the server fields, and assets is never written.
        super.writeToParcel(dest, flags);
        dest.writeInt(navigationGroupId);
        dest.writeString(name);
        dest.writeString(activeName);
        dest.writeString(navigationDestination);
        dest.writeInt(resourceId);
        dest.writeInt(navigationIconId);
        dest.writeInt(activeNavigationIconId);
        dest.writeString(themeColorKey);
        dest.writeInt(order);
        dest.writeBundle(extraBundle);
        dest.writeString(extraSource);
        dest.writeInt(purchasedAssetsCount);
        dest.writeInt(totalAssetsCount);
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * The current time and the active user id are embedded in the returned SQL, so each query
     * checks the receipts valid at the moment the projection was built.
     */
    public static String[] getProjection(Context context) {
        // Both values are turned into text and spliced into the two subqueries, so a projection
        // built once keeps the user and time of that call.
        String userId = String.valueOf(UserHelper.getActiveUser(context));
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The ten table columns are qualified with navigation_items, the table name that the
        // subqueries use to correlate back to the outer row.
        return new String[]{
                "navigation_items.id",
                "navigation_items.navigation_group_id",
                "navigation_items.name",
                "navigation_items.active_name",
                "navigation_items.navigation_destination",
                "navigation_items.resource_id",
                "navigation_items.navigation_icon_id",
                "navigation_items.active_navigation_icon_id",
                "navigation_items.theme_color_key",
                "navigation_items.sort_order",
                getPurchasableInfoQuery(timestamp, userId, true),
                getPurchasableInfoQuery(timestamp, userId, false)
        };
    }

    /**
     * Builds a correlated subquery that yields 1 when the user holds a receipt, current at
     * timestamp (started at or before it, and never expiring or expiring after it), for a free
     * (isFree) or paid purchase order linked to this navigation item. It is aliased
     * purchase_order_free or purchase_order_premium_purchased and needs navigation_items in the
     * outer query.
     */
    public static String getPurchasableInfoQuery(String timestamp, String userId, boolean isFree) {
        // For timestamp 1000, a receipt with starts_at 900 and expires_at 0 qualifies. One with
        // expires_at 1000 does not, since expiry must lie strictly after the timestamp. The WHERE
        // tests on purchase_orders and purchase_orders_navigation_items drop receipts with no
        // matching order or link, so the outer joins behave as inner joins. EXISTS yields 0 or 1.
        return "(SELECT EXISTS (SELECT 1 FROM purchase_receipts "
                + "LEFT OUTER JOIN purchase_orders ON "
                + "purchase_receipts.purchase_order_id="
                + "purchase_orders.id "
                + "LEFT OUTER JOIN purchase_orders_navigation_items ON "
                + "purchase_receipts.purchase_order_id="
                + "purchase_orders_navigation_items.purchase_order_id "
                + "WHERE " + "(purchase_orders_navigation_items.navigation_item_id=navigation_items.id) "
                + "AND " + "(purchase_receipts.starts_at<=" + timestamp + " "
                + "AND (purchase_receipts.expires_at=0 OR purchase_receipts.expires_at>" + timestamp + ")) "
                + "AND (purchase_receipts.user_id=" + userId + ") "
                + "AND (purchase_orders.is_free=" + (isFree ? "1" : "0") + "))) "
                + (isFree ? "purchase_order_free" : "purchase_order_premium_purchased");
    }

    @Override // com.qualadex.android.model.BaseAsset
    public Uri getDatabaseUri() {
        return DatabaseContract.NavigationItems.CONTENT_URI;
    }

    /**
     * Gets the content values for all stored fields. Extras and counts stay in memory.
     */
    @Override
    public android.content.ContentValues getContentValues() {
        // order is written under sort_order, the column the Cursor constructor reads it from; the
        // other eight keys keep their field's JSON name.
        android.content.ContentValues values = super.getContentValues();
        values.put("navigation_group_id", navigationGroupId);
        values.put("name", name);
        values.put("active_name", activeName);
        values.put("navigation_destination", navigationDestination);
        values.put("resource_id", resourceId);
        values.put("navigation_icon_id", navigationIconId);
        values.put("active_navigation_icon_id", activeNavigationIconId);
        values.put("theme_color_key", themeColorKey);
        values.put("sort_order", order);
        return values;
    }

    public int getNavigationGroupId() {
        return navigationGroupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getActiveName() {
        return activeName;
    }

    public String getNavigationDestination() {
        return navigationDestination;
    }

    public void setNavigationDestination(String navigationDestination) {
        this.navigationDestination = navigationDestination;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getNavigationIconId() {
        return navigationIconId;
    }

    public int getActiveNavigationIconId() {
        return activeNavigationIconId;
    }

    public String getThemeColorKey() {
        return themeColorKey;
    }

    public int getOrder() {
        return order;
    }

    public Bundle getExtraBundle() {
        // Returns the live bundle, not a copy, so extras put into it change this item directly.
        // The copy constructor is the way to get an independent bundle.
        return extraBundle;
    }

    public String getExtraSource() {
        return extraSource;
    }

    public void setExtraSource(String extraSource) {
        this.extraSource = extraSource;
    }

    public ArrayList<Asset> getAssets() {
        return assets;
    }

    public void setAssets(ArrayList<Asset> assets) {
        this.assets = assets;
    }

    public int getPurchasedAssetsCount() {
        return purchasedAssetsCount;
    }

    public int getTotalAssetsCount() {
        return totalAssetsCount;
    }

    /**
     * The two counts are set together and kept only in memory and in parcels.
     */
    public void setAssetCounts(int purchasedAssetsCount, int totalAssetsCount) {
        this.purchasedAssetsCount = purchasedAssetsCount;
        this.totalAssetsCount = totalAssetsCount;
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
        NavigationItemAsset that = (NavigationItemAsset) o;
        // Compares the server fields and extraSource, but not extraBundle, assets or the counts.
        // Two items that differ only in extras, loaded assets or counts are therefore equal.
        return navigationGroupId == that.navigationGroupId &&
                resourceId == that.resourceId &&
                navigationIconId == that.navigationIconId &&
                activeNavigationIconId == that.activeNavigationIconId &&
                order == that.order &&
                Objects.equals(name, that.name) &&
                Objects.equals(activeName, that.activeName) &&
                Objects.equals(navigationDestination, that.navigationDestination) &&
                Objects.equals(themeColorKey, that.themeColorKey) &&
                Objects.equals(extraSource, that.extraSource);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal items get equal hashes.
        return Objects.hash(super.hashCode(), navigationGroupId, name, activeName, navigationDestination, resourceId,
                navigationIconId, activeNavigationIconId, themeColorKey, order, extraSource);
    }
}
