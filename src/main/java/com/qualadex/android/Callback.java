package com.qualadex.android;

/**
 * Told when a sync or catalog action has finished.
 */
public interface Callback {
    void onCompleted(boolean success);
}
