package com.qualadex.android.model;

import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.qualadex.android.annotation.Api;

import java.util.HashMap;

/**
 * The user's profile answers as the API keeps them: value by profile column name. Stored locally
 * one UserProfileStateEntry per key.
 */
@Api(path = "user_profile", deltas = false)
public class UserProfileState extends Asset {
    @Expose
    public HashMap<String, String> user_profile;

    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(user_profile);
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }
}
