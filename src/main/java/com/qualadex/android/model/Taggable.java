package com.qualadex.android.model;

import android.content.Context;

import com.qualadex.android.Utils;

/**
 * An interface that allows for various classes to be labeled in the tags_assets database table.
 * Objects implementing this interface will need to override the getDisplayTitle method and make it
 * so it returns the correct title to display in the UI.
 */
public interface Taggable {

    String getDisplayTitle();
    String getType();

    int[] getTagIds();
    void setTagIds(int[] tagIds);

    /**
     * Gets the projection intended to be used for generic cards. This includes the default
     * projection used by the Taggable interface and the cards projections of the attachment,
     * topic and deck assets.
     *
     * @param context Some contexts are needed to grab projection information.
     *
     * @return projection
     * */
    static String[] getProjection(Context context) {
        // DISTINCT applies to the whole row and is valid SQL only before the first result column.
        // It stays correct only if the merge keeps this array first.
        String[] projection = new String[]{
                // Default projection used by Taggable.
                "DISTINCT tags_assets.asset_type",
                "tags_assets.asset_title",
        };

        // Merge projection arrays together.
        return Utils.mergeStringArrays(
                projection,
                AttachmentAsset.getCardsProjection(context),
                TopicAsset.getCardsProjection(context),
                DeckAsset.getCardsProjection(context));
    }
}
