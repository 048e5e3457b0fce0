/*
 * Holds the four optional texts of a rate-limit dialog and carries them through Parcels. The
 * companion CREATOR rebuilds an instance by reading the strings back in constructor order: title,
 * subtitle, positive button, then negative button.
 */
package com.qualadex.android.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose

/**
 * The texts of the dialog shown when the user runs out of rate-limit credits (product var
 * rate_limit_modal_config).
 */
data class RateLimitModalConfig(
        @Expose var title: String? = null,
        @Expose var subtitle: String? = null,
        @Expose var button_positive: String? = null,
        @Expose var button_negative: String? = null
) : Asset() {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes no Asset state, only the four strings, in the order createFromParcel passes them to
     * the constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(button_positive)
        dest.writeString(button_negative)
    }

    companion object CREATOR : Parcelable.Creator<RateLimitModalConfig> {
        override fun createFromParcel(parcel: Parcel): RateLimitModalConfig {
            // readString can return null, which the nullable properties accept, so absent texts
            // survive the round trip as null.
            return RateLimitModalConfig(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<RateLimitModalConfig?> {
            return arrayOfNulls(size)
        }
    }
}
