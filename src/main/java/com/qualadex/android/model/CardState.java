package com.qualadex.android.model;

/**
 * The progress a deck card shows for a learning module or grouping: 0 while not yet computed,
 * 1 not started, 2 in progress, 4 completed; its completion time, label and icon (a drawable resource).
 */
public interface CardState {
    int getState();

    void setState(int state);

    int getCompletionTime();

    String getCardLabel();

    int getIcon();
}
