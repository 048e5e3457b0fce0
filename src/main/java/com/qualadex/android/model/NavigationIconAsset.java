/*
 * Carries a navigation icon's name and two image addresses, url and active_url, together with the
 * BaseAsset fields, between a cursor row, ContentValues, a Parcel and Gson JSON. The cursor,
 * ContentValues and Parcel paths each handle the BaseAsset part through super first, then name,
 * url and activeUrl in that order. The Parcel constructor and writeToParcel depend on sharing that
 * order. No code here chooses between url and activeUrl; it only stores and returns both.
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
 * An icon that navigation items name by navigation_icon_id.
 */
@Api(path = "navigation_icons")
public class NavigationIconAsset extends BaseAsset {
    /**
     * Android rebuilds an icon from a Parcel through this creator, which hands the parcel to the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<NavigationIconAsset> CREATOR = new Parcelable.Creator<NavigationIconAsset>() {
        @Override // ^android.os.Parcelable.Creator
        public NavigationIconAsset createFromParcel(Parcel in) {
            return new NavigationIconAsset(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public NavigationIconAsset[] newArray(int size) {
            return new NavigationIconAsset[size];
        }
    };

    @Expose
    private String name;

    @Expose
    private String url;

    @Expose
    @SerializedName("active_url")
    private String activeUrl;

    public NavigationIconAsset() {
    }

    /**
     * Columns absent from the cursor leave their field at its default.
     */
    public NavigationIconAsset(Cursor cursor) {
        // BaseAsset reads its own columns from the same row before the icon's three columns below.
        super(cursor);
        int index;
        // A -1 index means the projection lacks the column and the field stays null. For example,
        // a query without active_url makes getActiveUrl return null.
        index = cursor.getColumnIndex("name");
        if (index != -1) {
            name = cursor.getString(index);
        }
        index = cursor.getColumnIndex("url");
        if (index != -1) {
            url = cursor.getString(index);
        }
        index = cursor.getColumnIndex("active_url");
        if (index != -1) {
            activeUrl = cursor.getString(index);
        }
    }

    protected NavigationIconAsset(Parcel in) {
        // Reads in writeToParcel's order: super fields, then name, url and activeUrl. All three
        // are strings, so a swapped read would silently exchange values rather than fail.
        super(in);
        name = in.readString();
        url = in.readString();
        activeUrl = in.readString();
    }

    /**
     * The write order here is the read order of NavigationIconAsset(Parcel).
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(activeUrl);
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.qualadex.android.model.BaseAsset
    public Uri getDatabaseUri() {
        return DatabaseContract.NavigationIcons.CONTENT_URI;
    }

    /**
     * Gets the content values for all stored fields.
     */
    @Override
    public ContentValues getContentValues() {
        // Keys match the column names the Cursor constructor reads, so a stored row reads back
        // into the same three fields.
        ContentValues values = super.getContentValues();
        values.put("name", name);
        values.put("url", url);
        values.put("active_url", activeUrl);
        return values;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getActiveUrl() {
        return activeUrl;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // BaseAsset fields must match before the three strings are compared.
        if (!super.equals(o)) {
            return false;
        }
        NavigationIconAsset that = (NavigationIconAsset) o;
        return Objects.equals(name, that.name) &&
                Objects.equals(url, that.url) &&
                Objects.equals(activeUrl, that.activeUrl);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal icons get equal hashes.
        return Objects.hash(super.hashCode(), name, url, activeUrl);
    }
}
