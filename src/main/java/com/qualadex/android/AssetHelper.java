/*
 * Reads and writes the app's learning content and per-user progress through the Android
 * ContentResolver, turning each cursor row into a model object through that model's Cursor
 * constructor and closing the cursors it opens once read. Load methods build a provider URI, a
 * projection, a selection with bound ? arguments and a sort order, which sometimes carries a
 * trailing LIMIT. A UserAsset, when given, is added to the URI with CommonUtils.appendUserIdToUri.
 * Several loaders call each other to attach answers, states, ids, attachments and associations to
 * a parent asset. State changes go either straight to the provider through saveState or through
 * AssetFactory.startStateTask, and practice-question tracking runs on its own thread against a
 * Firestore document.
 */
package com.qualadex.android;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Transaction;
import com.qualadex.android.annotation.AssetType;
import com.qualadex.android.model.AnnotationAsset;
import com.qualadex.android.model.AnswerAsset;
import com.qualadex.android.model.AppAsset;
import com.qualadex.android.model.AppDashboardAsset;
import com.qualadex.android.model.AssetAssociable;
import com.qualadex.android.model.AssetAssociation;
import com.qualadex.android.model.AssetAssociationState;
import com.qualadex.android.model.AttachmentAsset;
import com.qualadex.android.model.CategoryAsset;
import com.qualadex.android.model.CategoryState;
import com.qualadex.android.model.DeckAsset;
import com.qualadex.android.model.FlashcardAsset;
import com.qualadex.android.model.FlashcardState;
import com.qualadex.android.model.GroupingAsset;
import com.qualadex.android.model.NoteState;
import com.qualadex.android.model.PurchaseOrderAsset;
import com.qualadex.android.model.PurchaseOrderTypeAsset;
import com.qualadex.android.model.Syncable;
import com.qualadex.android.model.Taggable;
import com.qualadex.android.model.TopicAsset;
import com.qualadex.android.model.UserAsset;
import com.qualadex.android.model.UserState;
import com.qualadex.android.provider.DatabaseContract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import org.apache.commons.lang3.StringUtils;

import android.util.SparseArray;
import android.util.SparseIntArray;
import com.qualadex.android.model.AttachmentState;
import com.qualadex.android.model.BaseAsset;
import com.qualadex.android.model.CardAsset;
import com.qualadex.android.model.CatalogAsset;
import com.qualadex.android.model.CatalogPageAsset;
import com.qualadex.android.model.CatalogPageMarqueeAsset;
import com.qualadex.android.model.CatalogPageReviewAsset;
import com.qualadex.android.model.CatalogSectionAsset;
import com.qualadex.android.model.CategoryInfo;
import com.qualadex.android.model.CategoryTypeAsset;
import com.qualadex.android.model.ClassificationAsset;
import com.qualadex.android.model.ContentSourceAsset;
import java.util.HashSet;
import java.util.Iterator;
import unnamed.CommonUtils;
import com.qualadex.android.model.DashboardWidgetAsset;
import com.qualadex.android.model.FlashcardStatus;
import com.qualadex.android.model.QuizGroupingAsset;
import com.qualadex.android.model.UserQuizAsset;
import org.apache.commons.lang3.ArrayUtils;
import com.qualadex.android.model.HighlightState;
import com.qualadex.android.model.HotspotAsset;
import com.qualadex.android.model.LearningModuleAsset;
import com.qualadex.android.model.ListData;
import com.qualadex.android.model.ModuleSectionAsset;
import com.qualadex.android.model.NavigationDestination;
import com.qualadex.android.model.NavigationGroupAsset;
import com.qualadex.android.model.NavigationIconAsset;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.ProductVarAsset;
import com.qualadex.android.model.ProductVarTypeAsset;
import com.qualadex.android.model.TagAsset;
import java.util.List;
import com.qualadex.android.model.PurchaseReceiptAsset;
import com.qualadex.android.model.QuestionOfTheDayAsset;
import com.qualadex.android.model.QuestionsAnsweredCountState;
import unnamed.AppUtils;
import com.qualadex.android.model.GroupingAssetAssociation;
import com.qualadex.android.model.Rateable;
import com.qualadex.android.model.RatingState;
import com.qualadex.android.model.SyncHistoryItem;
import com.qualadex.android.model.TopicState;
import com.qualadex.android.model.UserProfileConfigurationAsset;
import com.qualadex.android.model.UserProfileStateEntry;
import com.qualadex.android.provider.DatabaseContract.AssetAssociations;
import com.qualadex.android.provider.DatabaseContract.Categories;
import com.qualadex.android.provider.DatabaseContract.LibraryTaggings;
import com.qualadex.android.provider.DatabaseContract.ProductAssociations;
import com.qualadex.android.provider.DatabaseContract.RatingStates;
import com.qualadex.android.provider.DatabaseContract.SyncHistory;
import com.qualadex.android.provider.DatabaseContract.TopicStates;
import com.qualadex.android.provider.DatabaseContract.Topics;
import com.qualadex.android.provider.DatabaseContract.TopicsFts;
import com.qualadex.android.provider.DatabaseContract.User;
import com.qualadex.android.provider.DatabaseContract.UserProfileConfigurations;
import com.qualadex.android.provider.DatabaseContract.UserProfileStateEntries;
import com.qualadex.android.provider.DatabaseContract.UserQuiz;
import com.qualadex.android.provider.DatabaseContract.UserQuizzesProductAssociations;
import android.content.ContentProviderOperation;
import com.qualadex.android.appwidget.AppWidgetResumeHelper;
import com.qualadex.android.model.BaseState;
import com.qualadex.android.model.BookmarkState;
import com.qualadex.android.model.CardConfig;
import com.qualadex.android.model.CategoryStatus;
import com.qualadex.android.model.ChecklistState;
import com.qualadex.android.model.TodoListItemState;

/**
 * A set of helper methods for loading asset persistence model data from a DatabaseContract content provider.
 */
/**
 * Utility class to assist in 'loading' various database assets.
 */
/**
 * Holds helper methods to create/load model assets from provider database.
 */
/** Helper methods for loading assets and related data from the database. */
// This class is meant to be used for accessing the ContentResolver to query for assets.
public class AssetHelper {

    /**
     * Counts every row of the flashcard states table with a single aggregate column, so the answer
     * is read from column 0 of the first row. A null cursor or a result with no rows leaves the
     * count at 0, which callers cannot tell apart from a real zero.
     */
    public static int countAllFlashcardStates(Context context) {
        final ContentResolver contentResolver = context.getContentResolver();
        final String[] projection = new String[] {"count(*) AS count"};

        Cursor flashcardStatesCursor = contentResolver.query(DatabaseContract.FlashcardStates.CONTENT_URI,
                projection, null, null, null);

        int count = 0;
        if (flashcardStatesCursor != null) {
            if (flashcardStatesCursor.moveToFirst()) {
                count = flashcardStatesCursor.getInt(0);
            }
            flashcardStatesCursor.close();
        }

        return count;
    }

    /**
     * Counts flashcards under a category through the recursive category URI, so flashcards of the
     * category's descendants are included as the URI resolves them. COUNT(flashcards.id) is the
     * only column and is read at index 0; a null cursor gives 0. setupCardConfigCategoryItems uses
     * this as the item total of a category card.
     */
    public static int countFlashcardsForCategoryId(Context context, int categoryId) {
        Debug.v();

        final ContentResolver contentResolver = context.getContentResolver();
        final Uri uri = DatabaseContract.Flashcards.buildFlashcardsCategoryRecursiveUri(String.valueOf(categoryId));
        final String[] projection = new String[] {"COUNT(flashcards.id)"};

        Cursor flashcardsCursor = contentResolver.query(uri, projection, null, null, null);
        int count = 0;
        if (flashcardsCursor != null) {
            if (flashcardsCursor.moveToFirst()) {
                count = flashcardsCursor.getInt(0);
            }
            flashcardsCursor.close();
        }
        return count;
    }

    /**
     * Counts flashcard product associations for one category type by binding the type id to
     * category_type_id=?. The single COUNT(*) column is read at index 0, and a missing cursor or
     * row gives 0. setupCardConfigCategoryTypeItems uses this as the item total of a category-type
     * card.
     */
    public static int countFlashcardsForCategoryTypeId(Context context,
                                                       int categoryTypeId) {
        final ContentResolver contentResolver = context.getContentResolver();
        final Uri uri = DatabaseContract.ProductAssociations.CONTENT_URI_TYPE_FLASHCARDS;
        final String[] projection = new String[] {"COUNT(*)"};
        final String selection = "category_type_id=?";
        final String[] selectionArgs = new String[] {String.valueOf(categoryTypeId)};

        Cursor flashcardsCursor = contentResolver.query(uri, projection, selection, selectionArgs, null);
        int count = 0;
        if (flashcardsCursor != null) {
            if (flashcardsCursor.moveToFirst()) {
                count = flashcardsCursor.getInt(0);
            }
            flashcardsCursor.close();
        }
        return count;
    }

    /**
     * Counts attachments under a category whose content type starts with audio/, video/ or image/;
     * for example image/png and video/mp4 are counted while application/pdf is not. The media
     * filter is the whole selection here, so it is used without surrounding parentheses and with
     * no bound arguments.
     */
    public static int countSupportedAttachmentsForCategoryId(Context context,
                                                             int categoryId) {
        String mediaFilter = "attachments.content_content_type LIKE 'audio/%' OR "
                                 + "attachments.content_content_type LIKE 'video/%' OR "
                                 + "attachments.content_content_type LIKE 'image/%'";
        final ContentResolver contentResolver = context.getContentResolver();
        final Uri uri = DatabaseContract.Attachments.buildAttachmentsCategoryRecursiveUri(String.valueOf(categoryId));
        final String[] projection = new String[] {"COUNT(attachments.id)"};
        final String selection = mediaFilter;
        final String[] selectionArgs = null;

        Cursor attachmentsCursor = contentResolver.query(uri, projection, selection, selectionArgs, null);
        int count = 0;
        if (attachmentsCursor != null) {
            if (attachmentsCursor.moveToFirst()) {
                count = attachmentsCursor.getInt(0);
            }
            attachmentsCursor.close();
        }
        return count;
    }

    /**
     * The OR terms are wrapped in parentheses because the selection below joins them to
     * category_type_id=? with AND, which SQL binds tighter than OR. Without them, a video or image
     * row of any category type would match the last OR term and be counted.
     */
    public static int countSupportedAttachmentsForCategoryTypeId(Context context,
                                                                 int categoryTypeId) {
        String mediaFilter = "(attachments.content_content_type LIKE 'audio/%' OR "
                                 + "attachments.content_content_type LIKE 'video/%' OR "
                                 + "attachments.content_content_type LIKE 'image/%')";
        final ContentResolver contentResolver = context.getContentResolver();
        final Uri uri = DatabaseContract.ProductAssociations.CONTENT_URI_TYPE_ATTACHMENTS;
        final String[] projection = new String[] {"COUNT(*)"};
        final String selection = "category_type_id=? AND " + mediaFilter;
        final String[] selectionArgs = new String[] {String.valueOf(categoryTypeId)};

        Cursor attachmentsCursor = contentResolver.query(uri, projection, selection, selectionArgs, null);
        int count = 0;
        if (attachmentsCursor != null) {
            if (attachmentsCursor.moveToFirst()) {
                count = attachmentsCursor.getInt(0);
            }
            attachmentsCursor.close();
        }
        return count;
    }

    /**
     * Counts topics under a category through the recursive topics URI; one row with one COUNT
     * column comes back and is read at index 0.
     */
    public static int countTopicsForCategoryId(Context context, int categoryId) {
        final ContentResolver contentResolver = context.getContentResolver();
        final Uri uri = DatabaseContract.Topics.buildTopicsCategoryRecursiveUri(String.valueOf(categoryId));
        final String[] projection = new String[] {"COUNT(topics.id)"};
        // parent_id=0 keeps only top-level topics, so subtopics below a counted topic do not raise
        // the total. A category with three root topics each holding two subtopics counts 3, not 9.
        final String selection = "topics.parent_id=0";

        Cursor topicsCursor = contentResolver.query(uri, projection, selection, null, null);
        int count = 0;
        if (topicsCursor != null) {
            if (topicsCursor.moveToFirst()) {
                count = topicsCursor.getInt(0);
            }
            topicsCursor.close();
        }
        return count;
    }

    /**
     * Counts topic product associations for a category type by binding category_type_id; used as
     * the item total of topic cards built on a category type.
     */
    public static int countTopicsForCategoryTypeId(Context context, int categoryTypeId) {
        final ContentResolver contentResolver = context.getContentResolver();
        final Uri uri = DatabaseContract.ProductAssociations.CONTENT_URI_TYPE_TOPICS;
        final String[] projection = new String[] {"COUNT(*)"};
        final String selection = "category_type_id=?";
        final String[] selectionArgs = new String[] {String.valueOf(categoryTypeId)};

        Cursor topicsCursor = contentResolver.query(uri, projection, selection, selectionArgs, null);
        int count = 0;
        if (topicsCursor != null) {
            if (topicsCursor.moveToFirst()) {
                count = topicsCursor.getInt(0);
            }
            topicsCursor.close();
        }
        return count;
    }

    /**
     * Builds a fresh state for the category id and hands it to resetCategoryState, which fills in
     * the not-started status, a zero number and streak and the current time. With saveInDatabase
     * true the same object is also queued through AssetFactory.startStateTask before it is
     * returned.
     */
    public static CategoryState createCategoryState(Context context, int categoryId, boolean saveInDatabase) {
        Debug.v();
        CategoryState categoryState = new CategoryState();
        categoryState.setCategoryId(categoryId);
        resetCategoryState(context, categoryState, saveInDatabase);
        return categoryState;
    }

    /**
     * Builds the deck from the current row and keeps it only when its deck type is one of the four
     * listed below.
     */
    private static DeckAsset createDeckAsset(Cursor cursor) {
        DeckAsset deckAsset = new DeckAsset(cursor);
        String deckType = deckAsset.getDeckType();
        Debug.v("deckType: %s", deckType);
        // Standard, Duration, Episodes and Articles decks are returned; any other type yields
        // null, and loadDashboardWidgetsDecks and loadDeckAsset treat that like a missing deck.
        switch (deckType) {
            case "Standard":
            case "Duration":
            case "Episodes":
            case "Articles":
                return deckAsset;
        }
        return null;
    }

    public static NoteState createNoteState(Syncable asset, Syncable contextAsset, String content) {
        AssetType assetType = asset.getClass().getAnnotation(AssetType.class);
        if (assetType != null) {
            String notableAssetType = assetType.type();
            int notableAssetId = asset.getId();

            String contextAssetType = null;
            int contextAssetId = 0;

            if (contextAsset != null) {
                AssetType contextAssetTypeAnnotation = contextAsset.getClass().getAnnotation(AssetType.class);
                if (contextAssetTypeAnnotation != null) {
                    contextAssetType = contextAssetTypeAnnotation.type();
                    contextAssetId = contextAsset.getId();
                }
            }

            // Both timestamp arguments take the same instant, so a new note starts with its two
            // times equal.
            final long date = System.currentTimeMillis();
            final NoteState noteState = new NoteState(notableAssetId, notableAssetType,
                contextAssetId, contextAssetType, content, date, date, false);
            Debug.v("noteState: %s", noteState);
            return noteState;
        }

        return null;
    }

    /**
     * Builds one purchase_order_types.name=? term per supported type, joined by OR, to be bound
     * with getSupportedPurchaseOrderTypes in the same order. For three supported types it returns
     * three terms with two ORs between them. The number of ? placeholders equals the length of
     * that array, which loadAllPurchaseOrders and loadPurchaseOrdersOwned rely on when they bind
     * it.
     */
    private static String createSupportedPurchaseOrderTypesSelection() {
        StringBuilder stringBuilder = new StringBuilder();
        String[] supportedPurchaseOrderTypes = PurchaseOrderTypeAsset.getSupportedPurchaseOrderTypes();
        for (int i = 0; i < supportedPurchaseOrderTypes.length; i++) {
            if (i > 0) stringBuilder.append(" OR ");
            stringBuilder.append("purchase_order_types.name=?");
        }
        return stringBuilder.toString();
    }

    /**
     * Marks the quiz deleted by writing deleted=1 through an update on the quiz's URI instead of
     * deleting the row, so the row itself stays in the table.
     */
    public static void deleteUserQuiz(final Context context, final int quizId) {
        Debug.v("quizId: %d", quizId);

        ContentValues values = new ContentValues();
        values.put("deleted", "1");
        ContentResolver contentResolver = context.getContentResolver();

        contentResolver.update(DatabaseContract.UserQuiz.buildUserQuizUri(String.valueOf(quizId)), values, null, null);
    }

    /**
     * Unboxes an Integer for the mapToInt stream in loadUserQuizProductAssociationIds. That list
     * is filled only from cursor ints, so it holds no null element to unbox.
     */
    private static int unwrap(Integer integer) {
        return integer;
    }

    /**
     * Checks for a stored state for the exact flashcard, category and lesson triple. The count
     * query returns one row, so hasState becomes true only when that count is above zero; a null
     * cursor gives false.
     */
    public static boolean flashcardHasState(Context context, int flashcardId, int categoryId, int lessonId) {
        ContentResolver contentResolver = context.getContentResolver();
        boolean hasState = false;

        Uri stateUri = DatabaseContract.FlashcardStates.buildFlashcardStateUri(
            String.valueOf(flashcardId), String.valueOf(categoryId), String.valueOf(lessonId)
        );

        String[] projection = new String[] {"count(*) AS count"};
        Cursor cursor = contentResolver.query(stateUri, projection, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getInt(0) > 0) {
                hasState = true;
            }
            cursor.close();
        }

