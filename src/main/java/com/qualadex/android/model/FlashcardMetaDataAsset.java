package com.qualadex.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.qualadex.android.annotation.Api;

import java.util.ArrayList;

/**
 * How all users answered a flashcard (fetched from flashcard_stats/{flashcard id}): how often it
 * was answered and answered correctly, and the share of answers that chose each answer.
 */
@Api(path = "flashcard_stats")
public class FlashcardMetaDataAsset extends Asset {
    public static final Parcelable.Creator<FlashcardMetaDataAsset> CREATOR = new Parcelable.Creator<FlashcardMetaDataAsset>() {
        @Override // ^android.os.Parcelable.Creator
        public FlashcardMetaDataAsset createFromParcel(Parcel in) {
            return new FlashcardMetaDataAsset(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public FlashcardMetaDataAsset[] newArray(int size) {
            return new FlashcardMetaDataAsset[size];
        }
    };

    /**
     * The share of users answering correctly, 0 to 1.
     */
    @Expose
    public float p;

    @Expose
    public int num_answered;

    @Expose
    public int num_answered_correctly;

    @Expose
    public ArrayList<AnswerStat> answer_stats = new ArrayList<>();

    /**
     * The percentage of answers that chose one answer.
     */
    public static class AnswerStat {
        @Expose
        public int answer_id;

        @Expose
        public int percentage;
    }

    public FlashcardMetaDataAsset() {
    }

    private FlashcardMetaDataAsset(Parcel in) {
        p = in.readFloat();
        num_answered = in.readInt();
        num_answered_correctly = in.readInt();
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            AnswerStat stat = new AnswerStat();
            stat.answer_id = in.readInt();
            stat.percentage = in.readInt();
            answer_stats.add(stat);
        }
    }

    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(p);
        dest.writeInt(num_answered);
        dest.writeInt(num_answered_correctly);
        dest.writeInt(answer_stats != null ? answer_stats.size() : 0);
        if (answer_stats != null) {
            for (AnswerStat stat : answer_stats) {
                dest.writeInt(stat.answer_id);
                dest.writeInt(stat.percentage);
            }
        }
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }
}
