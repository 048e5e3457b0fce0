/*
 * Holds four aggregate activity counters, read from JSON by kotlinx serialization under snake_case
 * keys and passed between Android components as a Parcelable Asset. A key that is absent from the
 * JSON leaves its counter at the default of 0.
 */
package com.qualadex.android.model

import android.os.Parcel
import android.os.Parcelable
import com.qualadex.android.annotation.Api
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Container class for all SocialProof's fields.
 */
@Serializable
@Api(path = "social_proof")
data class SocialProofAsset(

    @SerialName("total_active_users")
    var totalActiveUsers: Long = 0,

    @SerialName("total_active_users_1h")
    var totalActiveUsers1h: Long = 0,

    @SerialName("total_questions_answered")
    var totalQuestionsAnswered: Long = 0,

    @SerialName("total_questions_answered_24h")
    var totalQuestionsAnswered24h: Long = 0,

) : Asset() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The four longs are written in constructor order, and CREATOR reads them back by position
        // into the constructor. Reordering these writes, or adding a field without changing both
        // sides, would put values into the wrong counters.
        dest.writeLong(totalActiveUsers)
        dest.writeLong(totalActiveUsers1h)
        dest.writeLong(totalQuestionsAnswered)
        dest.writeLong(totalQuestionsAnswered24h)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<SocialProofAsset> = object : Parcelable.Creator<SocialProofAsset> {
            override fun createFromParcel(parcel: Parcel): SocialProofAsset {
                return SocialProofAsset(
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                )
            }

            override fun newArray(i: Int): Array<SocialProofAsset?> {
                return arrayOfNulls(i)
            }
        }
    }

}
