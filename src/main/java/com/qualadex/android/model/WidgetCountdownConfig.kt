/*
 * Holds a single integer setting for a countdown widget, read from the user_profile_config JSON
 * key and set to 0 when the key is absent. It is sent between components as a Parcelable that
 * writes and reads exactly one int.
 */
package com.qualadex.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WidgetCountdownConfig(
        @SerialName("user_profile_config")
        var userProfileConfig: Int = 0

) : Asset(), Parcelable {

        override fun describeContents(): Int {
                return 0
        }

        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is WidgetCountdownConfig) return false

                if (userProfileConfig != other.userProfileConfig) return false

                return true
        }

        /**
         * The int serves as its own hash, so a value of 7 hashes to 7, which stays consistent with
         * equals comparing only this field.
         */
        override fun hashCode(): Int {
                return userProfileConfig
        }

        override fun toString(): String {
                return "WidgetCountdownConfig(userProfileConfig=$userProfileConfig)"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(this.userProfileConfig)
        }

        companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<WidgetCountdownConfig> {
                        override fun createFromParcel(source: Parcel): WidgetCountdownConfig {
                                // Reads back the single int written by writeToParcel; any fields
                                // written there and read here must stay in the same order.
                                return WidgetCountdownConfig(source.readInt())
                        }
                        override fun newArray(size: Int): Array<WidgetCountdownConfig?> {
                                return arrayOfNulls(size)
                        }
                }
        }
}
