package com.qualadex.android;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import com.qualadex.android.annotation.AssetType;
import com.qualadex.android.model.BaseState;
import com.qualadex.android.model.CardAsset;
import com.qualadex.android.model.CardConfig;
import com.qualadex.android.model.CatalogPageAsset;
import com.qualadex.android.model.CategoryAsset;
import com.qualadex.android.model.CategoryState;
import com.qualadex.android.model.CategoryTypeAsset;
import com.qualadex.android.model.ClassificationAsset;
import com.qualadex.android.model.DashboardWidgetAsset;
import com.qualadex.android.model.FlashcardAsset;
import com.qualadex.android.model.FlashcardState;
import com.qualadex.android.model.HighlightState;
import com.qualadex.android.model.NavigationDestination;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.ProductVarAsset;
import com.qualadex.android.model.PurchaseOrderAsset;
import com.qualadex.android.model.PurchaseReceiptAsset;
import com.qualadex.android.model.Syncable;
import com.qualadex.android.model.UserAsset;
import com.qualadex.android.model.UserProfileConfigurationAsset;
import com.qualadex.android.model.UserProfileStateEntry;
import com.qualadex.android.model.UserQuizAsset;
import com.qualadex.android.model.UserState;
import com.qualadex.android.provider.DatabaseContract;

import java.util.ArrayList;
import java.util.Arrays;
import unnamed.CommonUtils;
import unnamed.StringActionRunnable;

public class AssetHelper {

    /**
     * The card's asset id is used as the category type id. Scenario, flashcard, terminology and
     * quiz destinations all count flashcards. Any destination not listed leaves the total items
     * untouched.
     */
    private static void setupCardConfigCategoryTypeItems(Context context, CardAsset cardAsset) {
        final CardConfig cardConfig = cardAsset.getCardConfig();
        if (cardConfig != null) {
            if (cardConfig.navigation_destination != null) {
                Debug.v("cardConfig.navigation_destination: %s", cardConfig.navigation_destination);
                switch (cardConfig.navigation_destination) {
                    // scenarios
                    case "scenario_categories":
                    case "scenario":
                    // flashcards
                    case "flashcard_categories":
                    case "flashcards":
                    // term (terminology)
                    case "term_categories":
                    case "terminology":
                    // quiz
                    case "quiz_categories":
                    case "quiz":
                        cardAsset.setTotalItems(countFlashcardsForCategoryTypeId(context, cardAsset.getAssetId()));
                        break;
                    // topics
                    case "topic_categories":
                    case "topics":
                        cardAsset.setTotalItems(countTopicsForCategoryTypeId(context, cardAsset.getAssetId()));
                        break;
                    // attachments
                    case "attachment_categories":
                    case "attachments":
                        cardAsset.setTotalItems(countSupportedAttachmentsForCategoryTypeId(context, cardAsset.getAssetId()));
                        break;
                }
            }
        }
    }

    /**
     * Names are applied in three passes that must stay in this order. First the category type's
     * names, then the generic category wording for the listed category destinations, then item
     * wording for anything still null.
     */
    private static void setupCardDisplayNames(Context context, CardAsset cardAsset, int categoryTypeId) {
        Debug.v();
        final CategoryTypeAsset categoryTypeAsset = AssetHelper.loadCategoryType(context.getContentResolver(), categoryTypeId);
        if (categoryTypeAsset != null) {
            cardAsset.setDisplayNameSingular(categoryTypeAsset.getDisplayNameSingular());
            cardAsset.setDisplayNamePlural(categoryTypeAsset.getDisplayNamePlural());
        }
        // Override displayName if card is a Category and of a special navigation destination
        if ("Category".equalsIgnoreCase(cardAsset.getAssetType()) || "CategoryType".equalsIgnoreCase(cardAsset.getAssetType())) {
            final CardConfig cardConfig = cardAsset.getCardConfig();
            if (cardConfig != null) {
                if (cardConfig.navigation_destination != null) {
                    switch (cardConfig.navigation_destination) {
                        // flashcards
                        case "flashcard_categories":
                        // term (terminology)
                        case "term_categories":
                        // attachments
                        case "attachment_categories":
                        // topics
                        case "topic_categories":
                            // Override categoryType displayNames
                            cardAsset.setDisplayNameSingular(context.getString(R.string.category));
                            cardAsset.setDisplayNamePlural(context.getString(R.string.categories));
                            break;
                    }
                }
            }
        }
        // Ensure displayNames are always set
        if (cardAsset.getDisplayNameSingular() == null) {
            cardAsset.setDisplayNameSingular(context.getString(R.string.item));
        }
        if (cardAsset.getDisplayNamePlural() == null) {
            cardAsset.setDisplayNamePlural(context.getString(R.string.items));
        }
    }

