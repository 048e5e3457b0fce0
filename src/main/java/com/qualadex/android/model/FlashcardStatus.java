package com.qualadex.android.model;

import android.content.Context;

/**
 * The ids of the flashcard statuses that flashcard_states.flashcard_status_id holds: how well the
 * user knows a card (red, yellow, green) or that it is not answered yet. 0 means no status.
 */
public class FlashcardStatus {
    private static FlashcardStatus sInstance;

    public final int unanswered = 1;
    public final int red = 2;
    public final int yellow = 3;
    public final int green = 4;

    public static synchronized FlashcardStatus getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FlashcardStatus();
        }
        return sInstance;
    }

    /**
     * The status's name (as analytics records it), or null for an unknown id.
     */
    public String getStatusString(int statusId) {
        if (statusId == unanswered) {
            return "unanswered";
        } else if (statusId == red) {
            return "red";
        } else if (statusId == yellow) {
            return "yellow";
        } else if (statusId == green) {
            return "green";
        }
        return null;
    }
}
