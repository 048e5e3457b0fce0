/*
 * Carries one nullable streak info string for a streak goal widget and moves it through an Android
 * Parcel. writeToParcel writes that single string and the CREATOR companion reads it back, so a
 * null value comes back as null.
 */
package com.qualadex.android.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose

data class WidgetStreakGoalConfig(
        @Expose var streak_info_body: String? = null
) : Asset() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(streak_info_body)
    }

    companion object CREATOR : Parcelable.Creator<WidgetStreakGoalConfig> {
        override fun createFromParcel(parcel: Parcel): WidgetStreakGoalConfig {
            return WidgetStreakGoalConfig(
                    streak_info_body = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<WidgetStreakGoalConfig?> {
            return arrayOfNulls(size)
        }
    }
}
