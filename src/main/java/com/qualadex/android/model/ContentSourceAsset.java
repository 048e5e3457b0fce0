/*
 * Models a content source with its name, description, visibility and preview attachment, and
 * converts it among cursor rows, Parcels and ContentValues, with the base class's part first each
 * time. PROJECTION selects the source's columns plus a subquery that looks up the preview
 * attachment's small preserved-ratio URL, so a cursor built from it also fills
 * previewAttachmentUrl. That URL travels in parcels and takes part in equality, but
 * getContentValues never writes it, because it is read from the attachments table.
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
 * The source (publisher) of a topic's or attachment's content, shown on its description page
 * when visible.
 */
@Api(path = "content_sources")
public class ContentSourceAsset extends BaseAsset {
    /**
     * Every column is table-qualified. The last entry is a correlated scalar subquery aliased
     * preview_attachment_url, and it yields NULL when preview_attachment_id matches no attachment
     * row.
     */
    public static final String[] PROJECTION = new String[]{
            "content_sources.id",
            "content_sources.name",
            "content_sources.description",
            "content_sources.visibility",
            "content_sources.preview_attachment_id",
            "(SELECT small_preserved_ratio_url FROM attachments AS a "
                    + "WHERE content_sources.preview_attachment_id=a.id) preview_attachment_url"
    };

    public static final Parcelable.Creator<ContentSourceAsset> CREATOR = new Parcelable.Creator<ContentSourceAsset>() {
        @Override // ^android.os.Parcelable.Creator
        public ContentSourceAsset createFromParcel(Parcel in) {
            return new ContentSourceAsset(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public ContentSourceAsset[] newArray(int size) {
            return new ContentSourceAsset[size];
        }
    };

    @Expose
    private String name;

    @Expose
    private String description;

    @Expose
    private boolean visibility;

    @Expose
    @SerializedName("preview_attachment_id")
    private int previewAttachmentId;

    private String previewAttachmentUrl;

    public ContentSourceAsset() {
    }

    /**
     * Columns absent from the cursor leave their field at its default.
     */
    public ContentSourceAsset(Cursor cursor) {
        super(cursor);
        int index;
        index = cursor.getColumnIndex("name");
        if (index != -1) {
            name = cursor.getString(index);
        }
        index = cursor.getColumnIndex("description");
        if (index != -1) {
            description = cursor.getString(index);
        }
        index = cursor.getColumnIndex("visibility");
        if (index != -1) {
            // Only an integer 1 means visible, so a stored 0 or 2 both read as false.
            visibility = cursor.getInt(index) == 1;
        }
        index = cursor.getColumnIndex("preview_attachment_id");
        if (index != -1) {
            previewAttachmentId = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("preview_attachment_url");
        if (index != -1) {
            previewAttachmentUrl = cursor.getString(index);
        }
    }

    protected ContentSourceAsset(Parcel in) {
        super(in);
        name = in.readString();
        description = in.readString();
        // Any nonzero byte reads as true, which matches the 1 or 0 that writeToParcel writes.
        visibility = in.readByte() != 0;
        previewAttachmentId = in.readInt();
        previewAttachmentUrl = in.readString();
    }

    /**
     * The write order here is the read order of ContentSourceAsset(Parcel).
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeByte((byte) (visibility ? 1 : 0));
        dest.writeInt(previewAttachmentId);
        dest.writeString(previewAttachmentUrl);
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.qualadex.android.model.BaseAsset
    public Uri getDatabaseUri() {
        return DatabaseContract.ContentSource.CONTENT_URI;
    }

    /**
     * Gets the content values for all stored fields.
     */
    @Override
    public ContentValues getContentValues() {
        ContentValues values = super.getContentValues();
        values.put("name", name);
        values.put("description", description);
        // The Boolean is handed to ContentValues as it is, while the cursor constructor treats
        // only the value 1 as true.
        values.put("visibility", visibility);
        values.put("preview_attachment_id", previewAttachmentId);
        return values;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPreviewAttachmentUrl() {
        return previewAttachmentUrl;
    }

    /**
     * True for a source with no name to show.
     */
    public boolean isEmpty() {
        // TextUtils.isEmpty counts both null and the empty string as empty, so a source read from
        // a cursor without a name column is empty.
        return android.text.TextUtils.isEmpty(name);
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Using getClass keeps a subclass instance from ever equalling a ContentSourceAsset.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ContentSourceAsset that = (ContentSourceAsset) o;
        return Objects.equals(name, that.name) &&
                Objects.equals(description, that.description) &&
                visibility == that.visibility &&
                previewAttachmentId == that.previewAttachmentId &&
                Objects.equals(previewAttachmentUrl, that.previewAttachmentUrl);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes exactly the fields that equals compares, including the derived preview URL.
        return Objects.hash(super.hashCode(), name, description, visibility, previewAttachmentId, previewAttachmentUrl);
    }
}
