/*
 * Hosts one question flashcard on a pager page and swaps a front or back child fragment into the
 * container view as the card's state changes. Each time the flashcard asset is refreshed,
 * onFlashcardUpdated may reset its state, records analytics properties, restores saved
 * ordered-response order, starts an asynchronous metadata request and hands the asset to the
 * current child. flip() records answer analytics and, for flashcard destinations, shows the back;
 * unflipReviewedFlashcard and unflipTaggedFlashcard report the result through pager callbacks and
 * return to the front through unflipFlashcard. The fields asset, mCategoryAsset,
 * navigationItemAsset and mFlipped are inherited, and the metadata that arrives later goes to
 * whichever child is showing at that moment. A tagged question can first open a notification
 * pre-prompt or a start widget modal, and in those cases the page is colored only from the
 * dialog's handlers.
 */
package com.qualadex.android.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;
import androidx.viewbinding.ViewBinding;

import com.qualadex.android.AssetFactory;
import com.qualadex.android.AssetHelper;
import com.qualadex.android.Debug;
import com.qualadex.android.FlashcardUtils;
import com.qualadex.android.FragmentFactory;
import com.qualadex.android.HapticFeedbackHelper;
import com.qualadex.android.ItemDeliveryHelper;
import com.qualadex.android.NotificationHelper;
import com.qualadex.android.PurchaseOrderHelper;
import com.qualadex.android.R;
import com.qualadex.android.TodoListHelper;
import com.qualadex.android.UserHelper;
import com.qualadex.android.analytics.Analytics;
import com.qualadex.android.annotation.Api;
import com.qualadex.android.databinding.FragmentQuestionContainerBinding;
import com.qualadex.android.dialog.CustomDialogFragment;
import com.qualadex.android.dialog.TipsDialog;
import com.qualadex.android.model.AnswerAsset;
import com.qualadex.android.model.App;
import com.qualadex.android.model.BaseAsset;
import com.qualadex.android.model.CategoryAsset;
import com.qualadex.android.model.FlashcardAsset;
import com.qualadex.android.model.FlashcardMetaDataAsset;
import com.qualadex.android.model.NavigationDestination;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.QuestionType;
import com.qualadex.android.model.UserAsset;
import com.qualadex.android.network.NetworkClient;
import com.qualadex.android.network.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * Generic over the view binding so the layout comes from the inflater passed to the constructor;
 * newInstance fixes it to FragmentQuestionContainerBinding.
 */
public class QuestionContainerFragment<T extends ViewBinding> extends FlashcardContainerFragment<T> {

    /**
     * Preference key for the one-time long press tip; it reads as true until showTip has shown the
     * tip once and written false.
     */
    public static final String SHARED_PREF_LONG_PRESS_TIP = "shared_pref_long_press_tip";

    // The flashcard meta data for this container.
    private FlashcardMetaDataAsset mFlashcardMetaDataAsset;

