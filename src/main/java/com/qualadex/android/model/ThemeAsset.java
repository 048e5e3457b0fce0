/*
 * Holds one theme, a name beside the base fields, that moves between components as a parcel but
 * has no table: getDatabaseUri returns null and both database-operation builders return empty
 * lists. Equality takes the exact class, the base fields and the name.
 */
package com.qualadex.android.model;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.qualadex.android.annotation.Api;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The app theme that the app row names (theme_id); downloaded from themes/{theme_id} and not
 * stored.
 */
@Api(path = "themes", deltas = false)
public class ThemeAsset extends BaseAsset {
    /**
     * Rebuilds a theme through ThemeAsset(Parcel), reading base fields and then the name.
     */
    public static final Parcelable.Creator<ThemeAsset> CREATOR = new Parcelable.Creator<ThemeAsset>() {
        @Override // ^android.os.Parcelable.Creator
        public ThemeAsset createFromParcel(Parcel in) {
            return new ThemeAsset(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public ThemeAsset[] newArray(int size) {
            return new ThemeAsset[size];
        }
    };

    @Expose
    private String name;

    public ThemeAsset() {
    }

    protected ThemeAsset(Parcel in) {
        super(in);
        name = in.readString();
    }

    /**
     * The write order here is the read order of ThemeAsset(Parcel).
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.qualadex.android.model.BaseAsset
    public android.net.Uri getDatabaseUri() {
        // Null, as no table backs a theme; the two operation builders below are overridden to
        // return empty lists.
        return null;
    }

    /**
     * A theme is not stored, so it has no database operations.
     */
    @Override // com.qualadex.android.model.BaseAsset
    public ArrayList<android.content.ContentProviderOperation> createInsertDatabaseOperations() {
        // A new empty list on each call, so a caller that adds to it changes no other result.
        return new ArrayList<>();
    }

    @Override // com.qualadex.android.model.BaseAsset
    public ArrayList<android.content.ContentProviderOperation> createDeleteDatabaseOperations() {
        return new ArrayList<>();
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass instead of instanceof: a subclass instance never equals a ThemeAsset.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ThemeAsset that = (ThemeAsset) o;
        return Objects.equals(name, that.name);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the base hash with the name, matching what equals compares.
        return Objects.hash(super.hashCode(), name);
    }
}
