package com.qualadex.android;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import com.qualadex.android.model.AppDashboardAsset;
import com.qualadex.android.model.AttachmentAsset;
import com.qualadex.android.model.AttachmentState;
import com.qualadex.android.model.BaseAsset;
import com.qualadex.android.model.CardAsset;
import com.qualadex.android.model.CatalogAsset;
import com.qualadex.android.model.CatalogPageAsset;
import com.qualadex.android.model.CatalogPageMarqueeAsset;
import com.qualadex.android.model.CatalogPageReviewAsset;
import com.qualadex.android.model.CatalogSectionAsset;
import com.qualadex.android.model.CategoryAsset;
import com.qualadex.android.model.CategoryInfo;
import com.qualadex.android.model.CategoryState;
import com.qualadex.android.model.CategoryTypeAsset;
import com.qualadex.android.model.ClassificationAsset;
import com.qualadex.android.model.ContentSourceAsset;
import com.qualadex.android.model.PurchaseOrderAsset;
import com.qualadex.android.model.UserAsset;
import com.qualadex.android.provider.DatabaseContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import unnamed.CommonUtils;

/**
 * A set of helper methods for loading asset persistence model data from a DatabaseContract content provider.
 */
public class AssetHelper
{
    /**
     * Load all AttachmentStates from the database that is for the specified user asset.
     *
     * @param nonSyncedOnly when true will only load the non synced attachment states.
     * @param contentResolver to resolve DatabaseContract.AttachmentStates.CONTENT_URI.
     * @param userAsset for the app user whose associated attachments are being loaded.
     * @return an ArrayList of the AttachmentStates in the database.
     */
    public static ArrayList<AttachmentState> loadAttachmentStates(ContentResolver contentResolver,
                                                                  UserAsset userAsset,
                                                                  boolean nonSyncedOnly)
    {
        ArrayList<AttachmentState> attachmentStates = new ArrayList<>();

        String selection = null;
        String[] selectionArgs = null;

        // The synced column is compared with "0", so only states not yet synced are selected.
        // Otherwise every state for the user is loaded.
        if (nonSyncedOnly)
        {
            selection = "attachment_states.synced=?";
            selectionArgs = new String[]{"0"};
        }

        // The URI is scoped to the user through appendUserIdToUri. A cursor that comes back null
        // yields an empty list rather than null.
        Cursor cursorAttachmentStates = contentResolver.query(CommonUtils.appendUserIdToUri(userAsset,
                                                                                            DatabaseContract.AttachmentStates.CONTENT_URI),
                                                              null,
                                                              selection,
                                                              selectionArgs,
                                                              null);

        if (cursorAttachmentStates != null)
        {
            while (cursorAttachmentStates.moveToNext())
            {
                AttachmentState attachmentState = new AttachmentState(cursorAttachmentStates);

                attachmentStates.add(attachmentState);
            }

            cursorAttachmentStates.close();
        }

        return attachmentStates;
    }

    /**
     * Loads all the attachments.
     *
     * @param context to query data from the DB.
     * @return all the attachments.
     */
    public static ArrayList<AttachmentAsset> loadAttachments(Context context)
    {
        final ArrayList<AttachmentAsset> assets = new ArrayList<>();

        final ContentResolver contentResolver = context.getContentResolver();

        Cursor cursor = contentResolver.query(DatabaseContract.Attachments.CONTENT_URI,
                                              AttachmentAsset.getProjection(context),
                                              null,
                                              null,
                                              null);

        if (cursor != null)
        {
            // The do/while after moveToFirst reads every row, the same as the while(moveToNext)
            // loops used elsewhere. An empty cursor adds nothing.
            if (cursor.moveToFirst())
            {
                do
                {
                    AttachmentAsset asset = new AttachmentAsset(cursor);

                    assets.add(asset);
                }
                while (cursor.moveToNext());
            }

            cursor.close();
        }

        return assets;
    }

    /**
     * This loads the attachments associated with a category type, ordered by association sort
     * order and then by name, ignoring case. Attachments whose content type is not a supported
     * media type are left out.
     */
    public static ArrayList<AttachmentAsset> loadAttachmentsForCategoryTypeId(Context context, int categoryTypeId)
    {
        final ArrayList<AttachmentAsset> assets = new ArrayList<>();

        Uri attachments = DatabaseContract.ProductAssociations.buildAttachmentsCategoryTypeIdUri(String.valueOf(categoryTypeId));

        final ContentResolver contentResolver = context.getContentResolver();

        // This projection also carries the state and category columns, unlike the plain projection
        // used by loadAttachments.
        Cursor cursor = contentResolver.query(attachments,
                                              AttachmentAsset.getProjectionWithStateAndCategory(context),
                                              null,
                                              null,
                                              "product_associations.sort_order, attachments.name COLLATE NOCASE");

        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                AttachmentAsset asset = new AttachmentAsset(cursor);
                String contentContentType = asset.getContentContentType();

                if (MediaHelper.isSupportedMediaType(contentContentType))
                {
                    // Audio and video attachments are tagged with the category type id and the
                    // category type value. These values are written into the map returned by
                    // getSourceProperties.
                    if (MediaHelper.isAttachmentMediaTypeAudioVideo(asset))
                    {
                        HashMap<String, String> sourceProperties = asset.getSourceProperties();

                        sourceProperties.put(context.getString(R.string.property_av_resource_id),
                                             String.valueOf(categoryTypeId));
                        sourceProperties.put(context.getString(R.string.property_av_resource_type),
                                             context.getString(R.string.value_category_type));
                    }

                    assets.add(asset);
                }
            }

