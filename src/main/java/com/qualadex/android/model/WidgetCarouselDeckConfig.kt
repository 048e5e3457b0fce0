/*
 * Holds the settings for a carousel deck widget: kotlinx.serialization reads them from JSON under
 * snake_case keys, and they travel between Android components as a Parcelable. writeToParcel and
 * CREATOR must keep the same field order, an int and then a nullable string, or a restored object
 * gets shifted values.
 */
package com.qualadex.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.annotation.Retention
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WidgetCarouselDeckConfig(
        @SerialName("fallback_icon_attachment_id")
        var fallbackIconAttachmentId: Int = 0,

        /** See [ImageType] for list of values. */
        @SerialName("image_type")
        @ImageType var imageType: String? = null

): Asset(), Parcelable {

        /**
         * Retention with no arguments keeps the annotation at runtime. It marks imageType as
         * expecting one of the constants below but does not check the value, so any string or null
         * can still arrive from JSON or a parcel.
         */
        @Retention
        annotation class ImageType {
                companion object {
                        const val SQUARE = "square"
                        const val LANDSCAPE = "landscape"
                }
        }

        override fun describeContents(): Int {
                return 0
        }

        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is WidgetCarouselDeckConfig) return false

                if (fallbackIconAttachmentId != other.fallbackIconAttachmentId) return false
                if (imageType != other.imageType) return false

                return true
        }

        override fun hashCode(): Int {
                // Example: id 5 with a null imageType gives 31 * 5 + 0 = 155. Both properties are
                // var, so changing them while the object sits in a hash-based set or map breaks
                // later lookups.
                var result = fallbackIconAttachmentId.hashCode()
                result = 31 * result + (imageType?.hashCode() ?: 0)
                return result
        }

        override fun toString(): String {
                return "WidgetCarouselDeckConfig(fallbackIconAttachmentId=$fallbackIconAttachmentId, imageType=$imageType)"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(this.fallbackIconAttachmentId)
                dest.writeString(this.imageType)
        }

        companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<WidgetCarouselDeckConfig> {
                        override fun createFromParcel(source: Parcel): WidgetCarouselDeckConfig {
                                return WidgetCarouselDeckConfig(source.readInt(), source.readString())
                        }
                        override fun newArray(size: Int): Array<WidgetCarouselDeckConfig?> {
                                return arrayOfNulls(size)
                        }
                }
        }
}
