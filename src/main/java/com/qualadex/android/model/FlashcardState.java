/*
 * Stores the user's answer state for one flashcard in three forms: a JSON object whose keys come
 * from the SerializedName annotations, a content-provider row under the FlashcardStates URI, and a
 * Parcelable. The Cursor constructor reads only the columns the query selected, including the
 * computed bookmarked flag from PROJECTION_BOOKMARKS, and getContentValues writes the stored
 * columns back on top of the base state values. Every constructor and writer calls BaseState
 * first, so base fields always come before this class's own. Raw answer data stays a JSON string
 * until one of the three decoding helpers parses it for the question type in use.
 */
package com.qualadex.android.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qualadex.android.annotation.Api;
import com.qualadex.android.provider.DatabaseContract;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The user's latest answer to one flashcard in one category (and lesson): its status colour,
 * whether it was correct, the time taken, the answers chosen and the raw answer data of the
 * question types that need one (hotspot, ordered response, matrix grid).
 */
@Api(path = "flashcard_states")
public class FlashcardState extends BaseState {
    /**
     * The state's columns and whether the user bookmarked its flashcard.
     */
    public static final String[] PROJECTION_BOOKMARKS = new String[]{
            "flashcard_states._id",
            "flashcard_states.flashcard_id",
            "flashcard_states.category_id",
            "flashcard_states.lesson_id",
            "flashcard_states.flashcard_status_id",
            "flashcard_states.correct",
            "flashcard_states.time_in_seconds",
            "flashcard_states.mobile_created_at",
            "(SELECT COUNT(*)>0 FROM bookmarks WHERE bookmarks.bookmarkable_id=flashcard_states.flashcard_id "
                    + "AND bookmarks.bookmarkable_type='Flashcard' AND bookmarks.deleted=0 "
                    + "AND bookmarks.user_id=flashcard_states.user_id) bookmarked"
    };

