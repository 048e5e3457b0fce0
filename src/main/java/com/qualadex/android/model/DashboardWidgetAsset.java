/*
 * Models a dashboard widget row and, on insert, also links the widget to the decks named in its
 * configuration. The config field keeps the widget's settings as JSON text, and that text is
 * stored and parcelled without change. Only createInsertDatabaseOperations parses it: it reads a
 * deck_ids array and adds one insert into the widget-to-deck join table per entry, after the
 * operations the base class supplies. The cursor, Parcel and ContentValues conversions follow the
 * same base-first pattern as the other assets.
 */
package com.qualadex.android.model;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.qualadex.android.annotation.Api;
import com.qualadex.android.annotation.AssetType;
import com.qualadex.android.provider.DatabaseContract;
import com.qualadex.android.provider.DatabaseContractHelper;

import java.util.ArrayList;
import java.util.Objects;

/**
 * A widget of a home dashboard: its type, its JSON configuration and the navigation group it
 * shows.
 */
@AssetType(type = "DashboardWidget")
@Api(path = "dashboard_widgets")
public class DashboardWidgetAsset extends BaseAsset {
    /**
     * Table-qualified columns of the widget row; config comes back as the JSON text that was
     * stored.
     */
    public static final String[] PROJECTION = new String[]{
            "dashboard_widgets.id",
            "dashboard_widgets.name",
            "dashboard_widgets.widget_type",
            "dashboard_widgets.config",
            "dashboard_widgets.navigation_group_id"
    };

    public static final Parcelable.Creator<DashboardWidgetAsset> CREATOR = new Parcelable.Creator<DashboardWidgetAsset>() {
        @Override // ^android.os.Parcelable.Creator
        public DashboardWidgetAsset createFromParcel(Parcel in) {
            return new DashboardWidgetAsset(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public DashboardWidgetAsset[] newArray(int size) {
            return new DashboardWidgetAsset[size];
        }
    };

    @Expose
    private String name;

    @Expose
    @SerializedName("widget_type")
    private String widgetType;

    /**
     * Gson maps this field through RawJsonAdapter rather than its default String handling; the
     * rest of this class treats the value as JSON text.
     */
    @Expose
    @JsonAdapter(RawJsonAdapter.class)
    private String config;

    @Expose
    @SerializedName("navigation_group_id")
    private int navigationGroupId;

    public DashboardWidgetAsset() {
    }

    /**
     * Columns absent from the cursor leave their field at its default.
     */
    public DashboardWidgetAsset(Cursor cursor) {
        super(cursor);
        int index;
        index = cursor.getColumnIndex("name");
        if (index != -1) {
            name = cursor.getString(index);
        }
        index = cursor.getColumnIndex("widget_type");
        if (index != -1) {
            widgetType = cursor.getString(index);
        }
        index = cursor.getColumnIndex("config");
        if (index != -1) {
            config = cursor.getString(index);
        }
        index = cursor.getColumnIndex("navigation_group_id");
        if (index != -1) {
            navigationGroupId = cursor.getInt(index);
        }
    }

    protected DashboardWidgetAsset(Parcel in) {
        super(in);
        name = in.readString();
        widgetType = in.readString();
        config = in.readString();
        navigationGroupId = in.readInt();
    }

    /**
     * The write order here is the read order of DashboardWidgetAsset(Parcel).
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeString(widgetType);
        dest.writeString(config);
        dest.writeInt(navigationGroupId);
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.qualadex.android.model.BaseAsset
    public Uri getDatabaseUri() {
        return DatabaseContract.DashboardWidgets.CONTENT_URI;
    }

    /**
     * The widget's row, then the decks its config names (deck_ids) in their order, in their join table.
     */
    @Override // com.qualadex.android.model.BaseAsset
    public ArrayList<ContentProviderOperation> createInsertDatabaseOperations() {
        ArrayList<ContentProviderOperation> operations = super.createInsertDatabaseOperations();
        // Precondition: a non-null config must parse as a JSON object, or JsonParser or
        // getAsJsonObject throws and no operations are returned. A null config, or a config
        // without a deck_ids key (getAsJsonArray then returns null), gives the widget no join
        // rows.
        JsonArray deckIds = config != null ? JsonParser.parseString(config).getAsJsonObject().getAsJsonArray("deck_ids") : null;
        if (deckIds != null) {
            // Each deck keeps its position as sort_order. For example, config {"deck_ids":[7,3]}
            // yields deck 7 with sort_order 0 and deck 3 with sort_order 1. getAsInt throws if an
            // entry is not numeric.
            for (int i = 0; i < deckIds.size(); i++) {
                // The widget's id goes only into the URI path, through
                // buildDashboardWidgetsDeckDecksUri; the values themselves carry just deck_id and
                // sort_order.
                operations.add(ContentProviderOperation.newInsert(DatabaseContractHelper.setUriAsCalledFromSyncAdapter(
                                DatabaseContract.DashboardWidgetsDecks.buildDashboardWidgetsDeckDecksUri(String.valueOf(id))))
                        .withValue("deck_id", deckIds.get(i).getAsInt())
                        .withValue("sort_order", i)
                        .build());
            }
        }
        return operations;
    }

    /**
     * Gets the content values for all stored fields.
     */
    @Override
    public ContentValues getContentValues() {
        // config is stored as the same JSON text it holds, not parsed and serialized again.
        ContentValues values = super.getContentValues();
        values.put("name", name);
        values.put("widget_type", widgetType);
        values.put("config", config);
        values.put("navigation_group_id", navigationGroupId);
        return values;
    }

    public String getName() {
        return name;
    }

    public String getWidgetType() {
        return widgetType;
    }

    public String getConfig() {
        return config;
    }

    public int getNavigationGroupId() {
        return navigationGroupId;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass comparison keeps subclass instances from ever being equal to this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        DashboardWidgetAsset that = (DashboardWidgetAsset) o;
        return Objects.equals(name, that.name) &&
                Objects.equals(widgetType, that.widgetType) &&
                Objects.equals(config, that.config) &&
                navigationGroupId == that.navigationGroupId;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Covers the same fields as equals, with config compared and hashed as raw text.
        return Objects.hash(super.hashCode(), name, widgetType, config, navigationGroupId);
    }
}
