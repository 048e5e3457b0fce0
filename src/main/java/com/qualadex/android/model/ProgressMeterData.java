/*
 * Tracks the progress of a run of flashcards in a pager. Each card in the session has a slot in an
 * int array that starts at the given status id and is overwritten through setStatus. The green,
 * yellow, red and unanswered counts are found by scanning that array against status ids copied
 * from FlashcardStatus when the object is built, while the completed counts and the completedAll
 * flag are held exactly as passed in. Only the array entries and the current index change after
 * construction, and the parcel carries every field, so a restored copy needs no Context.
 */
package com.qualadex.android.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * The progress meter of a pager of flashcards: the status of each card seen in this session
 * (starting as the given status), the counts already completed before it, and the current index.
 */
public class ProgressMeterData implements Parcelable {
    public static final Parcelable.Creator<ProgressMeterData> CREATOR = new Parcelable.Creator<ProgressMeterData>() {
        @Override // ^android.os.Parcelable.Creator
        public ProgressMeterData createFromParcel(Parcel in) {
            return new ProgressMeterData(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public ProgressMeterData[] newArray(int size) {
            return new ProgressMeterData[size];
        }
    };

    /**
     * One entry per card, holding a status id; its length is fixed at the count given to the
     * constructor.
     */
    private final int[] statuses;
    private final int completedGreen;
    private final int completedYellow;
    private final int completedRed;
    private final boolean completedAll;
    /**
     * Copied once from FlashcardStatus so that count() and a copy restored from a parcel work
     * without a Context.
     */
    private final int greenStatusId;
    private final int yellowStatusId;
    private final int redStatusId;
    private final int unansweredStatusId;
    /**
     * Starts at 0 and is set without any bounds check, unlike the card slots in setStatus.
     */
    private int index;

    public ProgressMeterData(Context context, int count, int completedGreen, int completedYellow, int completedRed,
                             boolean completedAll, int statusId) {
        FlashcardStatus flashcardStatus = FlashcardStatus.getInstance(context);
        // A negative count makes the array allocation throw NegativeArraySizeException.
        this.statuses = new int[count];
        // For example, count 3 with the unanswered id gives getUnanswered() 3 and 0 for the other
        // colours, as long as the status ids differ.
        Arrays.fill(statuses, statusId);
        this.completedGreen = completedGreen;
        this.completedYellow = completedYellow;
        this.completedRed = completedRed;
        this.completedAll = completedAll;
        this.greenStatusId = flashcardStatus.green;
        this.yellowStatusId = flashcardStatus.yellow;
        this.redStatusId = flashcardStatus.red;
        this.unansweredStatusId = flashcardStatus.unanswered;
    }

    private ProgressMeterData(Parcel in) {
        // createIntArray reads the length and then the entries that writeIntArray wrote, so the
        // array is restored whole.
        statuses = in.createIntArray();
        completedGreen = in.readInt();
        completedYellow = in.readInt();
        completedRed = in.readInt();
        // The boolean travels as one byte, 1 for true, as writeToParcel writes it.
        completedAll = in.readByte() != 0;
        greenStatusId = in.readInt();
        yellowStatusId = in.readInt();
        redStatusId = in.readInt();
        unansweredStatusId = in.readInt();
        index = in.readInt();
    }

    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeIntArray(statuses);
        dest.writeInt(completedGreen);
        dest.writeInt(completedYellow);
        dest.writeInt(completedRed);
        dest.writeByte((byte) (completedAll ? 1 : 0));
        dest.writeInt(greenStatusId);
        dest.writeInt(yellowStatusId);
        dest.writeInt(redStatusId);
        dest.writeInt(unansweredStatusId);
        // Written last, as the parcel constructor reads it last; every write here mirrors a read
        // there in the same order.
        dest.writeInt(index);
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Records the status of the card at index; an index outside the session is ignored.
     */
    public void setStatus(Context context, int index, int statusId) {
        // With 3 cards, an index of -1 or 3 leaves every slot unchanged instead of throwing.
        if (index >= 0 && index < statuses.length) {
            statuses[index] = statusId;
        }
    }

    /**
     * A linear scan over the session's slots; for slots [green, green, red], count(green) is 2. If
     * two of the status ids were the same, both getters would count the same slots.
     */
    private int count(int statusId) {
        int count = 0;
        for (int status : statuses) {
            if (status == statusId) {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts only this session's slots; the count from before the session is kept separately by
     * getCompletedGreen.
     */
    public int getGreen() {
        return count(greenStatusId);
    }

    public int getYellow() {
        return count(yellowStatusId);
    }

    public int getRed() {
        return count(redStatusId);
    }

    public int getUnanswered() {
        return count(unansweredStatusId);
    }

    public int getCompletedGreen() {
        return completedGreen;
    }

    public int getCompletedYellow() {
        return completedYellow;
    }

    public int getCompletedRed() {
        return completedRed;
    }

    public boolean isCompletedAll() {
        return completedAll;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        return "ProgressMeterData{statuses=" + Arrays.toString(statuses) + ", completed=" + completedGreen + "/" + completedYellow
                + "/" + completedRed + ", completedAll=" + completedAll + ", index=" + index + "}";
    }
}
