/*
 * Gson-mapped splash screen text item, passed between components through a Parcel. It holds a
 * float rating, a title, body text, an author, a date string and a segment name.
 */
package com.qualadex.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class SplashScreenTextAsset extends Asset {
    @Expose
    public float rating;

    @Expose
    public String title;

    @Expose
    public String text;

    @Expose
    public String author;

    @Expose
    public String date;

    @Expose
    public String segment;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "SplashScreenReviewAsset{" +
                "rating=" + rating +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", author='" + author + '\'' +
                ", date='" + date + '\'' +
                ", segment='" + segment + '\'' +
                '}';
    }

    /**
     * Fields go out in the order the Parcel constructor reads them back, the float first and then
     * five strings. Reordering either side shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(rating);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(author);
        dest.writeString(date);
        dest.writeString(segment);
    }

    public SplashScreenTextAsset(Parcel in) {
        rating = in.readFloat();
        title = in.readString();
        text = in.readString();
        author = in.readString();
        date = in.readString();
        segment = in.readString();
    }

    /**
     * Rebuilds instances through the Parcel constructor; newArray only allocates the typed array.
     */
    public static final Parcelable.Creator<SplashScreenTextAsset> CREATOR = new Parcelable.Creator<SplashScreenTextAsset>() {
        @Override
        public SplashScreenTextAsset createFromParcel(Parcel in) {
            return new SplashScreenTextAsset(in);
        }

        @Override
        public SplashScreenTextAsset[] newArray(int size) {
            return new SplashScreenTextAsset[size];
        }
    };

    /**
     * An annotation type used to hold two string constants. Its fields are implicitly public
     * static final, so they are read as Segment.PAID and Segment.FREE.
     */
    public @interface Segment {
        String PAID = "paid";
        String FREE = "free";
    }
}
