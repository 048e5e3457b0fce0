/*
 * Holds the settings for a start widget (a flashcard list, category, button text, title,
 * description, attachment and grouping ids, info text and an item-delivery flag) and moves them
 * through an Android Parcel. A Parcel holds no field names, so writeToParcel and the CREATOR
 * companion must write and read the same values in the same order. The nullable flashcard list and
 * each of its nullable entries are preceded by an int presence flag. Flashcard writes its own two
 * ints inline after that flag.
 */
package com.qualadex.android.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose

data class WidgetStartConfig(
        @Expose var start_flashcards: ArrayList<Flashcard?>? = null,
        @Expose var start_category_id: Int = 0,
        @Expose var start_button_text: String? = null,
        @Expose var title: String? = null,
        @Expose var description: String? = null,
        @Expose var attachment_id: Int = 0,
        @Expose var grouping_id: Int = 0,
        @Expose var info: String? = null,
        @Expose var item_delivery: Boolean = false
) : Asset() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes 1 or 0 so the reader knows whether a count and entries follow; a null list writes
        // nothing more here.
        dest.writeInt(if (start_flashcards != null) 1 else 0)
        start_flashcards?.let {
            dest.writeInt(it.size)
            it.forEach {
                // Per-entry flag: a null entry is written as a lone 0, so the list [card, null]
                // becomes 1, 2, 1, id, category, 0.
                dest.writeInt(if (it != null) 1 else 0)
                it?.writeToParcel(dest, flags)
            }
        }
        dest.writeInt(start_category_id)
        dest.writeString(start_button_text)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeInt(attachment_id)
        dest.writeInt(grouping_id)
        dest.writeString(info)
        dest.writeInt(if (item_delivery) 1 else 0)
    }

    data class Flashcard(
            @Expose var flashcard_id: Int = 0,
            @Expose var category_id: Int = 0
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Flashcard> = object : Parcelable.Creator<Flashcard> {
                override fun createFromParcel(parcel: Parcel): Flashcard {
                    return Flashcard(
                            flashcard_id = parcel.readInt(),
                            category_id = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<Flashcard?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Order must match createFromParcel above: flashcard_id first, then category_id.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(flashcard_id)
            dest.writeInt(category_id)
        }

    }

    companion object CREATOR : Parcelable.Creator<WidgetStartConfig> {
        override fun createFromParcel(parcel: Parcel): WidgetStartConfig {
            return WidgetStartConfig(
                    start_flashcards = if (parcel.readInt() != 0) {
                        ArrayList<Flashcard?>().apply {
                            val size = parcel.readInt()
                            for (i in 0 until size)
                                // Each entry reads its own flag before the two Flashcard ints,
                                // which puts nulls back in their original positions.
                                add(if (parcel.readInt() != 0) Flashcard.CREATOR.createFromParcel(parcel) else null)
                        }
                    } else null,
                    start_category_id = parcel.readInt(),
                    start_button_text = parcel.readString(),
                    title = parcel.readString(),
                    description = parcel.readString(),
                    attachment_id = parcel.readInt(),
                    grouping_id = parcel.readInt(),
                    info = parcel.readString(),
                    item_delivery = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<WidgetStartConfig?> {
            return arrayOfNulls(size)
        }
    }
}
