/*
 * Drives a RecyclerView that shows one flashcard: position 0 is the question, the last position is
 * the discussion footer, and the positions between are answer rows whose holder type and count
 * depend on the question type. updateFlashcard swaps in the card, works out whether it behaves as
 * select-all-that-apply, and rebinds everything. onCreateViewHolder and setupAnswerViewHolder then
 * switch on the same question type, so the two must stay in step. The nested bowtie, drag-and-drop
 * and matrix-grid holders run their own inner adapters. Every holder writes selections straight
 * onto the AnswerAssets of mFlashcardAsset and then calls updateSubmitButtonState.
 */
package com.qualadex.android.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.tabs.TabLayout;
import com.qualadex.android.AssetHelper;
import com.qualadex.android.Debug;
import com.qualadex.android.FlashcardUtils;
import com.qualadex.android.FragmentFactory;
import com.qualadex.android.MediaHelper;
import com.qualadex.android.R;
import com.qualadex.android.Utils;
import com.qualadex.android.analytics.Analytics;
import com.qualadex.android.model.AnswerAsset;
import com.qualadex.android.model.AnswerNumericEntry;
import com.qualadex.android.model.AssetAssociable;
import com.qualadex.android.model.AttachmentAsset;
import com.qualadex.android.model.BaseAsset;
import com.qualadex.android.model.CategoryAsset;
import com.qualadex.android.model.FlashcardAsset;
import com.qualadex.android.model.FlashcardMetaDataAsset;
import com.qualadex.android.model.HotspotAsset;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.QuestionType;
import com.qualadex.android.model.TopicAsset;
import com.qualadex.android.ui.AssetAssociationFlexboxLayout;
import com.qualadex.android.ui.ContentSmartView;
import com.qualadex.android.ui.QuestionInfoView;
import com.qualadex.android.ui.RecyclerViewListDivider;
import com.qualadex.android.ui.ScenarioBoxView;
import com.qualadex.android.viewholder.MultipleChoiceAnswerHolder;
import com.qualadex.android.viewholder.ViewHolderBinder;
import com.qualadex.android.viewmodel.DiscussionViewModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import unnamed.AppUtils;

/**
 * Abstract: a subclass supplies getQuestionIndex, getAnswersItemOffset and hasSelectableAnswers.
 * It may also override the many empty render and update hooks, which this class calls at fixed
 * points while binding.
 */
public abstract class FlashcardAdapter extends BaseRecyclerViewAdapter
{
    /**
     * View type ids. getItemViewType in this class returns only TYPE_QUESTION, TYPE_ANSWER and
     * TYPE_FOOTER, and onBindViewHolder binds only question and answer rows. Any other id reaching
     * onCreateViewHolder gets a holder around a blank View.
     */
    public static final int TYPE_QUESTION_STATS = 0;
    public static final int TYPE_TOGGLE_QUESTION = 1;
    public static final int TYPE_QUESTION = 2;
    public static final int TYPE_ANSWER = 3;
    public static final int TYPE_RATIONALE = 4;
    public static final int TYPE_DISCUSSION_HEADER = 5;
    public static final int TYPE_DISCUSSION_ITEM = 6;
    public static final int TYPE_FOOTER = 7;
    public static final int TYPE_SHORTCUTS = 8;
    public static final int TYPE_SCORING_RULE = 9;

    Context mContext;
    LayoutInflater mLayoutInflater;
    /**
     * Starts as an empty asset so the count and bind methods have something to read before
     * updateFlashcard runs. Every nested holder reads this field at the moment it binds or handles
     * a click, so replacing it affects all of them.
     */
    FlashcardAsset mFlashcardAsset = new FlashcardAsset();
    CategoryAsset mCategoryAsset = new CategoryAsset();
    /**
     * Position of this card and the total number of cards, handed unchanged to
     * QuestionInfoView.setData with the navigation item (for example 3 of 20). Fixed at
     * construction.
     */
    private final int mIndex;
    private final int mSize;
    NavigationItemAsset mNavigationItemAsset;
    FlashcardMetaDataAsset mFlashcardMetaDataAsset;

    /**
     * Static, so every adapter instance and the static AnswerHorizontalScrollListener share
     * whichever map the most recently constructed adapter assigned. Click handlers copy it into a
     * new map before adding an answer id, so the shared map itself is never modified here.
     */
    static HashMap<String, String> mAnalyticsProperties;

    /**
     * True when answers use checkbox styling and the select-all-that-apply label shows. Recomputed
     * in updateFlashcard and read by setupQuestionHolder and renderMultipleChoiceAnswers.
     */
    boolean mIsSata;

    /**
     * Eight lettered status drawables, indexed by answer position. Only used when
     * bUsesMultipleChoiceLetters is set, and then an answer index of 8 or more falls outside the
     * array.
     */
    private final int[] mMultipleChoiceLetters;
    final boolean bUsesMultipleChoiceLetters;

    public FlashcardAdapter(@NonNull Context context, @NonNull NavigationItemAsset navigationItemAsset, @Nullable FlashcardMetaDataAsset flashcardMetaDataAsset, HashMap<String, String> analyticsProperties, int index, int size)
    {
        mMultipleChoiceLetters = new int[] {
            R.drawable.ic_radio_a_answer_status,
            R.drawable.ic_radio_b_answer_status,
            R.drawable.ic_radio_c_answer_status,
            R.drawable.ic_radio_d_answer_status,
            R.drawable.ic_radio_e_answer_status,
            R.drawable.ic_radio_f_answer_status,
            R.drawable.ic_radio_g_answer_status,
            R.drawable.ic_radio_h_answer_status };

        mContext = context;
        mNavigationItemAsset = navigationItemAsset;

        mLayoutInflater = LayoutInflater.from(context);
        mFlashcardMetaDataAsset = flashcardMetaDataAsset;

        mAnalyticsProperties = analyticsProperties;

        mIndex = index;
        mSize = size;

        // Read once per adapter from the product configuration, with false passed as the fallback
        // value.
        bUsesMultipleChoiceLetters = AssetHelper.loadProductVar(context, context.getString(R.string.uses_answer_choice_letters), false);
    }

    /**
     * Adapter position of the question row. updateFlashcardStats looks up the bound holder at this
     * position.
     */
    public abstract int getQuestionIndex();

    /**
     * Adapter position of the first answer row. The setup methods subtract it from a bind position
     * to get an answer index; for example, offset 1 and position 4 give answer 3.
     */
    public abstract int getAnswersItemOffset();

    /**
     * False means reviewed mode. In that mode holders skip their text watchers and click handling,
     * and show correct or incorrect states instead of live selection.
     */
    public abstract boolean hasSelectableAnswers();

    /**
     * Number of answer rows to reserve between the question and the footer. This differs from the
     * answer count for types that draw all their answers inside one row or spread them over rows.
     */
    public int getAnswersItemCount()
    {
        // Default behavior only returns the actual number of answers.
        final int answersCount = mFlashcardAsset.getAnswers().size();

        // Override for special question types.
        final QuestionType questionType = mFlashcardAsset.getQuestionType();
        // The label lets the multiple-choice family leave the switch with break previous and fall
        // through to the plain answer count below.
        previous:
        switch (questionType)
        {
            // An empty answer list yields no row. As a result, setupNumericEntryAnswer's get(0)
            // only ever runs when at least one answer exists.
            case QuestionType.NumericEntry numericEntry:
            {
                // Number of answers is always 1: it just hosts a single numeric entry text field, not actual database answer assets.
                return (answersCount > 0 ? 1 : 0);
            }
            case QuestionType.FractionalNumericEntry fractionalNumericEntry:
            {
                // Number of answers is always 1: it just hosts a single numeric entry text field, not actual database answer assets.
                return (answersCount > 0 ? 1 : 0);
            }
            case QuestionType.DragAndDrop dragAndDrop:
            {
                // It just hosts a single grid view that draws its own answers.
                return (answersCount > 0 ? 1 : 0);
            }
            case QuestionType.Bowtie bowtie:
            {
                // It just hosts a single grid view that draws its own answers.
                return (answersCount > 0 ? 1 : 0);
            }
            case QuestionType.MatrixGrid matrixGrid:
            {
                // It just hosts a single grid view that draws its own answers.
                return (answersCount > 0 ? 1 : 0);
            }
            // Unlike the other single-row types, a hotspot row is reserved even with zero answers,
            // because its content comes from the hotspot asset loaded by flashcard id.
            case QuestionType.Hotspot hotspot:
            {
                // It just hosts a single image view that draws its own answers.
                return 1;
            }
            case QuestionType.BlankTextCompletion blankTextCompletion:
            {
                // It shows the options in rows that fill the screen: return a calculated row count.
                final int blankTextColumns = mFlashcardAsset.getBlankTextColumns();
                // Integer division drops a partial row: 7 answers in 3 columns give 2 rows, and
                // the seventh answer is never shown. Zero columns return no rows instead of
                // dividing by zero.
                if (blankTextColumns != 0)
                {
                    return (mFlashcardAsset.getAnswers().size() / blankTextColumns);
                }
                else
                {
                    return 0;
                }
            }
            case QuestionType.MultipleChoice multipleChoice:
                break previous;
            case QuestionType.SingleCorrectSATA singleCorrectSATA:
                break previous;
            case QuestionType.SATA sata:
            {
                // Number of actual answers is normal default behavior.
                break previous;
            }
            case QuestionType.OrderedResponse orderedResponse:
            {
                // Number of actual answers is normal default behavior.
                break previous;
            }
            default:
            {
                // Other question types have no answer rows.
                return 0;
            }
        }

        // Reached only for multiple choice, single-correct SATA, SATA and ordered response.
        return answersCount;
    }

    /**
     * Caches the question row's views. holderHeight is written in onViewRecycled and read back as
     * a minimum height in setupQuestionHolder, so a rebound question row starts at its previous
     * height; a fresh holder has 0 there.
     */
    public static class QuestionHolder extends RecyclerView.ViewHolder
    {
        View questionContainer;
        ViewGroup attachmentHolder;
        ViewGroup embedBeforeHolder;
        Button exhibitButton;
        TextView selectAllThatApply;
        AssetAssociationFlexboxLayout associationsHolderView;
        int holderHeight;
        ScenarioBoxView scenarioBoxView;
        TextView highlight_answer_legend;
        ContentSmartView question;
        QuestionInfoView questionInfoView;

        public QuestionHolder(View itemView)
        {
            super(itemView);

            questionInfoView = itemView.findViewById(R.id.question_info_view);
            questionContainer = itemView.findViewById(R.id.question_container);
            attachmentHolder = itemView.findViewById(R.id.attachments_holder);
            embedBeforeHolder = itemView.findViewById(R.id.embed_before_holder);
            question = itemView.findViewById(R.id.question);
            exhibitButton = itemView.findViewById(R.id.btn_exhibit);
            selectAllThatApply = itemView.findViewById(R.id.select_all_that_apply);
            associationsHolderView = itemView.findViewById(R.id.associations_holder);
            scenarioBoxView = itemView.findViewById(R.id.scenario_box);
            highlight_answer_legend = itemView.findViewById(R.id.highlight_answer_legend);
        }
    }

    /**
     * Inner, not static, so its click handler can call the adapter's notify methods and read
     * mContext and mFlashcardAsset.
     */
    public class FlashcardFooterHolder extends RecyclerView.ViewHolder
    {
        final Button viewAllComments;

        public FlashcardFooterHolder(@NonNull View itemView)
        {
            super(itemView);

            viewAllComments = itemView.findViewById(R.id.view_all_comments);
        }

