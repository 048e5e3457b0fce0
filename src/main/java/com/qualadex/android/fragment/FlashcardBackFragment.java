/*
 * Shows the back of a flashcard: the answer, rationale and discussion comments in a RecyclerView
 * driven by a FlashcardBackAdapter, either with red, yellow and green tag buttons or with next and
 * previous buttons. onCreate builds the adapter and a DiscussionViewModel whose data is passed to
 * updateDiscussionUI. onViewCreated attaches the adapter to the list and picks which controls to
 * show. onFlashcardUpdated reloads discussions, the asset tray and tours. Tapping a tag or the
 * flip label hands control to the parent QuestionContainerFragment, and an inner timer adds up how
 * long the rationale item stays on screen so it can be sent as an analytics event when the
 * fragment stops.
 */
package com.qualadex.android.fragment;

import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.qualadex.android.AssetHelper;
import com.qualadex.android.Debug;
import com.qualadex.android.DiscussionHelper;
import com.qualadex.android.R;
import com.qualadex.android.RateLimitHelper;
import com.qualadex.android.TourHelper;
import com.qualadex.android.UserHelper;
import com.qualadex.android.Utils;
import com.qualadex.android.activity.ViewPagerActivity;
import com.qualadex.android.adapter.FlashcardBackAdapter;
import com.qualadex.android.analytics.Analytics;
import com.qualadex.android.model.CategoryAsset;
import com.qualadex.android.model.DiscussionAsset;
import com.qualadex.android.model.FlashcardAsset;
import com.qualadex.android.model.FlashcardMetaDataAsset;
import com.qualadex.android.model.FlashcardStatus;
import com.qualadex.android.model.NavigationDestination;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.QuestionType;
import com.qualadex.android.network.NetworkClient;
import com.qualadex.android.network.Response;
import com.qualadex.android.ui.FlashcardRecyclerViewListDivider;
import com.qualadex.android.viewmodel.DiscussionViewModel;

import java.util.HashMap;

public class FlashcardBackFragment extends BaseFlashcardFragment
{
    /**
     * Preference key pattern for the tag-hint tooltip; %s is filled with UserHelper.getActiveUser,
     * so each user has their own flag. A missing flag reads as true (show the hint), and
     * hideTooltipCard writes false.
     */
    public static final String PREF_FLASHCARD_TAG_HINT_USER_X = "pref_flashcard_tag_hint_%s";
    @Nullable
    private DiscussionViewModel mDiscussionViewModel;
    private View mCommentHolder;
    private ImageView mSubmitComment;
    private TextInputEditText mTextInputEditText;
    /**
     * One timer per fragment instance. Because it is an inner class it reads the adapter, layout
     * manager and flashcard fields of this fragment, so it must not be started before
     * onViewCreated has set the layout manager.
     */
    private final ExplanationViewedTimer mExplanationViewedTimer = new ExplanationViewedTimer();
    /**
     * Set in onViewCreated. True when the product variable hides tags or the destination is a quiz
     * review, scenario review, user quiz, learning module or lesson review; it chooses the
     * navigation bar over the tag buttons.
     */
    boolean bHideTags;

    /**
     * Only Highlight questions open the answer legend automatically. onResume calls this, and
     * onFlashcardUpdated calls it only while the fragment is resumed.
     */
    private void checkForHighlightAnswerLegendAutoDisplay()
    {
        if (mFlashcardAsset != null && mFlashcardAsset.getQuestionType().equals(QuestionType.Highlight.INSTANCE))
        {
            ((FlashcardBackAdapter) mFlashcardAdapter).showHighlightAnswerLegend(activityContext, true);
        }
    }

