/*
 * Describes an upgrade widget: purchase order and icon attachment ids plus title, description and
 * button text. writeToParcel writes the two ints and then the three strings. The CREATOR companion
 * reads them back in that same order, since the Parcel holds only positions and no field names.
 */
package com.qualadex.android.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose

data class WidgetUpgradeConfig(
        @Expose var purchase_order_id: Int = 0,
        @Expose var icon_attachment_id: Int = 0,
        @Expose var title: String? = null,
        @Expose var description: String? = null,
        @Expose var button_text: String? = null
)  : Asset() {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A field added to the constructor needs a write here and a read in createFromParcel at the
     * same position, or every later field is read from the wrong offset.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(purchase_order_id)
        dest.writeInt(icon_attachment_id)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(button_text)
    }

    companion object CREATOR : Parcelable.Creator<WidgetUpgradeConfig> {
        override fun createFromParcel(parcel: Parcel): WidgetUpgradeConfig {
            return WidgetUpgradeConfig(
                    purchase_order_id = parcel.readInt(),
                    icon_attachment_id = parcel.readInt(),
                    title = parcel.readString(),
                    description = parcel.readString(),
                    button_text = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<WidgetUpgradeConfig?> {
            return arrayOfNulls(size)
        }
    }
}
