package com.qualadex.android;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.SparseArray;
import android.util.SparseIntArray;
import com.qualadex.android.model.AssetAssociable;
import com.qualadex.android.model.AssetAssociation;
import com.qualadex.android.model.AttachmentAsset;
import com.qualadex.android.model.CategoryAsset;
import com.qualadex.android.model.CategoryTypeAsset;
import com.qualadex.android.model.FlashcardAsset;
import com.qualadex.android.model.GroupingAssetAssociation;
import com.qualadex.android.model.ListData;
import com.qualadex.android.model.Rateable;
import com.qualadex.android.model.RatingState;
import com.qualadex.android.model.SyncHistoryItem;
import com.qualadex.android.model.Syncable;
import com.qualadex.android.model.TagAsset;
import com.qualadex.android.model.TopicAsset;
import com.qualadex.android.model.TopicState;
import com.qualadex.android.model.UserAsset;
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

import java.util.ArrayList;
import java.util.HashMap;
import unnamed.CommonUtils;
import unnamed.IntMapperFunction;

// This class is meant to be used for accessing the ContentResolver to query for assets.

public class AssetHelper {
    /**
     * categoryType must not be null. Rows keep the provider's order.
     */
    public static ArrayList<CategoryAsset> loadQuizzes(ContentResolver contentResolver, CategoryTypeAsset categoryType) {
        ArrayList<CategoryAsset> quizObjs = new ArrayList<>();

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

    /**
     * Never returns null: when no row is stored, a new RatingState keyed by the rateable and
     * ratingType is returned.
     */
    public static RatingState loadRatingStateForAssetId(ContentResolver contentResolver, Rateable rateable, String ratingType) {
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

    /**
     * With onlyUnsynced, only rows with synced = 0 are returned; otherwise every row for the
     * user-scoped uri is returned.
     */
    public static ArrayList<RatingState> loadRatingStates(ContentResolver contentResolver, UserAsset currentUser, boolean onlyUnsynced) {
        ArrayList<RatingState> ratingStates = new ArrayList<>();
        String selection = null;
        String[] selectionArgs = null;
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

    /**
     * A null primary tag gives an empty list. Each secondary tag costs one more query for its
     * taggables. Tags whose total asset count is zero after that load are dropped.
     */
    public static ArrayList<TagAsset> loadSecondaryLibraryTagsWithAssets(Context context, TagAsset primaryLibraryTagAsset) {
        ArrayList<TagAsset> resultTags = new ArrayList<>();

        if (primaryLibraryTagAsset != null) {
            // IS also matches when both sides are NULL, which = would not.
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

        Cursor assetAssociationCursor = contentResolver.query(AssetAssociations.buildTypeModuleSectionAssetAssociationUri(String.valueOf(sectionId)), AssetAssociation.PROJECTION_ASSETS_WITH_STATES, null, null, "asset_associations.sort_order");
        if (assetAssociationCursor != null) {
            while (assetAssociationCursor.moveToNext()) {
                AssetAssociation assetAssociation = new AssetAssociation(assetAssociationCursor);

                // A continue inside this switch applies to the while loop, so flashcard rows are
                // never added.
                switch (assetAssociation.getAssetBType()) {
                    case "V3Flashcard":
                        // Flashcard associations are skipped.
                        continue;
                    case "Grouping":
                        // Rebuilt from the same row because the cursor has not moved. Each
                        // grouping row costs a further query for its children, limited to the two
                        // types passed.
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

    /**
     * Runs one query per category id, in the given order, so an attachment linked to two of the
     * categories appears once for each. categoryIds must not be null; an empty list gives an empty
     * result.
     */
    public static ArrayList<AttachmentAsset> loadSupportedAttachmentsForCategories(Context context, ArrayList<Integer> categoryIds) {
        ArrayList<AttachmentAsset> attachmentAssets = new ArrayList<>();

        for (int categoryId : categoryIds) {
            Cursor productAssociationAttachmentsCursor = context.getContentResolver().query(ProductAssociations.buildAttachmentsCategoryIdUri(String.valueOf(categoryId)), AttachmentAsset.getProjectionWithStateAndCategory(context), null, null, "product_associations.sort_order, attachments.name COLLATE NOCASE");
            if (productAssociationAttachmentsCursor != null) {
                while (productAssociationAttachmentsCursor.moveToNext()) {
                    AttachmentAsset attachmentAsset = new AttachmentAsset(productAssociationAttachmentsCursor);
                    // Attachments whose content type is not a supported media type are dropped.
                    if (MediaHelper.isSupportedMediaType(attachmentAsset.getContentContentType())) {
                        // Audio and video attachments record in their source properties the
                        // category id and type they were reached through.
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

    /**
     * Looks up the row by the class's simple name as asset_uri. Never returns null: when no row
     * exists, a new item built from that name is returned.
     */
    public static SyncHistoryItem loadSyncHistoryItem(ContentResolver contentResolver, Class<? extends Syncable> type) {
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
        for (Class<? extends Syncable> type : types) {
            SyncHistoryItem syncHistoryItem = loadSyncHistoryItem(contentResolver, type);
            // Inserting each priority item at index 0 reverses the relative order of priority
            // items. For example, types A (priority), B, C (priority) give C, A, B. Non-priority
            // items keep their input order.
            if (syncHistoryItem.priority) {
                // Add priority items at the top of the list.
                syncHistoryItems.add(0, syncHistoryItem);
            } else {
                syncHistoryItems.add(syncHistoryItem);
            }
        }

        return syncHistoryItems;
    }

    /**
     * Returns null when no topic row matches topicId.
     */
    public static TopicAsset loadTopicAsset(Context context, int topicId) {
        TopicAsset topicAsset = null;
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

        // Any asset other than a TopicAsset gives an empty ListData.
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

            // Associables are loaded only after the tray cursor is closed, so only one cursor is
            // open at a time. Only Topic targets are kept, and null results are dropped.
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

    /**
     * Results are grouped as attachments, then topics, then flashcards. No sort order is given, so
     * order within each group is whatever the provider returns.
     */
    public static ArrayList<AssetAssociable> loadTopicAssetAssociationsContent(Context context, int topicId) {
        ArrayList<AssetAssociable> results = new ArrayList<>();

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

    /**
     * Only the first primary-action row is used. Returns null when there is no row or when
     * loadAssetAssociable returns null.
     */
    public static AssetAssociable loadTopicAssetAssociationsPrimary(Context context, int assetId) {
        AssetAssociation assetAssociation = null;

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

    /**
     * Only the first row is used, and it is marked expanded. Returns null when there is no row.
     */
    public static TopicAsset loadTopicAssetScenarioCategory(Context context, int categoryId) {
        TopicAsset topicAsset = null;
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

    /**
     * Only the first row is used, and it is marked expanded. Returns null when there is no row.
     */
    public static TopicAsset loadTopicAssetScenarioFlashcard(Context context, int flashcardId) {
        TopicAsset topicAsset = null;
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

        String selection = "parent_id=?";
        String[] selectionArgs = { String.valueOf(topicId) };
        // Returns only direct children of topicId, ordered by sort_order.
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

    /**
     * With onlyUnsynced, only rows with synced = 0 are returned; otherwise every row for the
     * user-scoped uri is returned.
     */
    public static ArrayList<TopicState> loadTopicStates(ContentResolver contentResolver, UserAsset currentUser, boolean onlyUnsynced) {
        ArrayList<TopicState> topicStates = new ArrayList<>();
        String selection = null;
        String[] selectionArgs = null;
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

        // Orders by the association's sort_order, with ties broken by title ignoring case.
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

        // Orders by the association's sort_order, with ties broken by title ignoring case.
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

        // Rows keep the order of the association, not the topic titles.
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

    /**
     * Returns topics in the order given by the values of topicIds, which map each topic id to its
     * position. Null or empty input returns an empty list without querying. Ids that match no row
     * are left out, so the result can be shorter than topicIds.
     */
    public static ArrayList<TopicAsset> loadTopicsWithOrder(Context context, SparseIntArray topicIds) {
        Debug.v();

        if (topicIds == null || topicIds.size() == 0) {
            return new ArrayList<>(0);
        }

        final int size = topicIds.size();
        final ArrayList<TopicAsset> topicAssets = new ArrayList<>(size);

        StringBuilder strBuilder = new StringBuilder();
        // The keys are ints, so the IN list holds only digits and commas. Example: {42→1, 7→0}
        // gives "7,42", because SparseIntArray keeps its keys ascending.
        for (int i = 0; i < size; i++) {
            strBuilder.append(topicIds.keyAt(i));
            if (i != size - 1) {
                strBuilder.append(",");
            }
        }

        String keywords = "%";
        String selection = "topics.id IN (" + strBuilder + ")";
        // No sort order is requested because the order is rebuilt from the positions below.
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
                // In the example, row 42 goes to slot 1 and row 7 to slot 0. If two ids share a
                // position, the row read last overwrites the other.
                foundTopics.put(topicIds.get(topicAsset.getId()), topicAsset);
            }
            topicsFtsCursor.close();

            // SparseArray iterates its keys in ascending order, so this walks positions 0, 1, 2
            // and silently skips gaps.
            for (int i = 0, len = foundTopics.size(); i < len; i++) {
                topicAssets.add(foundTopics.valueAt(i));
            }
        }

        return topicAssets;
    }

    /**
     * Returns null when no user row matches userId.
     */
    public static UserAsset loadUser(Context context, int userId) {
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

    /**
     * Returns null when no configuration row matches configurationId.
     */
    public static UserProfileConfigurationAsset loadUserProfileConfigurationAsset(Context context, int configurationId) {
        UserProfileConfigurationAsset userProfileConfigurationAsset = null;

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

    /**
     * A null currentUser queries the uri without a user id appended. Rows are ordered by the
     * configuration's sort_order.
     */
    public static ArrayList<UserProfileStateEntry> loadUserProfileStateEntries(Context context, UserAsset currentUser, boolean onlyUnsynced) {
        ArrayList<UserProfileStateEntry> userProfileStateEntries = new ArrayList<>();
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

    /**
     * Returns null when no entry row matches stateEntryId.
     */
    public static UserProfileStateEntry loadUserProfileStateEntry(Context context, int stateEntryId) {
        UserProfileStateEntry userProfileStateEntry = null;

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

    /**
     * Considers only entries whose configuration data_type is "date" and returns the one with the
     * lowest configuration id, or null if there are none.
     */
    public static UserProfileStateEntry loadUserProfileStateEntryFirst(Context context, UserAsset currentUser) {
        UserProfileStateEntry userProfileStateEntry = null;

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

        // Rows with a non-NULL flashcard_states.correct come first, ordered by mobile_created_at.
        // Rows where it is NULL come last. RANDOM() breaks ties, so the order can change between
        // calls.
        Cursor userQuizFlashcardsCursor = context.getContentResolver().query(UserQuiz.buildProductAssociationsDirUri(String.valueOf(userQuizId)), FlashcardAsset.PROJECTION_SIMPLE, null, null, "CASE WHEN flashcard_states.correct IS NULL THEN 1 ELSE 0 END, flashcard_states.mobile_created_at, RANDOM()");
        if (userQuizFlashcardsCursor != null) {
            while (userQuizFlashcardsCursor.moveToNext()) {
                FlashcardAsset flashcard = new FlashcardAsset(userQuizFlashcardsCursor);
                // The original category is saved before categoryId is overwritten with the user
                // quiz id. Swapping these two lines would lose it.
                flashcard.setSecondaryCategoryId(flashcard.getCategoryId());
                flashcard.setCategoryId(userQuizId);

                flashcards.add(flashcard);
            }
            userQuizFlashcardsCursor.close();
        }

        return flashcards;
    }

    /**
     * Rows are read only when the product_association_id column exists, so a cursor without that
     * column yields an empty array rather than an error.
     */
    private static int[] loadUserQuizProductAssociationIds(ContentResolver contentResolver, int id) {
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
        return productAssociationIds.stream().mapToInt(new IntMapperFunction(0)).toArray();
    }

    /**
     * Returns 0 when the cursor is null or has no row.
     */
    public static int loadUserQuizzesCount(Context context) {
        int count = 0;

        // Get the count of all user quizzes.
        String[] projection = { "COUNT(*)" };
        Cursor quizzesCountCursor = context.getContentResolver().query(UserQuiz.CONTENT_URI, projection, null, null, null);
        if (quizzesCountCursor != null) {
            if (quizzesCountCursor.moveToFirst()) {
                count = quizzesCountCursor.getInt(0);
            }
            quizzesCountCursor.close();
        }

        return count;
    }
}
