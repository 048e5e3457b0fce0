package com.qualadex.android.model;

import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qualadex.android.annotation.Api;

import java.util.ArrayList;

/**
 * The user's statistics as the API keeps them: the questions answered per day.
 */
@Api(path = "user_stats", deltas = false)
public class UserStats extends Asset {
    @Expose
    @SerializedName("questions_answered_counts")
    public ArrayList<QuestionsAnsweredCountState> questionsAnsweredCountStates;

    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(questionsAnsweredCountStates);
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }
}
