package com.qualadex.android.model.questionnaire;

import android.database.Cursor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.qualadex.android.model.RawJsonAdapter;

/**
 * The user's answer to one question of a questionnaire: the question, when it was answered, and
 * the response as JSON text (a string, or an array of the chosen answers). Kept locally in
 * questionnaire_states.
 */
public class State {
    @Expose
    @SerializedName("question_id")
    private int questionId;

    @Expose
    private long timestamp;

    @Expose
    @JsonAdapter(RawJsonAdapter.class)
    private String response;

    public State(Cursor cursor) {
        int index = cursor.getColumnIndex("question_id");
        if (index != -1) {
            questionId = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("timestamp");
        if (index != -1) {
            timestamp = cursor.getLong(index);
        }
        index = cursor.getColumnIndex("response");
        if (index != -1) {
            response = cursor.getString(index);
        }
    }

    public int getQuestionId() {
        return questionId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getResponse() {
        return response;
    }

    @Override
    public String toString() {
        return "State{questionId=" + questionId + ", timestamp=" + timestamp + ", response=" + response + "}";
    }
}
