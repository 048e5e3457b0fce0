package com.qualadex.android;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import com.qualadex.android.model.AttachmentAsset;
import com.qualadex.android.model.CategoryTypeAsset;
import com.qualadex.android.model.DeckAsset;
import com.qualadex.android.model.HighlightState;
import com.qualadex.android.model.HotspotAsset;
import com.qualadex.android.model.LearningModuleAsset;
import com.qualadex.android.model.ListData;
import com.qualadex.android.model.ModuleSectionAsset;
import com.qualadex.android.model.NavigationDestination;
import com.qualadex.android.model.NavigationGroupAsset;
import com.qualadex.android.model.NavigationIconAsset;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.NoteState;
import com.qualadex.android.model.ProductVarAsset;
import com.qualadex.android.model.ProductVarTypeAsset;
import com.qualadex.android.model.PurchaseOrderAsset;
import com.qualadex.android.model.Syncable;
import com.qualadex.android.model.TagAsset;
import com.qualadex.android.model.Taggable;
import com.qualadex.android.model.TopicAsset;
import com.qualadex.android.model.UserAsset;
import com.qualadex.android.provider.DatabaseContract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

import unnamed.ComparatorDispatcher;
import unnamed.CommonUtils;

/**
 * Holds helper methods to create/load model assets from provider database.
 */
public class AssetHelper {

    /**
     * Loads highlight states for the user. With nonSyncedOnly, only rows with synced=0 are
     * returned. No deleted filter is applied here, so rows marked deleted are returned too.
     */
    public static ArrayList<HighlightState> loadHighlightStates(ContentResolver contentResolver,
                                                                UserAsset userAsset,
                                                                boolean nonSyncedOnly) {
        ArrayList<HighlightState> highlightStates = new ArrayList<>();

        String selection = null;
        String[] selectionArgs = null;
        if (nonSyncedOnly) {
            selection = "synced=?";
            selectionArgs = new String[]{"0"};
        }

        Uri uri = DatabaseContract.Highlights.CONTENT_URI;
        // The user id is appended without the null check used by the per-asset loaders below.
        uri = CommonUtils.appendUserIdToUri(userAsset, uri);
        Cursor cursor = contentResolver.query(uri, null, selection, selectionArgs, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                highlightStates.add(new HighlightState(cursor));
            }

            cursor.close();
        }

