/*
 * Loads the user's discussions through DiscussionHelper and returns a copy sorted newest first. It
 * returns null when the helper gives no response data, so callers can tell that case apart from an
 * empty list.
 */
package com.qualadex.android.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualadex.android.DiscussionHelper;
import com.qualadex.android.model.DiscussionAsset;
import com.qualadex.android.model.ResponseData;

import java.util.ArrayList;

public class DiscussionsViewModel extends BaseViewModel<ArrayList<DiscussionAsset>> {

    @Nullable
    @Override
    public ArrayList<DiscussionAsset> doWork(@NonNull Context context) {
        ResponseData responseData = DiscussionHelper.loadUserDiscussions(context);

        if (responseData != null) {
            ArrayList<DiscussionAsset> discussions = new ArrayList<>(responseData.assets);
            discussions.sort(DiscussionsViewModel::compareLatestFirst);
            return discussions;
        }

        return null;
    }

    /**
     * The arguments are swapped to sort in descending order, so updatedAt values 100, 300, 200
     * sort to 300, 200, 100; Long.compare avoids subtraction overflow.
     */
    private static int compareLatestFirst(DiscussionAsset discussionAsset, DiscussionAsset discussionAsset2) {
        return Long.compare(discussionAsset2.getUpdatedAt(), discussionAsset.getUpdatedAt());
    }

}
