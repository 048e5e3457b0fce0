package com.qualadex.android.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The cells a user selected in a matrix grid question: for each answer (a row), its id and which
 * columns are selected. Its JSON form is the flashcard state's raw answer data.
 */
public class MatrixGridEntry {
    @SerializedName("rows")
    private final ArrayList<Row> rows = new ArrayList<>();

    private static class Row {
        @SerializedName("answer_id")
        final int answerId;

        @SerializedName("selected")
        final List<Boolean> selected;

        Row(int answerId, List<Boolean> selected) {
            this.answerId = answerId;
            this.selected = selected;
        }
    }

    public MatrixGridEntry(List<AnswerAsset> answers) {
        for (AnswerAsset answer : answers) {
            rows.add(new Row(answer.getId(), answer.getMatrixGridSelected()));
        }
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
