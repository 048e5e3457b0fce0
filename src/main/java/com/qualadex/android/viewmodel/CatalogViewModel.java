/*
 * Loads the catalog page that a navigation item points to, for the active user.
 * setNavigationItemAsset supplies the item. doWork returns null when the item is unset or no
 * active user loads; otherwise it returns the page looked up by the item's resource id and the
 * user's id.
 */
package com.qualadex.android.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;

import com.qualadex.android.AssetHelper;
import com.qualadex.android.Debug;
import com.qualadex.android.UserHelper;
import com.qualadex.android.model.CatalogPageAsset;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.UserAsset;

public class CatalogViewModel extends BaseViewModel<CatalogPageAsset> {
    /**
     * May be null, in which case doWork returns null without loading anything.
     */
    private NavigationItemAsset mNavigationItemAsset;

    @Override
    public CatalogPageAsset doWork(@NonNull Context context) {
        CatalogPageAsset catalogPageAsset = null;

        if (mNavigationItemAsset != null) {
            UserAsset userAsset = AssetHelper.loadUser(context, UserHelper.getActiveUser(context));
            if (userAsset != null) {
                catalogPageAsset = AssetHelper.loadCatalogPageAsset(context,
                        mNavigationItemAsset.getResourceId(), userAsset.getId(), true);
            }
        }

        Debug.v("catalogPageAsset: %s", catalogPageAsset);
        return catalogPageAsset;
    }

    public void setNavigationItemAsset(NavigationItemAsset navigationItemAsset) {
        mNavigationItemAsset = navigationItemAsset;
    }
}
