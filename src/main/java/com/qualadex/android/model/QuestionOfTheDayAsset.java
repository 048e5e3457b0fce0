/*
 * Models the question-of-the-day row that links a date string to one flashcard id. It is filled
 * from a cursor, a Parcel or Gson and stored as ContentValues under the question-of-the-day
 * content URI. PROJECTION_FLASHCARD is a separate column list for loading the day's flashcard
 * itself, with flashcard ids made distinct and joined to product_associations for its category.
 * Parcel reading and writing both go base fields first, then date, then flashcardId.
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
import com.qualadex.android.provider.DatabaseContractHelper;

import java.util.Objects;

/**
 * The flashcard that is the question of one day (date as yyyy-MM-dd).
 */
@Api(path = "question_of_the_days")
public class QuestionOfTheDayAsset extends BaseAsset {
    /**
     * The day's flashcard (read with FlashcardAsset(Cursor)).
     */
    public static final String[] PROJECTION_FLASHCARD = new String[]{
            DatabaseContractHelper.formatQueryDistinctParameter("flashcards.id"),
            "flashcards.question",
            "flashcards.question_type",
            "product_associations.category_id"
    };

    public static final Parcelable.Creator<QuestionOfTheDayAsset> CREATOR = new Parcelable.Creator<QuestionOfTheDayAsset>() {
        @Override // ^android.os.Parcelable.Creator
        public QuestionOfTheDayAsset createFromParcel(Parcel in) {
            return new QuestionOfTheDayAsset(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public QuestionOfTheDayAsset[] newArray(int size) {
            return new QuestionOfTheDayAsset[size];
        }
    };

    @Expose
    private String date;

    /**
     * Only the id is kept; this class holds no FlashcardAsset, so the card itself has to be
     * queried separately.
     */
    @Expose
    @SerializedName("flashcard_id")
    private int flashcardId;

    public QuestionOfTheDayAsset() {
    }

    /**
     * Columns absent from the cursor leave their field at its default.
     */
    public QuestionOfTheDayAsset(Cursor cursor) {
        super(cursor);
        int index;
        index = cursor.getColumnIndex("date");
        if (index != -1) {
            date = cursor.getString(index);
        }
        // A missing flashcard_id column leaves flashcardId at 0, which equals then compares like
        // any other id.
        index = cursor.getColumnIndex("flashcard_id");
        if (index != -1) {
            flashcardId = cursor.getInt(index);
        }
    }

    protected QuestionOfTheDayAsset(Parcel in) {
        // Reads date as a string before flashcardId as an int; swapping these two reads would
        // misread both values written by writeToParcel.
        super(in);
        date = in.readString();
        flashcardId = in.readInt();
    }

    /**
     * The write order here is the read order of QuestionOfTheDayAsset(Parcel).
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(date);
        dest.writeInt(flashcardId);
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.qualadex.android.model.BaseAsset
    public Uri getDatabaseUri() {
        return DatabaseContract.QuestionOfTheDays.CONTENT_URI;
    }

    /**
     * Gets the content values for all stored fields.
     */
    @Override
    public ContentValues getContentValues() {
        // Adds date and flashcard_id on top of BaseAsset's values; date goes in exactly as held,
        // with no check that it is in yyyy-MM-dd form.
        ContentValues values = super.getContentValues();
        values.put("date", date);
        values.put("flashcard_id", flashcardId);
        return values;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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
        QuestionOfTheDayAsset that = (QuestionOfTheDayAsset) o;
        // Two entries for the same date but different flashcards are unequal, and two null dates
        // count as equal.
        return Objects.equals(date, that.date) &&
                flashcardId == that.flashcardId;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Objects.hash(super.hashCode(), date, flashcardId);
    }
}
