/*
 * Runs a server search for a query and turns the JSON response into categories and topics loaded
 * locally, plus a suggestion string. getSearchResults makes a blocking network request and returns
 * parsed JSON, or null on failure. The deserialize methods take that JSON, use
 * ResponseSearchAssetDeserializer to build an ordered id map for one asset kind, and then load the
 * matching records from local storage in that order. shouldSearchOnline decides whether this
 * online path applies, based on connectivity and the requested category destinations.
 */
package com.qualadex.android;

import android.content.Context;
import android.net.Uri;
import android.util.SparseIntArray;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.qualadex.android.model.CategoryInfo;
import com.qualadex.android.model.CategoryTypeAsset;
import com.qualadex.android.model.ResponseSearchAssetDeserializer;
import com.qualadex.android.model.TopicAsset;
import com.qualadex.android.model.UserAsset;
import com.qualadex.android.network.NetworkClient;
import com.qualadex.android.network.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Helper class used when only searching online.
 *
 */
public class SearchOnlineHelper {

    public static ArrayList<CategoryInfo> deserializeCategories(Context context, JsonElement searchResult, String... navDestinations) {
        // Purchase data is read once here and passed to each category setup below.
        PurchaseOrderHelper.Data purchaseData = PurchaseOrderHelper.getInstance(context).getPurchaseData();
        Type sparseIntArrayType = new TypeToken<SparseIntArray>(){}.getType();
        GsonBuilder gsonBuilder = new GsonBuilder();

        // The adapter registered for SparseIntArray, given the "category" kind, controls how the
        // search JSON becomes the ordered map passed to the load below.
        gsonBuilder.registerTypeAdapter(sparseIntArrayType, new ResponseSearchAssetDeserializer("category"));

        SparseIntArray orderedMap = gsonBuilder.create().fromJson(searchResult, sparseIntArrayType);

        ArrayList<CategoryTypeAsset> categoryTypeAssets = AssetHelper.loadCategoryTypes(context.getContentResolver(), navDestinations);
        // Only categories whose type id belongs to the types for the given navigation destinations
        // are loaded.
        HashSet<Integer> categoryTypeIds = new HashSet<>();

        for (CategoryTypeAsset categoryTypeAsset : categoryTypeAssets) {
            categoryTypeIds.add(categoryTypeAsset.getId());
        }

        ArrayList<CategoryInfo> categories = AssetHelper.loadCategoriesWithOrder(context, orderedMap, categoryTypeIds);

        for (CategoryInfo categoryInfo : categories) {
            // Extra setup runs only when the caller asked for the topic_categories destination;
            // otherwise categories are returned as loaded.
            if (ArrayUtils.contains(navDestinations, "topic_categories")) {
                setupTopicCategory(context, categoryTypeAssets, categoryInfo, purchaseData);
            }
        }

        return categories;
    }

    public static String deserializeSuggestion(JsonElement searchResult) {
        String suggestion = null;

        // A result that is not a JSON object, or a JSON null suggest value, gives a null
        // suggestion.
        if (searchResult.isJsonObject()) {
            JsonObject searchObject = searchResult.getAsJsonObject();
            JsonElement suggest = searchObject.get("suggest");

            if (!suggest.isJsonNull()) {
                suggestion = suggest.getAsString();
            }
        }

        return suggestion;
    }

    public static ArrayList<TopicAsset> deserializeTopics(Context context, JsonElement searchResult, int categoryTypeId) {
        Type sparseIntArrayType = new TypeToken<SparseIntArray>(){}.getType();
        GsonBuilder gsonBuilder = new GsonBuilder();

        // Same ordered-map step as for categories, with the "topic" kind; the returned topics
        // follow the server's order.
        gsonBuilder.registerTypeAdapter(sparseIntArrayType, new ResponseSearchAssetDeserializer("topic"));

        SparseIntArray orderedMap = gsonBuilder.create().fromJson(searchResult, sparseIntArrayType);

        return AssetHelper.loadTopicsWithOrder(context, orderedMap);
    }

    public static JsonElement getSearchResults(Context context, UserAsset userAsset, String query) {
        Debug.v("query: %s", query);

        // The query is URI-encoded before it is appended, so spaces and reserved characters stay
        // inside the q parameter; the call blocks until the request completes.
        Response response = new NetworkClient.Builder(context)
                .url("https://search-service.example/api/v3/searches?q=" + Uri.encode(query) + "&show_subtopics=true")
                .userAsset(userAsset)
                .buildAndRunSynchronously();

        // A failed response gives null, so callers must check for it before passing the result to
        // the deserialize methods.
        if (response.getSuccessful()) {
            return JsonParser.parseString(response.getContent());
        } else {
            return null;
        }
    }

    public static void setupTopicCategory(Context context, ArrayList<CategoryTypeAsset> categoryTypeAssets, CategoryInfo categoryInfo, PurchaseOrderHelper.Data purchaseData) {
        // Tags the category for topic-category navigation and attaches the loaded type with the
        // matching id; if none matches, the type is left unset.
        categoryInfo.setNavigationDestination("topic_categories");

        for (CategoryTypeAsset categoryType : categoryTypeAssets) {
            if (categoryType.getId() == categoryInfo.getCategoryTypeId()) {
                categoryInfo.setCategoryType(categoryType);
                break;
            }
        }

        // Subcategories are loaded recursively, and the unanswered total is the count of topics
        // under this category id.
        categoryInfo.subcategoryInfos = AssetHelper.loadCategorySubcategoriesRecursive(context, categoryInfo, false);
        categoryInfo.unansweredTotal = AssetHelper.countTopicsForCategoryId(context, categoryInfo.getId());
    }

    public static boolean shouldSearchOnline(Context context, Set<String> categoryDestinations) {
        boolean result = false;

        // Without a network the result is false; otherwise a single "topics" or
        // "internal_all_categories" entry makes it true, e.g. {"topics", "other"} gives true.
        if (Utils.isNetworkAvailable(context)) {
            for (String categoryDestination : categoryDestinations) {
                switch (categoryDestination) {
                    case "topics":
                    case "internal_all_categories":
                        result = true;
                        break;
                }
            }
        }

        return result;
    }

}