    public static void trackPracticeQuestionInSocialLobby(Context context) {
        try {
            final int userId = UserHelper.getActiveUser(context);
            // A user id of 0 or below means nobody is signed in, so nothing is tracked.
            if (userId <= 0) {
                Debug.v("SocialLobby: Cannot track practice question - no active user");
                return;
            }
            // Tracking runs on its own thread so the caller never waits on it. Failures while
            // starting it are only logged and never thrown.
            final Thread thread = new Thread(new StringActionRunnable(String.valueOf(userId), 1));
            thread.start();
        } catch (Exception e) {
            Debug.e("SocialLobby: Failed to start practice question tracking - %s", e.getMessage());
        }
    }

    public static void updateCategoryState(Context context, CategoryState categoryState, Integer category_status_id, Integer number, Integer longest_streak) {
        Debug.v("category_status_id: %d, number: %d, longest_streak: %d", category_status_id, number, longest_streak);
        // The timestamp is refreshed on every call, even when all optional arguments are null and
        // no field changes.
        categoryState.setMobileCreatedAt(System.currentTimeMillis());
        if (category_status_id != null) {
            categoryState.setCategoryStatusId(category_status_id);
        }
        if (number != null) {
            categoryState.setNumber(number);
        }
        // The longest streak only ever grows. For example, a stored 5 with 3 passed stays 5, and 7
        // passed becomes 7.
        if (longest_streak != null) {
            if (categoryState.getLongestStreak() < longest_streak) {
                categoryState.setLongestStreak(longest_streak);
            }
        }
        AssetFactory.getInstance(context).startStateTask(categoryState);
    }

    public static void updateCategoryState(Context context, CategoryAsset categoryAsset, Integer category_status_id, Integer number, Integer longest_streak) {
        Debug.v("category_status_id: %d, number: %d, longest_streak: %d", category_status_id, number, longest_streak);
        CategoryState categoryState = AssetHelper.loadCategoryState(context, categoryAsset.getId());
        // A category with no stored state gets one created and saved first, so the overload below
        // never receives null.
        if (categoryState == null) {
            resetCategoryState(context, categoryAsset, true);
            categoryState = categoryAsset.getCategoryState();
        }
        updateCategoryState(context, categoryState, category_status_id, number, longest_streak);
    }