    @Override
    public void onClick(View v)
    {
        Debug.v();

        final int resourceId = v.getId();
        // Each tag button first hides the tag tooltip, which also stores that the hint was seen,
        // then passes the matching FlashcardStatus value to unflip.
        if (resourceId == R.id.btn_red)
        {
            Debug.v("Click Red");

            hideTooltipCard();
            unflip(FlashcardStatus.getInstance(activityContext).red);
        }
        else if (resourceId == R.id.btn_yellow)
        {
            Debug.v("Click Yellow");

            hideTooltipCard();
            unflip(FlashcardStatus.getInstance(activityContext).yellow);
        }
        else if (resourceId == R.id.btn_green)
        {
            Debug.v("Click Green");

            hideTooltipCard();
            unflip(FlashcardStatus.getInstance(activityContext).green);
        }
        else if (resourceId == R.id.lbl_flip)
        {
            Debug.v("Click Next");

            // get container fragment
            final QuestionContainerFragment questionContainerFragment =
                (QuestionContainerFragment) getParentFragment();

            // Quiz, scenario and lesson reviews step to the next model in the container. Any other
            // destination asks the container for the next reviewed flashcard in the current
            // category.
            final String navigationDestination = navigationItemAsset.getNavigationDestination();
            // if coming from a quiz review
            if (NavigationDestination.isQuizReview(navigationDestination) ||
                NavigationDestination.isScenarioReview(navigationDestination) ||
                "internal_lesson_review".equals(navigationDestination))
            {
                // go to next model
                questionContainerFragment.nextModel();
            }
            else
            {
                // go to next reviewed flashcard
                questionContainerFragment.unflipReviewedFlashcard(mCategoryAsset);
            }
        }
        else
        {
            // Any other view, including btn_previous, falls through to the base class handler.
            super.onClick(v);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState)
    {
        Debug.v();

        // The inflated root is also kept in mainView so the base class can reach it.
        return mainView = inflater.inflate(R.layout.fragment_flashcard_back, container, false);
    }

    /**
     * Packs every input into the fragment arguments so they survive the fragment being recreated.
     * Of these keys, only key_flashcard_meta_data is read in this class (in onCreate).
     */
    public static FlashcardBackFragment newInstance(FlashcardAsset flashcardAsset, CategoryAsset categoryAsset,
                                                    NavigationItemAsset navigationItemAsset,
                                                    FlashcardMetaDataAsset flashcardMetaDataAsset,
                                                    int index, int size)
    {
        Debug.v(flashcardAsset);

        final FlashcardBackFragment fragment = new FlashcardBackFragment();
        final Bundle bundle = new Bundle();

        bundle.putInt("key_index", index);
        bundle.putInt("key_size", size);
        bundle.putParcelable("key_flashcard", flashcardAsset);
        bundle.putParcelable("key_category", categoryAsset);
        bundle.putParcelable("key_navigation_item_asset", navigationItemAsset);
        bundle.putParcelable("key_flashcard_meta_data", flashcardMetaDataAsset);

        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Prepares the shared comment input for a new comment, a reply or an edit. Edit mode pre-fills
     * the existing message; otherwise the field is emptied. The hint depends on whether the result
     * is a root comment. Both listeners are replaced on each call, so the submit button and the
     * focus handling act on the discussionAsset and minimizingView of the latest request. The
     * final requestFocus triggers onCommentFocusChanged, which shows the holder, opens the
     * keyboard and shrinks minimizingView.
     */
    private void setupCommentHolder(final DiscussionAsset discussionAsset, final boolean isEditMode, final View minimizingView)
    {
        Debug.v("Show comment input holder: %s", discussionAsset);

        mTextInputEditText.clearFocus();
        mTextInputEditText.setText(isEditMode ? discussionAsset.getMessage() : null);
        mTextInputEditText.setHint(DiscussionHelper.isRootComment(discussionAsset, isEditMode) ?
            R.string.add_a_comment : R.string.leave_a_reply);

        // set listeners
        mSubmitComment.setOnClickListener(v -> submitCommentFromClick(discussionAsset, isEditMode, v));
        mTextInputEditText.setOnFocusChangeListener(
            (v, hasFocus) -> onCommentFocusChanged(minimizingView, v, hasFocus));

        mTextInputEditText.requestFocus();
    }

    /**
     * Clearing focus straight after sending fires onCommentFocusChanged with hasFocus false. That
     * hides the input and keyboard and restores minimizingView, whether or not the network call
     * later succeeds.
     */
    private void submitCommentFromClick(final DiscussionAsset discussionAsset, final boolean isEditMode, final View v)
    {
        submitComment(discussionAsset, isEditMode);
        mTextInputEditText.clearFocus();
    }

    /**
     * Focus drives the whole input state: gaining it shows the holder and keyboard, losing it
     * hides both. The animation runs in either case.
     */
    private void onCommentFocusChanged(final View minimizingView, final View v, boolean hasFocus)
    {
        startMinimizingViewAnimation(minimizingView, hasFocus);

        if (hasFocus)
        {
            mCommentHolder.setVisibility(View.VISIBLE);
            Utils.showKeyboard(activityContext, v);
        }
        else
        {
            mCommentHolder.setVisibility(View.GONE);
            Utils.hideKeyboard(activityContext, v);
        }
    }

    /**
     * Animates minimizingView between the button height and two thirds of the divider height:
     * shrinking when the input gains focus and growing back when it loses focus. For example, a 3
     * px divider gives 3 / 1.5 = 2 px, so focus animates from button_height down to 2 px and
     * losing focus animates from 2 px back up. Does nothing when there is no context or view.
     */
    private void startMinimizingViewAnimation(final View minimizingView, final boolean hasFocus)
    {
        if (activityContext == null || minimizingView == null)
        {
            return;
        }

        final int minHeight = activityContext.getResources()
            .getDimensionPixelSize(R.dimen.button_height);
        final int divider = (int) (activityContext.getResources()
                                       .getDimensionPixelSize(R.dimen.divider_height) / 1.5f);
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(hasFocus ? minHeight : divider,
                                                  hasFocus ? divider : minHeight);

        valueAnimator.setDuration(
            activityContext.getResources().getInteger(R.integer.animation_duration));
        valueAnimator.addUpdateListener(
            animation -> applyMinimizingViewHeight(minimizingView, animation));

        valueAnimator.start();
    }

    /**
     * Called on every animation frame. Changing the layout params height has no visible effect
     * until requestLayout is called.
     */
    private static void applyMinimizingViewHeight(final View minimizingView, final ValueAnimator valueAnimator)
    {
        minimizingView.getLayoutParams().height = (int) valueAnimator.getAnimatedValue();
        minimizingView.requestLayout();
    }

    /**
     * Empty or null text sends nothing, shows no toast and triggers no refresh. On success, the
     * analytics event, toast and reload happen only while activityContext is non-null. The reply
     * property is the inverse of isRootComment, and the qotd property records whether this card
     * came from the question of the day. Failures are handed to DiscussionHelper.errorResponse.
     */
    private void submitComment(final DiscussionAsset discussionAsset, final boolean isEditMode)
    {
        final Editable editable = mTextInputEditText.getText();
        final String comment = editable != null ? editable.toString() : null;

        Debug.v("Submitted comment: %s", comment);

        // submit comment
        if (!TextUtils.isEmpty(comment))
        {
            DiscussionHelper.pushCommentToApi(activityContext, discussionAsset, comment, isEditMode,
                new NetworkClient.Callback()
                {
                    @Override
                    public void success(final Response response)
                    {
                        // send event to analytics
                        if (activityContext != null)
                        {
                            final HashMap<String, String> properties =
                                Utils.getFlashcardEventProperties(activityContext, mFlashcardAsset);
                            properties.put(activityContext.getString(R.string.property_discussion_comment),
                                comment);
                            properties.put(activityContext.getString(R.string.property_reply),
                                String.valueOf(
                                    !DiscussionHelper.isRootComment(discussionAsset, isEditMode)));
                            properties.put(activityContext.getString(R.string.property_qotd), activityContext.getString(NavigationDestination.isQuestionOfTheDay(
                                                                           navigationItemAsset.getNavigationDestination()) ?
                                                                           R.string.value_true : R.string.value_false));

                            Analytics.trackEvent(activityContext,
                                activityContext.getString(R.string.event_created_discussion_comment), properties);

                            Toast.makeText(activityContext, R.string.comment_submitted, Toast.LENGTH_SHORT).show();

                            // refresh data
                            updateDiscussionData();
                        }
                    }

                    @Override
                    public void failed(final Response response)
                    {
                        DiscussionHelper.errorResponse(activityContext, response);
                    }
                });
        }
    }

    /**
     * The tag is applied only when the parent is a QuestionContainerFragment; with any other
     * parent the tap has no effect beyond hiding the tooltip.
     */
    private void unflip(final int status)
    {
        Debug.v();

        final Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof QuestionContainerFragment)
        {
            ((QuestionContainerFragment) parentFragment).unflipTaggedFlashcard(status);
        }
    }

    /**
     * Does nothing when discussions are disabled. Online, the view model loads the data, and the
     * result arrives through the observer registered in onCreate, which calls updateDiscussionUI.
     * Offline, the adapter gets null data and a null listener instead.
     */
    private void updateDiscussionData()
    {
        if (DiscussionHelper.isDiscussionEnabled(activityContext))
        {
            final boolean isNetworkAvailable = Utils.isNetworkAvailable(activityContext);
            if (isNetworkAvailable)
            {
                // set parameters and observe data
                mDiscussionViewModel.loadData(activityContext, mFlashcardAsset);
            }
            else
            {
                ((FlashcardBackAdapter) mFlashcardAdapter).updateDiscussions(null, null);
            }
        }
    }

    /**
     * When opened from a discussion link, marks the target comment and scrolls to it. If the
     * target is a top-level comment, it and all its replies are highlighted. If it is a reply,
     * only that reply is. For example, target id 7 on a parent with replies 8 and 9 highlights 7,
     * 8 and 9. The extra is removed afterwards, so later refreshes (such as after posting) neither
     * re-highlight nor scroll again.
     */
    private void updateDiscussionUI(final DiscussionViewModel.DiscussionData data)
    {
        // default to no target scroll
        DiscussionAsset targetAsset = null;

        // if coming from discussion
        if ("internal_discussion_flashcard".equals(navigationItemAsset.getNavigationDestination()))
        {
            // get target asset
            targetAsset =
                navigationItemAsset.getExtraBundle().getParcelable("key_extra_bundle_asset");
            if (targetAsset != null)
            {
                // highlight the target comment (or parent)
                for (final DiscussionAsset parent : data.getDiscussionAssets())
                {
                    // highlight parent comments
                    if (parent.getId() == targetAsset.getId())
                    {
                        parent.setHighlighted(true);
                    }

                    // iterate over each reply
                    for (final DiscussionAsset child : parent.replies)
                    {
                        // if the parent was highlighted
                        // or this child is highlighted
                        if (parent.isHighlighted() || child.getId() == targetAsset.getId())
                        {
                            // highlight child comments
                            child.setHighlighted(true);
                        }
                    }
                }
            }

            // remove the target asset from the extra bundle
            navigationItemAsset.getExtraBundle().remove("key_extra_bundle_asset");
        }

        ((FlashcardBackAdapter) mFlashcardAdapter).updateDiscussions(data,
            new FlashcardBackAdapter.CommentListener()
            {
                // The adapter calls back here when a row asks to write or edit a comment, passing
                // the view that should shrink while typing.
                @Override
                public void onRequestAddComment(final DiscussionAsset discussionAsset, final boolean isEditMode,
                                                final View minimizingView)
                {
                    setupCommentHolder(discussionAsset, isEditMode, minimizingView);
                }

                // Rows can request a reload, which goes through the same enabled and network
                // checks as every other refresh.
                @Override
                public void onRequestDataRefresh()
                {
                    updateDiscussionData();
                }
            });

        // if there is a target asset
        if (targetAsset != null)
        {
            // get the position of the target asset
            final int position =
                ((FlashcardBackAdapter) mFlashcardAdapter).getDiscussionPosition(targetAsset);
            // The scroll is skipped when the adapter cannot find the target, for example when it
            // was deleted.
            if (position != RecyclerView.NO_POSITION)
            {
                // scroll to it
                mRecyclerView.smoothScrollToPosition(position);
            }
        }
    }

    /**
     * Builds the adapter before any view exists so that onViewCreated can attach it. The
     * rationale-viewed flag is written into the parent's analytics map, and the same map is given
     * to the adapter. observe(this) ties delivery of discussion data to this fragment's lifecycle.
     */
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Debug.v();

        // get the arguments
        final Bundle bundle = getArguments();

        // default to no meta data
        FlashcardMetaDataAsset flashcardMetaData = null;

        // if there are arguments
        if (bundle != null)
        {
            // get the flashcard meta data
            flashcardMetaData = bundle.getParcelable("key_flashcard_meta_data");
        }

        final QuestionContainerFragment questionContainerFragment =
            (QuestionContainerFragment) getParentFragment();

        // set rationale viewed property
        questionContainerFragment.getAnalyticsProperties()
            .put(getString(R.string.property_rationale_viewed), String.valueOf(true));

        // setup the flashcard adapter
        mFlashcardAdapter = new FlashcardBackAdapter(activityContext, navigationItemAsset,
                                                     mFlashcardAsset, flashcardMetaData,
                                                     questionContainerFragment.getAnalyticsProperties(),
                                                     mIndex, mSize);

        // create the view model
        DiscussionViewModel.RepositoryImpl repository = new DiscussionViewModel.RepositoryImpl();
        // The view model comes straight from the factory, so each onCreate gets a fresh instance
        // owned by this fragment object.
        mDiscussionViewModel = DiscussionViewModel.getFactory()
            .create(DiscussionViewModel.class, DiscussionViewModel.creationExtras(repository));

        // data refresh observer
        mDiscussionViewModel.getData().observe(this, this::updateDiscussionUI);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Debug.v();
    }

