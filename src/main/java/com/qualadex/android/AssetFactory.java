package com.qualadex.android;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qualadex.android.model.Asset;
import com.qualadex.android.model.BaseState;
import com.qualadex.android.model.ResponseAssetDeserializer;
import com.qualadex.android.model.ResponseData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Turns API JSON into assets and assets into JSON (only @Expose fields either way), and saves
 * states off the calling thread.
 */
public class AssetFactory {
    private static AssetFactory sInstance;

    private final Context mContext;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    private AssetFactory(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized AssetFactory getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AssetFactory(context);
        }
        return sInstance;
    }

    /**
     * Reads one asset of the given class from a JSON object. Null or empty JSON gives null.
     */
    public static <T extends Asset> T createAssetFromResponse(Class<T> assetClass, String json) {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.fromJson(json, assetClass);
    }

    /**
     * Reads a list response ("records", or the array named by the class's @Api path, or a bare
     * array; a lone object counts as a list of one). Null or empty JSON gives an empty result.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Asset> ResponseData<T> createAssetsFromResponse(Class<T> assetClass, String json) {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(ResponseData.class, new ResponseAssetDeserializer(assetClass))
                .create();
        ResponseData<T> data = gson.fromJson(json, ResponseData.class);
        return data != null ? data : new ResponseData<>();
    }

    public static String createJsonFromAsset(Asset asset) {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.toJson(asset);
    }

    /**
     * Saves the state to the local database on a background thread, in the order the tasks were
     * started.
     */
    public <T extends BaseState> void startStateTask(final T state) {
        mExecutor.execute(() -> AssetHelper.saveState(mContext, state));
    }
}