        return hasState;
    }

    /**
     * Gets the longest streak value from the local database.
     *
     * @param context The Context to access content provider
     * @param user The user to get streak for, or null for no user filter
     * @return The longest streak value, or 0 if no data found
     */
    public static int getLongestStreak(Context context, UserAsset user) {
        // Only the first row of the user states query is read and no sort order is given, so when
        // several states exist the provider's row order decides which streak is reported. A null
        // cursor or no rows returns 0.
        ContentResolver contentResolver = context.getContentResolver();
        int longestStreak = 0;

        Uri uri = DatabaseContract.UserStates.CONTENT_URI;
        // A null user leaves the base URI unchanged; otherwise the user's id is appended by
        // CommonUtils.appendUserIdToUri.
        if (user != null) {
            uri = CommonUtils.appendUserIdToUri(user, uri);
        }

        Cursor cursor = contentResolver.query(uri, null, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                UserState userState = new UserState(cursor);
                longestStreak = userState.getLongestStreak();
            }
            cursor.close();
        }

        Debug.v(longestStreak);
        return longestStreak;
    }

    /**
     * The date travels inside the URI and the insert carries no ContentValues, so the change to
     * that date's count is left to how the provider handles this URI.
     */
    public static void incrementQuestionsAnsweredCountState(ContentResolver contentResolver, Calendar date) {
        Uri uri = DatabaseContract.QuestionsAnsweredCountStates.buildIncrementDateCountUri(date);
        contentResolver.insert(uri, null);
    }

    /**
     * Case-insensitive title order used by loadLibraryTaggableAssets after a limited load;
     * StringUtils.compareIgnoreCase places a null title before any non-null one.
     */
    private static int compareByDisplayTitle(Taggable a, Taggable b) {
        return StringUtils.compareIgnoreCase(a.getDisplayTitle(), b.getDisplayTitle());
    }

    /**
     * Success listener for the transaction in updatePracticeQuestionCounts; the Void result
     * carries nothing and is only there to match the listener's signature.
     */
    private static void logPracticeQuestionTracked(String userId, Void aVoid) {
        Debug.v("SocialLobby: Practice question tracked successfully for user=%s", userId);
    }

    /**
     * Failure listener for that transaction; a failed Firestore transaction commits none of its
     * writes, so both counters keep their earlier values.
     */
    private static void logPracticeQuestionCountUpdateFailure(Exception e) {
        Debug.e("SocialLobby: Failed to update practice question count - %s", e.getMessage());
    }

    // The daily count starts over at 1 on the first practice question of a new day
    private static void updatePracticeQuestionCounts(String userId, DocumentReference userRef,
            DocumentSnapshot document) {
        // A missing document is only logged; no document is created for the user, and the counts
        // stay untouched.
        if (document.exists()) {
            Date lastPracticeDate = document.getDate("last_practice_date");
            // Builds local midnight of the current day by clearing the time fields, so any
            // last_practice_date before this instant belongs to an earlier day. For example a
            // stored date of yesterday 23:50 is before today 00:00 and triggers a reset, while
            // today 08:00 does not.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            Date today = calendar.getTime();

            // A missing last_practice_date counts as a new day, so a user's first practice starts
            // the daily count at 1.
            boolean shouldResetDailyCount = lastPracticeDate == null || lastPracticeDate.before(today);
            HashMap<String, Object> updates = new HashMap<>();

            // practice_questions_total goes up by one in both branches through
            // FieldValue.increment, which Firestore applies to the stored value; only the daily
            // count differs between setting it to 1 and incrementing it.
            if (shouldResetDailyCount) {
                Debug.v("SocialLobby: Resetting daily count for new day - lastDate=%s", lastPracticeDate);
                updates.put("practice_questions_today", 1L);
                updates.put("practice_questions_total", FieldValue.increment(1L));
                updates.put("last_practice_date", new Date());
            } else {
                Debug.v("SocialLobby: Incrementing daily count");
                updates.put("practice_questions_today", FieldValue.increment(1L));
                updates.put("practice_questions_total", FieldValue.increment(1L));
            }

            // The write runs in a transaction that reads last_practice_date again, so calls that
            // overlap on a new day cannot both set the daily count to 1.
            userRef.getFirestore().runTransaction((Transaction.Function<Void>) transaction -> {
                // The decision is taken again from the value read inside the transaction and
                // overwrites the daily-count and date entries chosen above from the earlier
                // snapshot, so the transaction's read is the one that counts. When today is
                // already counted, last_practice_date is removed from the map so the stored date
                // is kept.
                Date currentLastDate = transaction.get(userRef).getDate("last_practice_date");
                if (currentLastDate == null || currentLastDate.before(today)) {
                    updates.put("practice_questions_today", 1L);
                    updates.put("last_practice_date", new Date());
                } else {
                    updates.put("practice_questions_today", FieldValue.increment(1L));
                    updates.remove("last_practice_date");
                }
                // transaction.update requires the document to exist, which the earlier exists()
                // check established; the function returns null because its result type is Void.
                transaction.update(userRef, updates);
                return null;
            })
                    .addOnSuccessListener(aVoid -> logPracticeQuestionTracked(userId, aVoid))
                    .addOnFailureListener(AssetHelper::logPracticeQuestionCountUpdateFailure);
        } else {
            Debug.v("SocialLobby: User document not found - userId=%s", userId);
        }
    }

    /**
     * Logs a failed read of the user document; no update is attempted in that case.
     */
    private static void logSocialLobbyUserLoadFailure(Exception e) {
        Debug.e("SocialLobby: Failed to get user document - %s", e.getMessage());
    }

    /**
     * Runs on the thread started by trackPracticeQuestionInSocialLobby. It reads
     * social_lobby_users/<userId> once and passes the snapshot to updatePracticeQuestionCounts;
     * get() and its listeners are asynchronous, so this method returns before any counter changes.
     */
    private static void trackPracticeQuestionInSocialLobbyImpl(String userId) {
        // The catch only covers failures while setting up the request, such as obtaining the
        // Firestore instance; failures of the read itself arrive through the failure listener
        // instead.
        try {
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            DocumentReference userRef = db.collection("social_lobby_users").document(userId);

            userRef.get()
                    .addOnSuccessListener(document -> updatePracticeQuestionCounts(userId, userRef, document))
                    .addOnFailureListener(AssetHelper::logSocialLobbyUserLoadFailure);
        } catch (Exception e) {
            Debug.e("SocialLobby: Failed to track practice question - %s", e.getMessage());
        }
    }

    /**
     * Loads purchase orders shown on mobile in ascending sort_order. When a free purchase order
     * exists, only its children are returned; a non-empty type restricts the result to that type
     * name, otherwise to all supported types. Category and attachment ids are each fetched with
     * one extra query per order when asked for.
     */
    public static ArrayList<PurchaseOrderAsset> loadAllPurchaseOrders(ContentResolver contentResolver, String type,
            boolean loadCategoryIds, boolean loadAttachmentIds) {
        PurchaseOrderAsset free = loadPurchaseOrderFree(contentResolver);
        ArrayList<PurchaseOrderAsset> purchaseOrders = new ArrayList<>();
        StringBuilder selection = new StringBuilder();
        ArrayList<String> selectionArgs = new ArrayList<>();
        // Arguments are added in the same order as their placeholders. With free order id 4 and
        // type Subscription the selection reads parent_id=? AND show_on_mobile=? AND
        // purchase_order_types.name=? bound to 4, 1 and Subscription.
        if (free != null) {
            selection.append("parent_id=? AND ");
            selectionArgs.add(String.valueOf(free.getId()));
        }
        selection.append("show_on_mobile=? AND ");
        selectionArgs.add("1");
        if (!TextUtils.isEmpty(type)) {
            selection.append("purchase_order_types.name=?");
            selectionArgs.add(type);
        } else {
            // The supported-type terms are OR-joined and follow AND terms, so they are wrapped in
            // parentheses to keep the parent and visibility filters applying to every type.
            selection.append("(").append(createSupportedPurchaseOrderTypesSelection()).append(")");
            selectionArgs.addAll(Arrays.asList(PurchaseOrderTypeAsset.getSupportedPurchaseOrderTypes()));
        }
        Cursor cursor = contentResolver.query(DatabaseContract.PurchaseOrders.PURCHASE_ORDERS_CLASSIFICATION, null,
                selection.toString(), selectionArgs.toArray(new String[0]), "sort_order ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                PurchaseOrderAsset purchaseOrder = new PurchaseOrderAsset(cursor);
                if (loadCategoryIds) {
                    purchaseOrder.setCategoryIds(loadPurchaseOrderCategoryIds(contentResolver, purchaseOrder.getId()));
                }
                if (loadAttachmentIds) {
                    purchaseOrder.setAttachmentIds(loadPurchaseOrderAttachmentIds(contentResolver, purchaseOrder.getId()));
                }
                purchaseOrders.add(purchaseOrder);
            }
            cursor.close();
        }
        return purchaseOrders;
    }

    /**
     * Loads one annotation by id from its item URI; returns null when there is no cursor or no
     * row.
     */
    public static AnnotationAsset loadAnnotation(ContentResolver contentResolver, int annotationId) {
        Cursor cursor = contentResolver.query(
                DatabaseContract.Annotations.buildAnnotationUri(String.valueOf(annotationId)), null, null, null, null);
        AnnotationAsset annotationAsset = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                annotationAsset = new AnnotationAsset(cursor);
            }
            cursor.close();
        }
        return annotationAsset;
    }

    /**
     * Fills the state's answer ids from the answer links stored under the state's id. The array is
     * sized to the row count before reading, and index only advances when an answer_id column
     * exists, so entries that were not filled stay 0. No rows give an empty array; a null cursor
     * leaves the state's existing ids untouched.
     */
    public static void loadAnswerIds(ContentResolver contentResolver, UserAsset user, FlashcardState flashcardState) {
        Uri uri = DatabaseContract.FlashcardStatesAnswers.buildFlashcardStateDirUri(String.valueOf(flashcardState.getId()));
        Uri userUri = user != null ? CommonUtils.appendUserIdToUri(user, uri) : uri;
        Cursor cursor = contentResolver.query(userUri, null, null, null, null);
        if (cursor != null) {
            int[] answerIds = new int[cursor.getCount()];
            int index = 0;
            while (cursor.moveToNext()) {
                int columnIndex = cursor.getColumnIndex("answer_id");
                if (columnIndex != -1) {
                    answerIds[index] = cursor.getInt(columnIndex);
                    index++;
                }
            }
            flashcardState.setAnswerIds(answerIds);
            cursor.close();
        }
    }

    /**
     * Answers come back in sort_order with RANDOM() breaking ties, so answers sharing a sort_order
     * are shuffled on each load while distinct sort_orders keep their order. The do/while runs
     * only after moveToFirst succeeds, which gives an empty list for an empty cursor.
     */
    public static ArrayList<AnswerAsset> loadAnswers(ContentResolver contentResolver, String flashcardId) {
        ArrayList<AnswerAsset> answers = new ArrayList<>();
        Cursor cursor = contentResolver.query(DatabaseContract.Flashcards.buildAnswersDirUri(flashcardId), null, null,
                null, "sort_order, RANDOM()");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    answers.add(new AnswerAsset(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return answers;
    }

    /**
     * Filters by app.id with a bound argument and reads through AppAsset.PROJECTION, the column
     * set the AppAsset constructor expects; the first row wins.
     */
    public static AppAsset loadAppAsset(ContentResolver contentResolver, int appId) {
        Cursor cursor = contentResolver.query(DatabaseContract.App.CONTENT_URI, AppAsset.PROJECTION, "app.id=?",
                new String[] {String.valueOf(appId)}, null);
        AppAsset appAsset = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                appAsset = new AppAsset(cursor);
            }
            cursor.close();
        }
        return appAsset;
    }

    /**
     * The projection comes from AppDashboardAsset.getProjection(context) and has to match the
     * columns the AppDashboardAsset constructor reads from the single row.
     */
    public static AppDashboardAsset loadAppDashboardAsset(Context context, int appDashboardId) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = DatabaseContract.AppDashboards.buildAppDashboardUri(String.valueOf(appDashboardId));
        String[] projection = AppDashboardAsset.getProjection(context);
        Cursor cursor = contentResolver.query(uri, projection, null, null, null);
        AppDashboardAsset appDashboardAsset = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                appDashboardAsset = new AppDashboardAsset(cursor);
            }
            cursor.close();
        }
        return appDashboardAsset;
    }

    /**
     * Loads the asset named by an association's asset-B type and id, for use as a button target.
     * Only V3Flashcard, Attachment and Topic are recognised; any other type, an id of 0 or less,
     * or a null type returns null. The button text is copied onto the result only when something
     * was loaded.
     */
    private static AssetAssociable loadAssetAssociable(Context context, int assetId,
            String assetAssociationAssetBAssetType, String assetAssociationButtonText) {
        AssetAssociable assetAssociable = null;
        if (assetId > 0 && assetAssociationAssetBAssetType != null) {
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor;
            switch (assetAssociationAssetBAssetType) {
                case "V3Flashcard": {
                    // Flashcards are looked up through the product-association URI that carries no
                    // category, so the row found does not depend on any category id.
                    Uri uri = DatabaseContract.ProductAssociations.buildFlashcardIdCategoryNullUri(String.valueOf(assetId));
                    String[] projection = FlashcardAsset.getProjection(context);
                    cursor = contentResolver.query(uri, projection, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            assetAssociable = new FlashcardAsset(cursor);
                        }
                        cursor.close();
                    }
                    break;
                }
                case "Attachment": {
                    Uri uri = DatabaseContract.ProductAssociations.buildAttachmentIdUri(String.valueOf(assetId));
                    String[] projection = AttachmentAsset.getProjection(context);
                    cursor = contentResolver.query(uri, projection, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            assetAssociable = new AttachmentAsset(cursor);
                        }
                        cursor.close();
                    }
                    break;
                }
                case "Topic": {
                    Uri uri = DatabaseContract.ProductAssociations.buildTopicIdUri(String.valueOf(assetId));
                    String[] projection = TopicAsset.getProjection(context);
                    cursor = contentResolver.query(uri, projection, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            assetAssociable = new TopicAsset(cursor);
                        }
                        cursor.close();
                    }
                    break;
                }
                default:
                    break;
            }
        }
        if (assetAssociable != null) {
            assetAssociable.setAssetAssociationButtonText(assetAssociationButtonText);
        }
        return assetAssociable;
    }

    /**
     * Loads the user's asset association states; with syncablesOnly only rows whose synced flag is
     * 0 are returned, the rows not yet marked synced. The user id is appended without a null
     * check, unlike several other loaders here.
     */
    public static ArrayList<AssetAssociationState> loadAssetAssociationStates(ContentResolver contentResolver,
            UserAsset user, boolean syncablesOnly) {
        ArrayList<AssetAssociationState> assetAssociationStates = new ArrayList<>();
        String selection = null;
        String[] selectionArgs = null;
        if (syncablesOnly) {
            selection = "asset_association_states.synced=?";
            selectionArgs = new String[] {"0"};
        }
        Uri uri = CommonUtils.appendUserIdToUri(user, DatabaseContract.AssetAssociationStates.CONTENT_URI);
        Cursor cursor = contentResolver.query(uri, null, selection, selectionArgs, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                assetAssociationStates.add(new AssetAssociationState(cursor));
            }
            cursor.close();
        }
        return assetAssociationStates;
    }

    /**
     * Maps each flashcard id (asset B of the association) to the grouping association that holds
     * it. If a flashcard appears in several groupings, the later row replaces the earlier one, so
     * each key keeps exactly one association.
     */
    public static HashMap<Integer, AssetAssociation> loadAssetAssociationsForFlashcardGroupings(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = DatabaseContract.AssetAssociations.buildTypeGroupingAssetAssociationTypeFlashcardUri();
        String[] projection = AssetAssociation.PROJECTION_SORT_GROUPINGS;
        Cursor cursor = contentResolver.query(uri, projection, null, null, null);
        HashMap<Integer, AssetAssociation> associations = new HashMap<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AssetAssociation association = new AssetAssociation(cursor);
                associations.put(association.getAssetBId(), association);
            }
            cursor.close();
        }
        return associations;
    }

    /**
     * Returns the categories under a category type that hold assets of the given type, through the
     * recursive URI built from both values; setNavItemCounts counts these to fill a navigation
     * item's totals.
     */
    public static ArrayList<CategoryAsset> loadAssetCategoriesForCategoryTypeRecursive(Context context,
            int categoryTypeId, String assetType) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = DatabaseContract.Categories.buildCategoryTypeRecursiveAssetsUri(String.valueOf(categoryTypeId),
                assetType);
        String[] projection = CategoryAsset.getProjection(context);
        Cursor cursor = contentResolver.query(uri, projection, null, null, null);
        ArrayList<CategoryAsset> assetCategories = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                assetCategories.add(new CategoryAsset(cursor));
            }
            cursor.close();
        }
        return assetCategories;
    }

    /**
     * Loads the child groupings of a parent grouping in their association sort_order, read through
     * PROJECTION_ASSET_ASSOCIATION so each GroupingAsset also carries its association columns.
     */
    public static ArrayList<GroupingAsset> loadAssetTrayTabs(Context context, int parentId) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = DatabaseContract.AssetAssociations.buildTypeGroupingGroupingUri(String.valueOf(parentId));
        String[] projection = GroupingAsset.PROJECTION_ASSET_ASSOCIATION;
        String sortOrder = "asset_associations.sort_order";
        Cursor cursor = contentResolver.query(uri, projection, null, null, sortOrder);
        ArrayList<GroupingAsset> assetTrayGroupings = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                assetTrayGroupings.add(new GroupingAsset(cursor));
            }
            cursor.close();
        }
        return assetTrayGroupings;
    }

    /**
     * Loads one attachment by id with its state columns included, so the returned asset already
     * carries the stored progress; null when no row exists.
     */
    public static AttachmentAsset loadAttachment(Context context, int attachmentAssetId) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = DatabaseContract.Attachments.buildAttachmentUri(String.valueOf(attachmentAssetId));
        String[] projection = AttachmentAsset.getProjectionWithState(context);
        Cursor cursor = contentResolver.query(uri, projection, null, null, null);
        AttachmentAsset attachmentAsset = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                attachmentAsset = new AttachmentAsset(cursor);
            }
            cursor.close();
        }
        return attachmentAsset;
    }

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

        if (nonSyncedOnly)
        {
            selection = "attachment_states.synced=?";
            selectionArgs = new String[]{"0"};
        }

        // The user id is appended to the URI, so the returned states are those stored under that
        // user, in the provider's default order since no sort order is given.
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
        // Reads every attachment with the plain projection, without state columns, filter or sort
        // order; an empty cursor gives an empty list through the do/while after moveToFirst.
        final ArrayList<AttachmentAsset> assets = new ArrayList<>();

        final ContentResolver contentResolver = context.getContentResolver();

        Cursor cursor = contentResolver.query(DatabaseContract.Attachments.CONTENT_URI,
                                              AttachmentAsset.getProjection(context),
                                              null,
                                              null,
                                              null);

        if (cursor != null)
        {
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

    public static ArrayList<AttachmentAsset> loadAttachmentsForCategoryTypeId(Context context, int categoryTypeId)
    {
        // Loads a category type's attachments in product-association order and then by name
        // ignoring case, keeping only the media types MediaHelper supports; unsupported rows are
        // dropped silently.
        final ArrayList<AttachmentAsset> assets = new ArrayList<>();

        Uri attachments = DatabaseContract.ProductAssociations.buildAttachmentsCategoryTypeIdUri(String.valueOf(categoryTypeId));

        final ContentResolver contentResolver = context.getContentResolver();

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
                    // Audio and video attachments get the category type id and a category-type
                    // marker written into their source properties, with keys and values taken from
                    // string resources. loadSupportedAttachmentsForCategories does the same with a
                    // category id and a category marker.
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
        // Filters by cards.id with a bound argument; the first row is returned, or null when none
        // matches.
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
        // Loads a deck's cards in cards.sort_order. A card is kept only when its asset is present
        // with a non-zero id; category-type and category cards also get their item counts and
        // display names filled in, while cards of other asset types are added as loaded.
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

                if (cardAsset.getAsset() != null)
                {
                    if (cardAsset.getAsset().getId() != 0)
                    {
                        // The asset type is compared ignoring case, so CategoryType and
                        // categorytype take the same branch; an asset that is not a
                        // CategoryTypeAsset is kept without counts or names.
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

                                // The card's own asset is replaced by a full category load,
                                // without type or state, when one is found. If that load returns
                                // null, the asset from the card row stays, which is still a
                                // CategoryAsset, so the cast below holds either way.
                                asset = loadCategory(context, categoryId, false, false);

                                if (asset != null)
                                {
                                    cardAsset.setAsset(asset);
                                }

                                // The item count is set first, and the category type id for the
                                // display names is then read from whichever category asset the
                                // card now holds.
                                setupCardConfigCategoryItems(context, cardAsset);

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
        // Sorting by id descending with LIMIT 1 appended to the sort order returns only the
        // catalog with the highest id, the one treated as latest.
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

        // The sort order ends in LIMIT 1, so only the app dashboard with the lowest id linked to
        // the page is read.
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

        // CatalogPageAsset.getProjection(userId) builds the projection for the given user id, so
        // the row read depends on both the page id and the user.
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

                // Marquees and reviews each cost one more query, keyed by the id read from the
                // row; without the flag the page comes back without either list.
                if (includeMarqueesAndReviews)
                {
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

        // Only pages with purchase_enabled=1 for this purchase order qualify, and LIMIT 1 after id
        // DESC keeps the one with the highest id. Marquees are attached to it but reviews are not.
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

        // Pages are read through the join table between pages and sections, so each page is placed
        // by that section's own sort_order and a page can appear in several sections.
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

        // Loads the marquees of one page in their own sort_order through the marquee projection.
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

        // Recommended pages are ordered by the recommendation table's sort_order rather than by
        // the pages' own order.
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

        // Reads all review columns for the page in sort_order; private because only
        // loadCatalogPageAsset asks for reviews.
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
                PurchaseOrderAsset purchaseOrderAsset = new PurchaseOrderAsset(cursor);

                // Each active purchase order costs three further queries, for its category ids,
                // attachment ids and app dashboard ids, all keyed by its id.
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

        // Sections of one catalog in sort_order, with every column read.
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

        Uri uri = DatabaseContract.CategoriesFts.buildCategoriesFts(searchText);

        selection = "";

        // A null set applies no type filter, while an empty set returns the empty list at once
        // without querying, since no category type could match.
        if (categoryTypeIds != null)
        {
            if (categoryTypeIds.size() == 0)
            {
                return categoryAssets;
            }

            // For type ids {3, 7} and parent "12" the selection becomes
            // (categories.category_type_id IN(?,?)) AND categories.parent_category_id IS ? bound
            // to 3, 7 and 12, the ids following the set's iteration order. Each ? is added
            // together with its value, so placeholders and values stay aligned.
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
            if (!TextUtils.isEmpty(selection))
            {
                selection += " AND ";
            }

            // IS ? is used rather than =?; in SQLite IS compares like = for non-null values and
            // also matches when both sides are NULL.
            selection += "categories.parent_category_id"
                                 + " IS ?";

            valuesList.add(parentCategoryId);
        }

        values = valuesList.toArray(new String[0]);

        String sortOrder;

        // sortAlphabetically orders by name ignoring case; otherwise categories follow their
        // number column.
        if (sortAlphabetically)
        {
            sortOrder = "categories.name COLLATE NOCASE";
        }
        else
        {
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

                // quizzesOnly skips categories that have subcategories, so only categories without
                // children reach the list.
                if (quizzesOnly)
                {
                    if (categoryAsset.hasSubCategories)
                    {
                        continue;
                    }
                }

                categoryAssets.add(categoryAsset);

                // Each kept category costs one more query for its state when joinState is set,
                // loaded without a user; skipped categories are never queried.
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
        // Loads the categories whose ids are the keys of categoryIdPositions and returns them
        // ordered by the mapped positions. For keys 17→2, 5→0 and 9→1 the result is 5, 9, 17.
        // Categories whose type is missing from supportedCategoryTypes are left out, and a null
        // set keeps all of them.
        Debug.v();

        if (categoryIdPositions == null || categoryIdPositions.size() == 0)
        {
            return new ArrayList<>(0);
        }

        int size = categoryIdPositions.size();
        ArrayList<CategoryInfo> categoryInfoArrayList = new ArrayList<>(size);

        StringBuilder categoryIdsBuilder = new StringBuilder();

        // The ids are written straight into the IN list instead of being bound; they are int keys,
        // so the list holds only digits, minus signs and commas.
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

                if (supportedCategoryTypes == null || supportedCategoryTypes.contains(categoryInfo.getCategoryTypeId()))
                {
                    // Positions are expected to be distinct; if two categories map to the same
                    // position, only the row read last is kept.
                    array.put(categoryIdPositions.get(categoryInfo.getId()), categoryInfo);
                }
            }

            cursor.close();

            // SparseArray.valueAt walks keys in ascending order, turning positions into list
            // order; gaps such as positions 0, 4, 9 simply close up.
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

        // A null user leaves the category URI unchanged; otherwise the same user tag is applied to
        // the type and state queries too.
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

        // Type and state are looked up only when the category row was found; with no row the
        // method returns null without further queries.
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

                // setCategoryType is called even when the type row is missing, leaving the
                // category's type null in that case.
                categoryAsset.setCategoryType(categoryType);
            }

            if (joinState)
            {
                // The state is loaded with the same user as the category, so it is the state
                // stored under that user.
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
        // Returns the category joined to the most recently created flashcard state, through the
        // resume URI; LIMIT 1 in the sort order keeps only that row, and null comes back when no
        // state exists.
        CategoryAsset categoryAsset = null;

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
        // Returns null when no state is stored for the category;
        // updateCategoryState(CategoryAsset) creates and saves one in that case.
        Uri data = DatabaseContract.CategoryStates.buildCategoryStateCategoryIdUri(String.valueOf(categoryId));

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
        // With nonSyncedOnly, synced=? bound to 0 selects only the rows not yet marked synced;
        // otherwise every state under the user is returned.
        ArrayList<CategoryState> categoryStates = new ArrayList<>();

        String selection = null;
        String[] selectionArgs = null;

        if (nonSyncedOnly)
        {
            selection = "category_states.synced=?";
            selectionArgs = new String[]{"0"};
        }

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

        Uri uri = DatabaseContract.Categories.buildCategoryStatsUri(String.valueOf(categoryInfo.getId()));
        String selection = null;
        String[] selectionArgs = null;

        // A leaf is a category whose id never appears as any category's parent_category_id. The
        // subquery leaves out NULL parents because NOT IN over a list holding a NULL matches no
        // row in SQL, which would empty the result.
        if (getLeafNodesOnly)
        {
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

        // Loads one category type by id with every column; null when the id has no row.
        Cursor cursor = contentResolver.query(DatabaseContract.CategoryTypes.buildCategoryTypeUri(String.valueOf(id)),
                                              null,
                                              null,
                                              null,
                                              null);

        if (cursor != null)
        {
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

        // One ? is appended per destination and the trailing comma is then replaced by the closing
        // parenthesis. For two destinations the selection is
        // navigation_items.navigation_destination IN(?,?), bound to the varargs array as is; the
        // distinct projection keeps each category type once.
        StringBuilder selectionBuilder = new StringBuilder("navigation_items.navigation_destination" + " IN(");

        for (String navigationDestination : navigationDestinations)
        {
            selectionBuilder.append("?,");
        }

        selectionBuilder.replace(selectionBuilder.length() - 1, selectionBuilder.length(), ")");

        Cursor cursor = contentResolver.query(DatabaseContract.CategoryTypes.CONTENT_NAVIGATION_DESTINATION_URI,
                                              CategoryTypeAsset.PROJECTION_CATEGORY_TYPE_ID_DISTINCT,
                                              selectionBuilder.toString(),
                                              navigationDestinations,
                                              null);

        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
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

        // A user with an empty classification gets null without a query; otherwise the
        // classification is looked up by name and the first row is used.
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

        // Loads one content source by id through its item URI and projection; null when missing.
        Cursor cursor = contentResolver.query(DatabaseContract.ContentSource.buildContentSourceUri(String.valueOf(id)),
                                              ContentSourceAsset.PROJECTION,
                                              null,
                                              null,
                                              null);

        ContentSourceAsset contentSourceAsset = null;

        if (cursor != null)
        {
            if (cursor.moveToFirst())
            {
                contentSourceAsset = new ContentSourceAsset(cursor);
            }

            cursor.close();
        }

        return contentSourceAsset;
    }

    /**
     * Returns the widget of this type with the lowest id, through LIMIT 1 at the end of the sort
     * order.
     */
    public static DashboardWidgetAsset loadDashboardWidgetAssetByType(Context context, String type) {
        DashboardWidgetAsset dashboardWidgetAsset = null;
        ContentResolver resolver = context.getContentResolver();
        Uri uri = DatabaseContract.DashboardWidgets.CONTENT_URI;
        String selection = "widget_type=?";
        String sortOrder = "id LIMIT 1";
        String[] selectionArgs = new String[] { type };
        Cursor cursor = resolver.query(uri, DashboardWidgetAsset.PROJECTION, selection, selectionArgs, sortOrder);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                dashboardWidgetAsset = new DashboardWidgetAsset(cursor);
            }
            cursor.close();
        }
        return dashboardWidgetAsset;
    }

    public static ArrayList<DashboardWidgetAsset> loadDashboardWidgetAssets(Context context, int appDashboardId) {
        Debug.v("appDashboardId: %s", appDashboardId);
        ArrayList<DashboardWidgetAsset> dashboardWidgetAssets = new ArrayList<DashboardWidgetAsset>();
        ContentResolver resolver = context.getContentResolver();
        Uri uri = DatabaseContract.AppDashboards.CONTENT_URI_ALL_DASHBOARD_WIDGETS;
        // An id of 0 or less keeps the URI for widgets of all dashboards; a positive id narrows it
        // to that dashboard, both read in sort_order.
        if (appDashboardId > 0) {
            String appDashboardIdString = String.valueOf(appDashboardId);
            uri = DatabaseContract.AppDashboards.buildAppDashboardDashboardWidgetsUri(appDashboardIdString);
        }
        Cursor cursor = resolver.query(uri, DashboardWidgetAsset.PROJECTION, null, null, "sort_order");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                DashboardWidgetAsset dashboardWidgetAsset = new DashboardWidgetAsset(cursor);
                if ("catalog".equalsIgnoreCase(dashboardWidgetAsset.getWidgetType())) {
                    if (PurchaseOrderHelper.getInstance(context).getPurchaseData().catalogAsset == null) {
                        // NOTE: If the customer does not have access to the catalog the widget
                        // will be hidden.
                        continue;
                    }
                }
                dashboardWidgetAssets.add(dashboardWidgetAsset);
            }
            cursor.close();
        }
        return dashboardWidgetAssets;
    }

    /**
     * Loads a dashboard widget's decks in the join table's sort_order; createDeckAsset returns
     * null for deck types it does not accept, and those are left out.
     */
    public static ArrayList<DeckAsset> loadDashboardWidgetsDecks(Context context, int dashboardWidgetId) {
        ArrayList<DeckAsset> deckAssets = new ArrayList<DeckAsset>();
        ContentResolver resolver = context.getContentResolver();
        String dashboardWidgetIdString = String.valueOf(dashboardWidgetId);
        Uri uri = DatabaseContract.DashboardWidgetsDecks.buildDashboardWidgetsDeckDecksUri(dashboardWidgetIdString);
        String sortOrder = "dashboard_widgets_decks.sort_order";
        Cursor cursor = resolver.query(uri, DeckAsset.PROJECTION, null, null, sortOrder);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                DeckAsset deckAsset = createDeckAsset(cursor);
                if (deckAsset != null) {
                    deckAssets.add(deckAsset);
                }
            }
            cursor.close();
        }
        return deckAssets;
    }

    public static DeckAsset loadDeckAsset(Context context, int id, boolean includeDecksCardsAsGrouping) {
        DeckAsset deckAsset = null;
        ContentResolver resolver = context.getContentResolver();
        String idString = String.valueOf(id);
        Uri uri = DatabaseContract.Decks.buildDeckUri(idString);
        // includeDecksCardsAsGrouping picks the wider cards projection, otherwise
        // DeckAsset.PROJECTION. A deck of an unaccepted type comes back null, the same as a
        // missing one.
        Cursor cursor = resolver.query(uri, includeDecksCardsAsGrouping ? DeckAsset.getCardsProjection(context) : DeckAsset.PROJECTION, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                deckAsset = createDeckAsset(cursor);
            }
            cursor.close();
        }
        return deckAsset;
    }

    public static ArrayList<UserQuizAsset> loadDeletedUserQuizzes(ContentResolver contentResolver, UserAsset userAsset) {
        ArrayList<UserQuizAsset> userQuizAssets = new ArrayList<>();
        // Reads quizzes from the deleted-quizzes URI, the rows deleteUserQuiz flags rather than
        // removes, optionally under the given user.
        Uri uri = DatabaseContract.UserQuiz.CONTENT_URI_DELETED;
        if (userAsset != null) {
            uri = CommonUtils.appendUserIdToUri(userAsset, uri);
        }
        Cursor cursor = contentResolver.query(uri, UserQuizAsset.PROJECTION, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                userQuizAssets.add(new UserQuizAsset(cursor));
            }
            cursor.close();
        }
        return userQuizAssets;
    }

    public static GroupingAsset loadExhibitGrouping(Context context, int flashcardId) {
        GroupingAsset groupingAsset = null;
        ContentResolver resolver = context.getContentResolver();
        String flashcardIdString = String.valueOf(flashcardId);
        // Loads the first exhibit grouping linked to the flashcard; loadFlashcard uses its button
        // text and topics.
        Uri uri = DatabaseContract.AssetAssociations.buildTypeExhibitGroupingUri(flashcardIdString);
        Cursor cursor = resolver.query(uri, GroupingAsset.PROJECTION_ASSET_ASSOCIATION, null,null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                groupingAsset = new GroupingAsset(cursor);
            }
            cursor.close();
        }
        return groupingAsset;
    }

    public static FlashcardAsset loadFlashcard(Context context, UserAsset userAsset, FlashcardAsset candidate, boolean joinState, boolean joinAssetTrayGrouping, boolean isCategoryIndifferent, boolean isNoCategoryFlashcard) {
        // Loads the base flashcard row first and then attaches, in order: answers, optionally the
        // stored state, optionally the question and rationale tray grouping ids, attachments,
        // exhibit grouping and topics, associated attachments, topics and flashcards, a scenario
        // topic and the five-star rating state. When the base row is missing, null is returned and
        // none of this runs.
        FlashcardAsset flashcardAsset = loadFlashcard(context, userAsset, candidate, isCategoryIndifferent, isNoCategoryFlashcard);
        if (flashcardAsset != null) {
            ContentResolver contentResolver = context.getContentResolver();
            String flashcardIdString = String.valueOf(flashcardAsset.getId());
            // Answers
            flashcardAsset.setAnswers(loadAnswers(contentResolver, flashcardIdString));
            // Flashcard state
            if (joinState && (flashcardAsset.getCategoryId() > 0)) {
                // A state is loaded only for a card with a category id above 0. In lesson mode it
                // is keyed with category 0, matching the key resetFlashcardState writes: for
                // lessonId 9 and categoryId 4 the lookup uses flashcard, 0, 9.
                int categoryId = flashcardAsset.getLessonId() != 0 ? 0 : flashcardAsset.getCategoryId();
                FlashcardState flashcardState = loadFlashcardState(context, userAsset, flashcardAsset.getId(), categoryId, flashcardAsset.getLessonId());
                flashcardAsset.setFlashcardState(flashcardState);
                // loadFlashcardState never returns null, so the status can be copied straight from
                // it, and the answer selections are then restored from that state.
                flashcardAsset.setFlashcardStatusId(flashcardState.getFlashcardStatusId());
                FlashcardUtils.restoreAnswerSelectionFromState(flashcardAsset);
            }
            // Asset Tray Grouping(s)
            if (joinAssetTrayGrouping) {
                // The question and rationale groupings are separate lookups by context type; each
                // id is set only when its grouping exists.
                GroupingAsset groupingQuestion = loadFlashcardAssetTrayGrouping(context, flashcardAsset, "question", userAsset);
                if (groupingQuestion != null) {
                    flashcardAsset.setAssetTrayQuestionGroupingId(groupingQuestion.getId());
                }
                GroupingAsset groupingRationale = loadFlashcardAssetTrayGrouping(context, flashcardAsset, "rationale", userAsset);
                if (groupingRationale != null) {
                    flashcardAsset.setAssetTrayRationaleGroupingId(groupingRationale.getId());
                }
            }
            // Attachments
            ArrayList<AttachmentAsset> attachmentAssets = new ArrayList<AttachmentAsset>();
            // Direct attachments of the flashcard are all kept, without the media-type filter
            // applied to associated attachments below.
            Uri attachmentUri = DatabaseContract.Flashcards.buildAttachmentsDirUri(flashcardIdString);
            Cursor cursor = contentResolver.query(attachmentUri, AttachmentAsset.getProjection(context), null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    AttachmentAsset attachmentAsset = new AttachmentAsset(cursor);
                    attachmentAssets.add(attachmentAsset);
                }
                cursor.close();
            }
            flashcardAsset.setAttachments(attachmentAssets);
            // Exhibit grouping and topics
            GroupingAsset groupingAsset = loadExhibitGrouping(context, flashcardAsset.getId());
            // Without an exhibit grouping, the button text and exhibit topics are left as they
            // were.
            if (groupingAsset != null) {
                flashcardAsset.setExhibitButtonText(groupingAsset.getAssetAssociationButtonText());
                flashcardAsset.setExhibitTopics(loadTopicsForGroupingId(context, groupingAsset.getId()));
            }
            // *ALL* Asset Associations (asset_a) of: attachment, topic, flashcard
            ArrayList<AssetAssociable> assetAssociables = new ArrayList<>();
            // * Attachments for question or rationale of this flashcard
            Uri attachmentsUri = DatabaseContract.AssetAssociations.buildTypeFlashcardContextQuestionIdAttachmentsUri(flashcardIdString);
            // Question and rationale attachments are added only when MediaHelper supports their
            // content type; associated topics and flashcards below are added unfiltered. The list
            // ends up as question attachments, rationale attachments, question topics, rationale
            // topics, question flashcards and then rationale flashcards.
            cursor = contentResolver.query(attachmentsUri, AttachmentAsset.PROJECTION_ASSET_ASSOCIATION, null,null,null);
            if (cursor != null) {
                AttachmentAsset assetAssociable;
                while (cursor.moveToNext()) {
                    assetAssociable = new AttachmentAsset(cursor);
                    if (MediaHelper.isSupportedMediaType(assetAssociable.getContentContentType())) {
                        assetAssociables.add(assetAssociable);
                    }
                }
                cursor.close();
            }
            attachmentsUri = DatabaseContract.AssetAssociations.buildTypeFlashcardContextRationaleIdAttachmentsUri(flashcardIdString);
            cursor = contentResolver.query(attachmentsUri, AttachmentAsset.PROJECTION_ASSET_ASSOCIATION, null,null,null);
            if (cursor != null) {
                AttachmentAsset assetAssociable;
                while (cursor.moveToNext()) {
                    assetAssociable = new AttachmentAsset(cursor);
                    if (MediaHelper.isSupportedMediaType(assetAssociable.getContentContentType())) {
                        assetAssociables.add(assetAssociable);
                    }
                }
                cursor.close();
            }
            // * Topics for question or rationale of this flashcard
            Uri topicsUri = DatabaseContract.AssetAssociations.buildTypeFlashcardContextQuestionIdTopicsUri(flashcardIdString);
            cursor = contentResolver.query(topicsUri, TopicAsset.PROJECTION_ASSET_ASSOCIATION, null,null,null);
            if (cursor != null) {
                TopicAsset assetAssociable;
                while (cursor.moveToNext()) {
                    assetAssociable = new TopicAsset(cursor);
                    assetAssociables.add(assetAssociable);
                }
                cursor.close();
            }
            topicsUri = DatabaseContract.AssetAssociations.buildTypeFlashcardContextRationaleIdTopicsUri(flashcardIdString);
            cursor = contentResolver.query(topicsUri, TopicAsset.PROJECTION_ASSET_ASSOCIATION, null,null,null);
            if (cursor != null) {
                TopicAsset assetAssociable;
                while (cursor.moveToNext()) {
                    assetAssociable = new TopicAsset(cursor);
                    assetAssociables.add(assetAssociable);
                }
                cursor.close();
            }
            // * Flashcards for question or rationale of this flashcard
            Uri flashcardsUri = DatabaseContract.AssetAssociations.buildTypeFlashcardContextQuestionIdFlashcardsUri(flashcardIdString);
            cursor = contentResolver.query(flashcardsUri, FlashcardAsset.PROJECTION_ASSET_ASSOCIATION, null,null,null);
            if (cursor != null) {
                FlashcardAsset assetAssociable;
                while (cursor.moveToNext()) {
                    assetAssociable = new FlashcardAsset(cursor);
                    assetAssociables.add(assetAssociable);
                }
                cursor.close();
            }
            flashcardsUri = DatabaseContract.AssetAssociations.buildTypeFlashcardContextRationaleIdFlashcardsUri(flashcardIdString);
            cursor = contentResolver.query(flashcardsUri, FlashcardAsset.PROJECTION_ASSET_ASSOCIATION, null,null,null);
            if (cursor != null) {
                FlashcardAsset assetAssociable;
                while (cursor.moveToNext()) {
                    assetAssociable = new FlashcardAsset(cursor);
                    assetAssociables.add(assetAssociable);
                }
                cursor.close();
            }
            // Set asset associables onto flashcard
            flashcardAsset.setAssetAssociables(assetAssociables);
            // A scenario topic linked to the flashcard wins; only when none exists and the card
            // has a positive category id is the category's scenario tried.
            TopicAsset scenarioBox = loadTopicAssetScenarioFlashcard(context, flashcardAsset.getId());
            if (scenarioBox == null) {
                if (flashcardAsset.getCategoryId() > 0) {
                    scenarioBox = loadTopicAssetScenarioCategory(context, flashcardAsset.getCategoryId());
                }
            }
            if (scenarioBox != null) {
                flashcardAsset.setScenarioBox(scenarioBox);
            }
            // Rating state
            String ratingType = "fivestar";
            // loadRatingStateForAssetId returns a state in every case, a blank one built from the
            // flashcard when none is stored.
            flashcardAsset.setRatingState(loadRatingStateForAssetId(contentResolver, flashcardAsset, ratingType));
        }
        return flashcardAsset;
    }

    private static GroupingAsset loadFlashcardAssetTrayGrouping(Context context, FlashcardAsset flashcardAsset, String contextType, UserAsset userAsset) {
        // The grouping is looked up by flashcard id and context type, question or rationale,
        // optionally under the user; the first row wins.
        Uri uri = DatabaseContract.Groupings.buildAssetTrayGroupingUri(String.valueOf(flashcardAsset.getId()), contextType);
        if (userAsset != null) {
            uri = CommonUtils.appendUserIdToUri(userAsset, uri);
        }
        GroupingAsset groupingAsset = null;
        Cursor cursor = context.getContentResolver().query(uri, GroupingAsset.PROJECTION, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                groupingAsset = new GroupingAsset(cursor);
            }
            cursor.close();
        }
        return groupingAsset;
    }

    public static HashSet<Integer> loadFlashcardCategoryIds(Context context) {
        HashSet<Integer> categoryIds = new HashSet<>();
        Uri uri = DatabaseContract.Categories.buildCategoriesTypeFlashcardUri();
        // Column 0 of the projection is read as the id of each category holding flashcards; the
        // set drops duplicates.
        Cursor cursor = context.getContentResolver().query(uri, CategoryAsset.getProjectionCategory(context), null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                categoryIds.add(cursor.getInt(0));
            }
            cursor.close();
        }
        return categoryIds;
    }

    public static FlashcardState loadFlashcardState(Context context, UserAsset userAsset, int flashcardId, int categoryId, int lessonId) {
        // Starts from a default state keyed by the three ids with the unanswered status, so
        // callers get a usable object even when nothing is stored. A stored row replaces it
        // entirely, and answer ids are then loaded for whichever state results, by its id.
        Debug.v("categoryId: %d, flashcardId: %d, lessonId: %d", categoryId, flashcardId, lessonId);
        FlashcardState flashcardState = new FlashcardState();
        flashcardState.setFlashcardId(flashcardId);
        flashcardState.setCategoryId(categoryId);
        flashcardState.setLessonId(lessonId);
        FlashcardStatus flashcardStatus = FlashcardStatus.getInstance(context);
        flashcardState.setFlashcardStatusId(flashcardStatus.unanswered);
        ContentResolver resolver = context.getContentResolver();
        String flashcardIdString = String.valueOf(flashcardId);
        String categoryIdString = String.valueOf(categoryId);
        String lessonIdString = String.valueOf(lessonId);
        Uri uri = DatabaseContract.FlashcardStates.buildFlashcardStateUri(flashcardIdString, categoryIdString, lessonIdString);
        if (userAsset != null) {
            uri = CommonUtils.appendUserIdToUri(userAsset, uri);
        }
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                flashcardState = new FlashcardState(cursor);
            }
            cursor.close();
        }
        loadAnswerIds(resolver, userAsset, flashcardState);
        return flashcardState;
    }

    public static ArrayList<FlashcardState> loadFlashcardStates(ContentResolver contentResolver, UserAsset userAsset, boolean unsyncedOnly) {
        ArrayList<FlashcardState> flashcardStates = new ArrayList<>();
        // The selection is the literal synced=0 when only unsynced rows are wanted, otherwise an
        // empty string that applies no filter. Each state costs one extra query for its answer
        // ids, run without a user tag.
        StringBuilder selection = new StringBuilder();
        if (unsyncedOnly) {
            selection.append("synced");
            selection.append("=0");
        }
        Uri uri = CommonUtils.appendUserIdToUri(userAsset, DatabaseContract.FlashcardStates.CONTENT_URI);
        Cursor cursor = contentResolver.query(uri, null, selection.toString(), null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                FlashcardState flashcardState = new FlashcardState(cursor);
                loadAnswerIds(contentResolver, flashcardState);
                flashcardStates.add(flashcardState);
            }
            cursor.close();
        }
        return flashcardStates;
    }

    /**
     * Loads a category's flashcards from product associations, ordered by scenario_order and then
     * flashcard_states._id. With includeState each card also gets its stored or default state,
     * costing two queries per card, keyed by the card's own lessonId.
     */
    public static ArrayList<FlashcardAsset> loadFlashcards(Context context, int categoryId, boolean includeState) {
        ArrayList<FlashcardAsset> flashcards = CommonUtils.newLoggedArrayList();
        Uri uri = DatabaseContract.ProductAssociations.buildFlashcardsCategoryIdUri(String.valueOf(categoryId));
        String sortOrder = "scenario_order, flashcard_states._id";
        Cursor cursor = context.getContentResolver().query(uri, FlashcardAsset.getProjectionFilters(context), null, null, sortOrder);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                FlashcardAsset flashcardAsset = new FlashcardAsset(cursor);
                if (includeState) {
                    FlashcardState flashcardState = loadFlashcardState(context, flashcardAsset.getId(), categoryId, flashcardAsset.getLessonId());
                    flashcardAsset.setFlashcardState(flashcardState);
                }
                flashcards.add(flashcardAsset);
            }
            cursor.close();
        }
        return flashcards;
    }

    public static ArrayList<FlashcardAsset> loadFlashcardsForCategoryRecursive(ContentResolver contentResolver, int categoryId) {
        ArrayList<FlashcardAsset> flashcardAssets = new ArrayList<>();
        // Reads every column of the flashcards under the category through the recursive URI, in
        // the provider's default order.
        Uri uri = DatabaseContract.Categories.buildCategoryRecursiveFlashcardsUri(String.valueOf(categoryId));
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                flashcardAssets.add(new FlashcardAsset(cursor));
            }
            cursor.close();
        }
        return flashcardAssets;
    }

    public static ArrayList<FlashcardAsset> loadFlashcardsForCategoryType(Context context, int categoryTypeId) {
        ArrayList<FlashcardAsset> flashcards = new ArrayList<FlashcardAsset>();
        ContentResolver resolver = context.getContentResolver();
        String categoryTypeIdString = String.valueOf(categoryTypeId);
        Uri flashcardsUri = DatabaseContract.Flashcards.buildCategoryTypeIdFlashcardsUri(categoryTypeIdString);
        // RANDOM() shuffles the order on each call, so loadFlashcardsForStartWidget receives an
        // already shuffled list per category type.
        String sortOrder = "RANDOM()";
        Cursor cursor = resolver.query(flashcardsUri, FlashcardAsset.PROJECTION_SIMPLE, null, null, sortOrder);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                flashcards.add(new FlashcardAsset(cursor));
            }
            cursor.close();
        }
        return flashcards;
    }

    public static ArrayList<FlashcardAsset> loadFlashcardsForCategoryWithBookmarkState(Context context, String selection, int categoryId) {
        ArrayList<FlashcardAsset> flashcardAssets = new ArrayList<FlashcardAsset>();
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = DatabaseContract.Categories.buildFlashcardsDirBookmarkedUri(String.valueOf(categoryId));
        // selection is passed through unbound, so the caller supplies the complete condition text,
        // or null for none.
        Cursor cursor = contentResolver.query(uri, FlashcardAsset.getProjectionFilters(context), selection, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                FlashcardAsset flashcardAsset = new FlashcardAsset(cursor);
                flashcardAssets.add(flashcardAsset);
            }
            cursor.close();
        }
        return flashcardAssets;
    }

    public static ArrayList<FlashcardAsset> loadFlashcardsForCategoryWithFlashcardStatusId(Context context, String optionalExtraConstraints, int categoryId, int flashcardStatusId, boolean unanswered) {
        ArrayList<FlashcardAsset> flashcardAssets = new ArrayList<FlashcardAsset>();
        ContentResolver contentResolver = context.getContentResolver();
        String flashcardStatusIdString = String.valueOf(flashcardStatusId);
        Uri uri;
        // unanswered switches to the unanswered variant of the state URI and stamps each returned
        // card with FlashcardStatus's unanswered id, whatever status the row held;
        // optionalExtraConstraints is passed as the raw selection.
        if (unanswered) {
            uri = DatabaseContract.Categories.buildFlashcardsDirStateUnansweredUri(String.valueOf(categoryId), flashcardStatusIdString);
        } else {
            uri = DatabaseContract.Categories.buildFlashcardsDirStateUri(String.valueOf(categoryId), flashcardStatusIdString);
        }
        Cursor cursor = contentResolver.query(uri, FlashcardAsset.getProjectionFilters(context), optionalExtraConstraints, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                FlashcardAsset flashcardAsset = new FlashcardAsset(cursor);
                if (unanswered) {
                    flashcardAsset.setFlashcardStatusId(FlashcardStatus.getInstance(context).unanswered);
                }
                flashcardAssets.add(flashcardAsset);
            }
            cursor.close();
        }
        return flashcardAssets;
    }

    public static ArrayList<FlashcardAsset> loadFlashcardsForStartWidget(Context context, int groupingId, int categoryId) {
        ArrayList<FlashcardAsset> candidateFlashcardItems = new ArrayList<FlashcardAsset>();
        ArrayList<FlashcardAsset> flashcardAssets;
        // A positive groupingId wins over categoryId: the flashcards of each category type linked
        // to the grouping are pooled. Otherwise a positive categoryId loads that category's
        // flashcards without state. With neither, the empty list still goes through
        // randomizeFlashcards, which is capped at 100 cards per call.
        if (groupingId > 0) {
            ArrayList<CategoryTypeAsset> groupingCategoryTypeAssets = loadGroupingCategoryTypeAssets(context, groupingId);
            for (CategoryTypeAsset categoryTypeAsset : groupingCategoryTypeAssets) {
                int categoryTypeId = categoryTypeAsset.getId();
                flashcardAssets = loadFlashcardsForCategoryType(context, categoryTypeId);
                candidateFlashcardItems.addAll(flashcardAssets);
            }
        } else if (categoryId > 0) {
            flashcardAssets = loadFlashcards(context, categoryId, false);
            candidateFlashcardItems.addAll(flashcardAssets);
        }
        int maxQuestionsPerCall = 100;
        candidateFlashcardItems = FlashcardUtils.randomizeFlashcards(context, candidateFlashcardItems, maxQuestionsPerCall);
        return candidateFlashcardItems;
    }

    public static ArrayList<FlashcardAsset> loadFlashcardsRateLimit(Context context, int categoryTypeId) {
        ArrayList<FlashcardAsset> flashcards = new ArrayList<FlashcardAsset>();
        ContentResolver resolver = context.getContentResolver();
        String categoryTypeIdString = String.valueOf(categoryTypeId);
        // Loads the rate-limit flashcards of a category type with the full projection in random
        // order.
        Uri uri = DatabaseContract.Flashcards.buildRateLimitFlashcardsUri(categoryTypeIdString);
        String sortOrder = "RANDOM()";
        Cursor cursor = resolver.query(uri, FlashcardAsset.getProjection(context), null, null, sortOrder);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                flashcards.add(new FlashcardAsset(cursor));
            }
            cursor.close();
        }
        return flashcards;
    }

    public static GroupingAsset loadGrouping(Context context, int groupingId) {
        GroupingAsset groupingAsset = null;
        ContentResolver resolver = context.getContentResolver();
        // Loads one grouping by id with every column; null when missing.
        Uri uri = DatabaseContract.Groupings.buildGroupingUri(String.valueOf(groupingId));
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                groupingAsset = new GroupingAsset(cursor);
            }
            cursor.close();
        }
        return groupingAsset;
    }

    private static ArrayList<AssetAssociation> loadGroupingAssetAssociations(ContentResolver contentResolver, int groupingId, String... filterAssetType) {
        ArrayList<AssetAssociation> associations = new ArrayList<AssetAssociation>();
        // Asset types are written into the SQL as quoted literals, not bound. With V3Flashcard and
        // Topic the selection reads asset_associations.asset_b_type='V3Flashcard' OR
        // asset_associations.asset_b_type='Topic'; with no types it is empty and every association
        // of the grouping is returned in sort_order.
        StringBuilder selection = new StringBuilder();
        if (filterAssetType != null) {
            for (String assetType : filterAssetType) {
                CommonUtils.appendStrings(selection, "asset_associations.asset_b_type='", assetType, "'");
                // ArrayUtils.indexOf gives the position of the current type, so no OR is appended
                // after the last one.
                int index = ArrayUtils.indexOf(filterAssetType, assetType);
                if (index < filterAssetType.length - 1) {
                    selection.append(" OR ");
                }
            }
        }
        Uri uri = DatabaseContract.AssetAssociations.buildTypeGroupingAssetAssociationUri(String.valueOf(groupingId));
        Cursor cursor = contentResolver.query(uri, AssetAssociation.PROJECTION_ASSETS_WITH_STATES, selection.toString(), null, "asset_associations.sort_order");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AssetAssociation association = new AssetAssociation(cursor);
                associations.add(association);
            }
            cursor.close();
        }
        return associations;
    }

    public static ArrayList<CategoryTypeAsset> loadGroupingCategoryTypeAssets(Context context, int groupingId) {
        ArrayList<CategoryTypeAsset> categoryTypeAssets = new ArrayList<CategoryTypeAsset>();
        ContentResolver resolver = context.getContentResolver();
        String groupingIdString = String.valueOf(groupingId);
        // Distinct category types linked to the grouping, in the association sort_order;
        // loadFlashcardsForStartWidget pools flashcards across them.
        Uri uri = DatabaseContract.AssetAssociations.buildTypeGroupingCategoryTypeUri(groupingIdString);
        String sortOrder = "asset_associations.sort_order";
        Cursor cursor = resolver.query(uri, CategoryTypeAsset.PROJECTION_CATEGORY_TYPE_ID_DISTINCT, null,null, sortOrder);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                categoryTypeAssets.add(new CategoryTypeAsset(cursor));
            }
            cursor.close();
        }
        return categoryTypeAssets;
    }

    public static ArrayList<GroupingAsset> loadGroupings(Context context, int categoryTypeId) {
        ArrayList<GroupingAsset> groupingAssets = CommonUtils.newLoggedArrayList();
        ContentResolver contentResolver = context.getContentResolver();
        String categoryTypeIdString = String.valueOf(categoryTypeId);
        Uri uri = DatabaseContract.ProductAssociations.buildGroupingCategoryTypeIdUri(categoryTypeIdString);
        String sortOrder = "product_associations.sort_order";
        Cursor cursor = contentResolver.query(uri, GroupingAsset.getProjectionCategories(context), null, null, sortOrder);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Only groupings whose grouping_type is Case Study or Quiz are returned; a missing
                // column, a NULL value or any other type skips the row. Case studies get their
                // details from InteractiveCaseStudyHelper, and quizzes are built as
                // QuizGroupingAsset and filled with flashcards and a derived state, each costing
                // further queries.
                int columnIndex = cursor.getColumnIndex("grouping_type");
                if (columnIndex == -1 || cursor.isNull(columnIndex)) {
                    continue;
                }
                String groupingType = cursor.getString(columnIndex);
                GroupingAsset groupingAsset = null;
                switch (groupingType) {
                    case "Case Study":
                        groupingAsset = new GroupingAsset(cursor);
                        InteractiveCaseStudyHelper.loadCaseStudyInfo(context, groupingAsset);
                        break;
                    case "Quiz":
                        groupingAsset = new QuizGroupingAsset(cursor);
                        loadQuizGroupingFlashcardsWithGroupingState(context, (QuizGroupingAsset) groupingAsset);
                        break;
                }
                if (groupingAsset != null) {
                    groupingAssets.add(groupingAsset);
                }
            }
            cursor.close();
        }
        return groupingAssets;
    }


    public static ArrayList<HighlightState> loadHighlightStates(ContentResolver contentResolver,
                                                                UserAsset userAsset,
                                                                boolean nonSyncedOnly) {
        ArrayList<HighlightState> highlightStates = new ArrayList<>();

        String selection = null;
        String[] selectionArgs = null;
        // With nonSyncedOnly only highlights whose synced flag is 0 are returned; deleted
        // highlights are included either way.
        if (nonSyncedOnly) {
            selection = "synced=?";
            selectionArgs = new String[]{"0"};
        }

        Uri uri = DatabaseContract.Highlights.CONTENT_URI;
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
        // A null asset type returns an empty map without querying. Only highlights not marked
        // deleted are read, and each is filed under its section id, creating that section's list
        // on first use, so highlights of one section share a list in cursor order.
        HashMap<String, ArrayList<HighlightState>> sectionHighlights = new HashMap<>();
        String highlightableAssetType = highlightableAsset.getType();
        if (highlightableAssetType != null) {
            Uri uri = DatabaseContract.Highlights.CONTENT_URI;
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
        // Same lookup as the map version but narrowed to one section by section_id; a null asset
        // type gives an empty list.
        ArrayList<HighlightState> highlightStates = new ArrayList<>();
        String highlightableAssetType = highlightableAsset.getType();
        if (highlightableAssetType != null) {
            Uri uri = DatabaseContract.Highlights.CONTENT_URI;
            if (userAsset != null) {
                uri = CommonUtils.appendUserIdToUri(userAsset, uri);
            }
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

        // Returns the first hotspot whose v3_flashcard_id matches; null when the flashcard has
        // none.
        Cursor cursor = contentResolver.query(DatabaseContract.Hotspots.CONTENT_URI, null,
                "v3_flashcard_id=?", new String[]{String.valueOf(flashcardId)}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                hotspot = new HotspotAsset(cursor);
            }

            cursor.close();
        }

        return hotspot;
    }

    public static TopicAsset loadLastViewedTopicInTree(Context context, int rootTopicId) {
        TopicAsset topic = null;
        // Reads the last viewed topic within the tree rooted at rootTopicId through its dedicated
        // URI; null when nothing matches.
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

        // The module's sections, and within each section its associations, are loaded only when
        // the module row exists.
        Cursor cursor = contentResolver.query(DatabaseContract.LearningModules.buildLearningModuleUri(String.valueOf(learningModuleId)),
                null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                learningModuleAsset = new LearningModuleAsset(cursor);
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

        // Reads through the learning-modules-with-states product association URI filtered by
        // module id, so the module carries the state columns of the projection.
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

        // Without category ids, the category-type URI is used with an empty selection. With ids,
        // the states URI is used instead and the selection ORs one categories.id=? per id, so
        // categoryTypeId no longer takes part; for ids 4 and 8 it is categories.id=? OR
        // categories.id=? bound to 4 and 8.
        StringBuilder selection = new StringBuilder();
        ArrayList<String> selectionArgs = new ArrayList<>();

        Uri uri = DatabaseContract.ProductAssociations.buildLearningModulesCategoryTypeIdUri(String.valueOf(categoryTypeId));
        if (categoryIds != null && categoryIds.length != 0) {
            uri = DatabaseContract.ProductAssociations.CONTENT_URI_TYPE_LEARNING_MODULES_STATES;
            for (int categoryId : categoryIds) {
                selection.append("categories.id=?");
                selectionArgs.add(String.valueOf(categoryId));

                if (ArrayUtils.indexOf(categoryIds, categoryId) < categoryIds.length - 1) {
                    selection.append(" OR ");
                }
            }
        }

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
        // With a limit the most recently updated assets come first, so the limit keeps the newest
        // ones, which are re-sorted by title below; without a limit every asset is read in title
        // order ignoring case.
        String sortOrder = (assetLimit != null) ? "tags_assets.asset_last_updated_at DESC" : "tags_assets.asset_title COLLATE NOCASE";
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, sortOrder);
        if (cursor != null) {
            // The total starts at the full row count, including rows past the limit, and drops by
            // one for each unsupported attachment met before the loop stops. With 20 rows, a limit
            // of 12 and one unsupported attachment among the rows read, 12 assets come back with a
            // total of 19.
            secondaryTag.setTotalAssetCount(cursor.getCount());
            // moveToNext runs before the size test, so the loop ends as soon as the list holds
            // assetLimit entries; a null limit reads every row.
            while (cursor.moveToNext() && (assetLimit == null || assetLimit != assets.size())) {
                int typeColumn = cursor.getColumnIndex("asset_type");
                if (typeColumn != -1) {
                    String type = cursor.getString(typeColumn);
                    if (type != null) {
                        // Rows of types other than Deck, Topic and Attachment are skipped without
                        // changing the total.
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
                                    secondaryTag.setTotalAssetCount(secondaryTag.getTotalAssetCount() - 1);
                                }
                                break;
                        }
                    }
                }
            }

            cursor.close();

            if (assetLimit != null) {
                assets.sort(AssetHelper::compareByDisplayTitle);
            }
        }

        return assets;
    }

    private static ArrayList<ModuleSectionAsset> loadModuleSectionAssets(ContentResolver contentResolver,
                                                                         int learningModuleId) {
        ArrayList<ModuleSectionAsset> moduleSectionAssets = new ArrayList<>();

        // Sections of the module in sort_order; each section costs one more query for its
        // associations.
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

        // Loads one navigation group by id; null when missing.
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

        // The first group whose name matches exactly is returned.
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

        // The icon id is used as given in the URI, without conversion to a number.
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

        // Every stored icon, in the provider's default order; an empty cursor yields an empty
        // list.
        Cursor cursor = contentResolver.query(DatabaseContract.NavigationIcons.CONTENT_URI, null, null, null, null);
        if (cursor != null) {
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

        // The item is returned only if NavigationDestination.isSupported accepts its destination;
        // an unsupported item is treated the same as a missing one.
        Cursor cursor = context.getContentResolver().query(
                DatabaseContract.NavigationItems.buildNavigationItemUri(String.valueOf(id)),
                NavigationItemAsset.getProjection(context), null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                NavigationItemAsset temp = new NavigationItemAsset(cursor);
                if (NavigationDestination.isSupported(context, temp.getNavigationDestination())) {
                    navigationItem = temp;
                }
            }

            cursor.close();
        }

        return navigationItem;
    }

    public static ArrayList<NavigationItemAsset> loadNavigationItems(Context context, String... destinations) {
        // Destinations topics and flashcards give (navigation_destination=?) OR
        // (navigation_destination=?) bound to topics and flashcards. With no destinations the
        // selection stays empty, which loads every supported item.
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
        // Loads a group's items in sort_order, keeping supported destinations only and leaving out
        // ids listed in navItemIdsToIgnore; a null ignore list skips none.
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
        // Adds a second filter on top of loadNavigationItemsByGroupId: items whose destination is
        // in ignoredDestinations are dropped. The result is wrapped in ListData.
        ArrayList<NavigationItemAsset> navigationItems = new ArrayList<>();

        HashSet<String> navDestsToIgnoreSet = new HashSet<>();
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
        return new ListData<>(navigationItems);
    }

    public static NoteState loadNoteState(Context context, Syncable notableAsset, Syncable contextAsset) {
        // Builds a temporary note through createNoteState only to get the notable and context ids
        // and types, then reads the first stored note matching all four that is not deleted.
        // Returns null when the asset's class has no @AssetType annotation.
        Debug.v("notableAsset: %s, contextAsset: %s", notableAsset, contextAsset);
        NoteState noteState = null;

        NoteState temp = createNoteState(notableAsset, contextAsset, null);
        if (temp != null) {
            // Values go into the SQL text directly: ids as numbers and types in single quotes,
            // with a null type matched as ''. For notable id 12 of type T with no context asset
            // this reads notable_id = 12 AND deleted=0 AND notable_type='T' AND context_id = 0 AND
            // context_type=''.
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

    public static ArrayList<NoteState> loadNoteStates(ContentResolver contentResolver,
                                                      UserAsset userAsset,
                                                      boolean nonSyncedOnly) {
        ArrayList<NoteState> noteStates = new ArrayList<>();

        String selection = null;
        String[] selectionArgs = null;
        // With nonSyncedOnly only notes whose synced flag is 0 are returned.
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

        // Primary tags are those without a parent, whether parent_id is NULL or 0, in sort_order.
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

        // Returns the first product variable of the given type id; null when none exists.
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

        // Returns the product variable type with the given key; null when none exists.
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

        // Category types reached from navigation items whose destination is flashcard_categories,
        // each listed once through the distinct projection.
        String navigationDestination = "flashcard_categories";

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
        // Matches the store product id column against productId, optionally under the user; the
        // first row wins.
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
        // The array is sized to the row count and each id is stored at the cursor's position, so
        // ids keep query order; a missing column leaves zeros, and a null cursor yields an empty
        // array.
        int appDashboardIds[] = new int[0];

        Cursor cursor = context.getContentResolver().query(
                DatabaseContract.PurchaseOrders.buildAppDashboardsDirUri(String.valueOf(purchaseOrderId)),
                null, null, null, null);
        if (cursor != null) {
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
        // Same pattern as the app dashboard ids: one slot per row, filled by cursor position from
        // attachment_id.
        int attachmentIds[] = new int[0];

        Cursor cursor = contentResolver.query(DatabaseContract.PurchaseOrders.buildAttachmentsDirUri(
                String.valueOf(purchaseOrderId)), null, null, null, null);
        if (cursor != null) {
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
        // Column 0 of the distinct projection is read as each owned attachment id; the set drops
        // duplicates.
        HashSet<Integer> ownedAttachmentIds = new HashSet<>();
        Uri uri = DatabaseContract.PurchaseOrders.PURCHASE_ORDERS_OWNED_ATTACHMENTS_IDS;
        if (userAsset != null) {
            uri = CommonUtils.appendUserIdToUri(userAsset, uri);
        }
        Cursor cursor = contentResolver.query(uri,
                PurchaseOrderAsset.PROJECTION_ATTACHMENT_ID_DISTINCT,
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ownedAttachmentIds.add(cursor.getInt(0));
            }
            cursor.close();
        }
        return ownedAttachmentIds;
    }


    public static PurchaseOrderAsset loadPurchaseOrderCatalogFree(Context context,
                                                                  int parentId) {
        // Returns the first, lowest sort_order, free Add On order under the parent that is shown
        // on mobile. loadPurchaseOrderCatalogs below uses the same filter with is_free=0 and
        // returns every match.
        PurchaseOrderAsset purchaseOrderAsset = null;
        final ContentResolver resolver = context.getContentResolver();
        final Uri uri = DatabaseContract.PurchaseOrders.PURCHASE_ORDERS_ADDON;
        final String[] projection = PurchaseOrderAsset.PROJECTION;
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
        // Paid orders of the given type under the parent, shown on mobile, in ascending
        // sort_order.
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
        // free selects which is_free value is matched, 1 or 0, so owned categories of free and
        // paid orders are fetched by separate calls.
        final HashSet<Integer> categoryIds = new HashSet<>();
        final Uri baseUri = DatabaseContract.PurchaseOrders.PURCHASE_ORDERS_OWNED_CATEGORY_IDS;
        final Uri uri = (userAsset != null) ? CommonUtils.appendUserIdToUri(userAsset, baseUri) : baseUri;
        final String where = "purchase_orders.is_free=?";
        final String[] whereArgs = new String[] {
                free ? "1" : "0"
        };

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
        // Ids are placed by cursor position; for an order linked to categories 5 and 9 the result
        // is [5, 9] in query order. Without a cursor the empty array is returned.
        int[] ids = new int[] {
        };

        // Load category ids.
        final Uri uri = DatabaseContract.PurchaseOrders.buildCategoriesDirUri(String.valueOf(purchaseOrderId));
        final String[] projection = new String[] { "category_id" };
        final Cursor cursor = resolver.query(uri, projection, null, null, null);
        if (cursor != null) {
            // Create a new array based on the size of the categories.
            ids = new int[cursor.getCount()];

            // Add each category id to the array.
            while (cursor.moveToNext()) {
                final int idColumnIndex = cursor.getColumnIndex("category_id");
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

    public static HashSet<String> loadPurchaseOrderFeaturesOwned(ContentResolver resolver, UserAsset userAsset) {
        // Each distinct feature string owned by the user, read from column 0.
        final HashSet<String> featureIds = new HashSet<>();
        final Uri baseUri = DatabaseContract.PurchaseOrders.PURCHASE_ORDERS_OWNED_FEATURES;
        final Uri uri = (userAsset != null) ? CommonUtils.appendUserIdToUri(userAsset, baseUri) : baseUri;

        final Cursor cursor = resolver.query(uri, PurchaseOrderAsset.PROJECTION_FEATURE_DISTINCT, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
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
        // Takes the first row with is_free=1 and reads a purchase receipt from the same joined
        // row, so a found order carries a receipt object whatever its receipt columns hold.
        PurchaseOrderAsset purchaseOrderAsset = null;
        final String where = "purchase_orders.is_free=?";
        final String[] whereArgs = new String[] {
            String.valueOf(1)
        };
        final Uri baseUri = DatabaseContract.PurchaseOrders.PURCHASE_ORDERS_CLASSIFICATION;
        final Uri uri = (userAsset != null) ? CommonUtils.appendUserIdToUri(userAsset, baseUri) : baseUri;

        final Cursor cursor = contentResolver.query(uri, PurchaseOrderAsset.PROJECTION_JOIN_RECEIPT, where, whereArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                purchaseOrderAsset = new PurchaseOrderAsset(cursor);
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
        // Returns the visible order of the type with the highest sort_order, whether or not it is
        // owned.
        PurchaseOrderAsset purchaseOrderAsset = null;
        final String where = "purchase_order_types.name=?" + " AND " +
                "purchase_orders.show_on_mobile=?";
        final String[] whereArgs = new String[] {
              purchaseOrderTypeName,
              String.valueOf(1)
        };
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
        // Returns the owned order of the type with the highest sort_order, from the owned URI
        // named as excluding trials.
        PurchaseOrderAsset purchaseOrderAsset = null;
        final String where = "purchase_order_types.name=?";
        final String[] whereArgs = new String[] {
                purchaseOrderTypeName
        };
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
        // Same position-indexed pattern as loadPurchaseOrderCategoryIds, reading
        // navigation_item_id.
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
        // Each distinct topic id owned by the user, read from column 0.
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
        // Looks up a purchase order type by exact name; null when none exists.
        final Uri uri = DatabaseContract.PurchaseOrderTypes.CONTENT_URI;
        final String where = "purchase_order_types.name=?";
        final String[] whereArgs = new String[] {
                purchaseOrderTypeName
        };

        PurchaseOrderTypeAsset purchaseOrderTypeAsset = null;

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
        // Every stored purchase order, unfiltered and unsorted.
        final ArrayList<PurchaseOrderAsset> purchaseOrders = CommonUtils.newLoggedArrayList();
        final Uri uri = DatabaseContract.PurchaseOrders.CONTENT_URI;
        final String where = null;
        final String[] whereArgs = null;
        final String sortOrder = null;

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
        // Loads the children of the given parent that are shown on mobile and of the given type,
        // in sort_order. parentPurchaseOrderAsset must be non-null because its id is read first.
        // Category and attachment ids cost one query per order each when requested.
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
        // Without a free purchase order the returned list is empty; otherwise its Subscription
        // children shown on mobile come back in ascending sort_order, each with a receipt read
        // from the joined row.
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

        // An empty type name falls back to all supported types, with the selection and its
        // arguments produced from the same array so placeholders and values line up.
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
        // includeExpired switches to the owned URI that also returns expired orders.
        if (includeExpired) {
            baseUri = DatabaseContract.PurchaseOrders.PURCHASE_ORDERS_OWNED_INCLUDE_EXPIRED;
        }
        final Uri uri = (userAsset != null) ? CommonUtils.appendUserIdToUri(userAsset, baseUri) : baseUri;

        final Cursor cursor = contentResolver.query(uri, null, where, whereArgs, sortOrder);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                final PurchaseOrderAsset purchaseOrderAsset = new PurchaseOrderAsset(cursor);
                // The receipt is read from the same joined row as the order; the id lists below
                // each cost one more query per order.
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

        // Only when an owned order exists: the result is that order followed by its available
        // children of the same type, so an owned order with two children gives three entries and
        // nothing owned gives an empty list.
        final PurchaseOrderAsset highestOwnedPurchaseOrderAsset = loadPurchaseOrderHighestOwned(contentResolver, null, purchaseOrderTypeName);
        Debug.v("highestOwnedPo: %s", highestOwnedPurchaseOrderAsset);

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
        // Returns the most recently created receipt of the order, by mobile_created_at with LIMIT
        // 1.
        final String where = "purchase_order_id=?";
        final String[] whereArgs = new String[] {
                String.valueOf(purchaseOrderId)
        };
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
        // Same ordering as loadPurchaseReceipt but through the active-receipt URI for the order.
        final Uri uri = DatabaseContract.PurchaseReceipts.buildPurchaseReceiptActiveUri(String.valueOf(purchaseOrderId));
        final String[] projection = PurchaseReceiptAsset.PROJECTION;
        final String where = null;
        final String[] whereArgs = null;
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
        // Matches receipts of visible Add On or Extension orders under the parent with the
        // requested free flag; purchase_receipts._id IS NOT NULL keeps only orders that have a
        // receipt row.
        final String where = "purchase_orders.show_on_mobile=?" + " AND " +
                "purchase_orders.is_free=?" + " AND " +
                "(" + "purchase_order_types.name=?" + " OR " +
                "purchase_order_types.name=?" + ")" + " AND " +
                "purchase_orders.parent_id=?" + " AND " +
                "purchase_receipts._id" + " IS NOT NULL";
        // In the sort order below each CASE yields the largest 64-bit value when expires_at is
        // NULL (first CASE) or 0 (second) and NULL otherwise. NULL sorts lowest in SQLite, so
        // under DESC receipts without expiry come first. With receipts expiring at 0 and 2000, the
        // 0 one is returned.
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
                // The receipt is flagged free or paid from the argument, matching the is_free
                // filter used.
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

        // With unsyncedReceipts only receipts whose synced flag is 0 are returned.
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

        // A null date means today. Any other date is kept only when it equals today or the active
        // user is paid; otherwise it becomes null and nothing is queried, so a past date asked by
        // an unpaid user returns null.
        if (date == null) {
            date = todayDate;
        }

        // Dates other than today are only available to paid users.
        else {
            // Check for paid status.
            final UserAsset userAsset = AssetHelper.loadUser(context, UserHelper.getActiveUser(context));
            final boolean isPaid = (userAsset != null) ? userAsset.isPaid() : false;
            if (!date.equals(todayDate) && !isPaid) {
                date = null;
            }
        }

        if (date != null) {
            final String[] whereArgs = new String[] {
                    date
            };

            // If several questions share the date, the one with the highest id wins.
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
        Debug.v("Calendar date: %s", calendar.getTime().toString());

        final Uri baseUri = DatabaseContract.QuestionsAnsweredCountStates.CONTENT_URI;
        final Uri uri = (userAsset != null) ? CommonUtils.appendUserIdToUri(userAsset, baseUri) : baseUri;
        final String where = "date=?";
        // The date is formatted by QuestionsAnsweredCountState.getFormattedDate, which has to
        // produce the same string as the stored date column for the row to match.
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
        // Maps each stored date string to its count; rows lacking either column are skipped, and a
        // repeated date keeps the later count.
        final HashMap<String, Integer> questionsAnsweredCountStates = new HashMap<>();

        final Uri baseUri = DatabaseContract.QuestionsAnsweredCountStates.CONTENT_URI;
        final Uri uri = (userAsset != null) ? CommonUtils.appendUserIdToUri(userAsset, baseUri) : baseUri;

        final Cursor cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                final int dateColumnIndex = cursor.getColumnIndex("date");
                final int countColumnIndex = cursor.getColumnIndex("count");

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

        // Flashcards linked to the quiz grouping in association sort_order, read through the
        // quiz-grouping projection.
        final Uri uri = DatabaseContract.AssetAssociations.buildTypeQuizGroupingFlashcardUri(String.valueOf(groupingAssetId));
        final String[] projection = FlashcardAsset.PROJECTION_QUIZ_GROUPINGS;
        final String where = null;
        final String[] whereArgs = null;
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
        // Sets the grouping state from its flashcards: 4 when the card taken from the end of the
        // list has a non-null correct value, else 2 when the first card does, else 1. An empty
        // grouping keeps its state. The cards are then appended to the grouping's own list, adding
        // to whatever it already held.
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

        quizGroupingAsset.getFlashcardAssets().addAll(quizGroupingFlashcards);
    }


    public static ArrayList<CategoryAsset> loadQuizzes(ContentResolver contentResolver, CategoryTypeAsset categoryType) {
        ArrayList<CategoryAsset> quizObjs = new ArrayList<>();

        // Loads every column of the quiz categories of the given category type.
        Uri quizzesUri = Categories.buildQuizzesUri(String.valueOf(categoryType.getId()));
        Cursor quizzesCursor = contentResolver.query(quizzesUri, null, null, null, null);
        if (quizzesCursor != null) {
            while (quizzesCursor.moveToNext()) {
                CategoryAsset categoryAsset = new CategoryAsset(quizzesCursor);
                quizObjs.add(categoryAsset);
            }
            quizzesCursor.close();
        }
        return quizObjs;
    }

    public static RatingState loadRatingStateForAssetId(ContentResolver contentResolver, Rateable rateable, String ratingType) {
        // Starts from a blank state for the rateable and rating type, so callers always get an
        // object; a stored row replaces it.
        RatingState ratingState = new RatingState(rateable.getId(), rateable.getRateableType(), ratingType);

        String[] selectionArgs = { String.valueOf(rateable.getId()), rateable.getRateableType(), ratingType };
        Cursor ratingStateCursor = contentResolver.query(RatingStates.CONTENT_URI, null, "rateable_id=? AND rateable_type=? AND rating_type=?", selectionArgs, null);
        if (ratingStateCursor != null) {
            if (ratingStateCursor.moveToFirst()) {
                ratingState = new RatingState(ratingStateCursor);
            }
            ratingStateCursor.close();
        }

        return ratingState;
    }

    public static ArrayList<RatingState> loadRatingStates(ContentResolver contentResolver, UserAsset currentUser, boolean onlyUnsynced) {
        ArrayList<RatingState> ratingStates = new ArrayList<>();
        String selection = null;
        String[] selectionArgs = null;
        // With onlyUnsynced only rating states whose synced flag is 0 are returned.
        if (onlyUnsynced) {
            selection = "rating_states.synced=?";
            selectionArgs = new String[] { "0" };
        }

        Uri uri = CommonUtils.appendUserIdToUri(currentUser, RatingStates.CONTENT_URI);
        Cursor ratingStateCursor = contentResolver.query(uri, null, selection, selectionArgs, null);
        if (ratingStateCursor != null) {
            while (ratingStateCursor.moveToNext()) {
                RatingState ratingState = new RatingState(ratingStateCursor);
                ratingStates.add(ratingState);
            }
            ratingStateCursor.close();
        }

        return ratingStates;
    }

    public static ArrayList<TagAsset> loadSecondaryLibraryTagsWithAssets(Context context, TagAsset primaryLibraryTagAsset) {
        ArrayList<TagAsset> resultTags = new ArrayList<>();

        // Loads the children of the primary tag's library tagging, each filled with at most 12
        // assets. Tags whose remaining total is 0 are dropped, so a tag whose only assets were
        // unsupported attachments disappears. A null primary tag gives an empty list.
        if (primaryLibraryTagAsset != null) {
            Cursor cursor = context.getContentResolver().query(
                    LibraryTaggings.CONTENT_URI,
                    TagAsset.PROJECTION,
                    "parent_id IS ?",
                    new String[]{String.valueOf(primaryLibraryTagAsset.getLibraryTaggingAsset().getId())},
                    "sort_order");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    TagAsset secondaryLibraryTagAsset = new TagAsset(cursor);

                    secondaryLibraryTagAsset.setTaggables(loadLibraryTaggableAssets(context, primaryLibraryTagAsset, secondaryLibraryTagAsset, 12));

                    if (secondaryLibraryTagAsset.getTotalAssetCount() > 0) {
                        resultTags.add(secondaryLibraryTagAsset);
                    }
                }
                cursor.close();
            }
        }

        return resultTags;
    }

    private static ArrayList<AssetAssociation> loadSectionAssetAssociations(ContentResolver contentResolver, int sectionId) {
        ArrayList<AssetAssociation> assetAssociations = new ArrayList<AssetAssociation>();

        // Associations of a module section in sort_order; V3Flashcard rows are skipped and other
        // types are added as plain associations.
        Cursor assetAssociationCursor = contentResolver.query(AssetAssociations.buildTypeModuleSectionAssetAssociationUri(String.valueOf(sectionId)), AssetAssociation.PROJECTION_ASSETS_WITH_STATES, null, null, "asset_associations.sort_order");
        if (assetAssociationCursor != null) {
            while (assetAssociationCursor.moveToNext()) {
                AssetAssociation assetAssociation = new AssetAssociation(assetAssociationCursor);

                switch (assetAssociation.getAssetBType()) {
                    case "V3Flashcard":
                        // Flashcard associations are skipped.
                        continue;
                    case "Grouping":
                        // A Grouping row is read again as a GroupingAssetAssociation and given the
                        // grouping's own flashcard and topic associations, one extra query per
                        // grouping.
                        assetAssociation = new GroupingAssetAssociation(assetAssociationCursor);
                        ((GroupingAssetAssociation) assetAssociation).setGroupingAssetAssociations(loadGroupingAssetAssociations(contentResolver, assetAssociation.getAssetBId(), "V3Flashcard", "Topic"));
                        break;
                }

                assetAssociations.add(assetAssociation);
            }
            assetAssociationCursor.close();
        }

        return assetAssociations;
    }

    public static ArrayList<AttachmentAsset> loadSupportedAttachmentsForCategories(Context context, ArrayList<Integer> categoryIds) {
        ArrayList<AttachmentAsset> attachmentAssets = new ArrayList<>();

        // Runs one query per category id and concatenates results in the given id order; each
        // audio or video attachment is tagged with its category id and a category marker in its
        // source properties.
        for (int categoryId : categoryIds) {
            Cursor productAssociationAttachmentsCursor = context.getContentResolver().query(ProductAssociations.buildAttachmentsCategoryIdUri(String.valueOf(categoryId)), AttachmentAsset.getProjectionWithStateAndCategory(context), null, null, "product_associations.sort_order, attachments.name COLLATE NOCASE");
            if (productAssociationAttachmentsCursor != null) {
                while (productAssociationAttachmentsCursor.moveToNext()) {
                    AttachmentAsset attachmentAsset = new AttachmentAsset(productAssociationAttachmentsCursor);
                    if (MediaHelper.isSupportedMediaType(attachmentAsset.getContentContentType())) {
                        if (MediaHelper.isAttachmentMediaTypeAudioVideo(attachmentAsset)) {
                            HashMap<String, String> sourceProperties = attachmentAsset.getSourceProperties();
                            sourceProperties.put(context.getString(R.string.property_av_resource_id), String.valueOf(categoryId));
                            sourceProperties.put(context.getString(R.string.property_av_resource_type), context.getString(R.string.value_category));
                        }

                        attachmentAssets.add(attachmentAsset);
                    }
                }
                productAssociationAttachmentsCursor.close();
            }
        }

        return attachmentAssets;
    }

    public static SyncHistoryItem loadSyncHistoryItem(ContentResolver contentResolver, Class<? extends Syncable> type) {
        // Keyed by the class's simple name stored in asset_uri. When nothing is stored, a new item
        // holding just that key is returned, so the result is never null.
        String uri = type.getSimpleName();
        SyncHistoryItem syncHistoryItem = new SyncHistoryItem(uri);

        String selection = "asset_uri=?";
        String[] selectionArgs = new String[] { uri };
        Cursor syncHistoryItemsSyncHistoryCursor = contentResolver.query(SyncHistory.CONTENT_URI, null, selection, selectionArgs, null);
        if (syncHistoryItemsSyncHistoryCursor != null) {
            if (syncHistoryItemsSyncHistoryCursor.moveToFirst()) {
                syncHistoryItem = new SyncHistoryItem(syncHistoryItemsSyncHistoryCursor);
            }
            syncHistoryItemsSyncHistoryCursor.close();
        }

        return syncHistoryItem;
    }

    public static ArrayList<SyncHistoryItem> loadSyncHistoryItems(ContentResolver contentResolver, ArrayList<Class<? extends Syncable>> types) {
        ArrayList<SyncHistoryItem> syncHistoryItems = new ArrayList<>();
        // Priority items are inserted at index 0, so they come before the others and in reverse
        // order of the types list; for A (priority), B and C (priority) the result is C, A, B.
        for (Class<? extends Syncable> type : types) {
            SyncHistoryItem syncHistoryItem = loadSyncHistoryItem(contentResolver, type);
            if (syncHistoryItem.priority) {
                // Add priority items at the top of the list.
                syncHistoryItems.add(0, syncHistoryItem);
            } else {
                syncHistoryItems.add(syncHistoryItem);
            }
        }

        return syncHistoryItems;
    }

    public static TopicAsset loadTopicAsset(Context context, int topicId) {
        TopicAsset topicAsset = null;
        // Loads one topic by id with its state columns; null when missing.
        Cursor topicCursor = context.getContentResolver().query(Topics.buildTopicUri(String.valueOf(topicId)), TopicAsset.getProjectionWithState(context), null, null, null);
        if (topicCursor != null){
            if (topicCursor.moveToFirst()) {
                topicAsset = new TopicAsset(topicCursor);
            }

            topicCursor.close();
        }

        return topicAsset;
    }

    public static ListData<AssetAssociable> loadTopicAssetAssociationsAssetTray(Context context, Syncable asset) {
        ArrayList<AssetAssociable> assetAssociables = new ArrayList<>();

        // Assets other than topics get an empty list. For a topic, tray associations are read in
        // sort_order and only those whose asset B is a Topic are loaded, one query each through
        // loadAssetAssociable; topics that fail to load are skipped.
        if (asset instanceof TopicAsset) {
            ArrayList<AssetAssociation> assetAssociations = new ArrayList<>();
            Cursor cursor = context.getContentResolver().query(AssetAssociations.buildTypeTopicAssetTrayUri(String.valueOf(asset.getId())), null, null, null, "sort_order");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    AssetAssociation assetAssociation = new AssetAssociation(cursor);
                    assetAssociations.add(assetAssociation);
                }
                cursor.close();
            }

            for (AssetAssociation assetAssociation : assetAssociations) {
                Debug.v("assetAssociation: %s", assetAssociation);
                if ("Topic".equals(assetAssociation.getAssetBType())) {
                    AssetAssociable assetAssociable = AssetHelper.loadAssetAssociable(context,
                            assetAssociation.getAssetBId(),
                            assetAssociation.getAssetBType(),
                            assetAssociation.getButtonText());
                    if (assetAssociable != null) {
                        assetAssociables.add(assetAssociable);
                    }
                }
            }
        }

        return new ListData<>(assetAssociables);
    }

    public static ArrayList<AssetAssociable> loadTopicAssetAssociationsContent(Context context, int topicId) {
        ArrayList<AssetAssociable> results = new ArrayList<>();

        // Collects the topic's content associations in a fixed order: attachments, then topics,
        // then flashcards, with no media-type filter on the attachments.
        Cursor attachmentAssociations = context.getContentResolver().query(
                AssetAssociations.buildTypeTopicContextContentIdAttachmentsUri(String.valueOf(topicId)),
                AttachmentAsset.PROJECTION_ASSET_ASSOCIATION,
                null, null, null);

        if (attachmentAssociations != null) {
            while (attachmentAssociations.moveToNext()) {
                AttachmentAsset attachmentAsset = new AttachmentAsset(attachmentAssociations);
                results.add(attachmentAsset);
            }
            attachmentAssociations.close();
        }

        Cursor topicAssociations = context.getContentResolver().query(
                AssetAssociations.buildTypeTopicContextContentIdTopicsUri(String.valueOf(topicId)),
                TopicAsset.PROJECTION_ASSET_ASSOCIATION,
                null, null, null);

        if (topicAssociations != null) {
            while (topicAssociations.moveToNext()) {
                TopicAsset topicAsset = new TopicAsset(topicAssociations);
                results.add(topicAsset);
            }
            topicAssociations.close();
        }

        Cursor flashcardAssociations = context.getContentResolver().query(
                AssetAssociations.buildTypeTopicContextContentIdFlashcardsUri(String.valueOf(topicId)),
                FlashcardAsset.PROJECTION_ASSET_ASSOCIATION,
                null, null, null);

        if (flashcardAssociations != null) {
            while (flashcardAssociations.moveToNext()) {
                FlashcardAsset flashcardAsset = new FlashcardAsset(flashcardAssociations);
                results.add(flashcardAsset);
            }
            flashcardAssociations.close();
        }

        return results;
    }

    public static AssetAssociable loadTopicAssetAssociationsPrimary(Context context, int assetId) {
        AssetAssociation assetAssociation = null;

        // Only the first primary-action association is used; its asset is loaded through
        // loadAssetAssociable with the association's button text, or null when there is none.
        Cursor assetAssociationCursor = context.getContentResolver().query(
                AssetAssociations.buildTypeTopicPrimaryActionUri(String.valueOf(assetId)),
                null,
                null, null, null);
        if (assetAssociationCursor != null) {
            if (assetAssociationCursor.moveToFirst()) {
                assetAssociation = new AssetAssociation(assetAssociationCursor);
            }
            assetAssociationCursor.close();
        }

        AssetAssociable assetAssociable = null;
        if(assetAssociation != null){
            assetAssociable = AssetHelper.loadAssetAssociable(
                    context,
                    assetAssociation.getAssetBId(),
                    assetAssociation.getAssetBType(),
                    assetAssociation.getButtonText());
        }

        return assetAssociable;
    }

    public static TopicAsset loadTopicAssetScenarioCategory(Context context, int categoryId) {
        TopicAsset topicAsset = null;
        // The category's scenario topic is returned expanded, so it is shown open; null when the
        // category has none.
        Cursor topicLessonCursor = context.getContentResolver().query(Topics.buildScenarioUri(String.valueOf(categoryId)), TopicAsset.getProjection(context), null, null, null);
        if (topicLessonCursor != null){
            if (topicLessonCursor.moveToFirst()) {
                topicAsset = new TopicAsset(topicLessonCursor);
                topicAsset.setExpanded(true);
            }
            topicLessonCursor.close();
        }

        return topicAsset;
    }

    public static TopicAsset loadTopicAssetScenarioFlashcard(Context context, int flashcardId) {
        TopicAsset topicAsset = null;
        // Same as the category version but through the flashcard's scenario association.
        Cursor topicLessonCursor = context.getContentResolver().query(AssetAssociations.buildTypeTopicScenarioUri(String.valueOf(flashcardId)), TopicAsset.getProjection(context), null, null, null);
        if (topicLessonCursor != null) {
            if (topicLessonCursor.moveToFirst()) {
                topicAsset = new TopicAsset(topicLessonCursor);
                topicAsset.setExpanded(true);
            }
            topicLessonCursor.close();
        }

        return topicAsset;
    }

    public static ArrayList<TopicAsset> loadTopicAssetSubtopics(Context context, int topicId) {
        ArrayList<TopicAsset> topics = new ArrayList<>();

        // Direct children of a topic by parent_id in sort_order; deeper descendants are not
        // included.
        String selection = "parent_id=?";
        String[] selectionArgs = { String.valueOf(topicId) };
        Cursor topicCursor = context.getContentResolver().query(Topics.CONTENT_URI, null, selection, selectionArgs, "sort_order");
        if (topicCursor != null) {
            while (topicCursor.moveToNext()) {
                TopicAsset topic = new TopicAsset(topicCursor);
                topics.add(topic);
            }
            topicCursor.close();
        }

        return topics;
    }

    public static ArrayList<TopicState> loadTopicStates(ContentResolver contentResolver, UserAsset currentUser, boolean onlyUnsynced) {
        ArrayList<TopicState> topicStates = new ArrayList<>();
        String selection = null;
        String[] selectionArgs = null;
        // With onlyUnsynced only topic states whose synced flag is 0 are returned.
        if (onlyUnsynced) {
            selection = "topic_states.synced=?";
            selectionArgs = new String[] { "0" };
        }

        Uri uri = CommonUtils.appendUserIdToUri(currentUser, TopicStates.CONTENT_URI);
        Cursor topicStateCursor = contentResolver.query(uri, null, selection, selectionArgs, null);
        if (topicStateCursor != null) {
            while (topicStateCursor.moveToNext()) {
                TopicState topicState = new TopicState(topicStateCursor);
                topicStates.add(topicState);
            }
            topicStateCursor.close();
        }

        return topicStates;
    }

    public static ArrayList<TopicAsset> loadTopicsForCategoryId(Context context, int categoryId) {
        ArrayList<TopicAsset> topicAssets = new ArrayList<>();

        // Topics of a category in product-association order, then by title ignoring case.
        Cursor productAssociationTopicsCursor = context.getContentResolver().query(ProductAssociations.buildTopicsCategoryIdUri(String.valueOf(categoryId)), TopicAsset.getProjectionCategoryList(context), null, null, "product_associations.sort_order, topics.title COLLATE NOCASE");
        if (productAssociationTopicsCursor != null) {
            while (productAssociationTopicsCursor.moveToNext()) {
                TopicAsset topicAsset = new TopicAsset(productAssociationTopicsCursor);
                topicAssets.add(topicAsset);
            }
            productAssociationTopicsCursor.close();
        }

        return topicAssets;
    }

    public static ArrayList<TopicAsset> loadTopicsForCategoryTypeId(Context context, int categoryTypeId) {
        ArrayList<TopicAsset> topicAssets = new ArrayList<>();

        // Topics of a category type, ordered the same way as the category version.
        Cursor productAssociationTopicsCursor = context.getContentResolver().query(ProductAssociations.buildTopicsCategoryTypeIdUri(String.valueOf(categoryTypeId)), TopicAsset.getProjectionCategoryList(context), null, null, "product_associations.sort_order, topics.title COLLATE NOCASE");
        if (productAssociationTopicsCursor != null) {
            while (productAssociationTopicsCursor.moveToNext()) {
                TopicAsset topicAsset = new TopicAsset(productAssociationTopicsCursor);
                topicAssets.add(topicAsset);
            }
            productAssociationTopicsCursor.close();
        }

        return topicAssets;
    }

    public static ArrayList<TopicAsset> loadTopicsForGroupingId(Context context, int groupingId) {
        ArrayList<TopicAsset> topicAssets = new ArrayList<>();

        // Topics linked to a grouping, ordered by the association's own order column.
        Cursor assetAssociationTopicsCursor = context.getContentResolver().query(AssetAssociations.buildTypeGroupingTopicUri(String.valueOf(groupingId)), TopicAsset.PROJECTION_ASSET_ASSOCIATION, null, null, "asset_association_order");
        if (assetAssociationTopicsCursor != null) {
            while (assetAssociationTopicsCursor.moveToNext()) {
                TopicAsset topicAsset = new TopicAsset(assetAssociationTopicsCursor);
                topicAssets.add(topicAsset);
            }
            assetAssociationTopicsCursor.close();
        }

        return topicAssets;
    }

    public static ArrayList<TopicAsset> loadTopicsWithOrder(Context context, SparseIntArray topicIds) {
        // Works like loadCategoriesWithOrder for topics: results are ordered by the positions
        // mapped to their ids. The full-text URI is built with the '%' wildcard so any topic can
        // pass it, and the IN list on topics.id does the filtering.
        Debug.v();

        if (topicIds == null || topicIds.size() == 0) {
            return new ArrayList<>(0);
        }

        final int size = topicIds.size();
        final ArrayList<TopicAsset> topicAssets = new ArrayList<>(size);

        StringBuilder strBuilder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            strBuilder.append(topicIds.keyAt(i));
            if (i != size - 1) {
                strBuilder.append(",");
            }
        }

        String keywords = "%";
        String selection = "topics.id IN (" + strBuilder + ")";
        String sortOrder = null;

        Cursor topicsFtsCursor =
                context.getContentResolver().query(TopicsFts.buildTopicsFts(keywords),
                        TopicAsset.getProjectionFts(context),
                        selection,
                        null,
                        sortOrder);
        if (topicsFtsCursor != null) {
            // Keyed by the requested position, so the result keeps the given order.
            final SparseArray<TopicAsset> foundTopics = new SparseArray<>(topicsFtsCursor.getCount());
            while (topicsFtsCursor.moveToNext()) {
                TopicAsset topicAsset = new TopicAsset(topicsFtsCursor);
                foundTopics.put(topicIds.get(topicAsset.getId()), topicAsset);
            }
            topicsFtsCursor.close();

            for (int i = 0, len = foundTopics.size(); i < len; i++) {
                topicAssets.add(foundTopics.valueAt(i));
            }
        }

        return topicAssets;
    }

    public static UserAsset loadUser(Context context, int userId) {
        // Loads a user by id through its id URI; null when the user has no row.
        Debug.v(userId);

        UserAsset userAsset = null;

        Cursor userCursor = context.getContentResolver().query(
                User.buildUserIdUri(String.valueOf(userId)),
                UserAsset.getProjection(),
                null, null, null);
        if (userCursor != null) {
            if (userCursor.moveToFirst()) {
                userAsset = new UserAsset(userCursor);
            }
            userCursor.close();
        }

        Debug.v(userAsset);

        return userAsset;
    }

    public static UserProfileConfigurationAsset loadUserProfileConfigurationAsset(Context context, int configurationId) {
        UserProfileConfigurationAsset userProfileConfigurationAsset = null;

        // Loads one profile configuration by id; null when missing.
        Cursor userProfileConfigurationCursor = context.getContentResolver().query(
                UserProfileConfigurations.buildUserProfileConfigurationUri(String.valueOf(configurationId)),
                UserProfileConfigurationAsset.PROJECTION,
                null, null, null);
        if (userProfileConfigurationCursor != null) {
            if (userProfileConfigurationCursor.moveToFirst()) {
                userProfileConfigurationAsset = new UserProfileConfigurationAsset(userProfileConfigurationCursor);
            }
            userProfileConfigurationCursor.close();
        }

        return userProfileConfigurationAsset;
    }

    public static ArrayList<UserProfileStateEntry> loadUserProfileStateEntries(Context context, UserAsset currentUser, boolean onlyUnsynced) {
        ArrayList<UserProfileStateEntry> userProfileStateEntries = new ArrayList<>();
        // With onlyUnsynced only entries whose synced flag is 0 are returned; rows come in the
        // configuration's sort_order, and a null user leaves the URI untagged.
        String selection = null;
        String[] selectionArgs = null;
        if (onlyUnsynced) {
            selection = "user_profile_states.synced=?";
            selectionArgs = new String[] { "0" };
        }

        Uri uri = UserProfileStateEntries.CONTENT_URI;
        if (currentUser != null) {
            uri = CommonUtils.appendUserIdToUri(currentUser, uri);
        }
        Cursor userProfileStateEntryCursor = context.getContentResolver().query(uri, UserProfileStateEntry.PROJECTION, selection, selectionArgs, "user_profile_configuration.sort_order");
        if (userProfileStateEntryCursor != null) {
            while (userProfileStateEntryCursor.moveToNext()) {
                UserProfileStateEntry userProfileStateEntry = new UserProfileStateEntry(userProfileStateEntryCursor);
                userProfileStateEntries.add(userProfileStateEntry);
            }
            userProfileStateEntryCursor.close();
        }

        return userProfileStateEntries;
    }

    public static UserProfileStateEntry loadUserProfileStateEntry(Context context, int stateEntryId) {
        UserProfileStateEntry userProfileStateEntry = null;

        // Loads one profile state entry by id; null when missing.
        Cursor userProfileStateEntryCursor = context.getContentResolver().query(
                UserProfileStateEntries.buildUserProfileStateEntryUri(String.valueOf(stateEntryId)),
                UserProfileStateEntry.PROJECTION,
                null, null, null);
        if (userProfileStateEntryCursor != null) {
            if (userProfileStateEntryCursor.moveToFirst()) {
                userProfileStateEntry = new UserProfileStateEntry(userProfileStateEntryCursor);
            }
            userProfileStateEntryCursor.close();
        }

        return userProfileStateEntry;
    }

    public static UserProfileStateEntry loadUserProfileStateEntryFirst(Context context, UserAsset currentUser) {
        UserProfileStateEntry userProfileStateEntry = null;

        // Returns the first entry whose configuration has data_type date, lowest configuration id
        // first.
        String selection = "user_profile_configuration.data_type=?";
        String[] selectionArgs = { "date" };
        String sortOrder = "user_profile_configuration.id";
        Uri uri = CommonUtils.appendUserIdToUri(currentUser, UserProfileStateEntries.CONTENT_URI);
        Cursor userProfileStateEntryCursor = context.getContentResolver().query(uri, UserProfileStateEntry.PROJECTION, selection, selectionArgs, sortOrder);
        if (userProfileStateEntryCursor != null) {
            if (userProfileStateEntryCursor.moveToFirst()) {
                userProfileStateEntry = new UserProfileStateEntry(userProfileStateEntryCursor);
            }
            userProfileStateEntryCursor.close();
        }

        return userProfileStateEntry;
    }

    public static ArrayList<FlashcardAsset> loadUserQuizFlashcards(Context context, int userQuizId) {
        ArrayList<FlashcardAsset> flashcards = new ArrayList<>();

        // Answered cards (correct not NULL) come first in the order they were answered, then
        // unanswered ones in random order. Each card's real category moves to secondaryCategoryId
        // and categoryId becomes the quiz id, which updateFlashcardState uses to save a copy of
        // the state under the real category.
        Cursor userQuizFlashcardsCursor = context.getContentResolver().query(UserQuiz.buildProductAssociationsDirUri(String.valueOf(userQuizId)), FlashcardAsset.PROJECTION_SIMPLE, null, null, "CASE WHEN flashcard_states.correct IS NULL THEN 1 ELSE 0 END, flashcard_states.mobile_created_at, RANDOM()");
        if (userQuizFlashcardsCursor != null) {
            while (userQuizFlashcardsCursor.moveToNext()) {
                FlashcardAsset flashcard = new FlashcardAsset(userQuizFlashcardsCursor);
                flashcard.setSecondaryCategoryId(flashcard.getCategoryId());
                flashcard.setCategoryId(userQuizId);

                flashcards.add(flashcard);
            }
            userQuizFlashcardsCursor.close();
        }

        return flashcards;
    }

    private static int[] loadUserQuizProductAssociationIds(ContentResolver contentResolver, int id) {
        // Reads the product association ids linked to one user quiz; rows without the column are
        // skipped, and the list is turned into an int array.
        ArrayList<Integer> productAssociationIds = new ArrayList<>();

        String selection = "user_quiz_quiz_id=?";
        String[] selectionArgs = { String.valueOf(id) };
        Cursor userQuizzesProductAssociationsCursor = contentResolver.query(UserQuizzesProductAssociations.CONTENT_URI, null, selection, selectionArgs, null);
        if (userQuizzesProductAssociationsCursor != null) {
            while (userQuizzesProductAssociationsCursor.moveToNext()) {
                int productAssociationIdCursorIndex = userQuizzesProductAssociationsCursor.getColumnIndex("product_association_id");
                if (productAssociationIdCursorIndex != -1) {
                    productAssociationIds.add(userQuizzesProductAssociationsCursor.getInt(productAssociationIdCursorIndex));
                }
            }
            userQuizzesProductAssociationsCursor.close();
        }

        // Convert to a primitive array.
        return productAssociationIds.stream().mapToInt(AssetHelper::unwrap).toArray();
    }

    public static int loadUserQuizzesCount(Context context) {
        int count = 0;

        // Get the count of all user quizzes.
        String[] projection = { "COUNT(*)" };
        // Counts all rows of the user quiz table, deleted-flagged rows included since no filter is
        // applied.
        Cursor quizzesCountCursor = context.getContentResolver().query(UserQuiz.CONTENT_URI, projection, null, null, null);
        if (quizzesCountCursor != null) {
            if (quizzesCountCursor.moveToFirst()) {
                count = quizzesCountCursor.getInt(0);
            }
            quizzesCountCursor.close();
        }

        return count;
    }

    //region Queries: compound

    public static ArrayList<UserQuizAsset> loadUserQuizzesWithStates(Context context, UserAsset currentUser, boolean loadProductAssociationIds) {
        // Loads quizzes joined to their category state, ordered by quiz_id; with
        // loadProductAssociationIds each quiz costs one more query.
        ArrayList<UserQuizAsset> userQuizzesWithStates = new ArrayList<>();

        Uri userQuizzesJoinCategoryStateUri = DatabaseContract.UserQuiz.CONTENT_URI_JOIN_CATEGORY_STATE_URI;
        if (currentUser != null) {
            userQuizzesJoinCategoryStateUri = CommonUtils.appendUserIdToUri(currentUser, userQuizzesJoinCategoryStateUri);
        }

        ContentResolver cr = context.getContentResolver();
        Cursor c = cr.query(
                userQuizzesJoinCategoryStateUri,
                UserQuizAsset.PROJECTION_JOIN_CATEGORY_STATE,
                null,
                null,
                "user_quizzes.quiz_id"
        );

        if (c != null) {
            while (c.moveToNext()) {
                UserQuizAsset userQuizAsset = new UserQuizAsset(c);
                if (loadProductAssociationIds) {
                    userQuizAsset.setProductAssociationIds(loadUserQuizProductAssociationIds(cr, userQuizAsset.getQuizId()));
                }
                userQuizzesWithStates.add(userQuizAsset);
            }

            c.close();
        }

        return userQuizzesWithStates;
    }

    //endregion

    //region Queries: states

    public static ArrayList<UserState> loadUserStates(ContentResolver cr, UserAsset currentUser, boolean filterUnsynced) {
        ArrayList<UserState> userStates = new ArrayList<>();

        String where = null;
        String[] selectionArgs = null;

        // With filterUnsynced only user states whose synced flag is 0 are returned.
        if (filterUnsynced) {
            // Only load states that have not been synced yet.
            where = "synced=?";
            selectionArgs = new String[]{"0"};
        }

        Uri uri = CommonUtils.appendUserIdToUri(currentUser, DatabaseContract.UserStates.CONTENT_URI);
        Cursor c = cr.query(uri, null, where, selectionArgs, null);
        if (c != null) {
            while (c.moveToNext()) {
                UserState userState = new UserState(c);
                userStates.add(userState);
            }

            c.close();
        }

        return userStates;
    }

    //endregion

    //region Save methods: states

    //region Saved: attachment

    public static void resetAttachment(Context context, AttachmentAsset asset) {
        // Clears progress on the attachment's existing state and saves it through saveState
        // without a user; getAttachmentState must not return null here.
        AttachmentState state = asset.getAttachmentState();
        state.setAttachmentId(asset.getId());
        state.setCurrentTimestamp(null);
        state.setElapsedSeconds(0);
        state.setTotalTime(0);
        saveState(context, state);
    }

    //endregion

    //region Saved: category

    public static CategoryState resetCategoryState(Context context, CategoryState state, boolean saveState) {
        Debug.v();

        // Mutates the given state in place and returns it; with saveState true it is queued
        // through AssetFactory.startStateTask.
        CategoryStatus categoryStatus = CategoryStatus.getInstance(context);
        state.setCategoryStatusId(categoryStatus.notStarted);
        state.setNumber(0);
        state.setLongestStreak(0);
        state.setMobileCreatedAt(System.currentTimeMillis());

        if (saveState) {
            AssetFactory factory = AssetFactory.getInstance(context);
            factory.startStateTask(state);
        }

        return state;
    }

    //endregion

    //region Saved: flashcard

    public static void resetFlashcardState(final Context context, FlashcardAsset flashcard, boolean forcedReset, boolean saveState, long currentTime) {
        Debug.v();
        // Replaces the flashcard's state with a fresh one keyed the way loadFlashcard keys it:
        // category 0 in lesson mode, the card's category otherwise. The status is copied from the
        // card, correct and raw answer data are cleared, and lastResetAt is set to currentTime
        // only for a forced reset.
        int categoryId = 0;
        //If we're in lesson mode, the state gets no category ID
        //Otherwise, use cat ID
        if (flashcard.getLessonId() == 0) {
            categoryId = flashcard.getCategoryId();
        }

        FlashcardState state = new FlashcardState();
        state.setFlashcardId(flashcard.getId());
        state.setCategoryId(categoryId);
        state.setLessonId(flashcard.getLessonId());
        state.setFlashcardStatusId(flashcard.getFlashcardStatusId());
        state.setCorrect(null);
        state.setRawAnswerData(null);
        state.setMobileCreatedAt(currentTime);
        if (forcedReset) {
            state.setLastResetAt(currentTime);
        }

        // Link new state to flashcard, then clear the answer selections so that
        // they match the newly applied state.
        flashcard.setFlashcardState(state);
        ArrayList<AnswerAsset> answers = flashcard.getAnswers();
        // getAnswers must not return null; every answer and each matrix grid cell is unselected in
        // place.
        for(AnswerAsset answer : answers) {
            answer.setSelected(false);
            ArrayList<Boolean> matrixGridSelected = answer.getMatrixGridSelected();
            if (matrixGridSelected != null) {
                for(int i = 0; i < matrixGridSelected.size(); i++ ) {
                    matrixGridSelected.set(i, false);
                }
            }
        }

        // Save the new state.
        if (saveState) {
            AssetFactory factory = AssetFactory.getInstance(context);
            factory.startStateTask(state);
        }
    }

    //endregion

    //region Saved: generic

    public static void saveAssetAssociationState(Context context, int assetAssociationId, boolean wasMarkedUnviewed) {
        // Records viewed or unviewed with the current time and saves it without a user.
        AssetAssociationState state = new AssetAssociationState();
        state.setAssetAssociationId(assetAssociationId);
        state.setState(wasMarkedUnviewed ? "unviewed" : "viewed");
        state.setTimestamp(System.currentTimeMillis());
        saveState(context, state);
    }

    public static void saveRatingState(Context context, Rateable rateable, String ratingType, Integer rating) {
        // The state is set on the rateable before saving, so the in-memory asset shows the new
        // rating right away.
        RatingState state = new RatingState();
        state.setRateableId(rateable.getId());
        state.setRateableType(rateable.getRateableType());
        state.setRatingType(ratingType);
        state.setRating(rating);
        state.setMobileCreatedAt(System.currentTimeMillis());

        rateable.setRatingState(state);
        saveState(context, state);
    }

    /**
     * Saves any update for assets involving state, from adding a bookmark to updating user state.
     */
    public static <T extends BaseState> void saveState(Context context, UserAsset currentUser, T state) {
        Debug.v(state);
        // Most state types are written with one insert of their content values at their own URI,
        // optionally under the user. CategoryState takes the same path in a branch of its own.
        // FlashcardState and UserQuizAsset need extra rows and are handled below; any other type
        // is ignored.
        if (state instanceof UserState
                || state instanceof PurchaseReceiptAsset
                || state instanceof BookmarkState
                || state instanceof HighlightState
                || state instanceof NoteState
                || state instanceof TopicState
                || state instanceof AssetAssociationState
                || state instanceof AttachmentState
                || state instanceof RatingState
                || state instanceof ChecklistState
                || state instanceof QuestionsAnsweredCountState
                || state instanceof UserProfileStateEntry
                || state instanceof TodoListItemState) {
            ContentResolver cr = context.getContentResolver();
            Uri uri = state.getDatabaseUri();
            if (currentUser != null) {
                uri = CommonUtils.appendUserIdToUri(currentUser, uri);
            }
            cr.insert(uri, state.getContentValues());
        } else if (state instanceof CategoryState) {
            ContentResolver cr = context.getContentResolver();
            Uri uri = state.getDatabaseUri();
            if (currentUser != null) {
                uri = CommonUtils.appendUserIdToUri(currentUser, uri);
            }
            cr.insert(uri, state.getContentValues());
        } else if (state instanceof FlashcardState) {
            ContentResolver cr = context.getContentResolver();
            Uri uri = state.getDatabaseUri();
            if (currentUser != null) {
                uri = CommonUtils.appendUserIdToUri(currentUser, uri);
            }

            // Compare against the stored state so that older states don't overwrite newer ones.
            FlashcardState flashcardState = (FlashcardState)state;
            FlashcardState existingState = loadFlashcardState(context,
                    currentUser,
                    flashcardState.getFlashcardId(),
                    flashcardState.getCategoryId(),
                    flashcardState.getLessonId());
            // With a stored state created at 1000, a new state created at 1200 saves, one created
            // at 900 does not, and one with creation time 0 never counts as updated. A reset
            // counts when its lastResetAt is at least the stored one and later than its own
            // creation time.
            boolean updated = flashcardState.getMobileCreatedAt() > 0 && (state.getMobileCreatedAt() >= existingState.getMobileCreatedAt());
            boolean flaggedReset = (flashcardState.getLastResetAt() >= existingState.getLastResetAt())
                    && (flashcardState.getLastResetAt() > state.getMobileCreatedAt());
            Debug.v("updated: %b, reset: %b", updated, flaggedReset);

            // Only save if the state is newer or has been reset.
            if (updated || flaggedReset) {
                Debug.v("Updating state");

                // Keep the stored status when the new state has none.
                if(flashcardState.getFlashcardStatusId() == 0){
                    flashcardState.setFlashcardStatusId(existingState.getFlashcardStatusId());
                }
                // The insert returns the new row's URI, from which the state id for the answer
                // rows is read.
                Uri flashcardStateUri = cr.insert(uri, state.getContentValues());

                // Answers are linked to the id of the inserted state.
                String flashcardStateId = DatabaseContract.FlashcardStates.getFlashcardStateId(flashcardStateUri);
                Uri flashcardStatesAnswersUri = DatabaseContract.FlashcardStatesAnswers.CONTENT_URI;
                if (currentUser != null) {
                    flashcardStatesAnswersUri = CommonUtils.appendUserIdToUri(currentUser, flashcardStatesAnswersUri);
                }

                ArrayList<ContentProviderOperation> cpos = new ArrayList<>();
                int[] answerIds = flashcardState.getAnswerIds();
                // One insert operation per answer id, each linked to the new state id; no answer
                // ids give an empty batch.
                for (int answerId : answerIds) {
                    ContentValues cv = new ContentValues();
                    cv.put("flashcard_state_id", flashcardStateId);
                    cv.put("answer_id", answerId);
                    cpos.add(ContentProviderOperation.newInsert(flashcardStatesAnswersUri)
                            .withValues(cv)
                            .build());
                }

                // Apply the content provider operations in batch.
                try {
                    // The batch is sent to the authority named here rather than one taken from the
                    // URIs; on failure the stack trace is printed and the state row stays saved
                    // without its answer rows.
                    cr.applyBatch("com.gwhizmobile.dummiesasvab.provider.DatabaseProvider", cpos);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Request our app widget to be updated.
                AppWidgetResumeHelper.requestUpdate(context);
            }
        } else if (state instanceof UserQuizAsset) {
            UserQuizAsset userQuizState = (UserQuizAsset)state;
            Debug.v("userQuizState: %s", userQuizState);

            // Build a batch of content provider operations for a single application of db changes.
            ArrayList<ContentProviderOperation> cpos = new ArrayList<>();

            // Insert the quiz state.
            ContentResolver cr = context.getContentResolver();
            Uri userQuizzesUri = userQuizState.getDatabaseUri();
            if (currentUser != null) {
                userQuizzesUri = CommonUtils.appendUserIdToUri(currentUser, userQuizzesUri);
            }
            ContentProviderOperation cpo = ContentProviderOperation
                    .newInsert(userQuizzesUri)
                    .withValues(userQuizState.getContentValues())
                    .build();
            cpos.add(cpo);

            // Now insert the product association entries for the quiz.
            Uri userQuizzesProductAssociationsUri = DatabaseContract.UserQuizzesProductAssociations.CONTENT_URI;
            if (currentUser != null) {
                userQuizzesProductAssociationsUri = CommonUtils.appendUserIdToUri(currentUser, userQuizzesProductAssociationsUri);
            }
            // Explicit product association ids win. Otherwise each flashcard id is resolved to one
            // V3Flashcard product association, preferring the highest visibility and then the
            // highest id, and flashcards with none are skipped.
            if (userQuizState.getProductAssociationIds() != null && userQuizState.getProductAssociationIds().length > 0) {
                for (int productAssociationId : userQuizState.getProductAssociationIds()) {
                    ContentValues cv = new ContentValues();
                    cv.put("user_quiz_quiz_id", userQuizState.getQuizId());
                    cv.put("product_association_id", productAssociationId);
                    cpo = ContentProviderOperation
                            .newInsert(userQuizzesProductAssociationsUri)
                            .withValues(cv)
                            .build();
                    cpos.add(cpo);
                }
            } else {
                for (int flashcardId : userQuizState.getFlashcardIds()) {
                    String[] args = new String[]{String.valueOf(flashcardId)};
                    Cursor c = cr.query(DatabaseContract.ProductAssociations.CONTENT_URI,
                            null,
                            "asset_id=? AND asset_type='V3Flashcard'",
                            args,
                            "visibility DESC, id DESC LIMIT 1");
                    if (c != null) {
                        if (c.moveToFirst()) {
                            int index = c.getColumnIndex("id");
                            if (index != -1) {
                                // Product association found for flashcard, add an operation to insert it.
                                ContentValues cv = new ContentValues();
                                cv.put("user_quiz_quiz_id", userQuizState.getQuizId());
                                cv.put("product_association_id", c.getInt(index));
                                cpo = ContentProviderOperation
                                        .newInsert(userQuizzesProductAssociationsUri)
                                        .withValues(cv)
                                        .build();
                                cpos.add(cpo);
                            }
                        }

                        c.close();
                    }
                }
            }

            // Apply the batch operations.
            try {
                // The quiz row and its links go in one batch; on failure the error is logged.
                cr.applyBatch("com.gwhizmobile.dummiesasvab.provider.DatabaseProvider", cpos);
            } catch (Exception e) {
                Debug.e(e);
            }
        }
    }

    //endregion

    //region Saved: user

    public static void saveUser(Context context, UserAsset user) {
        Debug.v(user);
        // Updates the user row and inserts only when no row was updated, so the same call covers
        // the first save and later ones.
        Uri uri = DatabaseContract.User.buildUserIdUri(String.valueOf(user.getId()));
        ContentResolver cr = context.getContentResolver();
        ContentValues cv = user.getContentValues();
        int updated = cr.update(uri, cv, null, null);
        Debug.v("updated rows: %d", updated);
        if (updated == 0) {
            cr.insert(uri, cv);
        }

        // Request our app widget to be updated whenever our user is updated.
        AppWidgetResumeHelper.requestUpdate(context);
    }

    //endregion

    //endregion

    //region Selection: searches

    public static ArrayList<AttachmentAsset> searchAttachments(Context context, HashSet<Integer> categoryTypeIds, CharSequence text) {
        ArrayList<AttachmentAsset> attachments = new ArrayList<>();

        // Empty text searches with the '%' wildcard. A null type set applies no filter, while an
        // empty set returns the empty list at once.
        Uri uri = DatabaseContract.AttachmentsFts.buildAttachmentFts(TextUtils.isEmpty(text) ? "%" : String.valueOf(text));

        StringBuilder selection = new StringBuilder();
        ArrayList<String> selectionArgs = new ArrayList<>();
        if (categoryTypeIds != null) {
            if (categoryTypeIds.size() == 0) {
                return attachments;
            }

            selection.append("categories.category_type_id").append(" IN(");
            Iterator<Integer> iterator = categoryTypeIds.iterator();
            while (iterator.hasNext()) {
                int categoryTypeId = iterator.next();
                selection.append("?");
                selectionArgs.add(String.valueOf(categoryTypeId));

                if (iterator.hasNext()) {
                    selection.append(",");
                }
            }
            selection.append(")");
        }

        ContentResolver cr = context.getContentResolver();
        Cursor c = cr.query(uri, AttachmentAsset.getProjection(context), selection.toString(), selectionArgs.toArray(new String[0]), "product_associations.sort_order");

        if (c != null) {
            while (c.moveToNext()) {
                AttachmentAsset asset = new AttachmentAsset(c);
                // Every result is tagged as coming from search results in its source properties,
                // using string resource keys and values.
                asset.getSourceProperties().put(context.getString(R.string.property_av_resource_type), context.getString(R.string.value_search_results));
                attachments.add(asset);
            }

            c.close();
        }

        return attachments;
    }

    public static ArrayList<FlashcardAsset> searchFlashcards(Context context, HashSet<Integer> categoryTypeIds, CharSequence text) {
        ArrayList<FlashcardAsset> flashcardsList = new ArrayList<>();

        // Builds the full-text URI and type filter the same way as searchAttachments, sorted by
        // product-association order.
        Uri uri = DatabaseContract.FlashcardsFts.buildFlashcardFts(TextUtils.isEmpty(text) ? "%" : String.valueOf(text));
        StringBuilder selection = new StringBuilder();
        ArrayList<String> selectionArgs = new ArrayList<>();
        if (categoryTypeIds != null) {
            if (categoryTypeIds.size() == 0) {
                return flashcardsList;
            }

            selection.append("categories.category_type_id").append(" IN(");
            Iterator<Integer> iterator = categoryTypeIds.iterator();
            while (iterator.hasNext()) {
                int categoryTypeId = iterator.next();
                selection.append("?");
                selectionArgs.add(String.valueOf(categoryTypeId));

                if (iterator.hasNext()) {
                    selection.append(",");
                }
            }
            selection.append(")");
        }

        ContentResolver cr = context.getContentResolver();
        Cursor c = cr.query(uri, FlashcardAsset.getProjectionFts(context), selection.toString(), selectionArgs.toArray(new String[0]), "product_associations.sort_order");

        if (c != null) {
            while (c.moveToNext()) {
                FlashcardAsset flashcardAsset = new FlashcardAsset(c);
                flashcardsList.add(flashcardAsset);
            }

            c.close();
        }

        Debug.v();
        return flashcardsList;
    }

    public static ArrayList<TopicAsset> searchTopics(Context context, CharSequence text, HashSet<Integer> categoryTypeIds, int categoryId) {
        ArrayList<TopicAsset> topics = new ArrayList<>();

        Uri uri = DatabaseContract.TopicsFts.buildTopicsFts(TextUtils.isEmpty(text) ? "%" : String.valueOf(text));
        StringBuilder selection = new StringBuilder();
        ArrayList<String> selectionArgs = new ArrayList<>();
        // A non-zero categoryId takes priority and the type set is then ignored, even when it is
        // empty.
        if (categoryId != 0) {
            selection.append("category_id").append("=?");
            selectionArgs.add(String.valueOf(categoryId));
        } else if (categoryTypeIds != null) {
            if (categoryTypeIds.size() == 0) {
                return topics;
            }

            selection.append("category_type_id").append(" IN(");
            Iterator<Integer> iterator = categoryTypeIds.iterator();
            while (iterator.hasNext()) {
                int categoryTypeId = iterator.next();
                selection.append("?");
                selectionArgs.add(String.valueOf(categoryTypeId));

                if (iterator.hasNext()) {
                    selection.append(",");
                }
            }
            selection.append(")");
        }

        ContentResolver cr = context.getContentResolver();
        // Results are sorted by product-association order and then by title ignoring case.
        Cursor c = cr.query(uri, TopicAsset.getProjectionFts(context), selection.toString(), selectionArgs.toArray(new String[0]), "product_associations.sort_order, topics.title COLLATE NOCASE");

        if (c != null) {
            while (c.moveToNext()) {
                TopicAsset topic = new TopicAsset(c);
                topics.add(topic);
            }

            c.close();
        }

        return topics;
    }

    //endregion

    //region Special

    public static void setNavItemCounts(Context context, NavigationItemAsset navItem) {
        Debug.v("navigationItemAsset: %s", navItem);
        // A null destination leaves the counts untouched; otherwise both counts are recomputed
        // from scratch.
        String navigationDestination = navItem.getNavigationDestination();
        if (navigationDestination == null) {
            return;
        }
        int totalAssets = 0;
        int freeAssets = 0;
        ArrayList<CategoryAsset> categoryAssets = null;
        switch (navigationDestination) {
            case "navigation_group":
                // Groups are counted recursively: each child item gets its own counts first and
                // the group sums its children's purchased and total counts.
                ArrayList<NavigationItemAsset> subItems = loadNavigationItemsByGroupIdWithOwnership(context, navItem.getResourceId(), null).getItems();
                for (NavigationItemAsset subItem : subItems) {
                    setNavItemCounts(context, subItem);
                    freeAssets += subItem.getPurchasedAssetsCount();
                    totalAssets += subItem.getTotalAssetsCount();
                }
                break;
            case "flashcard_categories":
            case "flashcards":
            case "terminology":
                categoryAssets = loadAssetCategoriesForCategoryTypeRecursive(context, navItem.getResourceId(), "V3Flashcard");
                break;
            case "term_categories":
                categoryAssets = loadAssetCategoriesForCategoryTypeRecursive(context, navItem.getResourceId(), "V3Flashcard");
                break;
            case "quiz_categories":
            case "quizzes":
                // Quiz and scenario destinations use the overload that reads the category type's
                // quizzes URI, without an asset type.
                categoryAssets = loadAssetCategoriesForCategoryTypeRecursive(context, navItem.getResourceId());
                break;
            case "topic_categories":
            case "topics":
                categoryAssets = loadAssetCategoriesForCategoryTypeRecursive(context, navItem.getResourceId(), "Topic");
                break;
            case "attachment_categories":
            case "attachments":
                categoryAssets = loadAssetCategoriesForCategoryTypeRecursive(context, navItem.getResourceId(), "Attachment");
                break;
            case "scenario_categories":
                categoryAssets = loadAssetCategoriesForCategoryTypeRecursive(context, navItem.getResourceId());
                break;
        }
        if (categoryAssets != null) {
            // When the item itself is free or premium purchased, each category is counted and the
            // free or purchased ones are counted as owned; for 5 categories with 2 owned that
            // gives 2 of 5. Otherwise the owned count stays 0 and the total is the category count.
            if (navItem.isPurchaseOrderFree(context) || navItem.isPurchaseOrderPremiumPurchased()) {
                for (CategoryAsset asset : categoryAssets) {
                    if (asset.isPurchaseOrderFree(context) || asset.isPurchaseOrderPremiumPurchased()) {
                        freeAssets++;
                    }
                    totalAssets++;
                }
            } else {
                totalAssets = categoryAssets.size();
            }
        }
        navItem.setAssetCounts(freeAssets, totalAssets);
    }

    //endregion

    //region Setups

    private static void setupCardConfigCategoryItems(Context context, final CardAsset cardAsset) {
        Debug.v();

        CardConfig cardConfig = cardAsset.getCardConfig();
        if (cardConfig != null) {
            if (cardConfig.navigation_destination != null) {
                Debug.v("cardConfig.navigation_destination: %s", cardConfig.navigation_destination);

                // The rate-limit check receives a one-element list holding the card's category,
                // built with an anonymous ArrayList subclass and an instance initializer.
                RateLimitHelper.checkRateLimit(context, cardConfig.navigation_destination, new ArrayList<CategoryAsset>() {{
                    add((CategoryAsset)cardAsset.getAsset());
                }});

                switch (cardConfig.navigation_destination) {
                    case "scenario_categories":
                    case "flashcard_categories":
                    case "flashcards":
                    case "terminology":
                    case "scenario":
                    case "term_categories":
                    case "quiz_categories":
                    case "quiz":
                        // Counts are per category through the recursive URIs; a destination
                        // outside these cases leaves the card's total unchanged.
                        int cardItems = countFlashcardsForCategoryId(context, cardAsset.getAssetId());
                        cardAsset.setTotalItems(cardItems);
                        break;
                    case "topics":
                    case "topic_categories":
                        cardItems = countTopicsForCategoryId(context, cardAsset.getAssetId());
                        cardAsset.setTotalItems(cardItems);
                        break;
                    case "attachments":
                    case "attachment_categories":
                        cardItems = countSupportedAttachmentsForCategoryId(context, cardAsset.getAssetId());
                        cardAsset.setTotalItems(cardItems);
                        break;
                }
            }
        }
    }

    //endregion

    private static void setupCardConfigCategoryTypeItems(Context context, CardAsset cardAsset) {
        final CardConfig cardConfig = cardAsset.getCardConfig();
        if (cardConfig != null) {
            if (cardConfig.navigation_destination != null) {
                Debug.v("cardConfig.navigation_destination: %s", cardConfig.navigation_destination);
                // Same destinations as the category version, but counted by product associations
                // for the card's category type.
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

    private static void setupCardDisplayNames(Context context, CardAsset cardAsset, int categoryTypeId) {
        Debug.v();
        // Names come from the category type first, are then overridden with generic category
        // wording for the four listed destinations, and finally fall back to item wording when
        // still null, so a card leaves with both names set.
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
        // Reads the active user id on the caller's thread and runs the Firestore work on a new
        // thread, one per call; an id of 0 or less stops early with a log line.
        try {
            final int userId = UserHelper.getActiveUser(context);
            if (userId <= 0) {
                Debug.v("SocialLobby: Cannot track practice question - no active user");
                return;
            }
            final Thread thread = new Thread(() -> trackPracticeQuestionInSocialLobbyImpl(String.valueOf(userId)));
            thread.start();
        } catch (Exception e) {
            Debug.e("SocialLobby: Failed to start practice question tracking - %s", e.getMessage());
        }
    }

    public static void updateCategoryState(Context context, CategoryState categoryState, Integer category_status_id, Integer number, Integer longest_streak) {
        // Null arguments leave the matching field unchanged, and the time is stamped on every
        // call. The streak only grows: a stored 5 with 3 passed stays 5, with 8 passed becomes 8.
        // The state is then queued through AssetFactory.
        Debug.v("category_status_id: %d, number: %d, longest_streak: %d", category_status_id, number, longest_streak);
        categoryState.setMobileCreatedAt(System.currentTimeMillis());
        if (category_status_id != null) {
            categoryState.setCategoryStatusId(category_status_id);
        }
        if (number != null) {
            categoryState.setNumber(number);
        }
        if (longest_streak != null) {
            if (categoryState.getLongestStreak() < longest_streak) {
                categoryState.setLongestStreak(longest_streak);
            }
        }
        AssetFactory.getInstance(context).startStateTask(categoryState);
    }

    public static void updateCategoryState(Context context, CategoryAsset categoryAsset, Integer category_status_id, Integer number, Integer longest_streak) {
        Debug.v("category_status_id: %d, number: %d, longest_streak: %d", category_status_id, number, longest_streak);
        // Loads the stored state without a user; when none exists, resetCategoryState creates one
        // and queues it, and the update below queues it again with the new values.
        CategoryState categoryState = AssetHelper.loadCategoryState(context, categoryAsset.getId());
        if (categoryState == null) {
            resetCategoryState(context, categoryAsset, true);
            categoryState = categoryAsset.getCategoryState();
        }
        updateCategoryState(context, categoryState, category_status_id, number, longest_streak);
    }

    public static void updateFlashcardState(Context context, FlashcardAsset flashcardAsset, Integer flashcard_status_id, Boolean correct, int[] answer_ids, String raw_data_entry, Integer time_in_seconds) {
        Debug.v("flashcard_status_id: %d, correct: %s, answer_ids: %s, raw_data_entry: %s, time_in_seconds: %d", flashcard_status_id, correct, Arrays.toString(answer_ids), raw_data_entry, time_in_seconds);
        // Null arguments leave the matching field unchanged. A card without a state first gets a
        // fresh one created and queued through resetFlashcardState.
        FlashcardState flashcardState = flashcardAsset.getFlashcardState();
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
        // Does nothing when the asset's class lacks @AssetType; otherwise stamps the resource id,
        // type, deleted flag and time and queues the state.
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
        // Queues a new user state holding only the streak and the time; unlike
        // updateCategoryState, the streak is not compared with a stored one.
        UserState userState = new UserState();
        userState.setMobileCreatedAt(System.currentTimeMillis());
        userState.setLongestStreak(longest_streak);
        AssetFactory.getInstance(context).startStateTask(userState);
    }

    public static void resetCategoryState(Context context, CategoryAsset categoryAsset, boolean save) {
        // Replaces the asset's state with a new reset one, saved when save is true.
        Debug.v();
        categoryAsset.setCategoryState(createCategoryState(context, categoryAsset.getId(), save));
    }

    public static UserProfileConfigurationAsset loadUserProfileConfigurationAsset(Context context, String userProfileColumnName) {
        // Looks a configuration up by column name; returns null both when there is no cursor and
        // when there is no row.
        Cursor cursor = context.getContentResolver().query(
                DatabaseContract.UserProfileConfigurations.buildUserProfileConfigurationColumnNameUri(userProfileColumnName),
                UserProfileConfigurationAsset.PROJECTION,
                null,
                null,
                null);
        if (cursor != null) {
            UserProfileConfigurationAsset userProfileConfigurationAsset = null;
            if (cursor.moveToFirst()) {
                userProfileConfigurationAsset = new UserProfileConfigurationAsset(cursor);
            }
            cursor.close();
            return userProfileConfigurationAsset;
        }
        return null;
    }

    public static UserProfileStateEntry loadUserProfileStateEntry(Context context, String key) {
        // Returns the first state entry with the given key, or null.
        Cursor cursor = context.getContentResolver().query(
                DatabaseContract.UserProfileStateEntries.CONTENT_URI,
                UserProfileStateEntry.PROJECTION,
                "key=?",
                new String[]{key},
                null);
        if (cursor != null) {
            UserProfileStateEntry userProfileStateEntry = null;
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
        // Loads one purchase order by id; null when there is no cursor or no row.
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
        // Looks a product variable up by key through the product var types URI; the typed
        // overloads below fall back to their default when this returns null.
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
        // An empty stored value also falls back to the default, not just a missing variable.
        if (productVarAsset == null || TextUtils.isEmpty(productVarAsset.getValue())) {
            return defaultValue;
        }
        return productVarAsset.getValue();
    }

    public static boolean loadProductVar(Context context, String key, boolean defaultValue) {
        final ProductVarAsset productVarAsset = loadProductVar(context, key);
        // Boolean.parseBoolean gives true only for "true" in any letter case, so any other stored
        // value, an empty one included, returns false instead of the default.
        if (productVarAsset != null) {
            return Boolean.parseBoolean(productVarAsset.getValue());
        }
        return defaultValue;
    }

    public static float loadProductVar(Context context, String key, float defaultValue) {
        final ProductVarAsset productVarAsset = loadProductVar(context, key);
        // A value that does not parse, such as an empty string, returns the default.
        if (productVarAsset != null) {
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
        // A value that does not parse as an int, such as 1.5 or an empty string, returns the
        // default.
        if (productVarAsset != null) {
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
        // Reads through the category type's quizzes URI rather than filtering by asset type, and
        // backs the quiz and scenario cases of setNavItemCounts.
        final ArrayList<CategoryAsset> categoryAssets = new ArrayList<>();
        final Cursor cursor = context.getContentResolver().query(DatabaseContract.Categories.buildQuizzesUri(String.valueOf(categoryTypeId)), CategoryAsset.getProjection(context), null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                categoryAssets.add(new CategoryAsset(cursor));
            }
            cursor.close();
        }
        return categoryAssets;
    }

    public static ClassificationAsset loadClassification(Context context, int id) {
        // Loads a classification by id rather than by name; null when missing.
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
        // Uses the same stats URI as the CategoryInfo version, without the leaf filter, and builds
        // CategoryAsset objects.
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
        // A positive resourceId narrows the match to that resource as well; both placeholders are
        // then bound in order.
        if (resourceId > 0) {
            selection += " AND resource_id=?";
            selectionArgs = new String[]{navigationDestination, String.valueOf(resourceId)};
        }
        return loadNavigationItems(context, selection, selectionArgs);
    }

    public static ArrayList<NavigationItemAsset> loadNavigationItems(Context context) {
        final ArrayList<NavigationItemAsset> navigationItemAssets = new ArrayList<>();
        // Every supported item in sort_order with every column; an empty cursor yields an empty
        // list.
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
        // Shared by the public overloads; rows come in the provider's default order since no sort
        // order is given.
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
        // Items linked to a purchase order; unlike the other overloads, no supported-destination
        // filter is applied.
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
        // Builds a FlashcardAsset carrying only the id, category and lesson 0 as the lookup key,
        // then runs the full load without a user.
        final FlashcardAsset flashcardAsset = new FlashcardAsset();
        flashcardAsset.setId(flashcardId);
        flashcardAsset.setCategoryId(categoryId);
        flashcardAsset.setLessonId(0);
        return loadFlashcard(context, null, flashcardAsset, joinState, joinAssetTray, isCategoryIndifferentFlashcard, isNoCategoryFlashcard);
    }

    public static FlashcardAsset loadFlashcard(Context context, UserAsset userAsset, int flashcardId, int categoryId, boolean isCategoryIndifferentFlashcard, boolean isNoCategoryFlashcard) {
        // Builds the same kind of key asset and runs only the base row load, without answers,
        // state or associations.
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
        // Category-indifferent loads read every product association of the flashcard; a non-zero
        // category reads the one for that category unless isNoCategoryFlashcard is set; otherwise
        // the plain flashcard URI is read with all columns.
        if (isCategoryIndifferentFlashcard) {
            uri = DatabaseContract.ProductAssociations.buildFlashcardIdCategoryIndifferentUri(flashcardId);
            projection = FlashcardAsset.getProjection(context);
        } else if (flashcardAsset.getCategoryId() != 0 && !isNoCategoryFlashcard) {
            uri = DatabaseContract.ProductAssociations.buildFlashcardIdCategoryIdUri(flashcardId, String.valueOf(flashcardAsset.getCategoryId()));
            projection = FlashcardAsset.getProjection(context);
        } else {
            uri = DatabaseContract.Flashcards.buildFlashcardUri(flashcardId);
        }
        if (userAsset != null) {
            uri = CommonUtils.appendUserIdToUri(userAsset, uri);
        }
        cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            FlashcardAsset result = null;
            // Without a category the rows are walked until one whose purchase order has premium
            // purchased, else the last row is kept; an empty cursor gives null.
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
                // Category, secondary category and lesson are copied from the key asset onto the
                // loaded row, so the caller's context wins over what the row held.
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
        // Saves without a user, leaving every URI used by saveState untagged.
        saveState(context, null, state);
    }
}