    /**
     * The discussion reload is skipped for cards with an empty question. The highlight legend
     * check runs only while resumed, because onResume covers the other case. Tours target the view
     * tagged tag_know_tags (set in onViewCreated) or tag_question_status. The onboarding flow
     * shows step 0 on the first card and step 1 on the second. Otherwise only the first card shows
     * the question bank tour.
     */
    @Override
    public void onFlashcardUpdated()
    {
        super.onFlashcardUpdated();

        if (mFlashcardAsset != null)
        {
            // only refresh discussion data if there is a question
            if (!TextUtils.isEmpty(mFlashcardAsset.getQuestion()))
            {
                updateDiscussionData();
            }

            // setup asset tray
            setupAssetTray(mFlashcardAsset.getAssetTrayRationaleGroupingId());

            // check for highlighting auto-display here
            if (isResumed())
            {
                checkForHighlightAnswerLegendAutoDisplay();
            }

            final boolean bOnboardingFlow =
                navigationItemAsset.getExtraBundle().getBoolean("key_onboarding_flow");

            if (bOnboardingFlow)
            {
                if (mIndex == 0)
                {
                    TourHelper.checkForTour(activityContext,
                        "category_onboarding",
                        activityContext.getString(R.string.tour_category_onboarding_0_title),
                        activityContext.getString(R.string.tour_category_onboarding_0_text),
                        null, "tag_know_tags", true, 0);
                }
                else if (mIndex == 1)
                {
                    TourHelper.checkForTour(activityContext,
                        "category_onboarding",
                        activityContext.getString(R.string.tour_category_onboarding_1_title),
                        activityContext.getString(R.string.tour_category_onboarding_1_text),
                        null, "tag_question_status", true, 1);
                }
            }
            else
            {
                if (mIndex == 0)
                {
                    TourHelper.checkForTour(activityContext,
                        "question_bank",
                        activityContext.getString(R.string.tour_question_bank_0_title),
                        activityContext.getString(R.string.tour_question_bank_0_text),
                        null, "tag_know_tags", true, 0);
                }
            }
        }
    }

