/*
 * Holds one rating for a rateable item (its id, type and rating kind, plus an optional numeric
 * rating) and moves it between a database Cursor, ContentValues, a Parcel and JSON. Gson maps only
 * the @Expose fields. The Cursor constructor and getContentValues share the column names
 * rateable_id, rateable_type, rating_type and rating. Each conversion first hands off to
 * BaseState, then handles these four fields. The parcel path writes and reads in a fixed order
 * after the superclass part, so both sides must change together.
 */
package com.qualadex.android.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.qualadex.android.annotation.Api;
import com.qualadex.android.provider.DatabaseContract;

import java.util.Objects;

/**
 * ResponseAssetDeserializer takes the first path segment of this path, here "ratings", as the
 * alternate JSON key that can hold an array of these records.
 */
@Api(path="ratings")
public class RatingState extends BaseState {
    public RatingState() {
    }

    public RatingState(int rateableId, String rateableType, String ratingType) {
        this.rateable_id = rateableId;
        this.rateable_type = rateableType;
        this.rating_type = ratingType;
    }

    /**
     * A column missing from the cursor (index -1) leaves its field at the default, so partial
     * projections work. The rating is also skipped when the stored value is SQL NULL, which keeps
     * it null instead of 0.
     */
    public RatingState(Cursor cursor) {
        super(cursor);
        int index = cursor.getColumnIndex("rateable_id");
        if (index != -1) {
            this.rateable_id = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("rateable_type");
        if (index != -1) {
            this.rateable_type = cursor.getString(index);
        }
        index = cursor.getColumnIndex("rating_type");
        if (index != -1) {
            this.rating_type = cursor.getString(index);
        }
        index = cursor.getColumnIndex("rating");
        if (index != -1 && !cursor.isNull(index)) {
            this.rating = cursor.getInt(index);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RatingState that = (RatingState) o;
        // Compares the same four fields that hashCode hashes, so equal objects hash alike; fields
        // held in BaseState take no part.
        return rateable_id == that.rateable_id &&
                Objects.equals(rateable_type, that.rateable_type) &&
                Objects.equals(rating_type, that.rating_type) &&
                Objects.equals(rating, that.rating);
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues contentValues = super.getContentValues();
        contentValues.put("rateable_id", rateable_id);
        contentValues.put("rateable_type", rateable_type);
        contentValues.put("rating_type", rating_type);
        // A null rating goes in as an explicit null value.
        contentValues.put("rating", rating);
        return contentValues;
    }

    @Override
    public Uri getDatabaseUri() {
        return DatabaseContract.RatingStates.CONTENT_URI;
    }

    public int getRateableId() {
        return rateable_id;
    }

    public String getRateableType() {
        return rateable_type;
    }

    public Integer getRating() {
        return rating;
    }

    public String getRatingType() {
        return rating_type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(rateable_id, rateable_type, rating_type, rating);
    }

    public void setRateableId(int rateableId) {
        this.rateable_id = rateableId;
    }

    public void setRateableType(String rateableType) {
        this.rateable_type = rateableType;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public void setRatingType(String ratingType) {
        this.rating_type = ratingType;
    }

    public static final Parcelable.Creator<RatingState> CREATOR = new Parcelable.Creator<RatingState>() {
        @Override
        public RatingState createFromParcel(Parcel source) {
            return new RatingState(source, 0);
        }

        @Override
        public RatingState[] newArray(int size) {
            return new RatingState[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.rateable_id);
        dest.writeString(this.rateable_type);
        dest.writeString(this.rating_type);
        // writeValue tags the value with its type, so a null rating survives the round trip and is
        // read back with readValue.
        dest.writeValue(this.rating);
    }

    public RatingState(Parcel parcel, int flags) {
        this(parcel);
    }

    private RatingState(Parcel in) {
        super(in);
        this.rateable_id = in.readInt();
        this.rateable_type = in.readString();
        this.rating_type = in.readString();
        this.rating = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Expose
    private int rateable_id;

    @Expose
    private String rateable_type;

    @Expose
    private String rating_type;

    @Expose
    private Integer rating;
}
