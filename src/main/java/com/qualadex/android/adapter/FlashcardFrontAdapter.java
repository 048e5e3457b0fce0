/*
 * Renders the front, or question side, of a flashcard in a RecyclerView and records the user's
 * answer as they interact with it. The question sits at adapter position 0 and the answers follow
 * from position 1. Taps, drags and dialog choices change the selected, disabled and hidden flags
 * on the AnswerAsset objects, or write serialized answer data into the card's FlashcardState. The
 * affected rows are then notified so they rebind. Most handlers end by calling
 * updateSubmitButtonState, which passes the change to the optional callback given at construction.
 */
package com.qualadex.android.adapter;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.text.Html;
import android.util.SparseIntArray;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.qualadex.android.Debug;
import com.qualadex.android.FlashcardUtils;
import com.qualadex.android.HapticFeedbackHelper;
import com.qualadex.android.R;
import com.qualadex.android.SubmitButtonStateCallback;
import com.qualadex.android.analytics.Analytics;
import com.qualadex.android.dialog.CustomDialogFragment;
import com.qualadex.android.model.AnswerAsset;
import com.qualadex.android.model.AnswerNumericEntry;
import com.qualadex.android.model.FlashcardAsset;
import com.qualadex.android.model.FlashcardMetaDataAsset;
import com.qualadex.android.model.FlashcardState;
import com.qualadex.android.model.HotspotAsset;
import com.qualadex.android.model.HotspotEntry;
import com.qualadex.android.model.MatrixGridSelectionType;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.OrderedResponseEntry;
import com.qualadex.android.model.QuestionType;
import com.qualadex.android.ui.ContentSmartView;
import com.qualadex.android.ui.ContentWebView;
import com.qualadex.android.viewholder.MultipleChoiceAnswerHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Adds front-side interaction to the shared FlashcardAdapter rendering, and implements
 * ItemTouchHelperAdapter so ordered-response rows can be dragged into a new order.
 */
public class FlashcardFrontAdapter extends FlashcardAdapter implements ItemTouchHelperAdapter {
    /**
     * May be null; updateSubmitButtonState checks for null before each use.
     */
    private final SubmitButtonStateCallback mSubmitButtonStateCallback;

    /**
     * Maps an answer index to the row height measured just before that row was last toggled; get
     * falls back to 0, which sets no minimum height.
     */
    private final SparseIntArray mMinAnswerCellHeights = new SparseIntArray();

    public FlashcardFrontAdapter(Context context, NavigationItemAsset navigationItem, FlashcardMetaDataAsset flashcardMetaDataAsset, HashMap<String, String> analyticsProperties, int index, int size, SubmitButtonStateCallback submitButtonStateCallback) {
        super(context, navigationItem, flashcardMetaDataAsset, analyticsProperties, index, size);

        mSubmitButtonStateCallback = submitButtonStateCallback;
    }

    @Override
    public void updateFlashcard(FlashcardAsset flashcardAsset) {
        // Lets the base class store the new card before the question type and answers are read
        // from it below.
        super.updateFlashcard(flashcardAsset);

        QuestionType questionType = flashcardAsset.getQuestionType();

        // Store the initial order of ordered-response answers as the raw answer data
        if (questionType.equals(QuestionType.OrderedResponse.INSTANCE)) {
            OrderedResponseEntry entry = new OrderedResponseEntry(flashcardAsset.getAnswers());
            // With no FlashcardState the initial order is not stored anywhere.
            if (flashcardAsset.getFlashcardState() != null) {
                flashcardAsset.getFlashcardState().setRawAnswerData(entry.toString());
            }
        }
    }

    @Override
    public int getAnswersItemOffset() {
        // Answer rows start at adapter position 1 because the question row occupies position 0
        // (see getQuestionIndex).
        return 1;
    }

    @Override
    public boolean hasSelectableAnswers() {
        return true;
    }

