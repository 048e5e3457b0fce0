/*
 * A TextView that lets the user mark selected text as a highlight, store it for an asset and
 * section, and remove it again. When selection is enabled, a custom selection action mode adds a
 * highlight item and an ask-Mira item. Highlighting merges the selection with any overlapping
 * highlight spans into a single background-color span plus clickable span. Each addition or
 * removal is stored through AssetHelper as the highlighted text and its occurrence index. Tapping
 * a highlight opens a floating action mode at the last touch point with a remove item.
 * setText(CharSequence, Syncable) supplies the asset and, in a posted task, reapplies stored
 * highlights by finding the n-th occurrence of each saved text.
 */
package com.qualadex.android.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.qualadex.android.AssetHelper;
import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.Utils;
import com.qualadex.android.activity.BaseActivity;
import com.qualadex.android.analytics.Analytics;
import com.qualadex.android.assistant.Mira;
import com.qualadex.android.model.HighlightState;
import com.qualadex.android.model.Syncable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A read-only TextView that enables highlighting of the text. Text is made selectable, and a custom
 * selection provider adds a highlight button to the selection view. When the button is pressed, a
 * {@link BackgroundColorSpan} is applied to the text, and it becomes clickable. Clicking the text
 * will present an action for deleting the highlight.
 */
public class HighlightableTextView extends AppCompatTextView {

    /**
     * Section id that stored highlights are keyed by. Only the programmatic constructor sets it.
     * Views built from XML keep null, so they can neither restore nor save highlights, and they
     * are selectable only when Mira is available.
     */
    private String mHighlightAttributeId;
    private Syncable mSyncableAsset;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, used to place the remove-highlight menu
     * where the user tapped.
     */
    private float mTouchX;
    private float mTouchY;

    public HighlightableTextView(Context context, String highlightAttributeId, boolean textIsSelectable) {
        super(context);
        mHighlightAttributeId = highlightAttributeId;
        init(textIsSelectable);
    }

