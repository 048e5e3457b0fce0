/*
 * Models an app dashboard record that is exchanged with the API and stored in the local content
 * provider, together with its list of widget links. Rows are read back from a cursor. Writing
 * produces a sync-adapter insert of the dashboard row, followed by one insert per non-deleted
 * widget link into a join table. getProjection builds the column list for dashboard queries and
 * adds two computed subquery columns. These report whether the active user holds a currently valid
 * free or premium purchase that covers the dashboard.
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
import com.qualadex.android.UserHelper;
import com.qualadex.android.annotation.Api;
import com.qualadex.android.provider.DatabaseContract;
import com.qualadex.android.provider.DatabaseContractHelper;

import java.util.ArrayList;
import java.util.Objects;

@Api(path = "app_dashboards", deltas = false)
public class AppDashboardAsset extends BaseAsset {
    public static final String KEY_DASHBOARD_NAME = "key_dashboard_name";

    public static final Parcelable.Creator<AppDashboardAsset> CREATOR = new Parcelable.Creator<AppDashboardAsset>() {
        @Override // ^android.os.Parcelable.Creator
        public AppDashboardAsset createFromParcel(Parcel in) {
            return new AppDashboardAsset(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public AppDashboardAsset[] newArray(int size) {
            return new AppDashboardAsset[size];
        }
    };

    @Expose
    private String name;
    @Expose
    private String platform;
    @Expose
    private String user_classification;
    @Expose
    private boolean hidden_show_on_purchase;

    /**
     * Neither the cursor constructor nor the Parcel constructor fills this list, so it is set only
     * through the setter or serialization, and it may be null.
     */
    @Expose
    private ArrayList<AppDashboardDashboardWidget> app_dashboards_dashboard_widgets;

    /**
     * One row of the dashboard-to-widget join table, where order is stored under the sort_order
     * column.
     */
    public static class AppDashboardDashboardWidget {
        @Expose
        private int dashboard_widget_id;

        @Expose
        private int order;

        @Expose
        private boolean hidden;

        @Expose
        private boolean deleted;

        public int getDashboardWidgetId() {
            return dashboard_widget_id;
        }

        public int getSortOrder() {
            return order;
        }

        public boolean isHidden() {
            return hidden;
        }

        public boolean isDeleted() {
            return deleted;
        }

        public void setDashboardWidgetId(int dashboardWidgetId) {
            this.dashboard_widget_id = dashboardWidgetId;
        }

        public void setSortOrder(int order) {
            this.order = order;
        }

        public void setHidden(boolean hidden) {
            this.hidden = hidden;
        }

        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
        }

        /**
         * Builds the join-table row for the given parent dashboard id. The deleted flag is not
         * stored, because createInsertDatabaseOperations skips deleted links before calling this.
         */
        public ContentValues getContentValues(int appDashboardId) {
            ContentValues values = new ContentValues();
            values.put("app_dashboard_id", appDashboardId);
            values.put("dashboard_widget_id", dashboard_widget_id);
            values.put("sort_order", order);
            values.put("hidden", hidden);
            return values;
        }
    }

    public AppDashboardAsset() {
    }

    /**
     * Each column is read only if the cursor has it, so a partial projection leaves the missing
     * fields at their defaults, while super reads the base-class columns first.
     */
    public AppDashboardAsset(Cursor cursor) {
        super(cursor);
        int nameColumnIndex = cursor.getColumnIndex("name");
        if (nameColumnIndex != -1) {
            name = cursor.getString(nameColumnIndex);
        }
        int platformColumnIndex = cursor.getColumnIndex("platform");
        if (platformColumnIndex != -1) {
            platform = cursor.getString(platformColumnIndex);
        }
        int userClassificationColumnIndex = cursor.getColumnIndex("user_classification");
        if (userClassificationColumnIndex != -1) {
            user_classification = cursor.getString(userClassificationColumnIndex);
        }
        int hiddenShowOnPurchaseColumnIndex = cursor.getColumnIndex("hidden_show_on_purchase");
        if (hiddenShowOnPurchaseColumnIndex != -1) {
            // The flag is stored as an integer, and only 1 counts as true, so 0 or any other
            // number gives false.
            hidden_show_on_purchase = cursor.getInt(hiddenShowOnPurchaseColumnIndex) == 1;
        }
    }

    /**
     * Captures the active user id and the current time in milliseconds once, then inlines both as
     * literal text into the two subqueries, so both use the same instant and user. The result has
     * five plain columns plus purchase_order_free and purchase_order_premium_purchased.
     */
    public static String[] getProjection(Context context) {
        String userId = String.valueOf(UserHelper.getActiveUser(context));
        String timestamp = String.valueOf(System.currentTimeMillis());

        return new String[] {
                "app_dashboards.id",
                "app_dashboards.name",
                "app_dashboards.platform",
                "app_dashboards.user_classification",
                "app_dashboards.hidden_show_on_purchase",

                getPurchasableInfoQuery(timestamp, userId, true),
                getPurchasableInfoQuery(timestamp, userId, false)
        };
    }

    @Override // com.qualadex.android.model.BaseAsset
    public Uri getDatabaseUri() {
        return DatabaseContract.AppDashboards.CONTENT_URI;
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // Only base-class state is written here, and the private Parcel constructor reads back
        // only base-class state to match.
        super.writeToParcel(dest, flags);
    }

    @Override // com.qualadex.android.model.BaseAsset
    public ArrayList<ContentProviderOperation> createDeleteDatabaseOperations() {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        // special uri indicating this call comes from this sync adapter
        Uri uri = getDatabaseUri();
        uri = DatabaseContractHelper.setUriAsCalledFromSyncAdapter(uri);
        // Deletes only the dashboard row whose id equals this asset's id, passed as a bound
        // selection argument.
        operations.add(ContentProviderOperation.newDelete(uri)
                .withSelection("id=?", new String[] {
                        String.valueOf(id)
                })
                .build());

        return operations;
    }

    @Override // com.qualadex.android.model.BaseAsset
    public ArrayList<ContentProviderOperation> createInsertDatabaseOperations() {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        Uri uri = getDatabaseUri();
        uri = DatabaseContractHelper.setUriAsCalledFromSyncAdapter(uri);

        // add this table's insert operation
        operations.add(ContentProviderOperation.newInsert(uri)
                .withValues(getContentValues())
                .build());

        // add join table inserts for related assets
        if (app_dashboards_dashboard_widgets != null) {
            for (AppDashboardDashboardWidget widget : app_dashboards_dashboard_widgets) {
                if (!widget.isDeleted()) {
                    // Each join insert also carries the sync-adapter marker and uses this
                    // dashboard's id as app_dashboard_id.
                    operations.add(ContentProviderOperation.newInsert(DatabaseContractHelper.setUriAsCalledFromSyncAdapter(DatabaseContract.AppDashboardsDashboardWidgets.CONTENT_URI))
                            .withValues(widget.getContentValues(id))
                            .build());
                }
            }
        }

        return operations;
    }

    public ArrayList<AppDashboardDashboardWidget> getAppDashboardsDashboardWidgets() {
        return app_dashboards_dashboard_widgets;
    }

    /**
     * Gets the content values for all fields
     */
    @Override
    public ContentValues getContentValues() {
        // Starts from the base-class values and adds this table's own columns, while widget links
        // are written to their own table instead.
        ContentValues values = super.getContentValues();
        values.put("name", name);
        values.put("platform", platform);
        values.put("user_classification", user_classification);
        values.put("hidden_show_on_purchase", hidden_show_on_purchase);
        return values;
    }

    public boolean getHiddenShowOnPurchase() {
        return hidden_show_on_purchase;
    }

    public String getName() {
        return name;
    }

    public String getPlatform() {
        return platform;
    }

    public String getUserClassification() {
        return user_classification;
    }

    public void setAppDashboardDashboardWidgets(ArrayList<AppDashboardDashboardWidget> appDashboardDashboardWidgets) {
        this.app_dashboards_dashboard_widgets = appDashboardDashboardWidgets;
    }

    public void setHiddenShowOnPurchase(boolean hiddenShowOnPurchase) {
        this.hidden_show_on_purchase = hiddenShowOnPurchase;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setUserClassification(String userClassification) {
        this.user_classification = userClassification;
    }

    private AppDashboardAsset(Parcel in) {
        super(in);
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Requires an exact class match, so an instance of a subclass never equals an
        // AppDashboardAsset.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        AppDashboardAsset that = (AppDashboardAsset) o;
        // The widget lists are compared element by element with equals, and
        // AppDashboardDashboardWidget does not override equals, so two links match only when they
        // are the same object.
        return hidden_show_on_purchase == that.hidden_show_on_purchase &&
                Objects.equals(name, that.name) &&
                Objects.equals(platform, that.platform) &&
                Objects.equals(user_classification, that.user_classification) &&
                Objects.equals(app_dashboards_dashboard_widgets, that.app_dashboards_dashboard_widgets);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the same fields that equals compares, including the base hash, which keeps equal
        // objects with equal hashes.
        return Objects.hash(super.hashCode(), name, platform, user_classification, hidden_show_on_purchase, app_dashboards_dashboard_widgets);
    }

    /**
     * Builds a correlated subquery that is 1 when the user has a receipt whose order is linked to
     * the outer app_dashboards row, whose is_free matches isFree, and that is active at the
     * timestamp. Active means it started at or before the timestamp and its expires_at is 0 or
     * later than the timestamp. Otherwise the subquery is 0. For example, with timestamp 1000, a
     * receipt starting at 900 with expires_at 0 counts, but one that expires at 1000 does not. It
     * only works inside a query over app_dashboards.
     */
    private static String getPurchasableInfoQuery(String timestamp, String userId, boolean isFree) {
        return "(SELECT EXISTS (SELECT 1 FROM purchase_receipts "
                + "LEFT OUTER JOIN purchase_orders ON "
                + "purchase_receipts.purchase_order_id="
                + "purchase_orders.id "
                + "LEFT OUTER JOIN purchase_orders_app_dashboards ON "
                + "purchase_receipts.purchase_order_id="
                + "purchase_orders_app_dashboards.purchase_order_id "
                + "WHERE " + "(purchase_orders_app_dashboards.app_dashboard_id=app_dashboards.id) "
                + "AND " + "(purchase_receipts.starts_at<=" + timestamp + " "
                + "AND (purchase_receipts.expires_at=0 OR purchase_receipts.expires_at>" + timestamp + ")) "
                + "AND (purchase_receipts.user_id=" + userId + ") "
                + "AND (purchase_orders.is_free=" + (isFree ? "1" : "0") + "))) "
                + (isFree ? "purchase_order_free" : "purchase_order_premium_purchased");
    }
}