    @Override
    public void updateBowtieColumnData(ArrayList<AnswerAsset> columnValues, ArrayList<AnswerAsset> answers, int correctAnswerCount, boolean isDataModified) {
        // non-selected answers go to bottom of list
        final ArrayList<AnswerAsset> selectedColumnValues = new ArrayList<>();
        final ArrayList<AnswerAsset> unselectedColumnValues = new ArrayList<>();

        // Keep previously selected column values in their slots, up to the required count
        for (int i = 0; i < correctAnswerCount; i++) {
            selectedColumnValues.add(null);
            if (columnValues.size() > i) {
                final AnswerAsset columnValue = columnValues.get(i);
                if (columnValue != null && columnValue.isSelected()) {
                    selectedColumnValues.set(i, columnValue);
                }
            }
        }

        // Slots kept from the previous pass are matched with contains (equals), so those answers
        // are not placed twice; new selections take the first empty slot in order.
        for (AnswerAsset answer : answers) {
            if (answer.isSelected()) {
                if (!selectedColumnValues.contains(answer)) {
                    for (int i = 0; i < selectedColumnValues.size(); i++) {
                        if (selectedColumnValues.get(i) == null) {
                            selectedColumnValues.set(i, answer);
                            break;
                        }
                    }
                }
            } else {
                unselectedColumnValues.add(answer);
            }
        }

        columnValues.clear();
        columnValues.addAll(selectedColumnValues);

        // null item separates the selected slots from the remaining answers
        columnValues.add(null);

        // followed by the unselected answers
        columnValues.addAll(unselectedColumnValues);
    }

    @Override
    public int getItemCount() {
        // Two rows more than the answer rows, one of them being the question row at position 0.
        return getAnswersItemCount() + 2;
    }

    public int getQuestionIndex() {
        return 0;
    }

    public void renderQuestion(final QuestionHolder questionHolder) {
        super.renderQuestion(questionHolder);
        Debug.v();

        QuestionType questionType = mFlashcardAsset.getQuestionType();
        // Cloze-dropdown and highlight questions build their own HTML and attach tap handlers;
        // every other type renders the stored question text as it is.
        switch (questionType) {
            case QuestionType.ClozeDropdown clozeDropdown -> renderClozeDropdownQuestion(questionHolder);
            case QuestionType.Highlight highlight -> renderHighlightQuestion(questionHolder.question);
            default -> questionHolder.question.setContent(mFlashcardAsset, mFlashcardAsset.getQuestion());
        }

        // Encodes an optional "sata" prefix, the answer count and the type string; for example, a
        // SATA card with 4 answers gets "sata4::" followed by the type string.
        questionHolder.questionContainer.setContentDescription(
                (mIsSata ? "sata" : "") + mFlashcardAsset.getAnswers().size() + "::" + mFlashcardAsset.getQuestionType().getQuestionType()
        );
        questionHolder.question.setContentDescription(mFlashcardAsset.getId() + "::" + mFlashcardAsset.getQuestion());
    }

    private void renderClozeDropdownQuestion(final QuestionHolder questionHolder) {
        Debug.v();

        // The returned question markup replaces the stored question text for rendering.
        String question = FlashcardUtils.createClozeDropdownAnswers(mContext, mFlashcardAsset, true);
        questionHolder.question.setContent(mFlashcardAsset, question);

        View webView = questionHolder.question.getRenderedView();
        // Tap callbacks can only be attached when the renderer produced a ContentWebView; other
        // renderers get no dropdown handling.
        if (webView instanceof ContentWebView) {
            // Handles taps on the dropdown placeholders
            ((ContentWebView) webView).setWebViewCallback(identifier -> onClozeDropdownClick(questionHolder, identifier));
        }
    }

