/*
 * Holds one annotation with its title, content and update time, and moves it between Gson JSON, a
 * database cursor, a Parcel and ContentValues for the Annotations content URI. Each conversion
 * lets BaseAsset handle its fields through super first, then handles title, content and
 * updated_at. equals and hashCode add the same three fields to the base comparison.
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
import com.qualadex.android.annotation.AssetType;
import com.qualadex.android.provider.DatabaseContract;

import java.util.Objects;

/**
 * An annotation (a glossary or hint popup) that topic content links to by id.
 */
@AssetType(type = "Annotation")
@Api(path = "annotations")
public class AnnotationAsset extends BaseAsset {
    public static final Parcelable.Creator<AnnotationAsset> CREATOR = new Parcelable.Creator<AnnotationAsset>() {
        @Override // ^android.os.Parcelable.Creator
        public AnnotationAsset createFromParcel(Parcel in) {
            return new AnnotationAsset(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public AnnotationAsset[] newArray(int size) {
            return new AnnotationAsset[size];
        }
    };

    @Expose
    private String title;

    @Expose
    private String content;

    @Expose
    @SerializedName("updated_at")
    private long updatedAt;

    public AnnotationAsset() {
    }

    /**
     * Columns absent from the cursor leave their field at its default.
     */
    public AnnotationAsset(Cursor cursor) {
        super(cursor);
        int index;
        // getColumnIndex gives -1 for a missing column instead of throwing, which lets narrower
        // projections share this constructor.
        index = cursor.getColumnIndex("title");
        if (index != -1) {
            title = cursor.getString(index);
        }
        index = cursor.getColumnIndex("content");
        if (index != -1) {
            content = cursor.getString(index);
        }
        index = cursor.getColumnIndex("updated_at");
        if (index != -1) {
            updatedAt = cursor.getLong(index);
        }
    }

    protected AnnotationAsset(Parcel in) {
        // The base fields are read first because writeToParcel writes them first, and a Parcel can
        // only be read back in the order it was written.
        super(in);
        title = in.readString();
        content = in.readString();
        updatedAt = in.readLong();
    }

    /**
     * The write order here is the read order of AnnotationAsset(Parcel).
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeLong(updatedAt);
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.qualadex.android.model.BaseAsset
    public Uri getDatabaseUri() {
        return DatabaseContract.Annotations.CONTENT_URI;
    }

    /**
     * Gets the content values for all stored fields.
     */
    @Override
    public ContentValues getContentValues() {
        // The base values come first, and the keys are the same column names the cursor
        // constructor reads, so a saved row can be read back by that constructor.
        ContentValues values = super.getContentValues();
        values.put("title", title);
        values.put("content", content);
        values.put("updated_at", updatedAt);
        return values;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing classes rather than using instanceof keeps any subclass from equalling an
        // AnnotationAsset.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        AnnotationAsset that = (AnnotationAsset) o;
        return Objects.equals(title, that.title) &&
                Objects.equals(content, that.content) &&
                updatedAt == that.updatedAt;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the fields that equals compares, with the base hash among them, so equal objects
        // hash alike.
        return Objects.hash(super.hashCode(), title, content, updatedAt);
    }
}
