package com.qualadex.android;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import com.qualadex.android.model.AssetAssociable;
import com.qualadex.android.model.AssetAssociation;
import com.qualadex.android.model.AttachmentAsset;
import com.qualadex.android.model.CategoryAsset;
import com.qualadex.android.model.CategoryTypeAsset;
import com.qualadex.android.model.DashboardWidgetAsset;
import com.qualadex.android.model.DeckAsset;
import com.qualadex.android.model.FlashcardAsset;
import com.qualadex.android.model.FlashcardState;
import com.qualadex.android.model.FlashcardStatus;
import com.qualadex.android.model.GroupingAsset;
import com.qualadex.android.model.QuizGroupingAsset;
import com.qualadex.android.model.TopicAsset;
import com.qualadex.android.model.UserAsset;
import com.qualadex.android.model.UserQuizAsset;
import com.qualadex.android.provider.DatabaseContract;

import java.util.ArrayList;
import java.util.HashSet;

import org.apache.commons.lang3.ArrayUtils;
import unnamed.CommonUtils;

/**
 * Utility class to assist in 'loading' various database assets.
 */
public class AssetHelper {

    public static DashboardWidgetAsset loadDashboardWidgetAssetByType(Context context, String type) {
        DashboardWidgetAsset dashboardWidgetAsset = null;
        ContentResolver resolver = context.getContentResolver();
        Uri uri = DatabaseContract.DashboardWidgets.CONTENT_URI;
        String selection = "widget_type=?";
        // LIMIT 1 is carried on the ORDER BY clause, so at most one row comes back: the lowest id
        // of that widget type.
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
        // An id of 0 or less loads the widgets of all dashboards, ordered by sort_order.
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

    public static ArrayList<DeckAsset> loadDashboardWidgetsDecks(Context context, int dashboardWidgetId) {
        ArrayList<DeckAsset> deckAssets = new ArrayList<DeckAsset>();
        ContentResolver resolver = context.getContentResolver();
        String dashboardWidgetIdString = String.valueOf(dashboardWidgetId);
        Uri uri = DatabaseContract.DashboardWidgetsDecks.buildDashboardWidgetsDeckDecksUri(dashboardWidgetIdString);
        String sortOrder = "dashboard_widgets_decks.sort_order";
        Cursor cursor = resolver.query(uri, DeckAsset.PROJECTION, null, null, sortOrder);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Rows for which createDeckAsset returns null are skipped.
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
        // The flag chooses the context-dependent cards projection over the plain one. The result
        // is null when no deck row is found.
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
        Uri uri = DatabaseContract.UserQuiz.CONTENT_URI_DELETED;
        // Without a user, the deleted quizzes URI is queried as is.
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
        Uri uri = DatabaseContract.AssetAssociations.buildTypeExhibitGroupingUri(flashcardIdString);
        // Only the first exhibit grouping row is used; the result is null if there is none.
        Cursor cursor = resolver.query(uri, GroupingAsset.PROJECTION_ASSET_ASSOCIATION, null,null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                groupingAsset = new GroupingAsset(cursor);
            }
            cursor.close();
        }
        return groupingAsset;
    }