    public HighlightableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(true);
    }

    public HighlightableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(true);
    }

    private void addCreateHighlightActionItem(ActionMode actionMode, Menu menu) {
        Debug.v();
        if (menu != null) {
            // The highlight item appears only for a highlightable asset. It does not check the
            // section id, so without one the save in updateHighlight shows the cannot-save toast
            // instead.
            if (syncableSupportsHighlights()) {
                menu.add(R.string.highlight).setOnMenuItemClickListener(item -> {
                    Spannable spannable = getTextAsSpannable();
                    int start = getSelectionStart();
                    int end = getSelectionEnd();
                    // The range can grow when the selection overlaps existing highlights, so the
                    // merged range is what gets saved.
                    int[] newIndices = highlightSelection(spannable, start, end);

                    updateHighlight(newIndices[0], newIndices[1], false);
                    actionMode.finish();
                    return true;
                });
            }

            if (Mira.isAvailable()) {
                Activity activity = Utils.getActivity(getContext());
                if (activity instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) activity;
                    if (baseActivity.isMiraHighlightAvailable()) {
                        menu.add(R.string.ask_mira).setOnMenuItemClickListener(item -> {
                            // The raw selected substring is sent, without any highlight
                            // processing.
                            String text = getText().subSequence(getSelectionStart(), getSelectionEnd()).toString();
                            Debug.v("Selected text for Mira: %s", text);
                            baseActivity.submitMiraHighlight(text);
                            actionMode.finish();
                            return true;
                        });
                    }
                }
            }
        }
    }

    private void addRemoveHighlightActionItem(ActionMode mode, ClickableSpan span) {
        Debug.v();
        Menu menu = mode.getMenu();
        if (menu != null) {
            // Looks like the CONTEXT_INDEPENDENT default actions need to be removed manually.
            menu.clear();

            menu.add(R.string.remove_highlight).setOnMenuItemClickListener(item -> {
                // Remove highlight spans.
                Spannable spannable = getTextAsSpannable();
                // The tapped span's current range is read before removal, because the span reports
                // no position once removed. Every background-color or clickable span in that range
                // is dropped, not only the tapped one.
                int start = spannable.getSpanStart(span);
                int end = spannable.getSpanEnd(span);

                Object[] spans = spannable.getSpans(start, end, Object.class);
                for (Object spanToRemove : spans) {
                    if (spanToRemove instanceof BackgroundColorSpan || spanToRemove instanceof ClickableSpan) {
                        spannable.removeSpan(spanToRemove);
                    }
                }
                // setText pushes the changed spans to the display. The saved start and end still
                // match the unchanged characters.
                setText(spannable);

                updateHighlight(start, end, true);
                mode.finish();

                return true;
            });

            menu.add(R.string.close).setIcon(R.drawable.icon_close).setOnMenuItemClickListener(item -> {
                mode.finish();
                return true;
            });
        }
    }

    // Given start and end indices, highlights text and returns new indices.
    private int[] highlightSelection(Spannable spannable, int start, int end) {
        Debug.v("start: %s, end: %s", start, end);

        // In case there's overlapping, or encompassing highlights, re-span a combined range.
        // remove all spans within range, and expand current range to include them
        int finalStart = start;
        int finalEnd = end;
        // Example: an existing highlight over 5..12 and a new selection over 10..20 give
        // finalStart 5 and finalEnd 20. The old pair is removed and its stored entry deleted, and
        // the caller then saves 5..20.
        Object[] spans = spannable.getSpans(start, end, Object.class);
        for (Object span : spans) {
            if (span instanceof BackgroundColorSpan || span instanceof ClickableSpan) {
                // Expand range.
                int currentSpanStart = spannable.getSpanStart(span);
                int currentSpanEnd = spannable.getSpanEnd(span);
                if (currentSpanStart < finalStart) {
                    finalStart = currentSpanStart;
                }
                if (currentSpanEnd > finalEnd) {
                    finalEnd = currentSpanEnd;
                }

                // Remove current span, and update backend highlight objects.
                spannable.removeSpan(span);
                // Each merged span's stored entry is deleted here, so only the union remains once
                // the caller saves it.
                updateHighlight(currentSpanStart, currentSpanEnd, true);
            }
        }
        Debug.v("finalStart: %s, finalEnd: %s", finalStart, finalEnd);

        // Add new union of range.
        BackgroundColorSpan highlightSpan = new BackgroundColorSpan(ContextCompat.getColor(getContext(), R.color.day_night_highlight));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The span passes itself so the remove action can look up its current range in the
                // text.
                startRemoveHighlightActionMode(this);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {
                // Do nothing, so text doesn't change color.
            }
        };
        // INCLUSIVE_EXCLUSIVE makes text inserted at the start fall inside the highlight, while
        // text inserted at the end falls outside it.
        spannable.setSpan(highlightSpan, finalStart, finalEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(clickableSpan, finalStart, finalEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what sends taps on the text to a ClickableSpan's onClick. Without
        // it, tapping a highlight would not open the remove menu.
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(spannable);

        return new int[] {finalStart, finalEnd};
    }

    private void init(boolean textIsSelectable) {
        // Selection is only switched on when there is something to offer: a section to save
        // highlights under, or Mira.
        if (textIsSelectable && (mHighlightAttributeId != null || Mira.isAvailable())) {
            setTextIsSelectable(true);
            addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
                @Override
                public void afterTextChanged(Editable editable) { }
            });
            setCustomSelectionActionModeCallback(new ActionMode.Callback2() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    addCreateHighlightActionItem(mode, menu);
                    // Returning true lets the selection mode show with the extra items.
                    // onPrepareActionMode returns false because the menu is not changed
                    // afterwards.
                    return true;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) { }
            });
        }
    }

    /**
     * Allows caller to set the text and the asset at the same time, which is needed to load
     * highlight state.
     */
    public void setText(CharSequence text, Syncable syncableAsset) {
        // The text is set before the asset so the posted task below works on the new text.
        setText(text);

        mSyncableAsset = syncableAsset;

        // Delay manual highlighting in case text positions are changing before drawing.
        post(() -> {
            if (getText() != null && syncableSupportsHighlights() && mHighlightAttributeId != null) {
                ArrayList<HighlightState> highlights = AssetHelper.loadHighlightStatesForHighlightableId(getContext().getContentResolver(), null,
                        mSyncableAsset, mHighlightAttributeId);
                for (HighlightState highlight : highlights) {
                    // The spannable is fetched again for each highlight, because
                    // highlightSelection calls setText and may replace the text object.
                    Spannable spannable = getTextAsSpannable();
                    String toHighlight = highlight.getHighlightText();
                    int occurrence = -1;
                    // The loop runs occurrence + 1 times, each search starting one character after
                    // the previous match, so a stored occurrence of 1 lands on the second match.
                    // If there are too few matches, the highlight is skipped.
                    for (int j = 0; j <= highlight.getOccurrence(); j++) {
                        occurrence = spannable.toString().indexOf(toHighlight, occurrence + 1);
                        if (occurrence == -1) {
                            break;
                        }
                    }
                    if (occurrence != -1) {
                        // Restoring goes through the same merge as user highlighting, so
                        // overlapping stored highlights become one span.
                        highlightSelection(spannable, occurrence, occurrence + toHighlight.length());
                    }
                }
            }
        });
    }

    private void startRemoveHighlightActionMode(ClickableSpan span) {
        Debug.v();
        Utils.getActivity(getContext()).startActionMode(new ActionMode.Callback2() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                addRemoveHighlightActionItem(mode, span);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) { }

            @Override
            public void onGetContentRect(ActionMode mode, View view, Rect outRect) {
                // The rectangle is reset to a zero-size point at the last touch, which anchors the
                // floating menu there instead of over the whole view.
                super.onGetContentRect(mode, view, outRect);
                // Use x and y of touch.
                outRect.set((int) mTouchX, (int) mTouchY, (int) mTouchX, (int) mTouchY);
            }
        }, ActionMode.TYPE_FLOATING);
    }

    private boolean syncableSupportsHighlights() {
        return mSyncableAsset != null && mSyncableAsset.isHighlightable();
    }

    /**
     * Without an asset the event is still sent, just without asset id and type properties.
     */
    private void trackAnalyticsEvent(int eventId) {
        HashMap<String, String> properties = new HashMap<>();
        if (mSyncableAsset != null) {
            properties.put(getContext().getString(R.string.property_asset_id), String.valueOf(mSyncableAsset.getId()));
            properties.put(getContext().getString(R.string.property_asset_type), mSyncableAsset.getType());
        }
        Analytics.trackEvent(getContext(), getContext().getString(eventId), properties);
    }

    /**
     * Saves or removes the highlight state for the given text range.
     */
    private void updateHighlight(int start, int end, boolean remove) {
        String text = getText().toString();
        // Indices outside the text are only logged; nothing is stored.
        if (start >= 0 && end <= text.length()) {
            // Now determine how many spans back this occurs.
            String highlightedText = text.substring(start, end);
            int foundAt = -1;
            int occurrence = -1;
            // The occurrence index counts earlier matches of the same text before start. In "a cat
            // and a cat", the highlight at 12..15 finds "cat" at 2 (occurrence 0) and then at 12,
            // giving 1, which is the value setText's restore loop expects.
            while (foundAt < start) {
                occurrence++;
                foundAt = text.indexOf(highlightedText, foundAt + 1);
                if (foundAt == -1) {
                    Debug.e("Error finding highlight occurrence: %s; %s", occurrence, highlightedText);
                    return;
                }
            }

            HighlightState highlightState = new HighlightState();
            highlightState.setHighlightText(highlightedText);
            highlightState.setOccurrence(occurrence);
            highlightState.setSectionId(mHighlightAttributeId);

            // Save asset highlight to database.
            if (mSyncableAsset != null && mHighlightAttributeId != null && !TextUtils.isEmpty(highlightedText)) {
                AssetHelper.updateHighlight(getContext(), highlightState, mSyncableAsset, remove);
                trackAnalyticsEvent(remove ? R.string.event_remove_highlighted_text : R.string.event_highlighted_text);
            } else {
                Toast.makeText(getContext(), remove ? R.string.cannot_delete_highlight : R.string.cannot_save_highlight, Toast.LENGTH_SHORT).show();
            }
        } else {
            Debug.e("Invalid indices: %s; %s", start, end);
        }
    }

    /**
     * When the text is already Spannable, the live object is returned, so span changes apply to it
     * directly. Otherwise a new SpannableString is built, which is only displayed once passed to
     * setText, as every caller here does.
     */
    public Spannable getTextAsSpannable() {
        CharSequence text = getText();
        if (text instanceof Spannable) {
            return (Spannable) text;
        }
        else {
            Spannable sp = new SpannableString(text);
            return sp;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw coordinates are kept for onGetContentRect in the remove-highlight mode.
            mTouchX = event.getRawX();
            mTouchY = event.getRawY();
            if (!hasFocus()) {
                requestFocus();
            }
        }
        return super.onTouchEvent(event);
    }

}