    public static void updateFlashcardState(Context context, FlashcardAsset flashcardAsset, Integer flashcard_status_id, Boolean correct, int[] answer_ids, String raw_data_entry, Integer time_in_seconds) {
        Debug.v("flashcard_status_id: %d, correct: %s, answer_ids: %s, raw_data_entry: %s, time_in_seconds: %d", flashcard_status_id, correct, Arrays.toString(answer_ids), raw_data_entry, time_in_seconds);
        FlashcardState flashcardState = flashcardAsset.getFlashcardState();
        // A card with no state gets a fresh one that is saved right away (not a forced reset), so
        // the setters below always have a target.
        if (flashcardState == null) {
            AssetHelper.resetFlashcardState(context, flashcardAsset, false, true);
            flashcardState = flashcardAsset.getFlashcardState();
        }
        if (flashcard_status_id != null) {
            flashcardState.setFlashcardStatusId(flashcard_status_id);
        }
        if (correct != null) {
            flashcardState.setCorrect(correct);
        }
        if (answer_ids != null) {
            flashcardState.setAnswerIds(answer_ids);
        }
        if (raw_data_entry != null) {
            flashcardState.setRawAnswerData(raw_data_entry);
        }
        if (time_in_seconds != null) {
            flashcardState.setTimeInSeconds(time_in_seconds);
        }

        // Propagate flashcardState updates to a state for the secondary categoryId
        if (flashcardAsset.getSecondaryCategoryId() != 0) {
            final FlashcardState secondaryCategoryFlashcardState = new FlashcardState(flashcardState);
            secondaryCategoryFlashcardState.setCategoryId(flashcardAsset.getSecondaryCategoryId());
            secondaryCategoryFlashcardState.setFlashcardStatusId(0);
            AssetFactory.getInstance(context).startStateTask(secondaryCategoryFlashcardState);
        }

        // Propagate flashcardState updates to a state for the category without the lessonId
        if (flashcardState.getLessonId() != 0) {
            final FlashcardState lessonCategoryFlashcardState = new FlashcardState(flashcardState);
            lessonCategoryFlashcardState.setCategoryId(flashcardAsset.getCategoryId());
            lessonCategoryFlashcardState.setLessonId(0);
            AssetFactory.getInstance(context).startStateTask(lessonCategoryFlashcardState);
        }

        // Always start the state task
        AssetFactory.getInstance(context).startStateTask(flashcardState);
    }

    public static void updateHighlight(Context context, HighlightState highlightState, Syncable highlightableAsset, boolean deleted) {
        // Only classes annotated with AssetType can be highlighted. For any other class the call
        // does nothing and queues no state task.
        final AssetType assetType = highlightableAsset.getClass().getAnnotation(AssetType.class);
        if (assetType != null) {
            highlightState.setResourceId(highlightableAsset.getId());
            highlightState.setResourceType(assetType.type());
            highlightState.setDeleted(deleted);
            highlightState.setMobileCreatedAt(System.currentTimeMillis());
            AssetFactory.getInstance(context).startStateTask(highlightState);
        }
    }

    public static void updateUserState(Context context, int longest_streak) {
        Debug.v("longest_streak: %d", longest_streak);
        UserState userState = new UserState();
        userState.setMobileCreatedAt(System.currentTimeMillis());
        userState.setLongestStreak(longest_streak);
        AssetFactory.getInstance(context).startStateTask(userState);
    }

    public static void resetCategoryState(Context context, CategoryAsset categoryAsset, boolean save) {
        Debug.v();
        // The new state replaces whatever the asset held. With save false it is only held in
        // memory.
        categoryAsset.setCategoryState(createCategoryState(context, categoryAsset.getId(), save));
    }

    public static UserProfileConfigurationAsset loadUserProfileConfigurationAsset(Context context, String userProfileColumnName) {
        Cursor cursor = context.getContentResolver().query(
                DatabaseContract.UserProfileConfigurations.buildUserProfileConfigurationColumnNameUri(userProfileColumnName),
                UserProfileConfigurationAsset.PROJECTION,
                null,
                null,
                null);
        if (cursor != null) {
            UserProfileConfigurationAsset userProfileConfigurationAsset = null;
            // Only the first row is used. The result is null when the query gives no cursor or no
            // rows.
            if (cursor.moveToFirst()) {
                userProfileConfigurationAsset = new UserProfileConfigurationAsset(cursor);
            }
            cursor.close();
            return userProfileConfigurationAsset;
        }
        return null;
    }

