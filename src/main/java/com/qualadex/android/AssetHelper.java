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

import unnamed.UserUriUtils;

public class AssetHelper {

    public static int countAllFlashcardStates(Context context) {
        final ContentResolver contentResolver = context.getContentResolver();
        // The aggregate returns a single row. A null or empty cursor leaves the count at 0.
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

    public static int countFlashcardsForCategoryTypeId(Context context,
                                                       int categoryTypeId) {
        final ContentResolver contentResolver = context.getContentResolver();
        final Uri uri = DatabaseContract.ProductAssociations.CONTENT_URI_TYPE_FLASHCARDS;
        // Counts rows in the association view for the given category type, so an unknown type id
        // gives 0.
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

    public static int countSupportedAttachmentsForCategoryId(Context context,
                                                             int categoryId) {
        // This filter has no enclosing parentheses, so it is only correct as the whole selection.
        // Wrap it in parentheses before joining it to another condition with AND.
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

    public static int countSupportedAttachmentsForCategoryTypeId(Context context,
                                                                 int categoryTypeId) {
        // The parentheses are needed because this filter is joined to "category_type_id=?" with
        // AND. AND binds tighter than OR, so without them the category type condition would apply
        // only to the audio clause.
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

    public static int countTopicsForCategoryId(Context context, int categoryId) {
        final ContentResolver contentResolver = context.getContentResolver();
        final Uri uri = DatabaseContract.Topics.buildTopicsCategoryRecursiveUri(String.valueOf(categoryId));
        final String[] projection = new String[] {"COUNT(topics.id)"};
        // Only top-level topics, those with parent_id 0, are counted. Child topics are excluded.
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

    public static CategoryState createCategoryState(Context context, int categoryId, boolean saveInDatabase) {
        Debug.v();
        CategoryState categoryState = new CategoryState();
        categoryState.setCategoryId(categoryId);
        // The flag decides whether the reset state is also written to the database, or only
        // returned in memory.
        resetCategoryState(context, categoryState, saveInDatabase);
        return categoryState;
    }

    private static DeckAsset createDeckAsset(Cursor cursor) {
        DeckAsset deckAsset = new DeckAsset(cursor);
        String deckType = deckAsset.getDeckType();
        Debug.v("deckType: %s", deckType);
        // Switching on a null String throws NullPointerException, so deckType must not be null.
        // Any type not listed yields null instead of a deck.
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
        // Only classes annotated with AssetType can get a note. For any other class the method
        // returns null.
        AssetType assetType = asset.getClass().getAnnotation(AssetType.class);
        if (assetType != null) {
            String notableAssetType = assetType.type();
            int notableAssetId = asset.getId();

            String contextAssetType = null;
            int contextAssetId = 0;

            // A null or unannotated context asset is not an error. The note is built with a null
            // context type and a context id of 0.
            if (contextAsset != null) {
                AssetType contextAssetTypeAnnotation = contextAsset.getClass().getAnnotation(AssetType.class);
                if (contextAssetTypeAnnotation != null) {
                    contextAssetType = contextAssetTypeAnnotation.type();
                    contextAssetId = contextAsset.getId();
                }
            }

            // The same timestamp is passed twice, so both time fields start out equal.
            final long date = System.currentTimeMillis();
            final NoteState noteState = new NoteState(notableAssetId, notableAssetType,
                contextAssetId, contextAssetType, content, date, date, false);
            Debug.v("noteState: %s", noteState);
            return noteState;
        }

        return null;
    }

    private static String createSupportedPurchaseOrderTypesSelection() {
        StringBuilder stringBuilder = new StringBuilder();
        String[] supportedPurchaseOrderTypes = PurchaseOrderTypeAsset.getSupportedPurchaseOrderTypes();
        // This emits one placeholder per supported type, joined by OR. With 3 types it gives
        // "purchase_order_types.name=? OR purchase_order_types.name=? OR
        // purchase_order_types.name=?". The result is an empty string when there are no types.
        for (int i = 0; i < supportedPurchaseOrderTypes.length; i++) {
            if (i > 0) stringBuilder.append(" OR ");
            stringBuilder.append("purchase_order_types.name=?");
        }
        return stringBuilder.toString();
    }

    public static void deleteUserQuiz(final Context context, final int quizId) {
        Debug.v("quizId: %d", quizId);

        ContentValues values = new ContentValues();
        // This is a soft delete: the row is flagged as deleted rather than removed.
        values.put("deleted", "1");
        ContentResolver contentResolver = context.getContentResolver();

        // The quiz is addressed through its URI alone, so no selection is passed.
        contentResolver.update(DatabaseContract.UserQuiz.buildUserQuizUri(String.valueOf(quizId)), values, null, null);
    }

    /**
     * Unboxing throws NullPointerException when the argument is null.
     */
    private static int unwrap(Integer integer) {
        return integer;
    }

    public static boolean flashcardHasState(Context context, int flashcardId, int categoryId, int lessonId) {
        ContentResolver contentResolver = context.getContentResolver();
        boolean hasState = false;

        Uri stateUri = DatabaseContract.FlashcardStates.buildFlashcardStateUri(
            String.valueOf(flashcardId), String.valueOf(categoryId), String.valueOf(lessonId)
        );

        String[] projection = new String[] {"count(*) AS count"};
        Cursor cursor = contentResolver.query(stateUri, projection, null, null, null);

        if (cursor != null) {
            // A state exists only when at least one row matches the flashcard, category and lesson
            // triple.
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
        ContentResolver contentResolver = context.getContentResolver();
        int longestStreak = 0;

        Uri uri = DatabaseContract.UserStates.CONTENT_URI;
        if (user != null) {
            uri = UserUriUtils.buildUserUri(user, uri);
        }

        Cursor cursor = contentResolver.query(uri, null, null, null, null);

        if (cursor != null) {
            // Only the first row is read. With a null user the query is unfiltered, so this is the
            // first user state row of any user.
            if (cursor.moveToFirst()) {
                UserState userState = new UserState(cursor);
                longestStreak = userState.getLongestStreak();
            }
            cursor.close();
        }

        Debug.v(longestStreak);
        return longestStreak;
    }

    public static void incrementQuestionsAnsweredCountState(ContentResolver contentResolver, Calendar date) {
        // The date and the increment are carried in the URI itself, so insert is called with null
        // values.
        Uri uri = DatabaseContract.QuestionsAnsweredCountStates.buildIncrementDateCountUri(date);
        contentResolver.insert(uri, null);
    }

    /**
     * The comparison ignores case, and a null title sorts before any non-null title.
     */
    private static int compareByDisplayTitle(Taggable a, Taggable b) {
        return StringUtils.compareIgnoreCase(a.getDisplayTitle(), b.getDisplayTitle());
    }

    private static void logPracticeQuestionTracked(String userId, Void aVoid) {
        Debug.v("SocialLobby: Practice question tracked successfully for user=%s", userId);
    }

    private static void logPracticeQuestionCountUpdateFailure(Exception e) {
        Debug.e("SocialLobby: Failed to update practice question count - %s", e.getMessage());
    }

    // The daily count starts over at 1 on the first practice question of a new day
    private static void updatePracticeQuestionCounts(String userId, DocumentReference userRef,
            DocumentSnapshot document) {
        if (document.exists()) {
            Date lastPracticeDate = document.getDate("last_practice_date");
            Calendar calendar = Calendar.getInstance();
            // Truncating to midnight in the device's local time zone gives the start of today. Any
            // last practice date before it falls on an earlier calendar day.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            Date today = calendar.getTime();

            // A missing last_practice_date counts as a new day, so the first tracked question sets
            // the daily count to 1.
            boolean shouldResetDailyCount = lastPracticeDate == null || lastPracticeDate.before(today);
            HashMap<String, Object> updates = new HashMap<>();

            // On a new day the daily count is overwritten with 1 and the date is stamped. Within
            // the same day only the counters are incremented and last_practice_date is left alone.
            // The total is incremented in both branches.
            if (shouldResetDailyCount) {
                Debug.v("SocialLobby: Resetting daily count for new day - lastDate=%s", lastPracticeDate);
                updates.put("practice_questions_today", 1L);
                updates.put("practice_questions_total", FieldValue.increment(1L));
                // This is the device clock time, not server time. The next call compares it
                // against local midnight.
                updates.put("last_practice_date", new Date());
            } else {
                Debug.v("SocialLobby: Incrementing daily count");
                updates.put("practice_questions_today", FieldValue.increment(1L));
                updates.put("practice_questions_total", FieldValue.increment(1L));
            }

            userRef.update(updates)
                    .addOnSuccessListener(aVoid -> logPracticeQuestionTracked(userId, aVoid))
                    .addOnFailureListener(AssetHelper::logPracticeQuestionCountUpdateFailure);
        } else {
            // When no user document exists, nothing is written and nothing is created.
            Debug.v("SocialLobby: User document not found - userId=%s", userId);
        }
    }

    private static void logSocialLobbyUserLoadFailure(Exception e) {
        Debug.e("SocialLobby: Failed to get user document - %s", e.getMessage());
    }

    /**
     * This returns right away. The read and the update finish asynchronously, and their failures
     * reach the listeners rather than the catch below.
     */
    private static void trackPracticeQuestionInSocialLobbyImpl(String userId) {
        // This catch only sees failures thrown synchronously while getting the instance or
        // building the reference or task.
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

    public static ArrayList<PurchaseOrderAsset> loadAllPurchaseOrders(ContentResolver contentResolver, String type,
            boolean loadCategoryIds, boolean loadAttachmentIds) {
        PurchaseOrderAsset free = loadPurchaseOrderFree(contentResolver);
        ArrayList<PurchaseOrderAsset> purchaseOrders = new ArrayList<>();
        StringBuilder selection = new StringBuilder();
        ArrayList<String> selectionArgs = new ArrayList<>();
        // The parent_id filter is added only when a free purchase order exists. Otherwise orders
        // with any parent are returned. Each placeholder's argument is appended right after it,
        // keeping the two lists in step.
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
            // The OR group is parenthesised because it follows "show_on_mobile=? AND". The
            // arguments added next must match the placeholders in count and order.
            selection.append("(").append(createSupportedPurchaseOrderTypesSelection()).append(")");
            selectionArgs.addAll(Arrays.asList(PurchaseOrderTypeAsset.getSupportedPurchaseOrderTypes()));
        }
        Cursor cursor = contentResolver.query(DatabaseContract.PurchaseOrders.PURCHASE_ORDERS_CLASSIFICATION, null,
                selection.toString(), selectionArgs.toArray(new String[0]), "sort_order ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                PurchaseOrderAsset purchaseOrder = new PurchaseOrderAsset(cursor);
                // Each of these flags costs one extra query per returned row.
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

    public static void loadAnswerIds(ContentResolver contentResolver, UserAsset user, FlashcardState flashcardState) {
        Uri uri = DatabaseContract.FlashcardStatesAnswers.buildFlashcardStateDirUri(String.valueOf(flashcardState.getId()));
        // With a null user the unscoped URI is queried, so the rows are not filtered by user.
        Uri userUri = user != null ? UserUriUtils.buildUserUri(user, uri) : uri;
        Cursor cursor = contentResolver.query(userUri, null, null, null, null);
        if (cursor != null) {
            // The array is sized to the row count before reading. A row without an answer_id
            // column does not advance the index, so that slot stays 0.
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

    private static AssetAssociable loadAssetAssociable(Context context, int assetId,
            String assetAssociationAssetBAssetType, String assetAssociationButtonText) {
        AssetAssociable assetAssociable = null;
        // Ids of 0 or below, or a null type, skip all queries, and the method returns null.
        if (assetId > 0 && assetAssociationAssetBAssetType != null) {
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor;
            // The type strings must match exactly. An unknown type falls to default and yields
            // null.
            switch (assetAssociationAssetBAssetType) {
                case "V3Flashcard": {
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
        // Button text is set only when a row was found, so a null result carries no text.
        if (assetAssociable != null) {
            assetAssociable.setAssetAssociationButtonText(assetAssociationButtonText);
        }
        return assetAssociable;
    }

    public static ArrayList<AssetAssociationState> loadAssetAssociationStates(ContentResolver contentResolver,
            UserAsset user, boolean syncablesOnly) {
        ArrayList<AssetAssociationState> assetAssociationStates = new ArrayList<>();
        String selection = null;
        String[] selectionArgs = null;
        if (syncablesOnly) {
            // Restricts the result to rows not yet marked synced. Without the flag, all rows for
            // the user are returned.
            selection = "asset_association_states.synced=?";
            selectionArgs = new String[] {"0"};
        }
        Uri uri = UserUriUtils.buildUserUri(user, DatabaseContract.AssetAssociationStates.CONTENT_URI);
        Cursor cursor = contentResolver.query(uri, null, selection, selectionArgs, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                assetAssociationStates.add(new AssetAssociationState(cursor));
            }
            cursor.close();
        }
        return assetAssociationStates;
    }

    public static HashMap<Integer, AssetAssociation> loadAssetAssociationsForFlashcardGroupings(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = DatabaseContract.AssetAssociations.buildTypeGroupingAssetAssociationTypeFlashcardUri();
        String[] projection = AssetAssociation.PROJECTION_SORT_GROUPINGS;
        Cursor cursor = contentResolver.query(uri, projection, null, null, null);
        HashMap<Integer, AssetAssociation> associations = new HashMap<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AssetAssociation association = new AssetAssociation(cursor);
                // The map is keyed by asset B id. If two rows share an id, the later row replaces
                // the earlier one.
                associations.put(association.getAssetBId(), association);
            }
            cursor.close();
        }
        return associations;
    }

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

    public static ArrayList<GroupingAsset> loadAssetTrayTabs(Context context, int parentId) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = DatabaseContract.AssetAssociations.buildTypeGroupingGroupingUri(String.valueOf(parentId));
        String[] projection = GroupingAsset.PROJECTION_ASSET_ASSOCIATION;
        // Tabs come back in their association sort order rather than the grouping's own order.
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

    public static AttachmentAsset loadAttachment(Context context, int attachmentAssetId) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = DatabaseContract.Attachments.buildAttachmentUri(String.valueOf(attachmentAssetId));
        // This projection includes state columns, unlike the plain projection used for associated
        // attachments.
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
}
