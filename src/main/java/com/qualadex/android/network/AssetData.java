package com.qualadex.android.network;

import java.util.ArrayList;

/**
 * The assets of one paged download from the API, with the outcome of its last request and the
 * update time to ask for next.
 */
public class AssetData<T> {
    private final ArrayList<T> assets = new ArrayList<>();
    private long lastUpdatedAt;
    private int status;
    private boolean successful;

    public ArrayList<T> getAssets() {
        return assets;
    }

    public long getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public void setLastUpdatedAt(long lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean getSuccessful() {
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }
}
