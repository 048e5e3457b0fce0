/*
 * Models a per-day count of answered questions, kept as a BaseState row. It is filled from a
 * cursor, a Parcel or Gson and written back as ContentValues under its own content URI. The static
 * getFormattedDate helpers produce a day string in the same yyyy-MM-dd shape the date field holds,
 * from either a millisecond time or a Calendar. Parcel order is base fields, date, then count, in
 * both directions.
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * How many questions the user answered on one day (date as yyyy-MM-dd).
 */
@Api(path = "questions_answered_counts")
public class QuestionsAnsweredCountState extends BaseState {
    public static final Parcelable.Creator<QuestionsAnsweredCountState> CREATOR = new Parcelable.Creator<QuestionsAnsweredCountState>() {
        @Override // ^android.os.Parcelable.Creator
        public QuestionsAnsweredCountState createFromParcel(Parcel in) {
            return new QuestionsAnsweredCountState(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public QuestionsAnsweredCountState[] newArray(int size) {
            return new QuestionsAnsweredCountState[size];
        }
    };

    @Expose
    private String date;

    /**
     * count is a plain int with no bounds kept here; setCount replaces it rather than adding to
     * it.
     */
    @Expose
    private int count;

    public QuestionsAnsweredCountState() {
    }

    /**
     * Columns absent from the cursor leave their field at its default.
     */
    public QuestionsAnsweredCountState(Cursor cursor) {
        super(cursor);
        int index;
        index = cursor.getColumnIndex("date");
        if (index != -1) {
            date = cursor.getString(index);
        }
        // Without a count column in the cursor, the field stays 0.
        index = cursor.getColumnIndex("count");
        if (index != -1) {
            count = cursor.getInt(index);
        }
    }

    protected QuestionsAnsweredCountState(Parcel in) {
        super(in);
        // The string must be read before the int, the same order writeToParcel uses after the base
        // fields.
        date = in.readString();
        count = in.readInt();
    }

    /**
     * The write order here is the read order of QuestionsAnsweredCountState(Parcel).
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(date);
        dest.writeInt(count);
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.qualadex.android.model.BaseState
    public Uri getDatabaseUri() {
        return DatabaseContract.QuestionsAnsweredCountStates.CONTENT_URI;
    }

    /**
     * Gets the content values for all stored fields.
     */
    @Override
    public ContentValues getContentValues() {
        // Adds date and count on top of BaseState's values; date is stored exactly as held, with
        // no check of its form.
        ContentValues values = super.getContentValues();
        values.put("date", date);
        values.put("count", count);
        return values;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The day of the time given, in the form the date column keeps (yyyy-MM-dd, local time).
     */
    public static String getFormattedDate(long timeInMillis) {
        // A fresh SimpleDateFormat per call means no instance of that non-thread-safe class is
        // shared. Locale.US keeps the digits ASCII whatever the device locale, but the time zone
        // is the device default. So the same instant can give different days: 0 ms formats as
        // 1970-01-01 in UTC but as 1969-12-31 in any zone west of UTC.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(timeInMillis));
    }

    public static String getFormattedDate(java.util.Calendar calendar) {
        // Uses only the calendar's instant and ignores its own time zone, since formatting always
        // uses the default zone.
        return getFormattedDate(calendar.getTimeInMillis());
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        QuestionsAnsweredCountState that = (QuestionsAnsweredCountState) o;
        // Equal only when both the day string and the count match, after the BaseState fields
        // agree.
        return Objects.equals(date, that.date) &&
                count == that.count;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Objects.hash(super.hashCode(), date, count);
    }
}
