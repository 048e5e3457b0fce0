package com.qualadex.android;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import com.qualadex.android.model.BaseAsset;
import com.qualadex.android.model.FlashcardAsset;
import com.qualadex.android.model.PurchaseOrderAsset;
import com.qualadex.android.model.PurchaseOrderTypeAsset;
import com.qualadex.android.model.PurchaseReceiptAsset;
import com.qualadex.android.model.QuestionOfTheDayAsset;
import com.qualadex.android.model.QuestionsAnsweredCountState;
import com.qualadex.android.model.QuizGroupingAsset;
import com.qualadex.android.model.UserAsset;
import com.qualadex.android.provider.DatabaseContract;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import unnamed.CommonUtils;
import unnamed.AppUtils;

/** Helper methods for loading assets and related data from the database. */
public class AssetHelper {
    public static PurchaseOrderAsset loadPurchaseOrderCatalogFree(Context context,
                                                                  int parentId) {
        PurchaseOrderAsset purchaseOrderAsset = null;
        final ContentResolver resolver = context.getContentResolver();
        final Uri uri = DatabaseContract.PurchaseOrders.PURCHASE_ORDERS_ADDON;
        final String[] projection = PurchaseOrderAsset.PROJECTION;
        // Same filter as loadPurchaseOrderCatalogs, except is_free is fixed to 1 and the type to
        // "Add On".
        final String where = "purchase_orders.show_on_mobile=?" + " AND " +
                "purchase_orders.is_free=?" + " AND " +
                "purchase_order_types.name=?" + " AND " +
                "purchase_orders.parent_id=?";
        final String[] whereArgs = new String[] {
                String.valueOf(1),
                String.valueOf(1),
                "Add On",
                String.valueOf(parentId)
        };
        // LIMIT 1 is carried in the sort order string, so only the lowest sort_order free add-on
        // is read. Null is returned when none matches.
        final String sortOrder = "sort_order ASC LIMIT 1";

        final Cursor cursor = resolver.query(uri, projection, where, whereArgs, sortOrder);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                purchaseOrderAsset = new PurchaseOrderAsset(cursor);
            }
            cursor.close();
        }

        return purchaseOrderAsset;
    }

    public static ArrayList<PurchaseOrderAsset> loadPurchaseOrderCatalogs(Context context,
                                                                          String purchaseOrderTypeName,
                                                                          int parentId) {
        final ArrayList<PurchaseOrderAsset> purchaseOrders = new ArrayList<>();
        final ContentResolver resolver = context.getContentResolver();
        final Uri uri = DatabaseContract.PurchaseOrders.PURCHASE_ORDERS_ADDON;
        final String[] projection = PurchaseOrderAsset.PROJECTION;
        final String where = "purchase_orders.show_on_mobile=?" + " AND " +
                "purchase_orders.is_free=?" + " AND " +
                "purchase_order_types.name=?" + " AND " +
                "purchase_orders.parent_id=?";
        final String[] whereArgs = new String[] {
                String.valueOf(1),
                String.valueOf(0),
                purchaseOrderTypeName,
                String.valueOf(parentId)
        };
        final String sortOrder = "sort_order ASC";

        final Cursor cursor = resolver.query(uri, projection, where, whereArgs, sortOrder);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                final PurchaseOrderAsset purchaseOrderAsset = new PurchaseOrderAsset(cursor);
                purchaseOrders.add(purchaseOrderAsset);
            }
            cursor.close();
        }

        return purchaseOrders;
    }

    public static HashSet<Integer> loadPurchaseOrderCategoriesOwned(ContentResolver resolver,
                                                                    boolean free,
                                                                    UserAsset userAsset) {
        final HashSet<Integer> categoryIds = new HashSet<>();
        final Uri baseUri = DatabaseContract.PurchaseOrders.PURCHASE_ORDERS_OWNED_CATEGORY_IDS;
        final Uri uri = (userAsset != null) ? CommonUtils.appendUserIdToUri(userAsset, baseUri) : baseUri;
        final String where = "purchase_orders.is_free=?";
        final String[] whereArgs = new String[] {
                free ? "1" : "0"
        };

        // The set removes duplicate category ids that come from owning several orders. Column 0 is
        // the only column the distinct projection provides.
        final Cursor cursor = resolver.query(uri, PurchaseOrderAsset.PROJECTION_CATEGORY_ID_DISTINCT, where, whereArgs, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                categoryIds.add(cursor.getInt(0));
            }
            cursor.close();
        }
        return categoryIds;
    }

    private static int[] loadPurchaseOrderCategoryIds(ContentResolver resolver, int purchaseOrderId) {
        int[] ids = new int[] {
        };

        // Load category ids.
        final Uri uri = DatabaseContract.PurchaseOrders.buildCategoriesDirUri(String.valueOf(purchaseOrderId));
        final String[] projection = new String[] { "category_id" };
        // A null cursor leaves the empty array in place, so callers get a zero-length array rather
        // than null.
        final Cursor cursor = resolver.query(uri, projection, null, null, null);
        if (cursor != null) {
            // Create a new array based on the size of the categories.
            ids = new int[cursor.getCount()];

            // Add each category id to the array.
            while (cursor.moveToNext()) {
                final int idColumnIndex = cursor.getColumnIndex("category_id");
                if (idColumnIndex != -1) {
                    // The slot is the cursor's row position, which runs 0 to getCount() - 1 and
                    // always fits the array sized above. If the column is absent, the array keeps
                    // its length and every slot stays 0.
                    final int position = cursor.getPosition();
                    final int idValue = cursor.getInt(idColumnIndex);
                    ids[position] = idValue;
                }
            }
            cursor.close();
        }

        return ids;
    }

    public static HashSet<String> loadPurchaseOrderFeaturesOwned(ContentResolver resolver, UserAsset userAsset) {
        final HashSet<String> featureIds = new HashSet<>();
        final Uri baseUri = DatabaseContract.PurchaseOrders.PURCHASE_ORDERS_OWNED_FEATURES;
        final Uri uri = (userAsset != null) ? CommonUtils.appendUserIdToUri(userAsset, baseUri) : baseUri;

        final Cursor cursor = resolver.query(uri, PurchaseOrderAsset.PROJECTION_FEATURE_DISTINCT, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Feature keys are read as strings, unlike the integer category and topic ids.
                featureIds.add(cursor.getString(0));
            }
            cursor.close();
        }
        return featureIds;
    }

    /**
     * Loads the free {@link com.qualadex.android.model.PurchaseOrderAsset}.
     */
    public static PurchaseOrderAsset loadPurchaseOrderFree(ContentResolver contentResolver, UserAsset userAsset) {
        Debug.v();
        PurchaseOrderAsset purchaseOrderAsset = null;
        final String where = "purchase_orders.is_free=?";
        final String[] whereArgs = new String[] {
            String.valueOf(1)
        };
        final Uri baseUri = DatabaseContract.PurchaseOrders.PURCHASE_ORDERS_CLASSIFICATION;
        final Uri uri = (userAsset != null) ? CommonUtils.appendUserIdToUri(userAsset, baseUri) : baseUri;

        final Cursor cursor = contentResolver.query(uri, PurchaseOrderAsset.PROJECTION_JOIN_RECEIPT, where, whereArgs, null);
        if (cursor != null) {
            // No sort order is given, so if more than one free order matches, the provider's row
            // order decides which one is returned.
            if (cursor.moveToFirst()) {
                purchaseOrderAsset = new PurchaseOrderAsset(cursor);
                // Receipt columns come from the joined projection on the same row; the receipt may
                // therefore describe a missing purchase.
                purchaseOrderAsset.setPurchaseReceipt(new PurchaseReceiptAsset(cursor));
            }
            cursor.close();
        }

        return purchaseOrderAsset;
    }

    /**
     * Loads the highest available {@link com.qualadex.android.model.PurchaseOrderAsset}
     * regardless of ownership.
     */
    public static PurchaseOrderAsset loadPurchaseOrderHighestIgnoreOwnership(ContentResolver resolver,
                                                                             String purchaseOrderTypeName) {
        PurchaseOrderAsset purchaseOrderAsset = null;
        final String where = "purchase_order_types.name=?" + " AND " +
                "purchase_orders.show_on_mobile=?";
        final String[] whereArgs = new String[] {
              purchaseOrderTypeName,
              String.valueOf(1)
        };
        // A null projection below returns every column. The highest sort_order among the orders
        // shown on mobile wins, whether or not it is owned.
        final String sortOrder = "purchase_orders.sort_order DESC LIMIT 1";

        final Uri uri = DatabaseContract.PurchaseOrders.PURCHASE_ORDERS_CLASSIFICATION;
        final Cursor cursor = resolver.query(uri, null, where, whereArgs, sortOrder);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                purchaseOrderAsset = new PurchaseOrderAsset(cursor);
            }
            cursor.close();
        }

        return purchaseOrderAsset;
    }

    /**
     * Loads the highest owned {@link com.qualadex.android.model.PurchaseOrderAsset}.
     */
    public static PurchaseOrderAsset loadPurchaseOrderHighestOwned(ContentResolver contentResolver,
                                                                   UserAsset userAsset,
                                                                   String purchaseOrderTypeName) {
        Debug.v("purchaseOrderTypeName: %s", purchaseOrderTypeName);
        PurchaseOrderAsset purchaseOrderAsset = null;
        final String where = "purchase_order_types.name=?";
        final String[] whereArgs = new String[] {
                purchaseOrderTypeName
        };
        // Unlike the method above, show_on_mobile is not checked here; ownership, minus trials,
        // comes from the URI instead.
        final String sortOrder = "sort_order DESC LIMIT 1";
        final Uri baseUri = DatabaseContract.PurchaseOrders.PURCHASE_ORDERS_OWNED_EXCLUDE_TRIAL;
        final Uri uri = (userAsset != null) ? CommonUtils.appendUserIdToUri(userAsset, baseUri) : baseUri;

        final Cursor cursor = contentResolver.query(uri, PurchaseOrderAsset.PROJECTION, where, whereArgs, sortOrder);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                purchaseOrderAsset = new PurchaseOrderAsset(cursor);
            }
            cursor.close();
        }

        return purchaseOrderAsset;
    }

    private static int[] loadPurchaseOrderNavigationItemIds(ContentResolver resolver, int purchaseOrderId) {
        int[] ids = new int[] {
        };

        // Load navigation item ids.
        final Uri uri = DatabaseContract.PurchaseOrders.buildNavigationItemsDirUri(String.valueOf(purchaseOrderId));
        final String[] projection = new String[] { "navigation_item_id" };
        final Cursor cursor = resolver.query(uri, projection, null, null, null);
        if (cursor != null) {
            // Create a new array based on the size of the navigation items.
            ids = new int[cursor.getCount()];

            // Add each navigation item id to the array.
            while (cursor.moveToNext()) {
                // Same layout as the category ids: one slot per row, indexed by cursor position,
                // and 0 where the column is absent.
                final int idColumnIndex = cursor.getColumnIndex("navigation_item_id");
                if (idColumnIndex != -1) {
                    final int position = cursor.getPosition();
                    final int idValue = cursor.getInt(idColumnIndex);
                    ids[position] = idValue;
                }
            }
            cursor.close();
        }

        return ids;
    }

    public static HashSet<Integer> loadPurchaseOrderTopicsOwned(ContentResolver resolver, UserAsset userAsset) {
        final HashSet<Integer> topicIds = new HashSet<>();
        final Uri baseUri = DatabaseContract.PurchaseOrders.PURCHASE_ORDERS_OWNED_TOPIC_IDS;
        final Uri uri = (userAsset != null) ? CommonUtils.appendUserIdToUri(userAsset, baseUri) : baseUri;

        final Cursor cursor = resolver.query(uri, PurchaseOrderAsset.PROJECTION_TOPIC_ID_DISTINCT, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                topicIds.add(cursor.getInt(0));
            }
            cursor.close();
        }
        return topicIds;
    }

    public static PurchaseOrderTypeAsset loadPurchaseOrderType(ContentResolver contentResolver,
                                                               String purchaseOrderTypeName) {
        final Uri uri = DatabaseContract.PurchaseOrderTypes.CONTENT_URI;
        final String where = "purchase_order_types.name=?";
        final String[] whereArgs = new String[] {
                purchaseOrderTypeName
        };

        PurchaseOrderTypeAsset purchaseOrderTypeAsset = null;

        // Type names are matched exactly, and only the first row is used if more than one type has
        // the name.
        final Cursor cursor = contentResolver.query(uri, null, where, whereArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                purchaseOrderTypeAsset = new PurchaseOrderTypeAsset(cursor);
            }
            cursor.close();
        }

        return purchaseOrderTypeAsset;
    }

    public static ArrayList<PurchaseOrderAsset> loadPurchaseOrders(ContentResolver contentResolver) {
        final ArrayList<PurchaseOrderAsset> purchaseOrders = CommonUtils.newLoggedArrayList();
        final Uri uri = DatabaseContract.PurchaseOrders.CONTENT_URI;
        final String where = null;
        final String[] whereArgs = null;
        final String sortOrder = null;

        // Null selection and sort order return every purchase order in the provider's default
        // order, with no ownership or visibility filter.
        final Cursor cursor = contentResolver.query(uri, null, where, whereArgs, sortOrder);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                final PurchaseOrderAsset purchaseOrderAsset = new PurchaseOrderAsset(cursor);
                purchaseOrders.add(purchaseOrderAsset);
            }
            cursor.close();
        }

        return purchaseOrders;
    }

    /**
     * Loads a collection of available {@link com.qualadex.android.model.PurchaseOrderAsset}
     * whose parent is {@code parentPurchaseOrderAsset}.
     */
    public static ArrayList<PurchaseOrderAsset> loadPurchaseOrdersAvailable(ContentResolver contentResolver,
                                                                      UserAsset userAsset,
                                                                      String purchaseOrderTypeName,
                                                                      PurchaseOrderAsset parentPurchaseOrderAsset,
                                                                      boolean fetchCategoryIds,
                                                                      boolean fetchAttachmentIds) {
        final ArrayList<PurchaseOrderAsset> purchaseOrderAssets = CommonUtils.newLoggedArrayList();
        final String where = "parent_id=?" + " AND " +
                "show_on_mobile=?" + " AND " +
                "purchase_order_types.name=?";
        final String[] whereArgs = new String[] {
                String.valueOf(parentPurchaseOrderAsset.getId()),
                String.valueOf(1),
                purchaseOrderTypeName
        };
        final String sortOrder = "sort_order";

        final Uri baseUri = DatabaseContract.PurchaseOrders.PURCHASE_ORDERS_CLASSIFICATION;
        final Uri uri = (userAsset != null) ? CommonUtils.appendUserIdToUri(userAsset, baseUri) : baseUri;

        final Cursor cursor = contentResolver.query(uri, null, where, whereArgs, sortOrder);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                final PurchaseOrderAsset purchaseOrderAsset = new PurchaseOrderAsset(cursor);
                // Each flag adds one extra query per returned row, so both flags together cost two
                // more queries for every purchase order.
                if (fetchCategoryIds) {
                    final int[] categoryIds = loadPurchaseOrderCategoryIds(contentResolver, purchaseOrderAsset.getId());
                    purchaseOrderAsset.setCategoryIds(categoryIds);
                }
                if (fetchAttachmentIds) {
                    final int[] attachmentIds = loadPurchaseOrderAttachmentIds(contentResolver, purchaseOrderAsset.getId());
                    purchaseOrderAsset.setAttachmentIds(attachmentIds);
                }
                purchaseOrderAssets.add(purchaseOrderAsset);
            }
            cursor.close();
        }

        return purchaseOrderAssets;
    }

    /**
     * Loads the subscription {@link com.qualadex.android.model.PurchaseOrderAsset}s
     * whose parent is the free purchase order, each with its purchase receipt.
     */
    public static ArrayList<PurchaseOrderAsset> loadPurchaseOrdersForTieredSubscription(Context context) {
        final ArrayList<PurchaseOrderAsset> subscriptionPurchaseOrderAssets = CommonUtils.newLoggedArrayList();

        // Load the free purchase order asset as we need to retrieve all subcategories underneath it.
        final BaseAsset freePurchaseOrderAsset = AssetHelper.loadPurchaseOrderFree(context.getContentResolver());
        Debug.v("freePurchaseOrderAsset: %s", freePurchaseOrderAsset);

        if (freePurchaseOrderAsset != null) {
            // Query for all available purchase orders for a specific purchase order type (i.e. subscription).
            final String where = "purchase_orders.show_on_mobile=? AND " +
                    "purchase_order_types.name=? AND " +
                    "purchase_orders.parent_id=?";
            final String[] whereArgs = {
                    "1",
                    "Subscription",
                    String.valueOf(freePurchaseOrderAsset.getId())
            };
            final String sortOrder = "purchase_orders.sort_order ASC";

            // The subscription query uses the base URI without a user id, unlike the free order
            // lookup above it.
            final Cursor cursor = context.getContentResolver().query(DatabaseContract.PurchaseOrders.PURCHASE_ORDERS_CLASSIFICATION, PurchaseOrderAsset.PROJECTION_JOIN_RECEIPT, where, whereArgs, sortOrder);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    final PurchaseOrderAsset cursorPurchaseOrderAsset = new PurchaseOrderAsset(cursor);
                    final PurchaseReceiptAsset cursorPurchaseReceiptAsset = new PurchaseReceiptAsset(cursor);
                    cursorPurchaseOrderAsset.setPurchaseReceipt(cursorPurchaseReceiptAsset);
                    subscriptionPurchaseOrderAssets.add(cursorPurchaseOrderAsset);
                }
                cursor.close();
            }
        }

        return subscriptionPurchaseOrderAssets;
    }

    /**
     * Loads all {@link com.qualadex.android.model.PurchaseOrderAsset}'s that have been
     * purchased by the {@code userAsset}.
     */
    public static ArrayList<PurchaseOrderAsset> loadPurchaseOrdersOwned(ContentResolver contentResolver,
                                                                        UserAsset userAsset,
                                                                        String purchaseOrderTypeName,
                                                                        boolean includeExpired,
                                                                        boolean fetchPurchaseReceipt,
                                                                        boolean fetchCategoryIds,
                                                                        boolean fetchNavigationItemIds,
                                                                        boolean fetchAttachmentIds) {
        final ArrayList<PurchaseOrderAsset> purchaseOrderAssets = CommonUtils.newLoggedArrayList();
        String where;
        String[] whereArgs;

        // A null or empty type name switches to the selection over all supported types. Its
        // placeholders must line up with the array returned by getSupportedPurchaseOrderTypes().
        if (!TextUtils.isEmpty(purchaseOrderTypeName)) {
            where = "purchase_order_types.name=?";
            whereArgs = new String[] {
                    purchaseOrderTypeName
            };
        }
        else {
            where = AssetHelper.createSupportedPurchaseOrderTypesSelection();
            whereArgs = PurchaseOrderTypeAsset.getSupportedPurchaseOrderTypes();
        }
        final String sortOrder = "sort_order";

        Uri baseUri = DatabaseContract.PurchaseOrders.PURCHASE_ORDERS_OWNED;
        // Expired ownership is excluded unless asked for, by switching to a different URI rather
        // than adding a where clause.
        if (includeExpired) {
            baseUri = DatabaseContract.PurchaseOrders.PURCHASE_ORDERS_OWNED_INCLUDE_EXPIRED;
        }
        final Uri uri = (userAsset != null) ? CommonUtils.appendUserIdToUri(userAsset, baseUri) : baseUri;

        final Cursor cursor = contentResolver.query(uri, null, where, whereArgs, sortOrder);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                final PurchaseOrderAsset purchaseOrderAsset = new PurchaseOrderAsset(cursor);
                // The receipt is built from the same cursor row, so it depends on the owned URI
                // returning receipt columns next to the purchase order columns.
                if (fetchPurchaseReceipt) {
                    purchaseOrderAsset.setPurchaseReceipt(new PurchaseReceiptAsset(cursor));
                }
                if (fetchCategoryIds) {
                    final int[] categoryIds = loadPurchaseOrderCategoryIds(contentResolver, purchaseOrderAsset.getId());
                    purchaseOrderAsset.setCategoryIds(categoryIds);
                }
                if (fetchNavigationItemIds) {
                    final int[] navigationItemIds = loadPurchaseOrderNavigationItemIds(contentResolver, purchaseOrderAsset.getId());
                    purchaseOrderAsset.setNavigationItemIds(navigationItemIds);
                }
                if (fetchAttachmentIds) {
                    final int[] attachmentIds = loadPurchaseOrderAttachmentIds(contentResolver, purchaseOrderAsset.getId());
                    purchaseOrderAsset.setAttachmentIds(attachmentIds);
                }
                purchaseOrderAssets.add(purchaseOrderAsset);
            }
            cursor.close();
        }

        return purchaseOrderAssets;
    }

    public static ArrayList<PurchaseOrderAsset> loadPurchaseOrdersUpgradeScreen(ContentResolver contentResolver,
                                                                                String purchaseOrderTypeName) {
        final ArrayList<PurchaseOrderAsset> purchaseOrders = new ArrayList<>();

        // A null user queries the owned URI without a user id appended.
        final PurchaseOrderAsset highestOwnedPurchaseOrderAsset = loadPurchaseOrderHighestOwned(contentResolver, null, purchaseOrderTypeName);
        Debug.v("highestOwnedPo: %s", highestOwnedPurchaseOrderAsset);

        // With nothing owned of this type, the list stays empty and no available orders are loaded
        // either.
        if (highestOwnedPurchaseOrderAsset != null) {
            // Add highest owned first so it's always at the top.
            purchaseOrders.add(highestOwnedPurchaseOrderAsset);

            // Load available purchase orders.
            final ArrayList<PurchaseOrderAsset> availablePurchaseOrders = AssetHelper.loadPurchaseOrdersAvailable(contentResolver, null, purchaseOrderTypeName, highestOwnedPurchaseOrderAsset, false, false);
            purchaseOrders.addAll(availablePurchaseOrders);
        }

        return purchaseOrders;
    }

    public static PurchaseReceiptAsset loadPurchaseReceipt(Context context, int purchaseOrderId) {
        PurchaseReceiptAsset purchaseReceipt = null;
        final String where = "purchase_order_id=?";
        final String[] whereArgs = new String[] {
                String.valueOf(purchaseOrderId)
        };
        // The newest receipt by mobile_created_at is returned when an order has several.
        final String sortOrder = "purchase_receipts.mobile_created_at DESC LIMIT 1";

        final Cursor cursor = context.getContentResolver().query(DatabaseContract.PurchaseReceipts.CONTENT_URI, PurchaseReceiptAsset.PROJECTION, where, whereArgs, sortOrder);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                purchaseReceipt = new PurchaseReceiptAsset(cursor);
            }
            cursor.close();
        }

        return purchaseReceipt;
    }

    public static PurchaseReceiptAsset loadPurchaseReceiptActive(Context context, int purchaseOrderId) {
        PurchaseReceiptAsset purchaseReceipt = null;
        final Uri uri = DatabaseContract.PurchaseReceipts.buildPurchaseReceiptActiveUri(String.valueOf(purchaseOrderId));
        final String[] projection = PurchaseReceiptAsset.PROJECTION;
        final String where = null;
        final String[] whereArgs = null;
        // The active filter comes from the URI, so there is no where clause; ties are broken by
        // the newest mobile_created_at.
        final String sortOrder = "purchase_receipts.mobile_created_at DESC LIMIT 1";

        final Cursor cursor = context.getContentResolver().query(uri, projection, where, whereArgs, sortOrder);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                purchaseReceipt = new PurchaseReceiptAsset(cursor);
            }
            cursor.close();
        }

        return purchaseReceipt;
    }

    public static PurchaseReceiptAsset loadPurchaseReceiptCatalog(Context context, UserAsset userAsset, int purchaseOrderParentId, boolean isFree) {
        PurchaseReceiptAsset purchaseReceipt = null;
        final String where = "purchase_orders.show_on_mobile=?" + " AND " +
                "purchase_orders.is_free=?" + " AND " +
                "(" + "purchase_order_types.name=?" + " OR " +
                "purchase_order_types.name=?" + ")" + " AND " +
                "purchase_orders.parent_id=?" + " AND " +
                "purchase_receipts._id" + " IS NOT NULL";
        // The order of these arguments must match the order of the ? placeholders above, including
        // both type names inside the OR group.
        final String[] whereArgs = new String[] {
                String.valueOf(1),
                isFree ? "1" : "0",
                "Add On",
                "Extension",
                String.valueOf(purchaseOrderParentId)
        };
        // Receipts without an expiry date (NULL or 0) sort first, then by latest expiry.
        final String sortOrder = "CASE WHEN " + "purchase_receipts.expires_at" +
                " IS NULL THEN 9223372036854775807 END DESC" + ", " +
                "CASE WHEN " + "purchase_receipts.expires_at" +
                " IS 0 THEN 9223372036854775807 END DESC" + ", " +
                "purchase_receipts.expires_at" +
                " DESC LIMIT 1";
        Uri uri = DatabaseContract.PurchaseReceipts.PURCHASE_RECEIPT_PURCHASE_ORDER_TYPE_PURCHASE_ORDER;
        if (userAsset != null) {
            uri = CommonUtils.appendUserIdToUri(userAsset, uri);
        }

        final Cursor cursor = context.getContentResolver().query(uri, PurchaseReceiptAsset.PROJECTION, where, whereArgs, sortOrder);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                purchaseReceipt = new PurchaseReceiptAsset(cursor);
                // The flag is copied from the argument rather than read from the row; the where
                // clause already limited rows to that is_free value.
                purchaseReceipt.setFree(isFree);
            }
            cursor.close();
        }

        return purchaseReceipt;
    }

    public static ArrayList<PurchaseReceiptAsset> loadPurchaseReceipts(ContentResolver contentResolver,
                                                                       UserAsset userAsset,
                                                                       boolean unsyncedReceipts) {
        final ArrayList<PurchaseReceiptAsset> purchaseReceipts = new ArrayList<>();
        String where = null;
        String[] whereArgs = null;

        // Without the flag every receipt for the user is returned, synced or not.
        if (unsyncedReceipts) {
            where = "synced=?";
            whereArgs = new String[] {
                    "0" // Unsynced receipts.
            };
        }
        final Uri baseUri = CommonUtils.appendUserIdToUri(userAsset, DatabaseContract.PurchaseReceipts.CONTENT_URI);
        final Cursor cursor = contentResolver.query(baseUri, null, where, whereArgs, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                final PurchaseReceiptAsset purchaseReceipt = new PurchaseReceiptAsset(cursor);
                purchaseReceipts.add(purchaseReceipt);
            }
            cursor.close();
        }
        return purchaseReceipts;
    }

    public static FlashcardAsset loadQuestionOfTheDay(Context context, String date) {
        FlashcardAsset flashcardAsset = null;

        // Force format string so we can compare strings.
        final Calendar todayCalendar = Utils.getQuestionOfTheDayCalendar(true);
        final String todayDate = Utils.formatCalendarAsISO8601(todayCalendar, true, true);

        // A null date means today, with no paid check. A past or future date for a user who is not
        // paid, or who cannot be loaded, turns into null and the method returns null.
        if (date == null) {
            date = todayDate;
        }

        // Dates other than today are only available to paid users.
        else {
            // Check for paid status.
            final UserAsset userAsset = AssetHelper.loadUser(context, UserHelper.getActiveUser(context));
            final boolean isPaid = (userAsset != null) ? userAsset.isPaid() : false;
            // This is a plain string comparison, so the caller's date must use the same ISO 8601
            // form that todayDate is formatted with.
            if (!date.equals(todayDate) && !isPaid) {
                date = null;
            }
        }

        if (date != null) {
            final String[] whereArgs = new String[] {
                    date
            };

            // If several rows share the date, the one with the highest id wins.
            final Cursor cursor = context.getContentResolver().query(DatabaseContract.QuestionOfTheDays.CONTENT_URI_FLASHCARDS, QuestionOfTheDayAsset.PROJECTION_FLASHCARD, "date=?", whereArgs, "question_of_the_days.id DESC LIMIT 1");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    flashcardAsset = new FlashcardAsset(cursor);
                }
                cursor.close();
            }
        }

        return flashcardAsset;
    }

    public static QuestionsAnsweredCountState loadQuestionsAnsweredCountForDate(ContentResolver contentResolver,
                                                                                Calendar calendar,
                                                                                UserAsset userAsset) {
        // The calendar is dereferenced here, so it must not be null.
        Debug.v("Calendar date: %s", calendar.getTime().toString());

        final Uri baseUri = DatabaseContract.QuestionsAnsweredCountStates.CONTENT_URI;
        final Uri uri = (userAsset != null) ? CommonUtils.appendUserIdToUri(userAsset, baseUri) : baseUri;
        final String where = "date=?";
        // The stored date must match getFormattedDate's format exactly, and only the first
        // matching row is read.
        final String[] whereArgs = new String[] {QuestionsAnsweredCountState.getFormattedDate(calendar)};

        QuestionsAnsweredCountState queuedQuestionsAnsweredCountState = null;

        final Cursor cursor = contentResolver.query(uri, null, where, whereArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                queuedQuestionsAnsweredCountState = new QuestionsAnsweredCountState(cursor);
            }
            cursor.close();
        }

        return queuedQuestionsAnsweredCountState;
    }

    public static HashMap<String, Integer> loadQuestionsAnsweredCounts(ContentResolver contentResolver,
                                                                       UserAsset userAsset) {
        final HashMap<String, Integer> questionsAnsweredCountStates = new HashMap<>();

        final Uri baseUri = DatabaseContract.QuestionsAnsweredCountStates.CONTENT_URI;
        final Uri uri = (userAsset != null) ? CommonUtils.appendUserIdToUri(userAsset, baseUri) : baseUri;

        final Cursor cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                final int dateColumnIndex = cursor.getColumnIndex("date");
                final int countColumnIndex = cursor.getColumnIndex("count");

                // Rows missing either column are skipped. A later row with the same date
                // overwrites the earlier count in the map.
                if ((dateColumnIndex != -1) && (countColumnIndex != -1)) {
                    final String dateValue = cursor.getString(dateColumnIndex);
                    final int countValue = cursor.getInt(countColumnIndex);
                    questionsAnsweredCountStates.put(dateValue, countValue);
                }
            }
            cursor.close();
        }

        return questionsAnsweredCountStates;
    }

    public static ArrayList<FlashcardAsset> loadQuizGroupingFlashcards(Context context, int groupingAssetId) {
        final ArrayList<FlashcardAsset> flashcardAssets = new ArrayList<>();

        final Uri uri = DatabaseContract.AssetAssociations.buildTypeQuizGroupingFlashcardUri(String.valueOf(groupingAssetId));
        final String[] projection = FlashcardAsset.PROJECTION_QUIZ_GROUPINGS;
        final String where = null;
        final String[] whereArgs = null;
        // The flashcards keep the association's sort_order, which the grouping state logic below
        // relies on for first and last.
        final String sortOrder = "asset_associations.sort_order";

        final Cursor cursor = context.getContentResolver().query(uri, projection, where, whereArgs, sortOrder);
        if (cursor != null) {
            // Add each flashcard to the array.
            while (cursor.moveToNext()) {
                // Add flashcard.
                final FlashcardAsset flashcardAsset = new FlashcardAsset(cursor);
                flashcardAssets.add(flashcardAsset);
            }

            cursor.close();
        }

        return flashcardAssets;
    }

    public static void loadQuizGroupingFlashcardsWithGroupingState(Context context, QuizGroupingAsset quizGroupingAsset) {
        final ArrayList<FlashcardAsset> quizGroupingFlashcards = AssetHelper.loadQuizGroupingFlashcards(context, quizGroupingAsset.getId());

        if (quizGroupingFlashcards.size() > 0) {
            final FlashcardAsset firstFlashcardAsset = quizGroupingFlashcards.get(0);

            // Check last flashcard's answered state to determine grouping state.
            if (((FlashcardAsset) AppUtils.elementFromEndList(quizGroupingFlashcards, 1)).getCorrect() != null) {
                quizGroupingAsset.setState(4);
            }
            else if (firstFlashcardAsset.getCorrect() != null) {
                quizGroupingAsset.setState(2);
            }
            else {
                quizGroupingAsset.setState(1);
            }
        }

        // This appends to the grouping's existing list, so calling it twice on the same grouping
        // adds the flashcards twice.
        quizGroupingAsset.getFlashcardAssets().addAll(quizGroupingFlashcards);
    }

}
