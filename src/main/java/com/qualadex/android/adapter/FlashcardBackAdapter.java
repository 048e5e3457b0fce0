/*
 * Builds the read-only answer-review screen of a flashcard as one RecyclerView list. The rows are
 * a stats row, a toggle row that shows or hides the question, the question itself, an optional
 * score-rule row, an AI shortcuts row, the answers marked against the correct ones, an optional
 * rationale block, and a collapsible discussion thread, followed by a trailing row typed by the
 * superclass. Each row position is worked out on demand from mQuestionCollapsed, the score rule
 * and mDiscussionData, so getItemViewType, onBindViewHolder and every notify call rely on the same
 * offset helpers. Toggling the question, expanding comments or replies, and swapping in new
 * discussion data each change that state first and then issue matching insert, remove or change
 * notifications. Discussion rows load their vote state on a shared background thread and post it
 * back to the main thread, dropping results for holders that have since been rebound.
 */
package com.qualadex.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.qualadex.android.AssetHelper;
import com.qualadex.android.Debug;
import com.qualadex.android.DiscussionHelper;
import com.qualadex.android.FlashcardUtils;
import com.qualadex.android.FragmentFactory;
import com.qualadex.android.R;
import com.qualadex.android.RatingHelper;
import com.qualadex.android.UiHelper;
import com.qualadex.android.UserHelper;
import com.qualadex.android.Utils;
import com.qualadex.android.activity.BaseActivity;
import com.qualadex.android.analytics.Analytics;
import com.qualadex.android.assistant.Mira;
import com.qualadex.android.dialog.BaseDialogFragment;
import com.qualadex.android.dialog.CustomDialogFragment;
import com.qualadex.android.dialog.FilterDialogFragment;
import com.qualadex.android.dialog.ScoreRulesBottomSheetDialogFragment;
import com.qualadex.android.model.AiEventAsset;
import com.qualadex.android.model.AnswerAsset;
import com.qualadex.android.model.AnswerNumericEntry;
import com.qualadex.android.model.App;
import com.qualadex.android.model.AssetAssociable;
import com.qualadex.android.model.AssetDescription;
import com.qualadex.android.model.CategoryAsset;
import com.qualadex.android.model.DiscussionAsset;
import com.qualadex.android.model.FlashcardAsset;
import com.qualadex.android.model.FlashcardMetaDataAsset;
import com.qualadex.android.model.FlashcardState;
import com.qualadex.android.model.HotspotAsset;
import com.qualadex.android.model.HotspotEntry;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.QuestionType;
import com.qualadex.android.model.RatingState;
import com.qualadex.android.model.ScoreRule;
import com.qualadex.android.network.NetworkClient;
import com.qualadex.android.network.Response;
import com.qualadex.android.ui.ContentSmartView;
import com.qualadex.android.ui.RecyclerViewListDivider;
import com.qualadex.android.viewholder.MultipleChoiceAnswerHolder;
import com.qualadex.android.viewholder.ViewHolderBinder;
import com.qualadex.android.viewmodel.DiscussionViewModel;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.Strings;

/**
 * Overrides the FlashcardAdapter rendering hooks so that each answer type shows the user's choice
 * against the correct one, with answer clicks disabled.
 */
public class FlashcardBackAdapter extends FlashcardAdapter {
    private CommentListener mCommentListener;
    /**
     * Null until updateDiscussions is first called; while it is null the discussion section
     * contributes no rows at all.
     */
    private DiscussionViewModel.DiscussionData mDiscussionData;
    /**
     * When true, the question row at index 2 is absent from the list. updateFlashcard sets it from
     * the question type and toggleQuestion flips it.
     */
    boolean mQuestionCollapsed = true;
    /**
     * Read once in the constructor; decides whether top-level comments get a follow button.
     */
    private final boolean bFollowDiscussionEnabled;
    /**
     * Read once in the constructor; when set, comment timestamps are hidden.
     */
    private final boolean bHideDiscussionDateEnabled;

    /**
     * Holds the open highlight legend dialog so that a second one is not opened;
     * onHighlightLegendDismissed clears it.
     */
    private CustomDialogFragment mCustomDialogHighlightLegend;

    /**
     * A single worker thread shared by all discussion item holders, so rating-state loads run one
     * at a time and off the main thread.
     */
    private static final ExecutorService RATING_STATE_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Per-user key for how many more constructions open the answers expanded; the %s is filled
     * with the active user id.
     */
    public static final String PREF_CSR_AUTO_OPEN_REMAINING_COUNT_X_USER = "pref_csr_auto_open_remaining_count_%s";

    /**
     * Per-user key for how many times the highlight legend has been shown automatically; %1$s
     * takes the active user id.
     */
    public static final String SHARED_PREFS_HIGHLIGHT_LEGEND_DISPLAY_COUNT_USER_X = "shared_prefs_highlight_legend_display_count_user_%1$s";

    /**
     * Implemented by the host to open the comment editor for a new comment, a reply or an edit,
     * and to reload discussion data after a deletion.
     */
    public interface CommentListener {
        void onRequestAddComment(DiscussionAsset discussionAsset, boolean bEdit, View discussionItemView);
        void onRequestDataRefresh();
    }

