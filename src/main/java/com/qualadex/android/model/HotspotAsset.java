/*
 * Holds a hotspot question's image reference and answer rectangle, moving them between API JSON
 * (Gson @Expose fields under their serialized names), database rows, Parcels and ContentValues.
 * All seven fields are ints and stay 0 when a source lacks them. HotspotEntry.isAnsweredCorrectly
 * reads the four corner getters and orders each pair with min and max, so the rectangle may be
 * given with either corner first.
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
 * The image of a hotspot question (an attachment shown at its width in image pixels) and the
 * rectangle (x1, y1)-(x2, y2), in the same pixels, that counts as the correct answer.
 */
@Api(path = "hotspots")
public class HotspotAsset extends BaseAsset {
    /**
     * Android looks up this static field to rebuild parcelled instances; both methods delegate to
     * the Parcel constructor or to an array of the requested size.
     */
    public static final Parcelable.Creator<HotspotAsset> CREATOR = new Parcelable.Creator<HotspotAsset>() {
        @Override // ^android.os.Parcelable.Creator
        public HotspotAsset createFromParcel(Parcel in) {
            return new HotspotAsset(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public HotspotAsset[] newArray(int size) {
            return new HotspotAsset[size];
        }
    };

    /**
     * Exposed, stored, parcelled and compared like the other fields, but it has no getter here; it
     * is carried through every form unchanged.
     */
    @Expose
    @SerializedName("v3_flashcard_id")
    private int v3FlashcardId;

    @Expose
    @SerializedName("attachment_id")
    private int attachmentId;

    @Expose
    private int width;

    /**
     * Corner coordinates in image pixels. Example: with x1=200 and x2=50, a tap at x=120 is still
     * accepted, because the answer check tests 50 <= 120 <= 200.
     */
    @Expose
    private int x1;

    @Expose
    private int y1;

    @Expose
    private int x2;

    @Expose
    private int y2;

    /**
     * The no-argument constructor lets Gson and callers start from all-zero fields.
     */
    public HotspotAsset() {
    }

    /**
     * Columns absent from the cursor leave their field at its default.
     */
    public HotspotAsset(Cursor cursor) {
        super(cursor);
        int index;
        index = cursor.getColumnIndex("v3_flashcard_id");
        if (index != -1) {
            v3FlashcardId = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("attachment_id");
        if (index != -1) {
            attachmentId = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("width");
        if (index != -1) {
            width = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("x1");
        if (index != -1) {
            x1 = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("y1");
        if (index != -1) {
            y1 = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("x2");
        if (index != -1) {
            x2 = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("y2");
        if (index != -1) {
            y2 = cursor.getInt(index);
        }
    }

    /**
     * Must read in writeToParcel's order, base class first, then seven ints from v3FlashcardId
     * through y2.
     */
    protected HotspotAsset(Parcel in) {
        super(in);
        v3FlashcardId = in.readInt();
        attachmentId = in.readInt();
        width = in.readInt();
        x1 = in.readInt();
        y1 = in.readInt();
        x2 = in.readInt();
        y2 = in.readInt();
    }

    /**
     * The write order here is the read order of HotspotAsset(Parcel).
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(v3FlashcardId);
        dest.writeInt(attachmentId);
        dest.writeInt(width);
        dest.writeInt(x1);
        dest.writeInt(y1);
        dest.writeInt(x2);
        dest.writeInt(y2);
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override // com.qualadex.android.model.BaseAsset
    public Uri getDatabaseUri() {
        // Names the hotspots content URI for this type's rows.
        return DatabaseContract.Hotspots.CONTENT_URI;
    }

    /**
     * Gets the content values for all stored fields.
     */
    @Override
    public ContentValues getContentValues() {
        // Uses the same seven column names the cursor constructor looks up, so a stored row reads
        // back with these values intact.
        ContentValues values = super.getContentValues();
        values.put("v3_flashcard_id", v3FlashcardId);
        values.put("attachment_id", attachmentId);
        values.put("width", width);
        values.put("x1", x1);
        values.put("y1", y1);
        values.put("x2", x2);
        values.put("y2", y2);
        return values;
    }

    public int getAttachmentId() {
        return attachmentId;
    }

    public int getWidth() {
        return width;
    }

    public int getX1() {
        return x1;
    }

    public int getY1() {
        return y1;
    }

    public int getX2() {
        return x2;
    }

    public int getY2() {
        return y2;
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
        HotspotAsset that = (HotspotAsset) o;
        // Equality needs the base fields plus all seven ints to match; hashCode mixes the same
        // values.
        return v3FlashcardId == that.v3FlashcardId &&
                attachmentId == that.attachmentId &&
                width == that.width &&
                x1 == that.x1 &&
                y1 == that.y1 &&
                x2 == that.x2 &&
                y2 == that.y2;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Objects.hash(super.hashCode(), v3FlashcardId, attachmentId, width, x1, y1, x2, y2);
    }
}