        /**
         * The view-all button shows only while the discussion is expanded and some comments are
         * still hidden. A null discussion returns early and leaves the button in whatever state it
         * had.
         */
        public void bind(DiscussionViewModel.DiscussionData discussionData)
        {
            if (discussionData == null)
            {
                return;
            }

            final int numComments = discussionData.getDiscussionAssets().size();

            if (discussionData.isExpanded() && discussionData.getNumVisibleComments() < numComments)
            {
                viewAllComments.setText(mContext.getString(R.string.view_all_x_comments, numComments));
                viewAllComments.setVisibility(View.VISIBLE);

                // Show all comments on click.
                viewAllComments.setOnClickListener(view -> {

                    // Example: 10 comments with 3 visible and the footer at position 8. Seven rows
                    // are reported inserted at 8, which pushes the footer to 15. The change notice
                    // at 15 then rebinds the footer, and bind hides the button because all
                    // comments are now visible.
                    final int numHiddenComments = numComments - discussionData.getNumVisibleComments();

                    // Must come after the hidden count is taken, since that count reads the old
                    // visible number.
                    discussionData.setNumVisibleComments(numComments);

                    final int adapterPosition = getBindingAdapterPosition();

                    notifyItemRangeInserted(adapterPosition, numHiddenComments);

                    // Notify discussion text change to move the footer down.
                    notifyItemChanged(adapterPosition + numHiddenComments);

                    // Log analytics event.
                    Analytics.trackEvent(mContext, mContext.getString(R.string.event_viewed_all_comments), Utils.getFlashcardEventProperties(mContext, mFlashcardAsset));
                });
            }
            else
            {
                viewAllComments.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the hotspot image and two target overlays. This class only loads hotspotImage; the
     * overlays are left to the setupHotspotImageView hook.
     */
    public static class HotSpotHolder extends RecyclerView.ViewHolder
    {
        ImageView hotspotImage;
        ImageView hotspotTarget;
        ImageView hotspotTargetCorrect;

        public HotSpotHolder(View itemView)
        {
            super(itemView);

            hotspotImage = itemView.findViewById(R.id.hotspot_image);
            hotspotTarget = itemView.findViewById(R.id.hotspot_target);
            hotspotTargetCorrect = itemView.findViewById(R.id.hotspot_target_correct);
        }
    }

    /**
     * One row of a blank-text completion: a description label plus blankTextColumns choice cells,
     * inflated once at creation. A holder therefore fits only cards with the same column count it
     * was built for.
     */
    public class BlankTextCompletionAnswerHolder extends RecyclerView.ViewHolder
    {
        TextView rowDescription;
        LinearLayout answerChoiceHolder;

        public BlankTextCompletionAnswerHolder(View itemView, int blankTextColumns)
        {
            super(itemView);

            rowDescription = itemView.findViewById(R.id.row_description);
            answerChoiceHolder = itemView.findViewById(R.id.answer_choice_holder);

            for (int i = 0; i < blankTextColumns; i++)
            {
                final View v = mLayoutInflater.inflate(R.layout.flashcard_blank_text_completion_answer, answerChoiceHolder, false);
                final ContentSmartView contentSmartView = v.findViewById(R.id.content_smart_view);
                if (contentSmartView != null)
                {
                    // The content view neither takes clicks nor passes touches through.
                    // setupBlankTextCompletionAnswers puts the click listener on the parent cell
                    // instead.
                    contentSmartView.setClickable(false);
                    contentSmartView.setInterceptTouch(true);
                }
                answerChoiceHolder.addView(v);
            }
        }
    }

    /**
     * Pairs a disabled correct-answer field with the user's entry field. The holder itself is the
     * text watcher on the user field.
     */
    public class NumericEntryAnswerHolder extends RecyclerView.ViewHolder implements TextWatcher
    {
        View correctAnswerHolder;
        TextView correctAnswerLabel;
        ImageView correctAnswerStatus;
        EditText correctAnswer;
        TextView correctAnswerUnit;
        View userAnswerHolder;
        TextView userAnswerLabel;
        ImageView userAnswerStatus;
        EditText userAnswer;
        TextView userAnswerUnit;

        public NumericEntryAnswerHolder(View itemView)
        {
            super(itemView);

            correctAnswerHolder = itemView.findViewById(R.id.correct_answer);
            correctAnswerLabel = correctAnswerHolder.findViewById(R.id.answer_label);
            correctAnswerStatus = correctAnswerHolder.findViewById(R.id.icon_status);
            correctAnswer = correctAnswerHolder.findViewById(R.id.numeric);
            // The correct answer is display-only.
            correctAnswer.setEnabled(false);
            correctAnswerUnit = correctAnswerHolder.findViewById(R.id.unit);

            userAnswerHolder = itemView.findViewById(R.id.user_answer);
            userAnswerLabel = userAnswerHolder.findViewById(R.id.answer_label);
            userAnswerStatus = userAnswerHolder.findViewById(R.id.icon_status);
            userAnswer = userAnswerHolder.findViewById(R.id.numeric);
            userAnswerUnit = userAnswerHolder.findViewById(R.id.unit);

            // In reviewed mode no watcher is attached, so edits never reach the flashcard state.
            if (hasSelectableAnswers())
            {
                userAnswer.addTextChangedListener(this);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count)
        {
        }

        /**
         * Stores the normalized entry as the raw answer. If the field is empty or fails
         * hasValidNumericEntryData, an empty string is stored instead. The submit button refresh
         * then runs in both cases.
         */
        @Override
        public void afterTextChanged(Editable editable)
        {
            Debug.v(editable);

            String userAnswer = "";

            if (!TextUtils.isEmpty(editable.toString()))
            {
                final AnswerNumericEntry numericEntry = new AnswerNumericEntry();
                numericEntry.setNumeric(editable.toString());

                if (numericEntry.hasValidNumericEntryData())
                {
                    userAnswer = numericEntry.toString();
                }
            }

            Debug.v("Raw answer: %s", userAnswer);

            // Without a flashcard state nothing is persisted, but the submit button is still
            // refreshed.
            if (mFlashcardAsset.getFlashcardState() != null)
            {
                mFlashcardAsset.getFlashcardState().setRawAnswerData(userAnswer);
            }

            updateSubmitButtonState();
        }
    }

    /**
     * Hook called at the end of setupNumericEntryAnswer, with the card's first answer parsed as a
     * numeric entry. Empty here.
     */
    public void renderNumericEntryAnswer(@NonNull NumericEntryAnswerHolder numericEntryAnswerHolder, @Nullable AnswerNumericEntry answerNumericEntry)
    {
        // Do nothing.
    }

    /**
     * Fraction variant of the numeric entry holder. One watcher instance listens on both the
     * numerator and the denominator.
     */
    public class FractionNumericEntryAnswerHolder extends RecyclerView.ViewHolder implements TextWatcher
    {
        View correctAnswerHolder;
        TextView correctAnswerLabel;
        ImageView correctAnswerStatus;
        EditText correctAnswerNumerator;
        EditText correctAnswerDenominator;
        View userAnswerHolder;
        TextView userAnswerLabel;
        ImageView userAnswerStatus;
        EditText userAnswerNumerator;
        EditText userAnswerDenominator;

        public FractionNumericEntryAnswerHolder(@NonNull View itemView)
        {
            super(itemView);

            correctAnswerHolder = itemView.findViewById(R.id.correct_answer);
            correctAnswerLabel = correctAnswerHolder.findViewById(R.id.answer_label);
            correctAnswerStatus = correctAnswerHolder.findViewById(R.id.icon_status);
            correctAnswerNumerator = correctAnswerHolder.findViewById(R.id.numerator);
            correctAnswerNumerator.setEnabled(false);
            correctAnswerDenominator = correctAnswerHolder.findViewById(R.id.denominator);
            correctAnswerDenominator.setEnabled(false);

            userAnswerHolder = itemView.findViewById(R.id.user_answer);
            userAnswerLabel = userAnswerHolder.findViewById(R.id.answer_label);
            userAnswerStatus = userAnswerHolder.findViewById(R.id.icon_status);
            userAnswerNumerator = userAnswerHolder.findViewById(R.id.numerator);
            userAnswerDenominator = userAnswerHolder.findViewById(R.id.denominator);

            if (hasSelectableAnswers())
            {
                userAnswerNumerator.addTextChangedListener(this);
                userAnswerDenominator.addTextChangedListener(this);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count)
        {
        }

        /**
         * Whichever field changed, both fields are read. The emptiness test looks only at the
         * edited field: clearing the numerator while a denominator remains stores an empty answer.
         * Otherwise hasValidFractionalEntryData decides whether the fraction's string or an empty
         * string is stored.
         */
        @Override
        public void afterTextChanged(Editable editable)
        {
            Debug.v(editable);

            String userAnswer = "";

            if (!TextUtils.isEmpty(editable.toString()))
            {
                final AnswerNumericEntry numericEntry = new AnswerNumericEntry();
                numericEntry.setNumerator(userAnswerNumerator.getText().toString());
                numericEntry.setDenominator(userAnswerDenominator.getText().toString());

                if (numericEntry.hasValidFractionalEntryData())
                {
                    userAnswer = numericEntry.toString();
                }
            }

            Debug.v("Raw answer: %s", userAnswer);

            if (mFlashcardAsset.getFlashcardState() != null)
            {
                mFlashcardAsset.getFlashcardState().setRawAnswerData(userAnswer);
            }

            updateSubmitButtonState();
        }
    }

    /**
     * Hook called after setupFractionNumericEntryAnswer restores the user's fraction. Empty here.
     */
    public void renderFractionNumericEntryAnswer(@NonNull FractionNumericEntryAnswerHolder fractionNumericEntryAnswerHolder)
    {
        // Do nothing.
    }

    /**
     * Single row hosting a three-page horizontal RecyclerView, one page per bowtie column. It also
     * carries a tab strip and, in reviewed mode, a toggle between the user's answer and the
     * correct answer.
     */
    public class BowtieAnswerHolder extends RecyclerView.ViewHolder
    {
        TabLayout tabsHolder;
        Group toggleGroup;
        Button yourAnswer;
        Button correctAnswer;
        RecyclerView bowtieRecyclerView;

        /**
         * Answers grouped by column key, as built by FlashcardUtils.getAnswerMapForBowtie. Lookups
         * use String.valueOf of the 1-based column number.
         */
        final HashMap<String, ArrayList<AnswerAsset>> answerMap;

        BowtieAdapter bowtieAdapter;

        public BowtieAnswerHolder(View itemView)
        {
            super(itemView);

            // View pager.
            tabsHolder = itemView.findViewById(R.id.tabs_holder);
            toggleGroup = itemView.findViewById(R.id.toggle_group);
            yourAnswer = itemView.findViewById(R.id.your_answer);
            correctAnswer = itemView.findViewById(R.id.correct_answer);
            bowtieRecyclerView = itemView.findViewById(R.id.bowtie_recycler_view);

            final ArrayList<AnswerAsset> allBowtieAnswers = mFlashcardAsset.getAnswers();

            // Sort answers into a mapped list for easy reference later.
            answerMap = FlashcardUtils.getAnswerMapForBowtie(allBowtieAnswers);

            // Must exist before setupTabs, because the tab loop reads its item count.
            bowtieAdapter = new BowtieAdapter();

            setupTabs();
            setupToggleButtons();

            PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
            pagerSnapHelper.attachToRecyclerView(bowtieRecyclerView);

            bowtieRecyclerView.setAdapter(bowtieAdapter);
            // The scroll listener selects the tab matching the page the snap helper settles on, so
            // the tabs follow swipes.
            bowtieRecyclerView.addOnScrollListener(new AnswerHorizontalScrollListener(pagerSnapHelper, tabsHolder));

            // We are using RecyclerView as a ViewPager, so have the 2nd item scrolled into view.
            bowtieRecyclerView.smoothScrollToPosition(1);
        }

        /**
         * Static entry point used by each tab view's click lambda; it forwards to the holder.
         */
        public static void onTabClick(@NonNull BowtieAnswerHolder holder, @NonNull TabLayout.Tab tab, View view)
        {
            holder.handleTabClick(tab);
        }

        public static void onToggleClick(@NonNull BowtieAnswerHolder holder, @NonNull View view)
        {
            holder.handleToggleClick(view);
        }

        private void handleTabClick(@NonNull TabLayout.Tab tab)
        {
            bowtieRecyclerView.smoothScrollToPosition(tab.getPosition());
        }

        /**
         * Both toggle buttons share one listener, and the clicked view's id decides which mode is
         * active. The inner adapter then rebinds every column in that mode.
         */
        private void handleToggleClick(@NonNull View view)
        {
            final boolean usersAnswerSelected = (view.getId() == R.id.your_answer);

            // Toggle between the user's answer and the correct answer.
            yourAnswer.setSelected(usersAnswerSelected);
            correctAnswer.setSelected(!usersAnswerSelected);

            // Update the recyclerView adapter items with the correct answer.
            bowtieAdapter.toggleUsersAnswer(usersAnswerSelected);
        }

        private void setupTabs()
        {
            // Add tabs (bind to position for individual answer highlighting later).
            TabLayout tabLayout = tabsHolder;
            // Tabs are numbered 1 to 3 to match the column keys in answerMap and the column
            // numbers used by ColumnHolder.
            for (int i = 1; i <= bowtieAdapter.getItemCount(); i++)
            {
                final TabLayout.Tab tab = tabLayout.newTab();

                final View tabItemView = LayoutInflater.from(mContext).inflate(R.layout.flashcard_bowtie_tab, tab.view, false);
                tabItemView.setOnClickListener(v -> onTabClick(this, tab, v));
                final TextView tabText = tabItemView.findViewById(R.id.tab_text);
                tabText.setText(FlashcardUtils.getBowtieTabStringRes(i));

                if (!hasSelectableAnswers())
                {
                    // Show a correct/incorrect icon for reviewed answers.
                    final ImageView tabIcon = tabItemView.findViewById(R.id.tab_icon);
                    tabIcon.setVisibility(View.VISIBLE);
                    int resId = R.drawable.ic_radio_correct;
                    int stringResId = R.string.correct;

                    final ArrayList<AnswerAsset> answers = answerMap.get(String.valueOf(i));
                    if (answers != null)
                    {
                        for (AnswerAsset answer : answers)
                        {
                            // An answer counts as wrong when its selection differs from its
                            // correctness. So a missed correct answer and a selected wrong one
                            // both mark the tab incorrect. A column with no answers in the map
                            // keeps the correct icon.
                            if (answer.getCorrect() != answer.isSelected())
                            {
                                // If any answers are incorrect, the tab is incorrect.
                                resId = R.drawable.ic_radio_incorrect;
                                stringResId = R.string.incorrect;
                                break;
                            }
                        }
                    }

                    tabIcon.setImageResource(resId);
                    tabIcon.setContentDescription(mContext.getString(stringResId));
                }

                tab.setCustomView(tabItemView);

                tabLayout.addTab(tab);
            }

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
            {
                @Override
                public void onTabSelected(TabLayout.Tab tab)
                {
                    setTabTextColor(tab);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab)
                {
                    setTabTextColor(tab);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab)
                {
                }

                // The selected tab gets the darker grey text and the others the regular grey. This
                // runs from both the selected and unselected callbacks.
                private void setTabTextColor(TabLayout.Tab tab)
                {
                    final View tabCustomView = tab.getCustomView();
                    if (tabCustomView != null)
                    {
                        TextView textView = tabCustomView.findViewById(R.id.tab_text);
                        textView.setTextColor(ContextCompat.getColor(mContext, tab.isSelected() ? R.color.mastery_grey_xxdark : R.color.mastery_grey));
                    }
                }
            });
        }

        private void setupToggleButtons()
        {
            // The toggle only appears in reviewed mode. The user's answer starts selected, which
            // matches BowtieAdapter's default of showing the user's answer.
            toggleGroup.setVisibility(hasSelectableAnswers() ? View.GONE : View.VISIBLE);

            yourAnswer.setSelected(true);

            View.OnClickListener l = v -> onToggleClick(this, v);
            yourAnswer.setOnClickListener(l);
            correctAnswer.setOnClickListener(l);
        }

        /**
         * Outer pager adapter that always has three pages, each bound through a ColumnHolder.
         */
        public class BowtieAdapter extends RecyclerView.Adapter<BowtieAdapter.ColumnHolder>
        {
            /**
             * Shared by all column adapters and passed to the column hooks. The review toggle sets
             * it through toggleUsersAnswer.
             */
            private boolean bDisplayUsersAnswer = true;

            @Override
            public int getItemCount()
            {
                return 3;
            }

            @NonNull
            @Override
            public ColumnHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
            {
                return new ColumnHolder(mLayoutInflater.inflate(R.layout.flashcard_bowtie_column, parent, false));
            }

            /**
             * Rebinding every page re-runs ColumnHolder.bind, which rebuilds each column's data in
             * the new mode.
             */
            public void toggleUsersAnswer(boolean displayUsersAnswer)
            {
                bDisplayUsersAnswer = displayUsersAnswer;
                notifyDataSetChanged();
            }

            @Override
            public void onBindViewHolder(@NonNull ColumnHolder holder, int position)
            {
                holder.bind();
            }

            /**
             * Page holder wrapping one column's vertical RecyclerView and its own ColumnAdapter. A
             * holder can be rebound to a different page, and bind always reloads the data.
             */
            public class ColumnHolder extends RecyclerView.ViewHolder implements ViewHolderBinder
            {
                RecyclerView bowtieColumn;

                private final ColumnAdapter columnAdapter;

                private ColumnHolder(View itemView)
                {
                    super(itemView);

                    bowtieColumn = itemView.findViewById(R.id.bowtie_column);
                    columnAdapter = new ColumnAdapter();

                    bowtieColumn.setAdapter(columnAdapter);
                }

                @Override
                public void bind()
                {
                    // Binding positions 0 to 2 become column numbers 1 to 3.
                    final int position = getBindingAdapterPosition() + 1;

                    bowtieColumn.setContentDescription(mContext.getString(R.string.column_number_x, position));
                    columnAdapter.updateData(answerMap.get(String.valueOf(position)), position);
                }

                /**
                 * Lays out a column as requiredSelectedAnswers answer slots, then a header at
                 * index requiredSelectedAnswers, then the remaining options. The rows come from
                 * columnData, where a null entry is drawn as an empty slot.
                 */
                public class ColumnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
                {
                    private static final int VIEW_TYPE_HEADER = 0;
                    private static final int VIEW_TYPE_ANSWER = 1;

                    private int columnNumber;
                    private int requiredSelectedAnswers;

                    /**
                     * Display list built from columnAnswers by the updateBowtieColumnData hook. In
                     * this class the hook does nothing, so the list changes only if a subclass
                     * overrides it.
                     */
                    private final ArrayList<AnswerAsset> columnData = new ArrayList<>();
                    /**
                     * Raw answers for this column from answerMap. This is null when the map has no
                     * entry for the column.
                     */
                    private ArrayList<AnswerAsset> columnAnswers = new ArrayList<>();

                    /**
                     * A null result means the position holds an empty slot.
                     */
                    private AnswerAsset getAnswerAtPosition(int position)
                    {
                        return columnData.get(position);
                    }

                    /**
                     * Position of the first entry equal to the answer, or -1 if it is absent.
                     */
                    private int getAnswerPosition(AnswerAsset answerAsset)
                    {
                        return columnData.indexOf(answerAsset);
                    }

                    @Override
                    public int getItemCount()
                    {
                        return columnData.size();
                    }

                    @Override
                    public int getItemViewType(int position)
                    {
                        // Example: with 2 required selections, positions 0 and 1 are slots,
                        // position 2 is the header, and positions 3 onward are options.
                        return position == requiredSelectedAnswers ? VIEW_TYPE_HEADER : VIEW_TYPE_ANSWER;
                    }

                    @NonNull
                    @Override
                    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
                    {
                        if (viewType == VIEW_TYPE_HEADER)
                        {
                            return new HeaderHolder(mLayoutInflater.inflate(R.layout.flashcard_bowtie_column_header, parent, false));
                        }
                        else
                        {
                            return new AnswerRowHolder(mLayoutInflater.inflate(R.layout.flashcard_bowtie_answer_row, parent, false));
                        }
                    }

                    @Override
                    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
                    {
                        ((ViewHolderBinder) holder).bind();
                    }

                    /**
                     * Runs on every column bind. It recomputes the slot count, rebuilds columnData
                     * through the hook, and rebinds the whole column.
                     */
                    public void updateData(ArrayList<AnswerAsset> columnAnswers, int columnNumber)
                    {
                        this.columnAnswers = columnAnswers;
                        this.columnNumber = columnNumber;

                        // Get the number of answers to select in each column.
                        requiredSelectedAnswers = FlashcardUtils.getNumRequiredAnswersForBowtieColumn(columnNumber);

                        FlashcardAdapter.this.updateBowtieColumnData(columnData, columnAnswers, requiredSelectedAnswers, bDisplayUsersAnswer);

                        notifyDataSetChanged();
                    }

                    public class HeaderHolder extends RecyclerView.ViewHolder implements ViewHolderBinder
                    {
                        TextView columnHeader;

                        public HeaderHolder(View itemView)
                        {
                            super(itemView);

                            columnHeader = itemView.findViewById(R.id.column_header);
                        }

                        @Override
                        public void bind()
                        {
                            columnHeader.setText(FlashcardUtils.getBowtieColumnHeaderStringRes(columnNumber));
                        }
                    }

                    public class AnswerRowHolder extends RecyclerView.ViewHolder implements ViewHolderBinder
                    {
                        View answerHolder;
                        ImageView answerStatusView;
                        TextView answerView;

                        public AnswerRowHolder(View itemView)
                        {
                            super(itemView);

                            answerHolder = itemView.findViewById(R.id.answer_holder);
                            answerStatusView = itemView.findViewById(R.id.answer_status_view);
                            answerView = itemView.findViewById(R.id.answer_view);

                            // The background is chosen once, at creation, from the current
                            // columnNumber: column 1, column 2, or any other value for the third
                            // style.
                            answerHolder.setBackgroundResource(getAnswerBackgroundResId());
                        }

                        public static void onRowAnimation(@NonNull AnswerRowHolder holder, int newPosition, int[] originalLocation)
                        {
                            holder.animateRow(newPosition, originalLocation);
                        }

                        public static void onAnswerRowClick(@NonNull AnswerRowHolder holder, @NonNull View view)
                        {
                            holder.handleClick(view);
                        }

                        private int getAnswerBackgroundResId()
                        {
                            if (columnNumber == 1)
                            {
                                return R.drawable.bg_bowtie_column_one;
                            }
                            else if (columnNumber == 2)
                            {
                                return R.drawable.bg_bowtie_column_two;
                            }
                            else
                            {
                                return R.drawable.bg_bowtie_column_three;
                            }
                        }

                        /**
                         * Raises the row that now shows the answer and offsets it back to the
                         * tapped row's old screen y. It then slides the row to rest and drops the
                         * elevation to zero when the slide ends. If that row is not laid out,
                         * nothing animates.
                         */
                        private void animateRow(int newPosition, int[] originalLocation)
                        {
                            final AnswerRowHolder newAnswerRowHolder = (AnswerRowHolder) bowtieColumn.findViewHolderForAdapterPosition(newPosition);
                            if (newAnswerRowHolder != null)
                            {
                                newAnswerRowHolder.itemView.setAlpha(1f);
                                newAnswerRowHolder.itemView.setElevation(mContext.getResources().getDimensionPixelSize(R.dimen.elevation_xsmall));

                                int[] newLocation = new int[2];
                                newAnswerRowHolder.answerHolder.getLocationOnScreen(newLocation);

                                newAnswerRowHolder.answerHolder.setTranslationY(originalLocation[1] - newLocation[1]);
                                newAnswerRowHolder.answerHolder.animate()
                                                   .setDuration(mContext.getResources().getInteger(R.integer.animation_duration))
                                                   .translationY(0f)
                                                   .setListener(new AnimatorListenerAdapter()
                                                   {
                                                       @Override
                                                       public void onAnimationEnd(Animator animation)
                                                       {
                                                           newAnswerRowHolder.itemView.setElevation(0f);
                                                       }
                                                   })
                                                   .start();
                            }
                        }

                        /**
                         * Toggles the answer when it is already selected, or when a slot is still
                         * free. Selecting while every slot is filled does nothing and logs
                         * nothing.
                         */
                        private void handleClick(@NonNull View view)
                        {
                            final int position = getBindingAdapterPosition();
                            AnswerAsset answerAsset = getAnswerAtPosition(position);
                            if (answerAsset != null)
                            {
                                final boolean selected = answerAsset.isSelected();
                                boolean requireFullSelection = false;

                                if (!selected)
                                {
                                    // If not already selected, ensure the max number of selected items is not exceeded.
                                    for (int i = 0; i < requiredSelectedAnswers; i++)
                                    {
                                        // Example: slots [answer, null] leave a free slot, so the
                                        // tap selects; slots [answer, answer] block it.
                                        if (getAnswerAtPosition(i) == null)
                                        {
                                            requireFullSelection = true;
                                            break;
                                        }
                                    }
                                }

                                if (selected || requireFullSelection)
                                {
                                    // Log analytics event.
                                    final HashMap<String, String> analyticsProperties = new HashMap<>(mAnalyticsProperties); // Needs to be mutable.
                                    analyticsProperties.put(mContext.getString(R.string.property_answer_id), String.valueOf(answerAsset.getId()));

                                    // The selection is written on the shared AnswerAsset. This way
                                    // both the rebuilt columnData and the submit-button check see
                                    // the change.
                                    answerAsset.setSelected(!selected);

                                    FlashcardAdapter.this.updateBowtieColumnData(columnData, columnAnswers, requiredSelectedAnswers, bDisplayUsersAnswer);
                                    updateSubmitButtonState();

                                    // The screen location is captured before any notify, so the
                                    // animation knows where the tapped row was.
                                    int originalLocation[] = new int[2];
                                    answerHolder.getLocationOnScreen(originalLocation);

                                    int newPosition = getAnswerPosition(answerAsset);

                                    // Selecting hides the option row and redraws the slot at its
                                    // new position. Deselecting redraws the slot as empty and
                                    // reinserts the answer among the options.
                                    if (answerAsset.isSelected())
                                    {
                                        // If we are selecting an item, just temporarily hide the view and animate it into place from the answer holder.
                                        itemView.setAlpha(0f);

                                        notifyItemRemoved(position);
                                        notifyItemChanged(newPosition);

                                        Analytics.trackEvent(mContext, mContext.getString(R.string.event_selected_answer), analyticsProperties);
                                    }
                                    else
                                    {
                                        // If we are deselecting an item, perform the existing animation on the holder location.
                                        notifyItemChanged(position);
                                        notifyItemInserted(newPosition);

                                        Analytics.trackEvent(mContext, mContext.getString(R.string.event_deselected_answer), analyticsProperties);
                                    }

                                    // Post so the view has been set to not visible before the animation is run.
                                    itemView.post(() -> onRowAnimation(this, newPosition, originalLocation));
                                }
                            }
                        }

                        /**
                         * Options size to their content.
                         */
                        private void setupAsAnswerOption()
                        {
                            itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        }

                        /**
                         * Example: with one required answer, a slot is twice the base height and
                         * centered. With more, each slot is the base height; position 0 hugs the
                         * bottom and position 1 the top, which draws the pair together around
                         * their shared edge.
                         */
                        private void setupAsBowtieAnswer()
                        {
                            final int bowtieAnswerHolderHeight = mContext.getResources().getDimensionPixelSize(R.dimen.bowtie_selected_answer_holder_height);

                            if (requiredSelectedAnswers == 1)
                            {
                                itemView.getLayoutParams().height = bowtieAnswerHolderHeight * 2;
                                ((FrameLayout.LayoutParams) answerHolder.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
                            }
                            else
                            {
                                itemView.getLayoutParams().height = bowtieAnswerHolderHeight;
                                ((FrameLayout.LayoutParams) answerHolder.getLayoutParams()).gravity = (getBindingAdapterPosition() % 3 == 0 ? Gravity.BOTTOM : Gravity.TOP);
                            }
                        }

                        /**
                         * A null answer is an empty slot: disabled, with smaller semi-bold
                         * placeholder text, and sized like a slot. In reviewed mode every row is
                         * marked selected, so real answers are also sized as slots.
                         */
                        public void bind()
                        {
                            View.OnClickListener clickListener = v -> onAnswerRowClick(this, v);

                            final int position = getBindingAdapterPosition();
                            final AnswerAsset answerAsset = getAnswerAtPosition(position);
                            answerHolder.setEnabled(answerAsset != null);
                            answerHolder.setSelected(!hasSelectableAnswers() || (answerAsset != null && answerAsset.isSelected()));
                            answerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().
                                    getDimensionPixelSize(answerAsset != null ? R.dimen.text_size_18 : R.dimen.text_size_14));
                            answerView.setTypeface(Utils.createTypeface(null, mContext.getResources().
                                    getInteger(answerAsset != null ? R.integer.font_weight_normal : R.integer.font_weight_semi_bold), false));

                            if (answerAsset != null)
                            {
                                if (answerHolder.isSelected())
                                {
                                    setupAsBowtieAnswer();
                                }
                                else
                                {
                                    setupAsAnswerOption();
                                }

                                setAnswerViewText(answerView, answerAsset);
                            }
                            else
                            {
                                setupAsBowtieAnswer();
                                answerView.setText(FlashcardUtils.getBowtieColumnPlaceHolderStringRes(columnNumber));
                            }

                            // Subclass hook for the status icon and click wiring. It receives the
                            // click listener; this class never attaches it to the row itself.
                            renderBowtieAnswerRow(answerHolder, answerStatusView, answerAsset, clickListener, bDisplayUsersAnswer);
                        }
                    }
                }
            }
        }
    }

    /**
     * Single row hosting a grid with a column of available answers and a column of chosen answers,
     * inside a snap-paged RecyclerView. Row heights are measured in advance by
     * setupDragAndDropAnswers and kept in rowHolderHeights.
     */
    public class DragAndDropAnswerHolder extends RecyclerView.ViewHolder
    {
        private final View gridHolder;
        RecyclerView gridRecyclerView;
        private final GridAdapter gridAdapter;
        /**
         * Maps an answer id to its measured row height, with key -1 holding the column header
         * height. Ids that are not present read as 0.
         */
        private final SparseIntArray rowHolderHeights = new SparseIntArray();

        public DragAndDropAnswerHolder(View itemView)
        {
            super(itemView);

            gridHolder = itemView.findViewById(R.id.grid_holder);
            gridRecyclerView = itemView.findViewById(R.id.grid_recycler_view);
            gridAdapter = new GridAdapter();
            gridRecyclerView.setAdapter(gridAdapter);

            // Make the recycler view scroll one full page at a time.
            PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
            pagerSnapHelper.attachToRecyclerView(gridRecyclerView);
            gridRecyclerView.addOnScrollListener(new AnswerHorizontalScrollListener(pagerSnapHelper, null));
        }

        /**
         * Items live in one flat list of header Strings, AnswerAssets and null spacers. Each
         * element's class decides its view type.
         */
        public class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        {
            private static final int VIEW_TYPE_COLUMN_HEADER = 0;
            private static final int VIEW_TYPE_ANSWER = 1;
            private static final int VIEW_TYPE_EMPTY = 2;

            /**
             * Spacers placed after the available answers; each one stands opposite one chosen
             * answer.
             */
            private int numEmptySpaces;
            private final ArrayList<Object> allData = new ArrayList<>();

            private AnswerAsset getAnswerAtPosition(int position)
            {
                final Object data = allData.get(position);
                if (data instanceof AnswerAsset)
                {
                    return (AnswerAsset) data;
                }
                // Column headers are Strings.
                return null;
            }

            private int getAnswerPosition(AnswerAsset answerAsset)
            {
                return allData.indexOf(answerAsset);
            }

            @Override
            public int getItemCount()
            {
                return allData.size();
            }

            @Override
            public int getItemViewType(int position)
            {
                final Object data = allData.get(position);
                if (data instanceof AnswerAsset)
                {
                    return VIEW_TYPE_ANSWER;
                }
                else if (data instanceof String)
                {
                    return VIEW_TYPE_COLUMN_HEADER;
                }
                else
                {
                    return VIEW_TYPE_EMPTY;
                }
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
            {
                switch (viewType)
                {
                    case VIEW_TYPE_ANSWER:
                        return new AnswerRowHolder(mLayoutInflater.inflate(R.layout.flashcard_drag_and_drop_answer_row, parent, false));
                    case VIEW_TYPE_COLUMN_HEADER:
                        return new ColumnHeaderHolder(mLayoutInflater.inflate(R.layout.flashcard_drag_and_drop_column_header, parent, false));
                    default:
                        return new EmptyHolder(mLayoutInflater.inflate(R.layout.flashcard_drag_and_drop_empty_row, parent, false));
                }
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
            {
                ((ViewHolderBinder) holder).bind();
            }

            /**
             * Rebuilds allData in this order: first header, available answers, numEmptySpaces
             * spacers, second header, selected answers. In interactive mode, a trailing null drop
             * target is added when there are no spacers. This needs at least two column headers,
             * or get throws IndexOutOfBoundsException.
             */
            private void updateData()
            {
                int selectedPadding = 0;
                int availablePadding = 0;

                ArrayList<AnswerAsset> availableAnswers = new ArrayList<>();
                ArrayList<AnswerAsset> selectedAnswers = new ArrayList<>();

                numEmptySpaces = 0;

                // Sort into selected/nonselected.
                allData.clear();
                // Both groups keep the card's original answer order.
                for (AnswerAsset answerAsset : mFlashcardAsset.getAnswers())
                {
                    if (answerAsset.isSelected())
                    {
                        selectedAnswers.add(answerAsset);
                        // Sums the unpadded measured heights of each group; a missing id adds 0.
                        selectedPadding += rowHolderHeights.get(answerAsset.getId());
                    }
                    else
                    {
                        availableAnswers.add(answerAsset);
                        availablePadding += rowHolderHeights.get(answerAsset.getId());
                    }
                }

                // Reviewed mode adds spacers, each as tall as the next selected answer, until the
                // available column is at least as tall as the selected one. Example: available
                // heights sum to 100 and selected rows are 80 and 60, totaling 140. One spacer
                // brings the available side to 180, and the loop stops. Adding every selected
                // height always reaches the target, so the loop never runs past the selected list.
                if (!hasSelectableAnswers())
                {
                    // Add empty spaces to match the available height.
                    while (availablePadding < selectedPadding)
                    {
                        numEmptySpaces++;
                        availablePadding += rowHolderHeights.get(selectedAnswers.get(numEmptySpaces - 1).getId());
                    }
                }
                else
                {
                    // Add sufficient number of spaces for dragging and dropping any answer.
                    numEmptySpaces = selectedAnswers.size();
                }

                // Both headers are read as Strings, which getItemViewType turns into column header
                // rows.
                allData.add(mFlashcardAsset.getColumnHeaders().get(0));
                allData.addAll(availableAnswers);
                // Arrays.asList over a fresh Object array adds numEmptySpaces nulls, which become
                // empty rows.
                allData.addAll(Arrays.asList(new Object[numEmptySpaces]));
                allData.add(mFlashcardAsset.getColumnHeaders().get(1));
                allData.addAll(selectedAnswers);

                if (hasSelectableAnswers())
                {
                    if (numEmptySpaces == 0)
                    {
                        allData.add(null);
                    }
                }
            }

            public class AnswerRowHolder extends RecyclerView.ViewHolder implements ViewHolderBinder
            {
                ImageView answerStatusView;
                TextView answerView;

                public AnswerRowHolder(View itemView)
                {
                    super(itemView);

                    answerStatusView = itemView.findViewById(R.id.answer_status_view);
                    answerView = itemView.findViewById(R.id.answer_view);
                }

                public static void onAnswerRowClick(@NonNull AnswerRowHolder holder, @NonNull View view)
                {
                    holder.handleClick(view);
                }

                public static void onRowAnimation(@NonNull AnswerRowHolder holder, int newPosition, int[] originalLocation)
                {
                    holder.animateRow(newPosition, originalLocation);
                }

                private void animateRow(int newPosition, int[] originalLocation)
                {
                    // Both axes are animated, because a moved row changes column as well as
                    // height.
                    RecyclerView.ViewHolder newAnswerRowHolder = gridRecyclerView.findViewHolderForAdapterPosition(newPosition);
                    if (newAnswerRowHolder != null)
                    {
                        int newLocation[] = new int[2];
                        newAnswerRowHolder.itemView.getLocationOnScreen(newLocation);

                        newAnswerRowHolder.itemView.setTranslationX(originalLocation[0] - newLocation[0]);
                        newAnswerRowHolder.itemView.setTranslationY(originalLocation[1] - newLocation[1]);
                        newAnswerRowHolder.itemView.setAlpha(1f);
                        newAnswerRowHolder.itemView.animate()
                                             .setDuration(mContext.getResources().getInteger(R.integer.animation_duration))
                                             .translationX(0f)
                                             .translationY(0f)
                                             .start();
                    }
                }

                /**
                 * Toggles the tapped answer between the two columns and rebuilds the data. It
                 * reports the move as a removal at the old index plus an insertion at the new one,
                 * and adds or removes the spacer that mirrors the selected row.
                 */
                private void handleClick(@NonNull View view)
                {
                    int position = getBindingAdapterPosition();

                    // Check for empty spaces before the change occurs.
                    final int previousNumEmptySpaces = numEmptySpaces;

                    AnswerAsset answerAsset = getAnswerAtPosition(position);
                    if (answerAsset != null)
                    {
                        // Log analytics event.
                        final HashMap<String, String> analyticsProperties = new HashMap<>(mAnalyticsProperties); // Needs to be mutable.
                        analyticsProperties.put(mContext.getString(R.string.property_answer_id), String.valueOf(answerAsset.getId()));

                        // Written on the shared AnswerAsset before rebuilding, so updateData sorts
                        // it into its new column.
                        answerAsset.setSelected(!answerAsset.isSelected());

                        // Rebuilds allData without a full notify; the precise item notifications
                        // below describe the change instead.
                        gridAdapter.updateData();
                        updateSubmitButtonState();

                        int originalLocation[] = new int[2];
                        itemView.getLocationOnScreen(originalLocation);

                        // Get the item's new position.
                        final int newPosition = getAnswerPosition(answerAsset);

                        // The old row is removed first; the inserts that follow refer to the
                        // rebuilt list.
                        notifyItemRemoved(position);

                        final boolean isSelected = answerAsset.isSelected();
                        if (isSelected)
                        {
                            // The spacer matching a newly selected answer sits numEmptySpaces + 1
                            // places before it, past the spacers and the second header.
                            notifyItemInserted(newPosition - numEmptySpaces - 1);

                            Analytics.trackEvent(mContext, mContext.getString(R.string.event_selected_answer), analyticsProperties);
                        }
                        else
                        {
                            // Uses the previous spacer count, because the deselected row's index
                            // belongs to the old layout.
                            notifyItemRemoved(position - previousNumEmptySpaces - 1);

                            Analytics.trackEvent(mContext, mContext.getString(R.string.event_deselected_answer), analyticsProperties);
                        }
                        // The moved answer's row appears at its index in the rebuilt list.
                        notifyItemInserted(newPosition);

                        // The trailing drop target is dropped when the first spacer appears and
                        // added back when the last spacer goes.
                        if (hasSelectableAnswers() && previousNumEmptySpaces == 0 && numEmptySpaces > 0)
                        {
                            notifyItemRemoved(allData.size());
                        }
                        else if (hasSelectableAnswers() && previousNumEmptySpaces > 0 && numEmptySpaces == 0)
                        {
                            notifyItemInserted(allData.size() - 1);
                        }

                        // Post so the view has been set to not visible before the animation is run.
                        itemView.post(() -> onRowAnimation(this, newPosition, originalLocation));
                    }
                }

                /**
                 * Only bound for AnswerAsset elements, so the cast holds.
                 */
                public void bind()
                {
                    AnswerAsset answerAsset = (AnswerAsset) allData.get(getBindingAdapterPosition());
                    setAnswerViewText(answerView, answerAsset);

                    // Since we are re-using views, we have to set the selected state for the asset.
                    itemView.setSelected(answerAsset.isSelected());

                    // Subclass hook draws the status and decides whether the row reacts to clicks.
                    renderDragAndDropAnswerRow(itemView, answerStatusView, answerAsset, v -> onAnswerRowClick(this, v));
                }
            }

            public class ColumnHeaderHolder extends RecyclerView.ViewHolder implements ViewHolderBinder
            {
                TextView columnHeader;

                public ColumnHeaderHolder(View itemView)
                {
                    super(itemView);

                    columnHeader = itemView.findViewById(R.id.column_header);
                }

                @Override
                public void bind()
                {
                    // Column headers are stored as Strings.
                    final String text = (String) allData.get(getBindingAdapterPosition());
                    columnHeader.setText(text);

                    // Every header takes the height measured for the longest header, so both
                    // columns start level. Without a measurement it keeps its layout height.
                    itemView.getLayoutParams().height = rowHolderHeights.get(-1, itemView.getLayoutParams().height);
                }
            }

            public class EmptyHolder extends RecyclerView.ViewHolder implements ViewHolderBinder
            {
                public EmptyHolder(View itemView)
                {
                    super(itemView);
                }

                @Override
                public void bind()
                {
                    // The last element is a spacer only when it is the trailing drop target, which
                    // gets the dashed outline.
                    if (getBindingAdapterPosition() == allData.size() - 1)
                    {
                        // Show dashed outline for drag and drop even for empty.
                        itemView.setBackgroundResource(R.drawable.bg_drag_and_drop_empty);
                    }
                    else
                    {
                        // Maps a spacer to the selected answer opposite it. Example: 2 available
                        // answers and 2 spacers put the spacers at 3 and 4, the second header at
                        // 5, and the selected answers at 6 and 7. Spacer 3 maps to 3 + 2 + 1 = 6.
                        int position = getBindingAdapterPosition() + numEmptySpaces + 1;
                        BaseAsset answerAsset = getAnswerAtPosition(position);

                        if (answerAsset != null)
                        {
                            itemView.getLayoutParams().height = rowHolderHeights.get(answerAsset.getId(), itemView.getLayoutParams().height);
                        }

                        // Clears any dashed outline left over from when this holder was the drop
                        // target.
                        itemView.setBackgroundResource(0);
                    }
                }
            }
        }

        /**
         * Called from setupDragAndDropAnswers once the heights are measured, then rebinds the
         * whole grid.
         */
        private void updateData()
        {
            gridAdapter.updateData();
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Subclass hook for drag-and-drop row status and click wiring; empty here, so rows do not
     * respond to taps unless it is overridden.
     */
    public void renderDragAndDropAnswerRow(@NonNull View itemView, @NonNull ImageView imageView, @NonNull AnswerAsset answerAsset, @NonNull View.OnClickListener holderClickListener)
    {
        // Do nothing.
    }

    /**
     * Hook called for each checkbox cell, with the option index and the span count.
     */
    public void renderMatrixGridTableOption(@NonNull MatrixGridAnswerTableHolder.MatrixGridAnswerTableAdapter.CheckboxHolder checkboxHolder, @NonNull AnswerAsset answerAsset, int columnNum, int numColumns)
    {
        // Do nothing.
    }

    /**
     * Default styling only chooses a checkbox or a radio status background from mIsSata. It runs
     * after the optional letter image has been set.
     */
    public void renderMultipleChoiceAnswers(@NonNull MultipleChoiceAnswerHolder multipleChoiceAnswerHolder, @NonNull AnswerAsset answerAsset, int position, int offset)
    {
        Debug.v();

        int resId = (mIsSata ? R.drawable.ic_checkbox_answer_status : R.drawable.ic_radio_answer_status);
        multipleChoiceAnswerHolder.answerStatusView.setBackground(ContextCompat.getDrawable(mContext, resId));
    }

    /**
     * Hook called after an ordered-response row gets its content. Empty here.
     */
    public void renderOrderedResponseAnswers(@NonNull ImageView answerStatusView, int position, int offset)
    {
        // Do nothing.
    }

    /**
     * Hook called once the hotspot image has loaded. Empty here.
     */
    public void setupHotspotImageView(@NonNull HotSpotHolder hotSpotHolder, @NonNull HotspotAsset hotspotAsset)
    {
        // Do nothing.
    }

    /**
     * Matrix-grid table laid out in a horizontal GridLayoutManager whose span count is answers +
     * 1, so positions fill one column at a time. The first column holds the corner header and the
     * answer texts. Every later column holds a header cell and one checkbox per answer.
     */
    public class MatrixGridAnswerTableHolder extends RecyclerView.ViewHolder
    {
        RecyclerView recyclerView;
        LinearLayout stickyHeader;

        private final GridLayoutManager gridLayoutManager;
        private final int optionsColumnWidth;
        private final int answersColumnWidth;

        public MatrixGridAnswerTableHolder(View itemView)
        {
            super(itemView);

            // The arrow views are captured by the listeners below and never stored as fields.
            View scrollLeft = itemView.findViewById(R.id.scroll_left);
            View scrollRight = itemView.findViewById(R.id.scroll_right);

            stickyHeader = itemView.findViewById(R.id.sticky_header);

            recyclerView = itemView.findViewById(R.id.matrix_grid_table);
            answersColumnWidth = mContext.getResources().getDimensionPixelSize(R.dimen.answer_matrix_grid_column_width);
            optionsColumnWidth = mContext.getResources().getDimensionPixelSize(R.dimen.answer_matrix_grid_option_column_width);

            // Disable view holder recycling for matrix grid.
            setIsRecyclable(false);

            // Example: 3 answers give 4 spans; positions 0 to 3 form the first column and 4 to 7
            // the second.
            gridLayoutManager = new GridLayoutManager(mContext, mFlashcardAsset.getAnswers().size() + 1, RecyclerView.HORIZONTAL, false);
            MatrixGridAnswerTableAdapter adapter = new MatrixGridAnswerTableAdapter();

            scrollLeft.setOnClickListener(v -> onScrollLeftClick(this, v));
            scrollRight.setOnClickListener(v -> onScrollRightClick(this, v));

            // Dims the left arrow while the first item is fully visible and the right arrow while
            // the last item is, so each arrow fades at its own end of the table.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
            {
                final float enabledAlpha = 1f;
                final float disabledAlpha = .3f;

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
                {
                    int firstVisibleItem = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
                    scrollLeft.setAlpha((firstVisibleItem == 0) ? disabledAlpha : enabledAlpha);

                    int lastVisibleItem = gridLayoutManager.findLastCompletelyVisibleItemPosition();
                    scrollRight.setAlpha((lastVisibleItem == gridLayoutManager.getItemCount() - 1) ? disabledAlpha : enabledAlpha);
                }

            });

            // Redraws the sticky first column on every draw pass. For each span it inflates a
            // fresh text cell, copies the height of the matching real cell, and binds it as
            // position i. A cell that is not laid out gets height -1, which Android layout params
            // read as MATCH_PARENT.
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration()
            {
                @Override
                public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state)
                {
                    super.onDrawOver(c, parent, state);

                    // Cleared first, so the sticky column never piles up copies across draws.
                    stickyHeader.removeAllViews();
                    for (int i = 0 ; i < gridLayoutManager.getSpanCount(); ++i)
                    {
                        // Create a copy of the corresponding top row to act as the sticky header/column.
                        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);

                        int viewHeight = -1;
                        if (viewHolder != null)
                        {
                            viewHeight = viewHolder.itemView.getHeight();
                        }

                        // Built through the adapter's own factory and setup method, so the copy
                        // looks exactly like the real cell.
                        MatrixGridAnswerTableAdapter.TextHolder textHolder = adapter.instantiateTextHolder(stickyHeader);
                        textHolder.itemView.getLayoutParams().height = viewHeight;
                        textHolder.itemView.setBackgroundResource(R.drawable.bg_matrix_grid_answer);

                        adapter.setupTextHolder(textHolder, i, adapter.getItemViewType(i));
                        stickyHeader.addView(textHolder.itemView);
                    }
                }
            });

            int dividerColor = ContextCompat.getColor(mContext, R.color.mastery_grey_xlight);

            RecyclerViewListDivider divider = new RecyclerViewListDivider(mContext);
            divider.setFirstChildHasTopDivider(true);
            divider.setDividerTint(ColorStateList.valueOf(dividerColor));
            recyclerView.addItemDecoration(divider);

            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapter);

            if (!hasSelectableAnswers())
            {
                // Show explanation tip view for reviewed (not selectable) answers.
                TextView explanationTip = itemView.findViewById(R.id.explantion_tip);
                explanationTip.setVisibility(View.VISIBLE);

                SpannableStringBuilder ssb = new SpannableStringBuilder(mContext.getString(R.string.explore_explanation));
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_question_info_i);
                if (drawable != null)
                {
                    // mutate keeps the tint from changing drawable state shared with other uses of
                    // the same resource.
                    drawable.mutate();
                    drawable.setTint(explanationTip.getCurrentTextColor());
                    drawable.setBounds(0, 0, (int) explanationTip.getTextSize(), (int) explanationTip.getTextSize());
                    // The icon replaces the string's first character, scaled to the text size and
                    // tinted to the text color.
                    ssb.setSpan(new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_CENTER), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                explanationTip.setText(ssb, TextView.BufferType.SPANNABLE);
            }
        }

        /**
         * Cell adapter with one item per table cell. The view type depends only on the position
         * and the span count.
         */
        public class MatrixGridAnswerTableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        {
            private final static int VIEW_TYPE_COLUMN_HEADER = 0;
            private final static int VIEW_TYPE_ANSWER = 1;
            private final static int VIEW_TYPE_CHECKBOX = 2;

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
            {
                // With how we have the cells laid out (1 per cell), we need different views for checkbox holders vs text holders.
                if (viewType == VIEW_TYPE_COLUMN_HEADER || viewType == VIEW_TYPE_ANSWER)
                {
                    return instantiateTextHolder(parent);
                }
                else
                {
                    return instantiateCheckboxHolder(parent);
                }
            }

            private CheckboxHolder instantiateCheckboxHolder(@NonNull ViewGroup parent)
            {
                return new CheckboxHolder(mLayoutInflater.inflate(R.layout.flashcard_matrix_grid_checkbox_cell, parent, false));
            }

            private TextHolder instantiateTextHolder(@NonNull ViewGroup parent)
            {
                return new TextHolder(mLayoutInflater.inflate(R.layout.flashcard_matrix_grid_text_cell, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
            {
                // The sticky header requires us to know exactly which view the cell is displaying, so we have to branch based on type.
                int viewType = holder.getItemViewType();
                if (viewType == VIEW_TYPE_COLUMN_HEADER || viewType == VIEW_TYPE_ANSWER)
                {
                    setupTextHolder((TextHolder) holder, position, holder.getItemViewType());
                }
                else
                {
                    setupCheckboxHolder((CheckboxHolder) holder, position);
                }
            }

            /**
             * First-column cells get answersColumnWidth. Other cells share the remaining width
             * when every option column fits, and otherwise use optionsColumnWidth and scroll.
             * Example: answer width 300, option width 150 and 3 headers give a preferred 600. A
             * 1000 px table gives each option column (1000 - 300) / 2 = 350, while a 500 px or
             * unmeasured 0 px table gives 150.
             */
            private void setupTextHolder(@NonNull TextHolder holder, int position, int viewType)
            {
                // Set the width based on our derived rules to scroll nicely, but making sure it's accessible.
                if (position < gridLayoutManager.getSpanCount())
                {
                    holder.itemView.getLayoutParams().width = answersColumnWidth;
                }
                else
                {
                    int preferredWidth = answersColumnWidth + optionsColumnWidth * (mFlashcardAsset.getColumnHeaders().size() - 1);
                    int recyclerViewWidth = recyclerView.getMeasuredWidth();

                    if (preferredWidth >= recyclerViewWidth)
                    {
                        // If we don't have space for all the columns, fallback to our preferred width so the user can scroll.
                        holder.itemView.getLayoutParams().width = optionsColumnWidth;
                    }
                    else
                    {
                        // Otherwise, divide the space left after the answers column between the remaining columns so we fill the screen.
                        holder.itemView.getLayoutParams().width = (recyclerViewWidth - answersColumnWidth) / (mFlashcardAsset.getColumnHeaders().size() - 1);
                    }
                }

                if (viewType == VIEW_TYPE_COLUMN_HEADER)
                {
                    // The view type is a column header.
                    holder.textView.setGravity(Gravity.CENTER);
                    holder.textView.setTypeface(Utils.createTypeface(null, mContext.getResources().getInteger(R.integer.font_weight_semi_bold), false));
                    // Header for the column that contains this position: position 8 with 4 spans
                    // uses header 2.
                    String columnHeader = mFlashcardAsset.getColumnHeaders().get(position / gridLayoutManager.getSpanCount());
                    holder.textView.setText(columnHeader);
                }
                else
                {
                    // It's an answer option.
                    holder.textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    holder.textView.setTypeface(Utils.createTypeface(null, mContext.getResources().getInteger(R.integer.font_weight_normal), false));
                    // Positions 1 to spanCount - 1 map to answers 0 onward.
                    AnswerAsset answerAsset = mFlashcardAsset.getAnswers().get(position - 1);
                    setAnswerViewText(holder.textView, answerAsset);
                }
            }

            private void setupCheckboxHolder(@NonNull CheckboxHolder holder, int position)
            {
                // Despite the names, columnIndex picks the answer (its row in the table) and
                // rowIndex picks the option column. Example: with 4 spans, position 9 gives answer
                // 0 and option 1.
                int columnIndex = position % gridLayoutManager.getSpanCount() - 1;
                int rowIndex = position / gridLayoutManager.getSpanCount() - 1;

                AnswerAsset answerAsset = mFlashcardAsset.getAnswers().get(columnIndex);
                ArrayList<Boolean> controlData = answerAsset.getMatrixGridSelected();
                // An answer without matrix data leaves the cell unstyled, and the hook is not
                // called.
                if (controlData != null)
                {
                    boolean isChecked = controlData.get(rowIndex);

                    holder.checkbox.setSelected(isChecked);
                    holder.checkbox.setContentDescription(isChecked ? "Selected" : "Unselected");

                    renderMatrixGridTableOption(holder, answerAsset, rowIndex, gridLayoutManager.getSpanCount());
                }
            }

            @Override
            public int getItemViewType(int position)
            {
                // The remainder is the row within a table column: row 0 is the header row, the
                // rest of the first column are answers, and everything else is a checkbox.
                int columnIndex = position % gridLayoutManager.getSpanCount();

                if (columnIndex == 0)
                {
                    return VIEW_TYPE_COLUMN_HEADER;
                }
                else if (position < gridLayoutManager.getSpanCount())
                {
                    return VIEW_TYPE_ANSWER;
                }
                else
                {
                    return VIEW_TYPE_CHECKBOX;
                }
            }

            @Override
            public int getItemCount()
            {
                // One table column per header, including the first header above the answer texts.
                return gridLayoutManager.getSpanCount() * mFlashcardAsset.getColumnHeaders().size();
            }

            public class CheckboxHolder extends RecyclerView.ViewHolder
            {
                ImageView checkbox;

                public CheckboxHolder(View itemView)
                {
                    super(itemView);

                    checkbox = itemView.findViewById(R.id.checkbox);
                }
            }

            public class TextHolder extends RecyclerView.ViewHolder
            {
                TextView textView;

                public TextHolder(View itemView)
                {
                    super(itemView);

                    textView = itemView.findViewById(R.id.text);
                }
            }
        }

        public static void onScrollLeftClick(@NonNull MatrixGridAnswerTableHolder holder, @NonNull View view)
        {
            holder.scrollLeft(view);
        }

        public static void onScrollRightClick(@NonNull MatrixGridAnswerTableHolder holder, @NonNull View view)
        {
            holder.scrollRight(view);
        }

        /**
         * Each arrow scrolls by the first column's width, not by the option width.
         */
        private void scrollLeft(View view)
        {
            recyclerView.smoothScrollBy(-answersColumnWidth, 0);
        }

        private void scrollRight(View view)
        {
            recyclerView.smoothScrollBy(answersColumnWidth, 0);
        }
    }

    /**
     * Hook that fills its first list (the display list the caller passes) from its second (the
     * column's raw answers, possibly null), with maxSelections slots. Empty here.
     */
    public void updateBowtieColumnData(@NonNull ArrayList<AnswerAsset> allData, @NonNull ArrayList<AnswerAsset> columnData, int maxSelections, boolean bUsersAnswerEnabled)
    {
        // Do nothing.
    }

    /**
     * Hook for bowtie row status; answerAsset is null for an empty slot. Empty here.
     */
    public void renderBowtieAnswerRow(@NonNull View itemView, @NonNull ImageView imageView, @Nullable AnswerAsset answerAsset, @NonNull View.OnClickListener holderClickListener, boolean bUsersAnswerEnabled)
    {
        // Do nothing.
    }

    /**
     * The base rendering fills only the scenario box. Attachments, exhibits and associations are
     * set by setupQuestionHolder.
     */
    public void renderQuestion(QuestionHolder questionHolder)
    {
        Debug.v();

        questionHolder.scenarioBoxView.setScenarioBox(mFlashcardAsset.getScenarioBox(), mCategoryAsset, mFlashcardAsset);
    }

    /**
     * Takes effect on the next question bind; no notify is sent.
     */
    public void updateCategory(CategoryAsset categoryAsset)
    {
        mCategoryAsset = categoryAsset;
    }

    /**
     * Replaces the card and rebinds every row. mIsSata must be set before notifyDataSetChanged,
     * since the question and answer binds read it.
     */
    public void updateFlashcard(FlashcardAsset flashcardAsset)
    {
        mFlashcardAsset = flashcardAsset;

        Debug.v("answers: %d", flashcardAsset.getAnswers().size());

        mIsSata = switch (mFlashcardAsset.getQuestionType())
        {
            case QuestionType.SingleCorrectSATA singleCorrectSATA -> true;
            case QuestionType.SATA sata -> true;
            // A plain multiple-choice card gets checkbox styling when
            // FlashcardUtils.hasMultipleCorrectAnswers reports true.
            case QuestionType.MultipleChoice multipleChoice -> FlashcardUtils.hasMultipleCorrectAnswers(mFlashcardAsset);
            default -> false;
        };

        notifyDataSetChanged();
    }

    /**
     * Called after every answer change in the nested holders. Empty here.
     */
    public void updateSubmitButtonState()
    {
        // Do nothing.
    }

    /**
     * Stores the new stats and refreshes the question row only if it is currently bound; otherwise
     * the next bind picks them up.
     */
    public void updateFlashcardStats(@NonNull RecyclerView recyclerView, @Nullable FlashcardMetaDataAsset flashcardMetaDataAsset)
    {
        Debug.v();

        mFlashcardMetaDataAsset = flashcardMetaDataAsset;

        final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(getQuestionIndex());
        updateFlashcardStats(holder);
    }

    private void updateFlashcardStats(@Nullable RecyclerView.ViewHolder holder)
    {
        Debug.v();

        // A null holder, or a holder of any other type, is ignored.
        if (holder instanceof QuestionHolder)
        {
            ((QuestionHolder) holder).questionInfoView.setData(mNavigationItemAsset, mFlashcardMetaDataAsset, mIndex, mSize);
        }
    }

    /**
     * Runs on every question bind. The embedded fragment is not handled here; it is added later in
     * onViewAttachedToWindow.
     */
    private void setupQuestionHolder(QuestionHolder questionHolder)
    {
        Debug.v();

        // Restore the height recorded when the holder was recycled.
        questionHolder.itemView.setMinimumHeight(questionHolder.holderHeight);

        // Example: a limit of 2 sets the select_x_that_apply text with 2. The label's visibility
        // is still governed by mIsSata alone.
        if (FlashcardUtils.hasLimitedSelections(mFlashcardAsset))
        {
            final int numSelections = mFlashcardAsset.getNumSelections();
            questionHolder.selectAllThatApply.setText(mContext.getString(R.string.select_x_that_apply, numSelections));
        }

        questionHolder.selectAllThatApply.setVisibility(mIsSata ? View.VISIBLE : View.GONE);

        updateFlashcardStats(questionHolder);

        renderQuestion(questionHolder);
        renderAttachments(questionHolder.attachmentHolder);

        renderExhibitButton(questionHolder.exhibitButton);

        questionHolder.associationsHolderView.setAssociations(mFlashcardAsset.getAssetAssociables(), "question", mFlashcardAsset.getId(), null);

        // Example: 6 answers in 3 columns give a description of 2, then "::", then the type
        // string; zero columns give 0.
        if (mFlashcardAsset.getQuestionType().equals(QuestionType.BlankTextCompletion.INSTANCE))
        {
            // Describe the row count and the question type.
            questionHolder.questionContainer.setContentDescription((mFlashcardAsset.getBlankTextColumns() != 0 ? mFlashcardAsset.getAnswers().size() / mFlashcardAsset.getBlankTextColumns() : 0) + "::" + mFlashcardAsset.getQuestionType().getQuestionType());
        }
        else if (mFlashcardAsset.getQuestionType().equals(QuestionType.OrderedResponse.INSTANCE))
        {
            // Adjust the margin for order response question.
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) questionHolder.itemView.getLayoutParams();
            // Ordered-response cards get extra space below the question; other types keep whatever
            // margin the params already hold.
            layoutParams.bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.margin_20);
        }
    }

    /**
     * Each case casts the holder that createAnswerViewHolder built for the same type, so the two
     * switches must agree. Matrix grid and bowtie have no case here, because their holders fill
     * themselves in their constructors.
     */
    private void setupAnswerViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        QuestionType questionType = mFlashcardAsset.getQuestionType();
        switch (questionType)
        {
            case QuestionType.Hotspot hotspot:
            {
                HotSpotHolder hotSpotHolder = (HotSpotHolder) viewHolder;
                setupHotSpotAnswer(hotSpotHolder);
                break;
            }
            case QuestionType.BlankTextCompletion blankTextCompletion:
            {
                BlankTextCompletionAnswerHolder blankTextCompletionAnswerHolder = (BlankTextCompletionAnswerHolder) viewHolder;
                setupBlankTextCompletionAnswers(blankTextCompletionAnswerHolder, position);
                break;
            }
            case QuestionType.NumericEntry numericEntry:
            {
                NumericEntryAnswerHolder numericEntryAnswerHolder = (NumericEntryAnswerHolder) viewHolder;
                setupNumericEntryAnswer(numericEntryAnswerHolder);
                break;
            }
            case QuestionType.FractionalNumericEntry fractionalNumericEntry:
            {
                FractionNumericEntryAnswerHolder fractionNumericEntryAnswerHolder = (FractionNumericEntryAnswerHolder) viewHolder;
                setupFractionNumericEntryAnswer(fractionNumericEntryAnswerHolder);
                break;
            }
            case QuestionType.OrderedResponse orderedResponse:
            {
                MultipleChoiceAnswerHolder multipleChoiceAnswerHolder = (MultipleChoiceAnswerHolder) viewHolder;
                setupOrderedResponseAnswers(multipleChoiceAnswerHolder, position);
                break;
            }
            case QuestionType.DragAndDrop dragAndDrop:
            {
                DragAndDropAnswerHolder dragAndDropAnswerHolder = (DragAndDropAnswerHolder) viewHolder;
                setupDragAndDropAnswers(dragAndDropAnswerHolder);
                break;
            }
            case QuestionType.MultipleChoice multipleChoice:
            {
                MultipleChoiceAnswerHolder multipleChoiceAnswerHolder = (MultipleChoiceAnswerHolder) viewHolder;
                setupMultipleChoiceAnswers(multipleChoiceAnswerHolder, position);
                break;
            }
            case QuestionType.SingleCorrectSATA singleCorrectSATA:
            {
                MultipleChoiceAnswerHolder multipleChoiceAnswerHolder = (MultipleChoiceAnswerHolder) viewHolder;
                setupMultipleChoiceAnswers(multipleChoiceAnswerHolder, position);
                break;
            }
            case QuestionType.SATA sata:
            {
                MultipleChoiceAnswerHolder multipleChoiceAnswerHolder = (MultipleChoiceAnswerHolder) viewHolder;
                setupMultipleChoiceAnswers(multipleChoiceAnswerHolder, position);
                break;
            }
            default:
            {
                new RecyclerView.ViewHolder(new View(mContext)) {};
                break;
            }
        }
    }

    /**
     * Does nothing for an empty answer list. Example: offset 1 and position 3 bind answer 2, whose
     * row description reads "Answer row: 2".
     */
    private void setupMultipleChoiceAnswers(@NonNull MultipleChoiceAnswerHolder multipleChoiceAnswerHolder, int position)
    {
        Debug.v("position: %d", position);

        final ArrayList<AnswerAsset> answers = mFlashcardAsset.getAnswers();
        if (!answers.isEmpty())
        {
            final int offset = getAnswersItemOffset();
            Debug.v("offset: %d", offset);

            final int answerIndex = position - offset;
            final AnswerAsset answerAsset = answers.get(answerIndex);

            Debug.v("Multiple choice answer: %s", answerAsset);

            // Set a unique content description for each answer.
            multipleChoiceAnswerHolder.itemView.setContentDescription("Answer row: " + answerIndex);

            final boolean selected = answerAsset.isSelected();
            multipleChoiceAnswerHolder.answerHolder.setSelected(selected);

            if (bUsesMultipleChoiceLetters)
            {
                // The letter drawable is picked by answer index, so answers beyond the eighth have
                // no entry.
                multipleChoiceAnswerHolder.answerStatusView.setImageResource(mMultipleChoiceLetters[answerIndex]);
            }

            renderMultipleChoiceAnswers(multipleChoiceAnswerHolder, answerAsset, position, offset);

            // Set the content of the content smart view.
            multipleChoiceAnswerHolder.answerView.setContent(answerAsset, answerAsset.getRawContent());
        }
    }

    /**
     * Assumes position - offset is a valid answer index; there is no empty check here.
     */
    private void setupOrderedResponseAnswers(@NonNull MultipleChoiceAnswerHolder multipleChoiceAnswerHolder, int position)
    {
        final int offset = getAnswersItemOffset();
        final AnswerAsset answerAsset = mFlashcardAsset.getAnswers().get(position - offset);

        Debug.v("Ordered response answer: %s", answerAsset);

        multipleChoiceAnswerHolder.answerView.setContent(answerAsset, answerAsset.getRawContent());
        multipleChoiceAnswerHolder.answerView.setContentDescription(answerAsset.getRawContent());

        renderOrderedResponseAnswers(multipleChoiceAnswerHolder.answerStatusView, position, offset);
    }

    /**
     * Binds one row of cells. Each row is its own single choice: tapping a cell selects it and
     * clears the others in that row.
     */
    private void setupBlankTextCompletionAnswers(@NonNull BlankTextCompletionAnswerHolder blankTextCompletionAnswerHolder, int position)
    {
        Debug.v("Position %s; Selectable: %s", position, hasSelectableAnswers());

        final int offset = getAnswersItemOffset();
        final int index = position - offset;

        final int blankTextColumns = mFlashcardAsset.getBlankTextColumns();

        //building string(i, ii, iii) with number of tags going to append to the row description textView
        StringBuilder tags = new StringBuilder();
        // Builds index + 1 letters i: row 0 gives "i", row 2 gives "iii", and row 3 gives "iiii".
        for (int i=0; i<=index; i++)
        {
            tags.append("i");
        }
        blankTextCompletionAnswerHolder.rowDescription.setText(mContext.getString(R.string.blank_text_completion_header, tags.toString()));

        blankTextCompletionAnswerHolder.answerChoiceHolder.setContentDescription("Answer Row: " + index);
        blankTextCompletionAnswerHolder.answerChoiceHolder.setWeightSum(blankTextColumns);

        for (int childIndex = 0; childIndex < blankTextColumns; childIndex++)
        {
            // Example: 3 columns, row 1, cell 2 maps to answer 5.
            final int answerIndex = (index * blankTextColumns) + childIndex;
            final AnswerAsset answerAsset = mFlashcardAsset.getAnswers().get(answerIndex);
            final boolean selected = answerAsset.isSelected();
            final ViewGroup childAt = (ViewGroup) blankTextCompletionAnswerHolder.answerChoiceHolder.getChildAt(childIndex);
            final ContentSmartView answerView = (ContentSmartView) childAt.getChildAt(0);

            // before updating view.
            childAt.setBackgroundResource(R.drawable.btn_blank_text_completion);
            // Selection and text style are reset on every bind, because the cells are reused
            // across rows.
            childAt.setSelected(selected);
            answerView.setTextFontWeight(mContext.getResources().getInteger(selected ? R.integer.font_weight_bold : R.integer.font_weight_normal));
            answerView.setTextColor(ContextCompat.getColor(mContext, selected ? R.color.text_light : R.color.mastery_text_900));
            answerView.setClickable(false);

            // update view
            if (hasSelectableAnswers())
            {
                // The answer index travels on the tag, and the listener reads it back when
                // clicked.
                childAt.setTag(answerIndex);

                childAt.setOnClickListener(v -> {

                    final int clickedAnswerIndex = (int) childAt.getTag();

                    final int startIndex = (index * blankTextColumns);
                    final int endIndex = startIndex + blankTextColumns;

                    // Selects exactly the clicked cell within this row's slice of answers and
                    // leaves other rows untouched.
                    for (int i = startIndex; i < endIndex; i++)
                    {
                        final AnswerAsset tmpAnswerAsset = mFlashcardAsset.getAnswers().get(i);
                        final boolean newSelected = clickedAnswerIndex == i;
                        tmpAnswerAsset.setSelected(newSelected);
                    }

                    // Pass the current row height as payload.
                    notifyItemChanged(position, blankTextCompletionAnswerHolder.itemView.getHeight());

                    updateSubmitButtonState();
                });
            }
            else
            {
                // Reviewed mode: a correct answer shows the correct style whether or not it was
                // picked, and a picked wrong answer shows the incorrect style.
                childAt.setEnabled(false);

                if (answerAsset.getCorrect())
                {
                    childAt.setBackgroundResource(R.drawable.btn_blank_text_completion_correct);
                    answerView.setTextColor(ContextCompat.getColor(mContext, R.color.text_primary));
                }
                else if (selected)
                {
                    childAt.setBackgroundResource(R.drawable.btn_blank_text_completion_incorrect);
                }
            }

            // set content to view
            answerView.setContent(answerAsset, answerAsset.getRawContent());
        }
    }

    /**
     * Measures off-screen template rows to size the grid before any real row exists. It fills
     * rowHolderHeights, fixes the grid holder's height, and then builds the grid data.
     */
    private void setupDragAndDropAnswers(@NonNull DragAndDropAnswerHolder dragAndDropAnswerHolder)
    {
        final View columnHeader = mLayoutInflater.inflate(R.layout.flashcard_drag_and_drop_column_header, dragAndDropAnswerHolder.gridRecyclerView, false);
        final View answerHolder = mLayoutInflater.inflate(R.layout.flashcard_drag_and_drop_answer_row, dragAndDropAnswerHolder.gridRecyclerView, false);

        TextView columnHeaderTextView = columnHeader.findViewById(R.id.column_header);
        TextView answerTextView = answerHolder.findViewById(R.id.answer_view);

        // Rows are measured at the answer layout's declared width with unlimited height.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(answerHolder.getLayoutParams().width, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        // Match the status icon visibility of the real rows so the measured heights agree.
        ImageView imageView = answerHolder.findViewById(R.id.answer_status_view);
        imageView.setVisibility(hasSelectableAnswers() ? View.GONE : View.VISIBLE);

        // RecyclerView's top and bottom padding needs to be considered when calculating the eventual height of the drag and drop GridAdapter.
        final int gridRecyclerViewPadding = dragAndDropAnswerHolder.gridRecyclerView.getPaddingTop() + dragAndDropAnswerHolder.gridRecyclerView.getPaddingBottom();

        // Column headers must be the same height.
        int headerPadding = ((ViewGroup.MarginLayoutParams) columnHeader.getLayoutParams()).topMargin;
        // Header margins are added to the grid height but not to the stored header height.
        headerPadding += ((ViewGroup.MarginLayoutParams) columnHeader.getLayoutParams()).bottomMargin;

        // Measure the biggest header.
        columnHeaderTextView.setText(Collections.max(mFlashcardAsset.getColumnHeaders(), Comparator.comparing(String::length)));
        // Measuring the longest header text stands in for the tallest header. An empty header list
        // makes Collections.max throw NoSuchElementException.
        columnHeader.measure(widthMeasureSpec, heightMeasureSpec);
        // Stored under key -1 for ColumnHeaderHolder.
        dragAndDropAnswerHolder.rowHolderHeights.put(-1, columnHeader.getMeasuredHeight());

        // Add in padding for a single column header.
        int gridHeight = columnHeader.getMeasuredHeight() + headerPadding + gridRecyclerViewPadding;

        // Answer margins are counted in the grid height but not in the stored row heights.
        int answerPadding = ((ViewGroup.MarginLayoutParams) answerHolder.getLayoutParams()).topMargin;
        answerPadding += ((ViewGroup.MarginLayoutParams) answerHolder.getLayoutParams()).bottomMargin;

        int totalAdjustedAvailableHeight = 0;
        int totalAdjustedSelectedHeight = 0;

        // Measure the height of each answer row.
        for (AnswerAsset answerAsset : mFlashcardAsset.getAnswers())
        {
            // Each answer's text is put into the same template row before measuring it.
            setAnswerViewText(answerTextView, answerAsset);

            answerHolder.measure(widthMeasureSpec, heightMeasureSpec);
            dragAndDropAnswerHolder.rowHolderHeights.put(answerAsset.getId(), answerHolder.getMeasuredHeight());

            int adjustedAnswerHeight = answerHolder.getMeasuredHeight() + answerPadding;

            if (answerAsset.isSelected())
            {
                totalAdjustedSelectedHeight += adjustedAnswerHeight;
            }
            else
            {
                totalAdjustedAvailableHeight += adjustedAnswerHeight;
            }
        }

        // Interactive mode reserves height for every answer in one column, since any answer may
        // end up on either side.
        if (hasSelectableAnswers())
        {
            // Leave room for all answers in either column.
            gridHeight += totalAdjustedAvailableHeight + totalAdjustedSelectedHeight;
        }
        else
        {
            // Dummy rows are mixed 1:1 with selected answers, so apply just enough height
            // to enable showing both in parallel w/o scrolling.
            int checkHeight = totalAdjustedAvailableHeight;

            // Add selected answer heights while the available column is shorter.
            for (AnswerAsset answerAsset : mFlashcardAsset.getAnswers())
            {
                // Same rule as GridAdapter.updateData, but margins are included. Example:
                // available 100 and selected rows of 80 and 60 make checkHeight go from 100 to 180
                // and then stop.
                if (checkHeight < totalAdjustedSelectedHeight)
                {
                    if (answerAsset.isSelected())
                    {
                        checkHeight += dragAndDropAnswerHolder.rowHolderHeights.get(answerAsset.getId()) + answerPadding;
                    }
                }
            }

            gridHeight += checkHeight;
        }

        // The height is fixed on the holder before the first real row is bound.
        dragAndDropAnswerHolder.gridHolder.getLayoutParams().height = gridHeight;

        // Builds the grid data only after rowHolderHeights is filled, since updateData reads it.
        dragAndDropAnswerHolder.updateData();
    }

    /**
     * Restores the stored fraction into both user fields when a state exists, then calls the
     * subclass hook.
     */
    private void setupFractionNumericEntryAnswer(@NonNull FractionNumericEntryAnswerHolder fractionNumericEntryAnswerHolder)
    {
        Debug.v();

        if (mFlashcardAsset.getFlashcardState() != null)
        {
            // Restore the user's answer.
            final AnswerNumericEntry userNumericAnswer = mFlashcardAsset.getFlashcardState().getRawAnswerDataAsNumericEntry();
            fractionNumericEntryAnswerHolder.userAnswerNumerator.setText(userNumericAnswer.getNumerator());
            fractionNumericEntryAnswerHolder.userAnswerDenominator.setText(userNumericAnswer.getDenominator());
        }

        renderFractionNumericEntryAnswer(fractionNumericEntryAnswerHolder);
    }

    private void setupNumericEntryAnswer(@NonNull NumericEntryAnswerHolder numericEntryAnswerHolder)
    {
        final AnswerNumericEntry answerNumericEntry;

        Debug.v();

        if (mFlashcardAsset.getFlashcardState() != null)
        {
            // Restore the user's answer.
            final AnswerNumericEntry userNumericAnswer = mFlashcardAsset.getFlashcardState().getRawAnswerDataAsNumericEntry();
            // In interactive mode setText fires the watcher attached in the constructor. That
            // writes the restored text back as the raw answer and refreshes the submit button.
            numericEntryAnswerHolder.userAnswer.setText(userNumericAnswer.getNumeric());
        }

        // The row exists only when the answer list is non-empty, per getAnswersItemCount, so index
        // 0 is present.
        final AnswerAsset answerAsset = mFlashcardAsset.getAnswers().get(0);
        answerNumericEntry = answerAsset.getAnswerAsNumericEntry();
        numericEntryAnswerHolder.userAnswerUnit.setText(answerNumericEntry.getUnit());

        renderNumericEntryAnswer(numericEntryAnswerHolder, answerNumericEntry);
    }

    /**
     * Loads the hotspot record for this card, clears any earlier Glide request on the reused image
     * view, and loads the large image. The subclass hook runs only after the image is ready.
     */
    private void setupHotSpotAnswer(@NonNull HotSpotHolder hotSpotHolder)
    {
        final ContentResolver contentResolver = mContext.getContentResolver();

        HotspotAsset hotspotAsset = AssetHelper.loadHotspot(contentResolver, mFlashcardAsset.getId());

        Debug.v("Hotspot: %s", hotspotAsset);

        if (hotspotAsset != null)
        {
            // The attachment is looked up by the id the hotspot record carries.
            AttachmentAsset attachmentAsset = AssetHelper.loadAttachment(mContext, hotspotAsset.getAttachmentId());

            Debug.v("attachmentAsset: %s", attachmentAsset);

            // before updating view.
            Glide.with(mContext).clear(hotSpotHolder.hotspotImage);
            // Cleared even when no new image follows, so a reused holder never shows another
            // card's picture.
            hotSpotHolder.hotspotImage.setImageDrawable(null);

            // update view
            if (attachmentAsset != null)
            {
                // No large content URL means no image and no hook call.
                if (!TextUtils.isEmpty(attachmentAsset.getLargeContentUrl()))
                {
                    String url = Utils.getImagePathWithUrlAsDefault(mContext, attachmentAsset.getLargeContentUrl());

                    Debug.v("Image path: %s", url);

                    Glide.with(mContext).load(url).fitCenter().listener(new RequestListener<Drawable>()
                    {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<Drawable> target, boolean isFirstResource)
                        {
                            Debug.v();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource)
                        {
                            Debug.v();

                            if (mContext != null)
                            {
                                hotSpotHolder.hotspotImage.setContentDescription("Attachment id: " + hotspotAsset.getAttachmentId());
                                setupHotspotImageView(hotSpotHolder, hotspotAsset);
                            }

                            // Returning false lets Glide still deliver the drawable to the image
                            // view.
                            return false;
                        }
                    }).into(hotSpotHolder.hotspotImage);
                }
            }
        }
    }

    /**
     * Multiple choice, single-correct SATA, SATA and ordered response all share this row layout
     * and holder.
     */
    @NonNull
    private MultipleChoiceAnswerHolder createMultipleChoiceAnswerHolder(@NonNull ViewGroup parent)
    {
        final View itemView = mLayoutInflater.inflate(R.layout.flashcard_multiple_choice_answer_row, parent, false);
        return new MultipleChoiceAnswerHolder(itemView);
    }

    /**
     * Must stay in step with setupAnswerViewHolder: each type here creates the holder class that
     * the bind switch casts to. Any other type gets a holder around a blank View.
     */
    private RecyclerView.ViewHolder createAnswerViewHolder(@NonNull ViewGroup parent)
    {
        RecyclerView.ViewHolder viewHolder;

        QuestionType questionType = mFlashcardAsset.getQuestionType();
        switch (questionType)
        {
            case QuestionType.Hotspot hotspot:
            {
                View itemView = mLayoutInflater.inflate(R.layout.flashcard_hotspot_answer, parent, false);
                viewHolder = new HotSpotHolder(itemView);
                break;
            }
            case QuestionType.BlankTextCompletion blankTextCompletion:
            {
                View itemView = mLayoutInflater.inflate(R.layout.flashcard_blank_text_completion_row, parent, false);

                final int blankTextColumns = mFlashcardAsset.getBlankTextColumns();

                viewHolder = new BlankTextCompletionAnswerHolder(itemView, blankTextColumns);
                break;
            }
            case QuestionType.NumericEntry numericEntry:
            {
                View itemView = mLayoutInflater.inflate(R.layout.flashcard_numeric_entry, parent, false);
                viewHolder = new NumericEntryAnswerHolder(itemView);
                break;
            }
            case QuestionType.FractionalNumericEntry fractionalNumericEntry:
            {
                View itemView = mLayoutInflater.inflate(R.layout.flashcard_fraction_entry, parent, false);
                viewHolder = new FractionNumericEntryAnswerHolder(itemView);
                break;
            }
            case QuestionType.MatrixGrid matrixGrid:
            {
                View itemView = mLayoutInflater.inflate(R.layout.flashcard_matrix_grid_table, parent, false);
                viewHolder = new MatrixGridAnswerTableHolder(itemView);
                break;
            }
            case QuestionType.DragAndDrop dragAndDrop:
            {
                View itemView = mLayoutInflater.inflate(R.layout.flashcard_drag_and_drop_answer, parent, false);
                viewHolder = new DragAndDropAnswerHolder(itemView);
                break;
            }
            case QuestionType.Bowtie bowtie:
            {
                View itemView = mLayoutInflater.inflate(R.layout.flashcard_bowtie_answer, parent, false);
                viewHolder = new BowtieAnswerHolder(itemView);
                break;
            }
            // Handle all multiple choice type questions here.
            case QuestionType.MultipleChoice multipleChoice:
            {
                viewHolder = createMultipleChoiceAnswerHolder(parent);
                break;
            }
            case QuestionType.OrderedResponse orderedResponse:
            {
                viewHolder = createMultipleChoiceAnswerHolder(parent);
                break;
            }
            case QuestionType.SingleCorrectSATA singleCorrectSATA:
            {
                viewHolder = createMultipleChoiceAnswerHolder(parent);
                break;
            }
            case QuestionType.SATA sata:
            {
                viewHolder = createMultipleChoiceAnswerHolder(parent);
                break;
            }
            default:
            {
                final View itemView = new View(mContext);
                viewHolder = new RecyclerView.ViewHolder(itemView) {};
            }
        }

        return viewHolder;
    }

    /**
     * Opens the attachment only when it has a URL.
     */
    public static void onAttachmentClick(@NonNull FlashcardAdapter flashcardAdapter, @NonNull AttachmentAsset attachmentAsset, @NonNull View view)
    {
        if (attachmentAsset.getUrl() != null)
        {
            MediaHelper.startMediaAttachments(flashcardAdapter.mContext, attachmentAsset, null);
        }
    }

    /**
     * Rebuilds the attachment strip from scratch on each bind. Only audio and video attachments
     * get a row; others are skipped, and the strip stays hidden if no row was added.
     */
    private void renderAttachments(ViewGroup holder)
    {
        Debug.v();

        // Hidden and emptied first, so a reused question row never keeps the previous card's
        // attachments.
        holder.setVisibility(View.GONE);
        holder.removeAllViews();

        // A product variable can switch attachments off entirely; false is the fallback.
        boolean disableAttachments = AssetHelper.loadProductVar(mContext, mContext.getString(R.string.flashcards_disable_attachment_ids), false);

        Debug.v("disableAttachments: %s", disableAttachments);

        if (!disableAttachments)
        {
            final ArrayList<AttachmentAsset> attachments = mFlashcardAsset.getAttachments();
            for (AttachmentAsset attachmentAsset : attachments)
            {
                final String contentType = attachmentAsset.getContentContentType();
                int iconResId = 0;
                int descriptionResId = 0;

                if (MediaHelper.isMediaTypeAudio(contentType))
                {
                    iconResId = R.drawable.icon_play;
                    descriptionResId = R.string.listen_to_audio_clip;
                }
                else if (MediaHelper.isMediaTypeVideo(contentType))
                {
                    iconResId = R.drawable.icon_play_video;
                    descriptionResId = R.string.watch_video_clip;
                }

                // Other media types leave iconResId at 0 and are skipped.
                if (iconResId != 0)
                {
                    final View attachment = mLayoutInflater.inflate(R.layout.attachment, holder, false);
                    holder.addView(attachment);

                    View clickableView = attachment.findViewById(R.id.attachment_clickable);
                    clickableView.setOnClickListener(v -> onAttachmentClick(this, attachmentAsset, v));

                    ImageView thumb = attachment.findViewById(R.id.attachment_thumb);

                    // before updating view.
                    Glide.with(mContext).clear(thumb);
                    thumb.setImageDrawable(null);

                    // An empty preview path leaves the thumbnail cleared.
                    final String imagePath = Utils.getImagePreviewUrl(mContext, attachmentAsset, 1);
                    if (!TextUtils.isEmpty(imagePath))
                    {
                        Glide.with(mContext).load(imagePath).into(thumb);
                    }

                    ImageView play = attachment.findViewById(R.id.attachment_play);
                    final TextView description = attachment.findViewById(R.id.attachment_description);
                    play.setImageResource(iconResId);
                    description.setText(mContext.getString(descriptionResId));
                }
            }
        }

        // Becomes visible only if at least one attachment row was added.
        if (holder.getChildCount() > 0)
        {
            holder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requires mContext to be a FragmentActivity. It replaces any fragment in the embed container
     * with one for the first associable that targets the question, has display type embed_before
     * and is a TopicAsset. Later matches are ignored, even when the factory returns no fragment
     * for the first.
     */
    private void renderEmbedBeforeQuestionContent(@NonNull ViewGroup embedBeforeHolder)
    {
        Debug.v();

        final FragmentManager fragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();

        // Remove the existing embedded fragment.
        Fragment fragment = fragmentManager.findFragmentById(R.id.embed_before_holder);
        if (fragment != null)
        {
            // commitNow, so the old fragment is gone before its container is cleared and reused.
            fragmentManager.beginTransaction().remove(fragment).commitNow();
        }

        // Remove all children in case the view is reused.
        embedBeforeHolder.setVisibility(View.GONE);
        embedBeforeHolder.removeAllViews();

        // Process FlashcardAsset asset associable assets.
        final ArrayList<AssetAssociable> assetAssociables = mFlashcardAsset.getAssetAssociables();
        for (AssetAssociable assetAssociable : assetAssociables)
        {
            // All three filters must pass, and the comparisons ignore case.
            if (!"question".equalsIgnoreCase(assetAssociable.getAssetAssociationAssetAContext()))
            {
                continue;
            }

            if (!"embed_before".equalsIgnoreCase(assetAssociable.getAssetAssociationDisplayType()))
            {
                continue;
            }

            if (!(assetAssociable instanceof TopicAsset))
            {
                continue;
            }

            // The topic travels in the navigation item's extra bundle, marked as embedded, along
            // with the source card and category.
            final NavigationItemAsset navigationItemAsset = AppUtils.createNavigationItem("topic");
            navigationItemAsset.getExtraBundle().putParcelable("key_extra_bundle_asset", (TopicAsset) assetAssociable);

            final Bundle extraBundle = navigationItemAsset.getExtraBundle();
            extraBundle.putBoolean("key_embedded", true);
            extraBundle.putParcelable("key_source_asset", mFlashcardAsset);
            extraBundle.putParcelable("key_source_category", mCategoryAsset);

            fragment = FragmentFactory.getFragment(mContext, navigationItemAsset);
            if (fragment != null)
            {
                fragmentManager.beginTransaction().add(R.id.embed_before_holder, fragment).commitNow();
                embedBeforeHolder.setVisibility(View.VISIBLE);
            }

            // Stops after the first qualifying associable.
            break;
        }
    }

    /**
     * The button gets a click handler and becomes visible only when the card has exhibit topics;
     * its text is set in every case.
     */
    private void renderExhibitButton(@NonNull Button exhibitButton)
    {
        Debug.v();

        final ArrayList<TopicAsset> exhibits = mFlashcardAsset.getExhibitTopics();

        exhibitButton.setText(mFlashcardAsset.getExhibitButtonText());

        Debug.v("exhibits: %s", exhibits);

        // A null or empty exhibit list leaves visibility as the layout or an earlier bind left it.
        if (exhibits != null && exhibits.size() > 0)
        {
            exhibitButton.setVisibility(View.VISIBLE);
            exhibitButton.setOnClickListener(v -> onExhibitButtonClick(this, exhibits, v));
        }
    }

    public static void onExhibitButtonClick(@NonNull FlashcardAdapter flashcardAdapter, @NonNull ArrayList<TopicAsset> exhibits, @NonNull View view)
    {
        flashcardAdapter.showExhibit(exhibits);
    }

    /**
     * Builds a navigation item for the internal exhibit destination, keyed by this card's id, and
     * hands the topics to FragmentFactory. Needs a FragmentActivity context.
     */
    private void showExhibit(@NonNull ArrayList<TopicAsset> exhibits)
    {
        Debug.v();

        // Generate a fake NavigationItemAsset for an internal exhibit.
        final NavigationItemAsset navigationItemAsset = new NavigationItemAsset();
        // This destination string is what FragmentFactory receives to pick the exhibit screen.
        navigationItemAsset.setNavigationDestination("internal_exhibit");
        navigationItemAsset.setResourceId(mFlashcardAsset.getId());

        FragmentFactory.setFragment((FragmentActivity) mContext, navigationItemAsset, exhibits);
    }

    /**
     * Example: with 5 items, position 0 is the question, 4 the footer, and 1 to 3 are answers.
     * With one item, position 0 is the question and there is no footer.
     */
    @Override
    public int getItemViewType(final int position)
    {
        if (position == 0)
        {
            return TYPE_QUESTION;
        }
        else if (position == getItemCount() - 1)
        {
            return TYPE_FOOTER;
        }
        else
        {
            return TYPE_ANSWER;
        }
    }

    /**
     * Footer rows get no binding in this method.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        Debug.v("position: %d", position);

        switch (holder.getItemViewType())
        {
            case TYPE_QUESTION:
            {
                final QuestionHolder questionHolder = (QuestionHolder) holder;
                setupQuestionHolder(questionHolder);
                break;
            }
            case TYPE_ANSWER:
            {
                setupAnswerViewHolder(holder, position);
                break;
            }
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder viewHolder;

        switch (viewType)
        {
            case TYPE_QUESTION:
            {
                final View itemView = mLayoutInflater.inflate(R.layout.flashcard_question, parent, false);
                viewHolder = new QuestionHolder(itemView);
                break;
            }
            case TYPE_FOOTER:
            {
                final View itemView = mLayoutInflater.inflate(R.layout.flashcard_footer, parent, false);
                viewHolder = new FlashcardFooterHolder(itemView);
                break;
            }
            case TYPE_ANSWER:
            {
                viewHolder = createAnswerViewHolder(parent);
                break;
            }
            default:
            {
                final View itemView = new View(mContext);
                viewHolder = new RecyclerView.ViewHolder(itemView) {};
            }
        }

        // Each holder is registered with the base adapter's list as a weak reference, which does
        // not keep it from being garbage collected.
        getWeakReferenceViewHolders().add(new WeakReference<>(viewHolder));

        return viewHolder;
    }

    /**
     * FragmentManager finds the embed container by id in the activity's view hierarchy, and that
     * hierarchy contains the question row only once the row is attached.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder)
    {
        super.onViewAttachedToWindow(holder);

        // This code must always be executed after the holder is bound and when it is attached to the window.
        if (holder instanceof QuestionHolder)
        {
            QuestionHolder questionHolder = (QuestionHolder) holder;
            renderEmbedBeforeQuestionContent(questionHolder.embedBeforeHolder);
        }
    }

    /**
     * The saved height is restored as the minimum height on the next question bind.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder)
    {
        super.onViewRecycled(holder);

        if (holder instanceof QuestionHolder)
        {
            QuestionHolder questionHolder = (QuestionHolder) holder;
            questionHolder.holderHeight = holder.itemView.getHeight();
        }
    }

    /**
     * Parses the answer's HTML in legacy mode and trims whitespace both before parsing and on the
     * result, so spacing from block tags does not pad the row.
     */
    private void setAnswerViewText(@NonNull TextView answerView, @NonNull AnswerAsset answerAsset)
    {
        // Trim leading and trailing whitespace from content html.
        answerView.setText(Utils.trim(Html.fromHtml(answerAsset.getRawContent().trim(), Html.FROM_HTML_MODE_LEGACY)));
    }

    /**
     * Turns snap settling into tab selection and swipe analytics. Each paged RecyclerView gets its
     * own instance, and mSnapPosition remembers the last settled page.
     */
    public static class AnswerHorizontalScrollListener extends RecyclerView.OnScrollListener
    {
        private final PagerSnapHelper mPagerSnapHelper;
        private final TabLayout mTabLayout;

        private int mSnapPosition = 0;

        public AnswerHorizontalScrollListener(@NonNull PagerSnapHelper pagerSnapHelper, @Nullable TabLayout tabLayout)
        {
            mPagerSnapHelper = pagerSnapHelper;
            mTabLayout = tabLayout;
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
        {
            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null)
            {
                final View snapView = mPagerSnapHelper.findSnapView(layoutManager);
                if (snapView != null)
                {
                    final int snapPosition = recyclerView.getLayoutManager().getPosition(snapView);

                    if (mTabLayout != null)
                    {
                        final TabLayout.Tab tab = mTabLayout.getTabAt(snapPosition);
                        // Selecting only on a change avoids re-selecting the same tab on every
                        // scroll callback.
                        if (tab != null && snapPosition != mSnapPosition)
                        {
                            tab.select();
                        }
                    }

                    // Moving to a higher page logs a swipe-left event and a lower page a
                    // swipe-right event; equal positions log nothing. Events use the shared static
                    // analytics properties.
                    if (snapPosition > mSnapPosition)
                    {
                        // Log swipe left event.
                        Analytics.trackEvent(recyclerView.getContext(), recyclerView.getContext().getString(R.string.event_swiped_left), mAnalyticsProperties);
                    }
                    else if (snapPosition < mSnapPosition)
                    {
                        // Log swipe right event.
                        Analytics.trackEvent(recyclerView.getContext(), recyclerView.getContext().getString(R.string.event_swiped_right), mAnalyticsProperties);
                    }

                    mSnapPosition = snapPosition;
                }
            }
        }
    }
}
