/*
 * Models one user's state row for a category, moving between the category_states table (through
 * the cursor and getContentValues), the server API (Gson fields marked @Expose) and Android
 * parcels. In the parcel, the four fields this class adds come after those of BaseState, and the
 * cursor constructor reads them by name. CategoryAsset and CategoryInfo read category_status_id,
 * number and longest_streak from the same table directly in SQL, so those column names are shared
 * with that code.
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
 * The user's progress through one category: its status (not started, in progress, completed),
 * the number of the flashcard reached and the longest streak of correct answers.
 */
@Api(path = "category_states")
public class CategoryState extends BaseState {
    /**
     * This class's cursor constructor reads only category_id, category_status_id, number and
     * longest_streak; it does not read the other four columns.
     */
    public static final String[] PROJECTION = new String[]{
            "_id",
            "category_id",
            "category_status_id",
            "number",
            "longest_streak",
            "synced",
            "mobile_created_at",
            "deleted"
    };

    /**
     * Rebuilds states through CategoryState(Parcel), which reads in the order writeToParcel
     * writes.
     */
    public static final Parcelable.Creator<CategoryState> CREATOR = new Parcelable.Creator<CategoryState>() {
        @Override // ^android.os.Parcelable.Creator
        public CategoryState createFromParcel(Parcel in) {
            return new CategoryState(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public CategoryState[] newArray(int size) {
            return new CategoryState[size];
        }
    };

    @Expose
    @SerializedName("category_id")
    private int categoryId;

    @Expose
    @SerializedName("category_status_id")
    private int categoryStatusId;

    @Expose
    private int number;

    @Expose
    @SerializedName("longest_streak")
    private int longestStreak;

    public CategoryState() {
    }

    /**
     * Columns absent from the cursor leave their field at its default.
     */
    public CategoryState(Cursor cursor) {
        // super(cursor) fills the inherited fields first; each column of this class is then looked
        // up by name, so any column order works.
        super(cursor);
        int index;
        index = cursor.getColumnIndex("category_id");
        if (index != -1) {
            categoryId = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("category_status_id");
        if (index != -1) {
            categoryStatusId = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("number");
        if (index != -1) {
            number = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("longest_streak");
        if (index != -1) {
            longestStreak = cursor.getInt(index);
        }
    }

    protected CategoryState(Parcel in) {
        // The inherited fields come first, because writeToParcel writes them first.
        super(in);
        categoryId = in.readInt();
        categoryStatusId = in.readInt();
        number = in.readInt();
        longestStreak = in.readInt();
    }

    /**
     * The write order here is the read order of CategoryState(Parcel).
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(categoryId);
        dest.writeInt(categoryStatusId);
        dest.writeInt(number);
        dest.writeInt(longestStreak);
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.qualadex.android.model.BaseState
    public Uri getDatabaseUri() {
        return DatabaseContract.CategoryStates.CONTENT_URI;
    }

    /**
     * Gets the content values for all stored fields.
     */
    @Override
    public ContentValues getContentValues() {
        // Starts from the inherited values and adds the four fields of this class, under the
        // column names the cursor constructor reads.
        ContentValues values = super.getContentValues();
        values.put("category_id", categoryId);
        values.put("category_status_id", categoryStatusId);
        values.put("number", number);
        values.put("longest_streak", longestStreak);
        return values;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getCategoryStatusId() {
        return categoryStatusId;
    }

    public void setCategoryStatusId(int categoryStatusId) {
        this.categoryStatusId = categoryStatusId;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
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
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        CategoryState that = (CategoryState) o;
        return categoryId == that.categoryId &&
                categoryStatusId == that.categoryStatusId &&
                number == that.number &&
                longestStreak == that.longestStreak;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the same fields that equals compares.
        return Objects.hash(super.hashCode(), categoryId, categoryStatusId, number, longestStreak);
    }
}
