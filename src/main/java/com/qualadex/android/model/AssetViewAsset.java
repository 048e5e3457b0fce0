/*
 * Holds one asset's total view count, filled from the @Expose JSON field and passed between
 * components as a Parcelable. Only total_views goes through this class's parcel code, as a single
 * long, so writeToParcel and the Parcel constructor stay symmetric.
 */
package com.qualadex.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.qualadex.android.annotation.Api;

/**
 * How many times an asset was viewed by all users (fetched from asset_views).
 */
@Api(path = "asset_views")
public class AssetViewAsset extends Asset {
    public static final Parcelable.Creator<AssetViewAsset> CREATOR = new Parcelable.Creator<AssetViewAsset>() {
        @Override // ^android.os.Parcelable.Creator
        public AssetViewAsset createFromParcel(Parcel in) {
            return new AssetViewAsset(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public AssetViewAsset[] newArray(int size) {
            return new AssetViewAsset[size];
        }
    };

    @Expose
    public long total_views;

    public AssetViewAsset() {
    }

    private AssetViewAsset(Parcel in) {
        // Reads back the single long that writeToParcel writes; any field added later must be read
        // and written in the same position.
        total_views = in.readLong();
    }

    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(total_views);
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }
}
