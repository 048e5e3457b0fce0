/*
 * Pairs an asset ID with its type name and carries both through a Parcel, writing the id then the
 * type and reading them back in that order.
 */
package com.qualadex.android.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A simple reference to an asset, given by its ID and type.
 */
data class AssetDescriptionRef(

    val id: Int,
    val type: String
    
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(type)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<AssetDescriptionRef> {
            // The !! throws if the parcel holds a null type string.
            override fun createFromParcel(parcel: Parcel) = AssetDescriptionRef(parcel.readInt(), parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<AssetDescriptionRef>(size)
        }
    }
}
