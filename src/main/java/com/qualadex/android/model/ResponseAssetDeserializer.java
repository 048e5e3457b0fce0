/*
 * Turns a JSON response into a ResponseData holding assets of the class given to the constructor,
 * using a private Gson that maps only @Expose fields. deserialize accepts four shapes: an object
 * with a "records" array, an object with an array under the key named by the first segment of the
 * asset class's @Api path, a bare object taken as one asset, or a bare array. If both keyed arrays
 * are present, both feed the same list. Records read from a wrapping object may also set
 * totalRecords from its meta block.
 */
package com.qualadex.android.model;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.qualadex.android.Debug;
import com.qualadex.android.annotation.Api;

import java.lang.reflect.Type;

/**
 * A custom Deserializer that reads a response into assets of the provided asset class.
 */
public class ResponseAssetDeserializer implements JsonDeserializer<ResponseData> {

    private final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    private final Class<? extends Asset> asset;

    public ResponseAssetDeserializer(Class<? extends Asset> asset) {
        this.asset = asset;
    }

    /**
     * Entries that are not JSON objects are skipped. json is the wrapping object and is null for a
     * bare array; then no meta is read and totalRecords keeps its default. A total_records
     * primitive that is not numeric makes getAsInt throw NumberFormatException.
     */
    private void parseAsJsonArray(JsonObject json, JsonArray array, ResponseData<Asset> response) {
        JsonElement arrayItemElement;
        JsonObject object;

        for (JsonElement jsonElement : array) {
            arrayItemElement = jsonElement;
            if (arrayItemElement.isJsonObject()) {
                object = arrayItemElement.getAsJsonObject();
                response.assets.add(parseJsonObject(object));
            }
        }

        // get meta information from object
        if (json != null) {
            JsonElement metaElement = json.get("meta");
            if (metaElement != null && metaElement.isJsonObject()) {
                JsonObject meta = metaElement.getAsJsonObject();
                metaElement = meta.get("total_records");
                if (metaElement != null && metaElement.isJsonPrimitive()) {
                    response.totalRecords = metaElement.getAsInt();
                }
            }
        }
    }

    private void parseAsJsonObject(JsonObject json, ResponseData<Asset> response) {
        response.assets.add(parseJsonObject(json));
    }

    @Override
    public ResponseData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // get alternate records name
        Api apiAsset = this.asset.getAnnotation(Api.class);
        // For a class annotated @Api(path="ratings") this gives "ratings"; a class without @Api
        // gives null.
        String records = apiAsset != null ? Uri.parse(apiAsset.path()).getPathSegments().get(0) : null;
        Debug.v("alternatePath: %s", records);

        ResponseData<Asset> response = new ResponseData<>();

        if (json.isJsonObject()) {
            JsonObject object = json.getAsJsonObject();
            boolean searchObject = true;

            JsonElement jsonElement = object.get("records");
            if (jsonElement != null && jsonElement.isJsonArray()) {
                Debug.v("found records");
                parseAsJsonArray(object, jsonElement.getAsJsonArray(), response);
                searchObject = false;
            }

            jsonElement = object.get(records);
            if (jsonElement != null && jsonElement.isJsonArray()) {
                Debug.v("found alternate path records");
                parseAsJsonArray(object, jsonElement.getAsJsonArray(), response);
                searchObject = false;
            }

            // The whole object becomes a single asset only when neither array key matched.
            if (searchObject && object.isJsonObject()) {
                Debug.v("found object");
                parseAsJsonObject(object, response);
            }
        } else if (json.isJsonArray()) {
            JsonArray jsonArray = json.getAsJsonArray();
            Debug.v("found array");
            parseAsJsonArray(null, jsonArray, response);
        }

        return response;
    }

    public Asset parseJsonObject(JsonObject json) {
        return gson.fromJson(json, this.asset);
    }
}
