/*
 * Holds one user-built quiz and moves it between four forms: the API's JSON through Gson's exposed
 * and renamed fields, a database cursor row, ContentValues for writing that row, and a Parcel.
 * Each path runs the BaseState superclass's part first and then this class's own fields. Only the
 * scalar fields pass through the cursor and ContentValues; the two id arrays travel only in JSON
 * and in the parcel. equals and hashCode cover every field and compare the arrays by content.
 */
package com.qualadex.android.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qualadex.android.annotation.Api;
import com.qualadex.android.provider.DatabaseContract;

import java.util.Objects;

/**
 * A custom quiz the user built: its flashcards, kept as product associations.
 */
@Api(path = "user_quizzes")
public class UserQuizAsset extends BaseState {
    /**
     * Every column is qualified with its table name, which keeps shared names such as _id
     * unambiguous when a query joins another table, as the joined projection below does.
     */
    public static final String[] PROJECTION = new String[]{
            "user_quizzes._id",
            "user_quizzes.quiz_id",
            "user_quizzes.name",
            "user_quizzes.quiz_type",
            "user_quizzes.created_at",
            "user_quizzes.updated_at",
            "user_quizzes.synced",
            "user_quizzes.mobile_created_at",
            "user_quizzes.deleted"
    };

    /**
     * PROJECTION plus the status of the quiz's category state.
     */
    public static final String[] PROJECTION_JOIN_CATEGORY_STATE = new String[]{
            "user_quizzes._id",
            "user_quizzes.quiz_id",
            "user_quizzes.name",
            "user_quizzes.quiz_type",
            "user_quizzes.created_at",
            "user_quizzes.updated_at",
            "user_quizzes.synced",
            "user_quizzes.mobile_created_at",
            "user_quizzes.deleted",
            "category_states.category_status_id",
            "category_states.number"
    };

