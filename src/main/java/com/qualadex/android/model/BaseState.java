package com.qualadex.android.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;

import com.google.gson.annotations.Expose;

import java.util.Objects;

/**
 * Base class of the per-user states kept in the local database and exchanged with the API. The
 * local row id (_id) and the synced flag stay on the device; mobile_created_at and deleted travel
 * with the state.
 */
public abstract class BaseState extends Asset {
    /**
     * The local row id, read from the _id column.
     */
    protected int id;

    protected boolean synced;

    @Expose
    protected long mobile_created_at;

    @Expose
    protected boolean deleted;

    public BaseState() {
    }

    /**
     * Columns absent from the cursor leave their field at its default. Only a stored 1 counts as
     * synced or deleted.
     */
    public BaseState(Cursor cursor) {
        int index = cursor.getColumnIndex("_id");
        if (index != -1) {
            id = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("synced");
        if (index != -1) {
            synced = cursor.getInt(index) == 1;
        }
        index = cursor.getColumnIndex("mobile_created_at");
        if (index != -1) {
            mobile_created_at = cursor.getLong(index);
        }
        index = cursor.getColumnIndex("deleted");
        if (index != -1) {
            deleted = cursor.getInt(index) == 1;
        }
    }

    protected BaseState(Parcel in) {
        id = in.readInt();
        synced = in.readByte() != 0;
        mobile_created_at = in.readLong();
        deleted = in.readByte() != 0;
    }

    /**
     * The write order here is the read order of BaseState(Parcel).
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeByte((byte) (synced ? 1 : 0));
        dest.writeLong(mobile_created_at);
        dest.writeByte((byte) (deleted ? 1 : 0));
    }

    public abstract Uri getDatabaseUri();

    /**
     * Gets the content values of the columns every state table has. The row id is left to the
     * database.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("synced", synced);
        values.put("mobile_created_at", mobile_created_at);
        values.put("deleted", deleted);
        return values;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public long getMobileCreatedAt() {
        return mobile_created_at;
    }

    public void setMobileCreatedAt(long mobileCreatedAt) {
        this.mobile_created_at = mobileCreatedAt;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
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
        BaseState that = (BaseState) o;
        return id == that.id &&
                synced == that.synced &&
                mobile_created_at == that.mobile_created_at &&
                deleted == that.deleted;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Objects.hash(id, synced, mobile_created_at, deleted);
    }
}
