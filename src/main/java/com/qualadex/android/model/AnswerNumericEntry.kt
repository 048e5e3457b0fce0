/*
 * Holds one answer as either a decimal string or a numerator and denominator pair, plus an
 * optional unit. The values live in nullable backing fields, and the public properties read null
 * as an empty string. The validity checks parse the raw backing fields, so an unset value fails
 * them. The same four fields go to JSON through the shared lenient Json configuration, and to a
 * Parcel in a fixed order that writeToParcel and CREATOR must keep alike.
 */
package com.qualadex.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

/**
 * A container class that holds the answer data for a set of numeric or fractional inputs, along with an optional unit.
 * Empty values are exposed as empty strings and validated with [hasValidNumericEntryData] and [hasValidFractionalEntryData].
 */
@Serializable
data class AnswerNumericEntry(

    @SerialName("numeric")
    private var _numeric: String? = null,
    var unit: String? = null,
    @SerialName("numerator")
    private var _numerator: String? = null,
    @SerialName("denominator")
    private var _denominator: String? = null

) : Asset() {

    override fun describeContents(): Int {
        return 0
    }

    var numeric: String
        get() = _numeric ?: ""
        set(newValue) {
            _numeric = newValue
        }

    var numerator: String
        get() = _numerator ?: ""
        set(newValue) {
            _numerator = newValue
        }

    var denominator: String
        get() = _denominator ?: ""
        set(newValue) {
            _denominator = newValue
        }

    fun hasValidNumericEntryData(): Boolean {
        return try {
            // A null value throws at the !! and is caught like a parse failure, so null, "" or
            // "abc" give false while "2.5" gives true.
            _numeric!!.toDouble()
            true
        } catch (exception: Exception) {
            false
        }
    }

    fun hasValidFractionalEntryData(): Boolean {
        return try {
            // The numerator is parsed only to check it: "3" over "0" gives false, and "3" over "4"
            // gives true.
            _numerator!!.toDouble()
            // A zero denominator does not form a valid fraction.
            _denominator!!.toDouble() != 0.0
        } catch (exception: Exception) {
            false
        }
    }

    override fun toString(): String {
        return json.encodeToString(this)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order numeric, unit, numerator, denominator must match the constructor arguments
        // that CREATOR reads back.
        dest.writeString(_numeric)
        dest.writeString(unit)
        dest.writeString(_numerator)
        dest.writeString(_denominator)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<AnswerNumericEntry> {
            override fun createFromParcel(parcel: Parcel) = AnswerNumericEntry(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            override fun newArray(size: Int) = arrayOfNulls<AnswerNumericEntry>(size)
        }
    }
}
