/*
 * Carries a user's note on an asset between Gson JSON, a database row, ContentValues and a Parcel,
 * on top of the BaseState fields. A note is identified by the notable id and type and an optional
 * context id and type; content holds the text, and createdAt and updatedAt hold the times. A note
 * made on the device goes through the field constructor, which sets mobile_created_at and deleted
 * on the base state and leaves createdAt at 0. getContentValues stores a null context type as an
 * empty string, so a note read back holds "" where the note written held null.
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
 * The user's note on an asset (the notable), optionally within a context asset.
 */
@Api(path = "notes")
public class NoteState extends BaseState {
    /**
     * _id, synced, mobile_created_at and deleted are selected here but not read by this class's
     * Cursor constructor, which looks up only the note's own columns after super(cursor).
     */
    public static final String[] PROJECTION = new String[]{
            "_id",
            "notable_id",
            "notable_type",
            "context_id",
            "context_type",
            "content",
            "created_at",
            "updated_at",
            "synced",
            "mobile_created_at",
            "deleted"
    };

    /**
     * Android rebuilds a note from a Parcel through this creator, which hands the parcel to the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<NoteState> CREATOR = new Parcelable.Creator<NoteState>() {
        @Override // ^android.os.Parcelable.Creator
        public NoteState createFromParcel(Parcel in) {
            return new NoteState(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public NoteState[] newArray(int size) {
            return new NoteState[size];
        }
    };

    @Expose
    @SerializedName("notable_id")
    private int notableId;

    @Expose
    @SerializedName("notable_type")
    private String notableType;

    @Expose
    @SerializedName("context_id")
    private int contextId;

    @Expose
    @SerializedName("context_type")
    private String contextType;

    @Expose
    private String content;

    /**
     * Stays 0 for a note built by the field constructor. It is filled only from JSON, a cursor or
     * a parcel, since it has no setter.
     */
    @Expose
    @SerializedName("created_at")
    private long createdAt;

    /**
     * Changed through setUpdatedAt, unlike createdAt, so an edit on the device can move it
     * forward.
     */
    @Expose
    @SerializedName("updated_at")
    private long updatedAt;

    public NoteState() {
    }

    /**
     * Columns absent from the cursor leave their field at its default.
     */
    public NoteState(Cursor cursor) {
        // BaseState reads its own columns from the same row before the note's columns below are
        // looked up.
        super(cursor);
        int index;
        // A -1 index means the cursor lacks the column and leaves the field at 0 or null. For
        // example, a cursor without context_type leaves contextType null rather than "".
        index = cursor.getColumnIndex("notable_id");
        if (index != -1) {
            notableId = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("notable_type");
        if (index != -1) {
            notableType = cursor.getString(index);
        }
        index = cursor.getColumnIndex("context_id");
        if (index != -1) {
            contextId = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("context_type");
        if (index != -1) {
            contextType = cursor.getString(index);
        }
        index = cursor.getColumnIndex("content");
        if (index != -1) {
            content = cursor.getString(index);
        }
        index = cursor.getColumnIndex("created_at");
        if (index != -1) {
            createdAt = cursor.getLong(index);
        }
        index = cursor.getColumnIndex("updated_at");
        if (index != -1) {
            updatedAt = cursor.getLong(index);
        }
    }

    protected NoteState(Parcel in) {
        super(in);
        // Reads in writeToParcel's order: super fields, then ints, strings and longs exactly as
        // written. A mismatch would shift every later field.
        notableId = in.readInt();
        notableType = in.readString();
        contextId = in.readInt();
        contextType = in.readString();
        content = in.readString();
        createdAt = in.readLong();
        updatedAt = in.readLong();
    }

    /**
     * The write order here is the read order of NoteState(Parcel).
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first to match the super(in) call that opens the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeInt(notableId);
        dest.writeString(notableType);
        dest.writeInt(contextId);
        dest.writeString(contextType);
        dest.writeString(content);
        dest.writeLong(createdAt);
        dest.writeLong(updatedAt);
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.qualadex.android.model.BaseState
    public Uri getDatabaseUri() {
        return DatabaseContract.Notes.CONTENT_URI;
    }

    /**
     * Gets the content values for all stored fields.
     */
    @Override
    public ContentValues getContentValues() {
        // Keys are the column names the Cursor constructor reads, so a stored note reads back into
        // the same fields, apart from the null context type noted below.
        ContentValues values = super.getContentValues();
        values.put("notable_id", notableId);
        values.put("notable_type", notableType);
        values.put("context_id", contextId);
        // no context is stored as '', which AssetHelper.loadNoteState matches
        values.put("context_type", contextType != null ? contextType : "");
        values.put("content", content);
        values.put("created_at", createdAt);
        values.put("updated_at", updatedAt);
        return values;
    }

    public int getNotableId() {
        return notableId;
    }

    public String getNotableType() {
        return notableType;
    }

    public int getContextId() {
        return contextId;
    }

    public String getContextType() {
        return contextType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * A note on the notable asset, in the context asset when it has one (id 0 and a null type
     * otherwise), created at mobileCreatedAt.
     */
    public NoteState(int notableId, String notableType, int contextId, String contextType, String content,
                     long mobileCreatedAt, long updatedAt, boolean deleted) {
        // createdAt is not a parameter and stays 0; the device-side creation time goes into the
        // base field mobile_created_at instead.
        this.notableId = notableId;
        this.notableType = notableType;
        this.contextId = contextId;
        this.contextType = contextType;
        this.content = content;
        this.mobile_created_at = mobileCreatedAt;
        this.updatedAt = updatedAt;
        this.deleted = deleted;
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
        NoteState that = (NoteState) o;
        // Every note field is compared, contextType included. A note holding null there differs
        // from its copy read back from the database, which holds "".
        return notableId == that.notableId &&
                Objects.equals(notableType, that.notableType) &&
                contextId == that.contextId &&
                Objects.equals(contextType, that.contextType) &&
                Objects.equals(content, that.content) &&
                createdAt == that.createdAt &&
                updatedAt == that.updatedAt;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal notes get equal hashes.
        return Objects.hash(super.hashCode(), notableId, notableType, contextId, contextType, content, createdAt, updatedAt);
    }
}
