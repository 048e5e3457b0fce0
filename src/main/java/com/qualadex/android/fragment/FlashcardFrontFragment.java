/*
 * Shows the front of a flashcard: the question and its answer rows in a RecyclerView, a submit
 * button whose enabled state follows the current selections, and swipe or drag handling for some
 * question types. Answer input comes back through updateSubmitButtonState. A press of the submit
 * button then stops the answer timer, stores the result and schedules a sync, and flips the card,
 * first playing a daily streak banner when this is the day's first counted question. Lifecycle
 * callbacks start and stop the timer, load the per-day answer counts through a view model, and may
 * schedule a one-time swipe-to-strikethrough hint for each user.
 */
package com.qualadex.android.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qualadex.android.ApptimizeHelper;
import com.qualadex.android.AssetHelper;
import com.qualadex.android.DailyStreakHelper;
import com.qualadex.android.Debug;
import com.qualadex.android.FlashcardUtils;
import com.qualadex.android.NotificationHelper;
import com.qualadex.android.R;
import com.qualadex.android.RateLimitHelper;
import com.qualadex.android.SubmitButtonStateCallback;
import com.qualadex.android.TourHelper;
import com.qualadex.android.UserHelper;
import com.qualadex.android.Utils;
import com.qualadex.android.activity.ViewPagerActivity;
import com.qualadex.android.adapter.FlashcardFrontAdapter;
import com.qualadex.android.analytics.Analytics;
import com.qualadex.android.model.AnswerAsset;
import com.qualadex.android.model.CategoryAsset;
import com.qualadex.android.model.FlashcardAsset;
import com.qualadex.android.model.FlashcardMetaDataAsset;
import com.qualadex.android.model.FlashcardState;
import com.qualadex.android.model.MatrixGridEntry;
import com.qualadex.android.model.MatrixGridSelectionType;
import com.qualadex.android.model.NavigationDestination;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.QuestionType;
import com.qualadex.android.model.QuestionsAnsweredCountState;
import com.qualadex.android.sync.SyncUserService;
import com.qualadex.android.ui.FlashcardRecyclerViewListDivider;
import com.qualadex.android.viewholder.MultipleChoiceAnswerHolder;
import com.qualadex.android.viewmodel.QuestionAnsweredCountsViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

import kotlin.Unit;

import unnamed.CommonUtils2;

public class FlashcardFrontFragment extends BaseFlashcardFragment implements SubmitButtonStateCallback {
    public static final String PREF_FLASHCARD_STRIKETHROUGH_HINT_USER_X = "pref_flashcard_strikethrough_hint_%s";

    /**
     * Sets the specified FlashcardAsset, CategoryAsset, NavigationItemAsset, and FlashcardMetaDataAsset as
     * arguments for the FlashcardFrontFragment.
     *
     * @param flashcardAsset         the FlashcardAsset
     * @param categoryAsset          the CategoryAsset (can be null)
     * @param navigationItemAsset    the NavigationItemAsset
     * @param flashcardMetaDataAsset the FlashcardMetaDataAsset (can be null)
     * @param index                  the index value of the current FlashcardAsset in the QuestionContainer
     * @param size                   the size of the QuestionContainer
     * @return a new FlashcardFrontFragment
     */
    public static FlashcardFrontFragment newInstance(FlashcardAsset flashcardAsset,
                                                CategoryAsset categoryAsset,
                                                NavigationItemAsset navigationItemAsset,
                                                FlashcardMetaDataAsset flashcardMetaDataAsset,
                                                int index,
                                                int size) {
        Debug.v(flashcardAsset);

        FlashcardFrontFragment flashcardFragment = new FlashcardFrontFragment();

        Bundle bundle = new Bundle();
        // onCreate reads index, size and meta data back under these same keys, so the key strings
        // here and there must stay the same.
        bundle.putInt("key_index", index);
        bundle.putInt("key_size", size);
        bundle.putParcelable("key_flashcard", flashcardAsset);
        bundle.putParcelable("key_category", categoryAsset);
        bundle.putParcelable("key_navigation_item_asset", navigationItemAsset);
        bundle.putParcelable("key_flashcard_meta_data", flashcardMetaDataAsset);

        flashcardFragment.setArguments(bundle);

        return flashcardFragment;
    }
    /**
     * Assigned in onViewCreated. updateSubmitButtonState returns early while it is null, but
     * userTimeStop and userTimerStart call it directly, so they expect the view to have been
     * created.
     */
    private Button mButtonFlip; // nullable
    /**
     * Built at most once, in onFlashcardUpdated, and only for ordered response and
     * multiple-choice-style question types; other types leave it null.
     */
    private ItemTouchHelper mItemTouchHelper; // nullable

    private QuestionAnsweredCountsViewModel mQuestionAnsweredCountsViewModel; // nullable
    /**
     * Maps a formatted date to the number of questions answered that day. It stays null until the
     * view model first emits data, and bumpQuestionsAnsweredCount keeps it current between loads.
     */
    private HashMap<String, Integer> mQuestionsAnsweredCounts; // nullable
    /**
     * Banner whose top margin is animated by applyDailyStreakMargin during the streak animation.
     */
    private TextView mDailyStreak; // nullable
    /**
     * Wall-clock start of the current answering session; 0 means the timer is not running.
     */
    private long mTimeStartMillis;

    /**
     * Kept so onPause can cancel a hint that has been posted but has not yet run.
     */
    private Runnable mSwipeAnimationHintRunnable; // nullable

    /**
     * Creates a new FlashcardFrontFragment
     */
    public FlashcardFrontFragment() {
        mTimeStartMillis = 0L;
    }

