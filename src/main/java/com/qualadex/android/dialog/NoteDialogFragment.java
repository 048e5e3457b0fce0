/*
 * Lets the user create, edit or delete a note tied to a Syncable asset. newInstance stores the
 * note state, the asset the note is about and a context asset, and onCreate reads them back. A
 * null mNoteState means a new note, and onCreateView picks the title and the visibility of the
 * delete button from that. Clicks go through onClick to save, delete or close. Every path ends in
 * close, which hands the current mNoteState to the optional OnUpdateListener and then dismisses.
 * That state is null after a delete or when a new note is abandoned.
 */
package com.qualadex.android.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualadex.android.AssetHelper;
import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.Utils;
import com.qualadex.android.analytics.Analytics;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.NoteState;
import com.qualadex.android.model.Syncable;

import java.util.HashMap;

public class NoteDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    // ------- Constants -------

    private static final String KEY_CONTEXT_ASSET = "key_context_asset";
    private static final String KEY_NOTABLE_ASSET = "key_notable_asset";
    /**
     * Argument keys. The same constants are used to write in newInstance and to read in onCreate.
     */
    private static final String KEY_NOTE_STATE = "key_note_state";

    // ------- Fields -------

    private ImageView mClosetButton;
    private Button mSubmitButton;
    private TextView mTitleText;
    private ImageView mDeleteButton;
    private EditText mInputText;

    /**
     * Null until a note exists. It is replaced by a new state on first save and set back to null
     * after a delete, and close passes it to the listener in whichever form it has.
     */
    private NoteState mNoteState;
    private Syncable mNotableAsset;
    private Syncable mContextAsset;

    /**
     * Optional. close checks it for null, so the dialog works without a listener.
     */
    private OnUpdateListener mOnUpdateListener;

    // ------- Lifecycle -------

    public static <T extends Syncable> NoteDialogFragment newInstance(
            NavigationItemAsset navigationItemAsset,
            NoteState noteState,
            T notableAsset,
            T contextAsset
    ) {
        Debug.v();

        final NoteDialogFragment dialogFragment = new NoteDialogFragment();
        final Bundle args = new Bundle();
        args.putParcelable("key_navigation_item", navigationItemAsset);
        args.putParcelable(KEY_NOTE_STATE, noteState);
        // The generic type is only bounded by Syncable. An asset that is not also Parcelable
        // throws ClassCastException here.
        args.putParcelable(KEY_NOTABLE_ASSET, (Parcelable) notableAsset);
        args.putParcelable(KEY_CONTEXT_ASSET, (Parcelable) contextAsset);
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    // ------- DialogFragment -------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Debug.v();

        final Bundle args = getArguments();
        if (args != null) {
            mNoteState = args.getParcelable(KEY_NOTE_STATE);
            mNotableAsset = args.getParcelable(KEY_NOTABLE_ASSET);
            mContextAsset = args.getParcelable(KEY_CONTEXT_ASSET);
        }

        // This runs in every onCreate, so recreating the fragment, for example after rotation,
        // logs the viewed event again.
        Analytics.trackEvent(mContext, getString(R.string.event_viewed_notes_screen));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Debug.v();

        mDialogLayout = inflater.inflate(R.layout.fragment_note, container, false);

        // Give focus to the bottom bar instead of the edit text.
        final View bottomBar = mDialogLayout.findViewById(R.id.bottom_bar);
        // Focus goes to the bottom bar so the text field does not start focused. The cursor hides
        // by the focus listener below.
        bottomBar.requestFocus();

        // Find references to views and set listeners.
        mClosetButton = mDialogLayout.findViewById(R.id.close);
        mClosetButton.setOnClickListener(this);
        mTitleText = mDialogLayout.findViewById(R.id.title);
        mSubmitButton = mDialogLayout.findViewById(R.id.button_submit);
        mSubmitButton.setOnClickListener(this);
        mDeleteButton = mDialogLayout.findViewById(R.id.button_delete);
        mDeleteButton.setOnClickListener(this);
        mInputText = mDialogLayout.findViewById(R.id.text_input);
        // The cursor is visible only while the field has focus.
        mInputText.setOnFocusChangeListener((v, hasFocus) -> {
            mInputText.setCursorVisible(hasFocus);
        });
        mInputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Submit is enabled only for non-empty text. Whitespace-only text still counts as
                // non-empty.
                mSubmitButton.setEnabled(!TextUtils.isEmpty(editable.toString()));
            }
        });

        // Differentiate layout depending on new or existing note.
        if (mNoteState == null) {
            // mNavigationItemAsset is inherited and must be non-null here, or building the title
            // throws.
            mTitleText.setText(mContext.getString(R.string.create_a_note_for_x,
                    mNavigationItemAsset.getName()));
            mDeleteButton.setVisibility(View.GONE);
        } else {
            mTitleText.setText(mContext.getString(R.string.view_note_for_x,
                    mNavigationItemAsset.getName()));
            mDeleteButton.setVisibility(View.VISIBLE);
            // For an existing note, setText fires the watcher and briefly enables submit, but the
            // setEnabled(false) below disables it again. Submit stays off until the user edits.
            mInputText.setText(mNoteState.getContent());
        }

        // Resize the dialog when the soft keyboard is shown.
        setSoftInputModeResize();

        // Setup initial views.
        mInputText.setCursorVisible(false);
        // Submit starts disabled in both branches, so an unchanged note cannot be re-saved.
        mSubmitButton.setEnabled(false);

        return mDialogLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        Debug.v();

        // Reapply the resize soft input mode once the layout has been posted.
        mDialogLayout.post(() -> setSoftInputModeResize());
    }

    @Override
    public void onClick(View view) {
        Debug.v();

        // The keyboard is hidden before any action, including close.
        Utils.hideKeyboard(mContext, mInputText);

        final int viewId = view.getId();
        if (viewId == R.id.button_submit) {
            save();
        } else if (viewId == R.id.button_delete) {
            delete();
        } else if (viewId == R.id.close) {
            // Only the close button logs the dismissed event, while save and delete log their own
            // events.
            Analytics.trackEvent(mContext, getString(R.string.event_dismissed_notes_screen));
            close();
        }
    }

    // ------- Other -------

    private void save() {
        Debug.v();

        final String content = mInputText.getText().toString();

        final HashMap<String, String> params = new HashMap<>();
        // Both analytics parameters read mNotableAsset, so it must be non-null whenever a note is
        // saved or deleted.
        params.put(getString(R.string.property_asset_id), String.valueOf(mNotableAsset.getId()));
        params.put(getString(R.string.property_asset_type), mNotableAsset.getType());

        if (mNoteState == null) {
            // Create the note state if this is a new note.
            mNoteState = AssetHelper.createNoteState(mNotableAsset, mContextAsset, content);
            // A new note is created through AssetHelper from both assets and the typed text.
            Analytics.trackEvent(mContext, getString(R.string.event_created_note), params);
        } else {
            // Update the existing note.
            final long now = System.currentTimeMillis();
            // The update time is in epoch milliseconds and is set along with the new content.
            mNoteState.setUpdatedAt(now);
            mNoteState.setContent(content);
            Analytics.trackEvent(mContext, getString(R.string.event_edited_note), params);
        }

        // New and edited notes are persisted by the same call. close then hands the saved state to
        // the listener.
        AssetHelper.saveState(mContext, mNoteState);

        // Close the dialog.
        close();
    }

    private void close() {
        Debug.v();

        if (mOnUpdateListener != null) {
            mOnUpdateListener.onUpdate(mNoteState);
        }

        dismissAllowingStateLoss();
    }

    /**
     * Reachable only for an existing note, because the delete button is hidden when mNoteState is
     * null. The positive action relies on that.
     */
    private void delete() {
        Debug.v();

        // Build the dialog to confirm the deletion request.
        final CustomDialogFragment.Builder builder = new CustomDialogFragment.Builder(mContext);
        builder.setIcon(R.drawable.ic_alert)
                .setIconHeight(R.dimen.dialog_ic_alert_height)
                .setSubTitle(R.string.delete_note_confirmation)
                .setPositiveButton(R.string.delete, (dialog, id) -> {
                    // Mark the note as deleted and save it.
                    Debug.v();
                    final long now = System.currentTimeMillis();
                    mNoteState.setUpdatedAt(now);
                    // The delete is soft. The note is flagged deleted and saved with a new
                    // timestamp, not removed.
                    mNoteState.setDeleted(true);

                    AssetHelper.saveState(mContext, mNoteState);

                    // The state is cleared only after saving, so the listener receives null to
                    // signal the delete.
                    mNoteState = null;

                    final HashMap<String, String> params = new HashMap<>();
                    params.put(getString(R.string.property_asset_id),
                            String.valueOf(mNotableAsset.getId()));
                    params.put(getString(R.string.property_asset_type), mNotableAsset.getType());
                    Analytics.trackEvent(mContext, getString(R.string.event_deleted_note), params);

                    close();
                })
                .setNegativeButton(android.R.string.cancel, null);

        // Display confirmation dialog.
        builder.create().show();
    }

    /**
     * Makes the dialog window resize when the soft keyboard appears. A missing dialog or window is
     * skipped quietly.
     */
    private void setSoftInputModeResize() {
        Debug.v();

        final Dialog dialog = getDialog();
        if (dialog != null) {
            final Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }
    }

    // ------- Accessor -------

    public void setOnUpdateListener(OnUpdateListener listener) {
        Debug.v();
        mOnUpdateListener = listener;
    }

    // ------- Interface: OnUpdateListener -------

    public interface OnUpdateListener {
        /**
         * Receives the note as saved, null after a delete, or unchanged when the dialog is just
         * closed.
         */
        void onUpdate(NoteState noteState);
    }

}
