/*
 * Describes one configurable user-profile field: the column that holds it, its label, data type,
 * sort position and classification id. The same five fields move between a table row (cursor
 * constructor, PROJECTION, getContentValues), a parcel and JSON under the @SerializedName names.
 * Only the column name, label and data type have getters here; sortOrder and classificationId
 * serve only storage, parcels and equality.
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
 * One field of the user profile (the column it is stored under, its label and data type).
 */
@Api(path = "user_profile_configuration")
public class UserProfileConfigurationAsset extends BaseAsset {
    /**
     * Table-qualified names of id and the five fields; the cursor constructor looks each field up
     * by its bare column name.
     */
    public static final String[] PROJECTION = new String[]{
            "user_profile_configuration.id",
            "user_profile_configuration.column_name",
            "user_profile_configuration.display_name",
            "user_profile_configuration.data_type",
            "user_profile_configuration.sort_order",
            "user_profile_configuration.classification_id"
    };

    /**
     * Rebuilds through UserProfileConfigurationAsset(Parcel), base fields first, then the five
     * fields in write order.
     */
    public static final Parcelable.Creator<UserProfileConfigurationAsset> CREATOR = new Parcelable.Creator<UserProfileConfigurationAsset>() {
        @Override // ^android.os.Parcelable.Creator
        public UserProfileConfigurationAsset createFromParcel(Parcel in) {
            return new UserProfileConfigurationAsset(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public UserProfileConfigurationAsset[] newArray(int size) {
            return new UserProfileConfigurationAsset[size];
        }
    };

    @Expose
    @SerializedName("column_name")
    private String columnName;

    @Expose
    @SerializedName("display_name")
    private String displayName;

    @Expose
    @SerializedName("data_type")
    private String dataType;

    /**
     * 0 when JSON or the cursor gives no value; no getter exposes it.
     */
    @Expose
    @SerializedName("sort_order")
    private int sortOrder;

    /**
     * Like sortOrder, an int defaulting to 0 with no getter.
     */
    @Expose
    @SerializedName("classification_id")
    private int classificationId;

    public UserProfileConfigurationAsset() {
    }

    /**
     * Columns absent from the cursor leave their field at its default.
     */
    public UserProfileConfigurationAsset(Cursor cursor) {
        // Base columns first; the five lookups below match the bare names, not PROJECTION's
        // qualified ones.
        super(cursor);
        int index;
        index = cursor.getColumnIndex("column_name");
        if (index != -1) {
            columnName = cursor.getString(index);
        }
        index = cursor.getColumnIndex("display_name");
        if (index != -1) {
            displayName = cursor.getString(index);
        }
        index = cursor.getColumnIndex("data_type");
        if (index != -1) {
            dataType = cursor.getString(index);
        }
        index = cursor.getColumnIndex("sort_order");
        if (index != -1) {
            sortOrder = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("classification_id");
        if (index != -1) {
            classificationId = cursor.getInt(index);
        }
    }

    protected UserProfileConfigurationAsset(Parcel in) {
        // super(in) first, mirroring writeToParcel, which writes the base fields before the five
        // below.
        super(in);
        columnName = in.readString();
        displayName = in.readString();
        dataType = in.readString();
        sortOrder = in.readInt();
        classificationId = in.readInt();
    }

    /**
     * The write order here is the read order of UserProfileConfigurationAsset(Parcel).
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(columnName);
        dest.writeString(displayName);
        dest.writeString(dataType);
        // sortOrder and classificationId follow the three strings; moving a write without moving
        // its read shifts every later value.
        dest.writeInt(sortOrder);
        dest.writeInt(classificationId);
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.qualadex.android.model.BaseAsset
    public Uri getDatabaseUri() {
        // Rows go to the user-profile configuration table's URI.
        return DatabaseContract.UserProfileConfigurations.CONTENT_URI;
    }

    /**
     * Gets the content values for all stored fields.
     */
    @Override
    public ContentValues getContentValues() {
        // Adds the five fields under the same names the cursor constructor reads, so a stored row
        // can be read back field for field.
        ContentValues values = super.getContentValues();
        values.put("column_name", columnName);
        values.put("display_name", displayName);
        values.put("data_type", dataType);
        values.put("sort_order", sortOrder);
        values.put("classification_id", classificationId);
        return values;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDataType() {
        return dataType;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass check, so a subclass instance is never equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        UserProfileConfigurationAsset that = (UserProfileConfigurationAsset) o;
        // Compares all five fields after the base ones; hashCode below hashes the same set.
        return Objects.equals(columnName, that.columnName) &&
                Objects.equals(displayName, that.displayName) &&
                Objects.equals(dataType, that.dataType) &&
                sortOrder == that.sortOrder &&
                classificationId == that.classificationId;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Objects.hash(super.hashCode(), columnName, displayName, dataType, sortOrder, classificationId);
    }
}
