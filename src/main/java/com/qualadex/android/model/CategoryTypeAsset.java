/*
 * Models one category type row, kept in the table at getDatabaseUri, sent through the server API
 * by its @Expose fields and passed between Android components as a parcel. Its three name fields
 * go through the parcel in one fixed order, and through the cursor and getContentValues under the
 * same column names. CategoryAsset holds one as categoryType, set through setCategoryType instead
 * of being read with the category.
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
 * A kind of category (flashcards, quizzes, terms, ...) with its display names.
 */
@Api(path = "category_types")
public class CategoryTypeAsset extends BaseAsset {
    /**
     * The distinct category type ids, for a query over categories.
     */
    public static final String[] PROJECTION_CATEGORY_TYPE_ID_DISTINCT = new String[]{
            com.qualadex.android.provider.DatabaseContractHelper.formatQueryDistinctParameter("categories.category_type_id AS id")
    };

    /**
     * Rebuilds types through CategoryTypeAsset(Parcel).
     */
    public static final Parcelable.Creator<CategoryTypeAsset> CREATOR = new Parcelable.Creator<CategoryTypeAsset>() {
        @Override // ^android.os.Parcelable.Creator
        public CategoryTypeAsset createFromParcel(Parcel in) {
            return new CategoryTypeAsset(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public CategoryTypeAsset[] newArray(int size) {
            return new CategoryTypeAsset[size];
        }
    };

    @Expose
    private String name;

    @Expose
    @SerializedName("display_name_singular")
    private String displayNameSingular;

    @Expose
    @SerializedName("display_name_plural")
    private String displayNamePlural;

    public CategoryTypeAsset() {
    }

    /**
     * Columns absent from the cursor leave their field at its default.
     */
    public CategoryTypeAsset(Cursor cursor) {
        // super(cursor) fills the inherited fields before the name columns are looked up.
        super(cursor);
        int index;
        index = cursor.getColumnIndex("name");
        if (index != -1) {
            name = cursor.getString(index);
        }
        index = cursor.getColumnIndex("display_name_singular");
        if (index != -1) {
            displayNameSingular = cursor.getString(index);
        }
        index = cursor.getColumnIndex("display_name_plural");
        if (index != -1) {
            displayNamePlural = cursor.getString(index);
        }
    }

    protected CategoryTypeAsset(Parcel in) {
        // Reads the inherited fields, then name, the singular name and the plural name, in the
        // order writeToParcel writes them.
        super(in);
        name = in.readString();
        displayNameSingular = in.readString();
        displayNamePlural = in.readString();
    }

    /**
     * The write order here is the read order of CategoryTypeAsset(Parcel).
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeString(displayNameSingular);
        dest.writeString(displayNamePlural);
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.qualadex.android.model.BaseAsset
    public Uri getDatabaseUri() {
        return DatabaseContract.CategoryTypes.CONTENT_URI;
    }

    /**
     * Gets the content values for all stored fields.
     */
    @Override
    public ContentValues getContentValues() {
        // Column names match those the cursor constructor reads, so a stored row reads back into
        // the same three names.
        ContentValues values = super.getContentValues();
        values.put("name", name);
        values.put("display_name_singular", displayNameSingular);
        values.put("display_name_plural", displayNamePlural);
        return values;
    }

    public String getName() {
        return name;
    }

    public String getDisplayNameSingular() {
        return displayNameSingular;
    }

    public String getDisplayNamePlural() {
        return displayNamePlural;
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
        CategoryTypeAsset that = (CategoryTypeAsset) o;
        return Objects.equals(name, that.name) &&
                Objects.equals(displayNameSingular, that.displayNameSingular) &&
                Objects.equals(displayNamePlural, that.displayNamePlural);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the same fields that equals compares.
        return Objects.hash(super.hashCode(), name, displayNameSingular, displayNamePlural);
    }
}