        return highlightStates;
    }

    /**
     * @param contentResolver        the content resolver
     * @param userAsset              the user or null
     * @param highlightableAsset     the highlightable asset
     * @return a hash map of key section id and value array list of saved highlight states for given asset's section
     */
    public static HashMap<String, ArrayList<HighlightState>> loadHighlightStatesForHighlightableAsset(ContentResolver contentResolver,
                                                                                                      UserAsset userAsset,
                                                                                                      Syncable highlightableAsset) {
        HashMap<String, ArrayList<HighlightState>> sectionHighlights = new HashMap<>();
        String highlightableAssetType = highlightableAsset.getType();
        // An asset with no type yields an empty map and no query is run.
        if (highlightableAssetType != null) {
            Uri uri = DatabaseContract.Highlights.CONTENT_URI;
            // Without a user, the query runs on the URI with no user scope.
            if (userAsset != null) {
                uri = CommonUtils.appendUserIdToUri(userAsset, uri);
            }
            Cursor cursor = contentResolver.query(uri,
                    null,
                    "resource_id=? AND resource_type=? AND deleted=?",
                    new String[]{String.valueOf(highlightableAsset.getId()),
                            highlightableAssetType,
                            "0"},
                    null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    HighlightState highlightState = new HighlightState(cursor);
                    // Highlights are grouped by section id, keeping query order within each
                    // section. A null section id becomes a null key in the map.
                    String key = highlightState.getSectionId();
                    ArrayList<HighlightState> highlightStates = sectionHighlights.get(key);
                    if (highlightStates == null) {
                        highlightStates = new ArrayList<>();
                        sectionHighlights.put(key, highlightStates);
                    }
                    highlightStates.add(highlightState);
                }

                cursor.close();
            }
        }

        return sectionHighlights;
    }

    public static ArrayList<HighlightState> loadHighlightStatesForHighlightableId(ContentResolver contentResolver,
                                                                                  UserAsset userAsset,
                                                                                  Syncable highlightableAsset,
                                                                                  String highlightableAttributeId) {
        ArrayList<HighlightState> highlightStates = new ArrayList<>();
        // An asset with no type yields an empty list and no query is run.
        String highlightableAssetType = highlightableAsset.getType();
        if (highlightableAssetType != null) {
            Uri uri = DatabaseContract.Highlights.CONTENT_URI;
            if (userAsset != null) {
                uri = CommonUtils.appendUserIdToUri(userAsset, uri);
            }
            // Narrows to one section of the asset and skips rows marked deleted.
            Cursor cursor = contentResolver.query(uri,
                    null,
                    "resource_id=? AND resource_type=? AND section_id=? AND deleted=?",
                    new String[]{String.valueOf(highlightableAsset.getId()),
                            highlightableAssetType,
                            highlightableAttributeId,
                            "0"},
                    null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    highlightStates.add(new HighlightState(cursor));
                }
                cursor.close();
            }
        }

        return highlightStates;
    }

    public static HotspotAsset loadHotspot(ContentResolver contentResolver, int flashcardId) {
        HotspotAsset hotspot = null;

        Cursor cursor = contentResolver.query(DatabaseContract.Hotspots.CONTENT_URI, null,
                "v3_flashcard_id=?", new String[]{String.valueOf(flashcardId)}, null);
        if (cursor != null) {
            // Only the first matching row is used. No sort order is given, so when several
            // hotspots match, the provider's order decides which one is returned.
            if (cursor.moveToFirst()) {
                hotspot = new HotspotAsset(cursor);
            }

            cursor.close();
        }

        return hotspot;
    }

    public static TopicAsset loadLastViewedTopicInTree(Context context, int rootTopicId) {
        TopicAsset topic = null;
        // Returns the first row of the last-viewed query for the tree under rootTopicId, or null
        // if there is none.
        Cursor cursor = context.getContentResolver().query(DatabaseContract.Topics.buildLastViewedTopicUri(String.valueOf(rootTopicId)),
                null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                topic = new TopicAsset(cursor);
            }

            cursor.close();
        }

        return topic;
    }

    public static LearningModuleAsset loadLearningModuleAsset(ContentResolver contentResolver, int learningModuleId) {
        LearningModuleAsset learningModuleAsset = null;

        Cursor cursor = contentResolver.query(DatabaseContract.LearningModules.buildLearningModuleUri(String.valueOf(learningModuleId)),
                null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                learningModuleAsset = new LearningModuleAsset(cursor);
                // Sections are loaded only when the module row exists. Each section then runs its
                // own association query, so one module costs one query per section plus two.
                learningModuleAsset.setModuleSectionAssets(
                        loadModuleSectionAssets(contentResolver, learningModuleId));
            }
            cursor.close();
        }

        return learningModuleAsset;
    }

    /**
     * Loads the learning module asset with the specified module id from the learning modules states.
     *
     * @param context        the context
     * @param learningModuleId the learning module id
     * @return the learning module asset with the specified module id
     */
    public static LearningModuleAsset loadLearningModuleAssetForCards(Context context, int learningModuleId) {
        LearningModuleAsset learningModuleAsset = null;

        Cursor cursor = context.getContentResolver().query(
                DatabaseContract.ProductAssociations.CONTENT_URI_TYPE_LEARNING_MODULES_STATES,
                LearningModuleAsset.getProjection(context), "learning_modules.id=?",
                new String[]{String.valueOf(learningModuleId)}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                learningModuleAsset = new LearningModuleAsset(cursor);
            }

            cursor.close();
        }

        return learningModuleAsset;
    }

    public static ArrayList<LearningModuleAsset> loadLearningModuleAssets(Context context,
                                                                          int categoryTypeId,
                                                                          int[] categoryIds) {
        ArrayList<LearningModuleAsset> learningModuleAssets = new ArrayList<>();

        StringBuilder selection = new StringBuilder();
        ArrayList<String> selectionArgs = new ArrayList<>();

        Uri uri = DatabaseContract.ProductAssociations.buildLearningModulesCategoryTypeIdUri(String.valueOf(categoryTypeId));
        // When category ids are given, the query switches to the learning-module-states URI and
        // categoryTypeId is not used at all. With null or empty ids, the selection is an empty
        // string and the argument array is empty.
        if (categoryIds != null && categoryIds.length != 0) {
            uri = DatabaseContract.ProductAssociations.CONTENT_URI_TYPE_LEARNING_MODULES_STATES;
            for (int categoryId : categoryIds) {
                selection.append("categories.id=?");
                selectionArgs.add(String.valueOf(categoryId));

                // Clauses are joined with OR. For {3, 7} the selection is "categories.id=? OR
                // categories.id=?" with arguments ["3", "7"].
                if (ArrayUtils.indexOf(categoryIds, categoryId) < categoryIds.length - 1) {
                    selection.append(" OR ");
                }
            }
        }

        // Results follow the product association sort order. The list is empty when the cursor is
        // null or has no rows.
        Cursor cursor = context.getContentResolver().query(uri, LearningModuleAsset.getProjection(context),
                selection.toString(), selectionArgs.toArray(new String[0]), "product_associations.sort_order");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                learningModuleAssets.add(new LearningModuleAsset(cursor));
            }

            cursor.close();
        }

        return learningModuleAssets;
    }

    public static ArrayList<Taggable> loadLibraryTaggableAssets(Context context,
                                                                TagAsset primaryTag,
                                                                TagAsset secondaryTag,
                                                                Integer assetLimit) {
        ArrayList<Taggable> assets = new ArrayList<>();
        Uri uri = DatabaseContract.TagsAssets.buildAssetsDirUri(String.valueOf(primaryTag.getId()),
                String.valueOf(secondaryTag.getId()));
        String projection[] = Taggable.getProjection(context);
        // With a limit, rows come newest first, so the loop keeps the most recently updated
        // assets. Without a limit, every asset is returned by title, ignoring case.
        String sortOrder = (assetLimit != null) ? "tags_assets.asset_last_updated_at DESC" : "tags_assets.asset_title COLLATE NOCASE";
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, sortOrder);
        if (cursor != null) {
            // The total starts at the full row count before any limit applies, so rows past the
            // limit still count toward it. Only unsupported attachments that the loop actually
            // reaches are subtracted later.
            secondaryTag.setTotalAssetCount(cursor.getCount());
            // moveToNext runs before the limit test, so the cursor advances one row even on the
            // pass that stops. The limit counts only assets added, so skipped rows, unknown types
            // and unsupported attachments never use up the limit. A limit of 0 returns nothing. A
            // negative limit never equals the size, so every row is read.
            while (cursor.moveToNext() && (assetLimit == null || assetLimit != assets.size())) {
                int typeColumn = cursor.getColumnIndex("asset_type");
                if (typeColumn != -1) {
                    String type = cursor.getString(typeColumn);
                    if (type != null) {
                        switch (type) {
                            case "Deck":
                                assets.add(new DeckAsset(cursor, true));
                                break;
                            case "Topic":
                                assets.add(new TopicAsset(cursor, true));
                                break;
                            case "Attachment":
                                AttachmentAsset attachmentAsset = new AttachmentAsset(cursor, true);
                                if (MediaHelper.isSupportedMediaType(attachmentAsset.getContentContentType())) {
                                    assets.add(attachmentAsset);
                                } else {
                                    // Attachments of an unsupported media type are left out and
                                    // taken off the total, so the count matches what can be shown.
                                    secondaryTag.setTotalAssetCount(secondaryTag.getTotalAssetCount() - 1);
                                }
                                break;
                        }
                    }
                }
            }

            cursor.close();

            if (assetLimit != null) {
                // The kept assets are sorted again only when a limit was given. Their order then
                // no longer follows the last-updated order used to pick them.
                assets.sort(new ComparatorDispatcher(2));
            }
        }

        return assets;
    }

    /**
     * Sections are returned in sort_order, each with its section asset associations already
     * attached.
     */
    private static ArrayList<ModuleSectionAsset> loadModuleSectionAssets(ContentResolver contentResolver,
                                                                         int learningModuleId) {
        ArrayList<ModuleSectionAsset> moduleSectionAssets = new ArrayList<>();

        Cursor cursor = contentResolver.query(DatabaseContract.ModuleSections.CONTENT_URI, null,
                "learning_module_id=?",
                new String[]{String.valueOf(learningModuleId)},
                "sort_order");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ModuleSectionAsset moduleSectionAsset = new ModuleSectionAsset(cursor);
                moduleSectionAsset.setSectionAssets(
                        loadSectionAssetAssociations(contentResolver, moduleSectionAsset.getId()));
                moduleSectionAssets.add(moduleSectionAsset);
            }

            cursor.close();
        }

        return moduleSectionAssets;
    }

    public static NavigationGroupAsset loadNavigationGroup(Context context, int navigationGroupId) {
        NavigationGroupAsset navigationGroup = null;

        Cursor cursor = context.getContentResolver().query(
                DatabaseContract.NavigationGroups.buildNavigationGroupUri(String.valueOf(navigationGroupId)), null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                navigationGroup = new NavigationGroupAsset(cursor);
            }

            cursor.close();
        }

        return navigationGroup;
    }

    public static NavigationGroupAsset loadNavigationGroupByName(Context context,
                                                                 String navigationGroupName) {
        NavigationGroupAsset navigationGroup = null;

        Cursor cursor = context.getContentResolver().query(
                DatabaseContract.NavigationGroups.CONTENT_URI,
                null,
                "name=?",
                new String[]{navigationGroupName},
                null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                navigationGroup = new NavigationGroupAsset(cursor);
            }
            cursor.close();
        }

        return navigationGroup;
    }

    public static NavigationIconAsset loadNavigationIcon(ContentResolver contentResolver, String navigationIconId) {
        NavigationIconAsset navigationIconAsset = null;

        Cursor cursor = contentResolver.query(DatabaseContract.NavigationIcons.buildNavigationIconUri(navigationIconId), null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                navigationIconAsset = new NavigationIconAsset(cursor);
            }

            cursor.close();
        }

        return navigationIconAsset;
    }

    public static ArrayList<NavigationIconAsset> loadNavigationIcons(ContentResolver contentResolver) {
        ArrayList<NavigationIconAsset> navigationIcons = new ArrayList<>();

        Cursor cursor = contentResolver.query(DatabaseContract.NavigationIcons.CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            // Reads every row starting from the first. An empty cursor gives an empty list.
            if (cursor.moveToFirst()) {
                do {
                    navigationIcons.add(new NavigationIconAsset(cursor));
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        return navigationIcons;
    }


    public static NavigationItemAsset loadNavigationItem(Context context, int id) {
        NavigationItemAsset navigationItem = null;

        Cursor cursor = context.getContentResolver().query(
                DatabaseContract.NavigationItems.buildNavigationItemUri(String.valueOf(id)),
                NavigationItemAsset.getProjection(context), null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                NavigationItemAsset temp = new NavigationItemAsset(cursor);
                // Null is returned both when no row exists and when the item's destination is not
                // supported.
                if (NavigationDestination.isSupported(context, temp.getNavigationDestination())) {
                    navigationItem = temp;
                }
            }

            cursor.close();
        }

        return navigationItem;
    }

    /**
     * Each destination adds one clause and one argument, in the same order, joined with OR. For
     * ("a", "b") the selection is "(navigation_destination=?) OR (navigation_destination=?)". With
     * no destinations, the selection is empty and the argument array is empty.
     */
    public static ArrayList<NavigationItemAsset> loadNavigationItems(Context context, String... destinations) {
        StringBuilder selection = new StringBuilder();
        ArrayList<String> selectionArgs = new ArrayList<>();
        // build selection query and selectionArgs
        for (String navDest : destinations) {
            if (selection.length() > 0) {
                selection.append(" OR ");
            }
            CommonUtils.appendStrings(selection, "(", "navigation_destination=?", ")");
            selectionArgs.add(navDest);
        }
        return loadNavigationItems(context, selection.toString(), selectionArgs.toArray(new String[0]));
    }

    public static ArrayList<NavigationItemAsset> loadNavigationItemsByGroupId(Context context, int navigationGroupId, List<Integer> navItemIdsToIgnore) {
        ArrayList<NavigationItemAsset> navigationItems = new ArrayList<>();

        Cursor cursor = context.getContentResolver().query(
                DatabaseContract.NavigationItems.CONTENT_URI, NavigationItemAsset.getProjection(context),
                "navigation_group_id=?",
                new String[]{String.valueOf(navigationGroupId)},
                "sort_order");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                NavigationItemAsset navigationItem = new NavigationItemAsset(cursor);
                //make sure we support this item before we add it to our list
                if (NavigationDestination.isSupported(context, navigationItem.getNavigationDestination()) && (navItemIdsToIgnore == null || !navItemIdsToIgnore.contains(navigationItem.getId()))) {
                    navigationItems.add(navigationItem);
                }
            }
            cursor.close();
        }

        return navigationItems;
    }

    public static ListData<NavigationItemAsset> loadNavigationItemsByGroupIdWithOwnership(Context context,
                                                                                          int navigationGroupId,
                                                                                          List<Integer> navItemIdsToIgnore,
                                                                                          String... ignoredDestinations) {
        ArrayList<NavigationItemAsset> navigationItems = new ArrayList<>();

        HashSet<String> navDestsToIgnoreSet = new HashSet<>();
        // A null or empty destination list ignores nothing. Filtering happens after the group's
        // items are loaded, so ids and destinations are both checked.
        if (ignoredDestinations != null) {
            navDestsToIgnoreSet.addAll(Arrays.asList(ignoredDestinations));
        }

        List<NavigationItemAsset> items = loadNavigationItemsByGroupId(context,
                navigationGroupId,
                navItemIdsToIgnore);
        for (NavigationItemAsset navItem : items) {
            if (!navDestsToIgnoreSet.contains(navItem.getNavigationDestination())) {
                navigationItems.add(navItem);
            }
        }
        // The list keeps the sort_order of loadNavigationItemsByGroupId, minus the ignored
        // destinations.
        return new ListData<>(navigationItems);
    }

    public static NoteState loadNoteState(Context context, Syncable notableAsset, Syncable contextAsset) {
        Debug.v("notableAsset: %s, contextAsset: %s", notableAsset, contextAsset);
        NoteState noteState = null;

        // The note is looked up only when createNoteState returns a state. Otherwise the result is
        // null without any query.
        NoteState temp = createNoteState(notableAsset, contextAsset, null);
        if (temp != null) {
            // Values are written straight into the selection, and no selectionArgs are passed. A
            // null notable or context type is matched as the empty string ''. For example, notable
            // 12 of type "Card" in context 5 with a null context type gives "notable_id = 12 AND
            // deleted=0 AND notable_type='Card' AND context_id = 5 AND context_type=''".
            String selection = "notable_id = " + temp.getNotableId()
                    + " AND deleted=0"
                    + " AND notable_type=" + (temp.getNotableType() == null ? "''" : ("'" + temp.getNotableType() + "'"))
                    + " AND context_id = " + temp.getContextId()
                    + " AND context_type=" + (temp.getContextType() == null ? "''" : ("'" + temp.getContextType() + "'"));

            Debug.v("selection: %s", selection);
            Cursor cursor = context.getContentResolver().query(temp.getDatabaseUri(),
                    NoteState.PROJECTION, selection, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    noteState = new NoteState(cursor);
                }

                cursor.close();
            }
        }

        return noteState;
    }

    /**
     * Loads note states for the user. With nonSyncedOnly, only rows with notes.synced=0 are
     * returned. Deleted rows are not filtered out.
     */
    public static ArrayList<NoteState> loadNoteStates(ContentResolver contentResolver,
                                                      UserAsset userAsset,
                                                      boolean nonSyncedOnly) {
        ArrayList<NoteState> noteStates = new ArrayList<>();

        String selection = null;
        String[] selectionArgs = null;
        if (nonSyncedOnly) {
            selection = "notes.synced=?";
            selectionArgs = new String[]{"0"};
        }

        Uri uri = DatabaseContract.Notes.CONTENT_URI;
        uri = CommonUtils.appendUserIdToUri(userAsset, uri);
        Cursor cursor = contentResolver.query(uri, null, selection, selectionArgs, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                noteStates.add(new NoteState(cursor));
            }

            cursor.close();
        }

        return noteStates;
    }

    public static ArrayList<TagAsset> loadPrimaryLibraryTags(Context context) {
        ArrayList<TagAsset> tagAssets = new ArrayList<>();

        Cursor cursor = context.getContentResolver().query(DatabaseContract.LibraryTaggings.CONTENT_URI, TagAsset.PROJECTION,
                "parent_id IS NULL OR parent_id IS 0", null, "sort_order");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                tagAssets.add(new TagAsset(cursor));
            }

            cursor.close();
        }

        return tagAssets;
    }

    public static ProductVarAsset loadProductVar(Context context, int productVarTypeId) {
        ProductVarAsset productVar = null;

        Cursor cursor = context.getContentResolver().query(DatabaseContract.ProductVars.CONTENT_URI, ProductVarAsset.PROJECTION,
                "product_var_type_id=?",
                new String[]{String.valueOf(productVarTypeId)}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                productVar = new ProductVarAsset(cursor);
            }

            cursor.close();
        }

        return productVar;
    }

    public static ProductVarTypeAsset loadProductVarType(Context context, String productVarTypeKey) {
        ProductVarTypeAsset productVarType = null;

        Cursor cursor = context.getContentResolver().query(DatabaseContract.ProductVarTypes.CONTENT_URI, null,
                "key=?",
                new String[]{productVarTypeKey}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                productVarType = new ProductVarTypeAsset(cursor);
            }

            cursor.close();
        }

        return productVarType;
    }

    public static ArrayList<CategoryTypeAsset> loadProgressCategoryTypes(ContentResolver contentResolver) {
        ArrayList<CategoryTypeAsset> categoryTypeAssets = new ArrayList<>();

        String navigationDestination = "flashcard_categories";

        // IN(?) with a single argument matches exactly the "flashcard_categories" destination. The
        // distinct projection keeps each category type once.
        String selection = "navigation_items.navigation_destination IN(?)";
        String[] selectionArgs = new String[]{navigationDestination};
        Cursor cursor = contentResolver.query(DatabaseContract.CategoryTypes.CONTENT_NAVIGATION_DESTINATION_URI, CategoryTypeAsset.PROJECTION_CATEGORY_TYPE_ID_DISTINCT, selection, selectionArgs, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                categoryTypeAssets.add(new CategoryTypeAsset(cursor));
            }
            cursor.close();
        }

        return categoryTypeAssets;
    }

    public static PurchaseOrderAsset loadPurchaseOrder(ContentResolver contentResolver, UserAsset userAsset, String productId) {
        PurchaseOrderAsset purchaseOrderAsset = null;
        Uri uri = DatabaseContract.PurchaseOrders.CONTENT_URI;
        // Without a user, the lookup is not scoped to a user, and the first order matching the
        // product id is returned.
        if (userAsset != null) {
            uri = CommonUtils.appendUserIdToUri(userAsset, uri);
        }
        Cursor cursor = contentResolver.query(uri, null,
                "google_product_id=?",
                new String[]{productId}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                purchaseOrderAsset = new PurchaseOrderAsset(cursor);
            }

            cursor.close();
        }

        return purchaseOrderAsset;
    }

    public static int[] loadPurchaseOrderAppDashboardIds(Context context, int purchaseOrderId) {
        int appDashboardIds[] = new int[0];

        Cursor cursor = context.getContentResolver().query(
                DatabaseContract.PurchaseOrders.buildAppDashboardsDirUri(String.valueOf(purchaseOrderId)),
                null, null, null, null);
        if (cursor != null) {
            // The array has one slot per row and is filled by cursor position. A row is left as 0
            // if the app_dashboard_id column is missing. A null cursor gives an empty array.
            appDashboardIds = new int[cursor.getCount()];
            while (cursor.moveToNext()) {
                int appDashboardIdColumn = cursor.getColumnIndex("app_dashboard_id");
                if (appDashboardIdColumn != -1) {
                    appDashboardIds[cursor.getPosition()] = cursor.getInt(appDashboardIdColumn);
                }
            }

            cursor.close();
        }

        return appDashboardIds;
    }

    private static int[] loadPurchaseOrderAttachmentIds(ContentResolver contentResolver, int purchaseOrderId) {
        int attachmentIds[] = new int[0];

        Cursor cursor = contentResolver.query(DatabaseContract.PurchaseOrders.buildAttachmentsDirUri(
                String.valueOf(purchaseOrderId)), null, null, null, null);
        if (cursor != null) {
            // The array has one slot per row and is filled by cursor position. A slot stays 0 if
            // the attachment_id column is missing.
            attachmentIds = new int[cursor.getCount()];
            while (cursor.moveToNext()) {
                int attachmentIdColumn = cursor.getColumnIndex("attachment_id");
                if (attachmentIdColumn != -1) {
                    attachmentIds[cursor.getPosition()] = cursor.getInt(attachmentIdColumn);
                }
            }

            cursor.close();
        }

        return attachmentIds;
    }

    public static HashSet<Integer> loadPurchaseOrderAttachmentsOwned(ContentResolver contentResolver,
                                                                     UserAsset userAsset) {
        HashSet<Integer> ownedAttachmentIds = new HashSet<>();
        Uri uri = DatabaseContract.PurchaseOrders.PURCHASE_ORDERS_OWNED_ATTACHMENTS_IDS;
        // Without a user, owned attachments are read from the unscoped URI.
        if (userAsset != null) {
            uri = CommonUtils.appendUserIdToUri(userAsset, uri);
        }
        Cursor cursor = contentResolver.query(uri,
                PurchaseOrderAsset.PROJECTION_ATTACHMENT_ID_DISTINCT,
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Reads column 0, so the first column of the distinct projection must be the
                // attachment id. The set also drops duplicate ids.
                ownedAttachmentIds.add(cursor.getInt(0));
            }
            cursor.close();
        }
        return ownedAttachmentIds;
    }

}
