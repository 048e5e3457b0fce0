package com.qualadex.android.viewmodel

import android.content.Context
import android.os.Parcelable

import kotlinx.serialization.json.Json

/**
 * Loads the data of a [BaseViewModel]. Implementations are Parcelable so that a fragment can
 * carry its repository in its arguments.
 */
interface Repository<T> : Parcelable {

    /**
     * Runs on the view model's dispatcher, off the main thread.
     */
    suspend fun getData(context: Context): T

    /**
     * A lenient configuration for repositories that decode JSON.
     */
    val json: Json
        get() = Json {
            ignoreUnknownKeys = true
            explicitNulls = false
            isLenient = true
        }
}