    /**
     * Loads the card through the five-argument overload, then attaches answers, optional state and
     * asset tray groupings, attachments, exhibit data, asset associables, a scenario box and the
     * five-star rating state. When the base load finds nothing it returns null and runs no further
     * queries.
     */
    public static FlashcardAsset loadFlashcard(Context context, UserAsset userAsset, FlashcardAsset candidate, boolean joinState, boolean joinAssetTrayGrouping, boolean isCategoryIndifferent, boolean isNoCategoryFlashcard) {
        FlashcardAsset flashcardAsset = loadFlashcard(context, userAsset, candidate, isCategoryIndifferent, isNoCategoryFlashcard);
        if (flashcardAsset != null) {
            ContentResolver contentResolver = context.getContentResolver();
            String flashcardIdString = String.valueOf(flashcardAsset.getId());
            // Answers
            flashcardAsset.setAnswers(loadAnswers(contentResolver, flashcardIdString));
            // Flashcard state
            if (joinState && (flashcardAsset.getCategoryId() > 0)) {
                // State is keyed by lesson when the card has one, with the category id forced to
                // 0; otherwise it is keyed by category. For example, lessonId 7 and categoryId 3
                // look up (category 0, lesson 7), while lessonId 0 and categoryId 3 look up
                // (category 3, lesson 0). Cards with categoryId 0 or less get no state here.
                int categoryId = flashcardAsset.getLessonId() != 0 ? 0 : flashcardAsset.getCategoryId();
                FlashcardState flashcardState = loadFlashcardState(context, userAsset, flashcardAsset.getId(), categoryId, flashcardAsset.getLessonId());
                flashcardAsset.setFlashcardState(flashcardState);
                // loadFlashcardState never returns null, so no check is needed; a card with no
                // stored row gets the unanswered status.
                flashcardAsset.setFlashcardStatusId(flashcardState.getFlashcardStatusId());
                // Runs only after the state is attached, since the selections are restored from
                // that state.
                FlashcardUtils.restoreAnswerSelectionFromState(flashcardAsset);
            }
            // Asset Tray Grouping(s)
            if (joinAssetTrayGrouping) {
                // Question and rationale trays are looked up separately; a missing tray leaves its
                // id unset.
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
            // Every attachment row is kept here, whatever its media type, unlike the associated
            // attachments further down.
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
            if (groupingAsset != null) {
                // Set only when an exhibit grouping exists; otherwise the button text and exhibit
                // topics stay untouched.
                flashcardAsset.setExhibitButtonText(groupingAsset.getAssetAssociationButtonText());
                flashcardAsset.setExhibitTopics(loadTopicsForGroupingId(context, groupingAsset.getId()));
            }
            // *ALL* Asset Associations (asset_a) of: attachment, topic, flashcard
            ArrayList<AssetAssociable> assetAssociables = new ArrayList<>();
            // * Attachments for question or rationale of this flashcard
            Uri attachmentsUri = DatabaseContract.AssetAssociations.buildTypeFlashcardContextQuestionIdAttachmentsUri(flashcardIdString);
            // The list is filled in a fixed order: question attachments, rationale attachments,
            // question topics, rationale topics, question flashcards, rationale flashcards. Only
            // the attachments are filtered by media type.
            cursor = contentResolver.query(attachmentsUri, AttachmentAsset.PROJECTION_ASSET_ASSOCIATION, null,null,null);
            if (cursor != null) {
                AttachmentAsset assetAssociable;
                while (cursor.moveToNext()) {
                    assetAssociable = new AttachmentAsset(cursor);
                    // Attachments whose content type MediaHelper does not support are left out;
                    // the rationale attachments below go through the same check.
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
            // A scenario box set on the flashcard itself takes precedence. The category's box is
            // tried only when the card has none and categoryId is above 0. If neither exists, the
            // card's scenario box is left untouched.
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
            flashcardAsset.setRatingState(loadRatingStateForAssetId(contentResolver, flashcardAsset, ratingType));
        }
        return flashcardAsset;
    }

    private static GroupingAsset loadFlashcardAssetTrayGrouping(Context context, FlashcardAsset flashcardAsset, String contextType, UserAsset userAsset) {
        Uri uri = DatabaseContract.Groupings.buildAssetTrayGroupingUri(String.valueOf(flashcardAsset.getId()), contextType);
        if (userAsset != null) {
            uri = CommonUtils.appendUserIdToUri(userAsset, uri);
        }
        GroupingAsset groupingAsset = null;
        // Only the first matching tray grouping is used; the result is null if there is none.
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
        Cursor cursor = context.getContentResolver().query(uri, CategoryAsset.getProjectionCategory(context), null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Reads the first projected column as the id, so the projection has to put the
                // category id first. The set drops duplicate ids.
                categoryIds.add(cursor.getInt(0));
            }
            cursor.close();
        }
        return categoryIds;
    }

    /**
     * Always returns a state. It starts from a default holding the given ids and the unanswered
     * status, and a stored row, if one is found, replaces it wholesale. Answer ids are loaded in
     * both cases.
     */
    public static FlashcardState loadFlashcardState(Context context, UserAsset userAsset, int flashcardId, int categoryId, int lessonId) {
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
        // Without a user, the URI is queried as built, with no user id appended.
        if (userAsset != null) {
            uri = CommonUtils.appendUserIdToUri(userAsset, uri);
        }
        // A null projection asks for all columns.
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

    /**
     * When unsyncedOnly is false the selection stays empty and all of the user's states are
     * returned.
     */
    public static ArrayList<FlashcardState> loadFlashcardStates(ContentResolver contentResolver, UserAsset userAsset, boolean unsyncedOnly) {
        ArrayList<FlashcardState> flashcardStates = new ArrayList<>();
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

    public static ArrayList<FlashcardAsset> loadFlashcards(Context context, int categoryId, boolean includeState) {
        ArrayList<FlashcardAsset> flashcards = CommonUtils.newLoggedArrayList();
        Uri uri = DatabaseContract.ProductAssociations.buildFlashcardsCategoryIdUri(String.valueOf(categoryId));
        // Orders by scenario_order, then by the state row id; the flashcard_states column has to
        // be reachable through the join behind this URI.
        String sortOrder = "scenario_order, flashcard_states._id";
        Cursor cursor = context.getContentResolver().query(uri, FlashcardAsset.getProjectionFilters(context), null, null, sortOrder);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                FlashcardAsset flashcardAsset = new FlashcardAsset(cursor);
                if (includeState) {
                    // The state is keyed by the requested categoryId and the card's own lessonId.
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
        // RANDOM() gives a fresh order on every call.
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
        // The caller's selection is passed through unchanged and may be null.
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
        if (unanswered) {
            uri = DatabaseContract.Categories.buildFlashcardsDirStateUnansweredUri(String.valueOf(categoryId), flashcardStatusIdString);
        } else {
            uri = DatabaseContract.Categories.buildFlashcardsDirStateUri(String.valueOf(categoryId), flashcardStatusIdString);
        }
        // optionalExtraConstraints is used as the selection and may be null.
        Cursor cursor = contentResolver.query(uri, FlashcardAsset.getProjectionFilters(context), optionalExtraConstraints, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                FlashcardAsset flashcardAsset = new FlashcardAsset(cursor);
                // Rows from the unanswered URI are marked unanswered on the asset itself.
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
        // groupingId takes precedence; categoryId is used only when groupingId is 0 or less. If
        // neither is positive, the candidate list stays empty.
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
        // The queries above fetch every candidate; the cap of 100 is applied only through
        // randomizeFlashcards.
        int maxQuestionsPerCall = 100;
        candidateFlashcardItems = FlashcardUtils.randomizeFlashcards(context, candidateFlashcardItems, maxQuestionsPerCall);
        return candidateFlashcardItems;
    }

    public static ArrayList<FlashcardAsset> loadFlashcardsRateLimit(Context context, int categoryTypeId) {
        ArrayList<FlashcardAsset> flashcards = new ArrayList<FlashcardAsset>();
        ContentResolver resolver = context.getContentResolver();
        String categoryTypeIdString = String.valueOf(categoryTypeId);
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

    /**
     * Loads the associations of a grouping ordered by asset_associations.sort_order, optionally
     * limited to the given asset_b types.
     */
    private static ArrayList<AssetAssociation> loadGroupingAssetAssociations(ContentResolver contentResolver, int groupingId, String... filterAssetType) {
        ArrayList<AssetAssociation> associations = new ArrayList<AssetAssociation>();
        StringBuilder selection = new StringBuilder();
        // With no types the selection stays empty and every association of the grouping is
        // returned. Types are joined with OR, so {"x", "y"} gives
        // "asset_associations.asset_b_type='x' OR asset_associations.asset_b_type='y'".
        if (filterAssetType != null) {
            for (String assetType : filterAssetType) {
                CommonUtils.appendAll(selection, "asset_associations.asset_b_type='", assetType, "'");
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
                int columnIndex = cursor.getColumnIndex("grouping_type");
                // Rows that lack the grouping_type column, or hold null in it, are skipped rather
                // than built.
                if (columnIndex == -1 || cursor.isNull(columnIndex)) {
                    continue;
                }
                String groupingType = cursor.getString(columnIndex);
                GroupingAsset groupingAsset = null;
                // grouping_type is known to be non-null here, which matters because a switch on a
                // null String throws. Only "Case Study" and "Quiz" rows are kept; any other type
                // leaves groupingAsset null and the row is dropped.
                switch (groupingType) {
                    case "Case Study":
                        groupingAsset = new GroupingAsset(cursor);
                        InteractiveCaseStudyHelper.loadCaseStudyInfo(context, groupingAsset);
                        break;
                    case "Quiz":
                        groupingAsset = new QuizGroupingAsset(cursor);
                        // Each quiz row runs its own further load, so the cost grows with the
                        // number of quiz groupings.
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

}
