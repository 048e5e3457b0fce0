/*
 * Holds one filter choice from the State enum, defaulting to UNANSWERED, and parcels it as the
 * constant's name.
 */
package com.qualadex.android.model

import android.os.Parcel
import android.os.Parcelable

class FilterState(var state: State = State.UNANSWERED): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(state.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    enum class State {
        UNANSWERED,
        RED,
        YELLOW,
        GREEN,
        BOOKMARKED,
    }

    companion object CREATOR : Parcelable.Creator<FilterState> {
        override fun createFromParcel(parcel: Parcel): FilterState {
            // valueOf throws on a name that no constant has, so renaming a constant breaks reading
            // parcels written under the old name.
            return FilterState(State.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<FilterState?> {
            return arrayOfNulls(size)
        }
    }
}