    /**
     * Besides storing the flashcard, decides whether answers start expanded. While the per-user
     * remaining count (default 3) is positive, every answer is expanded and the stored count drops
     * by one. So with no stored value, the first three constructions for a user open the answers
     * expanded and later ones leave them collapsed.
     */
    public FlashcardBackAdapter(Context context, NavigationItemAsset navigationItemAsset, FlashcardAsset flashcardAsset, FlashcardMetaDataAsset flashcardMetaDataAsset, HashMap<String, String> analyticsProperties, int totalQuestionCount, int questionNumber) {
        super(context, navigationItemAsset, flashcardMetaDataAsset, analyticsProperties, totalQuestionCount, questionNumber);
        mFlashcardAsset = flashcardAsset;
        bFollowDiscussionEnabled = DiscussionHelper.isDiscussionFollowEnabled(context);
        bHideDiscussionDateEnabled = DiscussionHelper.isHideDiscussionDateEnabled(context);

        int autoOpenCount = getCSRAutoOpenRemainingCount();
        // Every answer's expanded flag is overwritten here, including being set to false once the
        // count reaches zero.
        for (AnswerAsset answerAsset : mFlashcardAsset.getAnswers()) {
            answerAsset.setExpanded(autoOpenCount > 0);
        }

        // Nothing is written once the count reaches zero, so the stored value never goes below
        // zero.
        if (autoOpenCount > 0) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
            String key = String.format(PREF_CSR_AUTO_OPEN_REMAINING_COUNT_X_USER, UserHelper.getActiveUser(mContext));
            editor.putInt(key, --autoOpenCount).apply();
        }
    }

    /**
     * Counts the rows before the first answer: stats, toggle, the question when expanded, the
     * score-rule row when the rule is not Default, and the shortcuts row. With the question
     * expanded and a score rule the result is 5, so answers start at position 5. With the question
     * collapsed and no rule it is 3.
     */
    @Override
    public int getAnswersItemOffset() {
        return 1 + 1 + (!mQuestionCollapsed ? 1 : 0) + (hasScoreRuleView() ? 1 : 0) + 1;
    }

    /**
     * Maps a comment or reply to its adapter position. It walks the top-level comments in order,
     * counting one row for each and one more for each reply of an expanded comment. Ids are
     * compared rather than instances. Returns -1 when there is no discussion data or no match.
     */
    public int getDiscussionPosition(DiscussionAsset item) {
        if (mDiscussionData != null) {
            int position = getDiscussionItemOffset();
            ArrayList<DiscussionAsset> assets = mDiscussionData.getDiscussionAssets();
            for (DiscussionAsset asset : assets) {
                if (asset.getId() == item.getId()) {
                    return position;
                }
                position++;
                // Replies of a collapsed comment occupy no rows, so they are skipped without
                // advancing the position.
                if (asset.isExpanded) {
                    for (DiscussionAsset reply : asset.replies) {
                        if (reply.getId() == item.getId()) {
                            return position;
                        }
                        position++;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Rows before the answers, then the answers, one rationale row if any rationale text exists,
     * then the discussion header with its visible comments, plus one trailing row left to the
     * superclass.
     */
    @Override
    public int getItemCount() {
        return getAnswersItemOffset() + getAnswersItemCount() + (hasRationaleView() ? 1 : 0) + getDiscussionItemCount() + 1;
    }

    /**
     * Type codes: 0 stats, 1 toggle, 2 the question row, 9 score rule, 8 shortcuts, 4 rationale, 5
     * discussion header and 6 discussion item. Answers and the final row fall through to the
     * superclass.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        } else if (position == getShortcutsPosition() - 2) {
            return 2;
        } else if (position == (getShortcutsPosition() - 1)) {
            // With no score-rule row, the slot just before the shortcuts is the expanded question,
            // so it also gets type 2.
            return hasScoreRuleView() ? 9 : 2;
        } else if (position == getShortcutsPosition()) {
            return 8;
        } else if (hasRationaleView() && position == getRationaleItemPosition()) {
            return 4;
        } else if (getDiscussionItemCount() != 0) {
            if (position == getDiscussionHeaderItemPosition()) {
                return 5;
            } else if (position >= getDiscussionItemOffset() && position < (getItemCount() -1)) {
                return 6;
            }
        }
            // Answer rows and the trailing row are typed by the superclass.
            return super.getItemViewType(position);
    }

    /**
     * The question row sits right after the stats and toggle rows; toggleQuestion inserts and
     * removes rows at this index.
     */
    @Override
    public int getQuestionIndex() {
        return 2;
    }

    /**
     * Directly after the last answer. It only holds the rationale when hasRationaleView is true;
     * otherwise the discussion header takes this position.
     */
    public int getRationaleItemPosition() {
        return getAnswersItemOffset() + getAnswersItemCount();
    }

    /**
     * The back of the card only reviews answers, so none can be picked.
     */
    @Override
    public boolean hasSelectableAnswers() {
        return false;
    }

    /**
     * Row types owned by this class are bound here; the question, the answers and any other type
     * go to the superclass. Type 7 hands the current discussion data to FlashcardFooterHolder,
     * which is why updateDiscussions refreshes the last row.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = holder.getItemViewType();
        switch (type) {
            case 0:
                bindQuestionStats((QuestionStatsHolder) holder);
                break;
            case 1:
                bindToggleItem((ToggleQuestionViewHolder) holder);
                break;
            case 4:
                bindRationaleView((RationaleHolder) holder);
                break;
            case 5:
            case 6:
                ((ViewHolderBinder) holder).bind();
                break;
            case 7:
                ((FlashcardFooterHolder) holder).bind(mDiscussionData);
                break;
            case 8:
                ((ShortcutsHolder) holder).bind();
                break;
            case 9:
                ((ScoreRuleHolder) holder).bind();
                break;

            default:
                super.onBindViewHolder(holder, position);
        }
    }

    /**
     * Inflates one layout per type code returned by getItemViewType. Types not listed here, 2 and
     * 7 among them, are created by the superclass.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case 0:
                viewHolder = new QuestionStatsHolder(mLayoutInflater.inflate(R.layout.flashcard_question_stats, parent, false));
                break;

            case 1:
                viewHolder = new ToggleQuestionViewHolder(mLayoutInflater.inflate(R.layout.toggle_view_item, parent, false));
                break;

            case 4:
                viewHolder = new RationaleHolder(mLayoutInflater.inflate(R.layout.flashcard_rationale, parent, false));
                break;

            case 5:
                viewHolder = new DiscussionHeaderHolder(mLayoutInflater.inflate(R.layout.discussion_header, parent, false));
                break;

            case 6:
                viewHolder = new DiscussionItemHolder(mLayoutInflater.inflate(R.layout.discussion_item, parent, false));
                break;

            case 8:
                viewHolder = new ShortcutsHolder(mLayoutInflater.inflate(R.layout.flashcard_shortcuts_item, parent, false));
                break;

            case 9:
                viewHolder = new ScoreRuleHolder(mLayoutInflater.inflate(R.layout.flashcard_score_rule, parent, false));
                break;


            default:
                viewHolder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return viewHolder;
    }

    /**
     * Bowtie rows are review-only. Clicks are removed and, when requested, the status icon shows
     * selection against correctness.
     */
    @Override
    public void renderBowtieAnswerRow(View answerCell, ImageView statusImageView, AnswerAsset answer, View.OnClickListener onClickListener, boolean showStatus) {
        // A null answer leaves the cell untouched, including its clickable state.
        if (answer == null) return;
        answerCell.setOnClickListener(null);
        answerCell.setClickable(false);
        if (showStatus) {
            statusImageView.setVisibility(View.VISIBLE);
            setupAnswerStatusViewState(statusImageView, answer.isSelected(), answer.getCorrect());
        } else {
            statusImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses the drag handle image as the status indicator and removes the row's click handling.
     */
    @Override
    public void renderDragAndDropAnswerRow(View itemView, ImageView drag, AnswerAsset answer, View.OnClickListener onClickListener) {
        itemView.setOnClickListener(null);
        itemView.setClickable(false);
        drag.setVisibility(View.VISIBLE);
        setupAnswerStatusViewState(drag, answer.isSelected(), answer.getCorrect());
    }

    /**
     * The correctness of the whole card decides how the user's fraction is coloured and whether
     * the correct fraction is revealed. The correct values come from the numeric entry of the
     * first answer.
     */
    @Override
    public void renderFractionNumericEntryAnswer(FractionNumericEntryAnswerHolder answerHolder) {
        Debug.v();
        boolean _bAnsweredCorrectly = FlashcardUtils.isAnsweredCorrectly(mContext, mFlashcardAsset);
        answerHolder.userAnswerLabel.setText(mContext.getString(R.string.your_answer));
        answerHolder.userAnswerStatus.setImageResource(_bAnsweredCorrectly ? R.drawable.ic_radio_correct : R.drawable.ic_radio_incorrect);
        answerHolder.userAnswerStatus.setContentDescription(mContext.getString((_bAnsweredCorrectly) ? R.string.correct : R.string.incorrect));
        int textColor = ContextCompat.getColor(mContext, R.color.text_primary);
        // This holds a colour resource id for setBackgroundResource, not a resolved colour int.
        int colorBackground = (_bAnsweredCorrectly) ? R.color.accent_four : R.color.accent_two;
        answerHolder.userAnswerNumerator.setTextColor(textColor);
        answerHolder.userAnswerNumerator.setBackgroundResource(colorBackground);
        answerHolder.userAnswerNumerator.setEnabled(false);
        answerHolder.userAnswerDenominator.setTextColor(textColor);
        answerHolder.userAnswerDenominator.setBackgroundResource(colorBackground);
        answerHolder.userAnswerDenominator.setEnabled(false);
        // Only a wrong card reveals the correct fraction next to the user's entry.
        if (!_bAnsweredCorrectly) {
            answerHolder.correctAnswerHolder.setVisibility(View.VISIBLE);
            answerHolder.correctAnswerLabel.setText(mContext.getString(R.string.correct_answer));
            answerHolder.correctAnswerStatus.setImageResource(R.drawable.ic_radio_correct);

            // Needs at least one answer; an empty list makes get(0) throw
            // IndexOutOfBoundsException.
            AnswerNumericEntry correctAnswerNumericEntry = mFlashcardAsset.getAnswers().get(0).getAnswerAsNumericEntry();
            answerHolder.correctAnswerNumerator.setText(correctAnswerNumericEntry.getNumerator());
            answerHolder.correctAnswerDenominator.setText(correctAnswerNumericEntry.getDenominator());
        }
    }

    /**
     * rowPos indexes this answer's per-row correct and selected flags, so both lists must hold at
     * least rowPos + 1 entries.
     */
    @Override
    public void renderMatrixGridTableOption(MatrixGridAnswerTableHolder.MatrixGridAnswerTableAdapter.CheckboxHolder checkBoxVH, AnswerAsset answerAsset, int rowPos, int colCount) {
        boolean bIsCorrect = answerAsset.getMatrixGridCorrect().get(rowPos);
        boolean bIsSelected = answerAsset.getMatrixGridSelected().get(rowPos);
        setupAnswerStatusViewState(checkBoxVH.checkbox, bIsSelected, bIsCorrect);
    }

    @Override
    public void renderMultipleChoiceAnswers(MultipleChoiceAnswerHolder answerHolder, AnswerAsset answer,
                                               int rowPos, int colCount) {
        super.renderMultipleChoiceAnswers(answerHolder, answer, rowPos, colCount);
        Debug.v();

        // Set font
        answerHolder.answerView.setTextFontWeight(mContext.getResources().getInteger(R.integer.font_weight_medium));

        // Set 'top level' background
        int answerBackground = R.drawable.bg_multiple_choice_answer;
        // Only a selected answer gets a green or red background. An unselected correct answer
        // keeps the neutral background and is marked by its status icon instead.
        if (answer.isSelected()) {
            answerBackground = answer.getCorrect() ?
                    R.drawable.bg_multiple_choice_answer_green :
                    R.drawable.bg_multiple_choice_answer_red;
        }
        answerHolder.answerHolder.setBackground(ContextCompat.getDrawable(mContext, answerBackground));

        // Set status icon
        setupAnswerStatusViewState(answerHolder.answerStatusView, answer.isSelected(), answer.getCorrect());

        setupMultipleChoiceAnswerRationale(answerHolder, answer);

        // Per-answer percentages appear only once answer metadata has been loaded.
        checkForMetaData(answerHolder.answerStat, answer);

        UiHelper.setExpandedContentVisibility(mContext, answerHolder, answer, false);

        // Set expand listener
        UiHelper.setAnswerExpandClickListener(mContext, answerHolder, answer);
    }

    /**
     * Follows the same rules as the fraction variant, with the correct value and unit taken from
     * the passed entry.
     */
    @Override
    public void renderNumericEntryAnswer(NumericEntryAnswerHolder answerHolder, AnswerNumericEntry correctAnswer) {
        Debug.v();

        boolean _bAnsweredCorrectly = FlashcardUtils.isAnsweredCorrectly(mContext, mFlashcardAsset);
        answerHolder.userAnswerLabel.setText(mContext.getString(R.string.your_answer));
        answerHolder.userAnswerStatus.setImageResource(_bAnsweredCorrectly ? R.drawable.ic_radio_correct : R.drawable.ic_radio_incorrect);
        answerHolder.userAnswerStatus.setContentDescription(mContext.getString(_bAnsweredCorrectly ? R.string.correct : R.string.incorrect));
        answerHolder.userAnswer.setTextColor(ContextCompat.getColor(mContext, R.color.text_primary));
        answerHolder.userAnswer.setBackgroundResource(_bAnsweredCorrectly ? R.color.accent_four : R.color.accent_two);
        answerHolder.userAnswer.setEnabled(false);
        if (!_bAnsweredCorrectly) {
            answerHolder.correctAnswerHolder.setVisibility(View.VISIBLE);
            answerHolder.correctAnswerLabel.setText(mContext.getString(R.string.correct_answer));
            answerHolder.correctAnswerStatus.setImageResource(R.drawable.ic_radio_correct);
            // With no correct entry, the label and icon still show but the value and unit fields
            // keep whatever text they already held.
            if(correctAnswer != null){
                answerHolder.correctAnswer.setText(correctAnswer.getNumeric());
                answerHolder.correctAnswerUnit.setText(correctAnswer.getUnit());
            }
        }
    }

    /**
     * Decides whether the answer shown at this position is in its correct place. The answers are
     * copied and sorted by correct order, and the displayed index is compared with the answer's
     * index in the sorted copy. Example: displayed [C, A, B] with correct orders 3, 1 and 2 sorts
     * to [A, B, C]. At displayed index 0, C is found at 2, so it is marked incorrect.
     */
    @Override
    public void renderOrderedResponseAnswers(ImageView statusImageView, int position, int offset) {
        int numerator = position - offset;
        AnswerAsset answer = mFlashcardAsset.getAnswers().get(numerator);

        // Shallow copy of list
        ArrayList<AnswerAsset> answers = new ArrayList<>(mFlashcardAsset.getAnswers());
        // Only the copy is sorted, so the flashcard's own answer list keeps its display order.
        answers.sort(Comparator.comparingInt(AnswerAsset::getCorrectOrder));
        int listPosition = answers.indexOf(answer);
        boolean matches = listPosition == numerator;

        statusImageView.setImageResource(matches ? R.drawable.ic_radio_correct : R.drawable.ic_radio_incorrect);
        // These content descriptions are fixed English strings rather than string resources.
        statusImageView.setContentDescription(matches ? "Correct" : "Incorrect");
    }

    /**
     * Cloze dropdown and highlight questions are rebuilt through FlashcardUtils helpers, while
     * every other type shows the plain question text. Accessibility reads the raw question string
     * in all cases.
     */
    @Override
    public void renderQuestion(QuestionHolder holder) {
        super.renderQuestion(holder);

        final QuestionType questionType = mFlashcardAsset.getQuestionType();
        if (questionType instanceof QuestionType.ClozeDropdown _clozeDropdown) {
            renderClozeQuestion(holder);
        } else if (questionType instanceof QuestionType.Highlight _highlight) {
            renderHighlightQuestion(holder);
        } else {
            holder.question.setContent(mFlashcardAsset, mFlashcardAsset.getQuestion());
        }

        holder.questionContainer.setContentDescription(mFlashcardAsset.getQuestion());
    }

    /**
     * Places the user's tap marker on the image, scaled from the asset's coordinate space to the
     * displayed width. When the tap missed, it also marks the centre of the correct rectangle.
     * Example: an image shown 1000 px wide for an asset 500 wide gives a scale of 2. A tap at x
     * 120 then lands at 240 minus half the target size, which centres the marker on the point.
     */
    @Override
    public void setupHotspotImageView(HotSpotHolder holder, HotspotAsset hotspotAsset) {
        Debug.v();

        FlashcardState flashcardState = mFlashcardAsset.getFlashcardState();
        // Without a saved flashcard state, no markers are placed.
        if (flashcardState != null) {
            HotspotEntry hotspotEntry = flashcardState.getRawAnswerDataAsHotspotEntry();
            Debug.v("hotspot: %s", hotspotEntry);
            boolean bCorrect = hotspotEntry.isAnsweredCorrectly(hotspotAsset);
            Debug.v("correct: %b", bCorrect);

            int targetSize = mContext.getResources().getDimensionPixelSize(R.dimen.target_size);
            float scale = (float) holder.hotspotImage.getWidth() / hotspotAsset.getWidth();
            Debug.v("Scale: %s", scale);

            holder.hotspotTarget.setVisibility(View.VISIBLE);
            holder.hotspotTarget.setX(hotspotEntry.getX() * scale - targetSize / 2f);
            holder.hotspotTarget.setY(hotspotEntry.getY() * scale - targetSize / 2f);
            holder.hotspotTarget.setImageResource(bCorrect ? R.drawable.ic_target_correct : R.drawable.ic_target_incorrect);
            holder.hotspotTarget.setContentDescription(((hotspotEntry.getX() * scale) + "," + (hotspotEntry.getY() * scale)));

            // The correct marker is centred on the rectangle from (x1, y1) to (x2, y2). For x1 100
            // and x2 200 the centre is 150 before scaling.
            if (!bCorrect) {
                holder.hotspotTargetCorrect.setVisibility(View.VISIBLE);
                holder.hotspotTargetCorrect.setX(
                        (hotspotAsset.getX1() + ((hotspotAsset.getX2() - hotspotAsset.getX1()) / 2f)) * scale - targetSize / 2f);
                holder.hotspotTargetCorrect.setY(
                        (hotspotAsset.getY1() + ((hotspotAsset.getY2() - hotspotAsset.getY1()) / 2f)) * scale - targetSize / 2f);
                holder.hotspotTargetCorrect.setContentDescription((((hotspotAsset.getX1() + (hotspotAsset.getX2() - hotspotAsset.getX1()) / 2) * scale) + ","
                        + ((hotspotAsset.getY1() + (hotspotAsset.getY2() - hotspotAsset.getY1()) / 2) * scale)));
            }
        }
    }

    /**
     * Shows the dialog explaining highlight colours, and does nothing while a legend is already
     * open. With autoDisplay, the per-user count is read, the dialog shows only while that count
     * is below 3, and the count is then increased. A manual request starts from 0, so it always
     * shows and is never counted.
     */
    public void showHighlightAnswerLegend(Context context, boolean autoDisplay) {
        Debug.v("autoDisplay: %b", autoDisplay);

        if (mCustomDialogHighlightLegend == null) {
            final int user = UserHelper.getActiveUser(context);
            int displayCount = 0;

            if (autoDisplay) {
                // Get the current display count
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                displayCount = sharedPref.getInt(String.format(Locale.getDefault(), SHARED_PREFS_HIGHLIGHT_LEGEND_DISPLAY_COUNT_USER_X, user), 0);
            }

            Debug.v("count: %d", displayCount);

            if (displayCount < 3) {
                // Each %n$s placeholder receives one localised label in the format call below. The
                // spans carry class names and a line height for the HTML subtitle.
                final String correctSelected = "<span class=\"highlight-checkmark-correct\"></span>"
                        + "<span style=\"line-height: 2.5;\" class=\"highlight-selected-correct\">%1$s</span><br/>";
                final String incorrectSelected = "<span class=\"highlight-checkmark-incorrect\"></span>"
                        + "<span style=\"line-height: 2.5;\" class=\"highlight-selected-incorrect\">%2$s</span><br/>";
                final String correctNotSelected = "<span class=\"highlight-checkmark-correct\"></span>"
                        + "<span style=\"line-height: 2.5;\" class=\"highlight-non-selected-correct\">%3$s</span>";
                String legend = String.format(Locale.getDefault(), correctSelected + incorrectSelected + correctNotSelected,
                        context.getString(R.string.highlight_legend_correct_choice_selected),
                        context.getString(R.string.highlight_legend_incorrect_choice_selected),
                        context.getString(R.string.highlight_legend_correct_choice_not_selected));

                mCustomDialogHighlightLegend = (new CustomDialogFragment.Builder(context))
                        .setTitle(R.string.highlight_answer_legend)
                        .setSubTitle(legend)
                        .setOnDismissListener(this::onHighlightLegendDismissed)
                        .create();
                mCustomDialogHighlightLegend.show();

                if (autoDisplay) {
                    // Increment the current count
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                    SharedPreferences.Editor prefEditor = sharedPref.edit();
                    prefEditor.putInt(String.format(Locale.getDefault(), SHARED_PREFS_HIGHLIGHT_LEGEND_DISPLAY_COUNT_USER_X, user), ++displayCount).apply();
                }

                // Tracked for automatic and manual displays alike.
                Analytics.trackEvent(context, context.getString(R.string.event_viewed_answer_legend), mAnalyticsProperties);
            }
        }
    }

    /**
     * Fills a bowtie column with either the user's selected answers or the correct ones, in list
     * order, stopping once remaining items have been collected. Example: with remaining 2 and
     * three selected answers, the first two are kept. A remaining of 0 or less never equals the
     * size after an add, so every match is kept.
     */
    @Override
    public void updateBowtieColumnData(ArrayList<AnswerAsset> columnAdapterItems, ArrayList<AnswerAsset> answers, int remaining, boolean bIsUserAnswer) {
        // Cleared first, so afterwards the caller's list holds only this column's result.
        columnAdapterItems.clear();

        for (AnswerAsset answer : answers) {
            boolean addToList = false;
            if (bIsUserAnswer) {
                if (answer.isSelected()) {
                    addToList = true;
                }
            } else {
                if (answer.getCorrect()) {
                    addToList = true;
                }
            }

            if (addToList) {
                columnAdapterItems.add(answer);
                if (columnAdapterItems.size() == remaining) {
                    break;
                }
            }
        }
    }

    /**
     * Swaps in new discussion data and notifies only the part of the discussion section that
     * changed. The header position and the old row count are captured before the swap because
     * getDiscussionItemCount reads mDiscussionData. Example: going from a collapsed header (1 row)
     * to an expanded one with 4 visible comments (5 rows) refreshes 1 row at the header and
     * inserts 4 rows after it.
     */
    public void updateDiscussions(DiscussionViewModel.DiscussionData data, CommentListener commentListener) {
        final int position = getDiscussionHeaderItemPosition();
        final int oldCount = getDiscussionItemCount();
        mDiscussionData = data;
        mCommentListener = commentListener;
        int newCount = getDiscussionItemCount();

        int countDiff = newCount - oldCount;

        // Rows present in both states are refreshed in place, and only the surplus is inserted or
        // removed, so RecyclerView's row count stays equal to getItemCount.
        if (countDiff > 0) {
            notifyItemRangeChanged(position, oldCount);
            notifyItemRangeInserted(position + oldCount, countDiff);
        } else if (countDiff < 0) {
            notifyItemRangeChanged(position, newCount);
            notifyItemRangeRemoved(position + newCount, -countDiff);
        } else {
            notifyItemRangeChanged(position, oldCount);
        }

        // The trailing row is bound with mDiscussionData, so it is refreshed after every swap.
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Cloze dropdown and highlight questions start with the question shown; every other type
     * starts collapsed. The flag is set before delegating, so positions computed from here on
     * include or exclude the question row to match.
     */
    @Override
    public void updateFlashcard(FlashcardAsset flashcard) {
        final QuestionType questionType = flashcard.getQuestionType();
        if (questionType instanceof QuestionType.ClozeDropdown _clozeDropdown) {
            mQuestionCollapsed = false;
        } else if (questionType instanceof QuestionType.Highlight _highlight) {
            mQuestionCollapsed = false;
        } else {
            mQuestionCollapsed = true;
        }
        super.updateFlashcard(flashcard);
    }

    /**
     * Refreshes the statistics of rows currently on screen after new metadata arrives. Rows that
     * are not laid out get the values when they are next bound.
     */
    @Override
    public void updateFlashcardStats(RecyclerView recyclerView, FlashcardMetaDataAsset metaData) {
        Debug.v();
        super.updateFlashcardStats(recyclerView, metaData);

        int firstAnswerIndex = getAnswersItemOffset();
        int answerCount = getAnswersItemCount();
        for (int i = 0; i < answerCount; i++) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i + firstAnswerIndex);
            // Only multiple-choice holders show per-answer percentages here; other holder types
            // are left as they are.
            if (viewHolder instanceof MultipleChoiceAnswerHolder muchHolder) {
                AnswerAsset answerAsset = mFlashcardAsset.getAnswers().get(i);
                setupAnswerStat(muchHolder.answerStat, answerAsset);
                UiHelper.setExpandedContentVisibility(mContext, muchHolder, answerAsset, false);
            }
        }

        // The stats row is always at position 0.
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(0);
        if (viewHolder instanceof QuestionStatsHolder statsHolder) {
            bindQuestionStats(statsHolder);
        }
    }

    /**
     * Statistics show only when metadata exists and its p value is positive. The correct
     * percentage is rounded: 7 correct out of 9 is 77.8, shown as 78. With zero answers the
     * percentage stays 0 instead of dividing by zero.
     */
    private void bindQuestionStats(QuestionStatsHolder holder) {
            Debug.v();

            if (mFlashcardMetaDataAsset != null && mFlashcardMetaDataAsset.p > 0f) {
                holder.stats_holder.setVisibility(View.VISIBLE);
                // Formatted with the default locale's digit grouping, so 12345 shows as 12,345 in
                // English locales.
                String timesAnswered = NumberFormat.getNumberInstance().format(mFlashcardMetaDataAsset.num_answered);
                holder.times_answered_value.setText(mContext.getString(R.string.question_info_times_answered_x, timesAnswered));
                int correctPercent = 0;
                if (mFlashcardMetaDataAsset.num_answered > 0) {
                    correctPercent = Math.round((mFlashcardMetaDataAsset.num_answered_correctly * 100f) / mFlashcardMetaDataAsset.num_answered);
                }
                holder.correct_answer_value.setText(mContext.getString(R.string.question_info_correct_answer_x, correctPercent));
            } else {
                holder.stats_holder.setVisibility(View.GONE);
            }
    }

    /**
     * Fills the rationale row. Key takeaway, exam tip and explanation are each hidden when empty,
     * and the row only exists when at least one of them has text.
     */
    private void bindRationaleView(RationaleHolder holder) {
        Debug.v();

        if (TextUtils.isEmpty(mFlashcardAsset.getKeyTakeaway())) {
            holder.keyTakeawayContainer.setVisibility(View.GONE);
        } else {
            holder.keyTakeawayContainer.setVisibility(View.VISIBLE);
            holder.keyTakeawayContent.setContent(mFlashcardAsset, mFlashcardAsset.getKeyTakeaway());
        }

        if (TextUtils.isEmpty(mFlashcardAsset.getExamTip())) {
            holder.examTipContainer.setVisibility(View.GONE);
        } else {
            holder.examTipContainer.setVisibility(View.VISIBLE);
            holder.examTipContent.setContent(mFlashcardAsset, mFlashcardAsset.getExamTip());
        }

        if (TextUtils.isEmpty(mFlashcardAsset.getRationale())) {
            holder.explanationContainer.setVisibility(View.GONE);
        } else {
            holder.explanationContainer.setVisibility(View.VISIBLE);
            holder.explanationContent.setContent(mFlashcardAsset, mFlashcardAsset.getRationale());
            
            // Matrix grid questions also list their answers under the explanation.
            if (mFlashcardAsset.getQuestionType().equals(QuestionType.MatrixGrid.INSTANCE)) {
                RecyclerViewListDivider divider = new RecyclerViewListDivider(mContext);
                divider.setDividerTint(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.mastery_grey_xlight)));
                holder.explanationMatrixGridAnswers.setVisibility(View.VISIBLE);
                // Holders are recycled, so the divider is added only when none exists yet;
                // otherwise every bind would stack another decoration.
                if (holder.explanationMatrixGridAnswers.getItemDecorationCount() == 0) {
                    holder.explanationMatrixGridAnswers.addItemDecoration(divider);
                }
                holder.explanationMatrixGridAnswers.setAdapter(new MatrixGridAnswerAdapter(mContext, mFlashcardAsset));
            } else {
                holder.explanationMatrixGridAnswers.setVisibility(View.GONE);
            }
        }

        // Sorted in place by association order, which also reorders the flashcard's own list.
        ArrayList<AssetAssociable> assetAssociables = mFlashcardAsset.getAssetAssociables();
        assetAssociables.sort(Comparator.comparingInt(AssetAssociable::getAssetAssociationOrder));
        ArrayList<AssetDescription> itemAssets = new ArrayList<>();
        for (AssetAssociable assetAssociable : assetAssociables) {
            // Lists only descriptions attached in the "rationale" context whose display type is
            // null or "button_after", compared ignoring case.
            if (assetAssociable instanceof AssetDescription assetDescription
                    && "rationale".equalsIgnoreCase(assetAssociable.getAssetAssociationAssetAContext())
                    && Strings.CI.equalsAny(assetAssociable.getAssetAssociationDisplayType(), null,
                        "button_after")) {
                itemAssets.add(assetDescription);
            }
        }
        if (!itemAssets.isEmpty()) {
            holder.additionalContent.setVisibility(View.VISIBLE);
            AssetDescriptionListAdapter adapter = new AssetDescriptionListAdapter(mContext, mFlashcardAsset, false);
            // At most three are shown inline, while the count label gives the full total.
            adapter.setAssetDescriptions(itemAssets.subList(0, Math.min(3, itemAssets.size())));
            holder.additionalContentList.setAdapter(adapter);
            holder.contentCount.setText(String.valueOf(itemAssets.size()));
            if (itemAssets.size() > 3) {
                holder.seeAll.setVisibility(View.VISIBLE);
                // The see-all screen receives every matching item, not just the three shown
                // inline.
                holder.seeAll.setOnClickListener(view -> openAdditionalContent(itemAssets, view));
            } else {
                holder.seeAll.setVisibility(View.GONE);
            }
        } else {
            holder.additionalContent.setVisibility(View.GONE);
        }

        // A rating of 2 or less reveals the improve link. Only changes made by the user are saved;
        // when the stored rating is applied programmatically below, fromUser is false and nothing
        // is written.
        holder.ratingBar.setOnRatingBarChangeListener((v, rating, fromUser) -> {
            holder.improve.setVisibility(rating > 2 ? View.GONE : View.VISIBLE);
            holder.ratingBar.setContentDescription(String.valueOf((int) rating));
            if (fromUser) {
                RatingHelper.saveFiveStarRating(mContext, mFlashcardAsset, (int) rating,
                        mFlashcardAsset.getCategoryId(), mCategoryAsset.getName());
            }
        });

        // A null stored rating leaves the bar at the value it currently shows.
        Integer rating = mFlashcardAsset.getRatingState().getRating();
        if (rating != null) {
            holder.ratingBar.setRating(rating);
        }

        holder.improve.setOnClickListener(this::openImproveEmail);
    }

    /**
     * PlusMinus and ZeroOne cards get a three-way status from their score; any other rule shows
     * plain correct or incorrect. The label reflects mQuestionCollapsed, which is why
     * toggleQuestion refreshes this row.
     */
    private void bindToggleItem(ToggleQuestionViewHolder holder) {
        final ScoreRule scoreRule = mFlashcardAsset.getScoreRule();
        if (scoreRule instanceof ScoreRule.PlusMinus _plusMinus) {
            setStatusFromScore(holder);
        } else if (scoreRule instanceof ScoreRule.ZeroOne _zeroOne) {
            setStatusFromScore(holder);
        } else {
            boolean isCorrect = FlashcardUtils.isAnsweredCorrectly(mContext, mFlashcardAsset);
            if (isCorrect) {
                setupStatusViews(holder, R.drawable.ic_radio_correct, R.string.correct);
            } else {
                setupStatusViews(holder, R.drawable.ic_radio_incorrect, R.string.incorrect);
            }
        }

        holder.toggleTextView.setText(mContext.getString(mQuestionCollapsed ?
                               R.string.view_question :
                               R.string.hide_question));
    }

    /**
     * Skips answer statistics until metadata has been loaded.
     */
    private void checkForMetaData(TextView answerStat, AnswerAsset answer) {
        if (mFlashcardMetaDataAsset != null) {
            setupAnswerStat(answerStat, answer);
        }
    }

    /**
     * Defaults to 3 when the active user has no stored value.
     */
    private int getCSRAutoOpenRemainingCount() {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        int user = UserHelper.getActiveUser(mContext);
        return sharedPrefs.getInt(String.format(PREF_CSR_AUTO_OPEN_REMAINING_COUNT_X_USER, user), 3);
    }

    /**
     * Follows the rationale row when there is one; otherwise the header takes the rationale
     * position itself.
     */
    private int getDiscussionHeaderItemPosition() {
        return getRationaleItemPosition() + (hasRationaleView() ? 1 : 0);
    }

    /**
     * Reverse of getDiscussionPosition: turns an adapter position into a comment or reply. The
     * position is first made relative to the first item row. Each top-level comment takes one
     * slot, and an expanded comment is followed by its replies. Example: comment A expanded with 2
     * replies, then comment B. Relative 0 is A, 1 and 2 are A's replies 0 and 1, and 3 is B.
     * Returns null past the end.
     */
    private DiscussionAsset getDiscussionItem(int position, int positionOffset) {
        position = position - positionOffset;

        int currentItem = 0;
        DiscussionAsset currentDiscussionAsset;
        ArrayList<DiscussionAsset> assets = mDiscussionData.getDiscussionAssets();
        for (DiscussionAsset item : assets) {
            if (currentItem++ == position) {
                return item;
            }
            currentDiscussionAsset = item;
            if (currentDiscussionAsset.isExpanded) {
                // currentItem now points just past this comment's replies. When the target falls
                // inside them, its reply index is the position minus the first reply slot:
                // position 2 gives currentItem 3 and replies.get(2 - 1).
                currentItem += currentDiscussionAsset.replies.size();
                if (currentItem > position) {
                    return currentDiscussionAsset.replies.get(position - (currentItem - currentDiscussionAsset.replies.size()));
                }
            }
        }
        return null;
    }

    /**
     * 0 with no data, 1 for the header alone while collapsed, and 1 plus the visible comment count
     * while expanded.
     */
    private int getDiscussionItemCount() {
        return (mDiscussionData != null) ? (mDiscussionData.isExpanded() ? (1 + mDiscussionData.getVisibleCommentsCount()) : 1) : 0;
    }

    private int getDiscussionItemOffset() {
        return getDiscussionHeaderItemPosition() + 1;
    }

    /**
     * The shortcuts row is the last row before the answers.
     */
    private int getShortcutsPosition() {
        return getAnswersItemOffset() - 1;
    }

    /**
     * True when any one of rationale, key takeaway or exam tip has text.
     */
    public boolean hasRationaleView() {
        return !(TextUtils.isEmpty(mFlashcardAsset.getRationale())
                && TextUtils.isEmpty(mFlashcardAsset.getKeyTakeaway())
                && TextUtils.isEmpty(mFlashcardAsset.getExamTip()));
    }

    /**
     * Every rule except Default gets a score-rule row.
     */
    private boolean hasScoreRuleView() {
        return !mFlashcardAsset.getScoreRule().equals(ScoreRule.Default.INSTANCE);
    }

    /**
     * Opens a list screen through FragmentFactory with every matching item; the context must be an
     * Activity for the cast.
     */
    private void openAdditionalContent(ArrayList<AssetDescription> itemAssets, View view) {
        NavigationItemAsset navigationItemAsset = new NavigationItemAsset();
        navigationItemAsset.setName(mContext.getString(R.string.additional_content));
        navigationItemAsset.setNavigationDestination("internal_asset_description_list");
        navigationItemAsset.getExtraBundle().putParcelableArrayList("key_asset_descriptions_list", itemAssets);
        navigationItemAsset.getExtraBundle().putParcelable("key_extra_bundle_asset", mFlashcardAsset);
        FragmentFactory.setFragment((Activity) mContext, navigationItemAsset);
    }

    /**
     * Starts a support email whose body is filled with the card id, the question and the
     * rationale; the context must be an Activity.
     */
    private void openImproveEmail(View ignored) {
        (new Utils.SupportEmailIntentBuilder((Activity) mContext))
                .setBody(mContext.getString(R.string.how_can_we_improve_this_question,
                        mFlashcardAsset.getId(),
                        mFlashcardAsset.getQuestion(),
                        mFlashcardAsset.getRationale()))
                .startIntent();
    }

    /**
     * Full marks show as correct, zero as incorrect, and anything in between as partial credit,
     * for example 2 of 3. Equality with the maximum is tested first, so a card whose maximum is 0
     * shows as correct.
     */
    private void setStatusFromScore(ToggleQuestionViewHolder holder) {
        int score = FlashcardUtils.getFlashcardScore(mFlashcardAsset);
        int max = FlashcardUtils.getFlashcardMaxScore(mFlashcardAsset);
        if (score == max) {
            setupStatusViews(holder, R.drawable.ic_radio_correct, R.string.correct);
        } else if (score == 0) {
            setupStatusViews(holder, R.drawable.ic_radio_incorrect, R.string.incorrect);
        } else {
            setupStatusViews(holder, R.drawable.ic_radio_partially_correct, R.string.partial_credit);
        }
    }

    /**
     * A manual open, so the display count is neither checked nor increased.
     */
    private void onHighlightLegendClick(View view) {
        showHighlightAnswerLegend(mContext, false);
    }

    /**
     * Clearing the reference lets the legend be opened again.
     */
    private void onHighlightLegendDismissed(Object result) {
        mCustomDialogHighlightLegend = null;
    }


    private void renderClozeQuestion(QuestionHolder holder) {
        String question = FlashcardUtils.createClozeDropdownAnswers(mContext, mFlashcardAsset, false);
        holder.question.setContent(mFlashcardAsset, question);
    }

    /**
     * Highlight questions also show the legend link, which opens the legend on demand.
     */
    private void renderHighlightQuestion(QuestionHolder holder) {
        Debug.v();
        String question = FlashcardUtils.createHighlightQuestion(mFlashcardAsset, false);
        holder.question.setContent(mFlashcardAsset, question);
        holder.highlight_answer_legend.setVisibility(View.VISIBLE);
        holder.highlight_answer_legend.setOnClickListener(this::onHighlightLegendClick);
    }

    /**
     * Linear search of the answer stats by answer id; an answer with no entry shows 0%.
     */
    private void setupAnswerStat(TextView answerStat, AnswerAsset answerAsset) {
        int statsPercentage = 0;
        for (FlashcardMetaDataAsset.AnswerStat stat : mFlashcardMetaDataAsset.answer_stats) {
            if (stat.answer_id == answerAsset.getId()) {
                statsPercentage = stat.percentage;
                break;
            }
        }
        answerStat.setText(mContext.getString(R.string.selected_percent, statsPercentage));
    }

    /**
     * Drives the status icon through drawable states: selection sets activated and selected, and
     * correct answers add state_correct. The image state is cleared first because holders are
     * recycled and would otherwise keep a previous answer's correct state. Descriptions read
     * Correct for any correct answer, Incorrect for a selected wrong one, and Unselected for the
     * rest.
     */
    private void setupAnswerStatusViewState(ImageView statusView, boolean isSelected, boolean isCorrect) {
        statusView.setImageState(null, false);
        statusView.setActivated(isSelected);
        statusView.setSelected(isSelected);
        if (isCorrect) {
            int[] CORRECT_VISIBLE_STATE_SET = {R.attr.state_correct};
            statusView.setImageState(CORRECT_VISIBLE_STATE_SET, true);
            statusView.setContentDescription("Correct");
        } else if (isSelected) {
            statusView.setContentDescription("Incorrect");
        } else {
            statusView.setContentDescription("Unselected");
        }
    }

    /**
     * An empty rationale leaves the view with whatever it showed before.
     */
    private void setupMultipleChoiceAnswerRationale(MultipleChoiceAnswerHolder answerHolder, AnswerAsset answer) {
        if (!TextUtils.isEmpty(answer.getRawRationale())) {
            answerHolder.answerRationaleView.setContent(answer, answer.getRawRationale());
        }
    }

    /**
     * Takes resource ids, not resolved drawables or strings.
     */
    private void setupStatusViews(ToggleQuestionViewHolder viewHolder, int imageResourceId, int stringResourceId) {
        viewHolder.statusIconView.setImageResource(imageResourceId);
        viewHolder.statusTextView.setText(stringResourceId);
    }

    //region View Holders

    public static class QuestionStatsHolder extends RecyclerView.ViewHolder {

        View question_status;
        ViewGroup stats_holder;
        TextView times_answered_value;
        TextView correct_answer_value;

        /**
         * The statistics start hidden until bindQuestionStats decides whether to show them.
         */
        public QuestionStatsHolder(@NonNull View itemView) {
            super(itemView);
            question_status = itemView.findViewById(R.id.question_status);
            stats_holder = itemView.findViewById(R.id.stats_holder);
            stats_holder.setVisibility(View.GONE);
            times_answered_value = itemView.findViewById(R.id.times_answered_value);
            correct_answer_value = itemView.findViewById(R.id.correct_answer_value);
        }
    }

    /**
     * Flips the flag before notifying, because getItemCount and every offset must already reflect
     * it when RecyclerView applies the insert or remove at index 2. The toggle row just above is
     * then refreshed so its label switches.
     */
    private void toggleQuestion() {
        Debug.v();
        mQuestionCollapsed = !mQuestionCollapsed;
        if (mQuestionCollapsed) {
            Debug.v("Removing question and status");
            notifyItemRemoved(getQuestionIndex());
            Analytics.trackEvent(mContext, mContext.getString(R.string.event_tapped_hide_question), mAnalyticsProperties);
        } else {
            Debug.v("Inserting question and status");
            notifyItemInserted(getQuestionIndex());
            Analytics.trackEvent(mContext, mContext.getString(R.string.event_tapped_show_question), mAnalyticsProperties);
        }
        notifyItemChanged(getQuestionIndex() - 1);
    }

    /**
     * An inner class, so its click handler can call toggleQuestion on the enclosing adapter.
     */
    public class ToggleQuestionViewHolder extends RecyclerView.ViewHolder {
        ImageView statusIconView;
        TextView statusTextView;
        TextView toggleTextView;

        public ToggleQuestionViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this::onToggleClick);
            statusIconView = itemView.findViewById(R.id.status_icon);
            statusTextView = itemView.findViewById(R.id.status_text);
            toggleTextView = itemView.findViewById(R.id.toggle_text);
        }

        private void onToggleClick(View view) {
            toggleQuestion();
        }
    }

    /**
     * Shows the card's score over its maximum and a label for the rule; the info icon opens a
     * sheet describing the rule. The context must be a FragmentActivity.
     */
    public class ScoreRuleHolder extends RecyclerView.ViewHolder implements ViewHolderBinder {
        TextView score;
        TextView scoreRule;
        View scoreRuleInfo;

        public ScoreRuleHolder(@NonNull View itemView) {
            super(itemView);
            score = itemView.findViewById(R.id.score);
            scoreRule = itemView.findViewById(R.id.score_rule);
            scoreRuleInfo = itemView.findViewById(R.id.score_rule_info);
        }

        private void onScoreRuleInfoClick(View view) {
            showScoreRuleInfo();
        }

        private void showScoreRuleInfo() {
            ScoreRulesBottomSheetDialogFragment.newInstance(mFlashcardAsset.getScoreRule())
                    .show((FragmentActivity) mContext);
        }

        @Override
        public void bind() {
            score.setText(mContext.getString(R.string.score_slash_max_value,
                    FlashcardUtils.getFlashcardScore(mFlashcardAsset),
                    FlashcardUtils.getFlashcardMaxScore(mFlashcardAsset)));

            final ScoreRule rule = mFlashcardAsset.getScoreRule();
            // Rules other than PlusMinus and ZeroOne leave the label empty.
            String ruleText = null;
            if (rule instanceof ScoreRule.PlusMinus) {
                ruleText = mContext.getString(R.string.score_rule_plus_minus);
            } else if (rule instanceof ScoreRule.ZeroOne) {
                ruleText = mContext.getString(R.string.score_rule_zero_one);
            }
            scoreRule.setText(ruleText);
            scoreRuleInfo.setOnClickListener(this::onScoreRuleInfoClick);
        }
    }

    /**
     * Holds the views of the rationale row. The additional content list gets its divider once, at
     * creation, instead of on each bind.
     */
    public static class RationaleHolder extends RecyclerView.ViewHolder {
        View keyTakeawayContainer;
        ContentSmartView keyTakeawayContent;
        View examTipContainer;
        ContentSmartView examTipContent;
        View explanationContainer;
        ContentSmartView explanationContent;
        RecyclerView explanationMatrixGridAnswers;
        LinearLayout additionalContent;
        RecyclerView additionalContentList;
        TextView contentCount;
        TextView seeAll;
        RatingBar ratingBar;
        View improve;

        public RationaleHolder(@NonNull View itemView) {
            super(itemView);
            keyTakeawayContainer = itemView.findViewById(R.id.key_takeaway_container);
            keyTakeawayContent = itemView.findViewById(R.id.key_takeaway_content);
            examTipContainer = itemView.findViewById(R.id.exam_tip_container);
            examTipContent = itemView.findViewById(R.id.exam_tip_content);
            explanationContainer = itemView.findViewById(R.id.explanation_container);
            explanationContent = itemView.findViewById(R.id.explanation_content);
            explanationMatrixGridAnswers = itemView.findViewById(R.id.explanation_matrix_grid_answers);
            additionalContent = itemView.findViewById(R.id.additional_content);
            additionalContentList = itemView.findViewById(R.id.additional_content_list);
            RecyclerViewListDivider listDivider = new RecyclerViewListDivider(itemView.getContext());
            listDivider.setFirstChildHasTopDivider(true);
            additionalContentList.addItemDecoration(listDivider);
            contentCount = itemView.findViewById(R.id.content_count);
            seeAll = itemView.findViewById(R.id.see_all);
            ratingBar = itemView.findViewById(R.id.rating);
            improve = itemView.findViewById(R.id.improve);
        }
    }

    /**
     * Row offering assistant shortcuts whose context is "rationale".
     */
    public class ShortcutsHolder extends RecyclerView.ViewHolder implements ViewHolderBinder {
        ViewGroup shortcutsContainer;

        public ShortcutsHolder(@NonNull View itemView) {
            super(itemView);
            shortcutsContainer = itemView.findViewById(R.id.shortcuts_container);
        }

        /**
         * Only acts when the adapter's context is a BaseActivity; otherwise the tap does nothing.
         */
        private void onShortcutClick(AiEventAsset shortcut, View view) {
            Debug.v();
            if (mContext instanceof BaseActivity baseActivity) {
                baseActivity.openMira();
                baseActivity.submitShortcut(shortcut);
            }
        }

        @Override
        public void bind() {
            // Load the shortcuts for this context
            ArrayList<AiEventAsset> shortcuts = new ArrayList<>();
            if (Mira.isAvailable() && Mira.aiShortcuts != null) {
                for (AiEventAsset aiEventAsset : Mira.aiShortcuts) {
                    if ("rationale".equals(aiEventAsset.getContext())) {
                        shortcuts.add(aiEventAsset);
                    }
                }
            }

            Debug.v("shortcuts: %s", shortcuts);

            // Cleared on every bind because a recycled holder may still contain buttons from an
            // earlier bind.
            shortcutsContainer.removeAllViews();
            // With no shortcuts, the row is hidden but keeps its position in the list.
            if (shortcuts != null && !shortcuts.isEmpty()) {
                itemView.setVisibility(View.VISIBLE);
                for (AiEventAsset shortcut : shortcuts) {
                    TextView textView = (TextView) mLayoutInflater.inflate(R.layout.mira_shortcut_item, shortcutsContainer, false);
                    textView.setText(shortcut.getEvent_name());
                    textView.setOnClickListener(view -> onShortcutClick(shortcut, view));
                    shortcutsContainer.addView(textView);
                }
            } else {
                itemView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Header of the comments: the total count with an expand arrow, plus an add button and a sort
     * selector that only show while expanded.
     */
    public class DiscussionHeaderHolder extends RecyclerView.ViewHolder implements ViewHolderBinder {
        private final TextView commentCount;
        private final TextView addComment;
        private final View sortContainer;
        private final TextView filterName;

        public DiscussionHeaderHolder(View itemView) {
            super(itemView);
            commentCount = itemView.findViewById(R.id.comment_count);
            addComment = itemView.findViewById(R.id.add_comment);
            sortContainer = itemView.findViewById(R.id.sort_container);
            filterName = itemView.findViewById(R.id.filter_name);
        }

        /**
         * Expands or collapses all comments. The visible count is read before flipping, so that
         * same number of rows is inserted or removed just below the header. When expanding, the
         * row after the new comments is refreshed; when collapsing, that row now sits at position
         * + 1. Example: a header at 10 with 4 comments inserts rows 11 to 14 on expanding and
         * refreshes 15.
         */
        private void onCommentCountClick(View view) {
            final int position = getBindingAdapterPosition();
            final int oldCount = mDiscussionData.getVisibleCommentsCount();
            mDiscussionData.setExpanded(!mDiscussionData.isExpanded());

            if (mDiscussionData.isExpanded()) {
                notifyItemRangeInserted(position + 1, oldCount);
                notifyItemChanged(position + oldCount + 1);
            } else {
                notifyItemRangeRemoved(position + 1, oldCount);
                notifyItemChanged(position + 1);
            }
            notifyItemChanged(position);

            Analytics.trackEvent(mContext, mContext.getString(R.string.event_hide_show_comments),
                    Utils.getFlashcardEventProperties(mContext, mFlashcardAsset));
        }

        /**
         * Hands a fresh comment tied to this flashcard to the host; mCommentListener must already
         * have been set through updateDiscussions.
         */
        private void onAddCommentClick(View view) {
            DiscussionAsset newDiscussionAsset = new DiscussionAsset();
            newDiscussionAsset.setResourceType("flashcard");
            newDiscussionAsset.setResourceId(mFlashcardAsset.getId());

            mCommentListener.onRequestAddComment(newDiscussionAsset, false, view);
        }

        /**
         * Lets the user choose a sort order, with the current one preselected. A dismissal result
         * that is not a String is ignored. Otherwise the data is re-sorted and the visible comment
         * rows under the header are rebound.
         */
        private void onSortClick(View view) {
            final BaseDialogFragment baseDialogFragment = FilterDialogFragment.newInstance(
                    new ArrayList<>(DiscussionViewModel.DiscussionData.getSortOptions()),
                    DiscussionViewModel.DiscussionData.getSortOptions().indexOf(mDiscussionData.getSelectedSortType()));
            baseDialogFragment.setOnDismissListener(result -> {
                if (result instanceof String sortOption) {
                    mDiscussionData.setSelectedSortType(sortOption);
                    mDiscussionData.sort();
                    notifyItemRangeChanged(getBindingAdapterPosition() + 1,
                            mDiscussionData.getVisibleCommentsCount());
                    filterName.setText(mDiscussionData.getSelectedSortType());
                }
            });
            baseDialogFragment.show((FragmentActivity) mContext);
        }

        @Override
        public void bind() {
            // Counts top-level comments only; replies are not included.
            final int count = mDiscussionData.getDiscussionAssets().size();

            commentCount.setText(mContext.getString(count == 1 ? R.string.x_comment : R.string.x_comments, count));
            commentCount.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                    mDiscussionData.isExpanded() ? R.drawable.icon_arrow_drop_up : R.drawable.icon_arrow_drop_down, 0);
            commentCount.setOnClickListener(this::onCommentCountClick);

            addComment.setVisibility(mDiscussionData.isExpanded() ? View.VISIBLE : View.GONE);
            addComment.setOnClickListener(this::onAddCommentClick);

            filterName.setText(mDiscussionData.getSelectedSortType());
            sortContainer.setVisibility(mDiscussionData.isExpanded() ? View.VISIBLE : View.GONE);
            sortContainer.setOnClickListener(this::onSortClick);
        }
    }

    /**
     * One comment or reply row; a reply is recognised by isTopLevel being false.
     */
    public class DiscussionItemHolder extends RecyclerView.ViewHolder implements ViewHolderBinder {
        private final View userIconCard;
        private final ImageView userIcon;
        private final TextView name;
        private final ImageView moreOptions;
        private final TextView message;
        private final TextView reply;
        private final TextView follow;
        private final TextView time;
        private final TextView voteCount;
        private final View upvote;
        private final View downvote;
        private final TextView numReplies;
        private final View userBg;
        private final View dividerLine;

        /**
         * One background thread shared by all holders, used to load rating states away from the
         * main thread.
         */
        private final ExecutorService executor;

        public DiscussionItemHolder(@NonNull View itemView) {
            super(itemView);
            userIconCard = itemView.findViewById(R.id.user_icon_card);
            userIcon = itemView.findViewById(R.id.user_icon);
            name = itemView.findViewById(R.id.name);
            moreOptions = itemView.findViewById(R.id.more_options);
            message = itemView.findViewById(R.id.message);
            reply = itemView.findViewById(R.id.reply);
            follow = itemView.findViewById(R.id.follow);
            time = itemView.findViewById(R.id.time);
            voteCount = itemView.findViewById(R.id.vote_count);
            upvote = itemView.findViewById(R.id.upvote);
            downvote = itemView.findViewById(R.id.downvote);
            numReplies = itemView.findViewById(R.id.number_replies);
            userBg = itemView.findViewById(R.id.user_bg);
            dividerLine = itemView.findViewById(R.id.sub_level_divider_line);

            executor = RATING_STATE_EXECUTOR;
        }

        /**
         * Converts a stored up/down rating into its effect on the vote total: no rating counts 0,
         * a rating of 1 counts +1, and any other value counts -1.
         */
        private Integer getRatingImpact(Integer rating) {
            if (rating == null) {
                return 0;
            } else {
                return (rating == 1) ? 1 : -1;
            }
        }

        /**
         * Opens the account screen; it is wired up only for the active user's own comments.
         */
        private void onProfilePictureClick(View view) {
            Debug.v();
            NavigationItemAsset navAsset = new NavigationItemAsset();
            navAsset.setNavigationDestination("user_account");
            FragmentFactory.setFragment((Activity) mContext, navAsset);

            Analytics.trackEvent(mContext, mContext.getString(R.string.event_selected_discussion_profile_picture));
        }

        private void onMoreOptionsClick(DiscussionAsset discussionAsset, View view) {
            showMoreOptionsMenu(view, discussionAsset);
        }

        /**
         * The clicked arrow's selected state tells whether it already carries the user's vote, and
         * its id tells whether it is the upvote.
         */
        private void onVoteClick(DiscussionAsset discussionAsset, View view) {
            saveRating(discussionAsset, view.isSelected(), view.getId() == upvote.getId());
        }

        /**
         * A reply passes the parent comment to the host with edit set to false.
         */
        private void onReplyClick(DiscussionAsset discussionAsset, View ignored) {
            mCommentListener.onRequestAddComment(discussionAsset, false, null);
        }

        /**
         * The button is disabled while the request runs so repeated taps cannot send a second
         * request; both callbacks enable it again.
         */
        private void onFollowClick(DiscussionAsset discussionAsset, View view) {
            follow.setEnabled(false);

            DiscussionHelper.followDiscussion(mContext, discussionAsset, new NetworkClient.Callback() {
                @Override
                public void failed(Response response) {
                    DiscussionHelper.errorResponse(mContext, response);
                    follow.setEnabled(true);
                }

                @Override
                public void success(Response ignored) {
                    if (mContext != null) {
                        // The local following flag is flipped only after the request succeeds.
                        discussionAsset.setFollowing(!discussionAsset.isFollowing());
                        setFollowText(discussionAsset);

                        HashMap<String, String> eventProperties = Utils.getFlashcardEventProperties(mContext, mFlashcardAsset);
                        eventProperties.put(mContext.getString(R.string.property_discussion_id), String.valueOf(discussionAsset.getId()));
                        Analytics.trackEvent(mContext, mContext.getString(
                                discussionAsset.isFollowing() ? R.string.event_followed_discussion_comment : R.string.event_unfollowed_discussion_comment),
                                eventProperties);
                    }

                    follow.setEnabled(true);

                }
            });
        }

        private void onToggleRepliesClick(DiscussionAsset discussionAsset, View view) {
            toggleDiscussion(mContext, discussionAsset, getBindingAdapterPosition());
        }

        /**
         * Replies show no reply, follow or reply-count controls. Their listeners are cleared
         * because the holder may have shown a top-level comment before.
         */
        private void renderReply() {
            dividerLine.setVisibility(View.VISIBLE);
            reply.setVisibility(View.GONE);
            reply.setOnClickListener(null);
            follow.setVisibility(View.GONE);
            follow.setOnClickListener(null);
            numReplies.setVisibility(View.GONE);
            numReplies.setText(null);
        }

        /**
         * Top-level comments get a reply button, an optional follow button and, when they have
         * replies, a show or hide toggle labelled with the reply count.
         */
        private void renderTopLevelComment(DiscussionAsset discussionAsset) {
            dividerLine.setVisibility(View.GONE);
            reply.setVisibility(View.VISIBLE);
            reply.setOnClickListener(view -> onReplyClick(discussionAsset, view));

            if (bFollowDiscussionEnabled) {
                setFollowText(discussionAsset);
                follow.setVisibility(View.VISIBLE);
                follow.setOnClickListener(view -> onFollowClick(discussionAsset, view));
            } else {
                follow.setVisibility(View.GONE);
                follow.setOnClickListener(null);
            }

            int repliesCount = discussionAsset.replies.size();
            if (repliesCount > 0) {
                if (discussionAsset.isExpanded) {
                    numReplies.setText(mContext.getString(R.string.hide_replies_x, repliesCount));
                    numReplies.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_up, 0);
                } else {
                    numReplies.setText(mContext.getString(R.string.show_replies_x, repliesCount));
                    numReplies.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_down, 0);
                }
                numReplies.setVisibility(View.VISIBLE);
                numReplies.setOnClickListener(view -> onToggleRepliesClick(discussionAsset, view));
            } else {
                numReplies.setVisibility(View.GONE);
                numReplies.setText(null);
                numReplies.setOnClickListener(null);
            }
        }

        /**
         * Removes the current vote's effect from the total before saving the new rating, so that
         * updateRatingUI adds back only the effect of the rating stored afterwards. Example: a
         * total of 10 with an existing upvote becomes 9 at this step.
         */
        private void saveRating(DiscussionAsset discussionAsset, boolean existingRating, boolean upVote) {
            Debug.v("Save rating to discussion id %d", discussionAsset.getId());
            final int impact = getRatingImpact(discussionAsset.getRatingState().getRating());
            discussionAsset.setVoteCount(discussionAsset.getVoteCount() - impact);
            String categoryName = null;
            // A category id of 0 skips the lookup, leaving the category name null.
            if (mFlashcardAsset.getCategoryId() != 0) {
                CategoryAsset categoryAsset = AssetHelper.loadCategory(mContext,
                        mFlashcardAsset.getCategoryId(), false, false);
                if (categoryAsset != null) {
                    categoryName = categoryAsset.getName();
                }
            }
            Integer rating = RatingHelper.getNewUpDownRating(existingRating, upVote);
            RatingHelper.saveUpDownRating(mContext, discussionAsset, rating, upVote,
                    mFlashcardAsset.getCategoryId(), categoryName);
            updateRatingUI(discussionAsset, true);
        }

        private void setFollowText(DiscussionAsset discussionAsset) {
            follow.setText(discussionAsset.isFollowing() ? R.string.unfollow : R.string.follow);
        }

        /**
         * Makes one menu group visible: the own-comment options when the comment belongs to the
         * active user, the peer options otherwise.
         */
        private void showMoreOptionsMenu(View anchorView, DiscussionAsset discussionAsset) {
            PopupMenu popupMenu = new PopupMenu(mContext, anchorView);
            Menu menu = popupMenu.getMenu();
            final MenuInflater inflater = popupMenu.getMenuInflater();
            inflater.inflate(R.menu.menu_discussions_more_options, menu);

            menu.setGroupVisible((discussionAsset.getUserId() == UserHelper.getActiveUser(mContext)) ?
                            R.id.user_comment_options : R.id.peer_options,
                    true);

            // Handled items return true; any other item id is reported as not handled.
            popupMenu.setOnMenuItemClickListener(item -> {
                int itemId = item.getItemId();

                if (itemId == R.id.edit) {
                    mCommentListener.onRequestAddComment(discussionAsset, true, null);
                    return true;
                } else if (itemId == R.id.delete) {
                    DiscussionHelper.deleteComment(mContext, discussionAsset, new NetworkClient.Callback() {
                        @Override
                        public void failed(Response response) {
                            DiscussionHelper.errorResponse(mContext, response);
                        }

                        @Override
                        public void success(Response ignored) {
                            Toast.makeText(mContext, R.string.comment_deleted, Toast.LENGTH_SHORT).show();
                            // A deletion is reflected by having the host reload discussion data
                            // rather than by removing the row here.
                            mCommentListener.onRequestDataRefresh();
                        }
                    });
                    return true;
                } else if (itemId == R.id.report) {
                    String reportMessage = AssetHelper.loadProductVar(mContext,
                            mContext.getString(R.string.comment_reported_message),
                            mContext.getString(R.string.report_comment));

                    // The HTML body joins the report message, the quoted comment, a request for
                    // more details, and app and device information.
                    String discussionMessage = "<p>" + reportMessage + "</p><p>\"" + discussionAsset.getMessage()
                            + "\"</p><p>" + mContext.getString(R.string.include_additional_info)
                            + "</p><br><br>" + Utils.getAppAndDeviceInfo(mContext);
                    (new Utils.SupportEmailIntentBuilder((Activity) mContext))
                            .setSubject(mContext.getString(R.string.comment_reported,
                                    App.getInstance(mContext).getProductName(), discussionAsset.getId()))
                            .setBody(discussionMessage)
                            .startIntent();

                    HashMap<String, String> eventProperties = Utils.getFlashcardEventProperties(mContext, mFlashcardAsset);
                    eventProperties.put(mContext.getString(R.string.property_discussion_id), String.valueOf(discussionAsset.getId()));
                    Analytics.trackEvent(mContext, mContext.getString(R.string.event_report_user_comment), eventProperties);
                    return true;
                }
                return false;
            });
            popupMenu.show();
        }

        /**
         * Expands or collapses a comment's replies by inserting or removing that many rows right
         * after this one. The flag is flipped first so getItemCount already matches when
         * RecyclerView applies the change. The comment row itself is then refreshed so its label
         * and chevron switch.
         */
        private void toggleDiscussion(Context context, DiscussionAsset discussionAsset, int position) {
                Debug.v("position: %d, isTopLevel: %b, isExpanded: %b", position, discussionAsset.isTopLevel, discussionAsset.isExpanded);
                discussionAsset.isExpanded = !discussionAsset.isExpanded;

                position += 1;

                int count = discussionAsset.replies.size();
                if (discussionAsset.isExpanded) {
                    Debug.v("Inserting items");
                    notifyItemRangeInserted(position, count);
                    Analytics.trackEvent(context, context.getString(R.string.event_viewed_replies),
                            Utils.getFlashcardEventProperties(context, mFlashcardAsset));
                } else {
                    Debug.v("Removing items");
                    notifyItemRangeRemoved(position, count);
                }
                notifyItemChanged(position - 1);
        }

        /**
         * Applies the current rating to the arrows and the vote label. When updateVoteCount is set
         * and the rating is not yet synced, the rating's effect is added to the total; a synced
         * rating leaves the total as stored.
         */
        private void updateRatingUI(DiscussionAsset discussionAsset, boolean updateVoteCount) {
            RatingState ratingState = discussionAsset.getRatingState();
            final Integer rating = ratingState.getRating();

            if (updateVoteCount && !ratingState.isSynced()) {
                final int count = discussionAsset.getVoteCount();
                discussionAsset.setVoteCount(count + getRatingImpact(rating));
            }

            RatingHelper.updateUpDownRatingUI(upvote, downvote, rating);
            voteCount.setText(String.valueOf(discussionAsset.getVoteCount()));
        }

        /**
         * Loads a comment's rating state on the executor thread and applies it on the main thread.
         */
        public class RatingStateLoader implements Runnable {

            Context context;
            DiscussionAsset discussionAsset;
            Handler handler;

            public RatingStateLoader(Context context, DiscussionAsset discussionAsset) {
                // Bound to the main looper so results are posted back to the UI thread.
                handler = new Handler(mContext.getMainLooper());
                this.context = context;
                this.discussionAsset = discussionAsset;
            }

            private void onRatingStateLoaded(RatingState ratingState) {
                // The tag set in bind holds the id of the comment this holder currently shows, so
                // a late result for a comment the holder no longer displays is dropped.
                if (discussionAsset.getId() == ((int) itemView.getTag())) {
                    // We are still using the same holder
                    discussionAsset.setRatingState(ratingState);
                    updateRatingUI(discussionAsset, true);
                }
            }

            @Override
            public void run() {
                // Runs on the executor thread, away from the main thread.
                RatingState ratingState = AssetHelper.loadRatingStateForAssetId(
                        context.getContentResolver(), discussionAsset, "updown");

                handler.post(() -> onRatingStateLoaded(ratingState));
            }
        }

        /**
         * Binds the comment or reply at this position; when no item maps to it, the row is left
         * unchanged.
         */
        @Override
        public void bind() {
            DiscussionAsset discussionAsset = getDiscussionItem(getBindingAdapterPosition(), getDiscussionItemOffset());
            if (discussionAsset != null) {
                // The tag lets a pending RatingStateLoader check that this holder still shows the
                // same comment.
                itemView.setTag(discussionAsset.getId());
                itemView.setBackgroundColor(ContextCompat.getColor(mContext, discussionAsset.isHighlighted() ? R.color.mastery_highlight_yellow : R.color.background_default));
                // The default picture is set and any pending Glide request is cancelled before
                // loading, so a recycled holder does not keep the previous author's avatar.
                userIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.profile_picture));
                Glide.with(mContext).clear(userIcon);
                String imageUrl = discussionAsset.getAvatarThumbUrl();
                if (!TextUtils.isEmpty(imageUrl)) {
                    Glide.with(mContext)
                            .load(imageUrl)
                            .placeholder(R.drawable.profile_picture)
                            .into(userIcon);
                }
                // Only the active user's own avatar opens the account screen.
                if (discussionAsset.getUserId() == UserHelper.getActiveUser(mContext)) {
                    Debug.v("current user comment");
                    userIconCard.setOnClickListener(this::onProfilePictureClick);
                } else {
                    userIconCard.setOnClickListener(null);
                }
                userBg.setVisibility(discussionAsset.getUserId() == UserHelper.getActiveUser(mContext) ? View.VISIBLE : View.GONE);
                name.setText(discussionAsset.getDisplayName());
                // Messages from users flagged by isHLTUser are rendered as HTML; all others are
                // shown as plain text.
                message.setText(discussionAsset.isHLTUser() ? Html.fromHtml(discussionAsset.getMessage(), Html.FROM_HTML_MODE_COMPACT) : discussionAsset.getMessage());
                moreOptions.setOnClickListener(view -> onMoreOptionsClick(discussionAsset, view));
                if (bHideDiscussionDateEnabled) {
                    time.setVisibility(View.GONE);
                } else {
                    String createdAt = Utils.getTimeRelativeToNow(mContext, discussionAsset.getCreatedAt());
                    time.setText(createdAt);
                    time.setVisibility(View.VISIBLE);
                }

                // One listener serves both arrows; onVoteClick tells them apart by view id.
                View.OnClickListener voteClickListener = view -> onVoteClick(discussionAsset, view);

                upvote.setOnClickListener(voteClickListener);
                downvote.setOnClickListener(voteClickListener);

                // A rateable id of 0 is treated as a rating state not yet loaded, so it is fetched
                // in the background. Otherwise the UI is updated without changing the vote total.
                if (discussionAsset.getRatingState().getRateableId() == 0) {
                    executor.submit(new RatingStateLoader(mContext, discussionAsset));
                } else {
                    updateRatingUI(discussionAsset, false);
                }

                if (discussionAsset.isTopLevel) {
                    renderTopLevelComment(discussionAsset);
                } else {
                    renderReply();
                }
            }
        }
    }

    //endregion
}
