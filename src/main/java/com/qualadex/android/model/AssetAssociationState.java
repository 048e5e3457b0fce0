/*
 * Records a user's state for one asset association, keyed by that association's id and stamped
 * with a timestamp. It converts the record between Gson JSON, a database cursor, a Parcel and
 * ContentValues for the AssetAssociationStates URI. Each conversion handles the BaseState fields
 * through super before the id, state and timestamp, in that order. Unlike AssetAssociation, it has
 * a setter for each of its fields, so a record can be filled in before its content values are
 * written.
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
 * Whether the user marked an item of a learning module section (an asset_associations row) as
 * viewed or unviewed, and when.
 */
@Api(path = "asset_association_states")
public class AssetAssociationState extends BaseState {
    public static final Parcelable.Creator<AssetAssociationState> CREATOR = new Parcelable.Creator<AssetAssociationState>() {
        @Override // ^android.os.Parcelable.Creator
        public AssetAssociationState createFromParcel(Parcel in) {
            return new AssetAssociationState(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public AssetAssociationState[] newArray(int size) {
            return new AssetAssociationState[size];
        }
    };

    /**
     * Holds the id of the asset_associations row this state belongs to.
     */
    @Expose
    @SerializedName("asset_association_id")
    private int assetAssociationId;

    @Expose
    private String state;

    /**
     * Kept as a long in every conversion; setTimestamp overwrites it directly.
     */
    @Expose
    private long timestamp;

    public AssetAssociationState() {
    }

    /**
     * Columns absent from the cursor leave their field at its default.
     */
    public AssetAssociationState(Cursor cursor) {
        // BaseState reads its own columns first. Each column below is looked up by name and
        // skipped on -1.
        super(cursor);
        int index;
        index = cursor.getColumnIndex("asset_association_id");
        if (index != -1) {
            assetAssociationId = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("state");
        if (index != -1) {
            state = cursor.getString(index);
        }
        index = cursor.getColumnIndex("timestamp");
        if (index != -1) {
            timestamp = cursor.getLong(index);
        }
    }

    protected AssetAssociationState(Parcel in) {
        // Base fields are read first because writeToParcel writes them first. The id, state and
        // timestamp then follow in write order.
        super(in);
        assetAssociationId = in.readInt();
        state = in.readString();
        timestamp = in.readLong();
    }

    /**
     * The write order here is the read order of AssetAssociationState(Parcel).
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(assetAssociationId);
        dest.writeString(state);
        dest.writeLong(timestamp);
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.qualadex.android.model.BaseState
    public Uri getDatabaseUri() {
        return DatabaseContract.AssetAssociationStates.CONTENT_URI;
    }

    /**
     * Gets the content values for all stored fields.
     */
    @Override
    public ContentValues getContentValues() {
        // Writes the base columns plus asset_association_id, state and timestamp, the same names
        // the cursor constructor reads.
        ContentValues values = super.getContentValues();
        values.put("asset_association_id", assetAssociationId);
        values.put("state", state);
        values.put("timestamp", timestamp);
        return values;
    }

    public int getAssetAssociationId() {
        return assetAssociationId;
    }

    /**
     * The setters let a caller fill a fresh record before saving. None of them validate, so any
     * int, string or long is stored as given.
     */
    public void setAssetAssociationId(int assetAssociationId) {
        this.assetAssociationId = assetAssociationId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match, so subclasses never compare equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        AssetAssociationState that = (AssetAssociationState) o;
        // Two states for the same association are unequal when their state or their timestamp
        // differs.
        return assetAssociationId == that.assetAssociationId &&
                Objects.equals(state, that.state) &&
                timestamp == that.timestamp;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the same fields as equals plus the base hash, so equal records hash alike.
        return Objects.hash(super.hashCode(), assetAssociationId, state, timestamp);
    }
}
