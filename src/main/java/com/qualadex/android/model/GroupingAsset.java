/*
 * Models a grouping row that can be loaded from several projections: the plain columns, the
 * columns joined through asset_associations, prefixed card columns, or columns with category
 * purchase info. Every cursor column is optional, and a field stays at its default when its column
 * is absent. Only name, grouping_type and description are written back through getContentValues,
 * and the association text, completion time and card state are kept only in memory and in the
 * parcel. The assets list is filled by a caller through setAssets and is neither stored nor
 * parceled. CardState uses the name as the card label and a fixed icon.
 */
package com.qualadex.android.model;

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
 * A grouping of assets (an exhibit, an asset tray, a scenario box, an interactive case study or a
 * quiz); on a deck card it shows the user's progress (CardState).
 */
@AssetType(type = "Grouping")
@Api(path = "groupings")
public class GroupingAsset extends BaseAsset implements CardState {
    /**
     * The column names match the unprefixed reads in GroupingAsset(Cursor, false).
     */
    public static final String[] PROJECTION = new String[]{
            "groupings.id",
            "groupings.name",
            "groupings.grouping_type",
            "groupings.description"
    };

    /**
     * The grouping with the asset_associations row it was reached through.
     */
    public static final String[] PROJECTION_ASSET_ASSOCIATION = new String[]{
            DatabaseContractHelper.formatQueryDistinctParameter("groupings.id"),
            "groupings.name",
            "groupings.grouping_type",
            "groupings.description",
            "asset_associations.button_text AS asset_association_button_text",
            "asset_associations.sort_order AS asset_association_order",
            "asset_associations.display_type AS asset_association_display_type"
    };

