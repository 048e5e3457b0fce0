package com.qualadex.android.model;

import android.content.Context;

/**
 * The ids of the category statuses that category_states.category_status_id holds. 0 means no
 * state yet, which counts as not started.
 */
public class CategoryStatus {
    private static CategoryStatus sInstance;

    public final int notStarted = 1;
    public final int inProgress = 2;
    public final int completed = 3;

    public static synchronized CategoryStatus getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CategoryStatus();
        }
        return sInstance;
    }
}
