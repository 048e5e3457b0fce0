package com.qualadex.android.model

import android.os.Parcelable
import com.google.gson.GsonBuilder
import com.qualadex.android.BundleTypeAdapterFactory
import kotlinx.serialization.json.Json

/**
 * A base class for app model objects, providing a Gson-based string form and a shared lenient [Json] configuration.
 */
abstract class Asset : Parcelable, Comparable<Asset> {

    /**
     * A new Gson instance is built on every call.
     */
    override fun toString() = GsonBuilder()
        .registerTypeAdapterFactory(BundleTypeAdapterFactory())
        .create()
        .toJson(this)

    /**
     * All assets compare as equal, so a stable sort leaves their order unchanged.
     */
    override fun compareTo(other: Asset) = 0

    companion object {
        @JvmField
        val json = Json {
            ignoreUnknownKeys = true
            explicitNulls = false
            isLenient = true
        }
    }

}
