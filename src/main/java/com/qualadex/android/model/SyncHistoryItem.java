package com.qualadex.android.model;

import android.database.Cursor;

/**
 * One row of sync_history: when the assets of one class (asset_uri, the class's simple name) were
 * last updated from the API, and whether they sync before the others.
 */
public class SyncHistoryItem {
    public String asset_uri;
    public long updated_at;
    public boolean priority;

    /**
     * An item never synced yet.
     */
    public SyncHistoryItem(String assetUri) {
        this.asset_uri = assetUri;
    }

    public SyncHistoryItem(Cursor cursor) {
        int index = cursor.getColumnIndex("asset_uri");
        if (index != -1) {
            asset_uri = cursor.getString(index);
        }
        index = cursor.getColumnIndex("updated_at");
        if (index != -1) {
            updated_at = cursor.getLong(index);
        }
        index = cursor.getColumnIndex("priority");
        if (index != -1) {
            priority = cursor.getInt(index) == 1;
        }
    }

    @Override
    public String toString() {
        return "SyncHistoryItem{asset_uri=" + asset_uri + ", updated_at=" + updated_at + ", priority=" + priority + "}";
    }
}
