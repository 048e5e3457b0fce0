/*
 * Holds a state record tied to one attachment: elapsed seconds, an optional current timestamp and
 * a total time. It is stored as an attachment_states row and sent to the API. It can be built from
 * a cursor, optionally with column names prefixed for joined queries, from a Parcel, or through
 * setters. getContentValues writes the fields back for the provider.
 */
package com.qualadex.android.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.qualadex.android.annotation.Api;
import com.qualadex.android.provider.DatabaseContract;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

@Api(path = "attachment_states")
public class AttachmentState extends BaseState {
    public static final Parcelable.Creator<AttachmentState> CREATOR = new Parcelable.Creator<AttachmentState>() {
        @Override // ^android.os.Parcelable.Creator
        public AttachmentState createFromParcel(Parcel in) {
            return new AttachmentState(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public AttachmentState[] newArray(int size) {
            return new AttachmentState[size];
        }
    };

    @Expose
    private int attachment_id;

    @Expose
    private int elapsed_seconds;

    /**
     * Kept as a nullable Integer so that an absent value stays distinct from 0 through the cursor,
     * the parcel and the content values.
     */
    @Expose
    private Integer current_timestamp;

    /**
     * The JSON form of this field goes through the named serializer instead of Gson's default
     * handling of int.
     */
    @Expose
    @JsonAdapter(EmptyOrZeroValueAsJsonNullSerializer.class)
    private int total_time;

    public AttachmentState() {
    }

    public AttachmentState(Cursor cursor) {
        this(cursor, false);
    }

    /**
     * With useFullyQualifiedAliases set, each column of this class is looked up as
     * attachment_states_ followed by its name, for example attachment_states_elapsed_seconds, to
     * suit joined queries that alias columns this way. Columns missing from the cursor leave their
     * fields at their defaults.
     */
    public AttachmentState(Cursor cursor, boolean useFullyQualifiedAliases) {
        super(cursor);

        String aliasPrefix = "";
        if (useFullyQualifiedAliases) {
            aliasPrefix = "attachment_states_";
        }

        int attachmentIdColumnIndex = cursor.getColumnIndex(aliasPrefix + "attachment_id");
        if (attachmentIdColumnIndex != -1) {
            attachment_id = cursor.getInt(attachmentIdColumnIndex);
        }

        int elapsedTimeColumnIndex = cursor.getColumnIndex(aliasPrefix + "elapsed_seconds");
        if (elapsedTimeColumnIndex != -1) {
            elapsed_seconds = cursor.getInt(elapsedTimeColumnIndex);
        }

        int currentTimestampColumnIndex = cursor.getColumnIndex(aliasPrefix + "current_timestamp");
        // The isNull check keeps a NULL column as null, instead of letting getInt turn it into 0.
        if (currentTimestampColumnIndex != -1 && !cursor.isNull(currentTimestampColumnIndex)) {
            current_timestamp = cursor.getInt(currentTimestampColumnIndex);
        }

        int totalTimeColumnIndex = cursor.getColumnIndex(aliasPrefix + "total_time");
        if (totalTimeColumnIndex != -1) {
            total_time = cursor.getInt(totalTimeColumnIndex);
        }
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.qualadex.android.model.BaseState
    public Uri getDatabaseUri() {
        return DatabaseContract.AttachmentStates.CONTENT_URI;
    }

    public int getAttachmentId() {
        return attachment_id;
    }

    /**
     * Gets the content values for all fields
     */
    @Override
    public ContentValues getContentValues() {
        ContentValues values = super.getContentValues();
        values.put("attachment_id", attachment_id);
        values.put("elapsed_seconds", elapsed_seconds);
        // Putting a null Integer stores NULL in the column, so the absent state survives a write
        // and a read through the cursor constructor.
        values.put("current_timestamp", current_timestamp);
        values.put("total_time", total_time);
        return values;
    }

    public int getElapsedSeconds() {
        return elapsed_seconds;
    }

    public Integer getCurrentTimestamp() {
        return current_timestamp;
    }

    public int getTotalTime() {
        return total_time;
    }

    public void setAttachmentId(int attachmentId) {
        this.attachment_id = attachmentId;
    }

    public void setElapsedSeconds(int elapsedSeconds) {
        this.elapsed_seconds = elapsedSeconds;
    }

    public void setCurrentTimestamp(Integer currentTimestamp) {
        this.current_timestamp = currentTimestamp;
    }

    public void setTotalTime(int totalTime) {
        this.total_time = totalTime;
    }

    /**
     * Converts seconds to milliseconds, for example 90 becomes 90000, and because the value is
     * widened to long first, large values do not overflow, while null stays null.
     */
    public Long getCurrentTimestampAsMillis() {
        return current_timestamp != null ? TimeUnit.SECONDS.toMillis(current_timestamp) : null;
    }

    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written after the base-class state in the exact order that the private Parcel
        // constructor reads them. writeSerializable lets a null timestamp come back as null.
        super.writeToParcel(dest, flags);
        dest.writeInt(attachment_id);
        dest.writeInt(elapsed_seconds);
        dest.writeSerializable(current_timestamp);
        dest.writeInt(total_time);
    }

    private AttachmentState(Parcel in) {
        super(in);
        this.attachment_id = in.readInt();
        this.elapsed_seconds = in.readInt();
        this.current_timestamp = (Integer) in.readSerializable();
        this.total_time = in.readInt();
    }

    /**
     * Compares only this class's four fields and never calls super.equals, so two states that
     * differ only in base-class fields are equal.
     */
    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (getClass() != o.getClass()) {
            return false;
        }

        AttachmentState that = (AttachmentState) o;
        return attachment_id == that.attachment_id &&
                elapsed_seconds == that.elapsed_seconds &&
                total_time == that.total_time &&
                Objects.equals(current_timestamp, that.current_timestamp);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the same four fields that equals compares and leaves out base-class state, which
        // keeps hashCode consistent with equals.
        return Objects.hash(attachment_id, elapsed_seconds, current_timestamp, total_time);
    }
}