            cursor.close();
        }

        return assets;
    }

    /**
     * Loads the CardAsset for the specified id.
     *
     * @param context to query data from the DB.
     * @param id of the card to load from the DB.
     *
     * @return the CardAsset for the specified id if found, null otherwise.
     */
    public static CardAsset loadCardAsset(Context context, int id)
    {
        String selection = "cards.id=?";
        String[] selectionArgs = {String.valueOf(id)};

        Cursor cursor = context.getContentResolver().query(DatabaseContract.Cards.CONTENT_URI,
                                                           CardAsset.getProjection(context),
                                                           selection,
                                                           selectionArgs,
                                                           null);

        CardAsset cardAsset = null;

        if (cursor != null)
        {
            // Only the first row is used; without one the result stays null.
            if (cursor.moveToFirst())
            {
                cardAsset = new CardAsset(cursor);
            }

            cursor.close();
        }

        return cardAsset;
    }

    /**
     * Load the CardAsset records from the database that belong to the specified Deck.
     *
     * @param context to query the card and category information from the DB.
     * @param deckId to load cards for.
     *
     * @return an ArrayList<CardAsset> of all CardAsset records belonging to the Deck, possibly empty.
     */
    public static ArrayList<CardAsset> loadCardAssets(Context context, int deckId)
    {
        // Cards come back in cards.sort_order for the deck.
        ArrayList<CardAsset> cardAssets = CommonUtils.newLoggedArrayList();

        Cursor cursor = context.getContentResolver().query(DatabaseContract.Cards.CONTENT_URI,
                                                           CardAsset.getProjection(context),
                                                           "deck_id=?",
                                                           new String[]{String.valueOf(deckId)},
                                                           "cards.sort_order");

        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                CardAsset cardAsset = new CardAsset(cursor);

                // A card is only added when its asset is non-null with a non-zero id. Cards
                // failing either check are dropped from the result. Cards whose asset type is
                // neither CategoryType nor Category are added without further setup.
                if (cardAsset.getAsset() != null)
                {
                    if (cardAsset.getAsset().getId() != 0)
                    {
                        // The asset type is compared without regard to case. The instanceof check
                        // below must also pass before the card is set up.
                        if ("CategoryType".equalsIgnoreCase(cardAsset.getAssetType()))
                        {
                            BaseAsset asset = cardAsset.getAsset();

                            if (asset instanceof CategoryTypeAsset)
                            {
                                int categoryTypeId = asset.getId();

                                setupCardConfigCategoryTypeItems(context, cardAsset);
                                setupCardDisplayNames(context, cardAsset, categoryTypeId);
                            }
                        }
                        else if ("Category".equalsIgnoreCase(cardAsset.getAssetType()))
                        {
                            BaseAsset asset = cardAsset.getAsset();

                            if (asset instanceof CategoryAsset)
                            {
                                int categoryId = asset.getId();

                                // The card's category is reloaded from the categories table,
                                // without joining the type or the state. If that load returns
                                // null, the asset read from the card row stays in place.
                                asset = loadCategory(context, categoryId, false, false);

                                if (asset != null)
                                {
                                    cardAsset.setAsset(asset);
                                }

                                setupCardConfigCategoryItems(context, cardAsset);

                                // The category type id is read after the possible swap above, so
                                // it comes from the reloaded category when one was found. The cast
                                // relies on the card's asset still being a CategoryAsset.
                                int categoryTypeId = ((CategoryAsset) cardAsset.getAsset()).getCategoryTypeId();

                                setupCardDisplayNames(context, cardAsset, categoryTypeId);
                            }
                        }

                        cardAssets.add(cardAsset);
                    }
                }
            }

            cursor.close();
        }

        return cardAssets;
    }

    /**
     * Loads the latest CatalogAsset found in the database, if present.
     *
     * @param context to query data from the DB.
     * @return the latest CatalogAsset if present, null otherwise.
     */
    public static CatalogAsset loadCatalog(Context context)
    {
        Cursor cursor = context.getContentResolver().query(DatabaseContract.Catalogs.CONTENT_URI,
                                                           null,
                                                           null,
                                                           null,
                                                           "id DESC LIMIT 1");

        CatalogAsset catalogAsset = null;

        if (cursor != null)
        {
            if (cursor.moveToFirst())
            {
                catalogAsset = new CatalogAsset(cursor);
            }

            cursor.close();
        }

        return catalogAsset;
    }

    /**
     * Load the app dashboard asset linked to the specified catalog page.
     *
     * @param context to query data from the DB.
     * @param catalogPageId of the catalog page to load the app dashboard for.
     * @return the app dashboard asset for the catalog page, or null if not found.
     */
    public static AppDashboardAsset loadCatalogAppDashboardAsset(Context context, int catalogPageId)
    {
        Debug.v("catalogPageId: %d", catalogPageId);

        Cursor cursor = context.getContentResolver().query(DatabaseContract.CatalogPages.buildCatalogPageAppDashboardUri(String.valueOf(catalogPageId)),
                                                           null,
                                                           null,
                                                           null,
                                                           "app_dashboards.id LIMIT 1");

        AppDashboardAsset appDashboardAsset = null;

        if (cursor != null)
        {
            if (cursor.moveToFirst())
            {
                appDashboardAsset = new AppDashboardAsset(cursor);
            }

            cursor.close();
        }

        return appDashboardAsset;
    }

    /**
     * Load a catalog page asset for the specified id, optionally including its marquees and reviews.
     *
     * @param context to query data from the DB.
     * @param catalogPageId of the catalog page to load.
     * @return the catalog page asset loaded for the id, or null if not found.
     */
    public static CatalogPageAsset loadCatalogPageAsset(Context context,
                                                        int catalogPageId,
                                                        int userId,
                                                        boolean includeMarqueesAndReviews)
    {
        ContentResolver contentResolver = context.getContentResolver();

        // userId only shapes the projection; the page is chosen by the URI alone.
        Cursor cursor = contentResolver.query(DatabaseContract.CatalogPages.buildCatalogPageUri(String.valueOf(catalogPageId)),
                                              CatalogPageAsset.getProjection(userId),
                                              null,
                                              null,
                                              null);

        CatalogPageAsset assetCatalogPage = null;

        if (cursor != null)
        {
            if (cursor.moveToFirst())
            {
                assetCatalogPage = new CatalogPageAsset(cursor);

                if (includeMarqueesAndReviews)
                {
                    // The page id read from the row, not the catalogPageId argument, keys the
                    // marquee and review loads.
                    int catalogPageAssetId = assetCatalogPage.getId();
                    ArrayList<CatalogPageMarqueeAsset> catalogPageMarqueeAssets = loadCatalogPageMarqueeAssets(context,
                                                                                                               catalogPageAssetId);
                    ArrayList<CatalogPageReviewAsset> catalogPageReviewAssets = loadCatalogPageReviewAssets(context,
                                                                                                            catalogPageAssetId);

                    assetCatalogPage.setMarqueeAssets(catalogPageMarqueeAssets);
                    assetCatalogPage.setReviewAssets(catalogPageReviewAssets);
                }
            }

            cursor.close();
        }

        return assetCatalogPage;
    }

    /**
     * Load a catalog page asset by the specified purchase order id.
     *
     * @param context to query data from the DB.
     * @param purchaseOrderId of the catalog page to load.
     * @param userId the asset id of the app user the catalog page asset is loaded for.
     * @return the catalog page asset loaded for the purchaseOrderId, or null if not found.
     */
    public static CatalogPageAsset loadCatalogPageAssetByPurchaseOrder(Context context,
                                                                       int purchaseOrderId,
                                                                       int userId)
    {
        Debug.v("userId: %d", userId);

        ContentResolver contentResolver = context.getContentResolver();

        String selection = "purchase_order_id=?"
                           + " AND "
                           + "purchase_enabled=?";

        Cursor cursor = contentResolver.query(DatabaseContract.CatalogPages.CONTENT_URI,
                                              CatalogPageAsset.getProjection(userId),
                                              selection,
                                              new String[] {String.valueOf(purchaseOrderId), "1"},
                                              "id DESC LIMIT 1");

        CatalogPageAsset assetCatalogPage = null;

        if (cursor != null)
        {
            if (cursor.moveToFirst())
            {
                assetCatalogPage = new CatalogPageAsset(cursor);

                // Marquees are attached here, but reviews are not, unlike loadCatalogPageAsset
                // with includeMarqueesAndReviews.
                int catalogPageAssetId = assetCatalogPage.getId();

                ArrayList<CatalogPageMarqueeAsset> catalogPageMarqueeAssets = loadCatalogPageMarqueeAssets(context,
                                                                                                           catalogPageAssetId);

                assetCatalogPage.setMarqueeAssets(catalogPageMarqueeAssets);
            }

            cursor.close();
        }

        return assetCatalogPage;
    }


    /**
     * Load the list of CatalogPageAsset records from the database for a specific CatalogSection using
     * the CatalogPagesCatalogSections DatabaseContract content provider table.
     *
     * @param context to query the pages data from the DB.
     * @param catalogSectionId to select and limit the records to be loaded from the DB.
     * @param userId the asset id of the app user the catalog page assets are loaded for.
     * @return an ArrayList<CatalogPageAsset> of all CatalogPageAsset records for the catalog section id, possibly empty.
     */
    public static ArrayList<CatalogPageAsset> loadCatalogPageAssets(Context context,
                                                                    int catalogSectionId,
                                                                    int userId)
    {
        ArrayList<CatalogPageAsset> catalogPageAssets = new ArrayList<>();

        ContentResolver contentResolver = context.getContentResolver();

        Cursor cursor = contentResolver.query(DatabaseContract.CatalogPagesCatalogSections.buildCatalogSectionUri(String.valueOf(
                                                                                                     catalogSectionId)),
                                              CatalogPageAsset.getProjectionCatalogSection(userId),
                                              null,
                                              null,
                                              "catalog_pages_catalog_sections.sort_order");

        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                // Pages are ordered by their sort order within the section. The projection depends
                // on userId.
                CatalogPageAsset catalogPageAsset = new CatalogPageAsset(cursor);

                catalogPageAssets.add(catalogPageAsset);
            }

            cursor.close();
        }

        return catalogPageAssets;
    }

    /**
     * Load a catalog page marquee assets for a specific catalog page based on catalog page's id.
     *
     * @param context to use with any SDK methods that need a valid Context object.
     * @param catalogPageId to load the related catalog page marquee assets for.
     * @return the catalog page marquee assets for the catalogPageId specified.
     */
    public static ArrayList<CatalogPageMarqueeAsset> loadCatalogPageMarqueeAssets(Context context,
                                                                                  int catalogPageId)
    {
        ArrayList<CatalogPageMarqueeAsset> catalogPageMarqueeAssets = new ArrayList<>();

        ContentResolver contentResolver = context.getContentResolver();

        // Marquees are read only for this page and come back in their sort order, possibly empty.
        Cursor cursor = contentResolver.query(DatabaseContract.CatalogPageMarquees.CONTENT_URI,
                                              CatalogPageMarqueeAsset.PROJECTION,
                                              "catalog_page_marquees.catalog_page_id=?",
                                              new String[] {String.valueOf(catalogPageId)},
                                              "catalog_page_marquees.sort_order");

        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                CatalogPageMarqueeAsset assetCatalogPageMarquee = new CatalogPageMarqueeAsset(cursor);
                catalogPageMarqueeAssets.add(assetCatalogPageMarquee);
            }

            cursor.close();
        }

        return catalogPageMarqueeAssets;
    }

    /**
     * Load the list of recommended CatalogPageAsset records from the database for a specific catalog.
     *
     * @param context to query the pages data from the DB for the recommended section.
     * @param catalogId to select and limit the records to be loaded from the DB.
     * @param userId the asset id of the app user the catalog page assets are loaded for.
     *
     * @return an ArrayList<CatalogPageAsset> of all recommended CatalogPageAsset records for the specified catalog id.
     */
    public static ArrayList<CatalogPageAsset> loadCatalogPageRecommendedAssets(Context context,
                                                                               int catalogId,
                                                                               int userId)
    {
        ArrayList<CatalogPageAsset> catalogPagesRecommendedAssets = new ArrayList<>();

        ContentResolver contentResolver = context.getContentResolver();

        // Pages come back in the catalog's recommended sort order.
        Cursor cursor = contentResolver.query(DatabaseContract.CatalogPages.buildCatalogRecommendedPagesUri(String.valueOf(catalogId)),
                                              CatalogPageAsset.getProjection(userId),
                                              null,
                                              null,
                                              "catalog_recommended_pages.sort_order");

        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                CatalogPageAsset catalogPagesRecommendedAsset = new CatalogPageAsset(cursor);
                catalogPagesRecommendedAssets.add(catalogPagesRecommendedAsset);
            }

            cursor.close();
        }

        return catalogPagesRecommendedAssets;
    }

    /**
     * Load the catalog page reviews, if present, for a CatalogPagesAsset.
     *
     * @param context to query the catalog data from the DB.
     * @param catalogPageId to load the reviews for.
     * @return an ArrayList<CatalogPageReviewAsset> of all CatalogPageReviewAsset records for the specified catalog page id, possibly empty.
     */
    private static ArrayList<CatalogPageReviewAsset> loadCatalogPageReviewAssets(Context context,
                                                                                 int catalogPageId)
    {
        ArrayList<CatalogPageReviewAsset> catalogPageReviewAssets = new ArrayList<>();

        ContentResolver contentResolver = context.getContentResolver();

        // Reviews for the page come back in sort_order, possibly empty.
        Cursor cursor = contentResolver.query(DatabaseContract.CatalogPageReviews.CONTENT_URI,
                                              null,
                                              "catalog_page_id=?",
                                              new String[] {String.valueOf(catalogPageId)},
                                              "sort_order");

        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                CatalogPageReviewAsset assetCatalogPageReview = new CatalogPageReviewAsset(cursor);

                catalogPageReviewAssets.add(assetCatalogPageReview);
            }

            cursor.close();
        }

        return catalogPageReviewAssets;
    }

    /**
     * Load the active purchase order assets that are associated to the specified catalog,
     * together with their category, attachment and app dashboard ids.
     *
     * @param context to query the catalog dir info.
     * @param catalogId to load all purchase orders for.
     * @return an ArrayList of purchase order assets, possibly empty.
     */
    public static ArrayList<PurchaseOrderAsset> loadCatalogPurchaseOrders(Context context,
                                                                          int catalogId)
    {
        ArrayList<PurchaseOrderAsset> purchaseOrderAssets = new ArrayList<>();

        // Only purchase orders that the active-purchase-order URI returns for the catalog are
        // loaded.
        Uri uri = DatabaseContract.PurchaseOrders.buildCatalogPageActivePurchaseOrderDirUri(String.valueOf(catalogId));

        ContentResolver contentResolver = context.getContentResolver();

        Cursor cursor = contentResolver.query(uri,
                                              PurchaseOrderAsset.PROJECTION,
                                              null,
                                              null,
                                              null);

        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                // Each purchase order costs three further queries: one for its category ids, one
                // for its attachment ids and one for its app dashboard ids.
                PurchaseOrderAsset purchaseOrderAsset = new PurchaseOrderAsset(cursor);

                purchaseOrderAsset.setCategoryIds(loadPurchaseOrderCategoryIds(context.getContentResolver(),
                                                                               purchaseOrderAsset.getId()));
                purchaseOrderAsset.setAttachmentIds(loadPurchaseOrderAttachmentIds(context.getContentResolver(),
                                                                                   purchaseOrderAsset.getId()));
                purchaseOrderAsset.setAppDashboardIds(loadPurchaseOrderAppDashboardIds(context,
                                                                                       purchaseOrderAsset.getId()));

                purchaseOrderAssets.add(purchaseOrderAsset);
            }

            cursor.close();
        }

        return purchaseOrderAssets;
    }

    /**
     * Load the list of CatalogSectionAsset records from the database for a catalog asset.
     *
     * @param context to query the catalog data from the DB.
     * @param catalogId to load all sections for.
     * @return an ArrayList<CatalogSectionAssets> of all CatalogSectionAsset records for the specified catalog id.
     */
    public static ArrayList<CatalogSectionAsset> loadCatalogSectionAssets(Context context,
                                                                          int catalogId)
    {
        ArrayList<CatalogSectionAsset> catalogSectionAssets = new ArrayList<>();

        ContentResolver contentResolver = context.getContentResolver();

        // Sections come back in sort_order for the catalog, possibly empty.
        Cursor cursor = contentResolver.query(DatabaseContract.CatalogSections.CONTENT_URI,
                                              null,
                                              "catalog_id=?",
                                              new String[] {String.valueOf(catalogId)},
                                              "sort_order");

        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                CatalogSectionAsset assetCatalogSection = new CatalogSectionAsset(cursor);
                catalogSectionAssets.add(assetCatalogSection);
            }

            cursor.close();
        }

        return catalogSectionAssets;
    }

    /**
     * Load the category assets for the specified category type ids.
     *
     * The matching categories are found through the categories_fts full text search, limited to the
     * category types and parent category specified.
     *
     * @param categoryTypeIds of the category records to load, null to not limit by category type.
     * @param parentCategoryId of the category records to load, null to load all categories.
     * @param searchText to search for, or null to not search and load all matching category type ids.
     * @param joinState to create a linked CategoryState record for each category returned when true.
     * @param sortAlphabetically to sort by name when true, by number otherwise.
     * @param quizzesOnly when true will skip categories that have subcategories.
     *
     * @return an ArrayList<CategoryInfo> for the specified category type ids and category search constrains, possibly empty.
     */
    public static ArrayList<CategoryInfo> loadCategories(Context context,
                                                         HashSet<Integer> categoryTypeIds,
                                                         String parentCategoryId,
                                                         String searchText,
                                                         boolean joinState,
                                                         boolean sortAlphabetically,
                                                         boolean quizzesOnly)
    {
        Debug.v(categoryTypeIds);

        ArrayList<CategoryInfo> categoryAssets = new ArrayList<>();

        ContentResolver contentResolver = context.getContentResolver();

        CategoryInfo categoryAsset;
        Cursor cursor;
        String selection;
        ArrayList<String> valuesList = new ArrayList<>();
        String[] values;

        if (TextUtils.isEmpty(searchText))
        {
            // Match all categories with a wildcard when there is no search text.
            searchText = "%";
        }

        // The search text, or the "%" wildcard, is carried in the full text search URI rather than
        // in the selection.
        Uri uri = DatabaseContract.CategoriesFts.buildCategoriesFts(searchText);

        selection = "";

        if (categoryTypeIds != null)
        {
            // A non-null but empty set returns an empty list at once. Null means no category type
            // filter at all, while an empty set means no type is allowed.
            if (categoryTypeIds.size() == 0)
            {
                return categoryAssets;
            }

            // One "?" is added per category type id, with commas only between them. For example,
            // {3, 5} gives "(categories.category_type_id IN(?,?))", with args "3" and "5" in
            // iterator order.
            selection = "(" + "categories.category_type_id"
                                    + " IN(";

            Iterator<Integer> iterator = categoryTypeIds.iterator();

            while (iterator.hasNext())
            {
                int categoryTypeId = iterator.next();

                selection += "?";

                valuesList.add(String.valueOf(categoryTypeId));

                if (iterator.hasNext())
                {
                    selection += ",";
                }
            }

            selection += "))";
        }

        boolean hasParentCategoryId = (parentCategoryId != null);

        if (hasParentCategoryId)
        {
            // " AND " is needed only when the category type clause already started the selection.
            // When neither filter is present, the selection stays the empty string.
            if (!TextUtils.isEmpty(selection))
            {
                selection += " AND ";
            }

            // "IS ?" compares like "=" for the non-null string bound here. The clause is only
            // added when parentCategoryId is non-null; a null leaves the parent unfiltered.
            selection += "categories.parent_category_id"
                                 + " IS ?";

            valuesList.add(parentCategoryId);
        }

        // The args are in the same order as the placeholders: category type ids first, then the
        // parent id.
        values = valuesList.toArray(new String[0]);

        String sortOrder;

        if (sortAlphabetically)
        {
            sortOrder = "categories.name COLLATE NOCASE";
        }
        else
        {
            // Without alphabetical sorting, categories come back in number order.
            sortOrder = "categories.number";
        }

        cursor = contentResolver.query(uri,
                                       CategoryAsset.getProjectionSubcategories(context),
                                       selection,
                                       values,
                                       sortOrder);

        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                categoryAsset = new CategoryInfo(cursor);

                // Categories skipped here never get a CategoryState loaded, because the skip
                // happens before the join below.
                if (quizzesOnly)
                {
                    if (categoryAsset.hasSubCategories)
                    {
                        continue;
                    }
                }

                categoryAssets.add(categoryAsset);

                // Each kept category costs one further query for its state when joinState is true.
                if (joinState)
                {
                    CategoryState categoryState = loadCategoryState(context,
                                                                    categoryAsset.getId());

                    categoryAsset.setCategoryState(categoryState);
                }
            }

            cursor.close();
        }

        return categoryAssets;
    }

    public static ArrayList<CategoryInfo> loadCategoriesWithOrder(Context context,
                                                                  SparseIntArray categoryIdPositions,
                                                                  HashSet<Integer> supportedCategoryTypes)
    {
        Debug.v();

        // A null or empty map returns an empty list without querying. Otherwise the IN clause
        // below would be "IN ()".
        if (categoryIdPositions == null || categoryIdPositions.size() == 0)
        {
            return new ArrayList<>(0);
        }

        int size = categoryIdPositions.size();
        ArrayList<CategoryInfo> categoryInfoArrayList = new ArrayList<>(size);

        StringBuilder categoryIdsBuilder = new StringBuilder();

        // The keys are ints appended straight into the IN clause, so this query needs no selection
        // args. For example, keys 7 and 12 give "7,12".
        for (int i = 0; i < size; i++)
        {
            categoryIdsBuilder.append(categoryIdPositions.keyAt(i));

            if (i != size - 1)
            {
                categoryIdsBuilder.append(",");
            }
        }

        String selection = "categories.id" + " IN (" + categoryIdsBuilder + ")";

        Cursor cursor = context.getContentResolver().query(DatabaseContract.Categories.CATEGORIES_SUBCATEGORIES,
                                                           CategoryAsset.getProjectionSubcategories(context),
                                                           selection,
                                                           null,
                                                           null);
        if (cursor != null)
        {
            // Keyed by position, so the categories come out in the requested order.
            SparseArray<CategoryInfo> array = new SparseArray<>(cursor.getCount());

            while (cursor.moveToNext())
            {
                CategoryInfo categoryInfo = new CategoryInfo(cursor);

                // A null supportedCategoryTypes keeps every category type. A non-null set keeps
                // only rows whose category type id it contains.
                if (supportedCategoryTypes == null || supportedCategoryTypes.contains(categoryInfo.getCategoryTypeId()))
                {
                    // The row is stored under the position its id was given in
                    // categoryIdPositions, not under the id. For example, {12→1, 7→0} stores
                    // category 7 at 0 and category 12 at 1. Every id the query returns is a key of
                    // that map, because the IN list is built from those keys. If two ids share a
                    // position, the later row replaces the earlier one.
                    array.put(categoryIdPositions.get(categoryInfo.getId()), categoryInfo);
                }
            }

            cursor.close();

            // SparseArray keeps its keys in ascending order, so valueAt walks the positions from
            // low to high. Positions left empty by filtered-out or absent categories are skipped,
            // so the list has no gaps. For example, stored positions 0, 2 and 5 produce a list of
            // three items.
            for (int i = 0; i < array.size(); i++)
            {
                categoryInfoArrayList.add(array.valueAt(i));
            }
        }

        return categoryInfoArrayList;
    }

    /**
     * Load the category asset for the specified category id and application user id.
     *
     * @param userAsset of the user category and state to load the data for.
     * @param categoryId to load the category for.
     * @param joinType to join the CategoryType for the loaded CategoryAsset when true.
     * @param joinState to join the CategoryState for the loaded CategoryAsset when true.
     * @param context to query the categories data from the DB.
     *
     * @return the CategoryAsset with the specified id if found, null otherwise.
     */
    public static CategoryAsset loadCategory(Context context,
                                             UserAsset userAsset,
                                             int categoryId,
                                             boolean joinType,
                                             boolean joinState)
    {
        CategoryAsset categoryAsset = null;
        CategoryTypeAsset categoryType = null;

        Uri data = DatabaseContract.Categories.buildCategoryUri(String.valueOf(categoryId));

        // A null userAsset leaves the URI unscoped. Otherwise the user id is appended, and the
        // category type lookup below is scoped the same way.
        if (userAsset != null)
        {
            data = CommonUtils.appendUserIdToUri(userAsset, data);
        }

        ContentResolver contentResolver = context.getContentResolver();

        Cursor cursor = contentResolver.query(data,
                                              CategoryAsset.getProjection(context),
                                              null,
                                              null,
                                              null);

        if (cursor != null)
        {
            if (cursor.moveToFirst())
            {
                categoryAsset = new CategoryAsset(cursor);
            }

            cursor.close();
        }

        // The joins run only when the category itself was found; otherwise null is returned
        // without further queries.
        if (categoryAsset != null)
        {
            if (joinType)
            {
                data = DatabaseContract.CategoryTypes.buildCategoryTypeUri(String.valueOf(categoryAsset.getCategoryTypeId()));

                if (userAsset != null)
                {
                    data = CommonUtils.appendUserIdToUri(userAsset, data);
                }

                cursor = contentResolver.query(data,
                                               null,
                                               null,
                                               null,
                                               null);

                if (cursor != null)
                {
                    if (cursor.moveToFirst())
                    {
                        categoryType = new CategoryTypeAsset(cursor);
                    }

                    cursor.close();
                }

                // The category type is set even when its row is missing, in which case it is set
                // to null.
                categoryAsset.setCategoryType(categoryType);
            }

            if (joinState)
            {
                // The state is loaded with the categoryId argument and the same userAsset, which
                // may be null.
                CategoryState categoryState = loadCategoryState(context, userAsset, categoryId);
                categoryAsset.setCategoryState(categoryState);
            }
        }

        return categoryAsset;
    }

    /**
     * Loads the most recent category resume category asset from the database.
     *
     * @param context the Context used to load the data from the DB.
     *
     * @return the most recent category resume category asset from the database.
     */
    public static CategoryAsset loadCategoryResume(Context context)
    {
        CategoryAsset categoryAsset = null;

        // LIMIT 1 in the sort order keeps only the row with the newest
        // flashcard_states.mobile_created_at. Null is returned when there is none.
        String sortOrder = "flashcard_states.mobile_created_at DESC" + " LIMIT 1";

        Cursor cursor = context.getContentResolver().query(DatabaseContract.Categories.RESUME,
                                                           CategoryAsset.getProjectionResume(context),
                                                           null,
                                                           null,
                                                           sortOrder);

        if (cursor != null)
        {
            if (cursor.moveToFirst())
            {
                categoryAsset = new CategoryAsset(cursor);
            }

            cursor.close();
        }

        return categoryAsset;
    }

    /**
     * Load the CategoryState from the database that is for the specified user asset and category id.
     *
     * @param categoryId of the categorystates to load.
     * @param userAsset for the app user whose associated categorystate is being loaded.
     * @param context the Context used to load the data from the DB.
     *
     * @return the loaded CategoryState if valid, null otherwise.
     */
    public static CategoryState loadCategoryState(Context context,
                                                  UserAsset userAsset,
                                                  int categoryId)
    {
        Uri data = DatabaseContract.CategoryStates.buildCategoryStateCategoryIdUri(String.valueOf(categoryId));

        // A null userAsset queries the state by category id alone, with no user id appended.
        if (userAsset != null)
        {
            data = CommonUtils.appendUserIdToUri(userAsset, data);
        }

        Cursor cursorCategoryStates = context.getContentResolver().query(data,
                                                                         CategoryState.PROJECTION,
                                                                         null,
                                                                         null,
                                                                         null);
        CategoryState categoryState = null;

        if (cursorCategoryStates != null)
        {
            // Only the first matching state is read.
            if (cursorCategoryStates.moveToFirst())
            {
                categoryState = new CategoryState(cursorCategoryStates);
            }

            cursorCategoryStates.close();
        }

        return categoryState;
    }

    /**
     * Load all categorystates from the database that is for the specified user asset.
     *
     * @param nonSyncedOnly when true will only load the non synced category states.
     * @param contentResolver to resolve DatabaseContract.CategoryStates.CONTENT_URI.
     * @param userAsset for the app user whose associated categorystates are being loaded.
     *
     * @return an ArrayList of the CategoryStates in the database.
     */
    public static ArrayList<CategoryState> loadCategoryStates(ContentResolver contentResolver,
                                                              UserAsset userAsset,
                                                              boolean nonSyncedOnly)
    {
        ArrayList<CategoryState> categoryStates = new ArrayList<>();

        String selection = null;
        String[] selectionArgs = null;

        // This uses the same "0" filter as the attachment states. Only category states not yet
        // synced are selected when nonSyncedOnly is true.
        if (nonSyncedOnly)
        {
            selection = "category_states.synced=?";
            selectionArgs = new String[]{"0"};
        }

        // The URI is always scoped to userAsset here, unlike loadCategoryState, which skips the
        // user id when userAsset is null.
        Cursor cursorCategoryStates = contentResolver.query(CommonUtils.appendUserIdToUri(userAsset,
                                                                                          DatabaseContract.CategoryStates.CONTENT_URI),
                                                            null,
                                                            selection,
                                                            selectionArgs,
                                                            null);

        if (cursorCategoryStates != null)
        {
            while (cursorCategoryStates.moveToNext())
            {
                CategoryState categoryState = new CategoryState(cursorCategoryStates);

                categoryStates.add(categoryState);
            }

            cursorCategoryStates.close();
        }

        return categoryStates;
    }

    /**
     * Load the subcategories of a category, recursively.
     *
     * @param context to use to access the DatabaseContract content provider.
     * @param categoryInfo of the category whose subcategories are recursively loaded.
     * @param getLeafNodesOnly will only load the category leaf nodes when true, all categories otherwise.
     *
     * @return the subcategories of the category specified, including with recursion.
     */
    public static ArrayList<CategoryInfo> loadCategorySubcategoriesRecursive(Context context,
                                                                             CategoryInfo categoryInfo,
                                                                             boolean getLeafNodesOnly)
    {
        ArrayList<CategoryInfo> subcategories = new ArrayList<>();

        // One query against the category stats URI for this category's id gives the whole result.
        // The method runs no further queries per subcategory. With getLeafNodesOnly false, no
        // selection is applied, and selectionArgs stays null in both cases.
        Uri uri = DatabaseContract.Categories.buildCategoryStatsUri(String.valueOf(categoryInfo.getId()));
        String selection = null;
        String[] selectionArgs = null;

        if (getLeafNodesOnly)
        {
            // The inner select keeps only non-null parent ids, because in SQL a NOT IN list that
            // holds a NULL matches no row at all. Without that filter the leaf-only load would
            // come back empty whenever a top-level category exists. With the filter, any category
            // that is the parent of another row is dropped, and only leaf nodes remain.
            selection = "categories.id NOT IN(SELECT DISTINCT categories.parent_category_id FROM categories WHERE categories.parent_category_id IS NOT NULL)";
        }

        Cursor cursor = context.getContentResolver().query(uri,
                                                           null,
                                                           selection,
                                                           selectionArgs,
                                                           null);

        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                CategoryInfo subcategory = new CategoryInfo(cursor);

                // Every row is added as a CategoryInfo, with no further filtering in code.
                subcategories.add(subcategory);
            }

            cursor.close();
        }

        return subcategories;
    }

    /**
     * Load a CategoryTypeAsset record from the database for the specified category type id.
     *
     * @param contentResolver to resolve DatabaseContract.CategoryTypes.buildCategoryTypeUri(x).
     * @param id of the CategoryTypeAsset to load.
     *
     * @return the CategoryTypeAsset record from the database specified by the category type id, null otherwise.
     */
    public static CategoryTypeAsset loadCategoryType(ContentResolver contentResolver,
                                                     int id)
    {
        CategoryTypeAsset categoryTypeAsset = null;

        Cursor cursor = contentResolver.query(DatabaseContract.CategoryTypes.buildCategoryTypeUri(String.valueOf(id)),
                                              null,
                                              null,
                                              null,
                                              null);

        if (cursor != null)
        {
            // Null is returned when no category type has this id.
            if (cursor.moveToFirst())
            {
                categoryTypeAsset = new CategoryTypeAsset(cursor);
            }

            cursor.close();
        }

        return categoryTypeAsset;
    }

    /**
     * Load all CategoryTypeAsset records from the DB for the specified navigation destinations only that have a category_type_id column value defined.
     *
     * @param contentResolver to resolve DatabaseContract.CategoryTypes.CONTENT_NAVIGATION_DESTINATION_URI.
     * @param navigationDestinations for the navigation levels that should be considered.
     * @return an ArrayList<CategoryTypeAsset> of all CategoryTypeAsset records filtered by the parameters, possibly empty.
     */
    public static ArrayList<CategoryTypeAsset> loadCategoryTypes(ContentResolver contentResolver,
                                                                 String... navigationDestinations)
    {
        ArrayList<CategoryTypeAsset> categoryTypes = new ArrayList<>();

        StringBuilder selectionBuilder = new StringBuilder("navigation_items.navigation_destination" + " IN(");

        for (String navigationDestination : navigationDestinations)
        {
            selectionBuilder.append("?,");
        }

        // Each destination adds "?,", and the trailing comma is then swapped for the closing
        // bracket. For example, two destinations give "IN(?,?)". Callers pass at least one
        // destination. With none, the character replaced would be the opening bracket itself.
        selectionBuilder.replace(selectionBuilder.length() - 1, selectionBuilder.length(), ")");

        // The varargs array itself is the selectionArgs, so its length must match the number of
        // placeholders built above.
        Cursor cursor = contentResolver.query(DatabaseContract.CategoryTypes.CONTENT_NAVIGATION_DESTINATION_URI,
                                              CategoryTypeAsset.PROJECTION_CATEGORY_TYPE_ID_DISTINCT,
                                              selectionBuilder.toString(),
                                              navigationDestinations,
                                              null);

        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                // The distinct projection yields one category type per category_type_id, even when
                // several navigation items point to it.
                CategoryTypeAsset categoryType = new CategoryTypeAsset(cursor);

                categoryTypes.add(categoryType);
            }

            cursor.close();
        }

        return categoryTypes;
    }

    /**
     * Load a classification model asset from the DB for the current user asset classification.
     *
     * @param userAsset to return the full ClassificationAsset for.
     * @return a classification model asset from the DB for the current user asset classification.
     */
    public static ClassificationAsset loadClassification(Context context, UserAsset userAsset)
    {
        ClassificationAsset classificationAsset = null;

        // A null or empty classification returns null without querying. userAsset itself must be
        // non-null, since it is read before any check.
        if (!TextUtils.isEmpty(userAsset.getClassification()))
        {
            String selection = "name=?";
            String[] selectionArgs = new String[] {userAsset.getClassification()};

            Cursor cursor = context.getContentResolver().query(DatabaseContract.Classifications.CONTENT_URI,
                                                               null,
                                                               selection,
                                                               selectionArgs,
                                                               null);

            if (cursor != null)
            {
                // Classifications are matched by name, and the first matching row is used.
                if (cursor.moveToFirst())
                {
                    classificationAsset = new ClassificationAsset(cursor);
                }

                cursor.close();
            }
        }

        return classificationAsset;
    }

    /**
     * Load a content source asset from the DatabaseContract content provider using the content source id specified.
     *
     * @param id to query the content source for.
     * @return a content source asset from the DatabaseContract content provider using the content source id specified.
     */
    public static ContentSourceAsset loadContentSource(Context context,
                                                       int id)
    {
        Debug.v("id: %d", id);

        ContentResolver contentResolver = context.getContentResolver();

        Cursor cursor = contentResolver.query(DatabaseContract.ContentSource.buildContentSourceUri(String.valueOf(id)),
                                              ContentSourceAsset.PROJECTION,
                                              null,
                                              null,
                                              null);

        ContentSourceAsset contentSourceAsset = null;

        if (cursor != null)
        {
            // The first row for the id is used; null is returned when the content source is
            // absent.
            if (cursor.moveToFirst())
            {
                contentSourceAsset = new ContentSourceAsset(cursor);
            }

            cursor.close();
        }

        return contentSourceAsset;
    }
}