    /**
     * Stopping here means time spent in the background is not counted as viewing.
     */
    @Override
    public void onPause()
    {
        super.onPause();

        mExplanationViewedTimer.stopTimer();
    }

    /**
     * The timer restarts only if the rationale row is visible at this point.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        Debug.v();

        checkForHighlightAnswerLegendAutoDisplay();

        mExplanationViewedTimer.startTimer();
    }

    /**
     * Reports the time accumulated while visible, so one event is sent per stop when any time was
     * counted.
     */
    @Override
    public void onStop()
    {
        super.onStop();

        mExplanationViewedTimer.trackExplanationViewedEvent();
    }

    /**
     * Shows the tag tooltip until the stored per-user flag turns false. Showing it does not clear
     * the flag; only hideTooltipCard does. The tooltip appears only when the host activity is a
     * ViewPagerActivity.
     */
    private void showTooltipCard()
    {
        Debug.v();

        final SharedPreferences sharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(activityContext);
        final String prefFlashcardTagHint =
            String.format(PREF_FLASHCARD_TAG_HINT_USER_X, UserHelper.getActiveUser(activityContext));
        final boolean bShowTooltipCard =
            sharedPreferences.getBoolean(prefFlashcardTagHint, true);

        if (bShowTooltipCard)
        {
            if (activityContext instanceof ViewPagerActivity)
            {
                ((ViewPagerActivity) activityContext)
                    .showTooltip(ViewPagerActivity.TooltipType.TOOLTIP_TAGS);
            }
        }
    }