    public static UserProfileStateEntry loadUserProfileStateEntry(Context context, String key) {
        Cursor cursor = context.getContentResolver().query(
                DatabaseContract.UserProfileStateEntries.CONTENT_URI,
                UserProfileStateEntry.PROJECTION,
                "key=?",
                new String[]{key},
                null);
        if (cursor != null) {
            UserProfileStateEntry userProfileStateEntry = null;
            // Matches on key alone, so when several entries share a key only the first returned
            // row is used.
            if (cursor.moveToFirst()) {
                userProfileStateEntry = new UserProfileStateEntry(cursor);
            }
            cursor.close();
            return userProfileStateEntry;
        }
        return null;
    }

    public static PurchaseOrderAsset loadPurchaseOrder(ContentResolver contentResolver, String productId) {
        return loadPurchaseOrder(contentResolver, null, productId);
    }

    public static PurchaseOrderAsset loadPurchaseOrder(ContentResolver contentResolver, int purchaseOrderId) {
        // Every column is read, because projection is null.
        final Cursor cursor = contentResolver.query(DatabaseContract.PurchaseOrders.buildPurchaseOrderUri(String.valueOf(purchaseOrderId)), null, null, null, null);
        if (cursor != null) {
            PurchaseOrderAsset purchaseOrderAsset = null;
            if (cursor.moveToFirst()) {
                purchaseOrderAsset = new PurchaseOrderAsset(cursor);
            }
            cursor.close();
            return purchaseOrderAsset;
        }
        return null;
    }

    private static ProductVarAsset loadProductVar(Context context, String key) {
        final Cursor cursor = context.getContentResolver().query(DatabaseContract.ProductVarTypes.buildProductVarDirUri(key), ProductVarAsset.PROJECTION, null, null, null);
        if (cursor != null) {
            ProductVarAsset productVarAsset = null;
            if (cursor.moveToFirst()) {
                productVarAsset = new ProductVarAsset(cursor);
            }
            cursor.close();
            return productVarAsset;
        }
        return null;
    }

    public static String loadProductVar(Context context, String key, String defaultValue) {
        final ProductVarAsset productVarAsset = loadProductVar(context, key);
        // Both a missing row and an empty value fall back to the default.
        if (productVarAsset == null || TextUtils.isEmpty(productVarAsset.getValue())) {
            return defaultValue;
        }
        return productVarAsset.getValue();
    }

    public static boolean loadProductVar(Context context, String key, boolean defaultValue) {
        final ProductVarAsset productVarAsset = loadProductVar(context, key);
        // Unlike the String variant, a row that is present always wins here. Boolean.parseBoolean
        // gives false for an empty, null or non-"true" value, so the default is then ignored.
        if (productVarAsset != null) {
            return Boolean.parseBoolean(productVarAsset.getValue());
        }
        return defaultValue;
    }

