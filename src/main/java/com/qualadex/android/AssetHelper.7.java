package com.qualadex.android;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import com.qualadex.android.appwidget.AppWidgetResumeHelper;
import com.qualadex.android.model.AnswerAsset;
import com.qualadex.android.model.AssetAssociationState;
import com.qualadex.android.model.AttachmentAsset;
import com.qualadex.android.model.AttachmentState;
import com.qualadex.android.model.BaseState;
import com.qualadex.android.model.BookmarkState;
import com.qualadex.android.model.CardAsset;
import com.qualadex.android.model.CardConfig;
import com.qualadex.android.model.CategoryAsset;
import com.qualadex.android.model.CategoryState;
import com.qualadex.android.model.CategoryStatus;
import com.qualadex.android.model.ChecklistState;
import com.qualadex.android.model.FlashcardAsset;
import com.qualadex.android.model.FlashcardState;
import com.qualadex.android.model.HighlightState;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.NoteState;
import com.qualadex.android.model.PurchaseReceiptAsset;
import com.qualadex.android.model.QuestionsAnsweredCountState;
import com.qualadex.android.model.Rateable;
import com.qualadex.android.model.RatingState;
import com.qualadex.android.model.TodoListItemState;
import com.qualadex.android.model.TopicAsset;
import com.qualadex.android.model.TopicState;
import com.qualadex.android.model.UserAsset;
import com.qualadex.android.model.UserProfileStateEntry;
import com.qualadex.android.model.UserQuizAsset;
import com.qualadex.android.model.UserState;
import com.qualadex.android.provider.DatabaseContract;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import unnamed.CommonUtils;

public class AssetHelper {

    //region Queries: compound

    public static ArrayList<UserQuizAsset> loadUserQuizzesWithStates(Context context, UserAsset currentUser, boolean loadProductAssociationIds) {
        ArrayList<UserQuizAsset> userQuizzesWithStates = new ArrayList<>();

        Uri userQuizzesJoinCategoryStateUri = DatabaseContract.UserQuiz.CONTENT_URI_JOIN_CATEGORY_STATE_URI;
        // With no current user the join is queried without a user id.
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
                // This runs one extra query per quiz, so it is done only when the flag asks for
                // it.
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

        if (filterUnsynced) {
            // Only load states that have not been synced yet.
            where = "synced=?";
            // The synced flag is compared as the text "0", because selection arguments are
            // strings.
            selectionArgs = new String[]{"0"};
        }

        // Unlike the other loaders, this always appends the user id, so currentUser must be
        // non-null.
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
        // The asset's existing state object is changed in place, so the asset reflects the reset
        // even before the save. The asset must already have a state.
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

        CategoryStatus categoryStatus = CategoryStatus.getInstance(context);
        // The status object is looked up from context, and its notStarted id is what marks the
        // state as not started.
        state.setCategoryStatusId(categoryStatus.notStarted);
        state.setNumber(0);
        state.setLongestStreak(0);
        // The creation time is set to now so that the reset state counts as the newest.
        state.setMobileCreatedAt(System.currentTimeMillis());

        if (saveState) {
            AssetFactory factory = AssetFactory.getInstance(context);
            factory.startStateTask(state);
        }

        // This returns the same object that was passed in, now modified.
        return state;
    }

    //endregion

    //region Saved: flashcard

    public static void resetFlashcardState(final Context context, FlashcardAsset flashcard, boolean forcedReset, boolean saveState, long currentTime) {
        Debug.v();
        // The category id stays 0 in lesson mode, so lesson states are keyed by lesson id alone.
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
        // Only a forced reset sets lastResetAt. Otherwise it keeps the FlashcardState default.
        if (forcedReset) {
            state.setLastResetAt(currentTime);
        }

        // Link new state to flashcard, then clear the answer selections so that
        // they match the newly applied state.
        flashcard.setFlashcardState(state);
        ArrayList<AnswerAsset> answers = flashcard.getAnswers();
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
        AssetAssociationState state = new AssetAssociationState();
        state.setAssetAssociationId(assetAssociationId);
        // The flag is stored as the text "unviewed" or "viewed".
        state.setState(wasMarkedUnviewed ? "unviewed" : "viewed");
        state.setTimestamp(System.currentTimeMillis());
        saveState(context, state);
    }

    public static void saveRatingState(Context context, Rateable rateable, String ratingType, Integer rating) {
        RatingState state = new RatingState();
        state.setRateableId(rateable.getId());
        state.setRateableType(rateable.getRateableType());
        state.setRatingType(ratingType);
        // A null rating is passed through unchanged.
        state.setRating(rating);
        state.setMobileCreatedAt(System.currentTimeMillis());

        // The state is attached to the rateable before saving, so callers see it right away.
        rateable.setRatingState(state);
        saveState(context, state);
    }

