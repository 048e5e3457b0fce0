/*
 * Holds totals for a set of CategoryInfo records, sends them through an Android Parcel and derives
 * two rounded figures from them. writeToParcel and Creator.createFromParcel must handle fields in
 * the same order, because a Parcel stores values by position, not by name. The two calculate
 * methods read only the stored counters and return 0 instead of dividing by zero.
 */
package com.qualadex.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.math.roundToInt

data class CategoryInfoHolder(
    var categoryInfoList : ArrayList<CategoryInfo> = ArrayList(),
    var allUniqueTotal: Int = 0,
    var allUniqueAnsweredTotal: Int = 0,
    var allUniqueCorrectTotal: Int = 0,
    var allUnansweredTotal: Int = 0,
    var allIncorrectTotal: Int = 0,
    var allCorrectTotal: Int = 0,
    var allRedTotal: Int = 0,
    var allYellowTotal: Int = 0,
    var allGreenTotal: Int = 0,
    var allBookmarkedTotal: Int = 0,
    var quizTotal: Int = 0,
    var quizCompleted: Int = 0,
    var allTime: Long = 0, // total time spent
    var allLongestStreak: Int = 0
) : Asset(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the list size first so the reader knows how many items follow, then each item, then
     * the scalar fields in constructor order; adding or reordering a field here needs the same
     * change in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(categoryInfoList.size)
        for (item in categoryInfoList) {
            dest.writeParcelable(item, flags)
        }
        dest.writeInt(allUniqueTotal)
        dest.writeInt(allUniqueAnsweredTotal)
        dest.writeInt(allUniqueCorrectTotal)
        dest.writeInt(allUnansweredTotal)
        dest.writeInt(allIncorrectTotal)
        dest.writeInt(allCorrectTotal)
        dest.writeInt(allRedTotal)
        dest.writeInt(allYellowTotal)
        dest.writeInt(allGreenTotal)
        dest.writeInt(allBookmarkedTotal)
        dest.writeInt(quizTotal)
        dest.writeInt(quizCompleted)
        dest.writeLong(allTime)
        dest.writeInt(allLongestStreak)
    }

    class Creator : Parcelable.Creator<CategoryInfoHolder> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): CategoryInfoHolder {
            val categoryInfoListSize = parcel.readInt()
            // The list is typed as nullable because readParcelable can return null; the unchecked
            // cast below passes any such null through into the holder.
            val categoryInfoList = ArrayList<CategoryInfo?>(categoryInfoListSize)
            for (i in 0 until categoryInfoListSize) {
                // Uses this class's loader so the Parcel can find the CategoryInfo class when
                // rebuilding each item.
                categoryInfoList.add(parcel.readParcelable(CategoryInfoHolder::class.java.classLoader))
            }
            return CategoryInfoHolder(
                categoryInfoList as ArrayList<CategoryInfo>, // List of CategoryInfo
                parcel.readInt(),              // allUniqueTotal
                parcel.readInt(),              // allUniqueAnsweredTotal
                parcel.readInt(),              // allUniqueCorrectTotal
                parcel.readInt(),              // allUnansweredTotal
                parcel.readInt(),              // allIncorrectTotal
                parcel.readInt(),              // allCorrectTotal
                parcel.readInt(),              // allRedTotal
                parcel.readInt(),              // allYellowTotal
                parcel.readInt(),              // allGreenTotal
                parcel.readInt(),              // allBookmarkedTotal
                parcel.readInt(),              // quizTotal
                parcel.readInt(),              // quizCompleted
                parcel.readLong(),             // allTime
                parcel.readInt()               // allLongestStreak
            )
        }

        override fun newArray(size: Int): Array<CategoryInfoHolder?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryInfoHolder> = Creator()
    }

    /**
     * Averages allTime over all graded attempts, e.g. allTime 125 with 3 correct and 2 incorrect
     * gives 25.
     */
    fun calculateAverageTime(): Int {
        return if (allCorrectTotal + allIncorrectTotal > 0) {
            (allTime.toDouble() / (allCorrectTotal + allIncorrectTotal)).roundToInt()
        } else {
            0
        }
    }

    /**
     * Computes the percentage in float and then rounds, e.g. 7 correct of 8 answered gives 87.5,
     * which rounds to 88.
     */
    fun calculateUniquePercentCorrect(): Int {
        return if (allUniqueAnsweredTotal > 0) {
            (100f / allUniqueAnsweredTotal * allUniqueCorrectTotal).roundToInt()
        } else {
            0
        }
    }
}
