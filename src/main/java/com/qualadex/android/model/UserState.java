/*
 * Carries the user's longest streak between the API's JSON, a database cursor row, ContentValues
 * and a Parcel, adding the single longest_streak field on top of what BaseState handles in each of
 * those paths. Each path calls the superclass before touching the field, and equals and hashCode
 * combine the superclass result with the streak.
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
 * The user's longest streak of correct answers, one row per user.
 */
@Api(path = "user_states")
public class UserState extends BaseState {
    public static final Parcelable.Creator<UserState> CREATOR = new Parcelable.Creator<UserState>() {
        @Override // ^android.os.Parcelable.Creator
        public UserState createFromParcel(Parcel in) {
            return new UserState(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public UserState[] newArray(int size) {
            return new UserState[size];
        }
    };

    @Expose
    @SerializedName("longest_streak")
    private int longestStreak;

    public UserState() {
    }

    /**
     * Columns absent from the cursor leave their field at its default.
     */
    public UserState(Cursor cursor) {
        // The superclass reads the same cursor row first; this class then adds only
        // longest_streak.
        super(cursor);
        int index;
        index = cursor.getColumnIndex("longest_streak");
        if (index != -1) {
            longestStreak = cursor.getInt(index);
        }
    }

    protected UserState(Parcel in) {
        // super(in) consumes the superclass's part of the parcel, so the following readInt lands
        // on the streak.
        super(in);
        longestStreak = in.readInt();
    }

    /**
     * The write order here is the read order of UserState(Parcel).
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(longestStreak);
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.qualadex.android.model.BaseState
    public Uri getDatabaseUri() {
        // Points this asset at the user_states uri; DatabaseContract.UserStates also holds a reset
        // uri beside it.
        return DatabaseContract.UserStates.CONTENT_URI;
    }

    /**
     * Gets the content values for all stored fields.
     */
    @Override
    public ContentValues getContentValues() {
        ContentValues values = super.getContentValues();
        // Stored under longest_streak, the same column name the cursor constructor reads back.
        values.put("longest_streak", longestStreak);
        return values;
    }

    public int getLongestStreak() {
        return longestStreak;
    }

    public void setLongestStreak(int longestStreak) {
        this.longestStreak = longestStreak;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass rather than instanceof keeps a subclass instance from ever equalling a plain
        // UserState.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        UserState that = (UserState) o;
        return longestStreak == that.longestStreak;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Folds the superclass hash with the streak, so objects equal under equals hash alike.
        return Objects.hash(super.hashCode(), longestStreak);
    }
}
