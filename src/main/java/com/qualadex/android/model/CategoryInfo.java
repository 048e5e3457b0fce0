/*
 * Extends a category with the active user's progress counts, filled from a cursor over
 * getProjectionSubcategories, copied from a plain CategoryAsset, or rebuilt from a parcel.
 * getStatsColumns builds the per-category SQL subqueries whose aliases the cursor constructor
 * reads back by name, so an alias renamed on one side must be renamed on the other. The cursor
 * constructor derives unansweredTotal and unansweredPurchased from the raw counts instead of
 * reading them. subcategoryInfos is filled by no constructor except the parcel one, which reads
 * the nested CategoryInfo list.
 */
package com.qualadex.android.model;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Objects;

/**
 * A category with the active user's progress in it, as the category lists and the performance
 * views show it: how many of its flashcards are green, yellow, red or not answered yet, how many
 * were answered correctly and in how much time, how many are bookmarked, and its subcategories.
 * The counts come from the columns of CategoryAsset.getProjectionSubcategories; a cursor without
 * them leaves them at 0.
 */
public class CategoryInfo extends CategoryAsset {
    /**
     * Also used by the parcel constructor to read the nested subcategoryInfos.
     */
    public static final Parcelable.Creator<CategoryInfo> CREATOR = new Parcelable.Creator<CategoryInfo>() {
        @Override // ^android.os.Parcelable.Creator
        public CategoryInfo createFromParcel(Parcel in) {
            return new CategoryInfo(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public CategoryInfo[] newArray(int size) {
            return new CategoryInfo[size];
        }
    };

    public int green;
    public int yellow;
    public int red;
    public int unansweredTotal;
    public int unansweredPurchased;
    public int correct;
    public int incorrect;
    public long time;
    public int bookmarked;
    public int bookmarkedGreen;
    public int bookmarkedYellow;
    public int bookmarkedRed;
    public int longestStreak;
    public int category_state_number;
    public int category_state_longest_streak;
    public String imageAttachmentUrl;
    /**
     * Starts empty rather than null, so an instance built from a copy or a cursor parcels as an
     * empty list.
     */
    public ArrayList<CategoryInfo> subcategoryInfos = new ArrayList<>();

    public CategoryInfo() {
    }

    /**
     * A copy of the category, with no progress counted yet.
     */
    public CategoryInfo(CategoryAsset categoryAsset) {
        // parcelOf is static so it can run before the delegating constructor call. The parcel
        // holds only what CategoryAsset parcels, so the four values below, which that parcel
        // leaves out, are copied by hand. categoryState and categoryType end up shared with
        // categoryAsset as the same objects.
        this(parcelOf(categoryAsset), categoryAsset);
        hasSubCategories = categoryAsset.hasSubCategories;
        category_state_status_id = categoryAsset.category_state_status_id;
        setCategoryState(categoryAsset.getCategoryState());
        setCategoryType(categoryAsset.getCategoryType());
    }

    /**
     * Reads the category back from its parceled form and returns the parcel to the pool.
     */
    private CategoryInfo(Parcel parcel, CategoryAsset categoryAsset) {
        // super(parcel) runs CategoryAsset(Parcel), not CategoryInfo(Parcel), so only the
        // category's own fields are read and the progress fields keep their defaults. The
        // categoryAsset argument only sets this overload apart from CategoryInfo(Parcel). The
        // parcel is recycled once it is read.
        super(parcel);
        parcel.recycle();
    }

    /**
     * The category's parceled form, read back by CategoryAsset(Parcel).
     */
    private static Parcel parcelOf(CategoryAsset categoryAsset) {
        Parcel parcel = Parcel.obtain();
        categoryAsset.writeToParcel(parcel, 0);
        // Rewinds to the start so the constructor reads what was just written.
        parcel.setDataPosition(0);
        return parcel;
    }

    public CategoryInfo(Cursor cursor) {
        super(cursor);
        green = getInt(cursor, "green");
        yellow = getInt(cursor, "yellow");
        red = getInt(cursor, "red");
        int total = getInt(cursor, "total");
        // total counts distinct flashcards, while the status counts are per state row, so their
        // sum can exceed total. Example: total 10 with green 3, yellow 2 and red 1 gives 4; total
        // 5 with 6 status rows would give -1 and is clamped to 0.
        unansweredTotal = Math.max(total - green - yellow - red, 0);
        // Unanswered flashcards count as available only where the category is open to the user.
        unansweredPurchased = (purchaseOrderFree || purchaseOrderPremiumPurchased) ? unansweredTotal : 0;
        correct = getInt(cursor, "correct_count");
        incorrect = getInt(cursor, "incorrect_count");
        // time is read as a long, unlike the int counts.
        int index = cursor.getColumnIndex("time");
        if (index != -1) {
            time = cursor.getLong(index);
        }
        bookmarked = getInt(cursor, "bookmarked");
        bookmarkedGreen = getInt(cursor, "bookmarked_green");
        bookmarkedYellow = getInt(cursor, "bookmarked_yellow");
        bookmarkedRed = getInt(cursor, "bookmarked_red");
        category_state_number = getInt(cursor, "category_state_number");
        category_state_longest_streak = getInt(cursor, "category_state_longest_streak");
        // longestStreak mirrors the category state's longest streak; without that column both stay
        // 0.
        longestStreak = category_state_longest_streak;
        index = cursor.getColumnIndex("image_attachment_url");
        if (index != -1) {
            imageAttachmentUrl = cursor.getString(index);
        }
    }

    /**
     * Reads an int column by name, or returns 0 when the cursor lacks it.
     */
    private static int getInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index != -1 ? cursor.getInt(index) : 0;
    }

    /**
     * Subqueries on the outer query's category (categories.id) for the active user: its
     * flashcards (total), their states by status (green, yellow, red; lesson 0 only), the correct
     * and incorrect answers and the time spent on them, the bookmarked ones by status, and the
     * user's category state.
     */
    static String[] getStatsColumns(Context context, String userId) {
        FlashcardStatus status = FlashcardStatus.getInstance(context);
        // flashcards lists the ids of this category's flashcards through product_associations and
        // is reused as an IN list in the columns below.
        String flashcards = "SELECT product_associations.asset_id FROM product_associations "
                + "WHERE product_associations.category_id=categories.id AND product_associations.asset_type='V3Flashcard'";
        // states is a FROM and WHERE tail shared by the state counts: only the user's live states
        // in lesson 0 of this category, for flashcards associated with it. Each column puts a
        // select expression in front of it and may append more conditions.
        String states = " FROM flashcard_states WHERE flashcard_states.category_id=categories.id "
                + "AND flashcard_states.lesson_id=0 AND flashcard_states.deleted=0 "
                + "AND flashcard_states.user_id=" + userId + " AND flashcard_states.flashcard_id IN (" + flashcards + ")";
        // bookmarks narrows states to flashcards on which the user has a live bookmark.
        String bookmarks = " AND flashcard_states.flashcard_id IN (SELECT bookmarks.bookmarkable_id FROM bookmarks "
                + "WHERE bookmarks.bookmarkable_type='Flashcard' AND bookmarks.deleted=0 AND bookmarks.user_id=" + userId + ")";
        // The bookmarked column counts bookmarks directly, without the states filter. A bookmarked
        // flashcard with no state is therefore counted there but in none of bookmarked_green,
        // bookmarked_yellow or bookmarked_red. time uses IFNULL because SUM over no rows gives
        // NULL.
        return new String[]{
                "(SELECT COUNT(DISTINCT asset_id) FROM (" + flashcards + ")) total",
                "(SELECT COUNT(*)" + states + " AND flashcard_states.flashcard_status_id=" + status.green + ") green",
                "(SELECT COUNT(*)" + states + " AND flashcard_states.flashcard_status_id=" + status.yellow + ") yellow",
                "(SELECT COUNT(*)" + states + " AND flashcard_states.flashcard_status_id=" + status.red + ") red",
                "(SELECT COUNT(*)" + states + " AND flashcard_states.correct=1) correct_count",
                "(SELECT COUNT(*)" + states + " AND flashcard_states.correct=0) incorrect_count",
                "(SELECT IFNULL(SUM(flashcard_states.time_in_seconds), 0)" + states + ") time",
                "(SELECT COUNT(*) FROM bookmarks WHERE bookmarks.bookmarkable_type='Flashcard' AND bookmarks.deleted=0 "
                        + "AND bookmarks.user_id=" + userId + " AND bookmarks.bookmarkable_id IN (" + flashcards + ")) bookmarked",
                "(SELECT COUNT(*)" + states + " AND flashcard_states.flashcard_status_id=" + status.green + bookmarks + ") bookmarked_green",
                "(SELECT COUNT(*)" + states + " AND flashcard_states.flashcard_status_id=" + status.yellow + bookmarks + ") bookmarked_yellow",
                "(SELECT COUNT(*)" + states + " AND flashcard_states.flashcard_status_id=" + status.red + bookmarks + ") bookmarked_red",
                getCategoryStateQuery("number", userId, "category_state_number"),
                getCategoryStateQuery("longest_streak", userId, "category_state_longest_streak")
        };
    }

    protected CategoryInfo(Parcel in) {
        // Reads in the order writeToParcel writes: the CategoryAsset fields, then the progress
        // fields, then category_state_status_id and hasSubCategories, which the CategoryAsset
        // parcel leaves out, and last the nested subcategories.
        super(in);
        green = in.readInt();
        yellow = in.readInt();
        red = in.readInt();
        unansweredTotal = in.readInt();
        unansweredPurchased = in.readInt();
        correct = in.readInt();
        incorrect = in.readInt();
        time = in.readLong();
        bookmarked = in.readInt();
        bookmarkedGreen = in.readInt();
        bookmarkedYellow = in.readInt();
        bookmarkedRed = in.readInt();
        longestStreak = in.readInt();
        category_state_number = in.readInt();
        category_state_longest_streak = in.readInt();
        category_state_status_id = in.readInt();
        hasSubCategories = in.readByte() != 0;
        imageAttachmentUrl = in.readString();
        subcategoryInfos = in.createTypedArrayList(CREATOR);
    }

    /**
     * The write order here is the read order of CategoryInfo(Parcel).
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(green);
        dest.writeInt(yellow);
        dest.writeInt(red);
        dest.writeInt(unansweredTotal);
        dest.writeInt(unansweredPurchased);
        dest.writeInt(correct);
        dest.writeInt(incorrect);
        dest.writeLong(time);
        dest.writeInt(bookmarked);
        dest.writeInt(bookmarkedGreen);
        dest.writeInt(bookmarkedYellow);
        dest.writeInt(bookmarkedRed);
        dest.writeInt(longestStreak);
        dest.writeInt(category_state_number);
        dest.writeInt(category_state_longest_streak);
        dest.writeInt(category_state_status_id);
        dest.writeByte((byte) (hasSubCategories ? 1 : 0));
        dest.writeString(imageAttachmentUrl);
        // Each subcategory is written through its own writeToParcel, so nested lists are parceled
        // to any depth.
        dest.writeTypedList(subcategoryInfos);
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        // super.equals has already returned false for null or another class, so the cast below
        // sees only a CategoryInfo. subcategoryInfos is compared element by element through this
        // same method.
        if (!super.equals(o)) {
            return false;
        }
        CategoryInfo that = (CategoryInfo) o;
        return green == that.green && yellow == that.yellow && red == that.red
                && unansweredTotal == that.unansweredTotal && unansweredPurchased == that.unansweredPurchased
                && correct == that.correct && incorrect == that.incorrect && time == that.time
                && bookmarked == that.bookmarked && bookmarkedGreen == that.bookmarkedGreen
                && bookmarkedYellow == that.bookmarkedYellow && bookmarkedRed == that.bookmarkedRed
                && longestStreak == that.longestStreak && category_state_number == that.category_state_number
                && category_state_longest_streak == that.category_state_longest_streak
                && Objects.equals(imageAttachmentUrl, that.imageAttachmentUrl)
                && Objects.equals(subcategoryInfos, that.subcategoryInfos);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the same progress fields that equals compares, on top of the category's hash.
        return Objects.hash(super.hashCode(), green, yellow, red, unansweredTotal, unansweredPurchased, correct, incorrect,
                time, bookmarked, bookmarkedGreen, bookmarkedYellow, bookmarkedRed, longestStreak, category_state_number,
                category_state_longest_streak, imageAttachmentUrl, subcategoryInfos);
    }
}