    /**
     * Packs the flashcard, navigation item, index and size into the arguments under fixed keys.
     * Elsewhere in this class index is treated as a zero-based position among size pages, since
     * getSize() == getIndex() + 1 marks the last card.
     */
    public static QuestionContainerFragment<FragmentQuestionContainerBinding> newInstance(@NonNull NavigationItemAsset navigationItemAsset, @NonNull FlashcardAsset flashcardAsset, int index, int size) {
        Debug.v("navigationDestination: %s, index: %s, size: %s, flashcardAsset: %s", navigationItemAsset.getNavigationDestination(), index, size, flashcardAsset);

        // Passing the generated binding's inflate method makes this instance inflate
        // FragmentQuestionContainerBinding.
        QuestionContainerFragment<FragmentQuestionContainerBinding> fragment = new QuestionContainerFragment<>(FragmentQuestionContainerBinding::inflate);

        Bundle args = new Bundle();
        args.putParcelable("key_id", flashcardAsset);
        args.putParcelable("key_navigation_item_asset", navigationItemAsset);
        args.putInt("key_index", index);
        args.putInt("key_size", size);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The inflater is handed to the superclass as is; this class never inflates views itself.
     */
    public QuestionContainerFragment(@NonNull Function3<LayoutInflater, ViewGroup, Boolean, T> bindingInflater) {
        super(bindingInflater);
    }

    @Override
    public void onFlashcardUpdated() {
        Debug.v("Updating flashcard");
        // Quizzes, user quizzes, scenarios and internal lessons are reset only while the card has
        // no recorded correctness (getCorrect() is null), so a card already answered in those
        // flows keeps its state when it is refreshed.
        boolean forceReset = (NavigationDestination.isQuiz(navigationItemAsset.getNavigationDestination()) ||
                NavigationDestination.isUserQuiz(navigationItemAsset.getNavigationDestination()) ||
                NavigationDestination.isScenario(navigationItemAsset.getNavigationDestination()) ||
                "internal_lesson".equals(navigationItemAsset.getNavigationDestination())) &&
                ((FlashcardAsset) asset).getFlashcardState().getCorrect() == null;
        Debug.v("forceReset: %b", forceReset);

        // The reset happens before analytics, order restoring and the child update, so every later
        // step sees the reset asset.
        if (forceReset || shouldResetState(navigationItemAsset)) {
            FlashcardContainerFragment.resetFlashcard(activityContext, (FlashcardAsset) asset, false);
        }

        // Update analytics.
        addAnalyticsProperty(R.string.property_asset_id, String.valueOf(asset.getId()));
        // Properties are collected here and sent later with whatever event is tracked, such as the
        // answer event in sendAnalytics.
        addAnalyticsProperty(R.string.property_asset_type, activityContext.getString(R.string.value_question));
        addAnalyticsProperty(R.string.property_dashboard_name, navigationItemAsset.getExtraBundle().getString("key_dashboard_name"));
        // Learning modules also tag the parent, using the navigation item's extra source as the
        // parent id.
        if (NavigationDestination.isLearningModule(navigationItemAsset.getNavigationDestination())) {
            addAnalyticsProperty(R.string.property_parent_asset_type, "LearningModule");
            addAnalyticsProperty(R.string.property_parent_asset_id, navigationItemAsset.getExtraSource());
        }

        // Restore the order all other items appear in.
        if (((FlashcardAsset) asset).getQuestionType().equals(QuestionType.OrderedResponse.INSTANCE)) {
            // Runs before the child is given the asset, so an ordered response child receives its
            // answers in the saved order rather than the stored one.
            restoreOrderedResponseState();
        }

        // Fetch meta data for flashcard.
        fetchMetaData();

        // This is null when the fragment is not added or nothing has been placed in the container
        // yet; in both cases the update is skipped.
        Fragment fragment = getChildFragmentById(R.id.container);
        if (fragment != null) {
            // Update the child flashcard.
            ((SuperFlashcardFragment) fragment).setQuestion((FlashcardAsset) asset);
        }

        // Only previewer users get the debug label, which shows the flashcard id and category id,
        // and tapping it copies that text to the clipboard.
        UserAsset userAsset = AssetHelper.loadUser(activityContext, UserHelper.getActiveUser(activityContext));
        if (userAsset != null && userAsset.isPreviewer()) {
            TextView debugInfoTextView = getView().findViewById(R.id.debug_info);
            debugInfoTextView.setVisibility(View.VISIBLE);
            debugInfoTextView.setText(activityContext.getString(R.string.debug_view_flashcard_id_x_category_id_x, asset.getId(), ((FlashcardAsset) asset).getCategoryId()));
            // Copy the debug info to the clipboard on click.
            debugInfoTextView.setOnClickListener(view -> {
                ClipboardManager clipboardManager = (ClipboardManager) activityContext.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText("text", debugInfoTextView.getText()));
                Toast.makeText(activityContext, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
            });
        }
    }

    @Override
    public void onCategoryUpdated() {
        Debug.v("Updating category");

        // With no category loaded yet, neither analytics nor the child are updated; the next call
        // after loading fills them in.
        if (mCategoryAsset != null) {
            // Update analytics
            addAnalyticsProperty(R.string.property_category_name, mCategoryAsset.getName());
            addAnalyticsProperty(R.string.property_category_id, String.valueOf(mCategoryAsset.getId()));

            Fragment fragment = getChildFragmentById(R.id.container);
            if (fragment != null) {
                ((SuperFlashcardFragment) fragment).setCategory(mCategoryAsset);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Debug.v(asset);

        // The tip is posted two seconds after each resume; showTip checks again that the fragment
        // is still resumed before it shows anything.
        if (mHandler != null) {
            mHandler.postDelayed(mRunnableShowTip, 2000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Debug.v();

        // When the pager has moved off this page, the asset is refreshed again, which applies the
        // reset rules of onFlashcardUpdated to the card that was left.
        if (!isCurrentIndex() && asset instanceof FlashcardAsset) {
            // Update the asset when we're no longer focused.
            onFlashcardUpdated();
        }
    }

    public void flip() {
        Debug.v();

        // The pager is told about the flip and analytics are sent for every destination, while the
        // back side is swapped in below only for flashcard destinations.
        getPagerNavigationCallbacks().flashcardFlip(getIndex(), (FlashcardAsset) asset, mCategoryAsset);
        sendAnalytics();

        String navigationDestination = navigationItemAsset.getNavigationDestination();

        if (NavigationDestination.isFlashcard(navigationDestination)) {
            mFlipped = true;
            ((FlashcardAsset) asset).setFlipped(true);

            Fragment fragment = FlashcardBackFragment.newInstance((FlashcardAsset) asset, mCategoryAsset, navigationItemAsset, mFlashcardMetaDataAsset, getIndex(), getSize());
            // The same fade is used for enter, exit and back-stack pop. Committing with state loss
            // allowed avoids an exception if the flip lands after the activity has saved its
            // state.
            getChildFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out).replace(R.id.container, fragment).commitAllowingStateLoss();

            // Update any applicable to do list items for answering a question of the day.
            if (NavigationDestination.isQuestionOfTheDay(navigationDestination)) {
                // Question of the day also counts toward its own to-do item, and it may count
                // toward the general one below.
                TodoListHelper.updateTodoListItemStatesForTodoItemType(activityContext, "answer_qotd");
            }

            // Update any applicable to do list items for answering a question.
            // Skip user generated quizzes and learning modules.
            if (!NavigationDestination.isUserQuiz(navigationDestination) && !NavigationDestination.isLearningModule(navigationDestination)) {
                TodoListHelper.updateTodoListItemStatesForTodoItemType(activityContext, "answer_question");
            }
        }
    }

    /**
     * The pager is told about the reviewed category before the card turns back to its front.
     */
    public void unflipReviewedFlashcard(CategoryAsset categoryAsset) {
        Debug.v("flashcard asset: %s, categoryAsset: %s", asset, categoryAsset);
        getPagerNavigationCallbacks().flashcardReviewed(categoryAsset);
        unflipFlashcard();
    }

    /**
     * The status is stored first, and then exactly one of three paths colors the page: the
     * notification check, the start widget modal or a direct color with haptic feedback. Analytics
     * and the unflip always run afterwards.
     */
    public void unflipTaggedFlashcard(int status) {
        Debug.v("flashcard asset: %s, flashcard status: %d", asset, status);

        updateFlashcardStatus(status);

        String destination = navigationItemAsset.getNavigationDestination();
        if (NavigationDestination.isQuestionOfTheDay(destination)) {
            checkForNotificationsEnabled(status);
        } else {
            // Show the start widget modal only on the last question when started from a dashboard.
            if (getSize() == getIndex() + 1 && navigationItemAsset.getExtraBundle().containsKey("extra_start_widget_dashboard_id")) {
                displayStartWidgetModal(status);
            } else {
                getPagerNavigationCallbacks().flashcardColor(getIndex(), status);
                HapticFeedbackHelper.performHapticFeedback(activityContext, 3);
            }
        }

        Analytics.trackEvent(activityContext, getString(R.string.event_tagged_practice_question), getAnalyticsProperties());
        unflipFlashcard();
    }

    /**
     * Show the front or the back of the flashcard depending on its state.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Review and discussion destinations always open on the back; other cards open on the back
        // only when mFlipped is set.
        boolean isBackSide = isBackSide();

        Fragment fragment;

        if (isBackSide) {
            fragment = FlashcardBackFragment.newInstance((FlashcardAsset) asset, mCategoryAsset, navigationItemAsset, mFlashcardMetaDataAsset, getIndex(), getSize());
        } else {
            fragment = FlashcardFrontFragment.newInstance((FlashcardAsset) asset, mCategoryAsset, navigationItemAsset, mFlashcardMetaDataAsset, getIndex(), getSize());
        }

        // Any existing child is replaced, so each view creation leaves exactly one side in the
        // container.
        getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void showTip() {
        Debug.v();

        // Show view long press tip if this is an ordered response.
        if (isResumed() && getChildFragmentById(R.id.container) instanceof FlashcardFrontFragment && ((FlashcardAsset) asset).getQuestionType().equals(QuestionType.OrderedResponse.INSTANCE)) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activityContext);
            boolean showLongTip = pref.getBoolean(SHARED_PREF_LONG_PRESS_TIP, true);
            if (showLongTip) {
                Fragment tipLongPress = TipsDialog.newInstance(R.drawable.ic_tips_hand_long_press, R.string.tips_long_press_to_select);
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.add(R.id.tip_container, tipLongPress).commitAllowingStateLoss();

                // Set to false so it doesn't show on the next view.
                pref.edit().putBoolean(SHARED_PREF_LONG_PRESS_TIP, false).commit();

                // Removes the tip again 5.5 seconds after it was added.
                mHandler.postDelayed(mRunnableHideTip, 5500);
            }
        }
    }

    @Override
    public void hideTip() {
        // Removes the tip only if one is present, so calling this with no tip shown does nothing.
        Fragment tipView = getChildFragmentById(R.id.tip_container);
        if (tipView instanceof TipsDialog) {
            getChildFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).remove(tipView).commitAllowingStateLoss();
        }
    }

    /**
     * Decide whether the flashcard container should reset the flashcard state for the given navigation item.
     */
    public static boolean shouldResetState(NavigationItemAsset navigationItemAsset) {
        Debug.v();

        String navigationDestination = navigationItemAsset.getNavigationDestination();
        Debug.v("destination: %s", navigationDestination);
        boolean resetState = NavigationDestination.isFlashcard(navigationDestination) &&
                !NavigationDestination.isUserQuiz(navigationDestination) &&
                !"internal_discussion_flashcard".equals(navigationDestination) &&
                !"internal_lesson".equals(navigationDestination);
        Debug.v("resetState: %s", resetState);
        return resetState;
    }

    /**
     * Fetch meta data for this flashcard.
     */
    private void fetchMetaData() {
        Debug.v();

        // Requests stats only when the purchase data lists the advanced stats feature and the
        // destination is a flashcard, quiz review or lesson.
        if (PurchaseOrderHelper.getInstance(activityContext).getPurchaseData().purchasedFeatures.contains("Advanced Flashcard Stats") &&
                (NavigationDestination.isFlashcard(navigationItemAsset.getNavigationDestination()) || NavigationDestination.isQuizReview(navigationItemAsset.getNavigationDestination()) || NavigationDestination.isLesson(navigationItemAsset.getNavigationDestination()))) {
            NetworkClient.Builder builder = new NetworkClient.Builder(activityContext);
            // getAnnotation can return null in general, so the warning is suppressed on the
            // assumption that FlashcardMetaDataAsset carries the Api annotation.
            @SuppressWarnings("ConstantConditions")
            String url = Uri.parse("https://api.example/api/v3").buildUpon().appendEncodedPath(FlashcardMetaDataAsset.class.getAnnotation(Api.class).path()).appendEncodedPath(String.valueOf(asset.getId())).toString();
            builder.url(url);
            builder.callback(new NetworkClient.Callback() {
                @Override
                public void success(Response response) {
                    Debug.v("Flashcard meta data response: %s", response);

                    // The parsed result replaces the field even when it is null, and later flips
                    // and unflips pass that value to the new child.
                    mFlashcardMetaDataAsset = AssetFactory.createAssetFromResponse(FlashcardMetaDataAsset.class, response.getContent());
                    if (mFlashcardMetaDataAsset != null && getView() != null) {
                        // Posting to the view runs the update on the UI thread; if the view is
                        // already gone, the stats stay only in the field.
                        getView().post(() -> updateStatsOnUi());
                    }
                }

                @Override
                public void failed(Response response) {
                    Debug.v("Failed to fetch flashcard answer stats: %s", response);
                }

                // The child is looked up when the runnable runs, not when the request starts, so
                // the stats reach whichever side is showing by then.
                private void updateStatsOnUi() {
                    Fragment fragment = getChildFragmentById(R.id.container);
                    if (fragment instanceof BaseFlashcardFragment) {
                        ((BaseFlashcardFragment) fragment).updateFlashcardStats(mFlashcardMetaDataAsset);
                    }
                }
            });
            builder.buildAndExecute();
        }
    }

    private Fragment getChildFragmentById(int id) {
        Debug.v();

        // getChildFragmentManager throws when the fragment is not attached, so this returns null
        // instead in that case.
        if (isAdded()) {
            Fragment fragment = getChildFragmentManager().findFragmentById(id);
            Debug.v("fragment: %s", fragment);
            return fragment;
        }
        return null;
    }

    private boolean isBackSide() {
        String navigationDestination = navigationItemAsset.getNavigationDestination();
        // Discussion and review destinations count as the back side whatever the value of
        // mFlipped.
        boolean isBackSide = mFlipped ||
                NavigationDestination.isQuizReview(navigationDestination) ||
                NavigationDestination.isScenarioReview(navigationDestination) ||
                "internal_discussion_flashcard".equals(navigationDestination) ||
                "internal_lesson_review".equals(navigationDestination);
        Debug.v("isBackSide: %b", isBackSide);
        return isBackSide;
    }

    /**
     * Show the front of the flashcard again, unless this is the last flashcard or the activity is finishing.
     */
    private void unflipFlashcard() {
        Debug.v();

        // On the last card, for example index 9 of size 10, or while the activity is finishing,
        // the back stays in place and nothing is reloaded.
        if (getSize() != getIndex() + 1 && !((Activity) activityContext).isFinishing()) {
            mFlipped = false;
            ((FlashcardAsset) asset).setFlipped(false);

            Fragment fragment = FlashcardFrontFragment.newInstance((FlashcardAsset) asset, mCategoryAsset, navigationItemAsset, mFlashcardMetaDataAsset, getIndex(), getSize());
            getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();

            // The front is placed before the flashcard and category reloads start, so the child is
            // already there when those reloads report back.
            loadFlashcard();
            mCategoryAssetViewModel.loadData(activityContext);
        }
    }

    /**
     * Track the answered question along with the correct and chosen answers.
     */
    private void sendAnalytics() {
        Debug.v();

        // Builds four bracketed lists: answer texts and ids, each for the correct and for the
        // chosen answers.
        StringBuilder correctAnswers = new StringBuilder("[");
        StringBuilder correctAnswerIds = new StringBuilder("[");
        StringBuilder chosenAnswers = new StringBuilder("[");
        StringBuilder chosenAnswerIds = new StringBuilder("[");
        FlashcardAsset flashcardAsset = (FlashcardAsset) asset;
        QuestionType questionType = flashcardAsset.getQuestionType();

        // Matrix grids fill only the two text lists, so both id lists stay as "[]".
        if (questionType.equals(QuestionType.MatrixGrid.INSTANCE)) {
            // Each answer row lists the column headers that are correct or selected.
            for (AnswerAsset answerAsset : flashcardAsset.getAnswers()) {
                // Both text lists get their separator together, based on the correct list alone,
                // because every row is added to both lists.
                if (correctAnswers.length() > 1) {
                    correctAnswers.append(", ");
                    chosenAnswers.append(", ");
                }
                correctAnswers.append("\"");
                correctAnswers.append(answerAsset.getRawContent());
                correctAnswers.append(": ");
                chosenAnswers.append("\"");
                chosenAnswers.append(answerAsset.getRawContent());
                chosenAnswers.append(": ");

                // Example: row text Aspirin, correct [true, false], selected [false, true] and
                // headers ["", "Yes", "No"] give Aspirin: Yes in the correct list and Aspirin: No
                // in the chosen list. Header 0 is never read because of the i + 1 offset.
                ArrayList<Boolean> matrixGridCorrect = answerAsset.getMatrixGridCorrect();
                ArrayList<Boolean> matrixGridSelected = answerAsset.getMatrixGridSelected();
                if (matrixGridCorrect != null && matrixGridSelected != null) {
                    for (int i = 0; i < matrixGridCorrect.size(); i++) {
                        if (matrixGridCorrect.get(i)) {
                            correctAnswers.append(flashcardAsset.getColumnHeaders().get(i + 1));
                            correctAnswers.append(", ");
                        }
                        if (matrixGridSelected.get(i)) {
                            chosenAnswers.append(flashcardAsset.getColumnHeaders().get(i + 1));
                            chosenAnswers.append(", ");
                        }
                    }
                    // Replace the trailing separator with the closing quote.
                    correctAnswers.replace(correctAnswers.length() - 2, correctAnswers.length(), "\"");
                    chosenAnswers.replace(chosenAnswers.length() - 2, chosenAnswers.length(), "\"");
                }
            }
        } else {
            // Example: answer A correct and answer B selected give correct ["A"] with A's id and
            // chosen ["B"] with B's id; an answer that is both correct and selected appears in
            // both lists.
            for (AnswerAsset answerAsset : flashcardAsset.getAnswers()) {
                if (answerAsset.getCorrect()) {
                    // A length above 1 means something follows the opening bracket, so a separator
                    // is needed.
                    if (correctAnswers.length() > 1) {
                        correctAnswers.append(", ");
                        correctAnswerIds.append(", ");
                    }
                    correctAnswers.append("\"");
                    correctAnswers.append(answerAsset.getRawContent());
                    correctAnswers.append("\"");
                    correctAnswerIds.append(answerAsset.getId());
                }
                if (answerAsset.isSelected()) {
                    if (chosenAnswers.length() > 1) {
                        chosenAnswers.append(", ");
                        chosenAnswerIds.append(", ");
                    }
                    chosenAnswers.append("\"");
                    chosenAnswers.append(answerAsset.getRawContent());
                    chosenAnswers.append("\"");
                    chosenAnswerIds.append(answerAsset.getId());
                }
            }
        }
        correctAnswers.append("]");
        correctAnswerIds.append("]");
        chosenAnswers.append("]");
        chosenAnswerIds.append("]");

        // Numeric entries use the raw answer data as the chosen answer.
        if (questionType.equals(QuestionType.FractionalNumericEntry.INSTANCE) || questionType.equals(QuestionType.NumericEntry.INSTANCE)) {
            chosenAnswers = new StringBuilder("[");
            chosenAnswers.append(flashcardAsset.getFlashcardState().getRawAnswerData());
            chosenAnswers.append("]");
        }

        addAnalyticsProperty(R.string.property_correct_answers, correctAnswers.toString());
        addAnalyticsProperty(R.string.property_chosen_answers, chosenAnswers.toString());
        addAnalyticsProperty(R.string.property_correct_answer_id, correctAnswerIds.toString());
        addAnalyticsProperty(R.string.property_chosen_answer_id, chosenAnswerIds.toString());
        addAnalyticsProperty(R.string.property_qotd, activityContext.getString(NavigationDestination.isQuestionOfTheDay(navigationItemAsset.getNavigationDestination()) ? R.string.value_true : R.string.value_false));
        // Correctness comes from FlashcardUtils and does not depend on the strings built above.
        boolean answeredCorrectly = FlashcardUtils.isAnsweredCorrectly(activityContext, flashcardAsset);
        addAnalyticsProperty(R.string.property_answer_was, getString(answeredCorrectly ? R.string.correct : R.string.incorrect));

        // The subscription property is added only when a highest owned purchase order is found.
        BaseAsset purchaseOrderAsset = AssetHelper.loadPurchaseOrderHighestOwned(activityContext.getContentResolver(), null, App.getInstance(activityContext).getPurchaseOrderTypeName());
        if (purchaseOrderAsset != null) {
            addAnalyticsProperty(R.string.property_subscription_purchase_order, String.valueOf(purchaseOrderAsset.getId()));
        }

        Analytics.incrementProfileProperty(activityContext.getString(R.string.property_answered_practice_questions), 1L);
        Analytics.incrementCustomDimension(activityContext, 10);

        // Quiz and scenario destinations get their own events; every other destination is reported
        // as a practice question.
        if (NavigationDestination.isQuiz(navigationItemAsset.getNavigationDestination())) {
            Analytics.trackEvent(activityContext, getString(R.string.event_answered_quiz_question), getAnalyticsProperties());
        } else if (NavigationDestination.isScenario(navigationItemAsset.getNavigationDestination())) {
            Analytics.trackEvent(activityContext, getString(R.string.event_answered_case_question), getAnalyticsProperties());
        } else {
            Analytics.trackEvent(activityContext, getString(R.string.event_answered_practice_question), getAnalyticsProperties());
        }
    }

    /**
     * Restore the order of the ordered response answers from the flashcard state.
     */
    private void restoreOrderedResponseState() {
        Debug.v();

        // Without a flashcard state there is no saved order, and the answers keep their current
        // order.
        if (((FlashcardAsset) asset).getFlashcardState() != null) {
            // Restore the order of the list in the outgoing asset before we continue.
            final ArrayList<AnswerAsset> answers = ((FlashcardAsset) asset).getAnswers();
            final int[] orderedIds = ((FlashcardAsset) asset).getFlashcardState().getRawAnswerDataAsOrderedResponseEntry().getOrderedAnswerIds();
            // Selection by swap: each saved id is moved into position i. Example: ids [1, 2, 3]
            // with saved order [3, 1, 2]; i=0 swaps 3 from j=2 to give [3, 2, 1], i=1 swaps 1 from
            // j=2 to give [3, 1, 2], and i=2 finds 2 already in place. An id not found leaves
            // position i unchanged.
            for (int i = 0; i < orderedIds.length; i++) {
                int answerId = orderedIds[i];
                for (int j = 0; j < answers.size(); j++) {
                    if (answers.get(j).getId() == answerId) {
                        Collections.swap(answers, i, j);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Without the pre-prompt the page is colored at once; with it, coloring waits until the dialog
     * is dismissed.
     */
    private void checkForNotificationsEnabled(final int status) {
        Debug.v("Check for notifications enabled");

        // The pre-prompt shows only while the general channel is off and the cooldown has run out.
        if (!NotificationHelper.isGeneralChannelEnabled(activityContext) && NotificationHelper.isNotificationModalCoolDownFinished(activityContext)) {
            final HashMap<String, String> analyticsProperties = new HashMap<>();
            analyticsProperties.put(getString(R.string.property_source_type), getString(R.string.value_qotd_modal));

            // Show pre-prompt modal for enabling notifications.
            new CustomDialogFragment.Builder(activityContext).setCancelable(false).setProductVarTypeId(R.string.modal_config_push_notification_qotd).setIcon(R.drawable.ic_notifications_qotd)
                    .setIconHeight(R.dimen.dialog_ic_notifications_height).setTitle(R.string.same_time_tomorrow).setSubTitle(R.string.enable_notifications_for_qotd_reminders)
                    .setOnDialogCreatedListener(dialogFragment -> {
                        analyticsProperties.put(getString(R.string.property_title_text), dialogFragment.getTitle());
                        Analytics.trackEvent(activityContext, getString(R.string.event_viewed_premessage_modal), analyticsProperties);
                    })
                    .setPositiveButton(getString(R.string.yes), (dialogInterface, i) -> {
                        // Yes starts the permission request for the general channel and resets the
                        // cooldown.
                        NotificationHelper.startNotificationsRequest((Activity) activityContext, "hlt_notification_channel_general");
                        NotificationHelper.resetNotificationModalCoolDown(activityContext);
                        Analytics.trackEvent(activityContext, getString(R.string.event_selected_yes_on_premessage_modal), analyticsProperties);
                    })
                    .setNegativeButton(R.string.not_right_now, (dialogInterface, i) -> Analytics.trackEvent(activityContext, getString(R.string.event_dismissed_premessage_modal), analyticsProperties))
                    .setOnDismissListener(dialogInterface -> getPagerNavigationCallbacks().flashcardColor(getIndex(), status)).create().show();
            // Cooldown state is updated as soon as the dialog is shown, whichever button is then
            // chosen.
            NotificationHelper.updateNotificationModalCoolDownState(activityContext);
        } else {
            getPagerNavigationCallbacks().flashcardColor(getIndex(), status);
        }
    }

    private void displayStartWidgetModal(int status) {
        Debug.v("Display Start Widget modal");

        // Initialize any required variables and information before we create the modal.
        int groupingId = navigationItemAsset.getExtraBundle().getInt("extra_start_widget_modal_grouping_id");
        int startCategoryId = navigationItemAsset.getExtraBundle().getInt("extra_start_widget_modal_category_id");
        boolean alreadyInItemDelivery = navigationItemAsset.getExtraBundle().getBoolean("extra_start_widget_item_delivery");
        Debug.v("groupingId: %d, startCategoryId: %d, alreadyInItemDelivery: %b", groupingId, startCategoryId, alreadyInItemDelivery);
        // Flashcards to pass to the next screen if this was a continue that wasn't item delivery.
        final ArrayList<FlashcardAsset> continueFlashcards = new ArrayList<>();
        // Item delivery assets.
        final ItemDeliveryHelper.ItemDeliveryFlashcards itemDeliveryAssets = new ItemDeliveryHelper.ItemDeliveryFlashcards(false);
        // Outside item delivery, continue cards are loaded now, and item delivery cards are loaded
        // while the modal is showing.
        if (!alreadyInItemDelivery) {
            continueFlashcards.addAll(AssetHelper.loadFlashcardsForStartWidget(activityContext, groupingId, startCategoryId));
            if (ItemDeliveryHelper.isItemDeliveryEnabled(activityContext)) {
                // The Kotlin callback copies the loaded list and its completed flag into the
                // holder created above, which is what the Next button later waits on; it returns
                // null for Unit.
                ItemDeliveryHelper.loadItemDeliveryFlashcards(activityContext, (Function1<ItemDeliveryHelper.ItemDeliveryFlashcards, Unit>) assets -> {
                    Debug.v("flashcardAssets completed: %b, size: %d", assets.completed, assets.flashcardAssets.size());
                    // Update our asset information now so we don't use null assets below.
                    itemDeliveryAssets.flashcardAssets = assets.flashcardAssets;
                    itemDeliveryAssets.completed = assets.completed;
                    return null;
                });
            } else {
                // With item delivery disabled, no load is started, so the holder is marked
                // completed straight away.
                itemDeliveryAssets.completed = true;
            }
        }

        // Now we can show the start widget modal.
        new CustomDialogFragment.Builder(activityContext).setCancelable(false).setProductVarTypeId(R.string.modal_config_start_widget).setIconHeight(R.dimen.dialog_ic_start_height)
                .setPositiveButton(R.string.next_question, (dialogInterface, i) -> {
                    Debug.v();

                    if (!alreadyInItemDelivery) {
                        // Waits on the holder, then opens a new flashcards destination with the
                        // item delivery cards if there are any, otherwise the continue cards. The
                        // new session's item delivery flag is true only when item delivery cards
                        // were found.
                        ItemDeliveryHelper.waitForQuestionsUIBlockingWithDialog(activityContext, itemDeliveryAssets, () -> {
                            Debug.v();
                            NavigationItemAsset flashcardNavigationItemAsset = new NavigationItemAsset();
                            flashcardNavigationItemAsset.setNavigationDestination("flashcards");
                            flashcardNavigationItemAsset.getExtraBundle().putInt("extra_start_widget_modal_grouping_id", groupingId);
                            flashcardNavigationItemAsset.getExtraBundle().putInt("extra_start_widget_modal_category_id", startCategoryId);
                            flashcardNavigationItemAsset.getExtraBundle().putBoolean("extra_start_widget_item_delivery", !itemDeliveryAssets.flashcardAssets.isEmpty());
                            FragmentFactory.setFragment((Activity) activityContext, flashcardNavigationItemAsset, !itemDeliveryAssets.flashcardAssets.isEmpty() ? itemDeliveryAssets.flashcardAssets : continueFlashcards);
                            getPagerNavigationCallbacks().flashcardColor(getIndex(), status);
                        });
                    } else {
                        // Already in item delivery, so stay in the current flow.
                        navigationItemAsset.getExtraBundle().remove("extra_start_widget_dashboard_id");
                        getPagerNavigationCallbacks().flashcardColor(getIndex(), status);
                    }

                    // Record analytics.
                    HashMap<String, String> analyticsProperties = new HashMap<>();
                    analyticsProperties.put(getString(R.string.property_button_type), getString(R.string.value_positive));
                    analyticsProperties.put(getString(R.string.property_button_text), ((CustomDialogFragment) dialogInterface).getPositiveButtonText());
                    analyticsProperties.put(getString(R.string.property_destination_id), String.valueOf(startCategoryId));
                    analyticsProperties.put(getString(R.string.property_destination_type), getString(R.string.value_category));
                    Analytics.trackEvent(activityContext, getString(R.string.event_interacted_with_start_widget_modal), analyticsProperties);
                }).setNegativeButton(R.string.not_right_now, (dialogInterface, i) -> {
                    // Record analytics.
                    HashMap<String, String> analyticsProperties = new HashMap<>();
                    analyticsProperties.put(getString(R.string.property_button_type), getString(R.string.value_negative));
                    analyticsProperties.put(getString(R.string.property_button_text), ((CustomDialogFragment) dialogInterface).getNegativeButtonText());
                    // The dashboard id is read as an int; if it is missing it reads as 0.
                    analyticsProperties.put(getString(R.string.property_destination_id), String.valueOf(navigationItemAsset.getExtraBundle().getInt("extra_start_widget_dashboard_id")));
                    analyticsProperties.put(getString(R.string.property_destination_type), getString(R.string.value_dashboard));
                    Analytics.trackEvent(activityContext, getString(R.string.event_interacted_with_start_widget_modal), analyticsProperties);

                    getPagerNavigationCallbacks().flashcardColor(getIndex(), status);

                    // Declining while already in item delivery closes the activity after the page
                    // has been colored.
                    if (alreadyInItemDelivery) {
                        ((Activity) activityContext).finish();
                    }
                }).create().show();

        // The view event is tracked once, right after the modal is shown, separately from the
        // button events.
        HashMap<String, String> analyticsProperties = new HashMap<>();
        analyticsProperties.put(getString(R.string.property_source), getString(R.string.value_first_question_answered));
        Analytics.trackEvent(activityContext, getString(R.string.event_viewed_start_widget_modal), analyticsProperties);
    }
}
