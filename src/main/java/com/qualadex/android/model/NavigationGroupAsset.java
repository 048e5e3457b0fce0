/*
 * Carries a navigation group's name and display_name, together with the BaseAsset fields, between
 * a cursor row, ContentValues, a Parcel and Gson JSON. The cursor, ContentValues and Parcel paths
 * each handle the BaseAsset part through super first. They then handle the two strings, name
 * before displayName, which is the order the Parcel constructor and writeToParcel must share.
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
 * A named group of navigation items (a menu, the bottom tabs, the shortcuts).
 */
@Api(path = "navigation_groups")
public class NavigationGroupAsset extends BaseAsset {
    /**
     * Android rebuilds a group from a Parcel through this creator, which hands the parcel to the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<NavigationGroupAsset> CREATOR = new Parcelable.Creator<NavigationGroupAsset>() {
        @Override // ^android.os.Parcelable.Creator
        public NavigationGroupAsset createFromParcel(Parcel in) {
            return new NavigationGroupAsset(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public NavigationGroupAsset[] newArray(int size) {
            return new NavigationGroupAsset[size];
        }
    };

    @Expose
    private String name;

    @Expose
    @SerializedName("display_name")
    private String displayName;

    public NavigationGroupAsset() {
    }

    /**
     * Columns absent from the cursor leave their field at its default.
     */
    public NavigationGroupAsset(Cursor cursor) {
        // BaseAsset reads its own columns from the same row before name and display_name are
        // looked up.
        super(cursor);
        int index;
        // A -1 index means the projection lacks the column, so a query selecting name but not
        // display_name leaves displayName null.
        index = cursor.getColumnIndex("name");
        if (index != -1) {
            name = cursor.getString(index);
        }
        index = cursor.getColumnIndex("display_name");
        if (index != -1) {
            displayName = cursor.getString(index);
        }
    }

    protected NavigationGroupAsset(Parcel in) {
        // Both strings are read in the order writeToParcel wrote them, after the base fields.
        // Swapping the two calls would silently exchange name and displayName rather than fail.
        super(in);
        name = in.readString();
        displayName = in.readString();
    }

    /**
     * The write order here is the read order of NavigationGroupAsset(Parcel).
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeString(displayName);
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.qualadex.android.model.BaseAsset
    public Uri getDatabaseUri() {
        return DatabaseContract.NavigationGroups.CONTENT_URI;
    }

    /**
     * Gets the content values for all stored fields.
     */
    @Override
    public ContentValues getContentValues() {
        // Keys match the column names the Cursor constructor reads, so a stored row reads back
        // into the same fields.
        ContentValues values = super.getContentValues();
        values.put("name", name);
        values.put("display_name", displayName);
        return values;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // BaseAsset fields must match before name and displayName are compared.
        if (!super.equals(o)) {
            return false;
        }
        NavigationGroupAsset that = (NavigationGroupAsset) o;
        return Objects.equals(name, that.name) &&
                Objects.equals(displayName, that.displayName);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal groups get equal hashes.
        return Objects.hash(super.hashCode(), name, displayName);
    }
}
