/*
 * Describes one selectable entry in a custom quiz builder: an icon, a label, per-type counts kept
 * in insertion order, an optional list of object ids, and selection flags. Instances travel
 * through parcels, which writeToParcel fills and CREATOR.createFromParcel reads back field by
 * field in the same order. Each nullable value is preceded by an integer flag, 0 for null and 1
 * for present.
 */
package com.qualadex.android.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class CustomQuizBuilderItem(
    var iconUri: Uri = Uri.EMPTY,
    var label: String = "",
    var counts: LinkedHashMap<String, Int> = linkedMapOf(),
    var objectIds: ArrayList<Int?>? = null,
    val isSelectionExclusive: Boolean = false,
    var isSelected: Boolean = false,
): Asset() {

    /**
     * Takes only the first inserted count, not a sum, so counts of {"a"=5, "b"=2} give 5 and an
     * empty map gives 0.
     */
    val totalCount: Int
        get() = counts.values.firstOrNull() ?: 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(iconUri, flags)
        parcel.writeString(label)
        parcel.writeInt(counts.size)
        for ((type, count) in counts) {
            parcel.writeString(type)
            parcel.writeInt(count)
        }
        // For objectIds [4, null] the parcel gets 1, 2, 1, 4, 0; a null list writes just 0.
        if (objectIds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(objectIds!!.size)
            for (id in objectIds!!) {
                if (id == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(id)
                }
            }
        }
        parcel.writeInt(if (isSelectionExclusive) 1 else 0)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun hashCode(): Int {
        // Combines every constructor property with the usual multiply-by-31 scheme, counting a
        // null objectIds as 0.
        var result = iconUri.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + counts.hashCode()
        result = 31 * result + (objectIds?.hashCode() ?: 0)
        result = 31 * result + isSelectionExclusive.hashCode()
        result = 31 * result + isSelected.hashCode()
        return result
    }

    companion object CREATOR : Parcelable.Creator<CustomQuizBuilderItem> {
        override fun createFromParcel(parcel: Parcel): CustomQuizBuilderItem {
            // The non-null assertions assume the parcel came from writeToParcel, which always
            // writes an icon Uri and a label.
            val iconUri = parcel.readParcelable<Uri>(CustomQuizBuilderItem::class.java.classLoader)!!
            val label = parcel.readString()!!
            val countsSize = parcel.readInt()
            val counts = LinkedHashMap<String, Int>(countsSize)
            repeat(countsSize) {
                counts.put(
                    parcel.readString()!!,
                    parcel.readInt()
                )
            }
            // A leading flag marks whether the object id list is present
            val objectIds = if (parcel.readInt() != 0) {
                // The size comes first so the list is allocated once before its elements are read.
                val objectIdsSize = parcel.readInt()
                ArrayList<Int?>(objectIdsSize).apply {
                    repeat(objectIdsSize) {
                        add(
                            if (parcel.readInt() == 0)
                                null
                            else
                                parcel.readInt()
                        )
                    }
                }
            } else null
            val isSelectionExclusive = parcel.readInt() != 0
            val isSelected = parcel.readInt() != 0
            return CustomQuizBuilderItem(iconUri, label, counts, objectIds, isSelectionExclusive, isSelected)
        }

        override fun newArray(size: Int): Array<CustomQuizBuilderItem?> {
            return arrayOfNulls(size)
        }
    }
}