    /**
     * Android rebuilds parceled objects through this public static CREATOR; createFromParcel hands
     * the parcel to the Parcel constructor, so that constructor and writeToParcel must stay in
     * step.
     */
    public static final Parcelable.Creator<UserQuizAsset> CREATOR = new Parcelable.Creator<UserQuizAsset>() {
        @Override // ^android.os.Parcelable.Creator
        public UserQuizAsset createFromParcel(Parcel in) {
            return new UserQuizAsset(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public UserQuizAsset[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, as the Creator contract
            // expects.
            return new UserQuizAsset[size];
        }
    };

    /**
     * The server's quiz id, kept in its own quiz_id column apart from the row's _id.
     */
    @Expose
    @SerializedName("quiz_id")
    private int quizId;

    @Expose
    private String name;

    @Expose
    @SerializedName("quiz_type")
    private String quizType;

    @Expose
    @SerializedName("created_at")
    private long createdAt;

    @Expose
    @SerializedName("updated_at")
    private long updatedAt;

    /**
     * Starts as an empty array, so a JSON reply without flashcard_ids leaves it empty rather than
     * null; Gson builds through the no-argument constructor, so this initializer runs.
     */
    @Expose
    @SerializedName("flashcard_ids")
    private int[] flashcardIds = new int[0];

    /**
     * Has no initializer, so it stays null when the JSON lacks product_association_ids;
     * writeIntArray and createIntArray carry that null through a parcel unchanged.
     */
    @Expose
    @SerializedName("product_association_ids")
    private int[] productAssociationIds;

    /**
     * Gson builds instances through this constructor before filling the exposed fields.
     */
    public UserQuizAsset() {
    }

    /**
     * Columns absent from the cursor leave their field at its default.
     */
    public UserQuizAsset(Cursor cursor) {
        // The superclass constructor reads the same row first; the two arrays are not read from
        // the cursor, so flashcardIds stays empty and productAssociationIds stays null.
        super(cursor);
        int index;
        index = cursor.getColumnIndex("quiz_id");
        if (index != -1) {
            quizId = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("name");
        if (index != -1) {
            name = cursor.getString(index);
        }
        index = cursor.getColumnIndex("quiz_type");
        if (index != -1) {
            quizType = cursor.getString(index);
        }
        index = cursor.getColumnIndex("created_at");
        if (index != -1) {
            createdAt = cursor.getLong(index);
        }
        index = cursor.getColumnIndex("updated_at");
        if (index != -1) {
            updatedAt = cursor.getLong(index);
        }
    }

    protected UserQuizAsset(Parcel in) {
        // Reads in exactly the order writeToParcel wrote: the superclass's part, then quizId,
        // name, quizType, createdAt, updatedAt and the two arrays; swapping any two reads would
        // shift every later value.
        super(in);
        quizId = in.readInt();
        name = in.readString();
        quizType = in.readString();
        createdAt = in.readLong();
        updatedAt = in.readLong();
        // createIntArray returns null where writeIntArray was given null, so a null array comes
        // back null, not empty.
        flashcardIds = in.createIntArray();
        productAssociationIds = in.createIntArray();
    }

    /**
     * The write order here is the read order of UserQuizAsset(Parcel).
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first because the Parcel constructor calls super(in) before
        // reading these fields.
        super.writeToParcel(dest, flags);
        dest.writeInt(quizId);
        dest.writeString(name);
        dest.writeString(quizType);
        dest.writeLong(createdAt);
        dest.writeLong(updatedAt);
        dest.writeIntArray(flashcardIds);
        dest.writeIntArray(productAssociationIds);
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.qualadex.android.model.BaseState
    public Uri getDatabaseUri() {
        // Names the user_quizzes uri of the content provider as the table for this asset.
        return DatabaseContract.UserQuiz.CONTENT_URI;
    }

    /**
     * Gets the content values for all stored fields.
     */
    @Override
    public ContentValues getContentValues() {
        // Starts from the superclass's values and adds the five scalar columns after them, so a
        // same-named key would take this class's value; the id arrays are not part of this row.
        ContentValues values = super.getContentValues();
        values.put("quiz_id", quizId);
        values.put("name", name);
        values.put("quiz_type", quizType);
        values.put("created_at", createdAt);
        values.put("updated_at", updatedAt);
        return values;
    }

    public int getQuizId() {
        return quizId;
    }

    public void setQuizId(int quizId) {
        this.quizId = quizId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQuizType() {
        return quizType;
    }

    public void setQuizType(String quizType) {
        this.quizType = quizType;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Returns the array itself, not a copy, so a caller's writes to it change this object and what
     * equals sees.
     */
    public int[] getFlashcardIds() {
        return flashcardIds;
    }

    public void setFlashcardIds(int[] flashcardIds) {
        this.flashcardIds = flashcardIds;
    }

    public int[] getProductAssociationIds() {
        return productAssociationIds;
    }

    public void setProductAssociationIds(int[] productAssociationIds) {
        this.productAssociationIds = productAssociationIds;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass rather than instanceof, so a subclass instance never equals a plain
        // UserQuizAsset and equals stays symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        UserQuizAsset that = (UserQuizAsset) o;
        // Arrays.equals compares the id arrays element by element and treats two nulls as equal,
        // where == would compare only references.
        return quizId == that.quizId &&
                Objects.equals(name, that.name) &&
                Objects.equals(quizType, that.quizType) &&
                createdAt == that.createdAt &&
                updatedAt == that.updatedAt &&
                java.util.Arrays.equals(flashcardIds, that.flashcardIds) &&
                java.util.Arrays.equals(productAssociationIds, that.productAssociationIds);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Arrays.hashCode hashes the arrays by content to match equals, so two quizzes with the
        // same id lists hash alike; a null array hashes to 0.
        return Objects.hash(super.hashCode(), quizId, name, quizType, createdAt, updatedAt, java.util.Arrays.hashCode(flashcardIds), java.util.Arrays.hashCode(productAssociationIds));
    }
}