    /**
     * Shows the answer choices of the tapped dropdown in a dialog.
     */
    private void onClozeDropdownClick(QuestionHolder questionHolder, String identifier) {
        Debug.v("identifier: %s", identifier);

        // An identifier with no entry in the map yields null, and the tap is ignored.
        ArrayList<AnswerAsset> dropdownAnswers = FlashcardUtils.getAnswerMapForCloseDropdown(mFlashcardAsset.getAnswers()).get(identifier);
        if (dropdownAnswers != null) {
            HashMap<String, String> properties = new HashMap<>();
            properties.put(mContext.getString(R.string.property_asset_id), String.valueOf(mFlashcardAsset.getId()));
            properties.put(mContext.getString(R.string.property_asset_type), "V3Flashcard");
            // A category id of 0 is recorded as a null property value.
            properties.put(mContext.getString(R.string.property_category_id),
                    mFlashcardAsset.getCategoryId() != 0 ? String.valueOf(mFlashcardAsset.getCategoryId()) : null);

            CharSequence[] items = new CharSequence[dropdownAnswers.size()];
            for (int i = 0; i < dropdownAnswers.size(); i++) {
                // Answer text is HTML, so it is converted to styled text for the dialog rows; item
                // i matches dropdownAnswers index i.
                items[i] = Html.fromHtml(dropdownAnswers.get(i).getText(), Html.FROM_HTML_MODE_LEGACY);
            }

            CustomDialogFragment.Builder builder = new CustomDialogFragment.Builder(mContext);
            // The same properties map is passed on and extended with the chosen answer id when a
            // choice is made.
            builder.setItems(items, (dialog, which) -> onClozeDropdownAnswerSelected(dropdownAnswers, properties, questionHolder, which));
            builder.create().show();

            Analytics.trackEvent(mContext, mContext.getString(R.string.event_viewed_dropdown_list), properties);
        }
    }

    private void onClozeDropdownAnswerSelected(ArrayList<AnswerAsset> dropdownAnswers, HashMap<String, String> properties, QuestionHolder questionHolder, int which) {
        Debug.v("which: %d", which);

        // Makes the dropdown single-choice: only the answer at the chosen index stays selected and
        // all others in this dropdown are cleared.
        for (int i = 0; i < dropdownAnswers.size(); i++) {
            AnswerAsset answer = dropdownAnswers.get(i);
            if (i == which) {
                answer.setSelected(true);
                properties.put(mContext.getString(R.string.property_chosen_answer_id), String.valueOf(answer.getId()));
                Analytics.trackEvent(mContext, mContext.getString(R.string.event_selected_answer_from_dropdown), properties);
            } else {
                answer.setSelected(false);
            }
        }

        // Rebinding the question row runs renderQuestion again, which rebuilds the cloze markup
        // from the new selections.
        notifyItemChanged(questionHolder.getBindingAdapterPosition());
        updateSubmitButtonState();
    }

    public void renderHighlightQuestion(final ContentSmartView contentView) {
        Debug.v();

        // The generated markup is what the segment identifiers in onHighlightSegmentClick refer
        // to.
        String question = FlashcardUtils.createHighlightQuestion(mFlashcardAsset, true);
        contentView.setContent(mFlashcardAsset, question);

        View webView = contentView.getRenderedView();
        if (webView instanceof ContentWebView) {
            // Handles taps on the highlight segments
            ((ContentWebView) webView).setWebViewCallback(identifier -> onHighlightSegmentClick(identifier));
        }
    }

    /**
     * Toggles the selection of the answer whose sort order matches the tapped segment.
     */
    private void onHighlightSegmentClick(String identifier) {
        Debug.v("identifier: %s", identifier);

        for (AnswerAsset answer : mFlashcardAsset.getAnswers()) {
            // The identifier must be numeric or parseInt throws; every answer whose sort order
            // matches is toggled, not just the first.
            if (Integer.parseInt(identifier) == answer.getSortOrder()) {
                boolean selected = answer.isSelected();
                // The event name comes from the state before the toggle: a selected segment logs a
                // deselect and an unselected one logs a select.
                answer.setSelected(!selected);
                Analytics.trackEvent(mContext,
                        mContext.getString(selected ? R.string.event_deselected_highlight_segment : R.string.event_selected_highlight_segment),
                        mAnalyticsProperties);
            }
        }

        updateSubmitButtonState();
    }

