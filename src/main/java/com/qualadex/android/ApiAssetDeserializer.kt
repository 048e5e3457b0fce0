/*
 * Decodes an API response into a ResponseData by locating a JSON array of records and decoding
 * each record with the supplied asset strategy. The array is read from the object field named by
 * path, or taken as the whole element when that element is itself an array. Non-JSON decoders and
 * unrecognised shapes yield an empty ResponseData.
 */
package com.qualadex.android

import com.qualadex.android.model.Asset
import com.qualadex.android.model.ResponseData
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

/**
 * The deserializer of response assets from API.
 */
class ApiAssetDeserializer<T : Asset>(
    val assetDeserializer: DeserializationStrategy<T>,
    val path: String = "records"
) : DeserializationStrategy<ResponseData<T>> {

    /**
     * The descriptor is only a named string label that embeds the asset descriptor; deserialize
     * never reads it.
     */
    @OptIn(ExperimentalSerializationApi::class)
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Asset: ${assetDeserializer.descriptor}", PrimitiveKind.STRING)

    /**
     * Deserializes server response data.
     */
    override fun deserialize(decoder: Decoder): ResponseData<T> {
        val data = ResponseData<T>()

        if (decoder is JsonDecoder) {
            val element = decoder.decodeJsonElement()
            val jsonArray = try {
                // For {"records":[…]} this returns the array, while an object lacking the key
                // gives null without throwing, so no fallback runs.
                element.jsonObject[path]?.jsonArray
            } catch (e: Exception) {
                try {
                    // Reached when the element is a bare array, or when the path field is not an
                    // array.
                    element.jsonArray
                } catch (e: Exception) {
                    null
                }
            }

            if (jsonArray != null) {
                // A record that fails to decode is skipped; the remaining ones are still decoded.
                jsonArray.forEach { record ->
                    try {
                        val asset = decoder.json.decodeFromJsonElement(assetDeserializer, record)
                        data.assets.add(asset)
                    } catch (_: Exception) {}
                }
            }
        }

        return data
    }
}
