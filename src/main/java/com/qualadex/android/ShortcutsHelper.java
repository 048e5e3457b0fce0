/*
 * Rebuilds the app's launcher shortcuts from the navigation items in the "shortcuts" navigation
 * group. Each item becomes a dynamic shortcut keyed by its id, labelled with its name, ranked by
 * its order and opening a deep link built from the item. The whole list replaces the existing
 * dynamic shortcuts, so when the group is missing an empty list is published and earlier shortcuts
 * are cleared.
 */
package com.qualadex.android;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;

import com.qualadex.android.model.BaseAsset;
import com.qualadex.android.model.NavigationItemAsset;

import java.util.ArrayList;

public class ShortcutsHelper {
    /**
     * Action given to each shortcut's launch intent.
     */
    public static final String ACTION = "com.gwhizmobile.dummiesasvab.shortcuts";

    public static void updateShortcuts(Context context) {
        Debug.v();

        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);

        if (shortcutManager != null) {
            ArrayList<ShortcutInfo> dynamicShortcuts = new ArrayList<>();
            BaseAsset navigationGroupAsset = AssetHelper.loadNavigationGroupByName(context, "shortcuts");

            if (navigationGroupAsset != null) {
                ArrayList<NavigationItemAsset> navigationItems = AssetHelper.loadNavigationItemsByGroupId(context, navigationGroupAsset.getId(), null);

                for (NavigationItemAsset navigationItem : navigationItems) {
                    Debug.v("Creating shortcut for navigation item: %s", navigationItem);

                    // The item id is the shortcut id, so a rebuild gives the same item the same
                    // shortcut id.
                    ShortcutInfo.Builder shortcutBuilder = new ShortcutInfo.Builder(context, String.valueOf(navigationItem.getId()));

                    shortcutBuilder.setShortLabel(navigationItem.getName());

                    // The system will order dynamic shortcuts by their rank.
                    if (navigationItem.getOrder() > 0) {
                        // Only positive orders set a rank; an order of 0 or less keeps the
                        // builder's default.
                        shortcutBuilder.setRank(navigationItem.getOrder());
                    }

                    int navigationIconId = navigationItem.getNavigationIconId();

                    // An icon id of 0, or one with no matching nav_icon_ drawable, leaves the
                    // shortcut without an icon.
                    if (navigationIconId != 0) {
                        int iconDrawableId = Utils.getResourceDrawableFromString(context, "nav_icon_" + navigationIconId);

                        if (iconDrawableId != 0) {
                            shortcutBuilder.setIcon(Icon.createWithResource(context, iconDrawableId));
                        }
                    }

                    shortcutBuilder.setIntent(new Intent(ACTION, Utils.createDeeplinkUri(navigationItem)));

                    // Finally, add the built shortcut to the list for publishing.
                    dynamicShortcuts.add(shortcutBuilder.build());
                }
            }

            // Runs even when no group was found, replacing all earlier dynamic shortcuts with the
            // list built here.
            shortcutManager.setDynamicShortcuts(dynamicShortcuts);
        }
    }
}
