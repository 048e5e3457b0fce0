/*
 * Represents a question's scoring rule as one of three Parcelable singletons, with a companion
 * lookup from the rule's text label. Each singleton parcels itself as a single placeholder int.
 * Its CREATOR reads that int back and returns the same object, so identity and equality checks
 * still hold after a parcel round trip.
 */
package com.qualadex.android.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Default has a null label, so no string maps to it directly, and getScoreRuleFromString reaches
 * it only through its fallback branch.
 */
sealed class ScoreRule(val scoreRule: String? = null) : Parcelable {
    object Default : ScoreRule() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writing and reading must stay paired: createFromParcel consumes exactly this one
            // int, which keeps the parcel position aligned for any values that come after it.
            dest.writeInt(1)
        }

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Default> = object : Parcelable.Creator<Default> {
            override fun createFromParcel(parcel: Parcel): Default {
                parcel.readInt()
                return Default
            }

            override fun newArray(i: Int): Array<Default?> {
                return arrayOfNulls(i)
            }
        }
    }

    object PlusMinus : ScoreRule("+/-") {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<PlusMinus> = object : Parcelable.Creator<PlusMinus> {
            override fun createFromParcel(parcel: Parcel): PlusMinus {
                parcel.readInt()
                return PlusMinus
            }

            override fun newArray(i: Int): Array<PlusMinus?> {
                return arrayOfNulls(i)
            }
        }
    }

    object ZeroOne : ScoreRule("0/1") {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<ZeroOne> = object : Parcelable.Creator<ZeroOne> {
            override fun createFromParcel(parcel: Parcel): ZeroOne {
                parcel.readInt()
                return ZeroOne
            }

            override fun newArray(i: Int): Array<ZeroOne?> {
                return arrayOfNulls(i)
            }
        }
    }

    companion object {
        fun getScoreRuleFromString(scoreRule: String?): ScoreRule {
            // "+/-" gives PlusMinus and "0/1" gives ZeroOne. Null, empty or any other text,
            // including a differently spaced "+ / -", gives Default.
            return when (scoreRule) {
                PlusMinus.scoreRule -> PlusMinus
                ZeroOne.scoreRule -> ZeroOne
                else -> Default
            }
        }
    }
}
