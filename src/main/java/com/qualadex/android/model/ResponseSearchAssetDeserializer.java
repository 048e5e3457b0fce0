package com.qualadex.android.model;

import android.util.SparseIntArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * A custom Deserializer for a search request.
 */
public class ResponseSearchAssetDeserializer implements JsonDeserializer<SparseIntArray> {

    private final String mAssetName;

    public ResponseSearchAssetDeserializer(String assetName) {
        mAssetName = assetName;
    }

    /**
     * Maps each record id to its index in "records", so results can be sorted in server order. For
     * example, ids 234260 and 235964 at positions 0 and 1 give {234260→0, 235964→1}.
     */
    @Override
    public SparseIntArray deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        /* Retrieval Example:
            {
                // asset group name
                "decks": {
                    "records": [
                        {
                            "id": 234260,
                            "number_of_cards": 28,
                            "number_of_studiers": 9
                        },
                        ...,
                        {
                            "id": 235964,
                            "number_of_cards": 2311,
                            "number_of_studiers": 1099
                        }
                    ]
                }
            }
            Where "decks" is the title of the asset group
            "records" would be a list of objects that match what the user searched for
            "id" is the id of the object
            "number_of_cards" is the number of cards
            i.e. different properties of the object

            Meta info, headers, etc are left off here
         */

        // build data: record id mapped to its position in the results
        SparseIntArray ids = new SparseIntArray();
        // A null input, a non-object input or a missing asset group gives an empty map rather than
        // an error.
        if (json != null && json.isJsonObject()) {
            JsonObject jsonObject = json.getAsJsonObject();
            JsonElement jsonElement = jsonObject.get(mAssetName);
            if (jsonElement != null && jsonElement.isJsonObject()) {
                JsonObject assetObject = jsonElement.getAsJsonObject();
                JsonArray jsonArray = assetObject.getAsJsonArray("records");
                for (int i = 0, size = jsonArray.size(); i < size; i++) {
                    JsonObject recordObject = jsonArray.get(i).getAsJsonObject();
                    JsonElement recordElement = recordObject.get("id");
                    // If an id appears twice, the later position overwrites the earlier one.
                    ids.put(recordElement.getAsInt(), i);
                }
            }
        }

        return ids;
    }
}