    @Override
    public void renderMultipleChoiceAnswers(final MultipleChoiceAnswerHolder multipleChoiceAnswerHolder, final AnswerAsset answer, final int answerIndex, final int viewTypeOffset) {
        super.renderMultipleChoiceAnswers(multipleChoiceAnswerHolder, answer, answerIndex, viewTypeOffset);
        Debug.v();

        /**
         * We want to keep the size of each answer consistent so the checkbox doesn't jump as soon as we
         * check it.
         */
        multipleChoiceAnswerHolder.itemView.setMinimumHeight(mMinAnswerCellHeights.get(answerIndex, 0));

        // Reflects the selection state at bind time; it is refreshed when the click handler
        // rebinds the row.
        multipleChoiceAnswerHolder.answerStatusView.setContentDescription(answer.isSelected() ? "Selected" : "Unselected");

        // Runs on every bind so a recycled view does not keep the strike-through or dimming of a
        // different answer.
        setupAnswerDisabledHiddenState(multipleChoiceAnswerHolder, answer);

        // On click listeners...
        View.OnClickListener clickListener = view -> onMultipleChoiceAnswerClick(answer, viewTypeOffset, answerIndex, multipleChoiceAnswerHolder, view);
        // The container and the answer view share one listener, so a tap on either toggles the
        // same answer.
        multipleChoiceAnswerHolder.answerHolder.setOnClickListener(clickListener);
        multipleChoiceAnswerHolder.answerView.setOnClickListener(clickListener);
    }

    /**
     * Hidden answers are struck through and tagged with the hidden flag under
     * R.id.answer_is_hidden; disabled or hidden answers are dimmed to 60% alpha.
     */
    private void setupAnswerDisabledHiddenState(MultipleChoiceAnswerHolder multipleChoiceAnswerHolder, AnswerAsset answer) {
        multipleChoiceAnswerHolder.answerView.setStrikeThrough(answer.isHidden());
        multipleChoiceAnswerHolder.itemView.setTag(R.id.answer_is_hidden, answer.isHidden());
        if (answer.isDisabled() || answer.isHidden()) {
            multipleChoiceAnswerHolder.answerView.setTextAlpha(.6f);
        } else {
            multipleChoiceAnswerHolder.answerView.setTextAlpha(1f);
        }
    }