    /**
     * Delegates to the protected Parcel constructor, which reads the BaseState fields first.
     */
    public static final Parcelable.Creator<FlashcardState> CREATOR = new Parcelable.Creator<FlashcardState>() {
        @Override // ^android.os.Parcelable.Creator
        public FlashcardState createFromParcel(Parcel in) {
            return new FlashcardState(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public FlashcardState[] newArray(int size) {
            return new FlashcardState[size];
        }
    };

    /**
     * The JSON key is the same as the database column name, so the service data and the cursor
     * share one naming scheme.
     */
    @Expose
    @SerializedName("flashcard_id")
    private int flashcardId;

    @Expose
    @SerializedName("category_id")
    private int categoryId;

    @Expose
    @SerializedName("lesson_id")
    private int lessonId;

    @Expose
    @SerializedName("flashcard_status_id")
    private int flashcardStatusId;

    /**
     * Boxed so there are three values: null means not answered, and true or false give the result.
     * This holds through the cursor, the parcel and the content values.
     */
    @Expose
    private Boolean correct;

    @Expose
    @SerializedName("time_in_seconds")
    private int timeInSeconds;

    /**
     * JSON whose shape depends on the question type. It is decoded only on request by the
     * getRawAnswerDataAs helpers.
     */
    @Expose
    @SerializedName("raw_answer_data")
    private String rawAnswerData;

    @Expose
    @SerializedName("last_reset_at")
    private long lastResetAt;

    /**
     * Defaults to an empty array, not null. It is neither read from a cursor nor written to
     * content values, so it travels only through JSON and the parcel.
     */
    @Expose
    @SerializedName("answer_ids")
    private int[] answerIds = new int[0];

    private boolean bookmarked;

    public FlashcardState() {
    }

    /**
     * Columns absent from the cursor leave their field at its default.
     */
    public FlashcardState(Cursor cursor) {
        // Reads the base columns before this class's own.
        super(cursor);
        int index;
        index = cursor.getColumnIndex("flashcard_id");
        if (index != -1) {
            flashcardId = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("category_id");
        if (index != -1) {
            categoryId = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("lesson_id");
        if (index != -1) {
            lessonId = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("flashcard_status_id");
        if (index != -1) {
            flashcardStatusId = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("time_in_seconds");
        if (index != -1) {
            timeInSeconds = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("raw_answer_data");
        if (index != -1) {
            rawAnswerData = cursor.getString(index);
        }
        index = cursor.getColumnIndex("last_reset_at");
        if (index != -1) {
            lastResetAt = cursor.getLong(index);
        }
        index = cursor.getColumnIndex("bookmarked");
        if (index != -1) {
            // COUNT(*)>0 gives 1 or 0, so comparing with 1 turns it into a boolean.
            bookmarked = cursor.getInt(index) == 1;
        }
        index = cursor.getColumnIndex("correct");
        if (index != -1) {
            // NULL stays null, so "not answered" differs from "answered wrong".
            correct = cursor.isNull(index) ? null : cursor.getInt(index) == 1;
        }
    }

    /**
     * Must keep the order of writeToParcel, with the base fields first through super(in).
     */
    protected FlashcardState(Parcel in) {
        super(in);
        flashcardId = in.readInt();
        categoryId = in.readInt();
        lessonId = in.readInt();
        flashcardStatusId = in.readInt();
        // Restores null, true or false exactly as writeValue stored it.
        correct = (Boolean) in.readValue(Boolean.class.getClassLoader());
        timeInSeconds = in.readInt();
        rawAnswerData = in.readString();
        lastResetAt = in.readLong();
        // Pairs with writeIntArray. A null array written there reads back as null, not as an empty
        // array.
        answerIds = in.createIntArray();
        bookmarked = in.readByte() != 0;
    }

    /**
     * The write order here is the read order of FlashcardState(Parcel).
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first, matching super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeInt(flashcardId);
        dest.writeInt(categoryId);
        dest.writeInt(lessonId);
        dest.writeInt(flashcardStatusId);
        dest.writeValue(correct);
        dest.writeInt(timeInSeconds);
        dest.writeString(rawAnswerData);
        dest.writeLong(lastResetAt);
        dest.writeIntArray(answerIds);
        dest.writeByte((byte) (bookmarked ? 1 : 0));
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.qualadex.android.model.BaseState
    public Uri getDatabaseUri() {
        return DatabaseContract.FlashcardStates.CONTENT_URI;
    }

    /**
     * Gets the content values for all stored fields.
     */
    @Override
    public ContentValues getContentValues() {
        // Starts from the base values, then adds this table's columns. bookmarked is derived by a
        // subquery, so it is not written, and answerIds is not written either.
        ContentValues values = super.getContentValues();
        values.put("flashcard_id", flashcardId);
        values.put("category_id", categoryId);
        values.put("lesson_id", lessonId);
        values.put("flashcard_status_id", flashcardStatusId);
        values.put("time_in_seconds", timeInSeconds);
        values.put("raw_answer_data", rawAnswerData);
        values.put("last_reset_at", lastResetAt);
        values.put("correct", correct);
        return values;
    }

    public int getFlashcardId() {
        return flashcardId;
    }

    public void setFlashcardId(int flashcardId) {
        this.flashcardId = flashcardId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public int getFlashcardStatusId() {
        return flashcardStatusId;
    }

    public void setFlashcardStatusId(int flashcardStatusId) {
        this.flashcardStatusId = flashcardStatusId;
    }

    public Boolean getCorrect() {
        return correct;
    }

    public void setCorrect(Boolean correct) {
        this.correct = correct;
    }

    public int getTimeInSeconds() {
        return timeInSeconds;
    }

    public void setTimeInSeconds(int timeInSeconds) {
        this.timeInSeconds = timeInSeconds;
    }

    public String getRawAnswerData() {
        return rawAnswerData;
    }

    public void setRawAnswerData(String rawAnswerData) {
        this.rawAnswerData = rawAnswerData;
    }

    public long getLastResetAt() {
        return lastResetAt;
    }

    public void setLastResetAt(long lastResetAt) {
        this.lastResetAt = lastResetAt;
    }

    public int[] getAnswerIds() {
        return answerIds;
    }

    public void setAnswerIds(int[] answerIds) {
        this.answerIds = answerIds;
    }

    public boolean getBookmarked() {
        return bookmarked;
    }

    /**
     * A copy with the same values (and its own answer ids), saved as a separate state.
     */
    public FlashcardState(FlashcardState other) {
        // Only mobile_created_at and deleted are taken from the base state. Every other base
        // field, and bookmarked, keeps its default.
        mobile_created_at = other.mobile_created_at;
        deleted = other.deleted;
        flashcardId = other.flashcardId;
        categoryId = other.categoryId;
        lessonId = other.lessonId;
        flashcardStatusId = other.flashcardStatusId;
        correct = other.correct;
        timeInSeconds = other.timeInSeconds;
        rawAnswerData = other.rawAnswerData;
        lastResetAt = other.lastResetAt;
        // Cloned so that changing one state's array leaves the other's untouched. A null source
        // array becomes an empty one.
        answerIds = other.answerIds != null ? other.answerIds.clone() : new int[0];
    }

    /**
     * The hotspot the user placed, as HotspotEntry.toString wrote it; (0, 0) when there is none.
     */
    public HotspotEntry getRawAnswerDataAsHotspotEntry() {
        // Null data gives the default. So does JSON that Gson parses to null, such as the literal
        // null, which yields HotspotEntry(0, 0).
        HotspotEntry entry = rawAnswerData != null ? new Gson().fromJson(rawAnswerData, HotspotEntry.class) : null;
        return entry != null ? entry : new HotspotEntry(0, 0);
    }

    /**
     * The number the user entered for a numeric entry question, as the raw answer data holds it;
     * empty when there is none.
     */
    public AnswerNumericEntry getRawAnswerDataAsNumericEntry() {
        if (rawAnswerData != null) {
            try {
                // Decoded with the shared kotlinx Json instance. Any RuntimeException, such as
                // data from another question type, falls through to an empty entry.
                return Asset.json.decodeFromString(AnswerNumericEntry.Companion.serializer(), rawAnswerData);
            } catch (RuntimeException e) {
                // Not a numeric entry; treated as none.
            }
        }
        return new AnswerNumericEntry();
    }

    /**
     * The answer order the user left, as OrderedResponseEntry.toString wrote it.
     */
    public OrderedResponseEntry getRawAnswerDataAsOrderedResponseEntry() {
        // With no data, the entry wraps an empty list, so callers can iterate it without a null
        // check.
        OrderedResponseEntry entry = rawAnswerData != null ? new Gson().fromJson(rawAnswerData, OrderedResponseEntry.class) : null;
        return entry != null ? entry : new OrderedResponseEntry(new ArrayList<>());
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact classes, so an instance of a subclass is never equal to a FlashcardState.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        FlashcardState that = (FlashcardState) o;
        // Arrays.equals compares answer ids by content. bookmarked takes part too, so the same
        // state loaded with and without the bookmarks projection can differ.
        return flashcardId == that.flashcardId &&
                categoryId == that.categoryId &&
                lessonId == that.lessonId &&
                flashcardStatusId == that.flashcardStatusId &&
                Objects.equals(correct, that.correct) &&
                timeInSeconds == that.timeInSeconds &&
                Objects.equals(rawAnswerData, that.rawAnswerData) &&
                lastResetAt == that.lastResetAt &&
                java.util.Arrays.equals(answerIds, that.answerIds) &&
                bookmarked == that.bookmarked;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Arrays.hashCode agrees with the Arrays.equals used in equals, so equal states hash
        // alike.
        return Objects.hash(super.hashCode(), flashcardId, categoryId, lessonId, flashcardStatusId, correct, timeInSeconds, rawAnswerData, lastResetAt, java.util.Arrays.hashCode(answerIds), bookmarked);
    }
}
