/*
 * Turns a list of asset descriptions into fully loaded assets. setAssetDescriptions stores the
 * input, and doWork later walks it, picking the AssetHelper loader that matches each description's
 * type string.
 */
package com.qualadex.android.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualadex.android.AssetHelper;
import com.qualadex.android.model.AssetDescription;

import java.util.ArrayList;

public class AssetDescriptionListViewModel extends BaseViewModel<ArrayList<AssetDescription>> {
    /**
     * Input descriptions; when this is null or empty, doWork returns an empty list rather than
     * null.
     */
    private ArrayList<AssetDescription> mAssetDescriptions;

    @Override
    @NonNull
    public ArrayList<AssetDescription> doWork(@NonNull Context context) {
        ArrayList<AssetDescription> assetDescriptions = new ArrayList<>();
        if (mAssetDescriptions != null && !mAssetDescriptions.isEmpty()) {
            for (AssetDescription assetDescription : mAssetDescriptions) {
                // Only "Attachment", "Topic" and "Deck" match, and any other type adds nothing, so
                // three inputs with one unknown type give a two-element result in input order.
                switch (assetDescription.getType()) {
                    case "Attachment":
                        assetDescriptions.add(AssetHelper.loadAttachment(context, assetDescription.getId()));
                        break;
                    case "Topic":
                        assetDescriptions.add(AssetHelper.loadTopicAsset(context, assetDescription.getId()));
                        break;
                    case "Deck":
                        assetDescriptions.add(AssetHelper.loadDeckAsset(context, assetDescription.getId(), true));
                        break;
                }
            }
        }
        return assetDescriptions;
    }

    public void setAssetDescriptions(@Nullable ArrayList<AssetDescription> assetDescriptions) {
        mAssetDescriptions = assetDescriptions;
    }
}