    public static float loadProductVar(Context context, String key, float defaultValue) {
        final ProductVarAsset productVarAsset = loadProductVar(context, key);
        if (productVarAsset != null) {
            // Float.parseFloat throws on null as well as on bad text. Catching Exception sends
            // both cases to the default.
            try {
                return Float.parseFloat(productVarAsset.getValue());
            } catch (Exception ignore) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static int loadProductVar(Context context, String key, int defaultValue) {
        final ProductVarAsset productVarAsset = loadProductVar(context, key);
        if (productVarAsset != null) {
            // Integer.parseInt throws NumberFormatException for null, empty or non-numeric values,
            // and for values outside the int range. All of these return the default.
            try {
                return Integer.parseInt(productVarAsset.getValue());
            } catch (Exception ignore) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static PurchaseOrderAsset loadPurchaseOrderFree(ContentResolver contentResolver) {
        Debug.v();
        return loadPurchaseOrderFree(contentResolver, null);
    }

    public static CategoryState loadCategoryState(Context context, int categoryId) {
        return loadCategoryState(context, null, categoryId);
    }

    public static ArrayList<CategoryAsset> loadAssetCategoriesForCategoryTypeRecursive(Context context, int categoryTypeId) {
        final ArrayList<CategoryAsset> categoryAssets = new ArrayList<>();
        final Cursor cursor = context.getContentResolver().query(DatabaseContract.Categories.buildQuizzesUri(String.valueOf(categoryTypeId)), CategoryAsset.getProjection(context), null, null, null);
        if (cursor != null) {
            // A new cursor starts before the first row, so moveToNext reads from row one. An empty
            // result gives an empty list, never null.
            while (cursor.moveToNext()) {
                categoryAssets.add(new CategoryAsset(cursor));
            }
            cursor.close();
        }
        return categoryAssets;
    }

    public static ClassificationAsset loadClassification(Context context, int id) {
        final Cursor cursor = context.getContentResolver().query(DatabaseContract.Classifications.buildClassificationUri(String.valueOf(id)), null, null, null, null);
        if (cursor != null) {
            ClassificationAsset classificationAsset = null;
            if (cursor.moveToFirst()) {
                classificationAsset = new ClassificationAsset(cursor);
            }
            cursor.close();
            return classificationAsset;
        }
        return null;
    }

    public static ArrayList<CategoryAsset> loadCategorySubcategoriesRecursive(Context context, int categoryId) {
        final ArrayList<CategoryAsset> categoryAssets = new ArrayList<>();
        final Cursor cursor = context.getContentResolver().query(DatabaseContract.Categories.buildCategoryStatsUri(String.valueOf(categoryId)), null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                categoryAssets.add(new CategoryAsset(cursor));
            }
            cursor.close();
        }
        return categoryAssets;
    }

    public static ArrayList<NavigationItemAsset> loadNavigationItems(Context context, String navigationDestination, int resourceId) {
        String selection = "navigation_destination=?";
        String[] selectionArgs = new String[]{navigationDestination};
        // A resourceId of 0 or below means the resource is not filtered, so every item for the
        // destination is returned.
        if (resourceId > 0) {
            selection += " AND resource_id=?";
            selectionArgs = new String[]{navigationDestination, String.valueOf(resourceId)};
        }
        return loadNavigationItems(context, selection, selectionArgs);
    }

    public static ArrayList<NavigationItemAsset> loadNavigationItems(Context context) {
        final ArrayList<NavigationItemAsset> navigationItemAssets = new ArrayList<>();
        // Rows come ordered by sort_order. Items whose destination isn't supported are dropped, so
        // the list can be shorter than the table.
        final Cursor cursor = context.getContentResolver().query(DatabaseContract.NavigationItems.CONTENT_URI, null, null, null, "sort_order");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    final NavigationItemAsset navigationItemAsset = new NavigationItemAsset(cursor);
                    if (NavigationDestination.isSupported(context, navigationItemAsset.getNavigationDestination())) {
                        navigationItemAssets.add(navigationItemAsset);
                    }
                }
                while (cursor.moveToNext());
            }
            cursor.close();
        }
        return navigationItemAssets;
    }