    /**
     * Delegates to the protected Parcel constructor, which reads the BaseAsset fields first.
     */
    public static final Parcelable.Creator<GroupingAsset> CREATOR = new Parcelable.Creator<GroupingAsset>() {
        @Override // ^android.os.Parcelable.Creator
        public GroupingAsset createFromParcel(Parcel in) {
            return new GroupingAsset(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public GroupingAsset[] newArray(int size) {
            return new GroupingAsset[size];
        }
    };

    @Expose
    private String name;

    @Expose
    @SerializedName("grouping_type")
    private String groupingType;

    @Expose
    private String description;

    private String assetAssociationButtonText;

    private String assetAssociationDisplayType;

    /**
     * Not parceled, so an unparceled grouping starts with an empty list. equals still compares it.
     */
    private ArrayList<BaseAsset> assets = new ArrayList<>();

    /**
     * Read from a completion_time column, kept through parceling, and not written to content
     * values.
     */
    private int completionTime;

    /**
     * Never read from a cursor. It is set only through setState or a parcel.
     */
    private int state;

    public GroupingAsset() {
    }

    /**
     * Columns absent from the cursor leave their field at its default.
     */
    public GroupingAsset(Cursor cursor) {
        // Same as the two-argument form with unprefixed column names.
        this(cursor, false);
    }

    /**
     * With fullyQualifiedNames the table's own columns are read under their groupings_ prefix, as the
     * cards projection names them.
     */
    public GroupingAsset(Cursor cursor, boolean fullyQualifiedNames) {
        super(cursor);
        // Example: with the flag set, the constructor reads groupings_id and groupings_name. The
        // asset_association_* and completion_time columns are read under their plain names either
        // way.
        String prefix = fullyQualifiedNames ? "groupings_" : "";
        int index = cursor.getColumnIndex(prefix + "id");
        if (index != -1) {
            // Sets the inherited id from the id column, under the prefix when one is used.
            id = cursor.getInt(index);
        }
        index = cursor.getColumnIndex(prefix + "name");
        if (index != -1) {
            name = cursor.getString(index);
        }
        index = cursor.getColumnIndex(prefix + "grouping_type");
        if (index != -1) {
            groupingType = cursor.getString(index);
        }
        index = cursor.getColumnIndex(prefix + "description");
        if (index != -1) {
            description = cursor.getString(index);
        }
        // Reads aliases from PROJECTION_ASSET_ASSOCIATION. That projection also selects
        // asset_association_order, which this constructor does not read.
        index = cursor.getColumnIndex("asset_association_button_text");
        if (index != -1) {
            assetAssociationButtonText = cursor.getString(index);
        }
        index = cursor.getColumnIndex("asset_association_display_type");
        if (index != -1) {
            assetAssociationDisplayType = cursor.getString(index);
        }
        index = cursor.getColumnIndex("completion_time");
        if (index != -1) {
            completionTime = cursor.getInt(index);
        }
    }

    /**
     * Reads in the order writeToParcel writes, after the base fields. assets is not read here.
     */
    protected GroupingAsset(Parcel in) {
        super(in);
        name = in.readString();
        groupingType = in.readString();
        description = in.readString();
        assetAssociationButtonText = in.readString();
        assetAssociationDisplayType = in.readString();
        completionTime = in.readInt();
        state = in.readInt();
    }

    /**
     * The write order here is the read order of GroupingAsset(Parcel).
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first, matching super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeString(groupingType);
        dest.writeString(description);
        dest.writeString(assetAssociationButtonText);
        dest.writeString(assetAssociationDisplayType);
        dest.writeInt(completionTime);
        dest.writeInt(state);
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.qualadex.android.model.BaseAsset
    public Uri getDatabaseUri() {
        return DatabaseContract.Groupings.CONTENT_URI;
    }

    /**
     * Gets the content values for all stored fields.
     */
    @Override
    public ContentValues getContentValues() {
        // Writes only the columns of the groupings table. The association text, completion time,
        // state and assets are not stored.
        ContentValues values = super.getContentValues();
        values.put("name", name);
        values.put("grouping_type", groupingType);
        values.put("description", description);
        return values;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupingType() {
        return groupingType;
    }

    public String getDescription() {
        return description;
    }

    public String getAssetAssociationButtonText() {
        return assetAssociationButtonText;
    }

    public String getAssetAssociationDisplayType() {
        return assetAssociationDisplayType;
    }

    public ArrayList<BaseAsset> getAssets() {
        return assets;
    }

    public void setAssets(ArrayList<BaseAsset> assets) {
        this.assets = assets;
    }

    public int getCompletionTime() {
        return completionTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override // com.qualadex.android.model.CardState
    public String getCardLabel() {
        return name;
    }

    @Override // com.qualadex.android.model.CardState
    public int getIcon() {
        // The same icon serves every grouping, whatever its type.
        return com.qualadex.android.R.drawable.ic_asset_description_ics;
    }

    /**
     * The grouping's columns and the purchase flags of the category it was reached through
     * (product_associations of the outer query).
     */
    public static String[] getProjectionCategories(Context context) {
        // The user id and current time are fixed when this is called, so a projection built
        // earlier keeps the earlier user and time.
        String userId = String.valueOf(UserHelper.getActiveUser(context));
        String time = String.valueOf(System.currentTimeMillis());
        // The two purchasable subqueries differ only in their boolean argument. Each has its
        // categories.id reference replaced so that it reads the category id from
        // product_associations in the outer query.
        return new String[]{
                DatabaseContractHelper.formatQueryDistinctParameter("groupings.id"),
                "groupings.name",
                "groupings.grouping_type",
                "groupings.description",
                "product_associations.category_id",
                CategoryAsset.getPurchasableInfoQuery(time, userId, true).replace("categories.id", "product_associations.category_id"),
                CategoryAsset.getPurchasableInfoQuery(time, userId, false).replace("categories.id", "product_associations.category_id")
        };
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact classes, so an instance of a subclass is never equal to a GroupingAsset.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        GroupingAsset that = (GroupingAsset) o;
        // assets is compared through List.equals, so element order and each element's equals both
        // count.
        return Objects.equals(name, that.name) &&
                Objects.equals(groupingType, that.groupingType) &&
                Objects.equals(description, that.description) &&
                Objects.equals(assetAssociationButtonText, that.assetAssociationButtonText) &&
                Objects.equals(assetAssociationDisplayType, that.assetAssociationDisplayType) &&
                Objects.equals(assets, that.assets) &&
                completionTime == that.completionTime &&
                state == that.state;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Uses the same fields as equals, so equal groupings hash alike.
        return Objects.hash(super.hashCode(), name, groupingType, description, assetAssociationButtonText, assetAssociationDisplayType, assets, completionTime, state);
    }
}
