package com.qualadex.android.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The order in which a user arranged the answers of an ordered-response question, as answer ids.
 * Its JSON form is the flashcard state's raw answer data.
 */
public class OrderedResponseEntry {
    @SerializedName("ordered_answer_ids")
    private final int[] orderedAnswerIds;

    public OrderedResponseEntry(List<AnswerAsset> answers) {
        orderedAnswerIds = new int[answers.size()];
        for (int i = 0; i < answers.size(); i++) {
            orderedAnswerIds[i] = answers.get(i).getId();
        }
    }

    public int[] getOrderedAnswerIds() {
        return orderedAnswerIds != null ? orderedAnswerIds : new int[0];
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
