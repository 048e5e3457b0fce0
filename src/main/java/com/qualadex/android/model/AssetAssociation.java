/*
 * Represents one asset_associations row that links an owner asset A to a target asset B. It
 * carries the button text, display type and sort order used for B, plus an optional viewed state
 * joined from asset_association_states. The two projections pick columns for a query: one adds the
 * joined state, and the other keeps only the ids, B's type and the order. The cursor constructor
 * fills whatever columns are present, and the parcel pair carries every field in one fixed order
 * after the base fields. getContentValues gives the row's own columns for saving to the
 * AssetAssociations URI.
 */
package com.qualadex.android.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qualadex.android.annotation.Api;
import com.qualadex.android.provider.DatabaseContract;

import java.util.Objects;

/**
 * A link from one asset (A, the owner) to another (B, the target), in a context and order: a
 * flashcard's linked topics, a grouping's or module section's items. With states, the user's
 * viewed state of it.
 */
@Api(path = "asset_associations")
public class AssetAssociation extends BaseAsset {
    /**
     * The associations with the user's viewed state of each.
     */
    public static final String[] PROJECTION_ASSETS_WITH_STATES = new String[]{
            "asset_associations.id",
            "asset_associations.asset_a_id",
            "asset_associations.asset_a_type",
            "asset_associations.asset_a_context",
            "asset_associations.asset_b_id",
            "asset_associations.asset_b_type",
            "asset_associations.button_text",
            "asset_associations.display_type",
            "asset_associations.sort_order",
            "asset_association_states.state"
    };

    /**
     * The grouping associations of flashcards, by grouping order.
     */
    public static final String[] PROJECTION_SORT_GROUPINGS = new String[]{
            "asset_associations.id",
            "asset_associations.asset_a_id",
            "asset_associations.asset_b_id",
            "asset_associations.asset_b_type",
            "asset_associations.sort_order"
    };

    public static final Parcelable.Creator<AssetAssociation> CREATOR = new Parcelable.Creator<AssetAssociation>() {
        @Override // ^android.os.Parcelable.Creator
        public AssetAssociation createFromParcel(Parcel in) {
            return new AssetAssociation(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public AssetAssociation[] newArray(int size) {
            return new AssetAssociation[size];
        }
    };

    @Expose
    @SerializedName("asset_a_id")
    private int assetAId;

    @Expose
    @SerializedName("asset_a_type")
    private String assetAType;

    @Expose
    @SerializedName("asset_a_context")
    private String assetAContext;

    @Expose
    @SerializedName("asset_b_id")
    private int assetBId;

    @Expose
    @SerializedName("asset_b_type")
    private String assetBType;

    @Expose
    @SerializedName("button_text")
    private String buttonText;

    @Expose
    @SerializedName("display_type")
    private String displayType;

    @Expose
    @SerializedName("sort_order")
    private int sortOrder;

    private String state;

    public AssetAssociation() {
    }

    /**
     * Columns absent from the cursor leave their field at its default.
     */
    public AssetAssociation(Cursor cursor) {
        super(cursor);
        int index;
        // With PROJECTION_SORT_GROUPINGS the cursor has no asset_a_type, asset_a_context,
        // button_text, display_type or state column. Those fields stay null, and only the two ids,
        // asset_b_type and sort_order are read.
        index = cursor.getColumnIndex("asset_a_id");
        if (index != -1) {
            assetAId = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("asset_a_type");
        if (index != -1) {
            assetAType = cursor.getString(index);
        }
        index = cursor.getColumnIndex("asset_a_context");
        if (index != -1) {
            assetAContext = cursor.getString(index);
        }
        index = cursor.getColumnIndex("asset_b_id");
        if (index != -1) {
            assetBId = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("asset_b_type");
        if (index != -1) {
            assetBType = cursor.getString(index);
        }
        index = cursor.getColumnIndex("button_text");
        if (index != -1) {
            buttonText = cursor.getString(index);
        }
        index = cursor.getColumnIndex("display_type");
        if (index != -1) {
            displayType = cursor.getString(index);
        }
        index = cursor.getColumnIndex("sort_order");
        if (index != -1) {
            sortOrder = cursor.getInt(index);
        }
        // The state column comes from the joined asset_association_states table; without that
        // join, state remains null.
        index = cursor.getColumnIndex("state");
        if (index != -1) {
            state = cursor.getString(index);
        }
    }

    protected AssetAssociation(Parcel in) {
        // Reads the base fields, then all nine fields here in writeToParcel's order, state
        // included, so a parcelled association keeps its viewed state.
        super(in);
        assetAId = in.readInt();
        assetAType = in.readString();
        assetAContext = in.readString();
        assetBId = in.readInt();
        assetBType = in.readString();
        buttonText = in.readString();
        displayType = in.readString();
        sortOrder = in.readInt();
        state = in.readString();
    }

    /**
     * The write order here is the read order of AssetAssociation(Parcel).
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // Uses the same order as the parcel constructor. Ints and strings alternate, so moving one
        // write without its matching read shifts every later value.
        super.writeToParcel(dest, flags);
        dest.writeInt(assetAId);
        dest.writeString(assetAType);
        dest.writeString(assetAContext);
        dest.writeInt(assetBId);
        dest.writeString(assetBType);
        dest.writeString(buttonText);
        dest.writeString(displayType);
        dest.writeInt(sortOrder);
        dest.writeString(state);
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.qualadex.android.model.BaseAsset
    public Uri getDatabaseUri() {
        // The AssetAssociations URI; the values from getContentValues are the columns of this
        // table.
        return DatabaseContract.AssetAssociations.CONTENT_URI;
    }

    /**
     * Gets the content values for all stored fields.
     */
    @Override
    public ContentValues getContentValues() {
        // Writes the base columns first, then the eight association columns, under the names the
        // cursor constructor reads.
        ContentValues values = super.getContentValues();
        values.put("asset_a_id", assetAId);
        values.put("asset_a_type", assetAType);
        values.put("asset_a_context", assetAContext);
        values.put("asset_b_id", assetBId);
        values.put("asset_b_type", assetBType);
        values.put("button_text", buttonText);
        values.put("display_type", displayType);
        values.put("sort_order", sortOrder);
        // state is not among these values. A viewed state is saved as an AssetAssociationState row
        // under its own URI.
        return values;
    }

    public int getAssetBId() {
        return assetBId;
    }

    public String getAssetBType() {
        return assetBType;
    }

    public String getButtonText() {
        return buttonText;
    }

    /**
     * Returns null unless the association came from a cursor with a state column or from a parcel
     * that carried one.
     */
    public String getState() {
        return state;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Classes must match exactly, so a subclass instance is never equal to an
        // AssetAssociation.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        AssetAssociation that = (AssetAssociation) o;
        // state is part of the comparison. The same link read with and without a non-null viewed
        // state therefore compares unequal.
        return assetAId == that.assetAId &&
                Objects.equals(assetAType, that.assetAType) &&
                Objects.equals(assetAContext, that.assetAContext) &&
                assetBId == that.assetBId &&
                Objects.equals(assetBType, that.assetBType) &&
                Objects.equals(buttonText, that.buttonText) &&
                Objects.equals(displayType, that.displayType) &&
                sortOrder == that.sortOrder &&
                Objects.equals(state, that.state);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the same nine fields as equals, along with the base hash, so equal associations
        // share a hash.
        return Objects.hash(super.hashCode(), assetAId, assetAType, assetAContext, assetBId, assetBType, buttonText, displayType, sortOrder, state);
    }
}