    /**
     * Increments the questions answered count for today.
     */
    private void bumpQuestionsAnsweredCount() {
        // Passing true counts question-of-the-day destinations as well. The strikethrough hint and
        // the notification modal check pass false, so they exclude them.
        if (isPlainPracticeQuestion(true)) {
            Calendar calendar = Calendar.getInstance();

            // Persists the increment first; the in-memory map below is only a mirror of it, so the
            // streak check in startStreakAnimationAndFlipCard sees this answer without a reload.
            AssetHelper.incrementQuestionsAnsweredCountState(
                    activityContext.getContentResolver(),
                    calendar);

            int count = 1;
            // While the map has not loaded yet, only the persisted count changes.
            if (mQuestionsAnsweredCounts != null) {
                // The same Calendar is used for storage and for the key, so both refer to one
                // date. For example, no entry for today gives count 1, and an entry of 3 becomes
                // 4.
                String calendarDate = QuestionsAnsweredCountState.getFormattedDate(calendar);
                Integer integer = mQuestionsAnsweredCounts.get(calendarDate);
                if (integer != null) {
                    count = integer + 1;
                }

                mQuestionsAnsweredCounts.put(
                        QuestionsAnsweredCountState.getFormattedDate(calendar),
                        count);
            }
        }
    }

    /**
     * Checks if the strikethrough hint should be shown
     */
    private void checkForStrikethroughHint() {
        Debug.v();
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activityContext);
        // The preference key is built per active user, so each user sees the hint once.
        final String showHintPrefKey = CommonUtils2.concatWithInt(UserHelper.getActiveUser(activityContext),
                "pref_flashcard_strikethrough_hint_");
        // The default of true means the hint stays pending until showSwipeAnimationHintNow
        // actually plays it and stores false.
        if (preferences.getBoolean(showHintPrefKey, true)) {
            if (isPlainPracticeQuestion(false)) {
                // The answered-practice-question value arrives asynchronously as a string.
                // handleAnsweredCountLoaded decides whether to schedule the hint from it.
                Analytics.getLocalyticsDimensionOffMainThread(10, answeredPracticeQuestions ->
                        handleAnsweredCountLoaded(preferences, showHintPrefKey, answeredPracticeQuestions));
            }
        }
    }

    /**
     * @return a new ItemTouchHelper.Callback for multiple choice question types and strike-throughs items during a
     *     swipe event
     */
    private ItemTouchHelper.Callback createItemTouchHelperMultipleChoice() {
        // assign new callback
        return new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Drag is never allowed here. Only swipes toward the start are allowed, and only
                // for answer rows bound to a MultipleChoiceAnswerHolder; every other row gets no
                // movement at all.
                int dragFlags = 0;
                int swipeFlags = 0;

                // view type 3 is an answer row
                if (viewHolder.getItemViewType() == 3) {
                    if (viewHolder instanceof MultipleChoiceAnswerHolder) {
                        // we are only enabling swipes towards the start
                        // this add the option to strike-thru choice instead of select it
                        swipeFlags = ItemTouchHelper.START;
                    }
                }
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX,
                                    float dY, int actionState, boolean isCurrentlyActive) {
                viewHolder.itemView.setElevation(0);

                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

                Context context = recyclerView.getContext();

                // Dark background behind the swiped item
                ColorDrawable colorDrawable = new ColorDrawable(
                        ContextCompat.getColor(context, R.color.mastery_blue_grey_700)
                );
                // The background spans from the row's right edge to the swipe offset dX, which is
                // negative for a start-ward swipe.
                colorDrawable.setBounds(
                        viewHolder.itemView.getRight(),
                        viewHolder.itemView.getTop(),
                        (int) dX,
                        viewHolder.itemView.getBottom()
                );
                colorDrawable.draw(c);

                int padding = context.getResources().getDimensionPixelSize(R.dimen.margin_24);

                // Reads the hidden flag that the adapter stores on each answer row. The cast
                // unboxes it, so every swipeable row must carry this tag. A hidden row shows the
                // add-strikethrough icon and a visible row shows the remove one.
                boolean hidden = (Boolean) viewHolder.itemView.getTag(R.id.answer_is_hidden);
                int iconResId = hidden ? R.drawable.strikethrough_add : R.drawable.strikethrough_remove;

                Drawable icon = ContextCompat.getDrawable(context, iconResId);
                if (icon != null) {
                    // The closer we swipe towards the left the more the strike through icon will grow
                    int width = viewHolder.itemView.getWidth();
                    // The scale grows with the swipe distance. For a 1000 px row, dX 0 gives 0.7,
                    // dX -100 gives 1 - 0.9 + 0.7 = 0.8, and dX -300 or further gives 1.0 or more,
                    // which Math.min caps at 1.
                    float animatedWidthNumber = width + dX;
                    // The 0.7 here is the base size, the scale is capped at 1.0
                    double scale = 1.0f - animatedWidthNumber / width + 0.7;

                    int intrinsicWidth = icon.getIntrinsicWidth();
                    int intrinsicHeight = icon.getIntrinsicHeight();
                    int scaledWidth = (int) (intrinsicWidth * Math.min(1, scale));
                    int scaledHeight = (int) (intrinsicHeight * Math.min(1, scale));

                    // The icon is centred horizontally one padding in from the row's right edge,
                    // and vertically on the row's middle, so it grows around a fixed point as the
                    // scale rises.
                    int left = viewHolder.itemView.getRight() - scaledWidth / 2 - padding;
                    int top = viewHolder.itemView.getTop() + viewHolder.itemView.getMeasuredHeight() / 2 - scaledHeight / 2;
                    int right = viewHolder.itemView.getRight() + scaledWidth / 2 - padding;
                    int bottom = viewHolder.itemView.getBottom() - viewHolder.itemView.getMeasuredHeight() / 2 + scaledHeight / 2;

                    icon.setBounds(left, top, right, bottom);
                    icon.draw(c);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // ItemTouchHelper leaves a swiped view translated off screen. Resetting
                // translationX puts the row back, because the swipe only toggles strikethrough and
                // does not remove the row.
                viewHolder.itemView.setTranslationX(0);
                FlashcardFrontAdapter flashcardAdapter = (FlashcardFrontAdapter) mFlashcardAdapter;
                // The adapter flips the hidden state for the row at its current binding position,
                // which also changes the tag read in onChildDraw.
                flashcardAdapter.toggleHideAnswer(viewHolder.getBindingAdapterPosition());
            }
        };
    }

    /**
     * @return a new ItemTouchHelper.Callback for ordered response question types
     */
    private ItemTouchHelper.Callback createItemTouchHelperOrderedResponse() {
        // Long-press dragging reorders answer rows vertically, and swiping is turned off. The
        // adapter is told when a drag starts, on every move, and when the dragged row is released.
        return new ItemTouchHelper.Callback() {
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);

                // clearView runs when a drag or swipe finishes, so this is where the adapter ends
                // its drag handling for the released row.
                FlashcardFrontAdapter flashcardFrontAdapter = (FlashcardFrontAdapter) mFlashcardAdapter;
                flashcardFrontAdapter.onClearView(viewHolder);
            }

            @Override
            public int getMovementFlags(final RecyclerView recyclerView,
                                        final RecyclerView.ViewHolder viewHolder) {

                // only answer rows (view type 3) can be dragged
                if (viewHolder.getItemViewType() == 3) {
                    // Only answer rows (view type 3) can be dragged, and only up or down. The
                    // return value of 0 below makes every other row immovable.
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    return makeMovementFlags(dragFlags, 0);
                }

                return 0;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

                // Dark background behind the dragged item
                ColorDrawable colorDrawable = new ColorDrawable(
                        ContextCompat.getColor(recyclerView.getContext(), R.color.mastery_blue_grey_700)
                );
                colorDrawable.setBounds(
                        viewHolder.itemView.getRight(),
                        viewHolder.itemView.getTop(),
                        (int) dX,
                        viewHolder.itemView.getBottom()
                );
                colorDrawable.draw(c);
            }

            @Override
            public boolean onMove(final RecyclerView recyclerView,
                                  final RecyclerView.ViewHolder viewHolder,
                                  final RecyclerView.ViewHolder viewHolder2) {
                // A move is accepted only between two answer rows, so an answer can never be
                // dropped onto the question or other non-answer rows. Returning true tells
                // ItemTouchHelper the adapter has performed the move.
                if (viewHolder.getItemViewType() == 3 && viewHolder2.getItemViewType() == 3) {
                    FlashcardFrontAdapter flashcardFrontAdapter = (FlashcardFrontAdapter) mFlashcardAdapter;
                    flashcardFrontAdapter.onItemMove(viewHolder.getBindingAdapterPosition(), viewHolder2.getBindingAdapterPosition());
                    return true;
                }

                return false;
            }

            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder,
                                          int actionState) {
                super.onSelectedChanged(viewHolder, actionState);

                // Only the start of a drag is reported. The idle state, where viewHolder is null,
                // does not reach the adapter.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    FlashcardFrontAdapter flashcardFrontAdapter = (FlashcardFrontAdapter) mFlashcardAdapter;
                    flashcardFrontAdapter.onItemSelected(viewHolder);
                }
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

            }
        };
    }

    /**
     * Reverses showSwipeAnimationHintNow: it hides the icon and slides the answer content back to
     * 0 over 250 ms.
     */
    private static void hideSwipeHintView(MultipleChoiceAnswerHolder childViewHolder) {
        // Undo the swipe hint by animating back to its default state
        childViewHolder.strikethroughIcon.setVisibility(View.GONE);
        childViewHolder.answerHolder.animate().translationX(0).setDuration(250).start();
    }

    /**
     * Plays the strikethrough hint on the first answer row. It shows the swipe tooltip when hosted
     * by ViewPagerActivity, reveals the icon, slides the answer 300 px toward the start over 500
     * ms, and posts the undo for 3 seconds later.
     */
    private void showSwipeAnimationHintNow(final SharedPreferences preferences,
                                           final String showHintPrefKey) {
        Debug.v();
        // With no answer rows there is nothing to animate, and the preference stays true so the
        // hint can be tried again on a later resume.
        if (mFlashcardAdapter.getAnswersItemCount() > 0) {
            Debug.v();
            final int position = mFlashcardAdapter.getAnswersItemOffset();
            // findViewHolderForAdapterPosition returns null when that row is not currently laid
            // out. In that case, or when the row is not a multiple choice holder, nothing happens
            // and the preference is left unchanged.
            RecyclerView.ViewHolder childViewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
            if (childViewHolder instanceof MultipleChoiceAnswerHolder) {
                MultipleChoiceAnswerHolder multipleChoiceAnswerHolder = (MultipleChoiceAnswerHolder) childViewHolder;
                Debug.v("Starting swipe animation");

                // Holds a reference to this exact holder so the undo acts on the view that was
                // animated.
                Runnable runnable = () -> hideSwipeHintView(multipleChoiceAnswerHolder);
                if (activityContext instanceof ViewPagerActivity) {
                    ViewPagerActivity viewPagerActivity = (ViewPagerActivity) activityContext;
                    viewPagerActivity.showTooltip(ViewPagerActivity.TooltipType.TOOLTIP_SWIPE_THROUGH);
                }

                // NOTE: 'hideSwipeHintView(multipleChoiceAnswerHolder)' will undo the
                // animation and the 'strikethroughIcon' and return all elements
                // to their initial state
                multipleChoiceAnswerHolder.strikethroughIcon.setVisibility(View.VISIBLE);
                // The preference is written only on this path, after the animation has actually
                // started, so the hint plays once per user.
                multipleChoiceAnswerHolder.answerHolder.animate().translationX(-300).setDuration(500).start();

                // hide the swipe animation again after 3 seconds
                childViewHolder.itemView.postDelayed(runnable, 3000L);

                // Directly update the preference via the editor
                preferences.edit().putBoolean(showHintPrefKey, false).apply();
            }
        }
    }

    private void scheduleSwipeAnimationHint(final SharedPreferences preferences, final String showHintPrefKey) {
        // Replacing the field lets onPause cancel the most recently posted hint.
        mSwipeAnimationHintRunnable = () -> showSwipeAnimationHintNow(preferences, showHintPrefKey);
        // show the hint after 3 seconds
        mainView.postDelayed(mSwipeAnimationHintRunnable, 3000L);
    }

    private Unit handleAnsweredCountLoaded(SharedPreferences preferences, String showHintPrefKey, String answeredPracticeQuestions) {
        Debug.v("answeredPracticeQuestions: %s", answeredPracticeQuestions);
        // An empty value counts as 0. Any other value must parse as an integer.
        int count = TextUtils.isEmpty(answeredPracticeQuestions) ? 0 : Integer.parseInt(answeredPracticeQuestions);
        Debug.v("answeredPracticeQuestions count: %d", count);

        // The hint needs at least 5 answered practice questions and applies only to multiple
        // choice, single-correct SATA and SATA, the same types that get the swipe callback in
        // onFlashcardUpdated.
        if (count >= 5) {
            // Only multiple choice style questions get the strikethrough hint
            QuestionType questionType = mFlashcardAsset.getQuestionType();
            Objects.requireNonNull(questionType);
            if (questionType instanceof QuestionType.MultipleChoice) {
                // schedule the show strikethrough hint runnable
                scheduleSwipeAnimationHint(preferences, showHintPrefKey);
            } else if (questionType instanceof QuestionType.SingleCorrectSATA) {
                // schedule the show strikethrough hint runnable
                scheduleSwipeAnimationHint(preferences, showHintPrefKey);
            } else if (questionType instanceof QuestionType.SATA) {
                // schedule the show strikethrough hint runnable
                scheduleSwipeAnimationHint(preferences, showHintPrefKey);
            }
        }
        // The callback's Kotlin signature expects a Unit result, and null is what is returned to
        // it.
        return null;
    }

    private void assignQuestionsAnsweredCounts(HashMap<String, Integer> count) {
        // Called by the view model observer on each emission, replacing the whole map.
        mQuestionsAnsweredCounts = count;
    }

    private void applyDailyStreakMargin(ValueAnimator animation) {
        // The update listener feeds each animated integer into the banner's top margin.
        // requestLayout is needed because editing the LayoutParams field alone does not trigger a
        // new layout pass.
        final int topMargin = (int) animation.getAnimatedValue();
        final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mDailyStreak.getLayoutParams();
        layoutParams.topMargin = topMargin;
        mDailyStreak.requestLayout();
    }

    private Boolean hasRawAnswerData() {
        // True only when a flashcard state exists and its raw answer string is non-empty.
        // Entry-style questions use it as their completion test.
        return (mFlashcardAsset.getFlashcardState() != null &&
                !TextUtils.isEmpty(mFlashcardAsset.getFlashcardState().getRawAnswerData()));
    }

    private Boolean hasAnySelectedInAnswers() {
        // Without columns, the result is true if any answer is selected. With blankTextColumns >
        // 0, the answers are read in groups of that size, and every group needs a selection.
        int answerSize = mFlashcardAsset.getAnswers().size();
        int blankTextColumns = mFlashcardAsset.getBlankTextColumns();
        boolean isSelected = false;

        for (int index = 0; index < answerSize; index++) {
            if (mFlashcardAsset.getAnswers().get(index).isSelected()) {
                isSelected = true;
            }
            if (blankTextColumns > 0) {
                // At the end of each group except the last, a selected group resets the flag for
                // the next group, and an unselected group stops the loop with false. For example,
                // with 6 answers and 3 columns, index 2 checks the first group and the last
                // group's flag is returned. With no answers the result is false.
                int testableIndex = index + 1;
                if (testableIndex != answerSize) {
                    if (testableIndex % blankTextColumns == 0) {
                        if (isSelected) {
                            isSelected = false;
                        } else {
                            break;
                        }
                    }
                }
            }
        }
        return isSelected;
    }

    private Boolean hasSelectionOrLimitReached(Supplier supplier) {
        // For multiple-correct questions with a selection limit, the button is enabled exactly
        // when the limit is reached. Otherwise the supplied check decides, and it is evaluated
        // only here.
        if (FlashcardUtils.hasMultipleCorrectAnswers(mFlashcardAsset) &&
                FlashcardUtils.hasLimitedSelections(mFlashcardAsset)) {
            return FlashcardUtils.isSelectionLimitReached(mFlashcardAsset);
        }
        return (Boolean)supplier.get();
    }

    private static void mergeMatrixGridSelections(ArrayList<Boolean> toMergeInto, AnswerAsset from) {
        // ORs this row's per-column flags into the running list. A row with no flags, or with a
        // flag count different from the list size, is skipped.
        ArrayList<Boolean> answersSelected = from.getMatrixGridSelected();
        if (answersSelected != null && answersSelected.size() == toMergeInto.size()) {
            for (int i = 0; i < answersSelected.size(); i++) {
                toMergeInto.set(i, answersSelected.get(i) || toMergeInto.get(i));
            }
        }
    }

    private static boolean checkMatrixGridSelectionInAsset(AnswerAsset answerAsset) {
        // True when the row has at least one selected cell.
        return answerAsset.getMatrixGridSelected() != null && answerAsset.getMatrixGridSelected().contains(true);
    }

    @Override
    public void onClick(View view) {
        // The flip button submits. Every other click goes to the base class.
        if (view.getId() == R.id.lbl_flip) {
            submitAnswers();
        } else {
            super.onClick(view);
        }
    }

    private QuestionContainerFragment<ViewBinding> getQuestionContainerFragment() {
        // Assumes the parent fragment is a QuestionContainerFragment. The cast fails for any other
        // parent.
        return (QuestionContainerFragment) getParentFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Debug.v();

        // READ the arguments
        FlashcardMetaDataAsset flashcardMetaDataAsset = null;
        Bundle arguments = getArguments();
        QuestionContainerFragment<ViewBinding> questionContainerFragment = null;
        if (arguments != null) {
            // The index and size are stored in base-class fields and later drive the previous and
            // next button states in onViewCreated.
            flashcardMetaDataAsset = arguments.getParcelable("key_flashcard_meta_data");
            mIndex = arguments.getInt("key_index");
            mSize = arguments.getInt("key_size");
        }

        // INITIALIZE the variables
        questionContainerFragment = getQuestionContainerFragment();
        // Resets the shared rationale-viewed analytics property to "false" for this card.
        questionContainerFragment.getAnalyticsProperties().put(getString(R.string.property_rationale_viewed), String.valueOf(false));

        // The adapter receives the container's own analytics property map, so both work on the
        // same map.
        mFlashcardAdapter = new FlashcardFrontAdapter(activityContext, navigationItemAsset, flashcardMetaDataAsset, questionContainerFragment.getAnalyticsProperties(), mIndex, mSize, this);

        // The view model is scoped to this fragment. Its observer is tied to the fragment
        // lifecycle and replaces mQuestionsAnsweredCounts on every emission.
        mQuestionAnsweredCountsViewModel = new ViewModelProvider(this).get(QuestionAnsweredCountsViewModel.class);

        // ASSIGN the new 'mQuestionsAnsweredCounts' value
        mQuestionAnsweredCountsViewModel.getData().observe(this, stringIntegerHashMap ->
                assignQuestionsAnsweredCounts(stringIntegerHashMap));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Debug.v();
        // Kept in mainView so that hint runnables can be posted to it and removed from it later.
        mainView = inflater.inflate(R.layout.fragment_flashcard_front, container, false);
        return mainView;
    }

    @Override
    public void onFlashcardUpdated() {
        super.onFlashcardUpdated();

        if (mFlashcardAsset != null) {
            // The submit state is re-evaluated whenever the card's data changes, for example after
            // an answer is selected.
            updateSubmitButtonState();

            // The null check means the touch helper is built and attached only once, even though
            // this method can run many times.
            if (mItemTouchHelper == null) {
                ItemTouchHelper.Callback callback = null;

                QuestionType questionType = mFlashcardAsset.getQuestionType();
                Objects.requireNonNull(questionType);

                // Ordered response gets drag-to-reorder. Multiple choice, single-correct SATA and
                // SATA get swipe-to-strikethrough. Other types get no touch helper.
                if (questionType instanceof QuestionType.OrderedResponse) {
                    callback = createItemTouchHelperOrderedResponse();
                } else if (questionType instanceof QuestionType.MultipleChoice) {
                    callback = createItemTouchHelperMultipleChoice();
                } else if (questionType instanceof QuestionType.SingleCorrectSATA) {
                    callback = createItemTouchHelperMultipleChoice();
                } else if (questionType instanceof QuestionType.SATA) {
                    callback = createItemTouchHelperMultipleChoice();
                }

                if (callback != null) {
                    mItemTouchHelper = new ItemTouchHelper(callback);
                    mItemTouchHelper.attachToRecyclerView(mRecyclerView);
                }
            }

            // The asset tray is set up from the card's grouping id on every update.
            int assetTrayQuestionGroupingId = mFlashcardAsset.getAssetTrayQuestionGroupingId();
            setupAssetTray(assetTrayQuestionGroupingId);

            // In the onboarding flow, the second onboarding tour step is offered, tied to the
            // question progress holder.
            boolean isOnBoarding = navigationItemAsset.getExtraBundle().getBoolean("key_onboarding_flow");
            if (isOnBoarding) {
                TourHelper.checkForTour(activityContext,
                        "category_onboarding",
                        activityContext.getString(R.string.tour_category_onboarding_2_title),
                        activityContext.getString(R.string.tour_category_onboarding_2_text),
                        null,
                        "tag_question_progress_holder",
                        true,
                        2);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        Debug.v();

        userTimeStop();

        // Cancels a hint that is still pending, so it cannot run after the fragment leaves the
        // foreground. userTimeStop above has already banked the time spent so far.
        if (mainView != null && mSwipeAnimationHintRunnable != null) {
            mainView.removeCallbacks(mSwipeAnimationHintRunnable);
            mSwipeAnimationHintRunnable = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Debug.v();

        // userTimerStart does nothing to the start time if the timer is already running, so
        // repeated resumes do not restart the count.
        userTimerStart();

        // The per-day counts are only needed for the questions that bump them, which are the same
        // destinations including question of the day.
        if (isPlainPracticeQuestion(true)) {
            mQuestionAnsweredCountsViewModel.loadData(activityContext);
        }

        // Runs on every resume, but the per-user preference stops the hint once it has been shown.
        checkForStrikethroughHint();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Debug.v();

        // ASSIGN the linear layout manager
        mLinearLayoutManager = new LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false);

        // Answer rows (view type 3) are given a recycled pool size of 0, so their holders are
        // never reused from the pool.
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // answer rows (view type 3) are not recycled
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(3, 0);
        mRecyclerView.addItemDecoration(new FlashcardRecyclerViewListDivider(activityContext));
        mRecyclerView.setAdapter(mFlashcardAdapter);
        // Bottom padding is larger when rate limiting is on than the standard dimension otherwise.
        mRecyclerView.setPaddingRelative(0, 0, 0, getResources().getDimensionPixelSize(RateLimitHelper.isRateLimitEnabled(activityContext)? R.dimen.rate_limit_extra_bottom_padding_flashcard : R.dimen.dimen_48));

        String navigationDestination = navigationItemAsset.getNavigationDestination();
        ImageView buttonPrevious = view.findViewById(R.id.btn_previous);

        buttonPrevious.setOnClickListener(this);
        // Previous is hidden in learning modules and disabled on the first card. For example,
        // mIndex 0 disables it.
        buttonPrevious.setVisibility(NavigationDestination.isLearningModule(navigationDestination) ? View.INVISIBLE : View.VISIBLE);
        buttonPrevious.setEnabled(mIndex > 0);

        mDailyStreak = view.findViewById(R.id.daily_streak);

        mButtonFlip = view.findViewById(R.id.lbl_flip);
        mButtonFlip.setOnClickListener(this);

        ImageView buttonNext = view.findViewById(R.id.btn_next);
        buttonNext.setOnClickListener(this);
        // Next is hidden for quizzes, scenarios, learning modules and internal lessons, and
        // disabled on the last card. For example, index 4 with size 5 gives 5 == 5, so it is
        // disabled.
        buttonNext.setVisibility((NavigationDestination.isQuiz(navigationDestination) || NavigationDestination.isScenario(navigationDestination) || NavigationDestination.isLearningModule(navigationDestination) || "internal_lesson".equals(navigationDestination)) ? View.INVISIBLE : View.VISIBLE);
        buttonNext.setEnabled(mSize != (mIndex + 1));

        // reveal next question in the pager
        if (navigationItemAsset.getExtraBundle().getBoolean("extra_start_widget_item_delivery")) {
            Debug.v("Start widget item delivery. Enabling next button");
            // Widget item delivery re-enables next even on the last card.
            buttonNext.setEnabled(true);
        }

        // UPDATE the submit button state
        updateSubmitButtonState();

    }

    /**
     * Submit the answers and flip the card.
     */
    public void submitAnswers() {
        Debug.v();

        Utils.hideKeyboard(activityContext, mainView);
        // The order matters. The count is bumped first so the streak check sees this answer, and
        // the timer is stopped before the stats are written so this session's seconds are
        // included.
        bumpQuestionsAnsweredCount();
        userTimeStop();
        updateFlashcardStats();

        // Social lobby tracking runs for every submitted answer when that experiment flag is on.
        if (ApptimizeHelper.isSocialLobbyEnabled(activityContext)) {
            // We want to try to track after every question they answer.
            AssetHelper.trackPracticeQuestionInSocialLobby(activityContext);
        }

        // The card flip happens inside this call, either at once or after the streak animation
        // ends.
        startStreakAnimationAndFlipCard();
    }

    /**
     * Start streak animation and then on end, flip card.
     * The animation only runs for the first question answered today.
     */
    private void startStreakAnimationAndFlipCard() {
        // The animation runs only when today's count is exactly 1, meaning
        // bumpQuestionsAnsweredCount has just recorded the day's first counted question. If the
        // map has not loaded, the card flips at once.
        if (mQuestionsAnsweredCounts != null) {
            String questionCompletionDate = QuestionsAnsweredCountState.getFormattedDate(System.currentTimeMillis());
            Integer totalQuestionsAnsweredByDate = mQuestionsAnsweredCounts.get(questionCompletionDate);
            if (totalQuestionsAnsweredByDate != null && totalQuestionsAnsweredByDate == 1) {
                int streakLength = DailyStreakHelper.getDailyStreak(activityContext, mQuestionsAnsweredCounts);

                String dailyStreakText = DailyStreakHelper.getDailyStreakText(activityContext, streakLength);
                mDailyStreak.setText(dailyStreakText);
                mDailyStreak.setVisibility(View.VISIBLE);

                AnimatorSet animatorSet = new AnimatorSet();

                ValueAnimator.AnimatorUpdateListener animatorUpdateListener = this::applyDailyStreakMargin;

                // The margin animates in from 0 to the shown margin.
                int invisibleMargin = 0;
                int shownMargin = getResources().getDimensionPixelSize(R.dimen.daily_streak_animation_shown_margin);
                int overshootDistance = getResources().getDimensionPixelSize(R.dimen.daily_streak_animation_over_stretch_margin);

                ValueAnimator inAnimator = ValueAnimator.ofInt(invisibleMargin, shownMargin);
                inAnimator.setDuration(getResources().getInteger(R.integer.daily_streak_animate_in_duration));
                inAnimator.addUpdateListener(animatorUpdateListener);

                // After a start delay, the margin animates from the shown margin through the
                // overshoot value and back to 0, so the banner stretches before it leaves.
                ValueAnimator outAnimator = ValueAnimator.ofInt(shownMargin, overshootDistance, invisibleMargin);
                outAnimator.setDuration(getResources().getInteger(R.integer.daily_streak_animate_out_duration));
                outAnimator.setStartDelay(getResources().getInteger(R.integer.daily_streak_animate_out_delay));
                outAnimator.addUpdateListener(animatorUpdateListener);

                // The two animators play one after the other, and the flip waits for the whole
                // sequence to finish.
                animatorSet.playSequentially(inAnimator, outAnimator);
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Hides the banner and flips the card only when the animation ends, so the
                        // flip follows the banner.
                        mDailyStreak.setVisibility(View.GONE);
                        getQuestionContainerFragment().flip();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animatorSet.start();

                // The streak length is reported both as an analytics event property and as an
                // Airship attribute.
                HashMap<String, String> properties = new HashMap<>();
                properties.put(activityContext.getString(R.string.property_current_streak), String.valueOf(streakLength));
                Analytics.trackEvent(activityContext, activityContext.getString(R.string.event_viewed_streak_animation), properties);

                Analytics.setAirshipAttribute(activityContext.getString(R.string.property_question_streak_days), String.valueOf(streakLength));

                // Returning here stops the immediate flip below from running a second time.
                return;
            }
        }
        // Reached when there is no streak to show, so the card flips at once.
        getQuestionContainerFragment().flip();
    }

    private void setFlashcardStateRawAnswerData(FlashcardAsset flashcardAsset) {
        FlashcardState flashcardState = flashcardAsset.getFlashcardState();
        // Only matrix grid answers are serialized here, from the current answer rows. Other types
        // keep whatever raw data their state already holds.
        if (flashcardAsset.getQuestionType().equals(QuestionType.MatrixGrid.INSTANCE)) {
            ArrayList<AnswerAsset> answers = flashcardAsset.getAnswers();
            flashcardState.setRawAnswerData(new MatrixGridEntry(answers).toString());
        }
    }

    /**
     * Update the flashcard stats.
     */
    private void updateFlashcardStats() {
        Debug.v();

        // CHECK to see if the answers are correct
        Boolean correct = FlashcardUtils.isAnsweredCorrectly(activityContext, mFlashcardAsset);
        // Correctness is computed before the raw answer data is refreshed below.
        Debug.v("correct: %s", correct);

        // CREATE the selected answer ids
        int[] ids = FlashcardUtils.createSelectedAnswersIds(mFlashcardAsset.getAnswers());
        // Must run before getRawAnswerData is read on the next lines so that matrix grid answers
        // are stored in their serialized form.
        setFlashcardStateRawAnswerData(mFlashcardAsset);
        FlashcardState flashcardState = mFlashcardAsset.getFlashcardState();
        String rawAnswerData = flashcardState.getRawAnswerData();

        // GET the timeInSeconds
        int timeInSeconds = flashcardState.getTimeInSeconds();

        // SET Airship attributes
        if (NavigationDestination.isQuestionOfTheDay(navigationItemAsset.getNavigationDestination())) {
            // For question of the day, the card's date is stored as an ISO 8601 Airship attribute.
            Calendar qotd = Utils.getQuestionOfTheDayCalendar(false);
            Analytics.setAirshipAttribute(activityContext.getString(R.string.property_qotd_date), Utils.formatCalendarAsISO8601(qotd, true, true));
        }

        // UPDATE the flashcard state
        AssetHelper.updateFlashcardState(activityContext, mFlashcardAsset, null, correct, ids, rawAnswerData, timeInSeconds);

        // SCHEDULE a sync
        SyncUserService.schedule(activityContext, 3);

        // TRACK the answered question for rate limiting
        RateLimitHelper.questionAnswered(activityContext, mFlashcardAsset, navigationItemAsset.getNavigationDestination());

        // Excludes question of the day and requires the modal cool-down to be over before the
        // dashboard notification modal is marked eligible.
        if (isPlainPracticeQuestion(false)
                && NotificationHelper.isNotificationModalCoolDownFinished(activityContext)) {
            Debug.v("Answered plain practice question. Eligible for notification modal.");
            NotificationHelper.setEligibleForDashboardNotificationModal(activityContext, true);
        }
    }

    private boolean isPlainPracticeQuestion(boolean withQuestionOfTheDayDestinations) {
        String navigationDestination = navigationItemAsset.getNavigationDestination();
        // True for plain practice, quiz, internal lesson, and optionally question of the day
        // destinations, but never for quiz review or the onboarding flow.
        return (NavigationDestination.isPlainPracticeQuestion(navigationDestination) || NavigationDestination.isQuiz(navigationDestination) || (withQuestionOfTheDayDestinations && NavigationDestination.isQuestionOfTheDay(navigationDestination)) || "internal_lesson".equals(navigationDestination)) &&
                (!NavigationDestination.isQuizReview(navigationDestination)) &&
                (!navigationItemAsset.getExtraBundle().getBoolean("key_onboarding_flow"));
    }

    /**
     * Stops the user time.
     */
    private void userTimeStop() {
        Debug.v("mTimeStartMillis: %s", mTimeStartMillis);

        // A start time of 0 means no session is running, so a second stop adds nothing.
        if (mTimeStartMillis > 0L) {
            FlashcardState flashcardState = mFlashcardAsset.getFlashcardState();

            // Elapsed milliseconds are truncated to whole seconds and added to the stored total.
            // For example, 2900 ms adds 2 to a total of 10, giving 12.
            int timeInSeconds = (int) ((System.currentTimeMillis() - mTimeStartMillis) / 1000);
            timeInSeconds += flashcardState.getTimeInSeconds();
            Debug.v("timeInSeconds: %s", timeInSeconds);

            flashcardState.setTimeInSeconds(timeInSeconds);

            // Clearing the start time prevents the same interval from being counted twice when
            // submitAnswers and onPause both stop the timer.
            mTimeStartMillis = 0L;
        }

        // Makes the flip button unclickable after a submit or a pause, so a second submit cannot
        // start. userTimerStart makes it clickable again.
        mButtonFlip.setClickable(false);
    }

    /**
     * Starts the user timer
     */
    private void userTimerStart() {
        Debug.v("mTimeStartMillis: %s", mTimeStartMillis);

        // Starts timing only when stopped, so time already spent continues to accumulate.
        if (mTimeStartMillis == 0) {
            mTimeStartMillis = System.currentTimeMillis();
        }

        mButtonFlip.setClickable(true);
    }

    @Override
    public void updateSubmitButtonState() {
        Debug.v();

        // Can be called before the view exists, for example from the adapter or
        // onFlashcardUpdated, and then does nothing.
        if (activityContext == null ||
                mButtonFlip == null) {
            return;
        }

        boolean enabled = false;
        if (mFlashcardAsset != null) {
            Debug.v("categoryId: %d, categoryAsset: %s", mFlashcardAsset.getCategoryId(), mCategoryAsset);
            Debug.v("questionType: %s", mFlashcardAsset.getQuestionType().getQuestionType());

            // Wrapped in a supplier so the general selection check runs only when no selection
            // limit applies.
            Supplier<Boolean> supplier = this::hasAnySelectedInAnswers;
            QuestionType questionType = mFlashcardAsset.getQuestionType();
            Objects.requireNonNull(questionType);

            // The entry and hotspot types are complete once raw answer data exists.
            if (questionType instanceof QuestionType.NumericEntry) {
                enabled = hasRawAnswerData();
            } else if (questionType instanceof QuestionType.FractionalNumericEntry) {
                enabled = hasRawAnswerData();
            } else if (questionType instanceof QuestionType.Hotspot) {
                enabled = hasRawAnswerData();
            } else if (questionType instanceof QuestionType.MultipleChoice) {
                // The multiple-choice-style types share the limit-aware check.
                enabled = hasSelectionOrLimitReached(supplier);
            } else if (questionType instanceof QuestionType.SingleCorrectSATA) {
                enabled = hasSelectionOrLimitReached(supplier);
            } else if (questionType instanceof QuestionType.SATA) {
                enabled = hasSelectionOrLimitReached(supplier);
            } else if (questionType instanceof QuestionType.BlankTextCompletion) {
                enabled = hasAnySelectedInAnswers();
            } else if (questionType instanceof QuestionType.Highlight) {
                enabled = hasAnySelectedInAnswers();
            } else if (questionType instanceof QuestionType.DragAndDrop) {
                enabled = hasAnySelectedInAnswers();
            } else if (questionType instanceof QuestionType.OrderedResponse) {
                // Ordered response always has an order, so it can always be submitted.
                enabled = true;
            } else if (questionType instanceof QuestionType.MatrixGrid) {
                if (mFlashcardAsset.getMatrixGridSelectionType().equals(MatrixGridSelectionType.OnePerColumn.INSTANCE)) {
                    // One-per-column needs every answer column covered by some row. The list has
                    // one slot per column header minus one, so the headers need at least one
                    // entry. For example, 3 headers give 2 columns, and rows [true,false] and
                    // [false,true] together fill both.
                    ArrayList<Boolean> selectionList = new ArrayList<>(Collections.nCopies(
                            mFlashcardAsset.getColumnHeaders().size() - 1, false));
                    mFlashcardAsset.getAnswers().forEach(answerRow -> mergeMatrixGridSelections(selectionList, answerRow));
                    enabled = !selectionList.contains(false);
                } else {
                    // Otherwise every row needs at least one selected cell. With no rows, allMatch
                    // returns true.
                    enabled = mFlashcardAsset.getAnswers().stream().allMatch(FlashcardFrontFragment::checkMatrixGridSelectionInAsset);
                }
            } else if (questionType instanceof QuestionType.ClozeDropdown) {
                // Every dropdown group must have a selected option. The labelled continue moves on
                // to the next group at the first selected option, and with no groups the button is
                // enabled.
                boolean hasNoUnSelectedDropdown = true;
                dropdownLoop:
                for (Map.Entry<String, ArrayList<AnswerAsset>> dropDown : FlashcardUtils.getAnswerMapForCloseDropdown(mFlashcardAsset.getAnswers()).entrySet()) {
                    ArrayList<AnswerAsset> value = dropDown.getValue();
                    for (AnswerAsset answer : value) {
                        if (answer.isSelected()) {
                            // this dropdown has a selection, check the next one
                            continue dropdownLoop;
                        }
                    }
                    // this dropdown has no selection
                    hasNoUnSelectedDropdown = false;
                    break;
                }
                enabled = hasNoUnSelectedDropdown;
            } else if (questionType instanceof QuestionType.Bowtie) {
                // Each bowtie column, keyed by a number, needs its required count of selections.
                // The counter rises only for selected answers, so with 2 required,
                // [true,false,true] completes at the third answer.
                boolean hasAllAnswersRequired = true;
                columnLoop:
                for (Map.Entry<String, ArrayList<AnswerAsset>> column : FlashcardUtils.getAnswerMapForBowtie(mFlashcardAsset.getAnswers()).entrySet()) {
                    try {
                        // A key that does not parse, or any other failure while checking, is
                        // caught below and counts as incomplete.
                        int requiredAnswers = FlashcardUtils.getNumRequiredAnswersForBowtieColumn(Integer.parseInt(column.getKey()));
                        int currentAnswers = 0;
                        for (final AnswerAsset answer : column.getValue()) {
                            if (answer.isSelected() && ++currentAnswers == requiredAnswers) {
                                // this column has the required amount of selected items, check the next one
                                continue columnLoop;
                            }
                        }
                        // this column does not have the required answers
                        hasAllAnswersRequired = false;
                        break columnLoop;
                    } catch (Exception e) {
                        // the column could not be checked, treat it as incomplete
                        hasAllAnswersRequired = false;
                        break columnLoop;
                    }
                }
                enabled = hasAllAnswersRequired;
            }
        }
        Debug.v("enabled: %b", enabled);
        // Question types not listed above keep the default of false, so their button stays
        // disabled.
        mButtonFlip.setEnabled(enabled);
    }
}