    /**
     * Clears the flag only while it is still true, so after the first tag tap this user never sees
     * the tag tooltip again on any card.
     */
    private void hideTooltipCard()
    {
        Debug.v();

        final SharedPreferences sharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(activityContext);
        final String prefFlashcardTagHint =
            String.format(PREF_FLASHCARD_TAG_HINT_USER_X, UserHelper.getActiveUser(activityContext));
        final boolean bShowTooltipCard =
            sharedPreferences.getBoolean(prefFlashcardTagHint, true);

        if (bShowTooltipCard)
        {
            if (activityContext instanceof ViewPagerActivity)
            {
                ((ViewPagerActivity) activityContext)
                    .hideTooltip(ViewPagerActivity.TooltipType.TOOLTIP_TAGS);
            }

            sharedPreferences.edit().putBoolean(prefFlashcardTagHint, false).apply();
        }
    }

    /**
     * Wires the list to the adapter built in onCreate, then chooses between the tag buttons and
     * the navigation bar. setCategory and setQuestion run last, after every view they may touch
     * has been found and configured.
     */
    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState)
    {
        Debug.v();

        mLinearLayoutManager =
            new LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false);

        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // do not keep recycled views of view type 3
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(3, 0);
        mRecyclerView.addItemDecoration(new FlashcardRecyclerViewListDivider(activityContext));
        mRecyclerView.setAdapter(mFlashcardAdapter);
        // Any scroll state change closes the current interval. Only a return to idle restarts it,
        // and startTimer checks again that the rationale row is on screen, so time spent
        // scrolling, or looking at other rows, is not counted.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, final int newState)
            {
                mExplanationViewedTimer.stopTimer();

                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    mExplanationViewedTimer.startTimer();
                }
            }
        });

        int paddingBottom = 0;
        if (RateLimitHelper.isRateLimitEnabled(activityContext))
        {
            // Extra bottom padding is added only when rate limiting is enabled; otherwise the
            // padding is 0.
            paddingBottom = getResources().getDimensionPixelSize(R.dimen.rate_limit_extra_bottom_padding_flashcard);
        }
        mRecyclerView.setPaddingRelative(0, 0, 0, paddingBottom);

        final View knowButtons = view.findViewById(R.id.know_buttons);
        // TourHelper.checkForTour uses this tag to point the tour at the tag buttons.
        knowButtons.setTag("tag_know_tags");

        mCommentHolder = view.findViewById(R.id.comment_holder);
        mTextInputEditText = view.findViewById(R.id.comment);
        mSubmitComment = view.findViewById(R.id.submit_comment);

        final boolean bHidePracticeModeTags = AssetHelper.loadProductVar(activityContext,
            getString(R.string.hide_tags), false);
        final String navigationDestination = navigationItemAsset.getNavigationDestination();

        // if hiding the tags
        bHideTags = bHidePracticeModeTags ||
                    NavigationDestination.isQuizReview(navigationDestination) ||
                    NavigationDestination.isScenarioReview(navigationDestination) ||
                    NavigationDestination.isUserQuiz(navigationDestination) ||
                    NavigationDestination.isLearningModule(navigationDestination) ||
                    "internal_lesson_review".equals(navigationDestination);

        // With tags hidden, the bottom navigation replaces the tag buttons, and the flip label
        // becomes a Next button handled in onClick.
        if (bHideTags)
        {
            knowButtons.setVisibility(View.GONE);

            // hide next button on navigation bar
            final View nextButton = view.findViewById(R.id.btn_next);
            nextButton.setVisibility(View.INVISIBLE);

            final Button flipButton = view.findViewById(R.id.lbl_flip);
            flipButton.setText(R.string.next);
            flipButton.setOnClickListener(this);

            final ImageView previousButton = view.findViewById(R.id.btn_previous);
            previousButton.setOnClickListener(this);
            // Previous is shown only for quiz, scenario and lesson reviews, and is disabled on the
            // first card (index 0).
            previousButton.setVisibility(NavigationDestination.isQuizReview(navigationDestination) ||
                                         NavigationDestination.isScenarioReview(navigationDestination) ||
                                         "internal_lesson_review".equals(navigationDestination) ?
                                         View.VISIBLE : View.INVISIBLE);
            previousButton.setEnabled(mIndex > 0); // enabled if index is at least 1

            // On the last card the label reads Done: for example, size 5 with index 4 gives 5 == 4
            // + 1. Learning module asset destinations keep Next.
            if (mSize == mIndex + 1 && !"internal_learning_module_asset".equals(navigationDestination))
            {
                flipButton.setText(R.string.done);
            }
        }
        else
        {
            // With tags shown, the navigation bar is removed and the tag buttons are drawn, along
            // with the one-time tooltip.
            view.findViewById(R.id.navigation_view).setVisibility(View.GONE);
            renderTagButtons();
            showTooltipCard();
        }

        setCategory(mCategoryAsset);
        setQuestion(mFlashcardAsset);
    }

    /**
     * Accumulates how long the rationale row is on screen. A startTimestamp of 0 means no interval
     * is open. startTimer opens one only when the adapter has a rationale row inside the visible
     * range. stopTimer closes it, and trackExplanationViewedEvent sends the total and resets it.
     */
    public class ExplanationViewedTimer
    {
        private long startTimestamp;
        private long totalTime;

        private ExplanationViewedTimer()
        {
        }

        /**
         * Uses the first and last visible positions from the layout manager, so the row counts as
         * visible even when only part of it is on screen.
         */
        public void startTimer()
        {
            if (((FlashcardBackAdapter) mFlashcardAdapter).hasRationaleView())
            {
                final int itemPosition = ((FlashcardBackAdapter) mFlashcardAdapter).getRationaleItemPosition();
                final int firstPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                final int lastPosition = mLinearLayoutManager.findLastVisibleItemPosition();
                if (itemPosition >= firstPosition && itemPosition <= lastPosition)
                {
                    startTimestamp = System.currentTimeMillis();
                }
            }
        }

        /**
         * Intervals shorter than one second are dropped: 800 ms adds nothing, while 2500 ms adds
         * 2500. Calling this with no open interval is a no-op, so repeated calls from scroll,
         * pause and stop events do not double count.
         */
        public void stopTimer()
        {
            if (startTimestamp > 0)
            {
                long duration = System.currentTimeMillis() - startTimestamp;
                if (duration >= DateUtils.SECOND_IN_MILLIS)
                {
                    totalTime += duration;
                }
                startTimestamp = 0;
            }
        }

        /**
         * Sends nothing when no interval reached one second. After sending, the total is reset to
         * 0, so a later stop reports only time viewed since this report. The category name is
         * included only when a category asset is present.
         */
        public void trackExplanationViewedEvent()
        {
            stopTimer();
            if (totalTime > 0)
            {
                HashMap<String, String> analyticsProperties = new HashMap<>();
                analyticsProperties.put(activityContext.getString(R.string.property_asset_id),
                    String.valueOf(mFlashcardAsset.getId()));
                analyticsProperties.put(activityContext.getString(R.string.property_category_id),
                    String.valueOf(mFlashcardAsset.getCategoryId()));
                if (mCategoryAsset != null)
                {
                    analyticsProperties.put(activityContext.getString(R.string.property_category_name),
                        mCategoryAsset.getName());
                }
                analyticsProperties.put(activityContext.getString(R.string.property_time_spent_viewing),
                    String.valueOf(totalTime));
                Analytics.trackEvent(activityContext, activityContext.getString(R.string.event_viewed_explanation),
                    analyticsProperties);
                totalTime = 0;
            }
        }
    }

}
