/*
 * Holds an ordered list of checklist ids for a checklist widget. The list is deserialized from the
 * checklist_id_priority JSON key and carried between components as a Parcelable whose only content
 * is that array.
 */
package com.qualadex.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WidgetChecklistConfig(
        /** Defines priority for checklist ids. */
        @SerialName("checklist_id_priority")
        var checklistIdPriority: IntArray

): Asset(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Arrays compare by reference by default, so equals and hashCode compare contents instead; two
     * configs holding [3, 1] are equal, while one holding [1, 3] is not.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WidgetChecklistConfig

        if (!checklistIdPriority.contentEquals(other.checklistIdPriority)) return false

        return true
    }

    override fun hashCode(): Int {
        return checklistIdPriority.contentHashCode()
    }

    override fun toString(): String {
        return "WidgetChecklistConfig(checklistIdPriority=${checklistIdPriority.contentToString()})"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeIntArray(this.checklistIdPriority)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WidgetChecklistConfig> {
            override fun createFromParcel(source: Parcel): WidgetChecklistConfig {
                // The !! throws if the parcel holds a null array, which writeToParcel does not
                // produce because the property is non-nullable.
                return WidgetChecklistConfig(source.createIntArray()!!)
            }
            override fun newArray(size: Int): Array<WidgetChecklistConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
