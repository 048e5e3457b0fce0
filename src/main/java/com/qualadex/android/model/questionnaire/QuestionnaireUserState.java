package com.qualadex.android.model.questionnaire;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Where the user is in a questionnaire, as the API keeps it: the last question delivered (-1 when
 * finished) and the answers given.
 */
public class QuestionnaireUserState {
    @Expose
    @SerializedName("last_delivered_question_id")
    private int lastDeliveredQuestionId;

    @Expose
    private ArrayList<State> state = new ArrayList<>();

    public int getLastDeliveredQuestionId() {
        return lastDeliveredQuestionId;
    }

    public ArrayList<State> getState() {
        return state;
    }

    @Override
    public String toString() {
        return "QuestionnaireUserState{lastDeliveredQuestionId=" + lastDeliveredQuestionId + ", state=" + state + "}";
    }
}
