/*
 * Carries progress counts and target values linked to a readiness level by id. It is decoded from
 * JSON with kotlinx.serialization under snake_case names and passed between components as a
 * Parcelable. writeToParcel and Creator exchange the six constructor properties by position, so
 * both must keep the same order. As a data class, its generated equals covers those properties,
 * and PopReadinessLevelAsset relies on that in its own equality.
 */
package com.qualadex.android.model

import android.os.Parcel
import android.os.Parcelable
import com.qualadex.android.annotation.Api
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Api(path = "pop_readiness_states")
@Serializable
data class PopReadinessState(
    var confidence: Int = 0,
    @SerialName("pop_readiness_level_id")
    var popReadinessLevelId: Int = 0,
    @SerialName("next_update_progress")
    var nextUpdateProgress: Int = 0,
    @SerialName("next_update_total")
    var nextUpdateTotal: Int = 0,
    @SerialName("target_practice_questions")
    var targetPracticeQuestions: String? = null,
    @SerialName("target_simulation_score")
    var targetSimulationScore: String? = null) : Asset() {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes four ints and then two nullable strings, in constructor order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(confidence)
        dest.writeInt(popReadinessLevelId)
        dest.writeInt(nextUpdateProgress)
        dest.writeInt(nextUpdateTotal)
        dest.writeString(targetPracticeQuestions)
        dest.writeString(targetSimulationScore)
    }

    class Creator : Parcelable.Creator<PopReadinessState> {
        /**
         * Arguments are read positionally into the constructor, so a null string written by
         * writeString comes back as null.
         */
        override fun createFromParcel(parcel: Parcel): PopReadinessState {
            return PopReadinessState(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PopReadinessState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PopReadinessState> = Creator()
    }
}
