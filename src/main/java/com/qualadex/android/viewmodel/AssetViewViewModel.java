/*
 * Fetches a single asset view from the backend. setAssetIdAndType stores the id and type, then
 * doWork sends a synchronous request built from them. A successful response is parsed into an
 * AssetViewAsset, and any other response gives null.
 */
package com.qualadex.android.viewmodel;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualadex.android.AssetFactory;
import com.qualadex.android.Debug;
import com.qualadex.android.annotation.Api;
import com.qualadex.android.model.AssetViewAsset;
import com.qualadex.android.network.NetworkClient;
import com.qualadex.android.network.Response;

public class AssetViewViewModel extends BaseViewModel<AssetViewAsset> {
    private int mAssetId;
    private String mAssetType;

    @Override
    @Nullable
    public AssetViewAsset doWork(@NonNull Context context) {
        Debug.v("assetId: %d, assetType: %s", mAssetId, mAssetType);

        // The path segment comes from the Api annotation on AssetViewAsset and the type is
        // lower-cased, so id 42 with type "Topic" sends asset_id=42&asset_type=topic, while a null
        // type sends an empty asset_type.
        Response response = new NetworkClient.Builder(context)
                .url(Uri.parse("https://backend.example/api/v3").buildUpon()
                             .appendEncodedPath(AssetViewAsset.class.getAnnotation(Api.class).path())
                             .appendQueryParameter("asset_id", String.valueOf(mAssetId))
                             .appendQueryParameter("asset_type", mAssetType != null ? mAssetType.toLowerCase() : "")
                             .toString())
                .buildAndRunSynchronously();

        Debug.v("response: %s", response);

        AssetViewAsset assetViewAsset = response.getSuccessful()
                ? AssetFactory.createAssetFromResponse(AssetViewAsset.class, response.getContent())
                : null;

        Debug.v("assetViewAsset: %s", assetViewAsset);

        return assetViewAsset;
    }

    public void setAssetIdAndType(int assetId, @Nullable String assetType) {
        mAssetId = assetId;
        mAssetType = assetType;
    }
}