    private static ArrayList<NavigationItemAsset> loadNavigationItems(Context context, String selection, String[] selectionArgs) {
        final ArrayList<NavigationItemAsset> navigationItemAssets = new ArrayList<>();
        // No sort order is given here, so rows come in provider order. Unsupported destinations
        // are filtered just as in the unfiltered variant.
        final Cursor cursor = context.getContentResolver().query(DatabaseContract.NavigationItems.CONTENT_URI, NavigationItemAsset.getProjection(context), selection, selectionArgs, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                final NavigationItemAsset navigationItemAsset = new NavigationItemAsset(cursor);
                if (NavigationDestination.isSupported(context, navigationItemAsset.getNavigationDestination())) {
                    navigationItemAssets.add(navigationItemAsset);
                }
            }
            cursor.close();
        }
        return navigationItemAssets;
    }

    public static ArrayList<NavigationItemAsset> loadNavigationItems(Context context, int purchaseOrderId) {
        final ArrayList<NavigationItemAsset> navigationItemAssets = new ArrayList<>();
        // Unlike the other navigation loaders, items here are not filtered by supported
        // destination.
        final Cursor cursor = context.getContentResolver().query(DatabaseContract.PurchaseOrders.buildNavigationItemsDirUri(String.valueOf(purchaseOrderId)), null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                navigationItemAssets.add(new NavigationItemAsset(cursor));
            }
            cursor.close();
        }
        return navigationItemAssets;
    }

    public static PurchaseReceiptAsset loadPurchaseReceiptCatalog(Context context, int purchaseOrderParentId, boolean isFree) {
        return loadPurchaseReceiptCatalog(context, null, purchaseOrderParentId, isFree);
    }

    public static ArrayList<UserProfileStateEntry> loadUserProfileStateEntries(Context context) {
        return loadUserProfileStateEntries(context, null, false);
    }

    public static ArrayList<UserQuizAsset> loadUserQuizzesWithStates(Context context, boolean joinProductAssociationsIds) {
        return loadUserQuizzesWithStates(context, null, joinProductAssociationsIds);
    }

    private static void loadAnswerIds(ContentResolver contentResolver, FlashcardState flashcardState) {
        loadAnswerIds(contentResolver, null, flashcardState);
    }

    public static CatalogPageAsset loadCatalogPageAssetByPurchaseOrder(Context context, int purchaseOrderId) {
        return loadCatalogPageAssetByPurchaseOrder(context, purchaseOrderId, 0);
    }

    public static ArrayList<DashboardWidgetAsset> loadDashboardWidgetAssets(Context context) {
        return loadDashboardWidgetAssets(context, 0);
    }

    public static FlashcardState loadFlashcardState(Context context, int flashcardId, int categoryId, int lessonId) {
        return loadFlashcardState(context, null, flashcardId, categoryId, lessonId);
    }

    public static CategoryAsset loadCategory(Context context, int categoryId, boolean joinType, boolean joinState) {
        return loadCategory(context, null, categoryId, joinType, joinState);
    }

    public static void resetFlashcardState(Context context, FlashcardAsset flashcardAsset, boolean forcedReset, boolean save) {
        Debug.v();
        // The current time is taken once here and passed on as the reset timestamp.
        resetFlashcardState(context, flashcardAsset, forcedReset, save, System.currentTimeMillis());
    }

    public static ArrayList<PurchaseOrderAsset> loadPurchaseOrdersOwned(ContentResolver contentResolver, String purchaseOrderTypeName, boolean includeExpired, boolean includePurchaseReceipt, boolean joinCategoryIds, boolean joinNavigationItemIds, boolean joinAttachmentIds) {
        Debug.v();
        return loadPurchaseOrdersOwned(contentResolver, null, purchaseOrderTypeName, includeExpired, includePurchaseReceipt, joinCategoryIds, joinNavigationItemIds, joinAttachmentIds);
    }

    public static ArrayList<PurchaseOrderAsset> loadAllPurchaseOrders(ContentResolver contentResolver, String purchaseOrderTypeName) {
        return loadAllPurchaseOrders(contentResolver, purchaseOrderTypeName, false, false);
    }

    public static ArrayList<CategoryAsset> loadCategories(Context context) {
        final ArrayList<CategoryAsset> categoryAssets = new ArrayList<>();
        final Cursor cursor = context.getContentResolver().query(DatabaseContract.Categories.CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                categoryAssets.add(new CategoryAsset(cursor));
            }
            cursor.close();
        }
        return categoryAssets;
    }

    public static FlashcardAsset loadFlashcard(Context context, int flashcardId, int categoryId, boolean joinState, boolean joinAssetTray, boolean isCategoryIndifferentFlashcard, boolean isNoCategoryFlashcard) {
        // A bare asset carries only the ids for the lookup. The lesson id is 0, so the result is
        // not tied to a lesson.
        final FlashcardAsset flashcardAsset = new FlashcardAsset();
        flashcardAsset.setId(flashcardId);
        flashcardAsset.setCategoryId(categoryId);
        flashcardAsset.setLessonId(0);
        return loadFlashcard(context, null, flashcardAsset, joinState, joinAssetTray, isCategoryIndifferentFlashcard, isNoCategoryFlashcard);
    }

    public static FlashcardAsset loadFlashcard(Context context, UserAsset userAsset, int flashcardId, int categoryId, boolean isCategoryIndifferentFlashcard, boolean isNoCategoryFlashcard) {
        final FlashcardAsset flashcardAsset = new FlashcardAsset();
        flashcardAsset.setId(flashcardId);
        flashcardAsset.setCategoryId(categoryId);
        flashcardAsset.setLessonId(0);
        return loadFlashcard(context, userAsset, flashcardAsset, isCategoryIndifferentFlashcard, isNoCategoryFlashcard);
    }

    public static FlashcardAsset loadFlashcard(Context context, UserAsset userAsset, FlashcardAsset flashcardAsset, boolean isCategoryIndifferentFlashcard, boolean isNoCategoryFlashcard) {
        Cursor cursor;
        final String flashcardId = String.valueOf(flashcardAsset.getId());
        Uri uri = null;
        String[] projection = null;
        // Choose the query by mode. Category-indifferent looks the flashcard up across every
        // category. A nonzero category that isn't flagged as no-category is matched on flashcard
        // and category together. Anything else reads the plain flashcard row with every column,
        // because projection stays null there.
        if (isCategoryIndifferentFlashcard) {
            uri = DatabaseContract.ProductAssociations.buildFlashcardIdCategoryIndifferentUri(flashcardId);
            projection = FlashcardAsset.getProjection(context);
        } else if (flashcardAsset.getCategoryId() != 0 && !isNoCategoryFlashcard) {
            uri = DatabaseContract.ProductAssociations.buildFlashcardIdCategoryIdUri(flashcardId, String.valueOf(flashcardAsset.getCategoryId()));
            projection = FlashcardAsset.getProjection(context);
        } else {
            uri = DatabaseContract.Flashcards.buildFlashcardUri(flashcardId);
        }
        // A user id is appended only when a user is given, so the same lookups can serve a user
        // other than the active one.
        if (userAsset != null) {
            uri = CommonUtils.appendUserIdToUri(userAsset, uri);
        }
        cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            FlashcardAsset result = null;
            // When the lookup ignores category and no category was given, rows are scanned in
            // order and the first one whose purchase order has premium purchased wins. If none
            // qualifies, the last row read is kept. An empty cursor leaves the result null. The
            // break skips the loop condition, so result is never read while still null.
            if (isCategoryIndifferentFlashcard && flashcardAsset.getCategoryId() == 0) {
                // Take the first flashcard whose purchase order has premium purchased, else the last one
                do {
                    if (cursor.moveToNext()) {
                        result = new FlashcardAsset(cursor);
                        result.setLessonId(flashcardAsset.getLessonId());
                    } else {
                        break;
                    }
                }
                while (!result.isPurchaseOrderPremiumPurchased());
            } else if (cursor.moveToFirst()) {
                // Category, secondary category and lesson come from the caller's asset and not the
                // row. The state that is later saved has to use the context the card was opened
                // in.
                result = new FlashcardAsset(cursor);
                result.setCategoryId(flashcardAsset.getCategoryId());
                result.setSecondaryCategoryId(flashcardAsset.getSecondaryCategoryId());
                result.setLessonId(flashcardAsset.getLessonId());
            }
            cursor.close();
            return result;
        }
        return null;
    }

    public static <T extends BaseState> void saveState(Context context, T state) {
        saveState(context, null, state);
    }
}