    /**
     * Saves any update for assets involving state, from adding a bookmark to updating user state.
     */
    public static <T extends BaseState> void saveState(Context context, UserAsset currentUser, T state) {
        Debug.v(state);
        // These types need nothing beyond a plain insert of their content values. A state whose
        // type matches no branch below is ignored without any write.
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
            // With no current user the URI carries no user id.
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
            // A state counts as newer only if its creation time is positive and not older than the
            // stored one; equal times still count, so re-saving a state with the same time
            // overwrites it. For example, stored 1000 and new 1000 gives true, while new 0 never
            // does.
            boolean updated = flashcardState.getMobileCreatedAt() > 0 && (state.getMobileCreatedAt() >= existingState.getMobileCreatedAt());
            // A reset wins when its reset time is not older than the stored reset time and is
            // strictly later than the state's own creation time. For example, reset 2000, created
            // 1500 and stored reset 0 gives true. States from resetFlashcardState carry equal
            // reset and creation times, so they get through only by the timestamp rule above.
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
                Uri flashcardStateUri = cr.insert(uri, state.getContentValues());

                // Answers are linked to the id of the inserted state.
                String flashcardStateId = DatabaseContract.FlashcardStates.getFlashcardStateId(flashcardStateUri);
                Uri flashcardStatesAnswersUri = DatabaseContract.FlashcardStatesAnswers.CONTENT_URI;
                if (currentUser != null) {
                    flashcardStatesAnswersUri = CommonUtils.appendUserIdToUri(currentUser, flashcardStatesAnswersUri);
                }

                ArrayList<ContentProviderOperation> cpos = new ArrayList<>();
                int[] answerIds = flashcardState.getAnswerIds();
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
            // Product association ids set on the quiz take precedence. Only when they are null or
            // empty is one association looked up for each flashcard.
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
        Uri uri = DatabaseContract.User.buildUserIdUri(String.valueOf(user.getId()));
        ContentResolver cr = context.getContentResolver();
        ContentValues cv = user.getContentValues();
        // This is an upsert. If the update touches no row, the same values are inserted at the
        // same user-id URI.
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

        // Empty or null text becomes "%", which leads to the unfiltered full-text search.
        Uri uri = DatabaseContract.AttachmentsFts.buildAttachmentFts(TextUtils.isEmpty(text) ? "%" : String.valueOf(text));

        StringBuilder selection = new StringBuilder();
        ArrayList<String> selectionArgs = new ArrayList<>();
        // A null set applies no category filter, while an empty set returns an empty list without
        // querying.
        if (categoryTypeIds != null) {
            if (categoryTypeIds.size() == 0) {
                return attachments;
            }

            // One placeholder is added per id. For example, {3, 7} gives
            // "categories.category_type_id IN(?,?)" with args "3" and "7". HashSet order decides
            // the argument order, which does not matter for IN.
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
                // Each result is tagged as coming from search results, through its source
                // properties.
                asset.getSourceProperties().put(context.getString(R.string.property_av_resource_type), context.getString(R.string.value_search_results));
                attachments.add(asset);
            }

            c.close();
        }

        return attachments;
    }

    public static ArrayList<FlashcardAsset> searchFlashcards(Context context, HashSet<Integer> categoryTypeIds, CharSequence text) {
        ArrayList<FlashcardAsset> flashcardsList = new ArrayList<>();

        // Empty or null text becomes "%", as in the attachment search.
        Uri uri = DatabaseContract.FlashcardsFts.buildFlashcardFts(TextUtils.isEmpty(text) ? "%" : String.valueOf(text));
        StringBuilder selection = new StringBuilder();
        ArrayList<String> selectionArgs = new ArrayList<>();
        // A null set means no category filter, and an empty set returns an empty list without
        // querying.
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
        // A non-zero category id takes precedence, and categoryTypeIds is then ignored entirely,
        // even when it is empty.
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
        // Ties in sort order fall back to the title, compared case-insensitively.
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
        String navigationDestination = navItem.getNavigationDestination();
        // With no destination the counts are left untouched, not reset to zero.
        if (navigationDestination == null) {
            return;
        }
        int totalAssets = 0;
        int freeAssets = 0;
        ArrayList<CategoryAsset> categoryAssets = null;
        switch (navigationDestination) {
            // A group takes its counts as the sum of its sub-items, recursing through nested
            // groups. categoryAssets stays null here, so the block below leaves these sums alone.
            case "navigation_group":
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
                // Quizzes and scenarios are loaded without an asset type argument, unlike the
                // other destinations.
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
        // Per-category free counts apply only when the item itself is free or purchased. Otherwise
        // freeAssets stays 0 and total is the category count. For example, 5 categories with 2 of
        // them free under a locked item gives 0 of 5.
        if (categoryAssets != null) {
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

                // The list holds the card's asset cast to CategoryAsset, so a card whose asset is
                // of another type throws ClassCastException here.
                RateLimitHelper.checkRateLimit(context, cardConfig.navigation_destination, new ArrayList<CategoryAsset>() {{
                    add((CategoryAsset)cardAsset.getAsset());
                }});

                // A destination not listed leaves the card's total item count unchanged. Scenario
                // and quiz destinations are counted as flashcards.
                switch (cardConfig.navigation_destination) {
                    case "scenario_categories":
                    case "flashcard_categories":
                    case "flashcards":
                    case "terminology":
                    case "scenario":
                    case "term_categories":
                    case "quiz_categories":
                    case "quiz":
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
}