    /**
     * Shows a short alert Snackbar at the top of the screen.
     */
    private void displayAlertSnackbar(View view, @StringRes int snackbarText) {
        // The view only anchors the Snackbar; the layout-param cast below requires the Snackbar's
        // parent to be a CoordinatorLayout.
        Snackbar snackbar = Snackbar.make(
                        view,
                        snackbarText,
                        Snackbar.LENGTH_SHORT)
                .setTextColor(mContext.getColor(R.color.day_night_text_primary_inverse));

        View snackbarView = snackbar.getView();
        // Keeps system force-dark from recoloring the custom rounded background.
        snackbarView.setForceDarkAllowed(false);
        snackbarView.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.bg_snackbar_rounded));
        TextView snackbarTextView = snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
        snackbarTextView.setAlpha(1f);

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) snackbarView.getLayoutParams();
        params.width = CoordinatorLayout.LayoutParams.WRAP_CONTENT;
        // Moves the Snackbar from its default bottom position to the top, centered and sized to
        // its text.
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_80);
        snackbar.getView().setLayoutParams(params);

        snackbar.show();
    }

    /**
     * SATA cards with a limit of N allow N selections. With N = 2 and one answer selected, tapping
     * an unselected answer disables every other unselected answer and then selects the tapped one,
     * which reaches the limit. At the limit, tapping an unselected answer only shows a Snackbar;
     * tapping a selected one re-enables the others and deselects it. Single-choice cards clear
     * every selection first, so tapping the already selected answer clears it and the toggle below
     * selects it again.
     */
    private void onMultipleChoiceAnswerClick(AnswerAsset answer, int viewTypeOffset, int index, MultipleChoiceAnswerHolder answerHolder, View view) {
        HapticFeedbackHelper.performHapticFeedback(mContext, 3);

        if (mIsSata) {
            if (!FlashcardUtils.hasLimitedSelections(mFlashcardAsset)) {
                // No selection limit, nothing to enable or disable
            } else if (FlashcardUtils.isSelectionLimitReached(mFlashcardAsset)) {
                /**
                 * The limit is reached, so only an already selected answer may be toggled.
                 */
                if (!answer.isSelected()) {
                    displayAlertSnackbar(view, R.string.deselect_an_answer);
                    return;
                }

                // The user just unselected an answer so re-enable all the answers that were disabled.
                mFlashcardAsset.getAnswers()
                        .stream()
                        .filter(AnswerAsset::isDisabled)
                        .forEach(a -> enableAnswerAtOffset(viewTypeOffset, a));
            } else {
                /**
                 * User is allowed to have N selections and they have more selections available.
                 * So let's check to see if we are now zero selections away from the max.  If
                 * so then we need to disable all the unselected answers.
                 */
                if (!answer.isSelected()) {
                    // Counted before the toggle below, so a count of N - 1 means this tap takes
                    // the last free slot.
                    if (FlashcardUtils.countSelectedAnswers(mFlashcardAsset) == (mFlashcardAsset.getNumSelections() - 1)) {
                        mFlashcardAsset.getAnswers()
                                .stream()
                                .filter(a -> !a.isSelected())
                                .forEach(a -> disableOtherAnswer(answer, viewTypeOffset, a));
                    }
                }
            }
        } else {
            for (AnswerAsset a : mFlashcardAsset.getAnswers()) {
                if (a.isSelected()) {
                    a.setSelected(false);
                    notifyItemChanged(mFlashcardAsset.getAnswers().indexOf(a) + viewTypeOffset);
                }
            }
        }

        // Toggles after the limit handling, whose checks rely on the state before this tap.
        answer.setSelected(!answer.isSelected());
        // Any tap on an eliminated answer also restores it.
        answer.setHidden(false);

        // Stores the current height before the rebind so the minimum height set in
        // renderMultipleChoiceAnswers keeps the row from shrinking while its content changes.
        mMinAnswerCellHeights.put(index, answerHolder.itemView.getHeight());

        notifyItemChanged(index);
        updateSubmitButtonState();
    }

    private void enableAnswer(AnswerAsset answer) {
        // Computes its position with getAnswersItemOffset, unlike enableAnswerAtOffset, which
        // takes the offset as an argument.
        answer.setDisabled(false);
        int position = mFlashcardAsset.getAnswers().indexOf(answer) + getAnswersItemOffset();
        notifyItemChanged(position);
    }

    private void disableOtherAnswer(AnswerAsset currentAnswer, int answersViewOffset, AnswerAsset otherAnswer) {
        // Skips the answer being tapped, because it is about to become selected.
        if (!otherAnswer.equals(currentAnswer)) {
            otherAnswer.setDisabled(true);
            int position = mFlashcardAsset.getAnswers().indexOf(otherAnswer) + answersViewOffset;
            notifyItemChanged(position);
        }
    }

    /**
     * Re-enables the answer, using the given offset for its adapter position.
     */
    private void enableAnswerAtOffset(int viewTypeOffset, AnswerAsset answer) {
        // Receives the offset passed to the click handler, so the notified position matches the
        // one used by disableOtherAnswer.
        answer.setDisabled(false);
        int position = mFlashcardAsset.getAnswers().indexOf(answer) + viewTypeOffset;
        notifyItemChanged(position);
    }

    public void setupHotspotImageView(final HotSpotHolder holder, final HotspotAsset hotspot) {
        Debug.v();

        // The view width is read once here and is reused by every later tap, drop and restore
        // through these closures.
        final int width = holder.hotspotImage.getWidth();

        // onSingleTapUp returns true, so onTouchEvent reports only single taps; other gestures on
        // the image do not move the target.
        final GestureDetector gestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Debug.v();
                return true;
            }
        });

        // Returning true for every event, including ACTION_DRAG_STARTED, keeps this view receiving
        // the later drop and end events of the drag.
        holder.hotspotImage.setOnDragListener((v, event) -> {
            Debug.v();

            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED: {
                    Debug.v("drag started");

                    // Identifies the hotspot object being dragged
                    View bubble = (View) event.getLocalState();

                    // Hide the dragged object so it looks like it has been "picked up"
                    bubble.setVisibility(View.INVISIBLE);

                    break;
                }

                case DragEvent.ACTION_DROP: {
                    Debug.v("drag drop");

                    // Get Tag of target
                    View bubble = (View) event.getLocalState();

                    // Make it visible "Dropped"
                    bubble.setVisibility(View.VISIBLE);

                    // Drop coordinates are relative to the image view, which is the same space
                    // that setImageHotspot expects.
                    setImageHotspot(holder.hotspotTarget, hotspot, width, (int) event.getX(), (int) event.getY());

                    break;
                }

                // Drag end fires even when the drop lands outside the image, so the target is made
                // visible again here.
                case DragEvent.ACTION_DRAG_ENDED: {
                    Debug.v("drag ended");

                    // Identifies the object being dragged
                    View bubble = (View) event.getLocalState();

                    // Make it visible
                    bubble.setVisibility(View.VISIBLE);
                    break;
                }

                default:
                    break;
            }

            return true;
        });

        // Touching the target marker starts a drag of that marker.
        holder.hotspotTarget.setOnTouchListener((v, event) -> startHotspotDrag(v, event));

        holder.hotspotImage.setOnTouchListener((v, event) -> {
            if(gestureDetector.onTouchEvent(event)){
                Debug.v();
                setImageHotspot(holder.hotspotTarget, hotspot, width, (int) event.getX(), (int) event.getY());
            }
            // Consumes every touch on the image, including non-tap events that the detector
            // ignores.
            return true;
        });

        final FlashcardState state = mFlashcardAsset.getFlashcardState();
        // Restores a saved answer by scaling it from image coordinates to view coordinates:
        // hotspot width 1000 and view width 500 give a ratio of 0.5, so a saved (400, 200) is
        // drawn at (200, 100).
        if (state != null && state.getRawAnswerData() != null) {
            HotspotEntry entry = state.getRawAnswerDataAsHotspotEntry();
            // Get the current dimensions of the image (may differ per-device)
            float ratio = width / (float) hotspot.getWidth();
            int x = (int) (entry.getX() * ratio);
            int y = (int) (entry.getY() * ratio);
            setImageHotspot(holder.hotspotTarget, hotspot, width, x, y);
        }
    }

    /**
     * Centers the target marker on the view point (x, y), then converts that point back to hotspot
     * image coordinates for storage.
     */
    private void setImageHotspot(final View hotspotTarget, final HotspotAsset hotspot, int width, int x, int y) {
        Debug.v("x: %d, y: %d", x, y);

        final int targetSize = mContext.getResources().getDimensionPixelSize(R.dimen.target_size);
        // center the target on the given point
        hotspotTarget.setVisibility(View.VISIBLE);
        // With a target size of 48 px, a tap at x = 200 places the marker's left edge at 176.
        hotspotTarget.setX(x - (targetSize / 2f));
        hotspotTarget.setY(y - (targetSize / 2f));
        hotspotTarget.setContentDescription(x + "," + y);

        // The inverse of the restore scaling: a hotspot width of 1000 over a view width of 500
        // gives 2, so (200, 100) is saved as (400, 200); the int casts truncate fractions.
        float ratio = hotspot.getWidth() / (float) width;
        HotspotEntry hotspotEntry = new HotspotEntry((int) (x * ratio), (int) (y * ratio));
        Debug.v("hotspotEntry: %s", hotspotEntry);

        if (mFlashcardAsset.getFlashcardState() != null) {
            // store the hotspot image's own coordinates, not the view coordinates
            mFlashcardAsset.getFlashcardState().setRawAnswerData(hotspotEntry.toString());
        }

        updateSubmitButtonState();
    }

    /**
     * Receives adapter positions and converts them to answer indices, then moves the item by
     * adjacent swaps so the rows between shift by one. Moving from position 1 to 3 becomes indices
     * 0 to 2: swap(0,1) then swap(1,2) turns [A, B, C] into [B, C, A].
     */
    public void onItemMove(int fromPosition, int toPosition) {
        int answersViewOffset = getAnswersItemOffset();
        fromPosition -= answersViewOffset;
        toPosition -= answersViewOffset;
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mFlashcardAsset.getAnswers(), i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mFlashcardAsset.getAnswers(), i, i - 1);
            }
        }

        // The new order is serialized right away, so the stored answer always matches the
        // displayed order.
        OrderedResponseEntry entry = new OrderedResponseEntry(mFlashcardAsset.getAnswers());
        if (mFlashcardAsset.getFlashcardState() != null) {
            mFlashcardAsset.getFlashcardState().setRawAnswerData(entry.toString());
        }

        // Converts the indices back to adapter positions to match what the item touch helper
        // reported.
        notifyItemMoved(fromPosition + answersViewOffset, toPosition + answersViewOffset);
    }

    /**
     * Dismissing an answer does nothing here.
     */
    @Override
    public void onItemDismiss(int position, RecyclerView recyclerView, CoordinatorLayout layout) {
    }

    public void onItemSelected(RecyclerView.ViewHolder viewHolder) {
        // The cast requires that only multiple-choice answer rows are dragged; the raised
        // elevation marks the row being dragged and is removed in onClearView.
        MultipleChoiceAnswerHolder answerHolder = (MultipleChoiceAnswerHolder) viewHolder;
        answerHolder.answerHolder.setElevation(mContext.getResources().getDimensionPixelSize(R.dimen.default_elevation));
    }

    public void onClearView(RecyclerView.ViewHolder viewHolder) {
        MultipleChoiceAnswerHolder answerHolder = (MultipleChoiceAnswerHolder) viewHolder;
        answerHolder.answerHolder.setElevation(0);
    }

    public void renderOrderedResponseAnswers(ImageView answerStatusView, int position, int answersViewOffset) {
        // The front side shows the reorder handle icon; position and offset play no part in it
        // here.
        answerStatusView.setImageResource(R.drawable.icon_reorder);
    }

    /**
     * The front hides the user-answer label and status; the content description is set only when
     * an answer is given.
     */
    public void renderNumericEntryAnswer(NumericEntryAnswerHolder holder, AnswerNumericEntry answer) {
        Debug.v();
        holder.userAnswerLabel.setVisibility(View.GONE);
        holder.userAnswerStatus.setVisibility(View.GONE);
        if (answer != null) {
            holder.userAnswer.setContentDescription(answer.getNumeric());
        }
    }

    public void renderFractionNumericEntryAnswer(FractionNumericEntryAnswerHolder holder) {
        Debug.v();

        holder.userAnswerLabel.setVisibility(View.GONE);
        holder.userAnswerStatus.setVisibility(View.GONE);
        // Takes the numerator and denominator from the first answer in the list; an empty list
        // would throw here.
        AnswerNumericEntry correctAnswerNumeric = mFlashcardAsset.getAnswers().get(0).getAnswerAsNumericEntry();
        holder.userAnswerNumerator.setContentDescription(correctAnswerNumeric.getNumerator());
        holder.userAnswerDenominator.setContentDescription(correctAnswerNumeric.getDenominator());
    }

    /**
     * Drag and Drop Answers
     */
    public void renderDragAndDropAnswerRow(View view, final ImageView answerStatusView, AnswerAsset answer, final View.OnClickListener clickListener) {
        // The status icon is hidden on the front, and the caller's listener handles all taps on
        // the row.
        view.setOnClickListener(clickListener);
        answerStatusView.setVisibility(View.GONE);
    }

    /**
     * Bowtie Answers
     */
    public void renderBowtieAnswerRow(View view, final ImageView answerStatusView, AnswerAsset answer, final View.OnClickListener clickListener, boolean showRightAnswerIndicators) {
        // Only rows holding an answer are clickable
        if (answer != null) {
            view.setOnClickListener(clickListener);
        } else {
            // Clearing the listener stops a recycled view from keeping a listener from an earlier
            // bind to an answer row.
            view.setOnClickListener(null);
        }
    }

    /**
     * Toggles the hidden (eliminated) state of the given Answer.
     */
    public void toggleHideAnswer(int position) {
        // The position is an adapter position; it is converted to an answer index by subtracting
        // the answers offset.
        Debug.v("adapterPosition: %d", position);

        final ArrayList<AnswerAsset> answerList = mFlashcardAsset.getAnswers();
        if (answerList.isEmpty()) {
            return;
        }

        final AnswerAsset answer = mFlashcardAsset.getAnswers().get(position - getAnswersItemOffset());
        answer.setHidden(!answer.isHidden());
        // hide an answer
        if (answer.isHidden()) {
            // hiding a selected answer at the selection limit re-enables the disabled ones
            if (mIsSata && FlashcardUtils.hasLimitedSelections(mFlashcardAsset)) {
                // Hiding a selected answer at the limit frees a slot, because the selection is
                // cleared further down, so the disabled answers are re-enabled.
                if (FlashcardUtils.isSelectionLimitReached(mFlashcardAsset) && answer.isSelected()) {
                    mFlashcardAsset.getAnswers()
                            .stream()
                            .filter(AnswerAsset::isDisabled)
                            .forEach(this::enableAnswer);
                }
            }

            /**
             * Analytics
             */
            HashMap<String, String> analyticsProperties = new HashMap<>();
            analyticsProperties.put(mContext.getString(R.string.property_asset_id), String.valueOf(answer.getId()));
            analyticsProperties.put(mContext.getString(R.string.property_answer_choice), answer.getText());
            Analytics.trackEvent(mContext, mContext.getString(R.string.event_eliminated_answer_choice), analyticsProperties);
        }

        HapticFeedbackHelper.performHapticFeedback(mContext, 6);

        // clear the selection
        answer.setSelected(false);
        notifyItemChanged(position);
        updateSubmitButtonState();
    }

    /**
     * The view's tag must be a String, or the casts throw; the view itself is the drag's local
     * state, which the image's drag listener reads.
     */
    private static boolean startHotspotDrag(View view, MotionEvent event) {
        Debug.v();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Create a new ClipData.
            ClipData.Item item = new ClipData.Item((String) view.getTag());
            ClipData dragData = new ClipData(
                    (String) view.getTag(),
                    new String[] {
                            ClipDescription.MIMETYPE_TEXT_PLAIN
                    },
                    item);

            // Instantiate the drag shadow builder.
            View.DragShadowBuilder myShadow = new View.DragShadowBuilder(view);

            // Start the drag
            view.startDragAndDrop(dragData, myShadow, view, 0);
            // Only ACTION_DOWN is consumed; other touch actions on the target return false.
            return true;
        }
        return false;
    }

    @Override
    public void updateSubmitButtonState() {
        if (mSubmitButtonStateCallback != null) {
            mSubmitButtonStateCallback.updateSubmitButtonState();
        }
    }

    @Override
    public void renderMatrixGridTableOption(MatrixGridAnswerTableHolder.MatrixGridAnswerTableAdapter.CheckboxHolder holder, AnswerAsset row, int columnIndex, int columnCount) {
        holder.itemView.setOnClickListener(v -> {
            RecyclerView.Adapter<?> adapter = holder.getBindingAdapter();
            if (adapter != null) {
                switch (mFlashcardAsset.getMatrixGridSelectionType()) {
                    case MatrixGridSelectionType.OnePerRow onePerRow -> {
                        ArrayList<Boolean> matrixSelected = row.getMatrixGridSelected();
                        // uncheck any previously selected checkbox in this row
                        Collections.fill(matrixSelected, false);
                        // now check the one at this column's index
                        matrixSelected.set(columnIndex, true);

                        // start at next row
                        int rowIndex = mFlashcardAsset.getAnswers().indexOf(row) + 1;
                        // the first column header doesn't represent an option itself
                        for (int i = 0; i < mFlashcardAsset.getColumnHeaders().size() - 1; i++) {
                            // need to add columnCount to reach next row
                            rowIndex += columnCount;
                            adapter.notifyItemChanged(rowIndex);
                        }
                    }
                    case MatrixGridSelectionType.OnePerColumn onePerColumn -> {
                        ArrayList<AnswerAsset> answersList = mFlashcardAsset.getAnswers();
                        // uncheck any previously selected checkbox in this column
                        for (AnswerAsset r : answersList) {
                            r.getMatrixGridSelected().set(columnIndex, false);
                        }
                        row.getMatrixGridSelected().set(columnIndex, true);

                        // update the column when done
                        int column = holder.getBindingAdapterPosition();
                        // the remainder gives the start of the row (first cell is column header)
                        int rowStart = column - (column % columnCount);
                        // With rowStart 6 and 4 answers, this notifies 10 items starting at
                        // position 7, because the second argument is an item count.
                        adapter.notifyItemRangeChanged(rowStart + 1, rowStart + answersList.size());
                    }
                    default -> {
                        ArrayList<Boolean> matrixSelected = row.getMatrixGridSelected();
                        // flip the current selection, no restrictions
                        matrixSelected.set(columnIndex, !matrixSelected.get(columnIndex));
                        // update just this one checkbox
                        adapter.notifyItemChanged(holder.getBindingAdapterPosition());
                    }
                }
            }
            updateSubmitButtonState();
        });
    }

}
